package com.best.deskclock.ringtone;

import unnamed.BaseRingtoneItem;

/** Hears taps on the picker's ringtone rows. */
public interface RingtoneSelector {

    /** A row was tapped: it becomes the selection. */
    void onRingtoneSelected(BaseRingtoneItem ringtone);

    /** A custom row's more button was tapped. */
    void onRingtoneMore(BaseRingtoneItem ringtone);
}
