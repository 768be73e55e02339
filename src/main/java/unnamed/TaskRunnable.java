/*
 * Runs one deferred action chosen by a byte code, casting target and arg to whatever that code
 * expects, so whoever builds a task must pair each code with objects of the right types or run
 * throws a ClassCastException. Several codes split their work in two: one code does the database
 * query or deletion, then posts a follow-up task of this class or a sibling task class to
 * BackgroundExecutor.handler with the result. Other codes work on media playback and Material
 * component internals through Reflect, reading and writing fields by name. Any code without its
 * own case treats target as a Consumer and passes arg to it.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.service.quicksettings.TileService;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.BackgroundThreadStateHandler;
import androidx.media3.common.util.ConditionVariable;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.HandlerWrapper;
import androidx.media3.exoplayer.CodecParameters;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsCollector;
import androidx.media3.exoplayer.audio.AudioCapabilities;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;
import androidx.media3.exoplayer.audio.AudioOutput;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.source.MediaSource;

import com.best.deskclock.DeskClock;
import com.best.deskclock.R;
import com.best.deskclock.alarms.AlarmActivity;
import com.best.deskclock.alarms.AlarmStateManager;
import com.best.deskclock.base.KeepAliveService;
import com.best.deskclock.controller.HandleApiCalls;
import com.best.deskclock.tiles.AlarmTileService;
import com.best.deskclock.tiles.StopwatchTileService;
import com.best.deskclock.tiles.TimerTileService;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.common.base.Preconditions;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs one of several deferred actions; {@code type} selects the action and
 * {@code target} and {@code arg} carry its inputs.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch in run; values 0 to 28 have dedicated cases.
     */
    public final byte type;
    public final Object arg;
    public final Object target;

    /**
     * Takes target first and arg second; the Context overload below takes them in the opposite
     * order.
     */
    public TaskRunnable(Object target, Object arg, byte type) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Takes the Context as arg and the second parameter as target, the reverse of the other
     * constructor; Java picks this overload whenever the first argument's static type is a
     * Context, which is why case 24 casts its Context-typed target to Object before building a
     * case 25 task.
     */
    public TaskRunnable(Context arg, Object target, byte type) {
        this.type = type;
        this.arg = arg;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                LogArchiveWriter logArchiveWriter = (LogArchiveWriter) target;
                Context context = (Context) arg;
                // Stops the keep-alive service and, on Android N and later, requests listening
                // state for each of the three quick-settings tile services before the restart.
                context.stopService(new Intent(context, KeepAliveService.class));

                if (ViewUtils.isSdkAtLeast(Build.VERSION_CODES.N)) {
                    TileService.requestListeningState(context, new ComponentName(context, AlarmTileService.class));
                    TileService.requestListeningState(context, new ComponentName(context, TimerTileService.class));
                    TileService.requestListeningState(context, new ComponentName(context, StopwatchTileService.class));
                }

                // Set on both paths, before the dialog is shown or the process exits.
                ClockVisibilityHelper.restarting = true;
                // A restart dialog is shown only while the fragment is attached to an activity
                // that is not finishing; otherwise the app restarts itself directly.
                if (logArchiveWriter.isAdded() && logArchiveWriter.getActivity() != null && !logArchiveWriter.getActivity().isFinishing()) {
                    Dialog dialog = logArchiveWriter.buildRestartDialog(context, true);
                    logArchiveWriter.restartDialog = dialog;
                    dialog.show();
                } else {
                    HashMap notificationEntries = NotificationCache.entries;
                    (new NotificationHelper(context)).notificationManager.cancelAll();
                    ClockUtils.applyLanguage(PreferenceUtils.getLanguage(logArchiveWriter.prefs), true);
                    Intent intent = new Intent(context, DeskClock.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("EXTRA_UPDATE_WIDGETS", true);
                    context.startActivity(intent);
                    Runtime.getRuntime().exit(0);
                }
                break;
            case 1:
                AlarmActivity alarmActivity = (AlarmActivity) target;
                ContentResolver contentResolver = (ContentResolver) arg;
                Logger alarmLogger = AlarmActivity.LOGGER;
                alarmActivity.alarmInstance.update(contentResolver);
                break;
            case 2:
                MaterialCheckBox materialCheckBox = (MaterialCheckBox) target;
                NestedScrollView nestedScrollView = (NestedScrollView) arg;
                // Scrolls so the checkbox sits about a third of the way down the viewport, clamped
                // at zero; a top of 900 px in a 600 px high view gives 900 - 200 = 700.
                nestedScrollView.scrollTo(0, Math.max(0, materialCheckBox.getTop() - nestedScrollView.getHeight() / 3));
                break;
            case 3:
                AlarmDisplaySettingsFragment alarmDisplaySettingsFragment = (AlarmDisplaySettingsFragment) target;
                Context context1 = (Context) arg;
                // Scans the stored alarms, stopping early once both kinds of difference are found;
                // a failed query is logged and the image flag stays false.
                boolean hasImageCustomizations = false;
                try {
                    List<Alarm> alarms = Alarm.getAlarms(context1.getContentResolver(), null);
                    int globalFontColor = PreferenceUtils.getAlarmFontColor(alarmDisplaySettingsFragment.prefs);
                    boolean hasColorDifferences = false;
                    for (Alarm alarmEntry : alarms) {
                        if (!hasImageCustomizations && !TextUtils.isEmpty(alarmEntry.backgroundImage) &&
                                alarmEntry.backgroundImage.contains("specific_alarm_background")) {
                            hasImageCustomizations = true;
                        }
                        if (!hasColorDifferences && alarmEntry.fontColor != globalFontColor) {
                            hasColorDifferences = true;
                        }
                        if (hasImageCustomizations && hasColorDifferences) {
                            break;
                        }
                    }
                } catch (Exception e) {
                    AppLogger.logError("Error checking for specific alarm customizations", e);
                }
                boolean finalHasImageCustomizations = hasImageCustomizations;
                // Only the image flag goes back to the fragment, as a type-1 FlagTask posted
                // through BackgroundExecutor.handler.
                BackgroundExecutor.handler.post(new FlagTask(alarmDisplaySettingsFragment, finalHasImageCustomizations, (byte) 1));
                break;
            case 4:
                AlarmDisplaySettingsFragment alarmDisplaySettingsFragment2 = (AlarmDisplaySettingsFragment) target;
                ContentResolver contentResolver2 = (ContentResolver) arg;
                alarmDisplaySettingsFragment2.getClass();
                // Every alarm is rewritten with an empty backgroundImage, but a backing file is
                // deleted only when its path contains specific_alarm_background, so other images
                // lose only the reference.
                List<Alarm> alarms = Alarm.getAlarms(contentResolver2, null);
                for (Alarm storedAlarm : alarms) {
                    if (!TextUtils.isEmpty(storedAlarm.backgroundImage) && storedAlarm.backgroundImage.contains("specific_alarm_background")) {
                        DialogFactory.deleteFile(storedAlarm.backgroundImage);
                    }
                    storedAlarm.backgroundImage = "";
                    storedAlarm.update(contentResolver2);
                }
                break;
            case 5:
                AlarmListFragment alarmListFragment = (AlarmListFragment) target;
                ContentResolver resolver = (ContentResolver) arg;
                Map<Long, String> tabMap = new LinkedHashMap<>();
                // Categories are read in ascending sort_order into a LinkedHashMap, which keeps
                // that order when case 6 builds the tabs; a null or empty cursor yields an empty
                // map, which is still posted and produces only the default tab.
                try (Cursor cursor = resolver.query(CategoryColumns.CONTENT_URI,
                        new String[]{"_id", "name"},
                        null, null, "sort_order ASC")) {
                    if (cursor != null && cursor.moveToFirst()) {
                        int idIndex = cursor.getColumnIndexOrThrow("_id");
                        int nameIndex = cursor.getColumnIndexOrThrow("name");
                        do {
                            tabMap.put(cursor.getLong(idIndex), cursor.getString(nameIndex));
                        } while (cursor.moveToNext());
                    }
                }

                // Reuses this class with code 6 so the tab rebuild runs on
                // BackgroundExecutor.handler with the map collected here.
                BackgroundExecutor.handler.post(new TaskRunnable(alarmListFragment, tabMap, (byte) 6));
                break;
            case 6:
                AlarmListFragment alarmListFragment2 = (AlarmListFragment) target;
                LinkedHashMap<Long, String> tabs = (LinkedHashMap<Long, String>) arg;

                // Skips the rebuild when the binding is gone or the fragment is detached, since
                // this task runs some time after the query that posted it.
                if (alarmListFragment2.tabBinding != null && alarmListFragment2.isAdded()) {
                    // On a tablet in left-to-right layout the end margin grows by fabSpacing: at
                    // density 2 with 180 px of fabSpacing that is 20 + 180 = 200 px, otherwise 20
                    // px.
                    boolean shouldHideForKeyboard = alarmListFragment2.isTablet && !alarmListFragment2.isRtl;
                    int marginSide = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, alarmListFragment2.displayMetrics);
                    if (shouldHideForKeyboard)
                        marginSide += alarmListFragment2.fabSpacing;

                    ViewGroup.MarginLayoutParams params =
                            (ViewGroup.MarginLayoutParams) alarmListFragment2.tabBinding.tabsContainer.getLayoutParams();
                    params.setMarginEnd(marginSide);
                    alarmListFragment2.tabBinding.tabsContainer.setLayoutParams(params);

                    // The first indicator seen is kept so the plain style can restore it after the
                    // card or border style removed it with null.
                    if (alarmListFragment2.defaultTabIndicator == null)
                        alarmListFragment2.defaultTabIndicator = alarmListFragment2.tabBinding.tabLayout.getTabSelectedIndicator();

                    if (alarmListFragment2.fabState.cardStyle || alarmListFragment2.fabState.borderStyle) {
                        alarmListFragment2.tabBinding.tabCard.setStrokeWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                1, alarmListFragment2.displayMetrics));
                        alarmListFragment2.tabBinding.tabCard.setRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                200, alarmListFragment2.displayMetrics));
                        alarmListFragment2.tabBinding.tabLayout.setSelectedTabIndicator(null);
                    } else {
                        alarmListFragment2.tabBinding.tabCard.setStrokeWidth(0);
                        alarmListFragment2.tabBinding.tabCard.setRadius(0);
                        alarmListFragment2.tabBinding.tabLayout.setSelectedTabIndicator(alarmListFragment2.defaultTabIndicator);
                    }
                    // Listeners and tabs are cleared before rebuilding, so repeated runs do not
                    // stack duplicate tabs.
                    alarmListFragment2.tabBinding.tabLayout.clearOnTabSelectedListeners();
                    alarmListFragment2.tabBinding.tabLayout.removeAllTabs();

                    TabLayout.Tab allTab = alarmListFragment2.tabBinding.tabLayout.newTab();
                    allTab.setText(alarmListFragment2.getString(R.string.label_default));
                    // The default tab carries tag 0, which matches a selectedCategoryId of 0;
                    // category tabs carry their row id, so selection compares ids rather than
                    // positions.
                    allTab.setTag(0L);
                    alarmListFragment2.styleTab(allTab);

                    boolean allSelected = alarmListFragment2.selectedCategoryId == 0L;
                    alarmListFragment2.tabBinding.tabLayout.addTab(allTab, allSelected);
                    alarmListFragment2.updateTabSelection(allTab, allSelected);
                    alarmListFragment2.setupTabView(allTab);

                    for (Map.Entry<Long, String> tabEntry : tabs.entrySet()) {
                        Long groupKey = tabEntry.getKey();
                        long groupId = groupKey;
                        String groupName = tabEntry.getValue();

                        TabLayout.Tab tab = alarmListFragment2.tabBinding.tabLayout.newTab();
                        tab.setText(groupName);
                        tab.setTag(groupKey);
                        // Each tab is added as selected only when its id equals
                        // selectedCategoryId.
                        allSelected = alarmListFragment2.selectedCategoryId == groupId;
                        alarmListFragment2.styleTab(tab);
                        alarmListFragment2.tabBinding.tabLayout.addTab(tab, allSelected);
                        alarmListFragment2.updateTabSelection(tab, allSelected);
                        alarmListFragment2.setupTabView(tab);
                    }
                    TabLayout tabLayout = alarmListFragment2.tabBinding.tabLayout;
                    TabLayout.OnTabSelectedListener tabSelectedListener = alarmListFragment2.tabSelectedListener;
                    // The fragment's listener is added straight to TabLayout's internal
                    // selectedListeners list only after the tabs exist, so adding and selecting
                    // the tabs above did not reach it; the contains check keeps it from being
                    // listed twice.
                    ArrayList selectedListeners = (ArrayList) Reflect.readField(tabLayout, "selectedListeners");
                    if (!selectedListeners.contains(tabSelectedListener)) {
                        selectedListeners.add(tabSelectedListener);
                    }
                    // Posted to the tab layout, so the follow-up step runs on a later pass after
                    // the new tabs have been added.
                    alarmListFragment2.tabBinding.tabLayout.post(new FragmentTask(alarmListFragment2, (byte) 4));
                }
                break;
            case 7:
                AlarmListFragment alarmListFragment3 = (AlarmListFragment) target;
                SearchView searchView = (SearchView) arg;

                // Opens the keyboard for the search view only while the fragment still has an
                // activity.
                if (alarmListFragment3.isAdded() && alarmListFragment3.getActivity() != null)
                    ClockUtils.showSoftKeyboard(alarmListFragment3.getActivity().getWindow(), searchView);
                break;
            case 8:
                ActionExpandListener actionExpandListener = (ActionExpandListener) target;
                DeskClock deskClock = (DeskClock) arg;
                // Restyles the host activity's toolbar with the owning fragment's primary typeface
                // and display metrics.
                ClockStyler.styleToolbar((MaterialToolbar) deskClock.binding.toolbar, actionExpandListener.fragment.primaryTypeface,
                        actionExpandListener.fragment.displayMetrics);
                break;
            case 9:
                AlarmItemViewHolder holder = (AlarmItemViewHolder) target;
                CompoundButton button = (CompoundButton) arg;
                // Syncs the button's checked state with the alarm's enabled flag.
                ClockUtils.bindCheckedState(1, button, holder.alarmItem.entry.enabled);
                break;
            case 10:
                AlarmScreen alarmScreen = (AlarmScreen) target;
                ImageUtils.deleteImage((Context) arg, alarmScreen.imagePath, alarmScreen.imageKey, R.string.background_image_toast_message_deleted);
                break;
            case 11:
                AlarmController alarmController = (AlarmController) target;
                Alarm alarm = (Alarm) arg;
                Context context2 = (Context) alarmController.context;
                // A null alarm makes this a no-op; otherwise the instances are removed before the
                // alarm row, and the row-delete result is posted with the alarm to an
                // AlarmDeletedTask.
                if (alarm != null) {
                    AlarmStateManager.deleteAllInstances(context2,
                            (SharedPreferences) alarmController.prefs, alarm.id);
                    boolean deleted = Alarm.deleteAlarm(context2.getContentResolver(), alarm.id);

                    BackgroundExecutor.handler.post(new AlarmDeletedTask(alarmController, deleted, alarm));
                }
                break;
            case 12:
                TextView textView = (TextView) target;
                String text = (String) arg;
                textView.setText(text);
                break;
            case 13:
                TaskTracker taskTracker = (TaskTracker) target;
                Runnable runnable = (Runnable) arg;
                try {
                    // The finally block tells the tracker the task is done even if the wrapped
                    // runnable throws; the exception still propagates.
                    runnable.run();
                } finally {
                    taskTracker.onTaskComplete();
                }
                break;
            case 14:
                Context context3 = (Context) arg;
                ConditionVariable audioInitializer = (ConditionVariable) target;
                // Must be assigned before open(), which runs on the same thread right after.
                Reflect.writeStaticField("androidx.media3.common.audio.AudioManagerCompat", "audioManager", (AudioManager) context3.getSystemService(Context.AUDIO_SERVICE));
                audioInitializer.open();
                break;
            case 15:
                AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) target;
                CodecParameters codecParameters = (CodecParameters) arg;
                // Forwards the new codec parameters to the dispatcher's private listener, read by
                // field name.
                AudioRendererEventListener listener = (AudioRendererEventListener) Reflect.readField(eventDispatcher, "listener");
                listener.onAudioCodecParametersChanged(codecParameters);
                break;
            case 16:
                AudioRendererEventListener.EventDispatcher eventDispatcher2 = (AudioRendererEventListener.EventDispatcher) target;
                // Waits until no other thread holds the counters' lock.
                synchronized ((DecoderCounters) arg) {
                }
                // Reaches the analytics collector through the listener's enclosing instance, its
                // this$0 field, and reports the audio renderer as disabled with the same counters.
                Object listener2 = Reflect.readField(eventDispatcher2, "listener");
                AnalyticsCollector analyticsCollector = (AnalyticsCollector) Reflect.readField(Reflect.readField(listener2, "this$0"), "analyticsCollector");
                analyticsCollector.onAudioDisabled((DecoderCounters) arg);
                break;
            case 17:
                DefaultAudioSink audioSink = (DefaultAudioSink) target;
                AudioDeviceInfo device = (AudioDeviceInfo) arg;
                // Acts only when an audio output exists, the capabilities receiver is present and
                // the routed device actually changed; passing the current device again does
                // nothing.
                if ((AudioOutput) Reflect.readField(audioSink, "audioOutput") != null) {
                    AudioCapabilitiesReceiver capabilitiesReceiver = (AudioCapabilitiesReceiver) Reflect.readField(Reflect.readField(audioSink, "audioOutputProvider"), "audioCapabilitiesReceiver");
                    if (capabilitiesReceiver != null && !device.equals(Reflect.readField(capabilitiesReceiver, "routedDevice"))) {
                        // The new device is stored first. Capabilities are then recomputed from
                        // the receiver's context, the sticky HDMI audio-plug broadcast that
                        // registerReceiver returns for a null receiver, the audio attributes, the
                        // device and the spatializer channel masks, and pushed through
                        // onNewAudioCapabilities.
                        Reflect.writeField(capabilitiesReceiver, "routedDevice", device);
                        Context ctx = (Context) Reflect.readField(capabilitiesReceiver, "context");
                        AudioAttributes theme = (AudioAttributes) Reflect.readField(capabilitiesReceiver, "audioAttributes");
                        List devices = (List) Reflect.invoke(capabilitiesReceiver, "getSpatializerChannelMasks", new Class<?>[0]);
                        Reflect.invoke(capabilitiesReceiver, "onNewAudioCapabilities", new Class<?>[]{AudioCapabilities.class}, Reflect.invokeStatic("androidx.media3.exoplayer.audio.AudioCapabilities", "getCapabilitiesInternal",
                                new Class<?>[]{Context.class, Intent.class, AudioAttributes.class, AudioDeviceInfo.class, List.class}, ctx,
                                ctx.registerReceiver(null, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG)),
                                theme, device, devices));
                    }
                }
                break;
            case 18:
                BackgroundThreadStateHandler stateHolder = (BackgroundThreadStateHandler) target;
                // Applies the function to the current background state and stores the result
                // before notifying, so a later update starts from the new value.
                Object newState = ((com.google.common.base.Function) arg).apply(Reflect.readField(stateHolder, "backgroundState"));
                Reflect.writeField(stateHolder, "backgroundState", newState);
                Runnable msg = () -> Reflect.invoke(stateHolder, "lambda$updateStateAsync$0", new Class<?>[]{Object.class}, newState);
                HandlerWrapper dispatcher = (HandlerWrapper) Reflect.readField(stateHolder, "foregroundHandler");
                // The foreground update is posted only while the foreground handler's looper
                // thread is alive; if that thread has ended, the new state is kept but never
                // delivered.
                if (dispatcher.getLooper().getThread().isAlive())
                    dispatcher.post(msg);
                break;
            case 19:
                BackupHost backupHost = (BackupHost) target;
                View focusView = (View) arg;
                if (backupHost.isAdded() && backupHost.getActivity() != null && backupHost.getActivity().getWindow() != null) {
                    focusView.requestFocus();
                    ClockUtils.showSoftKeyboard(backupHost.getActivity().getWindow(), focusView);
                }
                break;
            case 20:
                SearchExpandListener searchExpandListener = (SearchExpandListener) target;
                TextView input = (TextView) arg;
                BackupHost backupHost2 = (BackupHost) searchExpandListener.host;
                // Focus and keyboard are requested only while the host is attached, wants input
                // focus and has a window; the optional input view is made focusable, including in
                // touch mode, before inputView takes focus.
                if (backupHost2.isAdded() && backupHost2.shouldFocusInput && backupHost2.getActivity() != null && backupHost2.getActivity().getWindow() != null) {
                    if (input != null) {
                        input.setFocusable(true);
                        input.setFocusableInTouchMode(true);
                    }
                    backupHost2.inputView.requestFocus();
                    ClockUtils.showSoftKeyboard(backupHost2.getActivity().getWindow(), backupHost2.inputView);
                }
                break;
            case 21:
                Object watcher = target;
                String charSequence = (String) arg;
                // Builds a three-line error from the generic invalid-format text, the expected
                // pattern and today's UTC date formatted with the watcher's dateFormat; spaces in
                // the pattern and the date become U+00A0 no-break spaces so neither wraps.
                TextInputLayout textInputLayout = (TextInputLayout) Reflect.readField(watcher, "textInputLayout");
                DateFormat dateFormat = (DateFormat) Reflect.readField(watcher, "dateFormat");
                Context context4 = textInputLayout.getContext();
                String dateError = context4.getString(R.string.mtrl_picker_invalid_format);
                String formatHint = String.format(context4.getString(R.string.mtrl_picker_invalid_format_use),
                        charSequence.replace(' ', (char) 0xA0));
                String exampleFormat = context4.getString(R.string.mtrl_picker_invalid_format_example);
                long timeInMillis = ((java.util.Calendar) Reflect.invokeStatic("com.google.android.material.datepicker.UtcDates", "getTodayCalendar", new Class<?>[0])).getTimeInMillis();
                String example = String.format(exampleFormat, dateFormat.format(new Date(timeInMillis)).replace(' ', (char) 0xA0));
                textInputLayout.setError(dateError + "\n" + formatHint + "\n" + example);
                // The watcher's own onInvalidDate callback runs after the error is set.
                Reflect.invoke(watcher, "onInvalidDate", new Class<?>[0]);
                break;
            case 22:
                // Hops onto the player's playbackInfoUpdateHandler and reruns this class there as
                // code 23 with the same target and update.
                HandlerWrapper updateHandler = (HandlerWrapper) Reflect.readField(target, "playbackInfoUpdateHandler");
                updateHandler.post(new TaskRunnable(target, arg, (byte) 23));
                break;
            case 23:
                ExoPlayer audioPlayer = (ExoPlayer) target;
                Object update = arg;
                Object updateInfo = Reflect.readField(update, "playbackInfo");
                Object playerInfo = Reflect.readField(audioPlayer, "playbackInfo");
                // Subtracts the acks this update carries from the pending count: with 3 pending
                // and an update acking 2, one remains and nothing more is applied until a later
                // update brings the count to 0.
                int outstandingMediaSourceInfoRequests = (int) Reflect.readField(audioPlayer, "pendingOperationAcks")
                        - (int) Reflect.readField(update, "operationAcks");
                Reflect.writeField(audioPlayer, "pendingOperationAcks", outstandingMediaSourceInfoRequests);
                // A discontinuity reported by an update is remembered on the player, even when
                // that update leaves acks still pending.
                if ((boolean) Reflect.readField(update, "positionDiscontinuity")) {
                    Reflect.writeField(audioPlayer, "pendingDiscontinuityReason", Reflect.readField(update, "discontinuityReason"));
                    Reflect.writeField(audioPlayer, "pendingDiscontinuity", true);
                }
                if (outstandingMediaSourceInfoRequests == 0) {
                    Timeline newTimeline = (Timeline) Reflect.readField(updateInfo, "timeline");
                    int discontinuityWindowIndex = -1;
                    // When the timeline goes from non-empty to empty, the masking window index and
                    // position are reset.
                    if (!((Timeline) Reflect.readField(playerInfo, "timeline")).isEmpty() && newTimeline.isEmpty()) {
                        Reflect.writeField(audioPlayer, "maskingWindowIndex", -1);
                        Reflect.writeField(audioPlayer, "maskingWindowPositionMs", 0L);
                    }
                    if (!newTimeline.isEmpty()) {
                        // Each child timeline is copied into the matching media source holder
                        // snapshot; checkState throws IllegalStateException when the two lists
                        // differ in length.
                        List timelines = Arrays.asList((Timeline[]) Reflect.readField(newTimeline, "timelines"));
                        Preconditions.checkState(timelines.size() == ((List) Reflect.readField(audioPlayer, "mediaSourceHolderSnapshots")).size());
                        for (int i = 0; i < timelines.size(); i++)
                            Reflect.writeField(((List) Reflect.readField(audioPlayer, "mediaSourceHolderSnapshots")).get(i), "timeline", (Timeline) timelines.get(i));
                    }
                    boolean positionDiscontinuity = true;
                    // Starts from the same sentinel position and window index -1 that the
                    // no-pending branch sets; they stay that way when the discontinuity is
                    // dropped.
                    long discontinuityPositionUs = -9223372036854775807L;
                    if ((boolean) Reflect.readField(audioPlayer, "pendingDiscontinuity")) {
                        boolean initialDiscontinuity =
                                newTimeline.isEmpty() && ((Timeline) Reflect.readField(playerInfo, "timeline")).isEmpty();
                        boolean samePeriod =
                                Reflect.readField(updateInfo, "periodId").equals(Reflect.readField(playerInfo, "periodId"));
                        boolean samePosition =
                                (long) Reflect.readField(updateInfo, "positionUs") == (long) Reflect.readField(playerInfo, "requestedContentPositionUs");
                        // The discontinuity is dropped when both timelines are empty, or when the
                        // period is unchanged and the new position equals the requested content
                        // position.
                        if (initialDiscontinuity || (samePeriod && samePosition)) {
                            positionDiscontinuity = false;
                        }
                        if (positionDiscontinuity) {
                            discontinuityWindowIndex = audioPlayer.getCurrentMediaItemIndex();
                            // For a non-ad period the position is converted to window time:
                            // 5,000,000 us into a period that starts 1,000,000 us into its window
                            // gives 6,000,000 us; for an ad or an empty timeline the update's
                            // positionUs is used as is.
                            if (!newTimeline.isEmpty() && !((MediaSource.MediaPeriodId) Reflect.readField(updateInfo, "periodId")).isAd()) {
                                Object mediaPeriodState = updateInfo;
                                MediaSource.MediaPeriodId mediaPeriodId = (MediaSource.MediaPeriodId) Reflect.readField(mediaPeriodState, "periodId");
                                long mediaPeriodPositionUs = (long) Reflect.readField(mediaPeriodState, "positionUs");
                                Object periodUid = mediaPeriodId.periodUid;
                                Timeline.Period period = (Timeline.Period) Reflect.readField(audioPlayer, "period");
                                newTimeline.getPeriodByUid(periodUid, period);
                                discontinuityPositionUs =
                                        mediaPeriodPositionUs + period.positionInWindowUs;
                            } else {
                                discontinuityPositionUs = (long) Reflect.readField(updateInfo, "positionUs");
                            }
                        }
                    } else {
                        discontinuityPositionUs = -9223372036854775807L;
                        discontinuityWindowIndex = -1;
                        positionDiscontinuity = false;
                    }
                    // The pending flag is cleared before the computed values are applied through
                    // updatePlaybackInfo.
                    Reflect.writeField(audioPlayer, "pendingDiscontinuity", false);
                    Reflect.invoke(audioPlayer, "updatePlaybackInfo", new Class<?>[]{Reflect.type("androidx.media3.exoplayer.PlaybackInfo"), int.class, boolean.class, int.class, long.class, int.class, boolean.class}, updateInfo, 1, positionDiscontinuity, Reflect.readField(audioPlayer, "pendingDiscontinuityReason"),
                            discontinuityPositionUs, discontinuityWindowIndex, false);
                }
                break;
            case 24:
                HandleApiCalls apiCalls = (HandleApiCalls) target;
                ContentResolver resolver2 = (ContentResolver) arg;
                Logger apiLogger = HandleApiCalls.LOGGER;
                // Looks up instances in state 3; with none, a failure message is posted as a
                // code-25 task and logged, otherwise each one is snoozed in turn.
                List<AlarmSettings> firing = AlarmSettings.getInstancesByState(resolver2, 3);
                if (firing.isEmpty()) {
                    String message = apiCalls.appContext.getString(R.string.no_firing_alarms);
                    // The cast to Object selects the (target, arg) constructor; without it the
                    // Context overload would take apiCalls as arg and the message as target.
                    BackgroundExecutor.handler.post(new TaskRunnable((Object) apiCalls, message, (byte) 25));
                    apiLogger.info("No firing alarms");
                } else {
                    for (AlarmSettings settings : firing) {
                        SharedPreferences prefs = apiCalls.prefs;
                        ClockUtils.assertNotMainThread();
                        // Each snooze message shows the alarm time in the alarm's own time zone,
                        // using the device's time format.
                        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(apiCalls);
                        timeFormat.setTimeZone(settings.getTimeZone());
                        String string = apiCalls.getString(R.string.alarm_is_snoozed, timeFormat.format(settings.getAlarmTime().getTime()));
                        AlarmStateManager.setSnoozeState(apiCalls, prefs, settings, true);
                        AppModel.controller.notifySuccess(apiCalls, string);
                        apiLogger.info("Alarm snoozed: " + settings);
                        Analytics.sendEvent(R.string.category_alarm, R.string.action_snooze, R.string.label_intent);
                    }
                }
                break;
            case 25:
                Activity activity = (Activity) target;
                String message2 = (String) arg;
                Logger apiLogger2 = HandleApiCalls.LOGGER;
                // The failure message is shown only while the activity is neither finishing nor
                // destroyed, since this task runs after it was posted.
                if (!activity.isFinishing() && !activity.isDestroyed())
                    AppModel.controller.notifyFailure(activity, message2);
                break;
            case 26:
                Context context5 = (Context) arg;
                String str = (String) target;
                Logger appLogger = AppLogger.LOGGER;
                try {
                    // Appends target as one line to log_utils_logs.txt in the files directory of
                    // the context that getProtectedContext returns; an IOException is logged and
                    // swallowed, so callers never see a write failure.
                    Context appContext = ClockUtils.getProtectedContext(context5);
                    File privateDir = appContext.getFilesDir();
                    File privateLogFile = new File(privateDir, "log_utils_logs.txt");

                    try (Writer fw = new FileWriter(privateLogFile, true)) {
                        fw.write(str.concat("\n"));
                    }
                } catch (IOException e2) {
                    Log.e("LogUtils", "Error writing to local log file", e2);
                }
                break;
            case 27:
                MaterialButton materialButton = (MaterialButton) target;
                Runnable action = (Runnable) arg;
                action.run();
                // After the action runs, any saved original layout params are restored once, then
                // the saved params and width are reset so they are not restored again;
                // requestLayout runs either way.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) Reflect.readField(materialButton, "originalLayoutParams");
                if (layoutParams != null) {
                    materialButton.setLayoutParams(layoutParams);
                    Reflect.writeField(materialButton, "originalLayoutParams", null);
                    Reflect.writeField(materialButton, "originalWidth", -2147483648f);
                }
                materialButton.requestLayout();
                break;
            case 28:
                MaterialTimePicker timePickerDialog = (MaterialTimePicker) target;
                PickerStyle pickerStyle = (PickerStyle) arg;
                View contentView = timePickerDialog.getView();
                if (contentView != null) {
                    // Applies the view typeface to the header title and both buttons, then, when a
                    // dialog exists, installs a TypefaceShowListener carrying the dialog typeface.
                    PreferenceUtils.applyTypeface(contentView, pickerStyle.viewTypeface,
                            R.id.header_title, R.id.material_timepicker_ok_button,
                            R.id.material_timepicker_cancel_button);
                    Typeface typeface = pickerStyle.dialogTypeface;
                    Dialog pickerDialog = timePickerDialog.getDialog();
                    if (pickerDialog != null)
                        pickerDialog.setOnShowListener(new TypefaceShowListener(pickerDialog, typeface));
                }
                break;
            default:
                ((Consumer<Object>) target).accept(arg);
                break;
        }
    }
}
