/*
 * Shared base for the group pages. Each subclass passes only its layout id, and onCreate shows
 * that layout and gives its two image icons click handlers that start other screens.
 */
package com.syvovik.administrator.e_colllector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/** A group page that Softosys opens: its layout, icon back to Softosys and icon3 to MainActivity. */
public class GroupPage extends Activity {
    ImageView icon,icon3;
    private final int layout;

    /**
     * Package-private, so the subclasses supply the public no-argument constructor that Android
     * needs to create the activity.
     */
    GroupPage(int layout) {
        this.layout = layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        // The layout must contain ImageViews with ids icon and icon3. A missing one gives null,
        // and setOnClickListener then throws.
        icon=(ImageView)findViewById(R.id. icon);
        icon3=(ImageView)findViewById(R.id. icon3);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Inext = new Intent(GroupPage.this, Softosys.class);
                startActivity(Inext);
            }
        });
        icon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Inext = new Intent(GroupPage.this, MainActivity.class);
                startActivity(Inext);
            }
        });
    }
}
