// Stand-in for the support-v7 SearchView, which no registry serves: hands on to android.widget.SearchView.
package android.support.v7.widget;

import android.content.Context;

public class SearchView extends android.widget.SearchView {

    /**
     * Only the Context constructor; the support-v7 SearchView also takes an AttributeSet, which
     * inflating from a layout needs.
     */
    public SearchView(Context context) {
        super(context);
    }
}
