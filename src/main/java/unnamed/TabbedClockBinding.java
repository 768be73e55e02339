/*
 * Packs several unrelated objects into one holder of five Object fields, and each constructor
 * gives those fields a different role. One instance is a Subtitle that serves sorted event times
 * and merged cues. Another is a key-value map whose writes are pushed to MutableStateFlow
 * listeners. Several hold looked-up views, built by static bind and inflate methods that throw
 * when a required view is absent. Others track the visible tabs and the selected tab in
 * SharedPreferences and notify TabListeners, or cache media source factory suppliers by content
 * type. Every method casts the fields to the types its own constructor stored.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.Annotation;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.recyclerview.widget.RecyclerView;

import com.best.deskclock.R;
import com.best.deskclock.uicomponents.AnalogClock;
import com.best.deskclock.uicomponents.AutoSizingTextClock;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.google.common.base.Supplier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Only an instance made by the Subtitle constructor can answer the Subtitle calls; other instances
 * hold no long[] in data, so those calls throw ClassCastException.
 */
public final class TabbedClockBinding implements Subtitle {

    /**
     * Timeline index. The TreeSet sorts and de-duplicates the collected timestamps, so data holds
     * a strictly ascending array for getNextEventTimeIndex. For example, 500, 100, 500 become [100,
     * 500].
     */
    public TabbedClockBinding(Subtitle store, HashMap entriesMap,
                              HashMap selectedTabMap, HashMap tabsMap) {
        this.store = store;
        this.selectedTab = selectedTabMap;
        this.tabs = tabsMap;
        // entries is a read-only view of entriesMap, so later changes to that map still show
        // through. selectedTab and tabs keep the passed maps, which getCues reads as style Cues by
        // key and as Base64 image strings by key.
        this.entries = Collections.unmodifiableMap(entriesMap);
        Set<Long> timestampSet = new TreeSet<>();
        for (int index = 0; index < store.getEventTimeCount(); index++) {
            timestampSet.add(store.getEventTime(index));
        }
        // The array is sized after de-duplication, so its length can be smaller than
        // store.getEventTimeCount().
        long[] timestamps = new long[timestampSet.size()];
        int i = 0;
        for (Long timestamp : timestampSet) {
            timestamps[i++] = timestamp;
        }
        this.data = timestamps;
    }
    public final Object store;
    public Object selectedTab;
    public final Object data;

    public Object tabs;
    public final Object entries;

    /**
     * Copies map into an insertion-ordered store and starts empty maps in entries and selectedTab,
     * which putValue consults for flows by key.
     */
    public TabbedClockBinding(Map map) {
        this.store = new LinkedHashMap(map);
        this.data = new LinkedHashMap();
        this.entries = new LinkedHashMap();
        this.selectedTab = new LinkedHashMap();
        this.tabs = new TabsListener(this, (byte) 1);
    }

    public TabbedClockBinding(LinearLayout rootView, AnalogClock alarmHeader, AlarmHelper alarmClockContainer, AutoSizingTextClock alarmTimeDisplay, LinearLayout timerContainer) {
        this.store = rootView;
        this.entries = alarmHeader;
        this.selectedTab = alarmClockContainer;
        this.tabs = alarmTimeDisplay;
        this.data = timerContainer;
    }

    /**
     * A generic five-view holder used by bindRingtone and inflateEditText. store takes the root,
     * and the four views fill data, entries, selectedTab and tabs in argument order.
     */
    public TabbedClockBinding(ViewGroup rootView, View firstView, View secondView, View thirdView, View fourthView) {
        this.store = rootView;
        this.data = firstView;
        this.entries = secondView;
        this.selectedTab = thirdView;
        this.tabs = fourthView;
    }

    public TabbedClockBinding(NestedScrollView rootView, Slider seekBar, MaterialTextView defaultButton, ImageView leftImage, ImageView rightImage) {
        this.store = rootView;
        this.data = seekBar;
        this.selectedTab = defaultButton;
        this.entries = leftImage;
        this.tabs = rightImage;
    }

