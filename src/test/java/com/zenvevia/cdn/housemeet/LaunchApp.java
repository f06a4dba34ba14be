/*
 * Starts the app from its manifest's launcher intent under Robolectric against a StubServer, then
 * follows every activity the app starts on its own until none is pending. It prints the class of
 * the last screen, its visible texts, and those of a dialog if one is showing. It asserts nothing
 * and fails only if something throws.
 */
package com.zenvevia.cdn.housemeet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app: the stand-in server on this machine, then the launcher intent of the manifest under
 * Robolectric, following the screens the app opens by itself, and prints the screen it reaches.
 * Run with: mvn -B -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        StubServer server = StubServer.startForApp();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Each round runs two simulated seconds of the main looper so delayed navigation fires,
        // then builds the next started activity. The loop ends on the first round that starts
        // nothing.
        for (Intent next; ; ) {
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) break;
            // Only the newest activity is kept for printing; earlier ones stay as built.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("Screen reached: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog shown: " + dialog.getClass().getSimpleName());
            print(dialog.getWindow().getDecorView(), "  ");
        }
        server.stop();
    }

    /**
     * Walks the tree depth-first and prints non-empty texts of visible views at one indent. A
     * hidden group stops the walk for its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
