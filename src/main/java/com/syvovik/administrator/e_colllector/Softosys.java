/*
 * Menu screen of tappable tiles: onCreate binds a home icon and six layouts from the softosys
 * layout and gives each a click listener that starts a fixed activity. Nothing is passed between
 * screens. Each tap only pushes a new activity onto the stack, so Back walks back through each one
 * opened.
 */
package com.syvovik.administrator.e_colllector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Softosys extends Activity {
    /**
     * Each of these layouts acts as a button, since any view can take a click listener.
     */
    RelativeLayout btn_softosys,btn_softosysacademy,btn_axil,btn_winner,btn_champion,btn_moral;
    ImageView icon;
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.softosys);
        btn_softosys=(RelativeLayout)findViewById(R.id.softosys);
        btn_softosysacademy=(RelativeLayout)findViewById(R.id.softosysacademy);
        btn_axil=(RelativeLayout)findViewById(R.id.axil);
        btn_winner=(RelativeLayout)findViewById(R.id.winner);
        btn_champion=(RelativeLayout)findViewById(R.id.champion);
        btn_moral=(RelativeLayout)findViewById(R.id.moral);
        // The icon starts MainActivity with a plain intent rather than finishing, so this screen
        // remains in the back stack.
        icon=(ImageView)findViewById(R.id. icon);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Inext = new Intent(Softosys.this, MainActivity.class);
                startActivity(Inext);

            }
        });
        // Each tile maps to its own detail activity; adding a tile needs a view id in the layout,
        // a field here and a matching listener.
        btn_softosys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Inext = new Intent(Softosys.this, SoftosysSolution.class);
                startActivity(Inext);

            }
        });
        btn_softosysacademy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Inext = new Intent(Softosys.this, SoftosysAcademy.class);
                startActivity(Inext);
            }
        });
        btn_axil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Inext = new Intent(Softosys.this, Axil.class);
                startActivity(Inext);
            }
        });
        btn_winner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Inext = new Intent(Softosys.this, Winner.class);
                startActivity(Inext);
            }
        });
        btn_champion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Inext = new Intent(Softosys.this, Champion.class);
                startActivity(Inext);
            }
        });
        btn_moral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Inext = new Intent(Softosys.this, Moral.class);
                startActivity(Inext);
            }
        });
    }
}
