/*
 * Shows the moral layout; GroupPage wires its two navigation icons.
 */
package com.syvovik.administrator.e_colllector;

public class Moral extends GroupPage {
    public Moral() {
        super(R.layout.moral);
    }
}
