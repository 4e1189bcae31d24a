/*
 * Test helper that moves through the app's screens under Robolectric the way a user would.
 * startServer starts an ApiServer and stores its URL in the recipe.api.url system property. launch
 * and next build the launcher activity or the last started one through open, which runs the full
 * lifecycle and waits for the screen's server call to finish. The waits alternate running the main
 * looper with short sleeps, giving Volley's threads time to reply and its callbacks a chance to
 * run.
 */
package com.calsanor.recipe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app as a user does: the manifest's launcher first, then each screen that a screen
 * starts, against the stand-in API server.
 */
public final class AppRun {

    /** Starts the stand-in server on the port (0: any free one) and points the app at it. */
    public static ApiServer startServer(int port) throws IOException {
        // The data comes from the stubs directory, resolved against the working directory.
        ApiServer server = new ApiServer(port, Paths.get("stubs"));
        System.setProperty("recipe.api.url", server.apiUrl());
        return server;
    }

    public static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Opens the screen that the activity started last, as the system would. */
    public static Activity next(Activity from) {
        // getNextStartedActivity consumes the recorded Intent, so each started screen can be
        // opened once. The caller must have started a screen since the last call.
        return open(shadowOf(from).getNextStartedActivity());
    }

    private static Activity open(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, resume and visible, so onCreate's
            // request is already queued when the wait begins.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            waitForServer();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the last progress dialog shown is gone: the server has answered. */
    public static void waitForServer() {
        waitUntil(() -> {
            Dialog progress = ShadowDialog.getLatestDialog();
            // Only the most recent dialog is checked. A screen that shows none finds the previous
            // screen's already-closed dialog and returns at once.
            return progress == null || !progress.isShowing();
        });
    }

    /** Clicks the navigation (back) button of the screen's toolbar. */
    public static void pressToolbarBack(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.tl_custom_toolbar);
        // Clicks every ImageButton child of the toolbar, which includes its navigation button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /** Runs the main thread until the condition holds (or ten seconds pass), then lays out. */
    public static void waitUntil(BooleanSupplier done) {
        // 1000 rounds of idle plus a 10 ms sleep cap the wait at about 10 seconds. On timeout it
        // returns without failing, leaving the caller's assertions to catch it.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final 100 ms of looper time lets layout and other work posted after the reply run, so
        // RecyclerView rows exist for the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
