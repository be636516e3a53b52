/*
 * Detail screen with two navigation icons, a text link that opens a web page in an external app,
 * and an image animated from a resource as soon as the screen is created.
 */
package com.syvovik.administrator.e_colllector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class SoftosysAcademy extends Activity {
    ImageView home14,icon,icon3;
    TextView winnerlink,home16;
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.academy);
        // The icon field returns to the menu screen by starting it anew, and icon3 goes to
        // MainActivity; neither finishes this activity.
        icon=(ImageView)findViewById(R.id. icon);
        icon3=(ImageView)findViewById(R.id. icon3);
        home16=(TextView)findViewById(R.id. home16);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Inext = new Intent(SoftosysAcademy.this, Softosys.class);
                startActivity(Inext);

            }
        });
        icon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Inext = new Intent(SoftosysAcademy.this, MainActivity.class);
                startActivity(Inext);

            }
        });
        home16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with an http URI is handled by a browser on the device;
                // startActivity throws ActivityNotFoundException if none can handle it.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://company-site.example/"));
                startActivity(i);
            }
        });

        ImageView blinkImage =(ImageView)findViewById(R.id. home14);
        // The animation resource sets the blink timing and repetition.
        Animation animBlink = AnimationUtils.loadAnimation(this,R.anim.blinking_animation);
        blinkImage.startAnimation(animBlink);
    }
}
