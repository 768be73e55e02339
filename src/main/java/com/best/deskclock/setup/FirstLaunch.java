package com.best.deskclock.setup;

import androidx.appcompat.app.AppCompatActivity;

/** The screen shown when the app is opened for the first time. */
public class FirstLaunch extends AppCompatActivity {

    /** Read before the screen's dialogs act on it; it holds no value of its own. */
    public static int launchMarker;

    /** The screen's views; MultiTypeCallback pads the scroll view by the bottom insets. */
    public static final class Binding {
        public android.widget.ScrollView scrollView;
    }

    public Binding binding;
}
