/*
 * Drives the deposit screen against the CollectorService started for each test. It covers a
 * successful deposit and its effect on later account and dashboard answers, an empty amount caught
 * on the screen, and a failed call. Each screen is opened with the account number in the Acno
 * extra, after writing C101 as the logged-in collector.
 */
package com.syvovik.administrator.e_colllector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends ServiceTest {
    /**
     * The service records a deposit only for an account of the collector sent, and
     * MainActivityTest shows A1002 listed under C101.
     */
    static Account open(String acno) {
        logIn("C101");
        Intent intent = new Intent().putExtra("Acno", acno);
        return Robolectric.buildActivity(Account.class, intent).setup().get();
    }

    /**
     * Only types and taps. The answer arrives later, so callers wait with waitForDialog.
     */
    static void deposit(Account account, String amount) {
        ((EditText) account.findViewById(R.id.txtdeposit)).setText(amount);
        account.findViewById(R.id.user_submit).performClick();
    }

    @Test
    public void aDepositIsSentAndCountsInLaterAnswers() throws Exception {
        Account account = open("A1002");
        assertEquals("A1002", text(account, R.id.txtacno));
        assertEquals("Arjun Patel", text(account, R.id.txtname));
        assertEquals("2024-03-02", text(account, R.id.txtopeningdate));
        assertEquals("200", text(account, R.id.txtfreshamount));
        assertEquals("DD", text(account, R.id.txtproductcode));
        assertEquals("Daily", text(account, R.id.txtproductmode));
        // With no deposits yet, the service's summed balance is BigDecimal zero, and plain() turns
        // it into 0.
        assertEquals("0", text(account, R.id.txtprevbalance));

        // 250 parses as a positive BigDecimal and is stored with today's date. plain(250) stays
        // 250, giving the reply text checked below.
        deposit(account, "250");
        AlertDialog dialog = waitForDialog("Message");
        assertEquals("Amount 250 deposited to account A1002", message(dialog));
        // Idling after the OK tap lets the click's work run before the next started activity is
        // checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class, started(account));

        // A new screen asks the service again. The balance is the sum of A1002's deposits, 0 +
        // 250, and the previous date is the date of the last deposit, today.
        Account again = open("A1002");
        assertEquals("250", text(again, R.id.txtprevbalance));
        assertEquals(LocalDate.now().toString(), text(again, R.id.txtprevdate));
        MainActivity main = MainActivityTest.open("C101");
        // Both C101's total and today's collection sum the one deposit. The expected available
        // amount drops by it, from 50000.0 to 49750.0.
        assertEquals("250", text(main, R.id.txttotalamount));
        assertEquals("250", text(main, R.id.txttodaycollection));
        assertEquals("49750.0", text(main, R.id.txtavalamount));
    }

    @Test
    public void anEmptyAmountIsNotSent() throws Exception {
        // The service would answer an empty amount with an "is not a number" text. This different
        // message therefore comes from the screen's own check.
        Account account = open("A1002");
        deposit(account, "");
        assertEquals("Please submit your deposit amount...", message(waitForDialog("Deposit Amount")));
        // A fresh screen still shows 0, so nothing was stored.
        assertEquals("0", text(open("A1002"), R.id.txtprevbalance));
    }

    @Test
    public void aFailedDepositSaysSoAndCanBeSentAgain() throws Exception {
        Account account = open("A1002");
        // Stops the server and clears collector.host before submitting, so the deposit call fails.
        // @After calls stopService again at the end.
        stopService();
        deposit(account, "250");
        assertEquals("Amount not deposited, please try again", message(waitForDialog("Error")));
        // After the failure the button is enabled again for a resend, and no dialog with the
        // Amount Deposit message was shown.
        assertTrue(account.findViewById(R.id.user_submit).isEnabled());
        assertTrue(ShadowDialog.getShownDialogs().stream()
                .noneMatch(shown -> "Amount Deposit".equals(message((AlertDialog) shown))));
    }
}
