/*
 * Runs the whole app under Robolectric with the backend server listening on its default port,
 * following every activity the app starts until none has come for three seconds. It then prints
 * the visible texts of the last screen and of any dialog still showing, and saves a PNG of that
 * screen's decor view. The loop builds the launcher activity, runs the main looper in 100 ms steps
 * and takes the next started Intent to build that activity too. The server is stopped in finally,
 * whatever fails.
 */
package com.yr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import server.BackendServer;

/**
 * The README's start command, not a test of the suite (its name keeps it out of the test run):
 * starts the backend stand-in and the app under Robolectric, from the Application to the
 * launcher that the manifest names, lets the start run, then prints the screen that shows and
 * writes its screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server must listen before any activity is built, since the start can call the
        // backend at once.
        BackendServer server = BackendServer.start(BackendServer.DEFAULT_PORT);
        try {
            Application app = RuntimeEnvironment.getApplication();
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            // Every permission the manifest requests is granted, so runtime permission checks do
            // not stop the start.
            shadowOf(app).grantPermissions(info.requestedPermissions);
            // The launcher activity the manifest names; null if it names none, and then the loop
            // builds nothing and ends after three quiet seconds.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity shown = null;
            long quietSince = System.currentTimeMillis();
            // Each build resets quietSince, so the loop ends only after 3000 ms with no new start;
            // a chain such as splash, guide, main screen is followed to its end.
            while (System.currentTimeMillis() - quietSince < 3000) {
                if (intent != null) {
                    // Robolectric does not start activities from Intents by itself, so the class
                    // the Intent names is loaded and built here.
                    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    // The last activity built is the one reported as the screen that shows.
                    shown = Robolectric.buildActivity(type, intent).setup().get();
                    quietSince = System.currentTimeMillis();
                }
                // Runs main looper work due within 100 ms of the looper's clock; the real sleep
                // gives background threads time to post their results before the next poll.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
                // Takes at most one started Intent per pass; further ones wait in the queue for
                // later passes.
                intent = shadowOf(app).getNextStartedActivity();
            }
            System.out.println("Showing: " + shown.getClass().getName());
            View root = shown.getWindow().getDecorView();
            printTexts(root);
            // Only a dialog still showing is printed; one already dismissed is skipped.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                printTexts(dialog.getWindow().getDecorView());
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so the target directory must already
            // exist there.
            try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start-screen.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth-first in child order.
     */
    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are left out, so only text a user could read is listed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
