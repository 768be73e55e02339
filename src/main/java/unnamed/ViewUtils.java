/*
 * Collects static helpers that the clock app's views, media parsing and navigation call directly,
 * plus abstract layout hooks and a main-thread callback for subclasses. Theme attributes are
 * resolved to colors, TextViews get padding, line spacing, autosize and text-direction settings,
 * and views are dimmed by color filters driven by a 0–100 percentage that the battery, screensaver
 * and date binders share. The MP4 metadata readers consume a ParsableByteArray in order, reading a
 * size and a type before any payload, and log and return null or -1 when the layout does not
 * match. Shared state is limited to a per-thread scratch array for color math and a static weak
 * reference set when an alert timeout is configured.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.icu.text.DecimalFormatSymbols;
import android.hardware.display.DisplayManager;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.ColorUtils;
import androidx.core.text.PrecomputedTextCompat;
import androidx.core.widget.AutoSizeableTextView;
import androidx.core.widget.TextViewCompat;
import androidx.core.widget.TintableCompoundDrawablesView;
import androidx.customview.poolingcontainer.PoolingContainer;
import androidx.lifecycle.SavedStateHandle;
import androidx.media3.common.Format;
import androidx.media3.common.Metadata;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;
import androidx.media3.container.MdtaMetadataEntry;
import androidx.media3.container.Mp4Box;
import androidx.media3.extractor.metadata.id3.ApicFrame;
import androidx.media3.extractor.metadata.id3.CommentFrame;
import androidx.media3.extractor.metadata.id3.Id3Frame;
import androidx.media3.extractor.metadata.id3.TextInformationFrame;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.common.collect.UnmodifiableListIterator;

import kotlin.collections.MapsKt;
import kotlin.collections.builders.MapBuilder;
import kotlin.jvm.internal.Intrinsics;

import com.best.deskclock.R;
import com.best.deskclock.uicomponents.AnalogClock;
import com.best.deskclock.uicomponents.AutoSizingTextClock;

import java.lang.ref.WeakReference;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.Objects;
import java.util.RandomAccess;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.TimeUnit;

public abstract class ViewUtils {

    /**
     * Set by configureAlertTimeout to the holder it configures; being weak, it does not by itself
     * keep that holder reachable.
     */
    public static WeakReference activityRef;

    /**
     * Per-thread scratch array of three doubles, created lazily by isLightColor, so repeated calls
     * on one thread reuse it and no two threads share it.
     */
    private static final ThreadLocal TEMP_ARRAY = new ThreadLocal();

    /**
     * Returns null when the attribute is not defined in the context's theme; otherwise returns the
     * color produced by resolveColor.
     */
    public static Integer resolveThemeColor( Context context, int themeAttrId ) {
        final TypedValue typedValue = MaterialAttributes.resolve(context.getTheme() , themeAttrId);
        return typedValue != null ? resolveColor(context, typedValue) : null;
    }

    /**
     * A non-zero resourceId means the attribute points at a color resource, which is looked up
     * through the context. Otherwise data already holds the packed ARGB value, as it does for a
     * literal color.
     */
    public static int resolveColor(Context context , TypedValue typedValue)
    {
        if (typedValue.resourceId != 0) return context.getColor(typedValue.resourceId);
        else return typedValue.data;
    }

    /**
     * Prefers a referenced resource, so a full state list is returned. A literal color becomes a
     * single-state list, but a literal value of 0 (fully transparent) is treated like an
     * unresolved attribute and yields null.
     */
    public static ColorStateList resolveThemeColorStateList( Context context, int themeAttrId) {
        final TypedValue typedValue = MaterialAttributes.resolve( context.getTheme() , themeAttrId);

        if (typedValue != null)
        {
            if (typedValue.resourceId != 0) return ResourceHelper.getColorStateList(context, typedValue.resourceId);
            else if (typedValue.data != 0) return ColorStateList.valueOf(typedValue.data);
        }
        return null;
    }

    /**
     * Default no-op hook that postOnMainThread invokes; subclasses override it to receive the
     * posted value.
     */
    public void onCodeReceived( int code ) {}

    /**
     * The value is always posted, even when the caller is already on the main thread, so
     * onCodeReceived runs on a later pass of the main looper rather than inside this call.
     */
    public final void postOnMainThread(final int length)
    {
        final Handler handler = new Handler(Looper.getMainLooper() );
        handler.post(() -> onCodeReceived(length));
    }

    /**
     * Only API 26 and 27 get the TextViewCompat wrapper. Other versions, and a null callback, pass
     * through unchanged, and unwrapActionModeCallback recovers the inner callback from a wrapper.
     */
    public static ActionMode.Callback wrapActionModeCallback( ActionMode.Callback callback , TextView boundTextView) {

        if ( isSdkAtLeast(26)
                && !isSdkAtLeast(28)
                && callback != null )
            return TextViewCompat.wrapCustomSelectionActionModeCallback(boundTextView, callback);
        else
            return callback;
    }

    public static ActionMode.Callback unwrapActionModeCallback( ActionMode.Callback callback )
    {
        return TextViewCompat.unwrapCustomSelectionActionModeCallback(callback);
    }

    // frame counts and duration
    public static long getOpusPacketDurationNanos( byte header, byte secondHeader )
    {
        // The frame count comes from the low two bits: 0 gives one frame, 1 or 2 give two, and 3
        // reads the count from the low six bits of the second byte. Example: header 0x78 gives
        // code 0 and config 15, so one frame; config 15 is at least 12, so the length is 10000 <<
        // (15 & 1) = 20000, and that is the result.
        int headerByte = header & 0xFF;
        int frame = header & 3;

        int frames = frame != 0 ? frame != 1 && frame != 2 ? secondHeader & 0x3F : 2 : 1;

        // Shifting the masked value keeps the config in 0..31; shifting the signed byte would give
        // negative configs for header bytes of 0x80 and above.
        int audioFrame = headerByte >> 3;
        int configLow = audioFrame & 3;

        // Configs 16–31 give 2500 shifted by the low two bits (2500 to 20000). Configs 12–15 give
        // 10000 or 20000 depending on the lowest bit. Configs 0–11 give 10000, 20000 or 40000,
        // except that low bits of 3 give 60000.
        return (long) frames * (audioFrame >= 16
                ? 2500 << configLow
                : audioFrame >= 12 ? 10000 << (audioFrame & 1)
                : configLow == 3 ? 60000 : 10000 << configLow);
    }

    /**
     * Tries the framework's own parent lookup first, then falls back to getParentActivityName on
     * the host's component. A lookup failure for the host itself is rethrown as
     * IllegalArgumentException. A manifest parent that cannot be found is logged and yields null,
     * as does an activity that has no parent.
     */
    public static Intent getNavigationParentIntent( android.app.Activity host )
    {
        Intent parentIntent = host.getParentActivityIntent();

        if ( parentIntent != null ) return parentIntent;
        else
        {
            String parentName;
            try { parentName = getParentActivityName( host, host.getComponentName() ); }
            catch (PackageManager.NameNotFoundException e) { throw new IllegalArgumentException(e); }
            if ( parentName == null ) return null;
            else
            {
                // The ComponentName is built with the host as context, so the parent name is
                // resolved in the host's package. A parent with no parent of its own is treated as
                // a root and gets a main-launcher intent; any other parent gets a plain component
                // intent.
                ComponentName target = new ComponentName( host, parentName );

                try
                {
                    String grandParentName = getParentActivityName( host, target );
                    return grandParentName == null ? Intent.makeMainActivity( target ) : new Intent().setComponent( target );
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentName + "' in manifest");
                    return null;
                }
            }
        }
    }

    // throws NameNotFoundException
    public static Intent getParentIntent( android.app.Activity host, ComponentName componentName ) throws PackageManager.NameNotFoundException
    {
        // Resolves like the fallback in getNavigationParentIntent, but for any component. The
        // parent is placed in that component's own package, and lookup failures propagate to the
        // caller instead of being logged.
        String parentName = getParentActivityName( host, componentName );
        if ( parentName == null ) return null;
        else
        {
            ComponentName target = new ComponentName( componentName.getPackageName(), parentName );

            String grandParentName = getParentActivityName( host, target );
            return grandParentName == null ? Intent.makeMainActivity( target ) : new Intent().setComponent( target );
        }
    }

    // throws NameNotFoundException
    public static String getParentActivityName( Context context, ComponentName componentName  ) throws PackageManager.NameNotFoundException
    {
        // getActivityInfo throws NameNotFoundException when the component is not installed, and
        // the caller decides whether that becomes an exception or a null.
        PackageManager pm = context.getPackageManager();

        ActivityInfo activityInfo = isSdkAtLeast(29)
                ? pm.getActivityInfo(componentName, 269222528 )
                : isSdkAtLeast(24)
                ? pm.getActivityInfo(componentName, 787072 )
                : pm.getActivityInfo(componentName, 640 );

        // The manifest parentActivityName attribute wins. The support meta-data key is read only
        // when that attribute is absent and meta-data exists.
        String parent = activityInfo.parentActivityName;

        if ( parent != null ) return parent;
        else if ( activityInfo.metaData == null ) return null;
        else
        {
            parent = activityInfo.metaData.getString("android.support.PARENT_ACTIVITY");

            // A name starting with '.' is relative to this context's package, so ".Main" in
            // package "a.b" becomes "a.b.Main". Any other name is returned as written.
            return parent == null ? null : parent.charAt(0) == '.' ? context.getPackageName() + parent : parent;
        }
    }

    /**
     * Checks the current process only. Returns 0 when granted, -1 when the runtime permission is
     * denied or no package can be found, and -2 when the permission is granted but its associated
     * app op is not allowed. A permission with no app op skips the op check and returns 0 as soon
     * as checkPermission passes.
     */
    public static int checkPermission( Context context, String permission )
    {
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();

        // -1 is PackageManager.PERMISSION_DENIED; any other result counts as granted.
        if ( context.checkPermission( permission, pid, uid ) != -1 )
        {
            String op = AppOpsManager.permissionToOp( permission );
            if ( op != null )
            {
                // The first package registered for this uid is used only when the context reports
                // no package name. In that case it cannot equal context.getPackageName(), so the
                // noteProxyOpNoThrow branch below is taken.
                if ( packageName == null )
                {
                    String[] packagesForUid = context.getPackageManager().getPackagesForUid( uid );
                    if ( packagesForUid == null || packagesForUid.length <= 0 ) return -1;
                    packageName = packagesForUid[0];
                }

                int currentUid = android.os.Process.myUid();
                String currentPackageName = context.getPackageName();
                int mode;

                // checking on behalf of this app itself
                if ( currentUid == uid && Objects.equals( currentPackageName, packageName ) )
                {
                    // On API 29 and above, the op is first checked for the Binder calling uid.
                    // Only if that check allows it (mode 0) is it checked again for this uid with
                    // the op package name, so both checks must allow it. A missing AppOpsManager
                    // yields mode 1, which counts as not allowed.
                    if ( Build.VERSION.SDK_INT >= 29 )
                    {
                        AppOpsManager appOpsManager = context.getSystemService( AppOpsManager.class );
                        int callingUid = Binder.getCallingUid();
                        mode = appOpsManager == null ? 1 : appOpsManager.checkOpNoThrow( op, callingUid, packageName );

                        if ( mode == 0 )
                        {
                            String opPackageName = context.getOpPackageName();
                            mode = appOpsManager != null ? appOpsManager.checkOpNoThrow( op, uid, opPackageName ) : 1;
                        }
                    }
                    else
                    {
                        mode = context.getSystemService( AppOpsManager.class ).noteProxyOpNoThrow( op, packageName );
                    }
                }
                else
                {
                    mode = context.getSystemService( AppOpsManager.class ).noteProxyOpNoThrow( op, packageName );
                }

                // Any mode other than 0, AppOpsManager.MODE_ALLOWED, maps to -2, including the
                // default mode.
                if ( mode != 0 ) return -2;
            }
            return 0;
        }
        return -1;
    }

    /**
     * Used by the padding and line-height setters. Zero is allowed; a negative value throws with
     * no message.
     */
    public static void checkNonNegative( int length )
    {
        if (length < 0) throw new IllegalArgumentException();
    }

    /**
     * For example, value -5 with name "count" throws "count (-5) must be >= 0".
     */
    public static void checkNonNegativeLong( long value , String valueName )
    {
        if ( value < 0L ) throw new IllegalArgumentException( valueName + " (" + value + ") must be >= 0" );
    }

    /**
     * Throws a NullPointerException carrying nullPointerErrMsg when value is null; otherwise
     * returns normally.
     */
    public static void checkNotNull( Object value , String nullPointerErrMsg )
    {
        if ( value == null ) Intrinsics.throwJavaNpe( nullPointerErrMsg );
    }

    /**
     * Passing false means an exact result was required but rounding would have been needed, so it
     * throws ArithmeticException.
     */
    public static void checkRounding( boolean rounding )
    {
        if (!rounding) throw new ArithmeticException( "mode was UNNECESSARY, but rounding was necessary" );
    }

    /**
     * Enables uniform auto-sizing from 12 up to maxTextSize in steps of stepGranularity. The unit
     * argument 2 is TypedValue.COMPLEX_UNIT_SP, so all three values are in sp. Below API 27 only
     * AutoSizeableTextView implementations change; other TextViews are left as they are.
     */
    public static void setAutoSizeRange( TextView textView, int maxTextSize, int stepGranularity) {

        if ( isSdkAtLeast( 27 ) ) textView.setAutoSizeTextTypeUniformWithConfiguration( 12, maxTextSize, stepGranularity, 2 );
        else if ( textView instanceof AutoSizeableTextView)
            ((AutoSizeableTextView) textView).setAutoSizeTextTypeUniformWithConfiguration( 12 , maxTextSize, stepGranularity, 2);
    }

    /**
     * A null textView throws before any branch. From API 24 the platform tint is used. Before
     * that, only views implementing TintableCompoundDrawablesView are tinted, and other views keep
     * untinted drawables without any error.
     */
    public static void setCompoundDrawableTint( TextView textView, ColorStateList tint ) {
        Objects.requireNonNull(textView);

        if ( isSdkAtLeast( 24 ) ) textView.setCompoundDrawableTintList(tint);
        else if (textView instanceof TintableCompoundDrawablesView)
            ((TintableCompoundDrawablesView)textView).setSupportCompoundDrawablesTintList(tint);
    }

    /**
     * Sets the bottom padding so the gap from the last baseline to the view's bottom equals
     * verticalPadding. The font's bottom (with font padding) or its descent is subtracted, so
     * verticalPadding 20 with descent 5 gives bottom padding 15. When verticalPadding does not
     * exceed that metric, padding is left unchanged.
     */
    public static void setFontPaddingBottom( TextView textView, int verticalPadding )
    {
        checkNonNegative(verticalPadding);

        TextPaint textPaint = textView.getPaint();
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();

        int fontMetricsBottom = textView.getIncludeFontPadding() ? fontMetricsInt.bottom : fontMetricsInt.descent;

        if ( verticalPadding > Math.abs(fontMetricsBottom))
        {
            int paddingLeft = textView.getPaddingLeft();
            textView.setPadding( paddingLeft, textView.getPaddingTop(), textView.getPaddingRight(), verticalPadding - fontMetricsBottom );
        }
    }

    /**
     * API 28 and above delegate to setFirstBaselineToTopHeight. Otherwise top and ascent are
     * negative, so verticalPadding + top is the space left above the font: verticalPadding 40 with
     * ascent -30 gives top padding 10. A value not larger than the metric's magnitude leaves
     * padding unchanged.
     */
    public static void setFontPaddingTop( TextView textView, int verticalPadding )
    {
        checkNonNegative(verticalPadding);

        if ( isSdkAtLeast( 28 ) ) textView.setFirstBaselineToTopHeight( verticalPadding );
        else
        {
            TextPaint textPaint = textView.getPaint();
            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();

            int fontMetricsTop = textView.getIncludeFontPadding() ? fontMetricsInt.top : fontMetricsInt.ascent;

            if ( verticalPadding > Math.abs( fontMetricsTop ))
            {
                int paddingLeft = textView.getPaddingLeft();
                textView.setPadding( paddingLeft, verticalPadding + fontMetricsTop, textView.getPaddingRight(), textView.getPaddingBottom() );
            }
        }
    }

    /**
     * getFontMetricsInt(null) returns the font's natural line spacing, and the difference is
     * applied as extra spacing with multiplier 1. Example: a 60 px target against a natural 47 px
     * adds 13 px per line. A target equal to the natural height changes nothing, and a smaller
     * target gives negative extra spacing.
     */
    public static void setLineSpacingPx( TextView textView , int lineHeightInPx )
    {
        checkNonNegative(lineHeightInPx);

        int expectedLineHeight = textView.getPaint().getFontMetricsInt(null);

        if (lineHeightInPx != expectedLineHeight)
        {
            textView.setLineSpacing( lineHeightInPx - expectedLineHeight , 1f );
        }
    }

    /**
     * Computes byteCount * 8,000,000 / durationUs, rounded half up, with Util.scaleLargeValue
     * avoiding intermediate overflow. Example: 1,000,000 bytes with durationUs 4,000,000 gives
     * 2,000,000. Zero or negative inputs, a zero result, and any result above Integer.MAX_VALUE
     * all return -2147483647.
     */
    public static int computeRate( long byteCount , long durationUs )
    {
        if ( byteCount > 0L && durationUs > 0L )
        {
            long bitrate = Util.scaleLargeValue(
                    byteCount
                    , 8000000L
                    , durationUs
                    , RoundingMode.HALF_UP
            );
            if ( bitrate > 0L && bitrate <= 2147483647L ) return (int) bitrate;
        }
        return -2147483647;
    }

    /**
     * Lengths are summed in a long, so a total that overflows int is caught by checkArgument
     * instead of wrapping. Arrays of 2 and 3 elements give one array of 5, in argument order. No
     * arguments give an empty array, and a null element array throws NullPointerException.
     */
    public static long[] concat( long[]... arrays )
    {
        long total = 0L;
        for ( long[] array : arrays ) total += (long) array.length;

        int length = (int) total;
        Preconditions.checkArgument( total == length, "the total number of elements (%s) in the arrays must fit in an int", total );

        long[] result = new long[length];
        int offset = 0;
        for ( long[] array : arrays )
        {
            System.arraycopy( array, 0, result, offset, array.length );
            offset += array.length;
        }
        return result;
    }

    /**
     * Returns Guava's live intersection view, so later changes to either set show through, and
     * iteration follows set1's order. Null arguments are rejected with their names as messages.
     */
    public static Sets.SetView createFilterSource( Set set1, Set set2 )
    {
        Preconditions.checkNotNull(set1, "set1");
        Preconditions.checkNotNull(set2, "set2");
        return Sets.intersection(set1, set2);
    }

    public static boolean isSdkAtLeast( int sdkVersion ) {
        return Build.VERSION.SDK_INT >= sdkVersion;
    }

    /**
     * From API 28 the TextView's own metrics params are wrapped directly. Earlier versions rebuild
     * them from a copy of the paint plus the break strategy, hyphenation frequency and the text
     * direction chosen below, so later changes to the view's paint do not affect the result.
     */
    public static PrecomputedTextCompat.Params createStaticLayoutBuilder(TextView textViewProxy)
    {
        PrecomputedTextCompat.Params builder;
        if (isSdkAtLeast(28)) builder = new PrecomputedTextCompat.Params( textViewProxy.getTextMetricsParams() );
        else
        {
            TextPaint textPaint = new TextPaint(textViewProxy.getPaint());
            // FIRSTSTRONG_LTR is the starting heuristic. A password field always uses LTR,
            // whatever the view's direction settings say.
            TextDirectionHeuristic textDir = TextDirectionHeuristics.FIRSTSTRONG_LTR;
            int breakStrat = textViewProxy.getBreakStrategy();
            int hyphenFreq = textViewProxy.getHyphenationFrequency();

            if ( textViewProxy.getTransformationMethod() instanceof PasswordTransformationMethod )
            {
                textDir = TextDirectionHeuristics.LTR;
            }
            else if ( isSdkAtLeast(28) && (textViewProxy.getInputType() & 15) == 3 )
            {
                String[] digits = DecimalFormatSymbols.getInstance( textViewProxy.getTextLocale() ).getDigitStrings();
                byte dir = Character.getDirectionality( digits[0].codePointAt( 0 ) );

                textDir = dir != Character.DIRECTIONALITY_RIGHT_TO_LEFT && dir != Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                        ? TextDirectionHeuristics.LTR : TextDirectionHeuristics.RTL;
            }
            else
            {
                // TEXT_DIRECTION_INHERIT, TEXT_DIRECTION_FIRST_STRONG and any unlisted value reach
                // the default branch. That branch switches to FIRSTSTRONG_RTL only for an RTL
                // layout and otherwise keeps FIRSTSTRONG_LTR.
                boolean isRtl = false;
                if ( textViewProxy.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ) isRtl = true;
                int textDirection = textViewProxy.getTextDirection();
                switch (textDirection) {
                    default:
                        if (isRtl) textDir = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        break;
                    case View.TEXT_DIRECTION_ANY_RTL:
                        textDir = TextDirectionHeuristics.ANYRTL_LTR;
                        break;
                    case View.TEXT_DIRECTION_LTR:
                        textDir = TextDirectionHeuristics.LTR;
                        break;
                    case View.TEXT_DIRECTION_RTL:
                        textDir = TextDirectionHeuristics.RTL;
                        break;
                    case View.TEXT_DIRECTION_LOCALE:
                        textDir = TextDirectionHeuristics.LOCALE;
                        break;
                    case View.TEXT_DIRECTION_FIRST_STRONG_LTR:
                        textDir = TextDirectionHeuristics.FIRSTSTRONG_LTR;
                        break;
                    case View.TEXT_DIRECTION_FIRST_STRONG_RTL:
                        textDir = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        break;
                }
            }

            builder = new PrecomputedTextCompat.Params.Builder(textPaint).setTextDirection(textDir).setBreakStrategy(breakStrat).setHyphenationFrequency(hyphenFreq).build();
        }

        return builder;
    }

    // true when the color's relative luminance (Y of CIE XYZ) is above 50%
    public static boolean isLightColor( int color )
    {
        // Only the exact value 0 short-circuits to false; any other color has its alpha ignored.
        // Each sRGB channel is linearized and mixed into X, Y and Z on a 0–100 scale in the
        // thread's scratch array, and only Y is compared. Example: grey 0x808080 linearizes to
        // about 0.216 per channel, so Y is about 21.6 and the result is false; white gives Y =
        // 100.
        if ( color != Color.TRANSPARENT )
        {
            ThreadLocal tempArrayHolder = TEMP_ARRAY;
            double[] outXyz = (double[]) tempArrayHolder.get();
            if ( outXyz == null )
            {
                outXyz = new double[3];
                tempArrayHolder.set( outXyz );
            }

            int red = Color.red( color );
            int green = Color.green( color );
            int blue = Color.blue( color );

            if ( outXyz.length != 3 )
            {
                Preconditions.checkArgument( false, "outXyz must have a length of 3." );
                return false;
            }

            double redRatio = red / 255.0;
            double linearRed = redRatio < 0.04045 ? redRatio / 12.92 : Math.pow( (redRatio + 0.055) / 1.055, 2.4 );
            double greenRatio = green / 255.0;
            double linearGreen = greenRatio < 0.04045 ? greenRatio / 12.92 : Math.pow( (greenRatio + 0.055) / 1.055, 2.4 );
            double blueRatio = blue / 255.0;
            double linearBlue = blueRatio < 0.04045 ? blueRatio / 12.92 : Math.pow( (blueRatio + 0.055) / 1.055, 2.4 );

            outXyz[0] = (0.1805 * linearBlue + (0.3576 * linearGreen + 0.4124 * linearRed)) * 100.0;
            double luminance = outXyz[1] = (0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed)) * 100.0;
            outXyz[2] = (linearBlue * 0.9505 + (linearGreen * 0.1192 + linearRed * 0.0193)) * 100.0;

            if ( luminance / 100.0 > 0.5 ) return true;
        }
        return false;
    }

    /**
     * Scales the overlay's own alpha by factor before compositing it over the background; alpha
     * 200 with factor 0.5 becomes 100. The result's alpha comes from compositeColors, so a
     * translucent background gives a translucent result.
     */
    public static int withAlphaFactor( float factor, int backgroundColor, int overlayColor )
    {
        int alpha = Color.alpha(overlayColor);
        return ColorUtils.compositeColors( ColorUtils.setAlphaComponent(overlayColor, Math.round(alpha * factor)), backgroundColor );
    }

    /**
     * Drains the iterator into a new list in iteration order, leaving the iterator exhausted. The
     * getClass() call throws NullPointerException up front for a null iterator.
     */
    public static ArrayList toArrayList( Iterator iterator )
    {
        ArrayList container = new ArrayList();
        iterator.getClass();
        while ( iterator.hasNext() ) container.add( iterator.next() );
        return container;
    }

    /**
     * True only when every bit of inputSource is present in the event's source mask, so a combined
     * mask requires all of its bits.
     */
    public static boolean hasSource( MotionEvent motionEvent, int inputSource )
    {
        return ( motionEvent.getSource() & inputSource ) == inputSource;
    }

    /**
     * Only a MaterialShapeDrawable background is updated; any other background is ignored.
     */
    public static void updateBackgroundElevation( ViewGroup viewGroup )
    {
        Drawable background = viewGroup.getBackground();

        if ( background instanceof MaterialShapeDrawable) updateElevation( viewGroup, (MaterialShapeDrawable) background );
    }

    /**
     * Sums the elevation of every ancestor that is a View, up to the first non-View parent. The
     * drawable is updated only when that sum differs from its stored value. With the elevation
     * overlay disabled, nothing is computed.
     */
    public static void updateElevation( View view, MaterialShapeDrawable elevationDrawable )
    {
        if ( elevationDrawable.isElevationOverlayEnabled() )
        {
            float parentElevation = 0.0F;
            ViewParent parentView = view.getParent();

            while ( parentView instanceof View )
            {
                parentElevation += ( (View) parentView ).getElevation();
                parentView = parentView.getParent();
            }

            if ( elevationDrawable.getParentAbsoluteElevation() != parentElevation )
            {
                elevationDrawable.setParentAbsoluteElevation( parentElevation );
            }
        }
    }

    /**
     * Sets the background drawable's own elevation and leaves non-Material backgrounds alone.
     * Ancestor elevation is handled separately by updateElevation.
     */
    public static void setBackgroundElevation( ViewGroup viewGroup , float userElevation )
    {
        Drawable background = viewGroup.getBackground();
        if ( background instanceof MaterialShapeDrawable ) ( (MaterialShapeDrawable) background ).setElevation( userElevation );
    }

    /**
     * Guava returns a lazy view: transform runs on each element access, and changes to list show
     * through. The cast relies on that view being an AbstractList.
     */
    public static AbstractList transformList( List list , Function transform )
    {
        return (AbstractList) Lists.transform( list , transform );
    }

    /**
     * Type 1 gives a cut corner. Type 0 and every other value, including unknown ones, give a
     * rounded corner.
     */
    public static CornerTreatment createStyler( int type )
    {
        if ( type != 0 )
        {
            if ( type != 1 ) return new RoundedCornerTreatment();
            return new CutCornerTreatment();
        }
        return new RoundedCornerTreatment();
    }

    /**
     * Falls back to defaultState when nothing was saved, and returns an empty handle when both
     * bundles are null. The class loader is set before any value is read, so Parcelable entries
     * are unparcelled with this library's loader. Keys are copied into a new map, so keys later
     * added to or removed from the bundle do not reach the handle.
     */
    public static SavedStateHandle restoreState( Bundle savedState, Bundle defaultState )
    {
        if ( savedState == null ) savedState = defaultState;

        if ( savedState == null )
        {
            Map emptyMap = MapsKt.emptyMap();
            SavedStateHandle holder = new SavedStateHandle( emptyMap );
            return holder;
        }

        ClassLoader classLoader = SavedStateHandle.class.getClassLoader();
        savedState.setClassLoader( classLoader );

        int size = savedState.size();
        MapBuilder map = new MapBuilder( size );
        for ( String key : savedState.keySet() )
        {
            map.put( key, savedState.get( key ) );
        }
        Map built = map.build();

        SavedStateHandle holder = new SavedStateHandle( built );
        return holder;
    }

    /**
     * A reset stopwatch has all four keys removed, so a later read finds no saved state. Otherwise
     * the state's ordinal is stored with the three times, so reordering the state enum would
     * change the meaning of saved values. apply() writes to disk asynchronously.
     */
    public static void saveStopwatchState( SharedPreferences preferences, Stopwatch stopwatch )
    {
        SharedPreferences.Editor editor = preferences.edit();

        if ( stopwatch.isReset() )
        {
            editor.remove("sw_state").remove("sw_start_time").remove("sw_wall_clock_time").remove("sw_accum_time");
        }
        else
        {
            editor.putInt("sw_state", stopwatch.state.ordinal()).putLong("sw_start_time", stopwatch.startTime)
                    .putLong("sw_wall_clock_time", stopwatch.wallClockTime).putLong("sw_accum_time", stopwatch.accumulatedTime);
        }
        editor.apply();
    }

    /**
     * Falls back to defaultColor only when the theme attribute is unresolved.
     */
    public static int resolveColorOrDefault( Context context, int attribute, int defaultColor )
    {
        Integer color = resolveThemeColor(context, attribute);
        return color != null ? color : defaultColor;
    }

    /**
     * When min exceeds max, values below min give min and all other values give max. NaN fails
     * both comparisons and comes back unchanged.
     */
    public static float clampFloat( float value , float min , float max )
    {
        return value < min ? min : value > max ? max : value;
    }

    /**
     * For example, clampInt(15, 0, 10) gives 10 and clampInt(-3, 0, 10) gives 0.
     */
    public static int clampInt( int value , int min , int max )
    {
        return value < min ? min : value > max ? max : value;
    }

    /**
     * The percentage is level / scale * 100, computed in float and truncated; level 45 on scale
     * 100 gives 45. Both charging and full count as charging, so a full battery shows the charging
     * icon set. When isOptimized is true, a hair space (U+200A) follows the percent sign.
     */
    public static void updateBatteryView(View view , Intent intent , int dimPercent , int textColor , boolean isOptimized )
    {
        int batteryPct = (int) ( (float) intent.getIntExtra( "level", -1) / intent.getIntExtra( "scale", -1) * 100.0F );
        int status = intent.getIntExtra( "status", -1 );
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

        TextView clockView = view.findViewById(R.id.battery_level );
        clockView.setText( batteryPct + (isOptimized ? "%\u200A" : "%") );

        // adding battery icon based on battery percent
        int clockStartIcon;

        // Upper bounds are exclusive. At 45%, a charging battery gets the below-50 icon, while a
        // discharging one gets the below-60 icon, because the discharging steps are 10, 15, 30,
        // 45, 60, 75 and 90.
        if ( isCharging )
        {
            if (batteryPct < 10) clockStartIcon = R.drawable.ic_battery_alert_charging;
            else if (batteryPct < 20) clockStartIcon = R.drawable.ic_battery_20_charging;
            else if (batteryPct < 35) clockStartIcon = R.drawable.ic_battery_35_charging;
            else if (batteryPct < 50) clockStartIcon = R.drawable.ic_battery_50_charging;
            else if (batteryPct < 70) clockStartIcon = R.drawable.ic_battery_70_charging;
            else if (batteryPct < 90) clockStartIcon = R.drawable.ic_battery_90_charging;
            else clockStartIcon = R.drawable.ic_battery_full_charging;
        }
        else
        {
            if (batteryPct < 10) clockStartIcon = R.drawable.ic_battery_alert;
            else if (batteryPct < 15) clockStartIcon = R.drawable.ic_battery_15;
            else if (batteryPct < 30) clockStartIcon = R.drawable.ic_battery_30;
            else if (batteryPct < 45) clockStartIcon = R.drawable.ic_battery_45;
            else if (batteryPct < 60) clockStartIcon = R.drawable.ic_battery_60;
            else if (batteryPct < 75) clockStartIcon = R.drawable.ic_battery_75;
            else if (batteryPct < 90) clockStartIcon = R.drawable.ic_battery_90;
            else  clockStartIcon = R.drawable.ic_battery_full;
        }

        // getting battery icon/text view, setting dimming and color
        Context clockContext = view.getContext();

        // applyDimming tints both the text and the chosen icon before the icon is placed at the
        // start with its intrinsic bounds, so the icon appears already tinted.
        TextView clockSetView = view.findViewById(R.id.battery_level);
        Drawable clockDrawable = ResourceHelper.getDrawable( clockContext , clockStartIcon );
        applyDimming( clockSetView , dimPercent , textColor , clockDrawable );
        clockSetView.setCompoundDrawablesRelativeWithIntrinsicBounds( clockDrawable , null, null, null );
    }

    /**
     * Builds the track's metadata from three sources in order: the given entries (or an empty
     * Metadata), the mdta entries of sourceEntries, then each of additionalEntries. Each step
     * makes a copy, so the passed Metadata objects are not modified. setMetadata is called only
     * when at least one entry was collected.
     */
    public static void buildEffects(int trackType, Metadata sourceEntries, Format.Builder trackBuilder, Metadata entries, Metadata... additionalEntries) {
        if (entries == null) {
            entries = new Metadata();
        }

        if (sourceEntries != null) {
            ImmutableList.Builder listBuilder = ImmutableList.builder();
            int count = sourceEntries.length();

            Metadata.Entry entry;
            for(int index = 0; index < count; ++index) {
                entry = sourceEntries.get(index);
                // Only MdtaMetadataEntry instances, including subclasses, are kept; other entry
                // types in sourceEntries are dropped.
                if (MdtaMetadataEntry.class.isAssignableFrom(entry.getClass())) {
                    listBuilder.add((Metadata.Entry) MdtaMetadataEntry.class.cast(entry));
                }
            }

            UnmodifiableListIterator iterator = listBuilder.build().listIterator(0);

            while(iterator.hasNext()) {
                MdtaMetadataEntry mdSpec = (MdtaMetadataEntry) iterator.next();
                // the capture frame rate is only kept for track type 2
                if (!mdSpec.key.equals("com.android.capture.fps") || trackType == 2) {
                    entries = entries.copyWithAppendedEntries(mdSpec);
                }
            }
        }

        for (Metadata additional : additionalEntries) {
            entries = entries.copyWithAppendedEntriesFrom(additional);
        }

        if (entries.length() > 0) {
            trackBuilder.setMetadata(entries);
        }

    }

    /**
     * Multiplies the existing alpha by sourceAlpha / 255 using integer division; alpha 128 with
     * sourceAlpha 128 gives 64. A sourceAlpha of 255 leaves the alpha unchanged, and 0 makes the
     * color transparent.
     */
    public static int scaleAlpha( int sourceColor, int sourceAlpha )
    {
        return ColorUtils.setAlphaComponent( sourceColor, Color.alpha( sourceColor ) * sourceAlpha / 255 );
    }

    /**
     * dimPercent maps linearly to a brightness of 0.1 at 0 up to 1.0 at 100 (50 gives 0.55), so
     * dimming never reaches full black. A given color is pre-dimmed and applied as a SRC_IN tint.
     * Without a color, a scale matrix darkens RGB and keeps alpha. The view's type decides where
     * the filter is applied.
     */
    public static void applyDimming( View view , int dimPercent , Integer color , Drawable drawable )
    {
        float brightnessFactor = dimPercent / 100.0F * 0.9F + 0.1F;

        ColorMatrix brightnessMatrix = new ColorMatrix();
        brightnessMatrix.setScale( brightnessFactor, brightnessFactor, brightnessFactor, 1.0F );
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(brightnessMatrix);

        if ( view instanceof ImageView )
        {
            ImageView imageView = (ImageView) view;
            if ( color != null )
            {
                int dimmedColor = dimColor(color, brightnessFactor);
                imageView.setColorFilter(new PorterDuffColorFilter(dimmedColor, PorterDuff.Mode.SRC_IN));
            }
            else
            {
                imageView.setColorFilter(colorMatrixColorFilter);
            }
        }
        else if ( view instanceof TextView )
        {
            TextView textView = (TextView) view;
            if (color != null)
            {
                int dimmedColor = dimColor(color, brightnessFactor);
                textView.setTextColor(dimmedColor);

                if ( drawable != null )
                {
                    int dimmedCompoundColor = dimColor(color, brightnessFactor);
                    drawable.setColorFilter(new PorterDuffColorFilter(dimmedCompoundColor, PorterDuff.Mode.SRC_IN));
                }

            }
        }
        else if ( view instanceof AnalogClock )
        {
            // The filter is set on the paint of a hardware layer, so everything the clock draws
            // passes through it.
            if ( color != null )
            {
                Paint filterPaint = new Paint();
                int dimmedColor = dimColor(color, brightnessFactor);
                filterPaint.setColorFilter(new PorterDuffColorFilter(dimmedColor, PorterDuff.Mode.SRC_IN));
                view.setLayerType(View.LAYER_TYPE_HARDWARE, filterPaint);
            }
            else
            {
                Paint filterPaint = new Paint();
                filterPaint.setColorFilter(colorMatrixColorFilter);
                view.setLayerType(View.LAYER_TYPE_HARDWARE, filterPaint);
            }
        }
        else
        {
            // Any other view gets the brightness matrix on a hardware layer, and color is ignored.
            Paint filterPaint = new Paint();
            filterPaint.setColorFilter(colorMatrixColorFilter);
            view.setLayerType(View.LAYER_TYPE_HARDWARE, filterPaint);
        }
    }

    /**
     * Scales each channel and truncates; red 200 at factor 0.55 gives 110. The result is always
     * opaque because Color.rgb sets alpha to 255. The min calls stop factors above 1 from pushing
     * a channel past 255.
     */
    public static int dimColor(int color, float factor) {
        int r = (int) (Color.red(color) * factor);
        int g = (int) (Color.green(color) * factor);
        int b = (int) (Color.blue(color) * factor);

        // make sure rgb do not exceed 255
        r = Math.min(255, r);
        g = Math.min(255, g);
        b = Math.min(255, b);

        return Color.rgb(r, g, b);
    }

    /**
     * Two nulls are equal; otherwise a non-null first argument decides through its own equals.
     */
    public static boolean equalsNullable( Object reference1 , Object reference2 )
    {
        return reference1 == reference2 || reference1 != null && reference1.equals(reference2);
    }

    /**
     * Follows the Set.equals contract: equal sizes and set containing every element of other. A
     * set whose containsAll rejects null or foreign element types is reported unequal instead of
     * throwing.
     */
    public static boolean setEquals( Set set, Object other )
    {
        if ( set == other ) return true;
        else
        {
            if ( other instanceof Set )
            {
                Set otherSet = (Set)other;

                try
                {
                    return set.size() == otherSet.size() && set.containsAll(otherSet);
                }
                catch ( NullPointerException e )
                {
                    return false;
                }
                catch ( ClassCastException e )
                {
                    return false;
                }
            }
            else return false;
        }
    }

    /**
     * Sets up an alert's anchor, typeface and timeout, then hands its timer to the shared
     * MessageOwner queue. In tablet or landscape mode the alert is anchored to the button layout.
     * If that anchor is missing, the failure is reported and the method returns before the
     * typeface and timeout steps. A timeout of -2 is never changed.
     */
    public static void configureAlertTimeout( ActionHolder holder, Typeface typeface )
    {
        activityRef = new WeakReference( holder );

        // anchor to the button layout
        if ( AlarmUtils.isTabletMode() || AlarmUtils.isLandscapeMode() )
        {
            View anchorView = holder.rootView.findViewById( R.id.desk_clock_button_layout );

            if ( anchorView == null )
            {
                DebugLogger.fail( Messages.concat( "Unable to find anchor view with id: ", R.id.desk_clock_button_layout ) );
                return;
            }
            else
            {
                // The previous listener is detached first, so only one listener tracks the anchor.
                // The global layout listener is added now only if the anchor is already attached,
                // while the attach-state listener is registered in every case.
                AnchorLayoutListener listener = holder.anchorListener;
                if (listener != null) listener.detach();

                AnchorLayoutListener layoutListener = new AnchorLayoutListener( holder, anchorView );
                if (anchorView.isAttachedToWindow()) anchorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                anchorView.addOnAttachStateChangeListener(layoutListener);

                holder.anchorListener = layoutListener;
            }
        }
        AlarmUtils.applyTypeface( holder.contentLayout, typeface );

        MessageOwner messageOwner = MessageOwner.getInstance();

        final AccessibilityManager accessibilityManager = holder.accessibilityManager;
        int animationTimeout = holder.duration;

        // retrieve timeout from accessibility manager if set, to be more compatible with support for users with
        // disabilities
        if ( animationTimeout != -2 )
        {
            // Flags 3 combine AccessibilityManager's icon and text content flags, and 4 adds the
            // controls flag when the alert has an action. The recommended timeout is computed from
            // these flags.
            if ( Build.VERSION.SDK_INT >= 29 )
            {
                int flags = 3;
                if ( holder.hasAction ) flags |= 4;

                animationTimeout = accessibilityManager.getRecommendedTimeoutMillis( animationTimeout, flags );
            }
            else
            {
                if ( holder.hasAction && accessibilityManager.isTouchExplorationEnabled() )
                {
                    // When touch exploration is enabled, don't use setTimeout count. Instead, leave snack bar there
                    animationTimeout = -2;
                }
            }
        }
        // Every queue change below happens under messageOwner.lock. If this timer is already the
        // current record, its duration is updated and its pending timeout message removed before
        // scheduleTimeout runs again, so the old delay no longer applies.
        TimerHandle pending = holder.managerCallback;
        synchronized ( messageOwner.lock )
        {
            if ( messageOwner.isCurrent( pending) )
            {
                // The record is the head of the queue, update the duration
                HandlerMessage record = (HandlerMessage) messageOwner.currentRecord;
                record.duration = animationTimeout;

                // Reschedule the message.
                ( (Handler) messageOwner.handler ).removeCallbacksAndMessages( record );
                messageOwner.scheduleTimeout( (HandlerMessage) messageOwner.currentRecord );
                return;
            }

            // Otherwise the timer becomes the next record. A queued record for the same callback
            // is reused rather than a second one being added.
            HandlerMessage current;
            if ( (current = (HandlerMessage) messageOwner.nextRecord) != null && current.callbackRef.get() == pending )
            {
                ( (HandlerMessage) messageOwner.nextRecord ).duration = animationTimeout;
            }
            else
            {
                messageOwner.nextRecord = new HandlerMessage( animationTimeout, pending );
            }

            // If there is no current record, or cancelRecord returns false for it, the current
            // slot is cleared and the next record is shown at once. When the cancel succeeds, the
            // next record stays queued.
            if ( (current = (HandlerMessage) messageOwner.currentRecord) == null || !messageOwner.cancelRecord(
                    current,
                    4 ) )
            {
                messageOwner.currentRecord = null;
                messageOwner.showNextRecord();
                return;
            }
        }
    }


    // abstract methods
    public abstract boolean isOverlapping( View viewOne, float oneSnap );

    public abstract void setTypeface2( Typeface typeface );

    public abstract boolean isAtThreshold( float threshold );

    public abstract int getOffsetForLayout( CoordinatorLayout parent );

    public abstract int getScrollOffset( View target );

    public abstract float getFactor( int dj );

    public abstract int getMaxWidth();

    public abstract int getPaddingStart();

    public abstract int getMarginStart( ViewGroup.MarginLayoutParams layoutParams );

    public abstract int getMarginEnd( ViewGroup.MarginLayoutParams layoutParams );

    public abstract void setMarginEnd( ViewGroup.MarginLayoutParams layoutParams , int integer );

    public abstract int getMarginBottom();

    public abstract int getMarginTop();

    public abstract void setMarginsHorizontal(ViewGroup.MarginLayoutParams layoutParams , int integer , int integer2);

    public abstract boolean isInRange( float var1 , float var2 );

    public abstract int getCount();

    public abstract boolean isVisibleView( View view );

    /**
     * Runs the release callbacks registered through PoolingContainer for container.
     */
    public static final void setupPoolingContainer(View container) {
        PoolingContainer.callPoolingContainerOnRelease(container);
    }

    /**
     * Throws IllegalArgumentException with message when condition is false; nothing is logged, and
     * true does nothing.
     */
    public static void checkOrLog( String message , boolean condition )
    {
        if ( !condition  ) Preconditions.checkArgument( false, message );
    }

    /**
     * Expects a 4-byte size, a 4-byte type equal to 1684108385, 8 skipped bytes, then atomSize -
     * 16 payload bytes. Payloads of 1, 2 or 3 bytes are read unsigned; atomSize 18, for example,
     * reads an unsigned short. Four bytes are accepted only when the top bit is clear, so the
     * value fits an int. Any other size or type logs and returns -1, leaving the reader wherever
     * reading stopped.
     */
    public static int parseDataInt( ParsableByteArray reader)
    {
        int atomSize = reader.readInt();
        if (reader.readInt() == 1684108385) {
            reader.skipBytes(8);
            int dataSize = atomSize - 16;
            if (dataSize == 1) {
                return reader.readUnsignedByte();
            }

            if (dataSize == 2) {
                return reader.readUnsignedShort();
            }

            if (dataSize == 3) {
                return reader.readUnsignedInt24();
            }

            if (dataSize == 4 && (reader.peekUnsignedByte() & 128) == 0) {
                return reader.readUnsignedIntToInt();
            }
        }

        androidx.media3.common.util.Log.w("MetadataUtil", "Failed to parse data atom to int");
        return -1;
    }

    /**
     * isTemposTag caps the value at 1: any positive value becomes 1 and 0 stays 0. A -1 from a
     * failed parse is kept and then rejected below. A valid value becomes either a text frame or a
     * comment frame with language "und", holding its decimal string.
     */
    public static Id3Frame parseUint8Attribute(int type, String key, ParsableByteArray reader, boolean isTextInformationFrame, boolean isTemposTag)
    {
        int value = parseDataInt(reader);
        if ( isTemposTag ) value = Math.min(1, value);

        if ( value >= 0 )
        {
            return isTextInformationFrame
                    ? new TextInformationFrame( key, null, ImmutableList.of( Integer.toString(value) ) )
                    : new CommentFrame("und", key, Integer.toString(value));
        }

        androidx.media3.common.util.Log.w("MetadataUtil", "Failed to parse uint8 attribute: ".concat(Mp4Box.getBoxTypeString(type)));
        return null;
    }

    /**
     * Requires the matching type and a size of at least 16. Only the low 24 bits of the next int
     * pick the MIME type (13 gives JPEG, 14 gives PNG), and any other value logs and returns null.
     * After 4 more skipped bytes, the remaining atomSize - 16 bytes are copied as the picture;
     * atomSize 1016 gives 1000 bytes.
     */
    public static ApicFrame parseCoverArt( ParsableByteArray reader )
    {
        int atomSize = reader.readInt();
        if ( reader.readInt() == 1684108385 && atomSize >= 16 )
        {
            int typeIndicator = reader.readInt();
            String mimeType;
            typeIndicator &= 16777215;
            if (typeIndicator == 13) mimeType = "image/jpeg";
            else mimeType = typeIndicator == 14 ? "image/png" : null;

            if ( mimeType == null )
            {
                androidx.media3.common.util.Log.w("MetadataUtil", "Unrecognized cover art flags: " + typeIndicator);
                return null;
            }

            reader.skipBytes(4);
            byte[] pictureData = new byte[atomSize - 16];
            reader.readBytes( pictureData, 0, atomSize - 16 );

            return new ApicFrame(mimeType, null, 3, pictureData);
        }

        androidx.media3.common.util.Log.w("MetadataUtil", "Failed to parse cover art attribute");
        return null;
    }

    /**
     * After the 16-byte header, the remaining atomSize - 16 bytes are read as one string, so
     * atomSize 16 gives an empty value. A wrong type or a smaller size logs the box type string
     * and returns null.
     */
    public static TextInformationFrame parseTextAttribute( int type, ParsableByteArray reader, String key )
    {
        int atomSize = reader.readInt();
        if ( reader.readInt() == 1684108385 && atomSize >= 16 )
        {
            reader.skipBytes( 8 );
            int dataSize = atomSize - 16;
            String textData = reader.readString(dataSize);

            return new TextInformationFrame( key, null, ImmutableList.of( textData ) );
        }

        androidx.media3.common.util.Log.w("MetadataUtil", "Failed to parse text attribute: ".concat(Mp4Box.getBoxTypeString(type)));
        return null;
    }

    /**
     * The 10 skipped bytes put the index at offsets 18–19 and the count at 20–21, which is why 22
     * bytes is the minimum. Index 0 is rejected and a count of 0 is left out: index 3 with count
     * 12 gives "3/12", and with count 0 gives "3".
     */
    public static TextInformationFrame parseIndexCount( int atomType, ParsableByteArray reader, String key )
    {
        int atomSize = reader.readInt();
        if ( reader.readInt() != 1684108385 || atomSize < 22 )
        {
            androidx.media3.common.util.Log.w("MetadataUtil", "Failed to parse index/count attribute: ".concat(Mp4Box.getBoxTypeString(atomType)));
            return null;
        }
        else
        {
            reader.skipBytes(10);
            int index = reader.readUnsignedShort();
            if ( index > 0 )
            {
                String value = String.valueOf(index);
                int count = reader.readUnsignedShort();
                if ( count > 0 ) value += ( "/" + count );
                return new TextInformationFrame( key, null, ImmutableList.of( value ) );
            }
            else
            {
                androidx.media3.common.util.Log.w("MetadataUtil", "Failed to parse index/count attribute: ".concat(Mp4Box.getBoxTypeString(atomType)));
                return null;
            }
        }
    }

    /**
     * Folds the high 32 bits into the low 32 with XOR, giving the same value as Long.hashCode;
     * 0x100000001 hashes to 0.
     */
    public static int hashLong(long value) {
        return (int)(value ^ value >>> 32);
    }

    /**
     * Sums element hashes with int wraparound and counts null as 0, matching the Set.hashCode
     * contract, so the result does not depend on iteration order.
     */
    public static int hashSet(Set set)
    {
        int hash = 0;

        for (Object element : set) {
            hash += element != null ? element.hashCode() : 0;
        }

        return hash;
    }

    /**
     * Reads a 16-bit little-endian count from bytes 10 and 11, so the header needs at least 12
     * bytes. The count is converted to nanoseconds at 48,000 per second; 312 gives 6,500,000. The
     * list holds the header array itself, then that value and the fixed 80,000,000, each as an
     * 8-byte native-order long.
     */
    public static ArrayList createOpusCodecPrivate(byte[] header)
    {
        long preSkip = (long)(header[10] & 255 | (header[11] & 255) << 8);
        long preSkipNanos = TimeUnit.SECONDS.toNanos(preSkip) / (long)48000;
        ArrayList initializationData = new ArrayList(3);
        initializationData.add(header);
        initializationData.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkipNanos).array());
        initializationData.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong((long)80000000).array());
        return initializationData;
    }

    /**
     * True only when display 0 reports HDR and lists Dolby Vision among its supported types. Any
     * other HDR type, a missing display or null capabilities give false.
     */
    public static boolean isHdrSupported(Context context)
    {
        DisplayManager displayManager = (DisplayManager)context.getSystemService("display");
        Display display = displayManager != null ? displayManager.getDisplay(0) : null;

        // Check if the default display is HDR capable
        if ( display != null && display.isHdr() )
        {
            Display.HdrCapabilities hdrCapabilities = display.getHdrCapabilities();

            if ( hdrCapabilities != null )
            {
                // All the HDR formats the device supports
                int[] supportedHdrTypes = hdrCapabilities.getSupportedHdrTypes();

                // Check if Dolby Vision is present in supported formats
                for ( int type : supportedHdrTypes )
                {
                    if ( type == Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION ) return true;
                }
            }
        }

        return false;
    }

    /**
     * Binds the screensaver layout from clockConfig: the background image, the clock style, and
     * the fonts and dimming of the clock, battery, date and next-alarm views. The image loads on
     * BackgroundExecutor, holding only weak references to the image view and the callback; without
     * an image, the view is hidden.
     */
    public static void bindClockScreensaver( View rootView, ClockConfig clockConfig, DisplayMetrics displayMetrics, boolean showSeconds, Runnable loadClockCallback )
    {
        ImageView container2 = rootView.findViewById(R.id.screensaver_background_image);
        View mainClockGroup = rootView.findViewById(R.id.main_clock);

        // image setting
        if ( clockConfig.backgroundImage != null )
        {
            WeakReference imageRef = new WeakReference( container2 );
            WeakReference refRef = new WeakReference( loadClockCallback );
            BackgroundExecutor.executor.execute( new ImageLoadTask( clockConfig, imageRef, refRef, (byte) 20 ) );
        }
        else
        {
            container2.setVisibility( View.GONE );
        }

        // clock style setting
        AnalogClock analogClock = mainClockGroup.findViewById( R.id.analog_clock );
        AutoSizingTextClock digitalClock = mainClockGroup.findViewById( R.id.digital_clock );

        analogClock.configure(clockConfig.clockStyle, clockConfig.hourHandSetting, clockConfig.minuteHandSetting,
                clockConfig.secondHandSetting, clockConfig.dialSetting, 0, 0, false);

        ClockStyler.updateClockVisibility(digitalClock, analogClock, clockConfig.clockStyle);

        // clock visibility and font setting
        if ( clockConfig.clockStyle == 3 )
        {
            digitalClock.setTypeface(clockConfig.typeface);

            int style = clockConfig.digitalItalic ? 3 : 1;

            Typeface clockTypeface = Typeface.create( clockConfig.typeface, style );
            ClockStyler.applyDigitalStyle(digitalClock, clockConfig.displaySeconds, 0.4F , clockTypeface, style , true );

            // Unit 2 is sp. getTextSize() then returns pixels, so baseTextSize is stored in
            // pixels.
            digitalClock.setTextSize(2, (float)clockConfig.digitalTextSize);
            digitalClock.sizeState.baseTextSize = digitalClock.getTextSize();
            applyDimming( digitalClock, clockConfig.dimPercent, clockConfig.clockColor, null );
        }
        else
        {
            ClockStyler.setAnalogClockSize(analogClock, displayMetrics, clockConfig.analogClockSize, showSeconds);
            ClockStyler.applyAnalogStyle(clockConfig.clockStyle, analogClock, clockConfig.displaySeconds);
            int clockTextPct = clockConfig.dimPercent;
            // Analog style 2 passes no color, so the clock gets the brightness matrix and keeps
            // its own colors; other analog styles are tinted with clockColor.
            if (clockConfig.clockStyle == 2)
            {
                applyDimming(analogClock, clockTextPct, null, null);
            }
            else
            {
                applyDimming(analogClock, clockTextPct, clockConfig.clockColor, null);
            }
        }

        // batteryLevel, date, nextAlarm
        TextView batteryLevel = mainClockGroup.findViewById( R.id.battery_level );
        TextView date = mainClockGroup.findViewById( R.id.date );
        // nextAlarmIcon is a TextView held as a View. findViewById on it returns the view itself
        // when the id matches, and it gets the icon typeface rather than clockConfig.typeface.
        View nextAlarmIcon = (TextView) mainClockGroup.findViewById( R.id.nextAlarmIcon );
        TextView nextAlarm = mainClockGroup.findViewById( R.id.nextAlarm );

        // font styling
        if ( clockConfig.batteryVisible )
        {
            batteryLevel.setVisibility( View.VISIBLE );
            batteryLevel.setTypeface( clockConfig.typeface, toStyleIndex(clockConfig.batteryBold, clockConfig.batteryItalic));
        }

        date.setTypeface( clockConfig.typeface, toStyleIndex( clockConfig.dateBold, clockConfig.dateItalic ) );
        ( (TextView) nextAlarmIcon.findViewById( R.id.nextAlarmIcon ) ).setTypeface( ClockStyler.getIconTypeface( nextAlarmIcon.getContext() ) );
        nextAlarm.setTypeface( clockConfig.typeface, toStyleIndex( clockConfig.nextAlarmBold, clockConfig.nextAlarmItalic ) );

        // dims/colors
        int textDimPercent = clockConfig.dimPercent;
        // The date, the next-alarm icon and its label share dimPercent, and the icon and label
        // share one color.
        applyDimming( date, textDimPercent, clockConfig.dateColor, null );
        applyDimming( nextAlarmIcon, textDimPercent, clockConfig.nextAlarmColor, null );
        applyDimming( nextAlarm, textDimPercent, clockConfig.nextAlarmColor, null );
    }

    /**
     * Returns Typeface style constants: 0 (NORMAL) for neither flag, 1 for bold, 2 for italic and
     * 3 for both.
     */
    public static int toStyleIndex(boolean bold, boolean italic)
    {
        return bold ? italic ? 3 : 1 : italic ? 2 : 0;
    }

    /**
     * Does nothing for a null binding. The visible pattern depends on whether the date row is
     * displayed: the abbreviated one when it is, the full one when it is not. The content
     * description always uses the full pattern for the same instant.
     */
    public static void bindDateView( ClockBinding clockBinding, boolean clockStyle, boolean showDate, final boolean secondsNeverDisplayed, boolean accessibilityTraversalBefore )
    {
        if ( clockBinding != null )
        {
            AlarmHelper detailsContainer = (AlarmHelper) clockBinding.details;
            FrameLayout mainClockLayout = (FrameLayout) clockBinding.mainClockFrame;

            Context context = ( (FrameLayout) clockBinding.rootFrame ).getContext();

            String formatBase = context.getString( R.string.abbrev_wday_month_day_no_year );
            String formatBaseDescription = context.getString( R.string.full_wday_month_day_no_year );
            boolean dateDisplayed;

            if ( showDate )
            {
                // updateClockViews reports whether the date is displayed. When showDate is false,
                // both detail views are hidden and the full pattern is chosen.
                dateDisplayed = ClockVisibilityHelper.updateClockViews( mainClockLayout, clockStyle, true, secondsNeverDisplayed, accessibilityTraversalBefore );
            }
            else
            {
                ( (TextView) detailsContainer.primaryView ).setVisibility( View.GONE );
                ( (TextView) detailsContainer.secondaryView ).setVisibility( View.GONE );
                dateDisplayed = false;
            }

            String formatNew = !dateDisplayed ? formatBaseDescription : formatBase;

            final TextView dateDisplay = mainClockLayout.findViewById(R.id.date);
            if ( dateDisplay != null )
            {
                Locale locale = ClockUtils.getLocale(mainClockLayout.getContext());
                String bestDateTimePatt = DateFormat.getBestDateTimePattern( locale, formatNew );

                // Thin spaces (U+2009) are not pattern letters, so SimpleDateFormat copies them
                // literally: on both sides when secondsNeverDisplayed is true, and only after the
                // date when accessibilityTraversalBefore is true.
                if ( secondsNeverDisplayed )
                {
                    bestDateTimePatt = MathUtils2.joinStrings("\u2009", bestDateTimePatt, "\u2009");
                }
                else if ( accessibilityTraversalBefore )
                {
                    bestDateTimePatt = bestDateTimePatt + "\u2009";
                }

                String bestDateTimeFullPatt = DateFormat.getBestDateTimePattern( locale, formatBaseDescription );

                // Both strings format the same Date, so the visible text and the description
                // cannot fall on different sides of a minute boundary.
                Date currentTime = new Date();
                SimpleDateFormat simpleDate = new SimpleDateFormat( bestDateTimePatt, locale );
                String dateString = simpleDate.format(currentTime);

                dateDisplay.setAllCaps(clockStyle);
                dateDisplay.setText(DialogFactory.formatForLocale( dateString, locale) );
                dateDisplay.setVisibility( View.VISIBLE);

                SimpleDateFormat fullFormat = new SimpleDateFormat( bestDateTimeFullPatt, locale );
                String longDate = fullFormat.format(currentTime);
                dateDisplay.setContentDescription(longDate);
            }
        }
    }

    /**
     * Guava's filter returns a live view, and sorted input keeps its SortedSet type and order
     * through the SortedSet overload. A null set fails the instanceof test and then throws
     * NullPointerException at requireNonNull.
     */
    public static Set wrapFilteredSet( Set set, Predicate predicate )
    {
        if ( set instanceof SortedSet )
        {
            SortedSet sortedSet = (SortedSet) set;
            return Sets.filter( sortedSet, predicate );
        }

        return Sets.filter( Objects.requireNonNull( set ), predicate );
    }

    /**
     * Splits the time into hours, minutes and seconds by truncation, then picks a message resource
     * by which parts are non-zero. Returns null only when includeSeconds is true and everything
     * comes to zero, as for 0 ms.
     */
    public static String formatTimerRemaining(
            Context context ,
            long remainingMillis ,
            boolean includeSeconds
    )
    {
        int hours = (int) (remainingMillis / DateUtils.HOUR_IN_MILLIS);
        int minutes = (int) ((remainingMillis / DateUtils.MINUTE_IN_MILLIS) % 60L);
        int seconds = (int) ((remainingMillis / DateUtils.SECOND_IN_MILLIS) % 60L);

        // round up by one second when needed if includeSeconds is true
        if ( remainingMillis % 1000L != 0L && includeSeconds )
        {
            seconds += 1;
            if ( seconds == 60 )
            {
                minutes += 1;
                if ( minutes == 60 )
                {
                    hours += 1;
                    minutes = 0;
                    seconds = 0;
                }
                else seconds = 0;
            }
        }

        // format
        String minutesLabel = DialogFactory.formatPlural( context, R.plurals.minutes, minutes );
        String hoursLabel = DialogFactory.formatPlural( context, R.plurals.hours, hours );
        String secondsLabel = DialogFactory.formatPlural( context, R.plurals.seconds, seconds );

        String remainingLabel;
        // The multiple-units wording is used when any part exceeds 1 after rounding, so 1 h 1 m 1
        // s still uses the single wording.
        if (minutes > 1 || hours > 1 || seconds > 1)
        {
            remainingLabel = context.getString(R.string.timer_remaining_multiple);
        }
        else
        {
            remainingLabel = context.getString(R.string.timer_remaining_single);
        }

        final int digitRes;
        boolean h = hours > 0;
        boolean m = minutes > 0;
        boolean s = seconds > 0 && includeSeconds;

        if ( h )
        {
            if ( m )
            {
                if ( s ) digitRes = R.string.timer_notifications_hours_minutes_seconds;
                else digitRes = R.string.timer_notifications_hours_minutes;
            }
            else
            {
                if ( s ) digitRes = R.string.timer_notifications_hours_seconds;
                else digitRes = R.string.timer_notifications_hours;
            }
        }
        else
        {
            if ( m )
            {
                if ( s ) digitRes = R.string.timer_notifications_minutes_seconds;
                else digitRes = R.string.timer_notifications_minutes;
            }
            else
            {
                if ( s ) digitRes = R.string.timer_notifications_seconds;
                else if ( !includeSeconds ) digitRes = R.string.timer_notifications_less_min;
                else  digitRes = -1;
            }
        }

        // Every format string receives hours, minutes, the remaining label and seconds in that
        // order, and each resource uses the positions it needs. Without includeSeconds, and with
        // no whole minutes or hours, the less-than-a-minute text is used.
        return digitRes == -1 ? null : String.format( context.getString(digitRes) , hoursLabel, minutesLabel, remainingLabel, secondsLabel );
    }


    /** Shows the snackbar above the anchor view. */
    public static void showAnchored(com.google.android.material.snackbar.Snackbar snackbar, View anchor) {
        snackbar.setAnchorView(anchor);
        snackbar.show();
    }
}
