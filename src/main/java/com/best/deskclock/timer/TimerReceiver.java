package com.best.deskclock.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppModel;

/** Receives the AlarmManager alarm set for the next timer to reach zero and expires it. */
public class TimerReceiver extends BroadcastReceiver {

    public static final String ACTION_TIMER_EXPIRED = "com.best.deskclock.action.TIMER_EXPIRED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_TIMER_EXPIRED.equals(intent.getAction())) {
            AppModel.INSTANCE.getTimerModel().expireTimers();
        }
    }
}
