/*
 * Stores user-added ringtones in SharedPreferences and resolves display titles for ringtone URIs.
 * Each ringtone lives under a numeric id listed in the ringtone_ids string set, with its URI and
 * title in keys suffixed by that id. loadRingtones builds a sorted list from those keys once and
 * caches it. addRingtone and removeRingtone rewrite the keys and drop the cache, so the next load
 * rebuilds it. getTitle checks special URIs, then the custom list, then a per-URI title cache,
 * before asking the system.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.best.deskclock.DeskClockApplication;
import com.best.deskclock.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class RingtoneRepository {

    public final Context context;
    public Object contentObserver;
    public Object changeReceiver;
    /**
     * Sorted list of RingtoneItem. It is null until loadRingtones builds it, and null again after
     * each add or remove.
     */
    public Object ringtoneCache;
    /**
     * Maps a ringtone URI to a title found by getTitle.
     */
    public Object titleCache;
    public final Object preferences;
    public boolean isLoaded;

    public RingtoneRepository(Context context, SharedPreferences prefs) {
        super();
        this.titleCache = new ArrayMap(16);
        RingtoneReceiver receiver = new RingtoneReceiver(this);
        this.changeReceiver = receiver;
        RingtoneObserver observer = new RingtoneObserver(this);
        this.contentObserver = observer;
        this.isLoaded = false;
        // All later lookups and registrations go through the context returned for the application
        // context, not the context passed in.
        Context protectedContext = ClockUtils.getProtectedContext(context.getApplicationContext());
        this.context = protectedContext;
        this.preferences = prefs;
        // Only changes to the default alarm URI itself are reported, since descendants are
        // excluded.
        protectedContext.getContentResolver().registerContentObserver(Settings.System.DEFAULT_ALARM_ALERT_URI, false, observer);
        IntentFilter intent = new IntentFilter();
        intent.addAction("android.intent.action.LOCALE_CHANGED");
        // API 33 and above also listen for per-app locale changes and register through
        // ReceiverUtils. Older versions call registerReceiver directly.
        if(ViewUtils.isSdkAtLeast(33)) {
            intent.addAction("android.intent.action.APPLICATION_LOCALE_CHANGED");
        }
        if(ViewUtils.isSdkAtLeast(33)) {
            ReceiverUtils.registerReceiver(this.context, receiver, intent);
        } else {
            this.context.registerReceiver(receiver, intent);
        }
    }

    /**
     * Returns the first custom ringtone whose title matches case-insensitively and whose id from
     * RingtoneUtils.getRingtoneId equals id. Returns null when none matches, including when title is
     * null.
     */
    public Uri findUri(long id, String title) {
        List ringtones = loadRingtones();
        Iterator iterator = ringtones.iterator();

        while(iterator.hasNext()) {
            Object next = iterator.next();
            RingtoneItem ringtone = (RingtoneItem) next;
            String title1 = ringtone.title;
            Uri uri = ringtone.uri;
            // The title test runs first, so getRingtoneId is called only for entries whose title
            // matches.
            if(title1.equalsIgnoreCase(title) && RingtoneUtils.getRingtoneId(this.context, uri) == id) {
                return uri;
            }
        }

        return null;
    }

    public List loadRingtones() {
        // Built once. Later calls return the same list object until a write sets the cache back to
        // null.
        if(this.ringtoneCache == null) {
            SharedPreferences prefs = (SharedPreferences)this.preferences;
            Set ids = prefs.getStringSet("ringtone_ids", Collections.emptySet());
            ArrayList list = new ArrayList(ids.size());
            Iterator iterator = ids.iterator();

            while(iterator.hasNext()) {
                Object next = iterator.next();
                String id = (String) next;
                // A stored id that is not a decimal long makes parseLong throw
                // NumberFormatException.
                long i = Long.parseLong(id);
                String value = prefs.getString("ringtone_uri_" + id, null);
                // An id with a missing or empty URI is skipped, but the id stays in the set.
                if(!TextUtils.isEmpty(value)) {
                    Uri mediaUri = Uri.parse(value);
                    String title = prefs.getString("ringtone_title_" + id, null);
                    if(TextUtils.isEmpty(title)) {
                        // For example, id 7 with no stored title becomes Custom_Ringtone_7.
                        title = "Custom_Ringtone_" + i;
                    }

                    RingtoneItem ringtone = new RingtoneItem(i, mediaUri, title);
                    list.add(ringtone);
                }
            }

            this.ringtoneCache = list;
            // Sorted in place by RingtoneItem's natural order, so the cached object is the sorted
            // list.
            Collections.sort(list);
        }

        return (List)this.ringtoneCache;
    }

    public String getTitle(Uri uri) {
        ArrayMap cache = (ArrayMap) this.titleCache;
        SharedPreferences prefs = (SharedPreferences) this.preferences;

        // Fixed titles come from a context set to the language saved in preferences.
        String language = PreferenceUtils.getLanguage(prefs);
        Context context = this.context;
        Context localizedContext = ClockUtils.createLocalizedContext(context, language);

        // Either random URI gets the random title and the silent URI gets its own title. Any other
        // URI goes on to the lookups below.
        if(!RingtoneConstants.RANDOM_RINGTONE_URI.equals(uri) && !RingtoneConstants.RANDOM_CUSTOM_RINGTONE_URI.equals(uri)) {
            if(RingtoneConstants.SILENT_RINGTONE_URI.equals(uri)) {
                return localizedContext.getString(R.string.silent_ringtone_title);
            } else {
                List ringtones = loadRingtones();
                Iterator iterator = ringtones.iterator();

                RingtoneItem ringtone;
                while(true) {
                    if(!iterator.hasNext()) {
                        ringtone = null;
                        break;
                    }

                    Object item = iterator.next();
                    ringtone = (RingtoneItem) item;
                    if(ringtone.uri.equals(uri)) {
                        break;
                    }
                }

                // A custom ringtone's stored title wins over both the title cache and the system
                // lookup.
                if(ringtone != null) {
                    return ringtone.title;
                }

                String cachedTitle = (String)cache.get(uri);
                // On a cache miss the URI's title query parameter is tried. Only a missing or
                // blank one falls back to RingtoneManager.
                if(cachedTitle == null) {
                    cachedTitle = uri.getQueryParameter("title");
                    if(cachedTitle == null || cachedTitle.trim().isEmpty()) {
                        Ringtone sysRingtone = RingtoneManager.getRingtone(this.context, uri);
                        if(sysRingtone == null) {
                            AppLogger.logDebug("No ringtone for uri: " + uri);
                            // This unknown-title result is returned without being cached, so the
                            // lookup runs again on the next call.
                            return localizedContext.getString(R.string.unknown_ringtone_title);
                        }

                        cachedTitle = sysRingtone.getTitle(this.context);
                    }

                    // Titles are stored only when RingtoneUtils.shouldCacheTitles allows it. Otherwise
                    // each call repeats the lookup.
                    if(RingtoneUtils.shouldCacheTitles(this.context)) {
                        cache.put(uri, cachedTitle);
                    }
                }

                // A null title from the system lookup still yields the unknown-title string.
                if(cachedTitle != null) {
                    return cachedTitle;
                } else {
                    return localizedContext.getString(R.string.unknown_ringtone_title);
                }
            }
        } else {
            return localizedContext.getString(R.string.random_ringtone_title);
        }
    }

    /**
     * Unlike the other constructor, this one registers no observer or receiver, sets up no caches,
     * except the title cache, and uses the app's default preferences.
     */
    public RingtoneRepository(DeskClockApplication app) {
        this.titleCache = new ArrayMap(16);
        this.context = app;
        this.preferences = DeskClockApplication.getDefaultSharedPreferences(app);
    }
    /**
     * Stores a custom ringtone under the next free id and drops the cached list so the next load
     * reads it back. Returns the new ringtone's id.
     */
    public long addRingtone(Uri uri, String title) {
        SharedPreferences prefs = (SharedPreferences) this.preferences;
        // Edits a copy, since the set returned by getStringSet must not be modified.
        Set<String> ids = new java.util.HashSet<>(prefs.getStringSet("ringtone_ids", Collections.emptySet()));
        long id = 0;
        // The new id is one more than the largest stored id. For example, {3, 7} gives 8, and with
        // no ids it is 1.
        for (String stored : ids) {
            id = Math.max(id, Long.parseLong(stored));
        }
        id++;
        ids.add(String.valueOf(id));
        // apply writes to disk later, but these SharedPreferences show the edit at once, so
        // clearing the cache below lets the next load see it.
        prefs.edit().putStringSet("ringtone_ids", ids).putString("ringtone_uri_" + id, uri.toString())
                .putString("ringtone_title_" + id, title).apply();
        this.ringtoneCache = null;
        return id;
    }

    /** Forgets one custom ringtone and drops the cached list. */
    public void removeRingtone(RingtoneItem ringtone) {
        SharedPreferences prefs = (SharedPreferences) this.preferences;
        Set<String> ids = new java.util.HashSet<>(prefs.getStringSet("ringtone_ids", Collections.emptySet()));
        // Removing an id that is absent rewrites the set unchanged and removes keys that are not
        // there.
        ids.remove(String.valueOf(ringtone.id));
        prefs.edit().putStringSet("ringtone_ids", ids).remove("ringtone_uri_" + ringtone.id)
                .remove("ringtone_title_" + ringtone.id).apply();
        this.ringtoneCache = null;
    }
}
