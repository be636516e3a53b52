/*
 * Shows the solution layout; GroupPage wires its two navigation icons.
 */
package com.syvovik.administrator.e_colllector;

public class SoftosysSolution extends GroupPage {
    public SoftosysSolution() {
        super(R.layout.solution);
    }
}