    public TabbedClockBinding(CoordinatorLayout rootView, MaterialToolbar toolbar, AppBarLayout menuContainer, CollapsingToolbarLayout navHostContainer, FrameLayout bottomNavigationView, CoordinatorLayout contentLayout) {
        this.store = toolbar;
        this.data = menuContainer;
        this.entries = navHostContainer;
        this.selectedTab = bottomNavigationView;
        this.tabs = contentLayout;
    }

    public TabbedClockBinding(LinearLayout rootView, RecyclerView listView, MaterialTextView bodyText, LinearLayout fabCircleBackground, SearchView fab) {
        this.store = rootView;
        this.entries = listView;
        this.selectedTab = bodyText;
        this.data = fabCircleBackground;
        this.tabs = fab;
    }

    /**
     * Used by inflateScreensaver, which passes the root frame both as rootView and as
     * alarmStatusContainer, so data and selectedTab hold the same view.
     */
    public TabbedClockBinding(FrameLayout rootView, AlarmHelper alarmClockContainer, LinearLayout alarmHeader, FrameLayout alarmStatusContainer, ImageView weatherBackerground) {
        this.data = rootView;
        this.entries = alarmClockContainer;
        this.store = alarmHeader;
        this.selectedTab = alarmStatusContainer;
        this.tabs = weatherBackerground;
    }

    public TabbedClockBinding(NestedScrollView rootView, TextInputEditText bodyText, TextInputEditText editText, MaterialTextView regionText, TextInputLayout phoneText, TextInputLayout phoneLayout) {
        this.store = rootView;
        this.data = bodyText;
        this.entries = editText;
        this.selectedTab = regionText;
        this.tabs = phoneLayout;
    }

    /**
     * Used by bindSlider; the root view itself is not stored, only the five child views.
     */
    public TabbedClockBinding(MaterialTextView resetButton, Slider seekBar, ImageView leftImage, ImageView rightImage, TextView sliderTimeView) {
        this.selectedTab = resetButton;
        this.store = seekBar;
        this.data = leftImage;
        this.entries = rightImage;
        this.tabs = sliderTimeView;
    }

    
    /**
     * Tab model: entries collects TabListeners and tabs holds the visible tabs. selectedTab stays
     * null until getSelectedTab or setSelectedTab fills it.
     */
    public TabbedClockBinding(Context context, SharedPreferences weatherBackerground) {
        this.entries = new ArrayList();
        this.tabs = new ArrayList();
        this.store = context;
        this.data = weatherBackerground;
        // This call must come after both lists exist, since refreshTabs fills tabs. On this first
        // call nothing is removed and selectedTab is null, so none of its side work runs.
        refreshTabs();
    }

    /**
     * Media source factory cache. data caches suppliers by content type, and store holds the
     * ExtractorsFactory that markCancelled locks.
     */
    public TabbedClockBinding(ExtractorsFactory handler, SubtitleParser.Factory fieldNotifyObject) {
        this.store = handler;
        this.tabs = fieldNotifyObject;
        this.data = new HashMap();
        this.entries = new HashMap();
    }

