/*
 * Base for the app tests. Around each test it starts a CollectorService read from the data file,
 * with collector.host pointing at its port, and afterwards stops it. Static helpers log a
 * collector in through preferences, wait for asynchronous work, and read dialogs, text views and
 * started activities.
 */
package com.syvovik.administrator.e_colllector;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import collector.CollectorService;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Runs each test against a fresh service stand-in on this machine, with the app's host setting pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTest {
    private HttpServer server;

    @Before
    public void startService() throws Exception {
        // Port 0 takes a free port, which is read back through getAddress. Each test builds a new
        // service from the file, so deposits and password changes never carry over to the next
        // test.
        server = new CollectorService(Paths.get("stubs/service/collectors.txt")).start(0);
        System.setProperty("collector.host", "127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopService() {
        server.stop(0);
        System.clearProperty("collector.host");
    }

    static void logIn(String id) {
        // commit() writes before returning, so a screen built right after this call reads the id.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("LoginId", id).commit();
    }

    /** Lets the AsyncTasks' threads run and the main looper take what they post, until done. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 200 rounds of 25 ms, about 5 s in all. Each round idles the main looper so
        // that posted results are delivered.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if done is still false after the last round.
        assertTrue(done.getAsBoolean());
    }

    static AlertDialog waitForDialog(String title) throws InterruptedException {
        // Only the newest dialog is checked. An older dialog with the wanted title does not count
        // once another has been shown after it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Class<?> started(Activity activity) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent it returns. If nothing was started it gives
        // null, and the next line throws, failing the test.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Class.forName(intent.getComponent().getClassName());
    }
}
