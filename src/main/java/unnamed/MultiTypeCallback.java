/*
 * One object that serves many callback interfaces; the meaning of target depends on which method
 * is called and, for several methods, on kind. invoke delivers player or analytics events.
 * onItemBound pads two activities for system bars, and onApplyWindowInsets forwards insets to a
 * target ViewBinder. onResult caches a shown dialog's buttons on its owner and sets their enabled
 * state. createTrack builds one track entry per format. onCommitContent turns IME content into a
 * receive-content payload, and clampPosition maps microseconds to a FLAC sample index. perform and
 * onSlide reach Material bottom-sheet internals through reflection.
 */
package unnamed;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.text.Cue;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import androidx.media3.extractor.FlacStreamMetadata;

import com.best.deskclock.R;
import com.best.deskclock.setup.FirstLaunch;
import com.best.deskclock.worldclock.CitySelectionActivity;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class MultiTypeCallback
        implements
            ListenerSet.Event,
            Callback,
            ViewBinder,
            OnApplyWindowInsetsListener,
            AccessibilityViewCommand,
            TrackCreator,
            InputConnectionCompat.OnCommitContentListener
{
    /**
     * Kinds 14, 15, 16 and 19 to 23 each have their own branch in invoke. Any other kind reaching
     * invoke goes to the format branch.
     */
    public final byte kind;
    /**
     * The type of target follows the kind and the method called, for example a PlaybackException
     * for kind 14 or a dialog owner in onResult.
     */
    public final Object target;

    // Always kind 16; the stamp and the time are not kept.
    public MultiTypeCallback(AnalyticsListener.EventTime stamp, Object target, long time) {
        this.kind = 16;
        this.target = target;
    }

    public MultiTypeCallback(AnalyticsListener.EventTime stamp, Object obj, byte kind) {
        this.kind = kind;
        this.target = obj;
    }

    public MultiTypeCallback(Object obj, byte kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            // The analytics listener is called with a null EventTime.
            case 14: {
                ((MediaMetricsListener) (AnalyticsListener) obj).onPlayerError(null, (PlaybackException) this.target);
                break;
            }
            case 15: {
                MediaMetricsListener metricsListener = (MediaMetricsListener) obj;
                DecoderCounters counters = (DecoderCounters) this.target;
                metricsListener.onVideoDisabled(null, counters);
                break;
            }
            // For kind 16 the listener is only null-checked; no callback is made.
            case 16: {
                ((AnalyticsListener) obj).getClass();
                break;
            }
            case 19: {
                ((Player.Listener) obj).onPlaylistMetadataChanged((MediaMetadata) this.target);
                break;
            }
            case 20: {
                ((Player.Listener) obj).onAudioAttributesChanged((AudioAttributes) this.target);
                break;
            }
            case 21: {
                ((Player.Listener) obj).onDeviceInfoChanged((DeviceInfo) this.target);
                break;
            }
            // The target is a SurfaceCallback. The metadata is read from its renderer at the
            // moment the event is delivered, not when the event was created.
            case 22: {
                ((Player.Listener) obj).onMediaMetadataChanged(((SurfaceCallback) this.target).renderer.getMediaMetadata());
                break;
            }
            case 23: {
                ((Player.Listener) obj).onMetadata((Metadata) this.target);
                break;
            }
            // For the default kind, the target is treated as a list of cues.
            default: {
                ((Player.Listener) obj).onCues((List<Cue>) this.target);
            }
        }
    }

    @Override
    public final boolean perform(@NonNull View view, CommandArguments arguments) {
        BottomSheetDragHandleView dragHandle = (BottomSheetDragHandleView) this.target;
        // The result of the drag handle's private expandOrCollapseBottomSheetIfPossible is
        // returned as the command's outcome.
        return (Boolean) Reflect.invoke(dragHandle, "expandOrCollapseBottomSheetIfPossible", new Class<?>[0]);
    }

    public final void onSlide(float slideOffset) {
        // A library callback whose class is not known; its members are reached by name.
        Object behavior = Reflect.readField(this.target, "behavior");
        // The offset is written, and updateState(false) called, only when the offset actually
        // changes.
        if ((Float) Reflect.readField(behavior, "slideOffset") != slideOffset) {
            Reflect.writeField(behavior, "slideOffset", slideOffset);
            Reflect.invoke(behavior, "updateState", new Class<?>[] {boolean.class}, false);
        }
    }

    @Override
    public final void onItemBound(View view, WindowInsetsCompat insets) {
        // The padding covers the union of system bars, display cutout and system overlays.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout() | WindowInsetsCompat.Type.systemOverlays());
        switch (this.kind) {
            case 12: {
                CitySelectionActivity activity = (CitySelectionActivity) this.target;
                // The root view gets the top and side insets. The bottom inset goes to the list,
                // so its last rows scroll clear of the navigation bar.
                view.setPadding(bars.left, bars.top, bars.right, 0);
                // Unit 1 is DIP, so this adds 10 dp. For example, at a density of 2.625 it gives
                // 26 px, and a 48 px bottom inset becomes 74 px of list padding.
                int margin = (int) TypedValue.applyDimension(1, 10, activity.displayMetrics);
                ((ListView) activity.binding.cityList).setPadding(0, 0, 0, bars.bottom + margin);
                break;
            }
            default: {
                FirstLaunch activity = (FirstLaunch) this.target;
                // Every kind other than 12 is treated as FirstLaunch, whose scroll view takes the
                // bottom inset with no extra margin.
                view.setPadding(bars.left, bars.top, bars.right, 0);
                ((ScrollView) activity.binding.scrollView).setPadding(0, 0, 0, bars.bottom);
            }
        }
    }

    /**
     * The target must itself implement ViewBinder; the insets are applied through its onItemBound.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        ((ViewBinder) this.target).onItemBound(view, windowInsets);
        // Returning CONSUMED stops the insets from being passed on to child views.
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public final void onResult(DialogWrapper dialog) {
        // Any input whose text is null counts as "".
        String str = "";
        switch (this.kind) {
            case 1: {
                AlarmCategoryDialog alarmCategoryDialog = (AlarmCategoryDialog) this.target;
                // -3 is DialogInterface.BUTTON_NEUTRAL and -1 is BUTTON_POSITIVE. These buttons
                // are cached on the owner for its later updates.
                alarmCategoryDialog.neutralButton = dialog.getButton(-3);
                alarmCategoryDialog.updateNeutralButton();
                alarmCategoryDialog.neutralButton.setOnClickListener(new IconClickListener(alarmCategoryDialog, (byte) 0));
                break;
            }
            case 2: {
                NumberPairDialog pickerDialog = (NumberPairDialog) this.target;
                // The picker listeners are attached after the positive button is cached, and
                // updateButtonState then sets its first enabled state.
                pickerDialog.positiveButton = dialog.getButton(-1);
                ((NumberPicker) pickerDialog.binding.firstPicker).setOnValueChangedListener(new HapticPickerListener(pickerDialog, (byte) 0));
                ((NumberPicker) pickerDialog.binding.secondPicker).setOnValueChangedListener(new HapticPickerListener(pickerDialog, (byte) 1));
                pickerDialog.updateButtonState();
                break;
            }
            case 3: {
                NameDialog nameDialog = (NameDialog) this.target;
                nameDialog.positiveButton = dialog.getButton(-1);
                nameDialog.neutralButton = dialog.getButton(-3);
                String s = ((TextInputEditText) nameDialog.binding.firstInput).getText() != null ? ((TextInputEditText) nameDialog.binding.firstInput).getText().toString() : "";
                if (((TextInputEditText) nameDialog.binding.secondInput).getText() != null) {
                    str = ((TextInputEditText) nameDialog.binding.secondInput).getText().toString();
                }
                // Positive is enabled only when the inputs are valid; neutral follows its own
                // rule.
                nameDialog.positiveButton.setEnabled(!NameDialog.hasInvalidInput(s, str));
                nameDialog.neutralButton.setEnabled(NameDialog.isNeutralEnabled(s, str));
                break;
            }
            case 4: {
                SnoozeDurationDialog snoozeDurationDialog = (SnoozeDurationDialog) this.target;
                snoozeDurationDialog.positiveButton = dialog.getButton(-1);
                snoozeDurationDialog.neutralButton = dialog.getButton(-3);
                String int1 = ((TextInputEditText) snoozeDurationDialog.binding.startInput).getText() != null ? ((TextInputEditText) snoozeDurationDialog.binding.startInput).getText().toString() : "";
                String int2 = ((TextInputEditText) snoozeDurationDialog.binding.middleInput).getText() != null ? ((TextInputEditText) snoozeDurationDialog.binding.middleInput).getText().toString() : "";
                if (((TextInputEditText) snoozeDurationDialog.binding.endInput).getText() != null) {
                    str = ((TextInputEditText) snoozeDurationDialog.binding.endInput).getText().toString();
                }
                snoozeDurationDialog.positiveButton.setEnabled(!SnoozeDurationDialog.hasInvalidInput(int1, int2, str));
                snoozeDurationDialog.neutralButton.setEnabled(SnoozeDurationDialog.isNeutralEnabled(int1, int2, str));
                break;
            }
            case 5: {
                AlarmVolumeDialog alarmVolumeDialog = (AlarmVolumeDialog) this.target;
                // Only the title view is cached for this dialog.
                alarmVolumeDialog.titleView = (TextView) dialog.findViewById(R.id.dialog_title);
                break;
            }
            case 7: {
                VolumeCrescendoDurationDialog settingsFragment = (VolumeCrescendoDurationDialog) this.target;
                settingsFragment.positiveButton = dialog.getButton(-1);
                settingsFragment.neutralButton = dialog.getButton(-3);
                String str3 = ((TextInputEditText) settingsFragment.binding.firstInput).getText() != null ? ((TextInputEditText) settingsFragment.binding.firstInput).getText().toString() : "";
                if (((TextInputEditText) settingsFragment.binding.secondInput).getText() != null) {
                    str = ((TextInputEditText) settingsFragment.binding.secondInput).getText().toString();
                }
                settingsFragment.positiveButton.setEnabled(!VolumeCrescendoDurationDialog.hasInvalidInput(str3, str));
                settingsFragment.neutralButton.setEnabled(settingsFragment.isNeutralEnabled(str3, str));
                break;
            }
            case 8: {
                BlurIntensityDialog blurIntensityDialog = (BlurIntensityDialog) this.target;
                blurIntensityDialog.titleView = (TextView) dialog.findViewById(R.id.dialog_title);
                blurIntensityDialog.neutralButton = dialog.getButton(-3);
                int value = (int) ((Slider) blurIntensityDialog.binding.slider).getValue();
                if (blurIntensityDialog.neutralButton != null) {
                    // The neutral button may be missing, so it is null-checked. It is enabled only
                    // when the slider is not at 0.
                    blurIntensityDialog.neutralButton.setEnabled(value != 0);
                }
                break;
            }
            // Every unlisted kind, including 6, is treated as ExtraDialog, whose positive button
            // depends only on the second input.
            default: {
                ExtraDialog extraDialog = (ExtraDialog) this.target;
                extraDialog.positiveButton = dialog.getButton(-1);
                extraDialog.updatePositiveButton(((TextInputEditText) extraDialog.binding.secondInput).getText() != null ? ((TextInputEditText) extraDialog.binding.secondInput).getText().toString() : "");
            }
        }
    }

    @Override
    public final ImmutableList createTrack(int rendererIndex, TrackGroup trackGroup, int[] supports) {
        ViewOptions options = (ViewOptions) this.target;
        ImmutableList.Builder builder = ImmutableList.builder();
        // One entry is built per format in the group. supports is indexed in parallel, so it needs
        // at least trackGroup.length elements.
        for (int index = 0; index < trackGroup.length; ++index) {
            builder.add(new ResolutionTrackInfo(rendererIndex, trackGroup, index, options, supports[index]));
        }
        return builder.build();
    }

    public final boolean onCommitContent(InputContentInfoCompat contentInfo, int flags, Bundle opts) {
        View targetPane = (View) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        // Flag 1 asks for read permission on the content URI. That is requested only on API 25 and
        // later, and the wrapped info is then carried in the extras.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                contentInfo.requestPermission();
            }
            catch (Exception exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception);
                // If the permission request fails, the content is rejected and not delivered.
                return false;
            }
            Parcelable parcelable = (Parcelable) contentInfo.unwrap();
            // The caller's bundle is copied rather than modified, and a null bundle is replaced by
            // an empty one.
            opts = opts == null ? new Bundle() : new Bundle(opts);
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        ClipData data = new ClipData(contentInfo.getDescription(), new ClipData.Item(contentInfo.getContentUri()));
        ContentInfoCompat.Builder builder;
        if (sdkInt >= 31) {
            builder = new ContentInfoCompat.Builder(data, ContentInfoCompat.SOURCE_INPUT_METHOD);
        }
        else {
            // Both branches use the same clip and source; this branch only sets them again.
            ContentInfoCompat.Builder legacyBuilder = new ContentInfoCompat.Builder(data, ContentInfoCompat.SOURCE_INPUT_METHOD);
            builder = legacyBuilder;
            legacyBuilder.setClip(data);
            legacyBuilder.setSource(ContentInfoCompat.SOURCE_INPUT_METHOD);
        }
        builder.setLinkUri(contentInfo.getLinkUri());
        builder.setExtras(opts);
        // performReceiveContent returns whatever the view did not consume. Null means everything
        // was taken, so true is returned.
        return ViewCompat.performReceiveContent(targetPane, builder.build()) == null;
    }

    // The body of a library seek timestamp converter, whose interface is not public.
    public final long clampPosition(long position) {
        FlacStreamMetadata streamMetadata = (FlacStreamMetadata) this.target;
        // For example, 2,000,000 µs at 44,100 Hz gives sample 88,200. The result is clamped to the
        // range 0 to totalSamples - 1.
        return Util.constrainValue(position * streamMetadata.sampleRate / 1000000L, 0L, streamMetadata.totalSamples - 1L);
    }
}
