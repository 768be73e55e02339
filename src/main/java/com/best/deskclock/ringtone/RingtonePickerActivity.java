package com.best.deskclock.ringtone;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.graphics.Typeface;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.best.deskclock.DeskClockApplication;
import com.best.deskclock.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRingtoneItem;
import unnamed.ClickHandler;
import unnamed.ClockStyler;
import unnamed.PreferenceUtils;
import unnamed.RingtonePickerTask;
import unnamed.FontSettings;
import unnamed.HeaderItem;
import unnamed.RingtoneAdapter;
import unnamed.RingtoneConstants;
import unnamed.RingtoneItem;
import unnamed.RingtoneModel;
import unnamed.RingtonePlayer;
import unnamed.ViewInfo;

/** The ringtone picker screen. */
public class RingtonePickerActivity extends AppCompatActivity implements RingtoneSelector {

    /** The extra holding the ringtone Uri: the current one on the way in, the picked one on the way out. */
    public static final String EXTRA_RINGTONE_URI = "extra_ringtone_uri";

    /** Read before the picker's dialogs act on the screen; it holds no value of its own. */
    public static int pickerMarker;

    /** The app's ringtone data. */
    public RingtoneModel ringtoneModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ringtoneModel = RingtoneModel.get(this);
        setContentView(R.layout.ringtone_picker);
        displayMetrics = getResources().getDisplayMetrics();
        toolbar = findViewById(R.id.ringtone_toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.inflateMenu(R.menu.ringtone_picker_menu);
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.menu_item_add_ringtone) {
                documentPicker.launch(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                        .addCategory(Intent.CATEGORY_OPENABLE)
                        .setType("audio/*")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));
            } else {
                new ConfirmDialog().show(getSupportFragmentManager(), "confirm_remove_all");
            }
            return true;
        });
        selectedUri = getIntent().getParcelableExtra(EXTRA_RINGTONE_URI, Uri.class);
        player = new RingtonePlayer(this);
        adapter = new RingtoneAdapter(this, new FontSettings(null, null, null),
                new ViewInfo(displayMetrics, false), false, this);
        adapter.items = buildItems();
        recyclerView = findViewById(R.id.ringtone_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        toolbar.post(new RingtonePickerTask(this, (byte) 0));
    }

    /** The bold typeface of the user's font, for the toolbar's title. */
    public Typeface getPrimaryTypeface() {
        return ClockStyler.createPrimaryTypeface(PreferenceUtils.getFontPreference(
                DeskClockApplication.getDefaultSharedPreferences(this)));
    }

    /** Shown while a picked sound is being added; RingtonePickerTask dismisses it. */
    public Dialog progressDialog;
    /** A bar over the bottom of the list; RingtonePickerTask kind 2 keeps the last rows above it. None here. */
    public View bottomBar;

    /** The toolbar on top of the list. */
    public MaterialToolbar toolbar;
    /** The list of ringtones. */
    public RecyclerView recyclerView;
    public DisplayMetrics displayMetrics;
    public RingtoneAdapter adapter;
    /** Plays the selected ringtone's preview. */
    public RingtonePlayer player;
    /** The picked ringtone, or null when none is picked. */
    public Uri selectedUri;

    /** The system's document picker; a picked sound becomes a custom ringtone. */
    public final ActivityResultLauncher<Intent> documentPicker = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    addCustomRingtone(result.getData().getData());
                }
            });

    /**
     * Keeps read access to the picked file across restarts, stores it under its display name and
     * shows it under "Your sounds".
     */
    public void addCustomRingtone(Uri uri) {
        progressDialog = new MaterialAlertDialogBuilder(this).setMessage(R.string.adding_ringtone)
                .setCancelable(false).show();
        getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String title = null;
        try (Cursor cursor = getContentResolver().query(uri,
                new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                title = cursor.getString(0);
            }
        }
        ringtoneModel.repository.addRingtone(uri, title);
        refreshItems();
        // Once the rows show the new sound, the dialog goes and the menu is built again.
        toolbar.post(new RingtonePickerTask(this, (byte) 1));
    }

    /** Reads the rows again, e.g. after custom ringtones were added or removed. */
    public void refreshItems() {
        adapter.items = buildItems();
        adapter.notifyDataSetChanged();
    }

    /**
     * The rows: the user's custom ringtones under their own title, then silent, the system default
     * and the system's alarm ringtones.
     */
    private List<Object> buildItems() {
        List<Object> items = new ArrayList<>();
        List<?> custom = ringtoneModel.repository.loadRingtones();
        if (!custom.isEmpty()) {
            items.add(new HeaderItem(getString(R.string.your_sounds)));
            for (Object stored : custom) {
                RingtoneItem ringtone = (RingtoneItem) stored;
                items.add(new BaseRingtoneItem(ringtone.uri, ringtone.title, RingtoneAdapter.SELECTED_ITEM_ID));
            }
        }
        items.add(new HeaderItem(getString(R.string.device_sounds)));
        int rowType = R.layout.ringtone_item_sound;
        items.add(new BaseRingtoneItem(RingtoneConstants.SILENT_RINGTONE_URI, null, rowType));
        items.add(new BaseRingtoneItem(Settings.System.DEFAULT_ALARM_ALERT_URI,
                getString(R.string.default_alarm_ringtone_title), rowType));
        RingtoneManager manager = new RingtoneManager(this);
        manager.setType(RingtoneManager.TYPE_ALARM);
        Cursor cursor = manager.getCursor();
        while (cursor.moveToNext()) {
            items.add(new BaseRingtoneItem(manager.getRingtoneUri(cursor.getPosition()),
                    cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX), rowType));
        }
        for (Object item : items) {
            if (item instanceof BaseRingtoneItem && ((BaseRingtoneItem) item).uri.equals(selectedUri)) {
                ((BaseRingtoneItem) item).selected = true;
            }
        }
        return items;
    }

    /** Selects the row, previews its sound (silence plays nothing) and makes it the result. */
    @Override
    public void onRingtoneSelected(BaseRingtoneItem ringtone) {
        for (Object item : adapter.items) {
            if (item instanceof BaseRingtoneItem) {
                ((BaseRingtoneItem) item).selected = false;
                ((BaseRingtoneItem) item).playing = false;
            }
        }
        ringtone.selected = true;
        selectedUri = ringtone.uri;
        if (RingtoneConstants.SILENT_RINGTONE_URI.equals(ringtone.uri)) {
            player.stopPlayback();
        } else {
            player.play(ringtone.uri, 0, false, null);
            ringtone.playing = true;
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RINGTONE_URI, ringtone.uri));
        adapter.notifyDataSetChanged();
    }

    /** The more button of a custom row offers to remove that ringtone. */
    @Override
    public void onRingtoneMore(BaseRingtoneItem ringtone) {
        new MaterialAlertDialogBuilder(this)
                .setTitle(ringtone.title)
                .setMessage(R.string.remove_custom_ringtone_message)
                .setPositiveButton(R.string.remove_button, (dialog, which) -> removeCustomRingtone(ringtone.uri))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Gives back read access to the custom ringtone's file, forgets it and drops its row. */
    public void removeCustomRingtone(Uri uri) {
        for (Object stored : ringtoneModel.repository.loadRingtones()) {
            RingtoneItem ringtone = (RingtoneItem) stored;
            if (ringtone.uri.equals(uri)) {
                getContentResolver().releasePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ringtoneModel.repository.removeRingtone(ringtone);
                break;
            }
        }
        refreshItems();
    }

    /** Leaving the picker stops the preview. */
    @Override
    protected void onStop() {
        super.onStop();
        player.stopPlayback();
    }

    /** Asks before every custom ringtone is removed. */
    public static class ConfirmDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.confirm_remove_all_custom_ringtones)
                    .setPositiveButton(R.string.remove_button, new ClickHandler(this, (byte) 7))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
    }
}
