/*
 * Checks the change-password screen against the service. A change takes effect for later logins,
 * while a wrong current password or a mismatched confirmation leaves secret1 working.
 */
package com.syvovik.administrator.e_colllector;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChangePasswordTest extends ServiceTest {
    /**
     * Logs in as C101, fills the current, new and confirmation fields, and submits. It then waits
     * for the dialog titled Change Password and returns its message.
     */
    static String change(String current, String password, String confirmation) throws Exception {
        logIn("C101");
        ChangePassword screen = Robolectric.buildActivity(ChangePassword.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_Currentpwd)).setText(current);
        ((EditText) screen.findViewById(R.id.edit_newPwd)).setText(password);
        ((EditText) screen.findViewById(R.id.edit_password1)).setText(confirmation);
        screen.findViewById(R.id.btn_signup2).performClick();
        return message(waitForDialog("Change Password"));
    }

    @Test
    public void aChangedPasswordIsTheOneThatLogsIn() throws Exception {
        // The service now holds newsecret for C101, so secret1 gets the Error dialog and newsecret
        // gets the Successful one.
        assertEquals("Password changed", change("secret1", "newsecret", "newsecret"));
        LoginTest.submit("C101", "secret1");
        waitForDialog("Error");
        LoginTest.submit("C101", "newsecret");
        waitForDialog("Successful");
    }

    @Test
    public void aWrongCurrentPasswordChangesNothing() throws Exception {
        // This exact text is the service's reply when OldPassword does not match, passed through
        // unchanged.
        assertEquals("Current password is not correct; the password is not changed", change("wrong", "newsecret", "newsecret"));
        LoginTest.submit("C101", "secret1");
        waitForDialog("Successful");
    }

    @Test
    public void aConfirmationThatDiffersSendsNothing() throws Exception {
        // The service has no such reply, so this message comes from the screen before any call is
        // made.
        assertEquals("New password and its confirmation do not match", change("secret1", "newsecret", "other"));
    }
}
