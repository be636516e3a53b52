/*
 * Shows the winner layout; GroupPage wires its two navigation icons.
 */
package com.syvovik.administrator.e_colllector;

public class Winner extends GroupPage {
    public Winner() {
        super(R.layout.winner);
    }
}
