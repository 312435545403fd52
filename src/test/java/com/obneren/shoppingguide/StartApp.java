/*
 * Starts the app the way a launcher does and prints the home screen's visible texts. The package
 * manager's launch intent names the first activity, which is built and set up, and the activity
 * that first screen starts is then built as the home screen. Once the home list has an adapter,
 * the decor view is walked depth-first and each visible, non-empty text is printed on its own line
 * in layout order.
 */
package com.obneren.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obneren.shoppingguide.ui.activity.IndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The README's start command (not a test): the launcher activity started as Android starts it, on the
 * stand-in server, followed to the home screen, whose shown texts are printed.
 */
@Config(qualifiers = "w360dp-h640dp")
public class StartApp extends HomeTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is read from the intent rather than named here, so changing the
        // launcher activity needs no edit; asSubclass throws ClassCastException if the named class
        // is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        final IndexActivity home = Robolectric.buildActivity(IndexActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        waitUntil(() -> arrival(home).getRecyclerView().getAdapter() != null);
        // After the adapter appears, idle(50) gives the rows time to lay out before their texts
        // are read.
        idle(50);
        StringBuilder shown = new StringBuilder();
        collect(home.getWindow().getDecorView(), shown);
        System.out.println("Home screen (" + home.getClass().getSimpleName() + "):" + shown);
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view, or one with no part on screen, is skipped together with all its children,
        // so off-screen texts are not printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
