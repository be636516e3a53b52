/*
 * Opens MainActivity as a logged-in collector and checks the profile and dashboard it shows first,
 * where each bottom button leads, and the accounts table. Fragment swaps are committed
 * asynchronously, so show() idles the main looper after each click before anything is read.
 */
package com.syvovik.administrator.e_colllector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends ServiceTest {
    /**
     * Writes the id rather than going through Login. setup() runs onCreate with no saved state, so
     * the profile fragment is added.
     */
    static MainActivity open(String id) {
        logIn(id);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The idle runs the pending fragment transaction. Without it, findFragmentById would still
     * return the old fragment.
     */
    static void show(MainActivity main, int button) {
        main.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithTheProfileAndDashboardAndReachesEachDestination() throws Exception {
        MainActivity main = open("C101");
        assertEquals("C101", text(main, R.id.txtcollectorid));
        assertEquals("Ravi Sharma", text(main, R.id.txtcollectorname));
        assertEquals("B01", text(main, R.id.txtbranchcode));
        assertEquals("Main Branch", text(main, R.id.txtbranchname));
        // 3 counts C101's accounts in the data file. With no deposits, the service's total and
        // today sums are both 0, and 50000 is C101's limit.
        assertEquals("3", text(main, R.id.txtnumberaccount));
        assertEquals("0", text(main, R.id.txttotalamount));
        assertEquals("0", text(main, R.id.txttodaycollection));
        assertEquals("50000", text(main, R.id.txtunitamount));
        assertEquals("50000.0", text(main, R.id.txtavalamount));

        show(main, R.id.btn_accounts);
        assertEquals(AccountRenewal.class, main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        show(main, R.id.btn_about);
        assertEquals(About.class, main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        show(main, R.id.btn_profile);
        assertEquals("Ravi Sharma", text(main, R.id.txtcollectorname));
        // These two buttons start activities instead. started() takes the next queued intent, so
        // each check sees only that click's intent.
        show(main, R.id.btn_changepassword);
        assertEquals(ChangePassword.class, started(main));
        show(main, R.id.btn_softosys);
        assertEquals(Softosys.class, started(main));
    }

    @Test
    public void accountsListARowPerAccountAndOpenTheTappedOne() throws Exception {
        MainActivity main = open("C101");
        show(main, R.id.btn_accounts);
        TableLayout table = (TableLayout) main.findViewById(R.id.table1);
        // the header row and each account's row, each followed by a line
        assertEquals(8, table.getChildCount());
        assertEquals("AccountNo.", ((TextView) ((TableRow) table.getChildAt(0)).getChildAt(0)).getText().toString());
        // Three accounts give 2 + 3 × 2 = 8 children. Index 4 is the second account, A1002,
        // because the service lists accounts in the order of the data file.
        TableRow row = (TableRow) table.getChildAt(4);
        assertEquals("Arjun Patel", ((TextView) row.getChildAt(1)).getText().toString());
        // The tap must start Account with its number in the Acno extra, the same key
        // AccountTest.open uses.
        row.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Account.class.getName(), intent.getComponent().getClassName());
        assertEquals("A1002", intent.getStringExtra("Acno"));
    }
}
