package com.best.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.RubySpan;
import androidx.media3.common.text.TextAnnotation;
import androidx.media3.common.text.VoiceSpan;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.best.deskclock.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AlarmScreen;
import unnamed.SwitchDispatcher;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDefaultsTest {

    /** Settings, then the "Alarm settings" entry, as a user opens the screen. */
    static AlarmScreen open() {
        SettingsActivity settings = SettingsTest.openSettings(
                Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup().get()).get();
        Preference entry = SettingsTest.fragment(settings).findPreference("key_alarm_settings");
        assertEquals("Alarm settings", entry.getTitle().toString());
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlarmScreen) settings.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Switches "Vibrations by default" on and answers its confirmation with button. */
    private static AlarmScreen answerVibrations(int button) {
        AlarmScreen screen = open();
        SwitchPreferenceCompat vibrations = screen.findPreference("key_enable_alarm_vibrations_by_default");
        assertEquals("Vibrations by default", vibrations.getTitle().toString());
        vibrations.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New alarms will vibrate while they ring. Keep this on?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return screen;
    }

    @Test
    public void confirmingVibrationsByDefaultKeepsItOnAndStored() {
        AlarmScreen screen = answerVibrations(DialogInterface.BUTTON_POSITIVE);
        assertTrue(((SwitchPreferenceCompat) screen.findPreference("key_enable_alarm_vibrations_by_default")).isChecked());
        assertTrue(screen.prefs.getBoolean("key_enable_alarm_vibrations_by_default", false));
    }

    @Test
    public void cancellingVibrationsByDefaultTurnsItOff() {
        AlarmScreen screen = answerVibrations(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(((SwitchPreferenceCompat) screen.findPreference("key_enable_alarm_vibrations_by_default")).isChecked());
        assertFalse(screen.prefs.getBoolean("key_enable_alarm_vibrations_by_default", true));
    }

    @Test
    public void turningADefaultOffStoresFalseWithoutAsking() {
        AlarmScreen screen = answerVibrations(DialogInterface.BUTTON_POSITIVE);
        Preference vibrations = screen.findPreference("key_enable_alarm_vibrations_by_default");
        int dialogs = ShadowDialog.getShownDialogs().size();
        vibrations.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(screen.prefs.getBoolean("key_enable_alarm_vibrations_by_default", true));
    }

    @Test
    public void ringingAndPreviewScreensPadOnlyTheTopByTheCutout() {
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.displayCutout(), Insets.of(5, 40, 6, 0))
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 30, 0, 50))
                .build();
        for (byte type : new byte[] {1, 2}) {
            View view = new View(RuntimeEnvironment.getApplication());
            new SwitchDispatcher(type).onItemBound(view, insets);
            assertEquals(0, view.getPaddingLeft());
            assertEquals(40, view.getPaddingTop());
            assertEquals(0, view.getPaddingBottom());
        }
    }

    @Test
    public void cueCopiesReadAndWriteTheLibraryBundles() {
        SpannableString text = new SpannableString("alarm label");
        text.setSpan(new RubySpan("ruby", TextAnnotation.POSITION_BEFORE), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new VoiceSpan("voice"), 6, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Cue cue = new Cue.Builder().setText(text).setLine(0.5f, Cue.LINE_TYPE_FRACTION).setZIndex(3)
                .setWindowColor(Color.RED).build();
        // Case 18 reads what the library writes, and the library reads what case 19 writes.
        Cue read = (Cue) new SwitchDispatcher((byte) 18).apply(cue.toSerializableBundle());
        assertEquals(cue, read);
        Cue written = Cue.fromBundle((Bundle) new SwitchDispatcher((byte) 19).apply(cue));
        assertEquals(cue, written);
        assertEquals("voice", ((Spanned) written.text).getSpans(0, 11, VoiceSpan.class)[0].name);
        assertEquals(3, new SwitchDispatcher((byte) 20).apply(cue));
    }

    private static java.lang.reflect.Field field(Class<?> type, String name) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void offloadEndIsMarkedOnlyForTheSinksActiveCallback() throws Exception {
        androidx.media3.exoplayer.audio.DefaultAudioSink sink =
                new androidx.media3.exoplayer.audio.DefaultAudioSink.Builder(RuntimeEnvironment.getApplication()).build();
        Class<?> listenerType = Class.forName("androidx.media3.exoplayer.audio.DefaultAudioSink$AudioOutputListener");
        java.lang.reflect.Constructor<?> constructor = listenerType.getDeclaredConstructor(
                androidx.media3.exoplayer.audio.DefaultAudioSink.class,
                androidx.media3.exoplayer.audio.AudioOutputProvider.OutputConfig.class);
        constructor.setAccessible(true);
        Object active = constructor.newInstance(sink, null);
        Object stale = constructor.newInstance(sink, null);
        field(sink.getClass(), "audioOutputListener").set(sink, active);
        field(sink.getClass(), "stoppedAudioOutput").set(sink, true);
        new SwitchDispatcher((byte) 10).invoke(stale);
        assertFalse((Boolean) field(sink.getClass(), "handledOffloadOnPresentationEnded").get(sink));
        new SwitchDispatcher((byte) 10).invoke(active);
        assertTrue((Boolean) field(sink.getClass(), "handledOffloadOnPresentationEnded").get(sink));
    }
}
