package com.best.deskclock.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.best.deskclock.DeskClockApplication;
import com.best.deskclock.R;

import unnamed.ClickHandler;
import unnamed.MultiTypeCallback;

/**
 * The screen shown when the app is opened for the first time. DeskClock opens it over the main
 * screen until the user goes on from it; "Get started" leaves to the main screen, going back asks
 * whether to close the app instead (ClickHandler kind 6).
 */
public class FirstLaunch extends AppCompatActivity {

    /** Read before the screen's dialogs act on it; it holds no value of its own. */
    public static int launchMarker;

    /** Stored false once the user has gone on from the greeting. */
    public static final String FIRST_LAUNCH_KEY = "key_is_first_launch";

    /** The screen's views; MultiTypeCallback pads the scroll view by the bottom insets. */
    public static final class Binding {
        public android.widget.ScrollView scrollView;
    }

    public Binding binding;

    /** Opens the greeting over the main screen while the user has not gone on from it yet. */
    public static void showOnFirstStart(Context context) {
        if (DeskClockApplication.getDefaultSharedPreferences(context).getBoolean(FIRST_LAUNCH_KEY, true)) {
            context.startActivity(new Intent(context, FirstLaunch.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_launch);
        binding = new Binding();
        binding.scrollView = findViewById(R.id.first_launch_scroll_view);
        // The root takes the side and top insets, the scroll view the bottom one (any kind but 12).
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.first_launch_root),
                new MultiTypeCallback(new MultiTypeCallback(this, (byte) 0), (byte) 0));

        findViewById(R.id.first_launch_continue).setOnClickListener(v -> {
            DeskClockApplication.getDefaultSharedPreferences(this).edit().putBoolean(FIRST_LAUNCH_KEY, false).apply();
            finish();
        });
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                new AlertDialog.Builder(FirstLaunch.this)
                        .setTitle(R.string.first_launch_quit_title)
                        .setMessage(R.string.first_launch_quit_message)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(R.string.first_launch_quit, new ClickHandler(FirstLaunch.this, (byte) 6))
                        .show();
            }
        });
    }
}
