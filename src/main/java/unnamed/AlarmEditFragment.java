/*
 * Edits one Alarm object in place and stores it after every change. onCreate resolves the alarm,
 * registers two activity result launchers and one fragment-result listener per dialog.
 * onCreateView then builds the weekday boxes, the option rows of ROWS and MORE_ROWS, and the
 * switch, dialog and note rows. Every change sets a field on alarm and calls updateAlarm, which
 * hands the object to AlarmController.onAlarmChanged and refreshes the notes once views exist.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;

import com.best.deskclock.DeskClockApplication;
import com.best.deskclock.R;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.timepicker.TimeFormat;

import java.util.Calendar;

/**
 * The edit sheet of one alarm, opened by tapping its row in the Alarms tab. Each option row runs
 * an AlarmEditClickListener type; the dialogs it opens answer through fragment results in the same
 * manager, and the alarm is stored when the sheet closes unless it was deleted.
 */
public final class AlarmEditFragment extends PickerDialogFragment {
    public static final String TAG = "alarm_edit_bottom_sheet";

    /** The views the listener types reach. */
    public static final class Binding {
        public View root;
        public TextView time;
        /**
         * The vibrate switch, mirrored into alarm.vibrate.
         */
        public MaterialSwitch optionSwitch;
        /**
         * Holds the seven weekday boxes built in onCreateView.
         */
        public LinearLayout days;
        /**
         * Contains moreOptions as a child; rows added to it are inserted just before that child.
         */
        public LinearLayout options;
        /**
         * Hidden and shown again by showMoreOptions.
         */
        public LinearLayout moreOptions;
    }

    /** Option rows: label string and listener type. */
    private static final int[][] ROWS = {
            {R.string.label, 24}, {R.string.alarm_sound, 5}, {R.string.vibration_pattern_title, 15},
            {R.string.action_set_date, 16}, {R.string.alarm_date_today, 17}, {R.string.action_set_alarm_volume, 23},
            {R.string.action_set_snooze_duration, 4}, {R.string.more_options, 25},
    };
    /**
     * The second column is the AlarmEditClickListener type and is cast to byte in addRows, so it
     * must stay within 0 to 127; for example, {R.string.action_delete, 3} makes a tap run type 3.
     */
    private static final int[][] MORE_ROWS = {
            {R.string.action_set_date_range, 8}, {R.string.action_set_crescendo_duration, 22},
            {R.string.action_set_auto_silence_duration, 13}, {R.string.missed_alarm_repeat_limit_title, 18},
            {R.string.action_set_timezone, 14}, {R.string.action_set_math_hardness_level, 0},
            {R.string.action_set_alarm_task, 2}, {R.string.action_set_background_image, 11},
            {R.string.action_set_blur_intensity, 1}, {R.string.action_set_category, 27},
            {R.string.preview_title, 19}, {R.string.action_duplicate, 20}, {R.string.action_delete, 3},
            {R.string.action_save, 21},
    };

    public Binding binding;
    public Alarm alarm;
    /**
     * The list's controller, so edits made here and changes made from the list are stored through
     * the same object.
     */
    public AlarmController alarmUpdateHandler;
    public boolean hapticFeedback;
    /**
     * While true, onDismiss skips its final store.
     */
    public boolean isAlarmDeleted;
    public ActivityResultLauncher<android.content.Intent> ringtonePickerLauncher;
    public ActivityResultLauncher<PickVisualMediaRequest> imagePickerLauncher;
    /**
     * A Calendar day number from 1 to 7, parsed from the settings string.
     */
    public int firstDayOfWeek;
    public Typeface typeface;
    public int accentColor;
    public String timePickerStyle;
    public String datePickerStyle;
    /**
     * The Material time picker's format constant, chosen from the 24-hour setting.
     */
    public int timeFormat;
    public Bundle activityOptions;

