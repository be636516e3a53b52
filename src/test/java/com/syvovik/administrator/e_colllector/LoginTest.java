/*
 * Tests the login screen. A right id and password open MainActivity and store the id, a wrong pair
 * is refused, empty fields are caught by toasts, and back goes to the home screen. The service
 * answers 1 only when the id exists and its password matches, and 0 otherwise.
 */
package com.syvovik.administrator.e_colllector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ServiceTest {
    /**
     * Builds a fresh login screen on each call, so several submits in one test never share field
     * state. Waiting is left to the caller.
     */
    static Login submit(String id, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.userid)).setText(id);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.user_submit).performClick();
        return login;
    }

    @Test
    public void rightIdAndPasswordSaveTheIdAndOpenMainActivity() throws Exception {
        Login login = submit("C101", "secret1");
        waitForDialog("Successful");
        assertEquals(MainActivity.class, started(login));
        // LoginId in the MyPref preferences is the same key that ServiceTest.logIn writes, which
        // is how other tests skip this screen.
        assertEquals("C101", RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("LoginId", null));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Login login = submit("C101", "secret2");
        assertEquals("LoginId and Password are not matched", message(waitForDialog("Error")));
        // getNextStartedActivity gives null when no intent was queued, so nothing was started.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsShowTheirToast() throws Exception {
        // Each toast is read right after submit with no wait, so it must be shown while the tap is
        // handled.
        submit("", "");
        assertEquals("All Fields are required", ShadowToast.getTextOfLatestToast());
        submit("", "secret1");
        assertEquals("Please enter your LoginId", ShadowToast.getTextOfLatestToast());
        submit("C101", "");
        assertEquals("Please enter your Password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeavesForTheHomeScreen() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // The intent checked next must be ACTION_MAIN with CATEGORY_HOME, not a return to an
        // earlier screen.
        login.onBackPressed();
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
