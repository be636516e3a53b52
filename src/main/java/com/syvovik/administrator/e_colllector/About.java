/*
 * Fragment that shows the static about layout; onCreateView stores the hosting activity in context
 * and inflates the layout without attaching it to the container.
 */
package com.syvovik.administrator.e_colllector;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class About extends Fragment {

    Activity context;

    public About() {

    }
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        context = getActivity();
        return inflater.inflate(R.layout.about, container, false);
    }
}
