/*
 * Cuts the network the app sees before each test. It then checks that the login, account and main
 * screens each show a Connection Error dialog whose Retry.. button restarts the same screen. The
 * service itself keeps running; only the reported connectivity says there is none.
 */
package com.syvovik.administrator.e_colllector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

public class NoConnectionTest extends ServiceTest {
    @Before
    public void networkDown() {
        ShadowConnectivityManager network = shadowOf((ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setActiveNetworkInfo(null);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            network.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0,
                    false, NetworkInfo.State.DISCONNECTED));
        }
    }

    static Intent assertRetryOpens(Activity screen, Class<?> next) throws Exception {
        AlertDialog dialog = waitForDialog("Connection Error");
        assertEquals("Retry..", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // peek leaves the intent queued, so started() below can still take it. The returned copy
        // lets a caller rebuild the screen with its extras.
        Intent intent = shadowOf(screen).peekNextStartedActivity();
        assertEquals(next, started(screen));
        return intent;
    }

    @Test
    public void eachScreenShowsConnectionErrorWithRetry() throws Exception {
        assertRetryOpens(Robolectric.buildActivity(Login.class).setup().get(), Login.class);
        // The retried Account intent still carries Acno A1001, so the rebuilt screen shows that
        // account.
        Intent retry = assertRetryOpens(AccountTest.open("A1001"), Account.class);
        assertEquals("A1001", text(Robolectric.buildActivity(Account.class, retry).setup().get(), R.id.txtacno));
        MainActivity main = MainActivityTest.open("C101");
        // MainActivity shows the error once on opening, and again after the accounts fragment is
        // shown.
        assertRetryOpens(main, MainActivity.class);
        MainActivityTest.show(main, R.id.btn_accounts);
        assertRetryOpens(main, MainActivity.class);
    }
}
