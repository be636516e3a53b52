// Stand-in for the support-v7 AppCompatActivity, which no registry serves: hands on to support-v4's FragmentActivity.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Empty body: the real AppCompatActivity's own methods, such as getSupportActionBar, do not exist
 * here.
 */
public class AppCompatActivity extends FragmentActivity {
}
