/*
 * Runs the app by hand under Robolectric rather than checking anything. It prints ArtServer's base
 * address and builds the start activity. Then, for each screen, it waits for that activity to
 * start another, prints the visible texts of its view tree, and builds the next activity from the
 * started intent's component class. The loop ends early once a screen starts nothing within the
 * wait.
 */
package com.example.asus.arts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.asus.arts.page.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command's host (README): ArtServer, then the launcher activity under Robolectric; it
 * follows the screens that each one opens and prints the texts they show. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void run() throws Exception {
        System.out.println("ArtServer: " + Harness.server().getBase());
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // At most five screens, so a cycle of screens cannot keep it running forever.
        for (int screen = 0; activity != null && screen < 5; screen++) {
            Activity shown = activity;
            // shown is a copy the lambda can capture, since activity is reassigned below. waitFor
            // gives up after about 10 s without failing, and the screen is printed either way.
            Harness.waitFor(() -> shadowOf(shown).peekNextStartedActivity() != null);
            print(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // A null intent means nothing was started, which sets activity to null and ends the
            // loop.
            activity = next == null ? null
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint. A missing hint concatenates to "null", which
            // the next line drops along with empty strings.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "" + text.getHint();
            if (!shown.isEmpty() && !shown.equals("null")) System.out.println("  " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
