package com.best.deskclock.alarms;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.Logger;

/** The screen shown while an alarm rings. */
public class AlarmActivity extends AppCompatActivity {

    /** The ringing screen's log. */
    public static final Logger LOGGER = new Logger("AlarmActivity");
}
