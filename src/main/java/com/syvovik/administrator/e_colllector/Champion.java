/*
 * Shows the champion layout; GroupPage wires its two navigation icons.
 */
package com.syvovik.administrator.e_colllector;

public class Champion extends GroupPage {
    public Champion() {
        super(R.layout.champion);
    }
}
