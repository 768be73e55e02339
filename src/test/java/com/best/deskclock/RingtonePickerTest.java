/*
 * Exercises the ringtone picker activity against two content providers defined here and registered
 * under the "media" and "docs" authorities. The first answers two internal alarm sounds; the
 * second gives every picked document the name "Birdsong". Tests reach the picker in one of two
 * ways: through the settings screen's default-alarm preference, or by launching it directly. They
 * then read the rendered rows through rowTitles, which forces a measure and layout so the
 * RecyclerView has children to read. A @Before hook clears the ringtone model's static instance,
 * so each test builds the model against its own application. Adding and removing custom sounds is
 * checked both in the list and in the model's repository.
 */
package com.best.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.best.deskclock.ringtone.RingtonePickerActivity;
import com.best.deskclock.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class RingtonePickerTest {

    /** The media store's internal alarm sounds: two of them. */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "title", "uri", "title_key"});
            // Only URIs under the internal audio collection get rows; any other URI gets an empty
            // cursor with the same four columns, so Bells and Chimes are the only device sounds
            // listed.
            if (uri.toString().startsWith(MediaStore.Audio.Media.INTERNAL_CONTENT_URI.toString())) {
                String base = MediaStore.Audio.Media.INTERNAL_CONTENT_URI.toString();
                // The uri column holds the collection base while _id carries the item; the first
                // test expects Chimes, id 2, as the base followed by "/2".
                cursor.addRow(new Object[] {1L, "Bells", base, "bells"});
                cursor.addRow(new Object[] {2L, "Chimes", base, "chimes"});
            }
            return cursor;
        }

        /**
         * The write and type operations return null or 0, so any such call leaves the cursor
         * contents unchanged.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The app's ringtone model outlives a test's application; each test starts a fresh one. */
    @org.junit.Before
    public void forgetRingtoneModel() throws ReflectiveOperationException {
        // Setting the static field to null, with a null target object, makes the next access build
        // a fresh model for the current test application.
        java.lang.reflect.Field instance = unnamed.RingtoneModel.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static List<String> rowTitles(RecyclerView list) {
        // Without a measure and layout pass the RecyclerView binds no rows and getChildCount is 0.
        // The 1080 by 4000 exact size is tall enough that all seven rows in these tests are bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Section header rows have no ringtone_name view, so the fallback reads the header
            // text instead; a row with neither view would throw a NullPointerException.
            TextView name = list.getChildAt(i).findViewById(R.id.ringtone_name);
            titles.add(name != null ? name.getText().toString()
                    : ((TextView) list.getChildAt(i).findViewById(R.id.ringtone_item_header)).getText().toString());
        }
        return titles;
    }

    @Test
    public void defaultAlarmRingtoneIsPickedFromSettings() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        android.content.SharedPreferences prefs = androidx.preference.PreferenceManager
                .getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication());
        // Seeds one custom ringtone with id 7, stored as the id set plus per-id uri and title
        // keys. commit writes synchronously, so the activities created below already see it.
        prefs.edit().putStringSet("ringtone_ids", Collections.singleton("7"))
                .putString("ringtone_uri_7", "content://docs/song.mp3").putString("ringtone_title_7", "My song").commit();

        ActivityController<DeskClock> main = Robolectric.buildActivity(DeskClock.class, DeskClockTest.launcherIntent()).setup();
        SettingsActivity settings = SettingsTest.openSettings(main.get()).get();
        SettingsActivity.SettingsFragment fragment = SettingsTest.fragment(settings);
        fragment.getListView().measure(0, 0);
        fragment.onPreferenceTreeClick(fragment.findPreference("key_default_alarm_ringtone"));
        // The preference click starts the picker for a result; that captured intent is used to
        // build the real picker, so the picker receives the same extras the settings screen sent.
        Intent request = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(RingtonePickerActivity.class.getName(), request.getComponent().getClassName());

        ActivityController<RingtonePickerActivity> controller = Robolectric.buildActivity(RingtonePickerActivity.class, request).setup();
        RingtonePickerActivity picker = controller.get();
        RecyclerView list = picker.findViewById(R.id.ringtone_content);
        // Custom section first (header, then the stored song), then the device section: Silent,
        // the default alarm sound and the two provider rows.
        assertEquals(List.of("Your sounds", "My song", "Device sounds", "Silent", "Default alarm sound", "Bells", "Chimes"),
                rowTitles(list));

        // Tapping Chimes selects it and previews it; leaving stops the preview.
        list.getChildAt(6).performClick();
        // Measuring and laying out again rebinds the rows, so the selected marker reflects the
        // click.
        rowTitles(list);
        assertEquals(View.VISIBLE, list.getChildAt(6).findViewById(R.id.sound_image_selected).getVisibility());
        assertNotNull(((android.widget.ImageView) list.getChildAt(6).findViewById(R.id.sound_image_selected)).getDrawable());
        assertNotNull(picker.player.player);
        Uri chimes = Uri.parse(MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "/2");
        assertEquals(chimes, picker.player.player.getCurrentMediaItem().localConfiguration.uri);
        picker.finish();
        // Pausing and stopping after finish must release the preview, so the player reference is
        // null afterwards.
        controller.pause().stop();
        assertNull(picker.player.player);

        // Robolectric does not deliver results between activities on its own, so the picker's
        // result code and intent are handed to the settings activity here; idling then lets the
        // settings side apply them.
        shadowOf(settings).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The stored default alert equals the Chimes URI, which shows the last tapped row is the
        // one returned.
        assertEquals(chimes, PreferenceUtils.getDefaultAlert(fragment.prefs));
    }
    /** The picked document's name. */
    public static class DocsProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query answers one DISPLAY_NAME of "Birdsong", whatever the URI, so one.mp3 and
            // two.mp3 in the later tests both carry that name.
            MatrixCursor cursor = new MatrixCursor(new String[] {android.provider.OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[] {"Birdsong"});
            return cursor;
        }

        /**
         * Every document is reported as audio/mpeg.
         */
        @Override public String getType(Uri uri) { return "audio/mpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void customRingtoneIsAddedFromTheDocumentPickerAndRemoved() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Robolectric.setupContentProvider(DocsProvider.class, "docs");
        RingtonePickerActivity picker = Robolectric.buildActivity(RingtonePickerActivity.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.ringtone_content);
        androidx.appcompat.widget.Toolbar toolbar = picker.findViewById(R.id.ringtone_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_item_add_ringtone, 0);
        Intent request = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.getAction());
        assertEquals("audio/*", request.getType());

        Uri song = Uri.parse("content://docs/birdsong.mp3");
        // The new row shows the provider's display name, Birdsong, rather than the file name in
        // the URI.
        shadowOf(picker).receiveResult(request, Activity.RESULT_OK, new Intent().setData(song));
        assertEquals(List.of("Your sounds", "Birdsong", "Device sounds", "Silent", "Default alarm sound", "Bells", "Chimes"),
                rowTitles(list));

        // The custom row's "Remove" button offers to remove it.
        android.widget.ImageButton remove = list.getChildAt(1).findViewById(R.id.delete_ringtone_button);
        assertEquals("Remove", remove.getContentDescription().toString());
        assertNotNull(remove.getDrawable());
        // The Remove button opens a confirmation dialog; its positive button carries out the
        // removal.
        remove.performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no custom sounds left, the "Your sounds" header goes as well, and the repository
        // reports an empty list.
        assertEquals(List.of("Device sounds", "Silent", "Default alarm sound", "Bells", "Chimes"), rowTitles(list));
        assertTrue(picker.ringtoneModel.repository.loadRingtones().isEmpty());
    }

    @Test
    public void theAppsOwnRepositoryNamesASystemRingtone() {
        // No media provider is set up in this test; the URI given to getTitle carries the title as
        // its query parameter.
        unnamed.RingtoneRepository repository = new unnamed.RingtoneRepository(
                (DeskClockApplication) org.robolectric.RuntimeEnvironment.getApplication());
        assertEquals("Bells", repository.getTitle(Uri.parse("content://media/internal/audio/media/1?title=Bells")));
    }

    @Test
    public void backArrowClosesThePicker() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        RingtonePickerActivity picker = Robolectric.buildActivity(RingtonePickerActivity.class).setup().get();
        assertNotNull(picker.toolbar.getNavigationIcon());
        // The navigation arrow is drawn as an ImageButton child of the toolbar; clicking each such
        // child does what tapping the arrow does.
        for (int i = 0; i < picker.toolbar.getChildCount(); i++) {
            View child = picker.toolbar.getChildAt(i);
            if (child instanceof android.widget.ImageButton) child.performClick();
        }
        assertTrue(picker.isFinishing());
    }

    @Test
    public void removeAllDropsEveryCustomRingtoneAfterConfirming() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Robolectric.setupContentProvider(DocsProvider.class, "docs");
        RingtonePickerActivity picker = Robolectric.buildActivity(RingtonePickerActivity.class).setup().get();
        // Calling addCustomRingtone directly skips the document request. Both URIs get the same
        // name from DocsProvider, yet the repository keeps two entries.
        picker.addCustomRingtone(Uri.parse("content://docs/one.mp3"));
        picker.addCustomRingtone(Uri.parse("content://docs/two.mp3"));
        assertEquals(2, picker.ringtoneModel.repository.loadRingtones().size());

        androidx.appcompat.widget.Toolbar toolbar = picker.findViewById(R.id.ringtone_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_item_remove_all_ringtones, 0);
        // Idling lets the menu action show its confirmation dialog before getLatestDialog reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the removal's pending work finish before the rows are read.
        AlarmListTest.settle();
        assertEquals(List.of("Device sounds", "Silent", "Default alarm sound", "Bells", "Chimes"),
                rowTitles(picker.findViewById(R.id.ringtone_content)));
    }

    @Test
    public void toolbarTitleIsBoldAndTheAddingDialogGoesOnceTheSoundIsAdded() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Robolectric.setupContentProvider(DocsProvider.class, "docs");
        RingtonePickerActivity picker = Robolectric.buildActivity(RingtonePickerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = null;
        // Scans the toolbar's children for a TextView; if several match, the last one is kept as
        // the title.
        for (int i = 0; i < picker.toolbar.getChildCount(); i++) {
            if (picker.toolbar.getChildAt(i) instanceof TextView) title = (TextView) picker.toolbar.getChildAt(i);
        }
        assertEquals(android.graphics.Typeface.DEFAULT_BOLD, title.getTypeface());

        picker.addCustomRingtone(Uri.parse("content://docs/one.mp3"));
        // The progress dialog is showing as soon as adding starts and closes only after the main
        // looper runs the work posted when the sound is added.
        assertTrue(picker.progressDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!picker.progressDialog.isShowing());
    }
}
