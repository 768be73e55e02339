/*
 * Performs one of several deferred actions chosen by type. Types 0 and 1 update an alarm list
 * fragment, type 2 starts a repeating volume adjustment on a ringtone player, and any other type
 * sends a media event through an ExoPlayer's internal analytics collector by reflection. All four
 * fields are set once in the constructor, so the runnable can be built now and run later.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class TaskRunnable2 implements Runnable{
    public final byte type;
    public final Object target;
    /**
     * Its meaning depends on type: passed to refreshAlarms for 0, the alarm id to scroll to for 1,
     * passed to prepare for 2, and packed into the callback otherwise.
     */
    public final long time;
    public final Object argument;

    public TaskRunnable2(final Object target, final Object argument, final long time, final byte type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
        this.time = time;
    }

    @Override
    public final void run() {
        final byte type = this.type;
        final long time = this.time;
        final Object argument = this.argument;
        final Object target = this.target;

        // Arrow cases never fall through, so only one branch runs, and every type other than 0, 1
        // and 2 takes the default branch.
        switch (type) {
            case 0 -> {
                final AlarmListFragment fragment = (AlarmListFragment) target;
                final ArrayList<Alarm> alarmItems = (ArrayList<Alarm>) argument;
                // When recyclerView is null the refresh is skipped and the alarm list is dropped.
                if (fragment.recyclerView != null) {
                    fragment.refreshAlarms(alarmItems, time);
                }
            }
            case 1 -> {
                final AlarmListFragment fragment = (AlarmListFragment) target;
                final Alarm nextAlarm = (Alarm) argument;
                // A null alarm ends the run before scrollToAlarmId is set.
                if (nextAlarm == null) {
                    return;
                }

                if (fragment.isAdded()) {
                    fragment.scrollToAlarmId = time;

                    // With selectedCategoryId 5 and categoryIds {3, 7}, 5 is not found, so
                    // select(3) runs and the method returns before viewUpdater is used. A
                    // selection of 0 skips the search.
                    if (fragment.selectedCategoryId != 0) {
                        // Select the first id when the current selection is not among the ids.
                        // An alarm in no category selects the default tab (0), which lists every alarm.
                        final long selectedId = fragment.selectedCategoryId;
                        boolean contained = false;
                        final long[] ids = nextAlarm.categoryIds;
                        if (ids != null) {
                            for (long id : ids) {
                                if (id == selectedId) {
                                    contained = true;
                                    break;
                                }
                            }
                        }
                        if (!contained) {
                            fragment.select(ids != null && ids.length > 0 ? ids[0] : 0);
                            return;
                        }
                    }

                    final ViewUpdater updater = fragment.viewUpdater;
                    if (updater != null) {
                        if (updater.enabled) {
                            updater.update();
                        }
                    }
                }
            }
            case 2 -> {
                final RingtonePlayer params = (RingtonePlayer) target;
                final Uri value = (Uri) argument;
                if (params.getVolumeAdjuster().prepare(params.context, value, time)) {
                    RingtonePlayer.LOGGER.log("Scheduling volume adjustment");
                    // Called while the previous future is still stored, before adjustmentFuture is
                    // overwritten.
                    params.cancelVolumeAdjustment();
                    // Starts at once and repeats with a 50 ms gap counted from the end of each
                    // run.
                    params.adjustmentFuture = params.executor.scheduleWithFixedDelay(new VolumeRunnable(params, (byte) 1), 0, 50, TimeUnit.MILLISECONDS);
                }
            }
            default -> {
                final Object listener = Reflect.readField(target, "listener");
                // this$0 is Java's synthetic field for an inner class's enclosing instance, so
                // listener must be an inner object of an ExoPlayer.
                final ExoPlayer player = (ExoPlayer) Reflect.readField(listener, "this$0");
                final Object analyticsCollector = Reflect.readField(player, "analyticsCollector");
                final AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) Reflect.invoke(analyticsCollector, "generateReadingMediaPeriodEventTime", new Class<?>[0]);

                Reflect.invoke(analyticsCollector, "sendEvent", new Class<?>[] {AnalyticsListener.EventTime.class, int.class, ListenerSet.Event.class}, eventTime, 26, new MultiTypeCallback(eventTime, argument, time));

                // The second event is sent only when argument is the very object stored as
                // videoOutput; reference identity decides, not equals.
                if (Reflect.readField(player, "videoOutput") == argument) {
                    ((ListenerSet) Reflect.readField(player, "listeners")).sendEvent(26, new MultiModeHandler((byte) 21));
                }
            }
        }
    }
}
