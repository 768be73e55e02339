package com.best.deskclock;

import android.app.Activity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command of the README: launches the app as a phone's launcher would, writes a
 * screenshot of its screen to target/screenshot.png and prints the texts shown. With
 * -Dtaps="Stopwatch,Start,+5s,Pause" it first taps, in order, the views whose text or content
 * description is each label (in the dialog or sheet that is showing, else on the screen), or else
 * the toolbar menu item of that title ("+5s" lets five seconds pass); a tap that opens another
 * screen moves the next taps there, and "Back" (where no view shows it) is the system's Back.
 * "Minutes=5" types 5 into the field of that hint.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().visible();
        // The screens left open under the one shown, as a phone keeps them for Back.
        java.util.ArrayDeque<ActivityController<? extends Activity>> below = new java.util.ArrayDeque<>();
        Activity activity = screen.get();
        View root = activity.getWindow().getDecorView();
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.matches("\\+\\d+s")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(tap.replaceAll("\\D", ""))));
            } else if (!tap.isEmpty()) {
                // "Minutes=5" types 5 into the field of that hint (or text or description).
                String typed = tap.contains("=") ? tap.substring(tap.indexOf('=') + 1) : null;
                tap = typed != null ? tap.substring(0, tap.indexOf('=')) : tap;
                // A dialog or sheet that is showing takes the tap first.
                android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), tap) : null;
                view = view != null ? view : find(root, tap);
                if (view == null) {
                    // A row below the screen's end (a long settings list): the screen is laid out
                    // tall enough to hold it.
                    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
                    root.layout(0, 0, 1080, 20000);
                    view = find(root, tap);
                }
                if (typed != null && view instanceof TextView) {
                    ((TextView) view).setText(typed);
                    view = null;
                }
                boolean tapped = typed != null || (view != null ? view.performClick() : tapMenuItem(activity, root, tap));
                if (!tapped && tap.equals("Back")) {
                    // The system's Back: a screen that it closes shows the one below again.
                    ((androidx.activity.ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
                    shadowOf(Looper.getMainLooper()).idle();
                    if (activity.isFinishing() && !below.isEmpty()) {
                        screen.pause().stop().destroy();
                        screen = below.pop().restart().resume();
                        activity = screen.get();
                        root = activity.getWindow().getDecorView();
                    }
                    tapped = true;
                }
                System.out.println("Tap " + tap + (tapped ? "" : ": not found"));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // What the tap left to the background thread (storing an alarm), and its results.
            for (int i = 0; i < 3; i++) {
                unnamed.BackgroundExecutor.executor.submit(() -> { }).get();
                shadowOf(Looper.getMainLooper()).idle();
            }
            // A tap that opened another screen (a menu item, a button): the next taps act on it.
            android.content.Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                below.push(screen.pause().stop());
                screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().visible();
                activity = screen.get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                root = activity.getWindow().getDecorView();
            }
        }
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2160, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2160);
        Bitmap bitmap = Bitmap.createBitmap(1080, 2160, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        printTexts(root);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    /** Selects the item of the screen's toolbar menu (overflow included) titled label. */
    private static boolean tapMenuItem(Activity activity, View view, String label) {
        if (view instanceof androidx.appcompat.widget.Toolbar) {
            android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) view).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                if (label.equals(String.valueOf(menu.getItem(i).getTitle()))) {
                    return activity.onOptionsItemSelected(menu.getItem(i));
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapMenuItem(activity, ((ViewGroup) view).getChildAt(i), label)) {
                return true;
            }
        }
        return false;
    }

    private static View find(View view, String label) {
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        CharSequence hint = view instanceof TextView ? ((TextView) view).getHint() : null;
        if (view.isShown() && (label.equals(String.valueOf(text)) || label.equals(String.valueOf(hint))
                || label.equals(String.valueOf(view.getContentDescription())))) {
            // A tab's or a settings row's text sits in a view that is not itself clickable; a
            // text with no clickable row around it (a category title) is passed over.
            View row = view;
            while (!row.isClickable() && row.getParent() instanceof View) {
                row = (View) row.getParent();
            }
            if (row.isClickable()) {
                return row;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("Shown: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