    /**
     * Looks up four required children in a fixed order. id always names the view being looked up,
     * so a missing view gives a NullPointerException that names the first absent ID. For example,
     * with the ringtone image absent, the message names R.id.ringtone_image and the later lookups
     * never run.
     */
    public static TabbedClockBinding bindRingtone(View rootView) {
        int id = R.id.delete_ringtone_button;
        ImageButton deleteButton = (ImageButton) MinusCursor.findViewInChildren(rootView, R.id.delete_ringtone_button);
        if (deleteButton != null) {
            id = R.id.ringtone_image;
            ImageView ringtoneImage = (ImageView) MinusCursor.findViewInChildren(rootView, R.id.ringtone_image);
            if (ringtoneImage != null) {
                id = R.id.ringtone_name;
                TextView ringtoneName = (TextView) MinusCursor.findViewInChildren(rootView, R.id.ringtone_name);
                if (ringtoneName != null) {
                    id = R.id.sound_image_selected;
                    ImageView selectedImage = (ImageView) MinusCursor.findViewInChildren(rootView, R.id.sound_image_selected);
                    if (selectedImage != null) {
                        // The root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        return new TabbedClockBinding((ConstraintLayout) rootView, deleteButton, ringtoneImage, ringtoneName, selectedImage);
                    }
                }
            }
        }
        // Objects.requireNonNull on null always throws NullPointerException with this message, so
        // the return below is never reached.
        Objects.requireNonNull(null, "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    /**
     * pref_card_view and android.R.id.title must be present, but they are only checked and not
     * kept.
     */
    public static TabbedClockBinding bindSlider(View rootView) {
        int id = R.id.pref_card_view;
        if ((LinearLayout) MinusCursor.findViewInChildren(rootView, R.id.pref_card_view) != null) {
            id = R.id.reset_slider_value;
            MaterialTextView resetButton = (MaterialTextView) MinusCursor.findViewInChildren(rootView, R.id.reset_slider_value);
            if (resetButton != null) {
                id = R.id.slider;
                Slider slider = (Slider) MinusCursor.findViewInChildren(rootView, R.id.slider);
                if (slider != null) {
                    id = R.id.slider_minus_icon;
                    ImageView minusIcon = (ImageView) MinusCursor.findViewInChildren(rootView, R.id.slider_minus_icon);
                    if (minusIcon != null) {
                        id = R.id.slider_plus_icon;
                        ImageView plusIcon = (ImageView) MinusCursor.findViewInChildren(rootView, R.id.slider_plus_icon);
                        if (plusIcon != null) {
                            id = android.R.id.summary;
                            TextView summary = (TextView) MinusCursor.findViewInChildren(rootView, android.R.id.summary);
                            if (summary != null) {
                                id = android.R.id.title;
                                if ((TextView) MinusCursor.findViewInChildren(rootView, android.R.id.title) != null) {
                                    // The root must be a FrameLayout, or this cast throws
                                    // ClassCastException.
                                    FrameLayout rootLayout = (FrameLayout) rootView;
                                    return new TabbedClockBinding(resetButton, slider, minusIcon, plusIcon, summary);
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is the same failure path as in bindRingtone: id names the first missing view.
        Objects.requireNonNull(null, "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    public static TabbedClockBinding inflateScreensaver(LayoutInflater inflater) {

        // Inflating with a null parent and attachToRoot false returns the layout's own root,
        // detached.
        View rootView = inflater.inflate(R.layout.desk_clock_saver, null, false);
        int id = R.id.analog_clock;
        // The analog clock, battery level and digital clock are required, but they are only
        // checked for presence.
        if ((AnalogClock) MinusCursor.findViewInChildren(rootView, R.id.analog_clock) != null) {
            id = R.id.battery_level;
            if ((TextView) MinusCursor.findViewInChildren(rootView, R.id.battery_level) != null) {
                id = R.id.date_and_next_alarm_time;
                View dateView = MinusCursor.findViewInChildren(rootView, R.id.date_and_next_alarm_time);
                if (dateView != null) {
                    // The date view gets its own nested binding from AlarmHelper.bind before the
                    // remaining lookups go on.
                    AlarmHelper dateBinding = AlarmHelper.bind(dateView);
                    id = R.id.digital_clock;
                    if ((AutoSizingTextClock) MinusCursor.findViewInChildren(rootView, R.id.digital_clock) != null) {
                        id = R.id.main_clock;
                        LinearLayout mainClock = (LinearLayout) MinusCursor.findViewInChildren(rootView, R.id.main_clock);
                        if (mainClock != null) {
                            FrameLayout rootLayout = (FrameLayout) rootView;
                            id = R.id.screensaver_background_image;
                            ImageView backgroundImage = (ImageView) MinusCursor.findViewInChildren(rootView, R.id.screensaver_background_image);
                            if (backgroundImage != null) {
                                return new TabbedClockBinding(rootLayout, dateBinding, mainClock, rootLayout, backgroundImage);
                            }
                        }
                    }
                }
            }
        }
        Objects.requireNonNull(null, "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    public static TabbedClockBinding inflateEditText(LayoutInflater inflater) {

        View rootView = inflater.inflate(R.layout.dialog_edit_text, null, false);
        int id = R.id.divider;
        MaterialDivider divider = (MaterialDivider) MinusCursor.findViewInChildren(rootView, R.id.divider);
        if (divider != null) {
            id = android.R.id.edit;
            TextInputEditText editText = (TextInputEditText) MinusCursor.findViewInChildren(rootView, android.R.id.edit);
            if (editText != null) {
                // The root must be a NestedScrollView, or this cast throws ClassCastException.
                NestedScrollView nestedScrollView = (NestedScrollView) rootView;
                id = R.id.sync_alarm_by_label_checkbox;
                MaterialCheckBox syncCheckBox = (MaterialCheckBox) MinusCursor.findViewInChildren(rootView, R.id.sync_alarm_by_label_checkbox);
                if (syncCheckBox != null) {
                    id = R.id.text_input_layout;
                    TextInputLayout textInputLayout = (TextInputLayout) MinusCursor.findViewInChildren(rootView, R.id.text_input_layout);
                    if (textInputLayout != null) {
                        return new TabbedClockBinding(nestedScrollView, divider, editText, syncCheckBox, textInputLayout);
                    }
                }
            }
        }
        Objects.requireNonNull(null, "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
    
    
    /**
     * Finds the first time strictly after the given time. With inclusive false, binarySearchCeil
     * skips entries equal to it; with stayInBounds false, it returns the array length when no
     * later time exists. For [100, 500], time 50 gives 0 and time 100 gives 1, while time 500
     * gives 2, which is returned as -1. An empty timeline always gives -1.
     */
    @Override
    public final int getNextEventTimeIndex(long time) {
        long[] timestamps = (long[]) this.data;
        int binarySearch = Util.binarySearchCeil(timestamps, time, false, false);
        if (binarySearch < timestamps.length) {
            return binarySearch;
        }
        return -1;
    }

    /**
     * Resolves the selected tab lazily and caches it in selectedTab, so preferences are read only
     * while it is null. key_tab_to_display holds a tab ordinal as a string, or -1 to fall back to
     * the stored selected_tab ordinal, which defaults to Tab.CLOCKS. For example, "-1" with no
     * selected_tab stored gives CLOCKS, kept only if tabs contains it.
     */
    public final Tab getSelectedTab() {
        ArrayList arrayList = (ArrayList) this.tabs;
        if (((Tab) this.selectedTab) == null) {
            SharedPreferences sharedPreferences = (SharedPreferences) this.data;
            // Integer.parseInt throws NumberFormatException on a non-numeric string, and an
            // ordinal outside Tab.values() throws ArrayIndexOutOfBoundsException.
            int parseInt = Integer.parseInt(sharedPreferences.getString("key_tab_to_display", "-1"));
            Tab tab = parseInt == -1 ? Tab.values()[sharedPreferences.getInt("selected_tab", Tab.CLOCKS.ordinal())] : Tab.values()[parseInt];
            this.selectedTab = tab;
            if (!arrayList.contains(tab)) {
                // A resolved tab that is hidden is replaced by the first visible one without being
                // saved. get(0) needs tabs to be non-empty, which refreshTabs ensures by falling
                // back to ALARMS.
                this.selectedTab = (Tab) arrayList.get(0);
            }
        }
        return (Tab) this.selectedTab;
    }

    /**
     * i must lie in 0 to getEventTimeCount() - 1, or array access throws.
     */
    @Override
    public final long getEventTime(int i) {
        return ((long[]) this.data)[i];
    }

    /**
     * Returns a cached supplier for each content type and builds and caches it on first use. Types
     * 0 to 3 load the DASH, SmoothStreaming, HLS and RTSP factory classes by name, so each works
     * only when that class is on the classpath. Type 4 builds a progressive provider around this
     * object. Any other type is logged and returns null without caching, so it is logged again on
     * every call. Reflection failures such as ClassNotFoundException are rethrown unchanged
     * through sneakyThrow.
     */
    public final Supplier getMediaSourceFactory(int i) {
        try {
            HashMap hashMap = (HashMap) this.data;
            Supplier supplier = (Supplier) hashMap.get(i);
            if (supplier != null) {
                return supplier;
            }
            DataSource.Factory alarmHelper = (DataSource.Factory) this.selectedTab;
            // Throws NullPointerException when selectedTab holds no DataSource.Factory, before any
            // new supplier is built.
            alarmHelper.getClass();
            if (i != 0) {
                if (i == 1) {
                    Class asSubclass = Class.forName("androidx.media3.exoplayer.smoothstreaming.SsMediaSource$Factory").asSubclass(MediaSource.Factory.class);
                    ObjectProvider factoryLoader = new ObjectProvider(asSubclass, alarmHelper, (byte) 1);
                    hashMap.put(i, factoryLoader);
                    return factoryLoader;
                } else if (i == 2) {
                    Class asSubclass2 = Class.forName("androidx.media3.exoplayer.hls.HlsMediaSource$Factory").asSubclass(MediaSource.Factory.class);
                    ObjectProvider factoryLoader2 = new ObjectProvider(asSubclass2, alarmHelper, (byte) 2);
                    hashMap.put(i, factoryLoader2);
                    return factoryLoader2;
                } else if (i == 3) {
                    Class asSubclass4 = Class.forName("androidx.media3.exoplayer.rtsp.RtspMediaSource$Factory").asSubclass(MediaSource.Factory.class);
                    // Unlike the other types, the RTSP supplier ignores the DataSource.Factory. It
                    // creates a fresh instance through the public no-argument constructor on every
                    // get and wraps reflection failures in IllegalStateException.
                    Supplier rtspMediaSourceFactory = () -> {
                        try {
                            return asSubclass4.getConstructor().newInstance();
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                    };
                    hashMap.put(i, rtspMediaSourceFactory);
                    return rtspMediaSourceFactory;
                } else if (i != 4) {
                    DebugLogger.log(Messages.concat("Unrecognized contentType: ", i));
                    return null;
                } else {
                    ObjectProvider progressiveMediaSourceFactory = new ObjectProvider(this, alarmHelper, (byte) 3);
                    hashMap.put(i, progressiveMediaSourceFactory);
                    return progressiveMediaSourceFactory;
                }
            }
            Class asSubclass3 = Class.forName("androidx.media3.exoplayer.dash.DashMediaSource$Factory").asSubclass(MediaSource.Factory.class);
            ObjectProvider factoryLoader3 = new ObjectProvider(asSubclass3, alarmHelper, (byte) 0);
            hashMap.put(i, factoryLoader3);
            return factoryLoader3;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final void putValue(Object value, String key) {
        // A null key throws NullPointerException here, before anything is stored.
        key.getClass();
        ((LinkedHashMap) this.store).put(key, value);
        // The map is written before either flow, so it already holds the value when a flow is
        // updated. A key with no registered flow changes only the map.
        MutableStateFlow listener = (MutableStateFlow) ((LinkedHashMap) this.entries).get(key);
        if (listener != null) {
            listener.setValue(value);
        }
        MutableStateFlow listener2 = (MutableStateFlow) ((LinkedHashMap) this.selectedTab).get(key);
        if (listener2 != null) {
            listener2.setValue(value);
        }
    }

    public final void markCancelled() {
        ExtractorsFactory alarmConfig2 = (ExtractorsFactory) this.store;
        // Locks the same ExtractorsFactory instance that its synchronized setters use, so the
        // write is seen under that lock.
        synchronized (alarmConfig2) {
            alarmConfig2.experimentalSetTextTrackTranscodingEnabled(true);
        }
    }
    /**
     * Builds the cue list for a time in three parts, in this order: the wrapped Subtitle's cues,
     * then one bitmap cue per image pair, then one text cue per TreeMap entry in key order.
     */
    @Override
    public final List getCues(long time) {
        Subtitle subtitle = (Subtitle) this.store;
        Map map = (Map) this.entries;
        HashMap hashMap = (HashMap) this.selectedTab;
        HashMap hashMap2 = (HashMap) this.tabs;
        ArrayList arrayList = new ArrayList();
        TreeMap treeMap = new TreeMap();
        ArrayList arrayList2 = new ArrayList();
        // Media3's TTML node tree is package-private, so the image pairs and region texts are not
        // collected here: the cues come ready from the Subtitle that Media3's public TtmlParser
        // builds for the document, and both loops below find nothing to add.
        arrayList2.addAll(subtitle.getCues(time));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Pair next = (Pair) it.next();
            // A pair whose second element has no Base64 string in tabs is skipped. The first
            // element picks the style Cue in selectedTab, and getClass() throws if there is none.
            String str = (String) hashMap2.get(next.second);
            if (str != null) {
                byte[] decode = Base64.decode(str, 0);
                Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                Cue cueStyle = (Cue) hashMap.get(next.first);
                cueStyle.getClass();
                float position = cueStyle.position;
                float line = cueStyle.line;
                int lineAnchor = cueStyle.lineAnchor;
                float size = cueStyle.size;
                float bitmapHeight = cueStyle.bitmapHeight;
                int verticalType = cueStyle.verticalType;
                // Line type 0 is Cue.LINE_TYPE_FRACTION and position anchor 0 is
                // Cue.ANCHOR_TYPE_START, so line and position are read as fractions and the
                // bitmap's start edge is placed at position.
                arrayList2.add(new Cue.Builder().setBitmap(decodeByteArray).setLine(line, 0).setLineAnchor(lineAnchor).setPosition(position).setPositionAnchor(0).setSize(size).setBitmapHeight(bitmapHeight).setVerticalType(verticalType).build());
            }
        }
        Iterator it2 = treeMap.entrySet().iterator();
        while (it2.hasNext()) {
            Map.Entry entry = (Map.Entry) it2.next();
            Cue cueStyle2 = (Cue) hashMap.get(entry.getKey());
            // Every text entry's key must have a style Cue in selectedTab, or getClass() throws
            // NullPointerException.
            cueStyle2.getClass();
            Cue.Builder cueBuilder = (Cue.Builder) entry.getValue();
            CharSequence charSequence = cueBuilder.getText();
            // The builder's text must be a non-null SpannableStringBuilder. It is edited in place,
            // so the built cue carries the cleaned text.
            charSequence.getClass();
            SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) charSequence;
            // Removes the text covered by each Annotation, not just the span.
            for (Annotation markupSpan : spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), Annotation.class)) {
                spannableStringBuilder.replace(spannableStringBuilder.getSpanStart(markupSpan), spannableStringBuilder.getSpanEnd(markupSpan), (CharSequence) "");
            }
            // Collapse runs of spaces and trim spaces and line breaks around the text.
            for (int index = 0; index < spannableStringBuilder.length(); index++) {
                if (spannableStringBuilder.charAt(index) == ' ') {
                    int next = index + 1;
                    int end = next;
                    while (end < spannableStringBuilder.length() && spannableStringBuilder.charAt(end) == ' ') {
                        end++;
                    }
                    int count = end - next;
                    if (count > 0) {
                        // delete(index, index + count) removes count characters starting at this
                        // space, which keeps exactly one space of the run; for three spaces, count
                        // is 2.
                        spannableStringBuilder.delete(index, index + count);
                    }
                }
            }
            // After collapsing, at most one leading space can remain, so one delete is enough.
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(0) == ' ') {
                spannableStringBuilder.delete(0, 1);
            }
            // The loop stops one short of the end because each check reads the next character.
            for (int index = 0; index < spannableStringBuilder.length() - 1; index++) {
                if (spannableStringBuilder.charAt(index) == '\n') {
                    int next = index + 1;
                    if (spannableStringBuilder.charAt(next) == ' ') {
                        spannableStringBuilder.delete(next, index + 2);
                    }
                }
            }
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == ' ') {
                spannableStringBuilder.delete(spannableStringBuilder.length() - 1, spannableStringBuilder.length());
            }
            for (int index = 0; index < spannableStringBuilder.length() - 1; index++) {
                if (spannableStringBuilder.charAt(index) == ' ') {
                    int next = index + 1;
                    if (spannableStringBuilder.charAt(next) == '\n') {
                        spannableStringBuilder.delete(index, next);
                    }
                }
            }
            // Only one trailing line break is removed, so "a\n\n" becomes "a\n".
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == '\n') {
                spannableStringBuilder.delete(spannableStringBuilder.length() - 1, spannableStringBuilder.length());
            }
            // Layout comes from the style Cue, while the text size keeps the builder's own size
            // type.
            float styleLine = cueStyle2.line;
            int styleLineType = cueStyle2.lineType;
            cueBuilder.setLine(styleLine, styleLineType);
            int styleLineAnchor = cueStyle2.lineAnchor;
            cueBuilder.setLineAnchor(styleLineAnchor);
            float stylePosition = cueStyle2.position;
            cueBuilder.setPosition(stylePosition);
            int stylePositionAnchor = cueStyle2.positionAnchor;
            cueBuilder.setPositionAnchor(stylePositionAnchor);
            cueBuilder.setTextSize(cueStyle2.textSize, cueBuilder.getTextSizeType());
            cueBuilder.setVerticalType(cueStyle2.verticalType);
            cueBuilder.setSize(cueStyle2.size);
            arrayList2.add(cueBuilder.build());
        }
        return arrayList2;
    }

    /**
     * getSelectedTab runs first, so an unresolved selection is loaded from preferences before the
     * comparison. Selecting the current tab changes nothing and notifies no one.
     */
    public final void setSelectedTab(Tab tab) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.data;
        if (getSelectedTab() != tab) {
            this.selectedTab = tab;
            // The choice is saved only when key_tab_to_display is -1, so a fixed tab setting
            // leaves selected_tab untouched. apply() writes asynchronously.
            if (Integer.parseInt(sharedPreferences.getString("key_tab_to_display", "-1")) == -1) {
                sharedPreferences.edit().putInt("selected_tab", tab.ordinal()).apply();
            }
            // Listeners are notified in list order, after the field and preferences already hold
            // the new tab.
            Iterator it = ((ArrayList) this.entries).iterator();
            while (it.hasNext()) {
                ((TabListener) it.next()).onTabSelected(tab);
            }
        }
    }

    /**
     * Rebuilds the visible tab list from preferences in the fixed order ALARMS, CLOCKS, TIMERS,
     * STOPWATCH, and returns false when it is unchanged. Tabs that were visible but are now hidden
     * trigger extra work. Hiding ALARMS starts a FontRefreshTask on the background executor,
     * hiding TIMERS calls notifyTimer for each timer that has not expired, and hiding STOPWATCH
     * starts the stopwatch if it is not running. Example: [CLOCKS, TIMERS] to [TIMERS] removes
     * CLOCKS, moves a CLOCKS selection to TIMERS, and runs none of these tasks.
     */
    public final boolean refreshTabs() {
        ArrayList arrayList = (ArrayList) this.tabs;
        ArrayList arrayList2 = new ArrayList();
        SharedPreferences sharedPreferences = (SharedPreferences) this.data;
        boolean alarmsVisible = PreferenceUtils.getVisibleTabs(sharedPreferences).contains("alarm");
        boolean clocksVisible = PreferenceUtils.getVisibleTabs(sharedPreferences).contains("clock");
        boolean timersVisible = PreferenceUtils.getVisibleTabs(sharedPreferences).contains("timer");
        boolean stopwatchVisible = PreferenceUtils.getVisibleTabs(sharedPreferences).contains("stopwatch");
        if (alarmsVisible) {
            arrayList2.add(Tab.ALARMS);
        }
        if (clocksVisible) {
            arrayList2.add(Tab.CLOCKS);
        }
        if (timersVisible) {
            arrayList2.add(Tab.TIMERS);
        }
        if (stopwatchVisible) {
            arrayList2.add(Tab.STOPWATCH);
        }
        // An empty choice falls back to ALARMS alone, so the list is never empty and get(0) here
        // and in getSelectedTab succeeds.
        if (arrayList2.isEmpty()) {
            arrayList2.add(Tab.ALARMS);
        }
        if (arrayList.equals(arrayList2)) {
            return false;
        }
        ArrayList arrayList3 = new ArrayList(arrayList);
        // arrayList3 ends up holding the tabs that were visible before but are not now.
        arrayList3.removeAll(arrayList2);
        arrayList.clear();
        arrayList.addAll(arrayList2);
        Tab tab = (Tab) this.selectedTab;
        // A null selection is left for getSelectedTab to resolve lazily. A selection that is no
        // longer visible moves to the first visible tab, which notifies listeners.
        if (tab != null && !arrayList.contains(tab)) {
            setSelectedTab((Tab) arrayList.get(0));
        }
        if (arrayList3.contains(Tab.ALARMS)) {
            Context applicationContext = ((Context) this.store).getApplicationContext();
            ContentResolver contentResolver = applicationContext.getContentResolver();
            Typeface loadTypeface = AlarmUtils.getTypeface(sharedPreferences.getString("key_general_font", null));
            boolean vibrations = sharedPreferences.getBoolean("key_vibrations", false);
            BackgroundExecutor.backgroundThread.execute(new FontRefreshTask(this, applicationContext, loadTypeface, vibrations, contentResolver));
        }
        AppModel timerRegistry = AppModel.INSTANCE;
        if (arrayList3.contains(Tab.TIMERS)) {
            // Iterates a copy of the timer list, so changes to the registry's list during the loop
            // do not affect it.
            Iterator it = new ArrayList(timerRegistry.getTimers()).iterator();
            while (it.hasNext()) {
                TimerItem2 timerItem2 = (TimerItem2) it.next();
                if (!timerItem2.isExpired()) {
                    timerRegistry.notifyTimer(timerItem2, R.string.label_deskclock);
                }
            }
        }
        if (arrayList3.contains(Tab.STOPWATCH) && !timerRegistry.getStopwatch().isRunning()) {
            timerRegistry.startStopwatch();
        }
        return true;
    }
    @Override
    public final int getEventTimeCount() {
        
        // Counts distinct times, since data holds the de-duplicated array.
        return ((long[]) this.data).length;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable is thrown as it is. The
        // RuntimeException return type lets callers write throw sneakyThrow(th), so the compiler
        // sees that the path ends.
        throw (T) thrown;
    }

    /**
     * The view lookup of androidx.viewbinding's ViewBindings.findChildViewById, which this build
     * does not include: it searches the children of rootView, not rootView itself, and returns
     * null when no child holds the ID.
     */
    private static final class MinusCursor {
        static <T extends View> T findViewInChildren(View rootView, int id) {
            if (!(rootView instanceof ViewGroup)) {
                return null;
            }
            ViewGroup rootViewGroup = (ViewGroup) rootView;
            for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
                // findViewById on a child also matches the child itself. Children are searched in
                // index order, and the first match wins.
                T view = rootViewGroup.getChildAt(i).findViewById(id);
                if (view != null) {
                    return view;
                }
            }
            return null;
        }
    }
}
