/*
 * Groups helpers for the clock's home-screen widgets and a few view and font utilities behind one
 * abstract base. Static methods refresh widgets by finding every instance of three provider
 * classes and invoking each provider's static updateAppWidget by reflection. They also schedule a
 * daily refresh at the next local midnight and size widget content from the host-reported minimum
 * width and height. A fragment opened from a widget is tagged in its extras by
 * showFragmentFromWidget, and handleLaunchedFromWidget later reads that tag to install a back
 * handler. The static alphaApiAvailable flag is shared by all instances and switches alpha
 * handling to the plain API once the transition-alpha call is missing.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.common.base.Preconditions;

import com.best.deskclock.DeskClockApplication;
import com.best.deskclock.R;
import com.best.deskclock.widgets.DailyWidgetUpdateReceiver;
import com.best.deskclock.widgets.DigitalAppWidgetProvider;
import com.best.deskclock.widgets.NextAlarmAppWidgetProvider;
import com.best.deskclock.widgets.VerticalAppWidgetProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Subclasses supply the view offset, flag, position, scale and typeface-building hooks; the
 * concrete instance methods here are defaults they may override.
 */
public abstract class WidgetUtils implements FontCallback {
    /**
     * Cleared for the whole process on the first NoSuchMethodError from a transition-alpha call.
     * Every later get or set then goes straight to plain alpha without retrying.
     */
    public static boolean alphaApiAvailable = true;
    public static boolean initialized = false;
    public static Field reflectedField = null;

    public WidgetUtils() {
    }

    public WidgetUtils(int i) {
    }

    public abstract int computeViewOffset(View view, int i);

    public abstract Typeface createFromFontInfo(Context context, FontsContractCompat.FontInfo[] fontStyleArr, int i);

    public abstract Typeface createFromResourceFont(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry fontFile, Resources resources, int i);

    public abstract void onSetMode(int i);

    public abstract boolean onSetViewFlag(View view, int i);

    public abstract void onSetViewPosition(View view, int i, int i2);

    public abstract void onSetViewScale(View view, float f, float f2);

    /**
     * Returns false when the host supplies no options bundle or reports category 2, the keyguard
     * category. A missing key yields -1, which counts as a non-keyguard widget.
     */
    public static boolean isNotKeyguardWidget(AppWidgetManager appWidgetManager, int i) {
        Bundle appWidgetOptions = appWidgetManager.getAppWidgetOptions(i);
        return (appWidgetOptions == null || appWidgetOptions.getInt("appWidgetCategory", -1) == 2) ? false : true;
    }

