package com.best.deskclock.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.best.deskclock.DeskClockApplication;
import com.best.deskclock.R;
import com.best.deskclock.alarms.RingingScreen;

import unnamed.BackgroundExecutor;
import unnamed.BaseActivity;
import unnamed.CompatUtils2;
import unnamed.MenuItemData;
import unnamed.MultiModeTask;
import unnamed.PreferenceUtils;
import unnamed.RingtonePlayer;
import unnamed.SwitchDispatcher;

/**
 * The preview of the ringing screen (the alarm display settings' and the alarm edit sheet's
 * "Preview"): the ringing screen's views in the look of the alarm display settings (RingingScreen)
 * for the extras: the time at extra_preview_hour and extra_preview_minute, the label, the
 * background image with its blur, else the common one of the settings (MultiModeTask kind 0),
 * the ringtone playing while it shows ("" is silent) and the math challenge before Dismiss.
 * Snooze and Dismiss close it; no alarm is touched.
 */
public class AlarmDisplayPreviewActivity extends BaseActivity {

    /** The preview's request code (MultiModeTask kind 0). */
    public static final int REQUEST_CODE = 1;

    /** The views of the preview: the ringing screen's, its background image as the preview image. */
    public static final class Binding extends RingingScreen {
        public final ImageView previewImage;

        Binding(View root) {
            super(root);
            previewImage = backgroundImage;
        }
    }

    public Binding binding;
    /** Plays the previewed ringtone, or null for none. */
    public RingtonePlayer ringtonePlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_activity);
        binding = new Binding(findViewById(R.id.alarm_root));
        // The top is padded by the display cutout, as on the ringing screen (SwitchDispatcher type 2).
        CompatUtils2.applyWindowInsets(binding.root, new SwitchDispatcher((byte) 2));

        final Intent intent = getIntent();
        final SharedPreferences prefs = DeskClockApplication.getDefaultSharedPreferences(this);
        final String ringtone = intent.getStringExtra("extra_preview_ringtone");
        final Uri ringtoneUri = TextUtils.isEmpty(ringtone) ? null : Uri.parse(ringtone);
        binding.applyDisplaySettings(prefs, intent.getStringExtra("extra_preview_label"), PreferenceUtils.getAlarmFontColor(prefs),
                ringtoneUri, prefs.getInt("key_alarm_snooze_duration", 10));
        binding.showTime(intent.getIntExtra("extra_preview_hour", 0), intent.getIntExtra("extra_preview_minute", 0));
        // Without an image of the alarm's own, the common one of the alarm display settings shows.
        final boolean ownImage = !TextUtils.isEmpty(intent.getStringExtra("extra_preview_background_image"));
        final String backgroundImage = ownImage ? intent.getStringExtra("extra_preview_background_image")
                : PreferenceUtils.getAlarmBackgroundImage(prefs);
        if (!TextUtils.isEmpty(backgroundImage)) {
            BackgroundExecutor.executor.execute(new MultiModeTask(this, backgroundImage, ownImage
                    ? intent.getIntExtra("extra_preview_blur_intensity", 0) : prefs.getInt("key_alarm_blur_intensity", 25)));
        }
        if (ringtoneUri != null) {
            ringtonePlayer = new RingtonePlayer(this);
            ringtonePlayer.play(ringtoneUri, 0, true, null);
        }
        // The challenge's Cancel reports to no alarm (ClickHandler kind 3 only clears the dialog).
        binding.bindActions(this, intent.getStringExtra("extra_preview_math_hardness_level"), new MenuItemData(this, (byte) 0),
                this::finish, this::finish);
    }

    @Override
    protected void onDestroy() {
        if (ringtonePlayer != null) {
            ringtonePlayer.stopPlayback();
        }
        super.onDestroy();
    }

    /** The display mode the preview starts in, read when the window insets are first handled. */
    public static final int DISPLAY_MODE = 0;
}
