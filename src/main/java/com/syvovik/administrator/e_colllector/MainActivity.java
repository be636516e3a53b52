/*
 * Hosts the collector's screens in one container, through a single click handler. Some buttons
 * swap a fragment in place, and others start a separate activity.
 */
package com.syvovik.administrator.e_colllector;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/** The hub: shows CollectorDetails first; its buttons show AccountRenewal or About, or start ChangePassword or Softosys. */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // All five buttons share this one listener. Any id that is not change-password, Softosys,
        // accounts or about falls through to CollectorDetails, so btn_profile is simply the
        // default branch.
        for (int id : new int[]{R.id.btn_profile, R.id.btn_accounts, R.id.btn_about, R.id.btn_changepassword, R.id.btn_softosys}) {
            findViewById(id).setOnClickListener(this);
        }
        // Saved state is non-null only on recreation. The fragment manager then restores the
        // previous fragment itself, so adding the profile again would replace it.
        if (savedInstanceState == null) {
            onClick(findViewById(R.id.btn_profile));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_changepassword) {
            startActivity(new Intent(this, ChangePassword.class));
        } else if (id == R.id.btn_softosys) {
            startActivity(new Intent(this, Softosys.class));
        } else {
            // btn_profile, and any id not matched above, gives CollectorDetails.
            Fragment fragment = id == R.id.btn_accounts ? new AccountRenewal() : id == R.id.btn_about ? new About() : new CollectorDetails();
            // replace drops whatever fragment the container held. commit() runs the transaction
            // later on the main thread, which is why the tests idle the looper.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
