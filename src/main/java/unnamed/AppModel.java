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

    /** The timers; the timers area adds and removes them. */
    private final List<TimerItem2> timers = new ArrayList<>();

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

    public List<TimerItem2> getTimers() {
        return timers;
    }

    /** Shows a notification for the timer, titled with the string titleId. */
    public void notifyTimer(TimerItem2 timer, int titleId) {
        Context context = DeskClockApplication.appContext;
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("timers", context.getString(R.string.menu_timer), NotificationManager.IMPORTANCE_LOW));
        manager.notify("timer", timers.indexOf(timer), new Notification.Builder(context, "timers")
                .setSmallIcon(R.drawable.ic_fab_play).setContentTitle(context.getString(titleId))
                .setContentText(context.getString(R.string.menu_timer)).build());
    }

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