    /**
     * Prefers transition alpha. If that method is absent, the flag is cleared and plain alpha is
     * read instead, on this call and on every later one.
     */
    public float getViewAlpha(View view) {
        if (alphaApiAvailable) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError unused) {
                alphaApiAvailable = false;
            }
        }
        return view.getAlpha();
    }

    public void setViewAlpha(View view, float f) {
        if (alphaApiAvailable) {
            try {
                // Returning here keeps plain alpha untouched whenever transition alpha succeeds.
                view.setTransitionAlpha(f);
                return;
            } catch (NoSuchMethodError unused) {
                alphaApiAvailable = false;
            }
        }
        view.setAlpha(f);
    }

    public int getViewTop(View view, int i) {
        return view.getTop();
    }

    /**
     * Default offset is 0 for every view.
     */
    public int getViewLeft(View view) {
        return 0;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    public void onViewStateChanged(View view, int i) {
    }

    public int getDefaultIndex() {
        return 0;
    }

    /**
     * Copies font resource i into a temporary file and loads a Typeface from it. Returns null when
     * no temp file can be made, when the copy fails, or when loading throws a RuntimeException.
     * The file is deleted on every path: the RuntimeException case falls through to the delete
     * below, and other throwables delete and then rethrow.
     */
    public Typeface createTypefaceFromTempFile(Context context, Resources resources, int i, String str, int i2) {
        File createTempFontFile = TypefaceCompatUtil.getTempFile(context);
        Typeface typeface = null;
        if (createTempFontFile == null) {
            return null;
        }
        try {
            if (TypefaceCompatUtil.copyToFile(createTempFontFile, resources, i)) {
                typeface = Typeface.createFromFile(createTempFontFile.getPath());
            }
        } catch (RuntimeException unused) {
        } catch (Throwable th) {
            createTempFontFile.delete();
            throw th;
        }
        createTempFontFile.delete();
        return typeface;
    }

    /**
     * Returns null when nothing needs changing: below API 31, when the adjustment is undefined
     * (Integer.MAX_VALUE) or 0, or when there is no typeface. Otherwise the weight is shifted and
     * clamped to 1..1000. For example, 400 + 300 gives 700, while 900 + 300 clamps to 1000. Italic
     * style is kept.
     */
    public static Typeface adjustTypefaceWeight(Configuration configuration, Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 31 && configuration.fontWeightAdjustment != Integer.MAX_VALUE && configuration.fontWeightAdjustment != 0 && typeface != null) {
            return Typeface.create(typeface, ViewUtils.clampInt(configuration.fontWeightAdjustment + typeface.getWeight(), 1, 1000), typeface.isItalic());
        }
        return null;
    }

    /**
     * Always throws here; only an API 29+ implementation can serve this call.
     */
    public Typeface createFromFontInfoFallback(Context context, List list, int i) {
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    /**
     * With no starting set: null or empty keys give null, and one key returns the map's own entry
     * rather than a new set. Several keys are merged into a fresh ItemSet in key order. With a
     * starting set, each key's entry is merged into it and that same set is returned; null or
     * empty keys leave it unchanged.
     */
    public static ItemSet collectByKeys(ItemSet set, String[] strArr, Map map) {
        if (set == null) {
            if (strArr == null) {
                return null;
            }
            int length = strArr.length;
            if (length != 0) {
                if (length == 1) {
                    return (ItemSet) map.get(strArr[0]);
                }
                if (length > 1) {
                    ItemSet itemSet = new ItemSet();
                    for (String str : strArr) {
                        itemSet.merge((ItemSet) map.get(str));
                    }
                    return itemSet;
                }
                return null;
            }
            return null;
        }
        if (strArr == null) {
            return set;
        }
        int length2 = strArr.length;
        if (length2 != 0) {
            if (length2 == 1) {
                set.merge((ItemSet) map.get(strArr[0]));
                return set;
            }
            if (length2 > 1) {
                for (String str2 : strArr) {
                    set.merge((ItemSet) map.get(str2));
                }
                return set;
            }
            return set;
        }
        return set;
    }

    public static void scheduleDailyWidgetUpdate(Context context) {
        Calendar calendar = Calendar.getInstance();
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so the calendar now
        // holds today's midnight.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        // Today's midnight is already past, so one day is added (field 6 is DAY_OF_YEAR). For
        // example, calling at 15:30 schedules the next 00:00.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(6, 1);
        }
        Intent intent = new Intent(context, DailyWidgetUpdateReceiver.class);
        // Uses the flags FLAG_IMMUTABLE and FLAG_UPDATE_CURRENT with request code 0 and the same
        // intent. Each call therefore yields a matching PendingIntent, and setExact replaces the
        // earlier alarm instead of adding another.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, 67108864 | 134217728);
        // Type 0 is RTC_WAKEUP, so the wall-clock time fires even while the device sleeps.
        getAlarmManager(context).setExact(0, calendar.getTimeInMillis(), broadcast);
        AppLogger.logInfo("Alarm scheduled for widget receiver: DailyWidgetUpdateReceiver");
    }

    public static void updateWidgetDelayed(Context context, Class<?> cls) {
        // Defers the work by 600 ms on the main-thread handler held in MainHandlerHolder.
        MainHandlerHolder.handler.postDelayed(new WidgetUpdateTask(context, cls), 600L);
    }

    /**
     * From API 26 the platform tooltip is used. Below that, any active DeferredActionHost anchored
     * to this view is cleared first. Empty text dismisses a shown host for the view and strips the
     * long-click and hover listeners; any other text builds a new DeferredActionHost, which is not
     * kept here.
     */
    public static void setTooltip(View view, CharSequence charSequence) {
        if (Build.VERSION.SDK_INT >= 26) {
            view.setTooltipText(charSequence);
            return;
        }
        DeferredActionHost activeHost = DeferredActionHost.activeHost;
        if (activeHost != null && activeHost.anchor == view) {
            DeferredActionHost.setActive(null);
        }
        if (TextUtils.isEmpty(charSequence)) {
            DeferredActionHost shownHost = DeferredActionHost.shownHost;
            if (shownHost != null && shownHost.anchor == view) {
                shownHost.dismiss();
            }
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);
            return;
        }
        new DeferredActionHost(view, charSequence);
    }

    public static void showFragmentFromWidget(FragmentActivity fragmentHost, Bundle bundle, BackupHost backupHost) {
        // Runs only when the passed bundle is null; with a non-null bundle nothing is added.
        if (bundle == null) {
            // Existing extras are reused so the launched_from_widget flag is added beside
            // arguments already present.
            Bundle bundle2 = backupHost.extras;
            if (bundle2 == null) {
                bundle2 = new Bundle();
            }
            bundle2.putBoolean("launched_from_widget", true);
            backupHost.setExtras(bundle2);
            FragmentManager fragmentManager = fragmentHost.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, backupHost, null);
            fragmentTransaction.commit();
            fragmentTransaction.setReorderingAllowed(false);
        }
    }

    public static void updateAllWidgets(Context context) {
        for (Class<?> cls : new Class[]{DigitalAppWidgetProvider.class, NextAlarmAppWidgetProvider.class, VerticalAppWidgetProvider.class}) {
            updateWidgetProvider(context, cls);
        }
    }

    public static void updateWidgetProvider(Context context, Class<?> cls) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Each bound instance id of the provider is refreshed separately; no ids means no calls.
        for (int i : appWidgetManager.getAppWidgetIds(new ComponentName(context, cls))) {
            try {
                // The null receiver requires updateAppWidget to be static with exactly (Context,
                // AppWidgetManager, int) parameters. A failure is logged and the loop moves on to
                // the next id.
                cls.getMethod("updateAppWidget", Context.class, AppWidgetManager.class, Integer.TYPE).invoke(null, context, appWidgetManager, Integer.valueOf(i));
            } catch (Exception e) {
                AppLogger.error("Error updating widget ".concat(cls.getSimpleName()), e);
            }
        }
    }

    public static void handleLaunchedFromWidget(BackupHost backupHost) {
        Bundle bundle = backupHost.extras;
        // The flag read here is the one set by showFragmentFromWidget; absent extras or flag leave
        // back handling unchanged.
        if (bundle != null && bundle.getBoolean("launched_from_widget", false)) {
            OnBackPressedDispatcher dispatcher = backupHost.getActivity().getOnBackPressedDispatcher();
            HostAction hostAction = new HostAction(backupHost, (byte) 7);
            // Passing the fragment as LifecycleOwner ties the callback to its lifecycle, so the
            // dispatcher drops it when the fragment is destroyed.
            dispatcher.addCallback(backupHost, hostAction);
        }
    }

    public static void setClockFormat(RemoteViews remoteViews, int i, float f, boolean z) {
        // A view id of 0 means there is no clock view to format.
        if (i == 0) {
            return;
        }
        // Only the pattern matching the system's current 12/24-hour setting is pushed into the
        // RemoteViews; the other is left as it was.
        if (DateFormat.is24HourFormat(DeskClockApplication.appContext)) {
            remoteViews.setCharSequence(i, "setFormat24Hour", ClockStyler.formatClock24(z, false));
        } else {
            remoteViews.setCharSequence(i, "setFormat12Hour", ClockStyler.formatClock12(z, f, null, 1, false));
        }
    }

    public static byte toByteExact(long j) {
        // The arithmetic shift leaves 0 only for 0..255; negatives keep sign bits and fail. For
        // example, 200 passes and casts to byte -56, while 256 >> 8 is 1 and throws.
        Preconditions.checkArgument(j >> 8 == 0, "out of range: %s", j);
        return (byte) j;
    }

    public static Bitmap captureViewBitmap(TextView textView) {
        // Sized from the view's current width and height, so the view must already be laid out; a
        // zero size makes createBitmap throw.
        Bitmap createBitmap = Bitmap.createBitmap(textView.getWidth(), textView.getHeight(), Bitmap.Config.ARGB_8888);
        textView.draw(new Canvas(createBitmap));
        return createBitmap;
    }

    /**
     * Arguments are width, height, fill colour and corner radius, with one radius used for both
     * corner axes. Paint flag 1 turns on anti-aliasing.
     */
    public static Icon createRoundedIcon(int i, int i2, int i3, int i4) {
        Bitmap createBitmap = Bitmap.createBitmap(i, i2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint(1);
        paint.setColor(i3);
        RectF rectF = new RectF(0.0f, 0.0f, i, i2);
        float f = i4;
        canvas.drawRoundRect(rectF, f, f, paint);
        return Icon.createWithBitmap(createBitmap);
    }

    public static FontsContractCompat.FontInfo selectClosestFontStyle(FontsContractCompat.FontInfo[] fontStyleArr, int i) {
        FontsContractCompat.FontInfo fontStyle = null;
        int i2 = Integer.MAX_VALUE;
        // Style bit 1 asks for bold, with a target weight of 700 instead of 400; bit 2 asks for
        // italic.
        int i3 = (i & 1) == 0 ? 400 : 700;
        boolean z = (i & 2) != 0;
        for (FontsContractCompat.FontInfo fontStyle2 : fontStyleArr) {
            // Weight distance is doubled and an italic mismatch adds 1, so weight always dominates
            // and italic only breaks ties. For bold italic (style 3), 700 upright scores 1 and 600
            // italic scores 200, so the upright face wins.
            int abs = (Math.abs(fontStyle2.getWeight() - i3) << 1) + (fontStyle2.isItalic() == z ? 0 : 1);
            // The strict comparison keeps the first of equally scored entries; an empty array
            // returns null.
            if (fontStyle == null || i2 > abs) {
                fontStyle = fontStyle2;
                i2 = abs;
            }
        }
        return fontStyle;
    }

    public static AlarmManager getAlarmManager(Context context) {
        // Goes through the application context, so the service lookup does not depend on the
        // caller's own context.
        return (AlarmManager) context.getApplicationContext().getSystemService(AlarmManager.class);
    }

    /**
     * Matches on the exact attribute name, ignoring namespace, and returns the first hit, or null
     * when none matches.
     */
    public static String getAttributeValue(XmlPullParser xmlPullParser, String str) {
        int attributeCount = xmlPullParser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            if (xmlPullParser.getAttributeName(i).equals(str)) {
                return xmlPullParser.getAttributeValue(i);
            }
        }
        return null;
    }

    public static String getFormattedDate(Context context, boolean z) {
        Locale locale = ClockUtils.getLocale(context);
        int i = R.string.full_wday_month_day_no_year;
        // z selects the abbreviated weekday and month pattern. getBestDateTimePattern then
        // reorders that skeleton for the locale before today's date is formatted and capitalised.
        if (z) {
            i = R.string.abbrev_wday_month_day_no_year;
        }
        String string = context.getString(i);
        return DialogFactory.capitalize(new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, string), locale).format(new Date()), locale);
    }

    public static CharSequence getClockText(TextClock textClock, boolean z, boolean z2) {
        CharSequence formatClock24;
        // f is the value handed to formatClock12; z2 true passes 0 instead of 0.4.
        float f = z2 ? 0.0f : 0.4f;
        if (textClock.is24HourModeEnabled()) {
            formatClock24 = ClockStyler.formatClock24(z, false);
        } else {
            formatClock24 = ClockStyler.formatClock12(z, f, null, 1, false);
        }
        Calendar calendar = Calendar.getInstance();
        // Fixes the time at 23:59 so the returned text depends only on the chosen pattern, not on
        // the current time.
        calendar.set(0, 0, 0, 23, 59);
        return DateFormat.format(formatClock24, calendar);
    }

    // Scale factor derived from the widget's minimum size relative to its reference size.
    public static float computeWidgetScale(Context context, DisplayMetrics displayMetrics, int i, int i2) {
        // Falls back to 1.0 when the manager, the options bundle or the reported minimum width is
        // missing; getInt returns 0 for an absent key.
        float f;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (appWidgetManager == null) {
            return 1.0f;
        }
        Bundle appWidgetOptions = appWidgetManager.getAppWidgetOptions(i);
        if (appWidgetOptions == null) {
            return 1.0f;
        }
        int i3 = appWidgetOptions.getInt("appWidgetMinWidth");
        if (i3 == 0) {
            return 1.0f;
        }
        // The minimum width in dp is turned into pixels and divided by a reference width of 300 dp
        // or 206 dp, truncated to whole pixels. For example, at density 2 with a minimum width of
        // 250: 500 / 412 ≈ 1.21.
        float widthScale = displayMetrics.density * i3 / (int) TypedValue.applyDimension(1, AlarmUtils.isWide() ? 300.0f : 206.0f, displayMetrics);
        int i4 = appWidgetOptions.getInt("appWidgetMinHeight");
        if (i4 == 0) {
            f = 1.0f;
        } else {
            // The same ratio for height against 170 dp or 129 dp. In the same example, a minimum
            // height of 110 gives 220 / 258 ≈ 0.85. A zero height gives 1.0, so the width ratio
            // alone decides whenever it is under 1.
            f = displayMetrics.density * i4 / (int) TypedValue.applyDimension(1, AlarmUtils.isWide() ? 170.0f : 129.0f, displayMetrics);
            if (AlarmUtils.isTablet()) {
                f *= 1.75f;
            }
        }
        // The smaller ratio is scaled by 0.83, giving about 0.71 in the example.
        float f8 = Math.min(widthScale, f) * 0.83f;
        // With a positive i2 the result is only capped at 1.0 and has no lower bound.
        if (i2 > 0) {
            return Math.min(f8, 1.0f);
        }
        // Otherwise the result is clamped to 0.45..1.6, or to 0.71..1.6 on tablets; the example's
        // 0.71 stays as is on a phone.
        float min = Math.min(f8, 1.6f);
        if (AlarmUtils.isTablet()) {
            return Math.max(min, 0.71f);
        }
        return Math.max(min, 0.45f);
    }

    /**
     * Maps single-bit values 1 to 512 to their bit position 0 to 9; for example, 64 gives 6. Any
     * other value is logged and returns 0, the same result as input 1.
     */
    public static int indexOfFlag(int i) {
        if (i == 1) {
            return 0;
        }
        if (i == 2) {
            return 1;
        }
        if (i == 4) {
            return 2;
        }
        if (i == 8) {
            return 3;
        }
        if (i == 16) {
            return 4;
        }
        if (i == 32) {
            return 5;
        }
        if (i == 64) {
            return 6;
        }
        if (i != 128) {
            if (i == 256) {
                return 8;
            }
            if (i == 512) {
                return 9;
            }
            DebugLogger.log(Messages.concat("type needs to be >= FIRST and <= LAST, type=", i));
            return 0;
        }
        return 7;
    }

    public static boolean isEndTagNamed(XmlPullParser xmlPullParser, String str) throws XmlPullParserException {
        // Event type 3 is END_TAG. The short-circuit means getName is only compared when the
        // parser is at an end tag.
        return xmlPullParser.getEventType() == 3 && xmlPullParser.getName().equals(str);
    }

    public static boolean isStartTagNamed(XmlPullParser xmlPullParser, String str) throws XmlPullParserException {
        // Event type 2 is START_TAG; the name is checked only when the parser is at a start tag.
        return xmlPullParser.getEventType() == 2 && xmlPullParser.getName().equals(str);
    }
}