    /**
     * The id is the only argument; onCreate reads it back under the same key.
     */
    public static AlarmEditFragment newInstance(long alarmId) {
        final AlarmEditFragment fragment = new AlarmEditFragment();
        final Bundle args = new Bundle();
        args.putLong("arg_alarm_id", alarmId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences prefs = DeskClockApplication.getDefaultSharedPreferences(requireContext());
        // Kept in the inherited field because updateNotes reads the hidden-note flags from it.
        this.prefs = prefs;
        // The sheet must be a child of AlarmListFragment; any other parent fails this cast.
        final AlarmAdapterContext adapterContext = ((AlarmListFragment) requireParentFragment()).adapterContext;
        final long alarmId = requireArguments().getLong("arg_alarm_id");
        // The tapped alarm is the list's selected one, which the time pickers' results change
        // (AlarmFragmentResultListener kinds 1 and 2), so the sheet edits that same object.
        alarm = adapterContext.selectedAlarm != null && adapterContext.selectedAlarm.id == alarmId
                ? adapterContext.selectedAlarm : Alarm.getAlarm(requireContext().getContentResolver(), alarmId);
        alarmUpdateHandler = adapterContext.controller;
        hapticFeedback = prefs.getBoolean("key_haptic_feedback", true);
        // The first-day setting must hold a number as a string, or parseInt throws.
        firstDayOfWeek = Integer.parseInt(PreferenceUtils.getFirstDayOfWeek(prefs));
        typeface = AlarmUtils.getTypeface(PreferenceUtils.getFontPreference(prefs));
        final Integer accent = ViewUtils.resolveThemeColor(requireContext(), androidx.appcompat.R.attr.colorPrimary);
        // A fixed fallback when the theme does not resolve colorPrimary.
        accentColor = accent != null ? accent : 0xFF3949AB;
        timePickerStyle = PreferenceUtils.getTimePickerStyle(prefs);
        datePickerStyle = prefs.getString("key_date_picker_style", "calendar");
        timeFormat = PreferenceUtils.is24HourFormat(prefs) ? TimeFormat.CLOCK_24H : TimeFormat.CLOCK_12H;
        // A result without a data intent leaves the ringtone unchanged.
        ringtonePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getData() != null) {
                alarm.alarmRingtone = result.getData().getParcelableExtra("extra_ringtone_uri");
                updateAlarm();
            }
        });
        // PickVisualMedia delivers null when no image is chosen, and nothing changes then.
        imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            if (uri != null) {
                // Copied on the background thread into the alarm's own image file, whose path the
                // ringing screen loads; the image it replaces is deleted.
                final Context context = requireContext().getApplicationContext();
                // Captured before the copy starts, so the deletion targets the old file and not
                // the new path set later.
                final String replaced = alarm.backgroundImage;
                BackgroundExecutor.executor.execute(() -> {
                    // The timestamp in the name gives each pick its own file, so the new copy does
                    // not overwrite the file it replaces.
                    final Uri copy = Utils.copyFileToStorage(context, uri, "specific_alarm_background_" + System.currentTimeMillis() + ".png");
                    // A failed copy returns null, which keeps the old image on the alarm and on
                    // disk.
                    if (copy != null) {
                        new BackgroundImageRunnable(replaced, context, accentColor, typeface, false).run();
                        // The alarm field and the views change only after the copy has finished on
                        // the executor.
                        BackgroundExecutor.handler.post(() -> {
                            alarm.backgroundImage = copy.getPath();
                            updateAlarm();
                            updateBackgroundImageViews();
                        });
                    }
                });
            }
        });
        // The dialogs post their results to this manager. Each listener is registered with this
        // fragment as its lifecycle owner, so it is removed when the sheet is destroyed.
        final FragmentManager manager = getParentFragmentManager();
        manager.setFragmentResultListener("request_alarm_label", this, (key, result) -> {
            alarm.label = result.getString("arg_label");
            // The label and its sync-by-label flag arrive together and are stored in one update.
            alarm.syncByLabel = result.getBoolean("arg_sync_alarm_by_label");
            updateAlarm();
        });
        manager.setFragmentResultListener("vibration_pattern_request_key", this, (key, result) -> {
            alarm.vibrationPattern = result.getString("result_pattern_key");
            updateAlarm();
        });
        manager.setFragmentResultListener(CheckedChangeListener.REQUEST_KEY, this, (key, result) -> {
            alarm.missedAlarmRepeatLimit = result.getInt("selected_count");
            updateAlarm();
        });
        manager.setFragmentResultListener("request_alarm_category", this, (key, result) -> {
            // getLongArray gives null if the result lacks the key.
            alarm.categoryIds = result.getLongArray("result_category_ids");
            updateAlarm();
        });
        manager.setFragmentResultListener("spinner_date_picker_request_key", this, (key, result) -> {
            alarm.year = result.getInt("bundle_key_year");
            alarm.month = result.getInt("bundle_key_month");
            alarm.day = result.getInt("bundle_key_day");
            // updateDateViews stores the alarm through updateAlarm.
            updateDateViews();
        });
        manager.setFragmentResultListener(MathHardnessDialog.REQUEST_KEY, this, (key, result) -> {
            alarm.mathHardnessLevel = result.getString("math_hardness_level");
            updateAlarm();
        });
        manager.setFragmentResultListener(AlarmTaskDialog.REQUEST_KEY, this, (key, result) -> {
            alarm.taskName = result.getString("result_name");
            alarm.taskUrl = result.getString("result_url");
            updateAlarm();
        });
        manager.setFragmentResultListener(AlarmTimeZoneDialog.REQUEST_KEY, this, (key, result) -> {
            alarm.timeZoneId = result.getString("result_timezone");
            updateAlarm();
        });
        manager.setFragmentResultListener(VolumeCrescendoDurationDialog.REQUEST_KEY, this, (key, result) -> {
            alarm.crescendoDuration = result.getInt("volume_crescendo_duration_value");
            updateAlarm();
        });
        manager.setFragmentResultListener(SnoozeDurationDialog.REQUEST_KEY, this, (key, result) -> {
            alarm.snoozeDuration = result.getInt("snooze_duration");
            updateAlarm();
        });
        manager.setFragmentResultListener(BlurIntensityDialog.REQUEST_KEY, this, (key, result) -> {
            alarm.blurIntensity = result.getInt("blur_intensity");
            updateAlarm();
        });
        manager.setFragmentResultListener(AlarmVolumeDialog.REQUEST_KEY, this, (key, result) -> {
            alarm.alarmVolume = result.getInt("alarm_volume");
            updateAlarm();
        });
        manager.setFragmentResultListener(AutoSilenceDurationDialog.REQUEST_KEY, this, (key, result) -> {
            alarm.autoSilenceDuration = result.getInt("auto_silence_duration_value");
            updateAlarm();
        });
        // Matches the key passed to AlertInputDialog in the note row, so the dialog answers under
        // the key it was given.
        manager.setFragmentResultListener(NOTE_REQUEST_KEY, this, (key, result) -> {
            alarm.note = result.getString("result_text");
            updateAlarm();
        });
        // The app picker (ClickDispatcher kind 0) sends the tapped app's label and package.
        manager.setFragmentResultListener("alarm_app_picker_request_key", this, (key, result) -> {
            alarm.appName = result.getString("result_app_name");
            alarm.appPackage = result.getString("result_package_name");
            updateAlarm();
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment attaches the returned root.
        final View root = inflater.inflate(R.layout.alarm_edit_fragment, container, false);
        binding = new Binding();
        binding.root = root;
        binding.time = root.findViewById(R.id.alarm_edit_time);
        binding.optionSwitch = root.findViewById(R.id.alarm_edit_vibrate);
        binding.days = root.findViewById(R.id.alarm_edit_days);
        binding.options = root.findViewById(R.id.alarm_edit_options);
        binding.moreOptions = root.findViewById(R.id.alarm_edit_more_options);
        binding.time.setOnClickListener(new AlarmEditClickListener(this, (byte) 12));
        // The switch is checked before its listener is set, so the initial state does not trigger
        // a store.
        binding.optionSwitch.setChecked(alarm.vibrate);
        binding.optionSwitch.setOnCheckedChangeListener((button, checked) -> {
            alarm.vibrate = checked;
            updateAlarm();
        });
        // A tap anywhere on the vibrate row runs listener type 26.
        root.findViewById(R.id.alarm_edit_vibrate_row).setOnClickListener(new AlarmEditClickListener(this, (byte) 26));
        // One box per weekday, from the first day of the week of the settings.
        for (int i = 0; i < 7; i++) {
            // Rotates from the first day of the week. With firstDayOfWeek 2, i=0 gives (2-1+0)%7+1
            // = 2, i=5 gives 7, and i=6 wraps to (1+6)%7+1 = 1.
            final int day = (firstDayOfWeek - 1 + i) % 7 + 1;
            final MaterialCheckBox box = new MaterialCheckBox(requireContext());
            final Calendar calendar = Calendar.getInstance();
            // The calendar is set to that weekday only to read its localized short name.
            calendar.set(Calendar.DAY_OF_WEEK, day);
            box.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, ClockUtils.getLocale(requireContext())));
            box.setTag("day_" + day);
            // Checked before the listener is attached, so building the boxes stores nothing.
            box.setChecked(alarm.daysOfWeek.isOn(day));
            box.setOnCheckedChangeListener((button, checked) -> {
                // A new DaysOfWeek is built from the old bits with this day's bit set or cleared;
                // day is captured per box.
                alarm.daysOfWeek = new DaysOfWeek(checked ? alarm.daysOfWeek.bits | DaysOfWeek.bitOf(day)
                        : alarm.daysOfWeek.bits & ~DaysOfWeek.bitOf(day));
                updateAlarm();
            });
            binding.days.addView(box);
        }
        // Each call inserts its rows before moreOptions, so the switches, dialog rows and notes
        // added below follow the ROWS rows in the order they are added.
        addRows(binding.options, ROWS);
        addRows(binding.moreOptions, MORE_ROWS);
        // The setter only writes the field; addSwitch's listener then stores the alarm.
        addSwitch(R.string.alarm_flash_title, "switch_flash", alarm.flashOnTrigger, checked -> alarm.flashOnTrigger = checked);
        addSwitch(R.string.alarm_delete_after_use_title, "switch_delete_after_use", alarm.deleteAfterUse, checked -> alarm.deleteAfterUse = checked);
        addSwitch(R.string.alarm_disable_dnd_title, "switch_disable_dnd", alarm.disableDnd, checked -> alarm.disableDnd = checked);
        // The dialog opens with the current note and the key under which it must post the new
        // text.
        addRow(R.string.alarm_note_title, "row_note", v -> {
            final Bundle args = new Bundle();
            args.putString("arg_text", alarm.note);
            args.putString("arg_request_key", NOTE_REQUEST_KEY);
            final AlertInputDialog dialog = new AlertInputDialog();
            dialog.setArguments(args);
            ClockUtils.addFragment(getParentFragmentManager(), dialog, "alarm_note_dialog");
        });
        addRow(R.string.alarm_app_to_launch_title, "row_app", v ->
                ClockUtils.addFragment(getParentFragmentManager(), new AppPickerFragment(), APP_PICKER_TAG));
        // The note types 0 to 3 index NOTE_HIDDEN_KEYS and the DismissHandler and
        // HideNoteClickListener kinds, so this order must match them.
        autoSilenceNote = addNote(0, R.string.alarm_auto_silence_note);
        deleteAfterUseNote = addNote(1, R.string.alarm_delete_after_use_note);
        snoozeWarning = addNote(2, R.string.alarm_snooze_warning);
        pauseAlarmNote = addNote(3, R.string.alarm_pause_note);
        // Runs after all four note views exist, because updateNotes reads each of them.
        updateNotes();
        updateTimeView();
        return root;
    }

    private void addRows(LinearLayout parent, int[][] rows) {
        for (int[] row : rows) {
            final TextView view = (TextView) getLayoutInflater().inflate(R.layout.alarm_edit_row, parent, false);
            view.setText(row[0]);
            // The tag holds the listener type as a Byte.
            view.setTag((byte) row[1]);
            view.setOnClickListener(new AlarmEditClickListener(this, (byte) row[1]));
            // The main rows go above the hidden "More options" rows.
            if (parent == binding.options) {
                // The index is looked up again for each row, so every row lands just before
                // moreOptions and the rows keep their table order.
                parent.addView(view, parent.indexOfChild(binding.moreOptions));
            } else {
                parent.addView(view);
            }
        }
    }

    public static final String NOTE_REQUEST_KEY = "alarm_note_request_key";
    public static final String APP_PICKER_TAG = "alarm_app_picker_dialog";

    /** A switch row above the More options rows; a change is stored at once. */
    private void addSwitch(int label, String tag, boolean checked, java.util.function.Consumer<Boolean> setter) {
        final MaterialSwitch view = new MaterialSwitch(requireContext());
        view.setText(label);
        view.setTag(tag);
        // Converts 48dp and 24dp to pixels; at density 2.75 the minimum height is 132 px and the
        // side padding 66 px.
        final float density = getResources().getDisplayMetrics().density;
        view.setMinHeight((int) (48 * density));
        view.setPadding((int) (24 * density), 0, (int) (24 * density), 0);
        view.setChecked(checked);
        view.setOnCheckedChangeListener((button, isChecked) -> {
            setter.accept(isChecked);
            updateAlarm();
        });
        binding.options.addView(view, binding.options.indexOfChild(binding.moreOptions));
    }

    /** The preference that hides each note for good, by HideNoteClickListener type. */
    private static final String[] NOTE_HIDDEN_KEYS = {"key_auto_silence_note_hidden",
            "key_delete_after_use_note_hidden", "key_snooze_warning_hidden", "key_pause_alarm_note_hidden"};

    /**
     * A note row; a tap shows the note in a dialog whose "Hide" button hides it for good
     * (HideNoteClickListener). DismissHandler clears the showing flag of that dialog, so one tap
     * shows it once.
     */
    private View addNote(int type, int text) {
        // The parent is passed only for layout parameters; the row is added below at the insert
        // position.
        final TextView view = (TextView) getLayoutInflater().inflate(R.layout.alarm_edit_row, binding.options, false);
        view.setText(text);
        view.setTag("note_" + type);
        view.setOnClickListener(v -> {
            // A second tap while this note's dialog is showing does nothing.
            if (isNoteDialogShowing(type)) {
                return;
            }
            // show() returns the dialog, which setNoteDialogShowing keeps for type 3.
            setNoteDialogShowing(type, new MaterialAlertDialogBuilder(requireContext())
                    .setMessage(text)
                    .setPositiveButton(R.string.alarm_hide_note, new HideNoteClickListener(this, (byte) type))
                    .setNegativeButton(android.R.string.ok, null)
                    .setOnDismissListener(new DismissHandler(this, (byte) type))
                    .show());
        });
        binding.options.addView(view, binding.options.indexOfChild(binding.moreOptions));
        return view;
    }

    /** The DismissHandler kind of a note type clears this flag. */
    private boolean isNoteDialogShowing(int type) {
        // Type 0 reads the second flag, 1 the first, 2 the fourth, and any other type the third.
        return type == 0 ? secondDialogShowing : type == 1 ? firstDialogShowing : type == 2 ? fourthDialogShowing : thirdDialogShowing;
    }

    private void setNoteDialogShowing(int type, android.app.Dialog dialog) {
        if (type == 0) {
            secondDialogShowing = true;
        } else if (type == 1) {
            firstDialogShowing = true;
        } else if (type == 2) {
            fourthDialogShowing = true;
        } else {
            // Only this type also keeps the dialog object.
            thirdDialogShowing = true;
            thirdDialog = dialog;
        }
    }

    /**
     * Shows each note that the alarm's options call for and the user has not hidden: auto-silence
     * always, delete after use while it is on, the snooze warning while snooze is off (-1), the
     * pause note while a pause range is set.
     */
    private void updateNotes() {
        // Indexed by note type. For example, a snoozeDuration of -1 shows the snooze warning
        // unless its hidden flag is set.
        final boolean[] shown = {true, alarm.deleteAfterUse, alarm.snoozeDuration == -1, alarm.pauseStart != 0};
        final View[] notes = {autoSilenceNote, deleteAfterUseNote, snoozeWarning, pauseAlarmNote};
        for (int type = 0; type < 4; type++) {
            // A set hidden flag wins: the note stays GONE even when the alarm's options call for
            // it.
            notes[type].setVisibility(shown[type] && !prefs.getBoolean(NOTE_HIDDEN_KEYS[type], false) ? View.VISIBLE : View.GONE);
        }
    }

    /** A row above the More options rows that opens a dialog. */
    private void addRow(int label, String tag, View.OnClickListener listener) {
        final TextView view = (TextView) getLayoutInflater().inflate(R.layout.alarm_edit_row, binding.options, false);
        view.setText(label);
        view.setTag(tag);
        view.setOnClickListener(listener);
        binding.options.addView(view, binding.options.indexOfChild(binding.moreOptions));
    }

    private void updateTimeView() {
        // In the 12 or 24 hour format of the settings, as the alarm list shows it.
        final com.best.deskclock.uicomponents.TextTime time = (com.best.deskclock.uicomponents.TextTime) binding.time;
        time.hour = alarm.hour;
        time.minute = alarm.minutes;
        // The hour and minute fields are set first; updateTime then renders them.
        time.updateTime();
    }

    /** Stores the alarm and schedules its next occurrence. */
    public void updateAlarm() {
        // The controller copies the alarm before its background store, so later edits to this
        // object do not change the copy being written.
        alarmUpdateHandler.onAlarmChanged(alarm, false);
        // binding is null before onCreateView, for example when a launcher result arrives early,
        // so the notes are refreshed only once the views exist.
        if (binding != null) {
            updateNotes();
        }
    }

    public void showMoreOptions() {
        binding.moreOptions.setVisibility(binding.moreOptions.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void showDateRangeOptions() {
        // The two choices map by position to listener types 6 and 7; tapping the second item runs
        // type 7.
        showChoices(R.string.action_set_date_range, new int[]{R.string.action_set_date_range, R.string.label_clear}, new byte[]{6, 7});
    }

    public void showBackgroundImageOptions() {
        showChoices(R.string.action_set_background_image, new int[]{R.string.action_set_background_image, R.string.label_clear}, new byte[]{9, 10});
    }

    private void showChoices(int title, int[] labels, byte[] types) {
        final CharSequence[] items = new CharSequence[labels.length];
        for (int i = 0; i < labels.length; i++) {
            items[i] = getString(labels[i]);
        }
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(title)
                .setItems(items, (dialog, which) -> new AlarmEditClickListener(this, types[which]).onClick(binding.root))
                .show();
    }

    public void updateDateViews() {
        // A date change is only stored; no view shows the date here.
        updateAlarm();
    }

    public void updateDateRangeViews() {
        updateAlarm();
    }

    public void updateBackgroundImageViews() {
    }

    public void updateBlurIntensityViews() {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A deleted alarm is not stored again.
        if (!isAlarmDeleted && alarm != null) {
            updateAlarm();
        }
        // Called after the final store.
        super.onDismiss(dialog);
    }
}
