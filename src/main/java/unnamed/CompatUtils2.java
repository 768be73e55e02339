/*
 * Groups static helpers for views, window insets, tracing, widget counts, Vorbis header parsing,
 * temporary and memory-mapped font files, XML resource attributes and timer labels, along with
 * abstract show, hide, readiness, enabled-state and position hooks for subclasses. The helpers are
 * independent apart from shared static state: traceAvailable is cleared once suppressLayout proves
 * missing, and isTagEnabledMethod and traceTagValue cache the reflective trace lookup below
 * Android Q. parseVorbisComment relies on checkVorbisHeader to consume the header before reading
 * comments, and copyRawResourceToFile delegates the writing to copyStreamToFile.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.os.Trace;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.res.ComplexColorCompat;
import androidx.core.content.res.TypedArrayUtils;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.VorbisUtil;

import com.best.deskclock.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

public abstract class CompatUtils2 {

    public static boolean traceAvailable = true;
    /**
     * Filled by isTraceTagEnabled on its first successful lookup below Q, together with
     * traceTagValue, and reused on later calls.
     */
    public static Method isTagEnabledMethod;
    public static long traceTagValue;

    /**
     * On Q and later suppressLayout is called directly; on older releases the first
     * NoSuchMethodError clears traceAvailable so later calls skip the attempt. Passing true
     * suppresses layout.
     */
    public static void setLayoutTransitionsEnabled(ViewGroup viewGroup, boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            viewGroup.suppressLayout(enabled);
            return;
        }
        if (traceAvailable) {
            try {
                viewGroup.suppressLayout(enabled);
            } catch (NoSuchMethodError _e) {
                // The method is unavailable on this device; don't try again.
                traceAvailable = false;
            }
        }
    }

    /**
     * Stores the new count under a key built from the class's simple name, e.g. Foo_widget_count
     * for a class named Foo, and returns the change: 3 stored and 1 passed gives -2. Zero removes
     * the key, so a later read falls back to 0.
     */
    public static int updateWidgetCount(SharedPreferences prefs, Class<?> widgetClass, int newWidget) {
        final String widgetCountKey = widgetClass.getSimpleName() + "_widget_count";
        final int old = prefs.getInt(widgetCountKey, 0);
        if (newWidget == 0) {
            // Remove the preference entry when the last widget is removed
            prefs.edit().remove(widgetCountKey).apply();
        } else {
            prefs.edit().putInt(widgetCountKey, newWidget).apply();
        }
        return newWidget - old;
    }

    /**
     * Needs 7 bytes, the type byte plus six letters, and reads them in order, stopping at the
     * first mismatch, so the buffer position has moved past whatever was checked. When err is true
     * each failure returns false; otherwise it throws a ParserException.
     */
    public static boolean checkVorbisHeader(int headerType, ParsableByteArray buffer, boolean err) throws ParserException {
        if (buffer.bytesLeft() < 7) {
            if (err) return false;
            throw ParserException.createForMalformedContainer("too short header: " + buffer.bytesLeft(), null);
        }

        if (buffer.readUnsignedByte() != headerType) {
            if (err) return false;
            throw ParserException.createForMalformedContainer("expected header type " + Integer.toHexString(headerType), null);
        }

        // v, o, r, b, i, s.
        if (buffer.readUnsignedByte() != 0x76 || buffer.readUnsignedByte() != 0x6F
                || buffer.readUnsignedByte() != 0x72 || buffer.readUnsignedByte() != 0x62
                || buffer.readUnsignedByte() != 0x69 || buffer.readUnsignedByte() != 0x73) {
            if (err) return false;
            throw ParserException.createForMalformedContainer("expected characters 'vorbis'", null);
        }

        return true;
    }

    /**
     * Trace.beginSection rejects names longer than 127 characters, so a 200-character name is cut
     * to its first 127.
     */
    public static void beginTraceSection(String sectionName) {
        final var looksLegit = sectionName.length() > 127;
        Trace.beginSection(looksLegit ? sectionName.substring(0, 127) : sectionName);
    }

    /**
     * The stream is closed in finally whether or not copying succeeds, a failure to close is
     * ignored, and the result is whatever copyStreamToFile returns.
     */
    public static boolean copyRawResourceToFile(File file, Resources res, int id) {
        InputStream is = null;
        try {
            is = res.openRawResource(id);
            return copyStreamToFile(file, is);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // Ignore.
                }
            }
        }
    }

    /**
     * Truncates and overwrites the file in 1024-byte chunks until read returns -1. Disk writes are
     * allowed under StrictMode for this thread only while copying, and the previous policy is
     * restored in finally even after an IOException, which is logged and turns into false.
     */
    public static boolean copyStreamToFile(File file, InputStream is) {
        int read;
        byte[] buffer = new byte[1024];
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file, false);
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // Ignore.
                }
            }
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }

    /**
     * The padding is captured here, at call time, and handed with func to the insets listener. If
     * the view is already attached, insets are requested at once; otherwise an attach-state
     * listener is added instead.
     */
    public static void applyWindowInsets(View view, ViewBinder func) {
        // Record the view's initial padding.
        final var initialPadding = view.getPaddingStart();
        final var initialPaddingTop = view.getPaddingTop();
        final var initialPaddingEnd = view.getPaddingEnd();
        final var initialPaddingBottom = view.getPaddingBottom();

        final var initialPaddings = new InitialPadding();
        initialPaddings.start = initialPadding;
        initialPaddings.top = initialPaddingTop;
        initialPaddings.end = initialPaddingEnd;
        initialPaddings.bottom = initialPaddingBottom;

        final var moo = new PaddingInsetsListener(func, initialPaddings, (byte) 24);
        ViewCompat.setOnApplyWindowInsetsListener(view, moo);
        if (view.isAttachedToWindow()) {
            view.requestApplyInsets();
        } else {
            view.addOnAttachStateChangeListener(new AttachStateListener((byte) 1));
        }
    }

    /**
     * Uses the display density, e.g. 16 dp becomes 32 px at density 2.0.
     */
    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Only looks inside direct children, each of which may match itself or one of its descendants
     * by id; the parent itself is never matched, and a parent that is not a ViewGroup yields null.
     */
    public static View findViewInChildren(View parent, int id) {
        if (!(parent instanceof final ViewGroup group)) return null;

        for (var i = 0; i < group.getChildCount(); i++) {
            final var child = group.getChildAt(i);
            final var res = child.findViewById(id);
            if (res != null) return res;
        }

        return null;
    }

    /**
     * absTime is taken in seconds: 90 gives 1:30 and 600 gives 10:00, as minutes under 10 are not
     * zero-padded. The sign prefix is "- " or "+ ". manualNumber is empty when res is 0, uses res
     * with minutes alone when seconds are 0, and strRes with minutes and seconds otherwise.
     */
    public static CustomTimeText buildCustomTimeLabel(Context context, Locale locale, long absTime, boolean negative, int res, int strRes) {
        final var zero = absTime == 0L;

        final var minutes = absTime / 60L;
        final var seconds = absTime % 60L;
        final var format = minutes < 10L ? "%d:%02d" : "%02d:%02d";
        final var abs = String.format(locale, format, minutes, seconds);
        final var signPrefix = negative ? "- " : "+ ";
        final var absMsg = signPrefix + context.getString(R.string.timer_add_remove_custom_time, abs);

        String manualNumber;
        if (res == 0) {
            manualNumber = "";
        } else if (seconds == 0L) {
            manualNumber = context.getString(res, String.valueOf(minutes));
        } else {
            manualNumber = context.getString(strRes, String.valueOf(minutes), String.valueOf(seconds));
        }

        return new CustomTimeText(zero, absMsg, manualNumber);
    }

    public static int resolveAttrResourceId(Context context, int attr, int fallbackAttr) {
        final var outValue = new TypedValue();
        final var theme = context.getTheme();
        theme.resolveAttribute(attr, outValue, true);
        // Returns attr itself, not the resolved resource id, when the theme resolves it to a
        // resource; otherwise fallbackAttr.
        return outValue.resourceId != 0x0 ? attr : fallbackAttr;
    }

    /**
     * Prefers the android.R.id.content container; otherwise returns the root view when it is a
     * ViewGroup other than the given view, and null in every other case.
     */
    public static ViewGroup findContentRoot(View context) {
        final var rootView = context.getRootView();
        final var contentRoot = (ViewGroup) rootView.findViewById(android.R.id.content);
        if (contentRoot != null) {
            return contentRoot;
        }

        // Fall back to the root view itself when it is another ViewGroup.
        return (rootView != context && rootView instanceof ViewGroup) ? (ViewGroup) rootView : null;
    }

    /**
     * Acts only when the attribute is present in the android namespace. A color-typed value goes
     * to TypedArrayUtils with that color as default; any other value is inflated as a resource
     * with the theme, a failure is logged, and a null result falls through to the final lookup
     * whose default is 0.
     */
    public static ComplexColorCompat loadComplexColor(TypedArray tintTypedArray, XmlPullParser parser, Resources.Theme theme, String name, int index) {
        final var lookupAttr = "http://schemas.android.com/apk/res/android";
        if (parser.getAttributeValue(lookupAttr, name) != null) {
            var elseTvType = 0;

            final var tvValue = new TypedValue();
            tintTypedArray.getValue(index, tvValue);
            final var isColorType = tvValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
                    && tvValue.type <= TypedValue.TYPE_LAST_COLOR_INT;

            if (!isColorType) {
                final var tintId = tintTypedArray.getResourceId(index, elseTvType);

                final var tintRes = tintTypedArray.getResources();
                ComplexColorCompat complexColor = null;
                try {
                    complexColor = ComplexColorCompat.inflate(tintRes, tintId, theme);
                } catch (final Exception _e) {
                    Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", _e);
                }

                if (complexColor != null) {
                    return complexColor;
                }
            } else {
                elseTvType = tvValue.data;
                return TypedArrayUtils.getNamedComplexColor(tintTypedArray, parser, theme, name, index, elseTvType);
            }
        }

        return TypedArrayUtils.getNamedComplexColor(tintTypedArray, parser, theme, name, index, 0x0);
    }

    /**
     * Reads the string only when the android-namespace attribute exists in the XML, returning null
     * otherwise.
     */
    public static String getStringAttribute(TypedArray typedArray, XmlResourceParser parser, String attrName, int index) {
        final var ns = "http://schemas.android.com/apk/res/android";
        if (parser.getAttributeValue(ns, attrName) != null) {
            return typedArray.getString(index);
        } else {
            return null;
        }
    }

    /**
     * Creates a new empty file in the cache directory whose name starts with ".font". Returns null
     * on failure.
     */
    public static File createTempFontFile(Context context) {
        final var cacheDir = context.getCacheDir();

        if (cacheDir == null) {
            return null;
        }
        // Process and thread ids keep concurrent callers apart; names run from the prefix plus 0
        // to the prefix plus 99.
        final var prefix = ".font" + android.os.Process.myPid() + '-' + android.os.Process.myTid() + '-';

        // Give up after 100 attempts.
        for (var i = 0; i < 100; ++i) {
            final var file = new File(cacheDir, prefix + i);
            try {
                // createNewFile returns false when the name is taken, so the loop moves to the
                // next index; an IOException does the same.
                if (file.createNewFile()) {
                    return file;
                }
            } catch (final IOException _e) {
                // Continue
            }
        }
        return null;
    }

    public static boolean hasAttribute(XmlPullParser rssParser, String attrName) {
        final var ns = "http://schemas.android.com/apk/res/android";
        return rssParser.getAttributeValue(ns, attrName) != null;
    }

    /**
     * Counts the bits needed to hold a positive value, e.g. 5 (binary 101) gives 3; zero and
     * negative inputs give 0 because the loop never runs.
     */
    public static int bitLength(int uint32) {
        var length = 0x0;
        while (uint32 > 0x0) {
            uint32 >>>= 0x1;
            length++;
        }
        return length;
    }

    public void onUpdate(boolean date) {}

    public abstract void onShow();

    public abstract void onHide();

    public abstract boolean isReady();

    public abstract void setEnabledState(boolean enabled);

    public abstract void setPosition(int value);

    /**
     * On Q and later the public Trace.isEnabled() answers directly. Below Q the TRACE_TAG_APP
     * field and isTagEnabled method are looked up once and cached in the static fields. An
     * exception thrown by isTagEnabled itself is rethrown, unwrapped when it is a
     * RuntimeException; any other reflection failure is logged and reported as false.
     */
    public static boolean isTraceTagEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            return Trace.isEnabled();
        try {
            if (isTagEnabledMethod == null) {
                final var clazz = Trace.class;
                final var traceTagAppLong = clazz.getField("TRACE_TAG_APP");
                traceTagValue = (long) traceTagAppLong.get(null);
                isTagEnabledMethod = clazz.getMethod("isTagEnabled", long.class);
            }

            return (boolean) isTagEnabledMethod.invoke(null, traceTagValue);
        } catch (final Exception e) {
            if (e instanceof InvocationTargetException) {
                final Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            }
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
            return false;
        }
    }

    public static boolean isNextAlarmDisplayed(SharedPreferences preferences) {
        // A missing key counts as displayed.
        return preferences.getBoolean("key_digital_widget_display_next_alarm", true);
    }

    /**
     * Open the file specified by the uri and map it into memory as a read-only ByteBuffer.
     */
    public static MappedByteBuffer mapFontFile(Context context, Uri fontFileUri) {
        final var target = "r";
        // Both the descriptor and the input stream are closed by try-with-resources; a mapping
        // stays valid after its channel closes, so the returned buffer remains usable. A null
        // descriptor or any IOException yields null.
        try (final var parcelFileDescriptor = context.getContentResolver().openFileDescriptor(fontFileUri, target, null)) {
            if (parcelFileDescriptor == null) {
                return null;
            }

            try (final var inputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor())) {
                final var channel = inputStream.getChannel();
                final var size = channel.size();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (final IOException _e) {
            return null;
        }
    }

    /**
     * Returns a TypedArray. If theme is not null, uses the theme values to create the new one.
     */
    public static TypedArray obtainAttributes(Resources res, Resources.Theme theme, AttributeSet attrs, int[] attrsId) {
        // A non-null theme resolves attributes through it with no default style attribute or
        // resource.
        return theme == null ? res.obtainAttributes(attrs, attrsId) : theme.obtainStyledAttributes(attrs, attrsId, 0, 0);
    }

    /**
     * Parses a PorterDuff.Mode from a tintMode attribute's enum value.
     */
    public static PorterDuff.Mode parsePorterDuffMode(int tintModeValue, PorterDuff.Mode defaultMode) {
        // Unlisted values, e.g. 4, fall back to defaultMode; 14 gives MULTIPLY.
        final var mode = switch (tintModeValue) {
            case 3 -> PorterDuff.Mode.SRC_OVER;
            case 5 -> PorterDuff.Mode.SRC_IN;
            case 9 -> PorterDuff.Mode.SRC_ATOP;
            case 14 -> PorterDuff.Mode.MULTIPLY;
            case 15 -> PorterDuff.Mode.SCREEN;
            case 16 -> PorterDuff.Mode.ADD;
            default -> defaultMode;
        };
        return mode;
    }

    /**
     * Reads the 33-bit clock value of the packet at {@code offset} if its header carries the id
     * {@code limit}; otherwise returns -9223372036854775807L.
     */
    public static long parseFrameHeader(ParsableByteArray data, int offset, int limit) {
        // Positions the buffer at offset first, so each length check counts bytes from there.
        data.setPosition(offset);
        if (data.bytesLeft() < 5) {
            return -9223372036854775807L;
        }

        // Verify header contents.
        final var mi = data.readInt();
        // Rejects the packet when bit 0x800000 is set, when the 13 bits under mask 0x1FFF00 differ
        // from limit, or when bit 0x20 is clear. Only if those pass is the next byte read and
        // required to be at least 7, followed by at least 7 more bytes for the flags byte and six
        // value bytes.
        if ((mi & 0x800000) != 0 || ((mi & 0x1FFF00) >> 8) != limit || (mi & 0x20) == 0 || data.readUnsignedByte() < 7
                || data.bytesLeft() < 7) {
            return -9223372036854775807L;
        }

        final var fields = data.readUnsignedByte();
        if ((fields & 0x10) != 0x10) {
            // Flag 0x10 must be set.
            return -9223372036854775807L;
        }

        byte[] picDuration = new byte[6];
        data.readBytes(picDuration, 0, picDuration.length);

        // Assembles 33 bits from the first four bytes and the top bit of the fifth; the sixth is
        // read but not used. For bytes 00 00 00 01 80 the result is (1 << 1) | 1 = 3.
        final var frameDurationNumerator = ((long) (picDuration[0] & 0xFF) << 25)
                | ((long) (picDuration[1] & 0xFF) << 17) | ((long) (picDuration[2] & 0xFF) << 9)
                | ((long) (picDuration[3] & 0xFF) << 1) | ((long) (picDuration[4] & 0xFF) >> 7);

        return frameDurationNumerator;
    }

    public static VorbisUtil.CommentHeader parseVorbisComment(ParsableByteArray comment, boolean isFirstHeader, boolean reqFramingBit) throws ParserException {
        if (isFirstHeader) {
            // With err false, a wrong type or missing "vorbis" throws instead of returning false,
            // and a match leaves the buffer just past the header.
            checkVorbisHeader(3, comment, false);
        }

        final var vendorSnel = (int) comment.readLittleEndianUnsignedInt();
        // The vendor string is read only to advance past it.
        comment.readString(vendorSnel, StandardCharsets.UTF_8);
        final var listLength = comment.readLittleEndianUnsignedInt();
        // Each entry needs at least a 4-byte length, so with 20 bytes left at most 5 entries are
        // accepted; this bounds the array allocated next.
        if (listLength > comment.bytesLeft() / 4) {
            throw ParserException.createForMalformedContainer("invalid comment list length: " + listLength, null);
        }
        final var a1 = new String[(int) listLength];
        for (var i = 0; i < listLength; i++) {
            final var snel = (int) comment.readLittleEndianUnsignedInt();
            a1[i] = comment.readString(snel, StandardCharsets.UTF_8);
        }

        // The framing byte is read only when reqFramingBit is true.
        if (reqFramingBit && (comment.readUnsignedByte() & 0x1) == 0) {
            throw ParserException.createForMalformedContainer("framing bit expected to be set", null);
        }

        // Only the comment strings are kept; vendor and length are passed as null and 0.
        return new VorbisUtil.CommentHeader(null, a1, 0);
    }

    /**
     * Clears the decor view's stable, hide-navigation and fullscreen layout flags when
     * {@code isLight} is true, and sets them otherwise.
     */
    public static void setLightStatusBar(Window w, boolean isLight) {
        // From R on, both branches make the same setDecorFitsSystemWindows call with isLight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowCompat.setDecorFitsSystemWindows(w, isLight);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(w, isLight);
        } else {
            final var decorView = w.getDecorView();
            final var decorViewSystemUiVisibility = decorView.getSystemUiVisibility();
            final var flags = 0x700;
            // For example, with isLight true visibility 0x701 becomes 0x001; with isLight false
            // 0x000 becomes 0x700.
            final var updatedSystemUiVisibility = isLight ? (decorViewSystemUiVisibility & ~flags)
                    : (decorViewSystemUiVisibility | flags);
            decorView.setSystemUiVisibility(updatedSystemUiVisibility);
        }
    }


}
