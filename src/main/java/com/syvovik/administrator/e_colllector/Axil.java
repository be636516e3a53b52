/*
 * Shows the axil layout; GroupPage wires its two navigation icons.
 */
package com.syvovik.administrator.e_colllector;

public class Axil extends GroupPage {
    public Axil() {
        super(R.layout.axil);
    }
}
