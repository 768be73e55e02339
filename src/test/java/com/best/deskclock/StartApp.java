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
 * screen moves the next taps there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.matches("\\+\\d+s")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(tap.replaceAll("\\D", ""))));
            } else if (!tap.isEmpty()) {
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
                boolean tapped = view != null ? view.performClick() : tapMenuItem(activity, root, tap);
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
                activity = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().visible().get();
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
        if (view.isShown() && (label.equals(String.valueOf(text)) || label.equals(String.valueOf(view.getContentDescription())))) {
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
