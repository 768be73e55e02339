package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.best.deskclock.DeskClockApplication;
import com.best.deskclock.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's data model: the main screen's tab model, the stopwatch and the timers, kept in the
 * default preferences.
 */
public final class AppModel {

    public static final AppModel INSTANCE = new AppModel();

    private TabbedClockBinding tabModel;

    /** The timers and their alerts. */
    private TimerModel timerModel;

    private AppModel() {
    }

    private static SharedPreferences prefs() {
        return DeskClockApplication.getDefaultSharedPreferences(DeskClockApplication.appContext);
    }

    /** The visible tabs and the selected one; made again when the preferences are new. */
    public TabbedClockBinding getTabModel() {
        if (tabModel == null || tabModel.data != prefs()) {
            tabModel = new TabbedClockBinding(DeskClockApplication.appContext, prefs());
        }
        return tabModel;
    }

    public Tab getSelectedTab() {
        return getTabModel().getSelectedTab();
    }

    public void setSelectedTab(Tab tab) {
        getTabModel().setSelectedTab(tab);
    }

    /** The stopwatch, read back from the preferences each time. */
    public Stopwatch getStopwatch() {
        return Stopwatch.load(prefs());
    }

    public Stopwatch startStopwatch() {
        return setStopwatch(getStopwatch().start());
    }

    public Stopwatch pauseStopwatch() {
        return setStopwatch(getStopwatch().pause());
    }

    public Stopwatch resetStopwatch() {
        return setStopwatch(Stopwatch.RESET);
    }

    private Stopwatch setStopwatch(Stopwatch newStopwatch) {
        ViewUtils.saveStopwatchState(prefs(), newStopwatch);
        return newStopwatch;
    }

    /** The timer model; made again when the preferences are new. */
    public TimerModel getTimerModel() {
        if (timerModel == null || timerModel.getPrefs() != prefs()) {
            timerModel = new TimerModel(DeskClockApplication.appContext, prefs());
        }
        return timerModel;
    }

    public List<TimerItem2> getTimers() {
        return getTimerModel().getTimers();
    }

    /** The timer with the id, or null. */
    public TimerItem2 getTimer(int id) {
        return getTimerModel().getTimer(id);
    }

    public void resetTimer(TimerItem2 timer, int eventLabelId) {
        getTimerModel().resetTimer(timer, eventLabelId);
    }

    /** Shows a notification for the timer, titled with the string titleId. */
    public void notifyTimer(TimerItem2 timer, int titleId) {
        Context context = DeskClockApplication.appContext;
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("timers", context.getString(R.string.menu_timer), NotificationManager.IMPORTANCE_LOW));
        manager.notify("timer", timer.id, new Notification.Builder(context, "timers")
                .setSmallIcon(R.drawable.ic_fab_play).setContentTitle(context.getString(titleId))
                .setContentText(TimerModel.getLabel(context, timer)).build());
    }

    /** The voice-interaction results of the API intents (HandleApiCalls): this model. */
    public static final AppModel controller = INSTANCE;

    /** Tells the voice assistant that started the activity, if one did, that its request is done. */
    public void notifySuccess(android.app.Activity activity, String message) {
        if (activity.isVoiceInteraction()) {
            activity.getVoiceInteractor().submitRequest(new android.app.VoiceInteractor.CompleteVoiceRequest(
                    new android.app.VoiceInteractor.Prompt(message), null));
        }
    }

    /** Tells the voice assistant that started the activity, if one did, that its request failed. */
    public void notifyFailure(android.app.Activity activity, String message) {
        if (activity.isVoiceInteraction()) {
            activity.getVoiceInteractor().submitRequest(new android.app.VoiceInteractor.AbortVoiceRequest(
                    new android.app.VoiceInteractor.Prompt(message), null));
        }
    }

    /**
     * Adds a timer of the given length (ms) with a label and starts it (ACTION_SET_TIMER). The
     * timer model keeps no delete-after-use flag, so deleteAfterUse is not kept.
     */
    public TimerItem2 addRunningTimer(long length, String label, boolean deleteAfterUse) {
        TimerItem2 timer = getTimerModel().addTimer(length, label);
        getTimerModel().startTimer(null, timer);
        return timer;
    }

    /** App-wide display settings. */
    public final AppSettings settings = new AppSettings();

    /** Every city the app knows, in the order of the city_names and city_tz arrays. */
    public List<ZoneInfo> getAllCities() {
        Context context = DeskClockApplication.appContext;
        String[] names = context.getResources().getStringArray(R.array.city_names);
        String[] zones = context.getResources().getStringArray(R.array.city_tz);
        List<ZoneInfo> cities = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            cities.add(new ZoneInfo(names[i], zones[i]));
        }
        return cities;
    }

    /** The cities shown on the Clock tab (key_selected_cities holds their ids), in list order. */
    public List<ZoneInfo> getSelectedCities() {
        java.util.Set<String> ids = prefs().getStringSet("key_selected_cities", java.util.Collections.emptySet());
        List<ZoneInfo> selected = new ArrayList<>();
        for (ZoneInfo city : getAllCities()) {
            if (ids.contains(city.id)) {
                selected.add(city);
            }
        }
        return selected;
    }

    public void setCitySelected(ZoneInfo city, boolean selected) {
        java.util.Set<String> ids = new java.util.HashSet<>(
                prefs().getStringSet("key_selected_cities", java.util.Collections.emptySet()));
        if (selected) {
            ids.add(city.id);
        } else {
            ids.remove(city.id);
        }
        prefs().edit().putStringSet("key_selected_cities", ids).apply();
    }
}
