/*
 * Helpers shared by the Robolectric tests for driving the app against a local server. startServer
 * resets that server and sends HTTPS through a loopback proxy, so it has to run before any screen
 * makes a network call. waitFor turns the main looper in a polling loop, so answers that
 * background threads post back reach the views. next turns the last intent an activity started
 * into a set-up activity, and describe flattens the visible view tree into an indented text
 * outline.
 */
package com.melnodex.melnodex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import server.AppServer;

/** The host's part for the start and the tests: the server on loopback, the main looper, what a screen shows. */
public final class AppHost {
    private AppHost() {}

    /** Starts the server replacement on its default loopback ports with its seed data (a fresh state each time). */
    public static void startServer() throws Exception {
        // Remote https images the app names (Glide: partner picture, default avatar) go to a closed loopback port.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        // Stopping before starting means every call begins from the seed data, even if an earlier
        // test left the server running.
        AppServer.stop();
        AppServer.start();
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 60 seconds. Each pass idles the looper, checks the condition and sleeps
        // 20 ms, so there are at most about 3000 passes before the timeout.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            // Idling runs the tasks queued on the main thread, including callbacks that network
            // threads posted. The condition therefore sees their effect on the views.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The deadline is checked only after the condition, so a condition that becomes true
            // on the last pass still succeeds.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // The sleep lets the other threads make progress. An interruption becomes a test
            // failure rather than being swallowed.
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Launches the activity that the last started intent of {@code from} names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        // Reading the next started activity consumes that intent, so a second call returns the one
        // after it, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        try {
            // The unchecked cast trusts the caller's T. If the started activity is a different
            // class, the ClassCastException shows up where the caller assigns the result.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start and resume with the same intent, so
            // its extras are readable just as on a device.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static String lastToast() {
        // Returns the text of the most recent toast shown during the test.
        return ShadowToast.getTextOfLatestToast();
    }

    /** What a screen shows: its visible texts, images, switches and lists, one line each. */
    public static String describe(Activity activity) {
        // Starts with the activity's simple name on the first line, then indents the outline by
        // two spaces.
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        describe(activity.getWindow().getDecorView(), "  ", out);
        return out.toString();
    }

    private static void describe(View view, String indent, StringBuilder out) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // CompoundButton is tested before TextView because it extends TextView. In the other order
        // a switch would print as plain text and lose its on or off state.
        if (view instanceof CompoundButton) {
            out.append(indent).append('[').append(((CompoundButton) view).isChecked() ? "on" : "off").append("] ")
                    .append(((CompoundButton) view).getText()).append('\n');
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are left out, and line breaks become spaces so that each view stays on
            // one line.
            if (text.length() > 0) out.append(indent).append(text.toString().replace('\n', ' ')).append('\n');
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            out.append(indent).append("[image]\n");
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            out.append(indent).append("[list of ").append(((RecyclerView) view).getAdapter().getItemCount()).append("]\n");
            // Only this call's copy of indent grows, so the rows below the list print two spaces
            // deeper, such as "    row" under "  [list of 3]", while its siblings keep their
            // indent.
            indent += "  ";
        }
        // Recursion also runs after a RecyclerView line, so the rows it has laid out appear nested
        // under their "[list of n]" header.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), indent, out);
        }
    }
}
