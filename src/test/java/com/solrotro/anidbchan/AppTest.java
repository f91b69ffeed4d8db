/*
 * Gives every Robolectric test a running AniDbStandIn beforehand and a reset process afterwards,
 * plus helpers that drive screens. serveOnly switches the served folder by stopping the server,
 * changing the anidb.data property and starting it again. resetProcess restores the property,
 * closes the title database helper and clears its singleton, destroys the image loader and closes
 * the HTTP cache, since all of these live in static state across tests. waitFor lets background
 * work finish: it idles the main looper, checks the condition and sleeps, in a loop.
 */
package com.solrotro.anidbchan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.integralblue.httpresponsecache.HttpResponseCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotro.anidbchan.standin.AniDbStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the AniDB stand-in answers, each test starts with the app's process
 * state as a fresh install has it, and the helpers drive the app as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The property as the JVM started, read once at class load; resetProcess compares against it
     * to see whether serveOnly changed it.
     */
    private static final String DATA = System.getProperty("anidb.data");

    @Before
    public void startStandIn() throws Exception {
        AniDbStandIn.start();
    }

    /** Until the test ends, the stand-in serves a folder that holds only the named file, with the given text. */
    static void serveOnly(String name, String text) throws Exception {
        // A new temporary folder under target on each call, so the served folder holds only this
        // file.
        File folder = Files.createTempDirectory(new File("target").toPath(), "anidb").toFile();
        Files.writeString(new File(folder, name).toPath(), text);
        // The server is stopped and started around the property change so the new folder is
        // served.
        AniDbStandIn.stop();
        System.setProperty("anidb.data", folder.getPath());
        AniDbStandIn.start();
    }

    /** What outlives a test in this JVM: the stand-in's folder, the title database helper, the image loader, the HTTP cache. */
    @After
    public void resetProcess() throws Exception {
        if (!DATA.equals(System.getProperty("anidb.data"))) {
            AniDbStandIn.stop();
            System.setProperty("anidb.data", DATA);
        }
        // Waits until the helper is no longer locked before closing it and clearing its static
        // instance, so the next test gets a new helper.
        waitFor(() -> !TitleDatabaseHelper.getInstance(context()).getIsLocked());
        TitleDatabaseHelper.getInstance(context()).close();
        ReflectionHelpers.setStaticField(TitleDatabaseHelper.class, "instance", null);
        // Both checks allow for a test that never created the image loader or installed a cache.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        if (HttpResponseCache.getInstalled() != null) {
            HttpResponseCache.getInstalled().close();
        }
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper and lets background work go on until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fails after 20 seconds. Each pass idles the looper, so callbacks posted by finished
        // background work run before the check, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** MainActivity as the launcher starts it, with its lists downloaded and the titles installed. */
    static ActivityController<MainActivity> launchMain() throws InterruptedException {
        // Built from the package's launch Intent, the way the launcher starts the app.
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity main = controller.get();
        // Ready once the hot list has an adapter and settings hold lastDBInstalledTime.
        waitFor(() -> ((ListView) main.findViewById(R.id.list_hot)).getAdapter() != null
                && context().getSharedPreferences("settings", 0).contains("lastDBInstalledTime"));
        return controller;
    }

    /** Starts the activity that the given one asked for last, and runs it until it is idle. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // setup runs the activity through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits until the image view shows a downloaded picture (the stand-in's are 100 pixels wide). */
    static void waitForPicture(android.widget.ImageView view) throws InterruptedException {
        waitFor(() -> view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 100);
    }

    /** Presses a dialog button; the dialog hands the press to its listener through the looper. */
    static void press(android.app.AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ListView visibleList(Activity activity, int... ids) {
        for (int id : ids) {
            ListView list = (ListView) activity.findViewById(id);
            // Returns the first id, in argument order, whose list is VISIBLE.
            if (list.getVisibility() == View.VISIBLE) {
                return list;
            }
        }
        throw new AssertionError("no list visible");
    }

    /** The text of a list row's TextView, counting the header as row 0. */
    static String rowText(ListView list, int position, int textId) {
        // A fresh row is built with no convertView, so the text comes from the adapter's data and
        // not from what is on screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }
}
