package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import androidx.media3.exoplayer.ExoPlayer;

import com.best.deskclock.R;

import java.util.Objects;

/**
 * Extends AudioDeviceCallback to react to external audio devices; what is updated
 * depends on the mode the watcher was created with.
 */
public final class AudioDeviceWatcher extends AudioDeviceCallback {

    /**
     * The mode picks both the branch and the type that target is cast to. 0 is AlarmScreen, 1 is
     * AudioPlaybackController, 2 is ExternalAudioRouter, and any other value is
     * CustomFontSettingsFragment. A mismatched target throws ClassCastException on the first
     * callback.
     */
    public final byte mode;

    public final Object target;
    public AudioDeviceWatcher(Object target, byte rm) {
        super();
        mode = rm;
        this.target = target;
    }

    /**
     * Notifies when audio devices are added.
     * <p>
     * Depending on the mode, this updates the volume rows of the alarm screen, refreshes the
     * playback output, routes playback to a newly connected external device, or updates the
     * settings fragment.
     *
     * @param addedDevices An array of {@link AudioDeviceInfo} objects representing the added audio devices.
     */
    @Override
    public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        switch (mode) {
            case 0: {

                super.onAudioDevicesAdded(addedDevices);

                AlarmScreen alarmScreen = (AlarmScreen) target;

                // This refresh runs before the loop, so the row is refreshed even when no added
                // device is external.
                alarmScreen.alarmVolumeRow.refresh();

                // Check if the newly added devices are external devices
                for (AudioDeviceInfo device : addedDevices) {
                    // Every external device applies the same state. Several external devices in
                    // one call leave the same result as one.
                    if (AudioDeviceUtils.isExternalDevice(device)) {
                        alarmScreen.alarmVolumeRow.setEnabled(false);
                        alarmScreen.alarmVolumeRow.setTitleRes(R.string.disconnect_external_audio_device_title);

                        alarmScreen.externalVolumeRow.setEnabled(true);
                        alarmScreen.externalVolumeRow.setTitleRes(R.string.external_audio_device_volume_title);
                    }
                }
                break;
            }

            case 1: {
                ((AudioPlaybackController) target).refreshOutput();
                break;
            }
            case 2: {
                ExternalAudioRouter router = (ExternalAudioRouter) target;

                for (AudioDeviceInfo device : addedDevices) {
                    // Devices that are not external are ignored, so the route and volume stay
                    // unchanged for them.
                    if (!AudioDeviceUtils.isExternalDevice(device)) continue;

                    ExternalAudioRouter.logger.info("External audio device connected: forcing playback to it");

                    ExoPlayer player = router.player;
                    if (player != null) {
                        // Playback is stopped before its route and attributes change.
                        player.stop();
                        player.setPreferredAudioDevice(device);
                        router.player.setAudioAttributes(ExternalAudioRouter.buildAttributes(true), false);

                        router.setForcedRouting(true);

                        // The volume is applied only when the settings enable it and an
                        // AudioManager exists. For example, percent 60 and a maximum of 15 give
                        // (int)(0.6 * 15) = 9. The cast truncates toward zero.
                        if (router.settings.enabled) {

                            final AudioManager audioManager = router.audioManager;
                            if (audioManager != null) {
                                final int max = audioManager.getStreamMaxVolume(/*STREAM_MUSIC*/3);
                                float fraction = router.settings.percent / 100.0F;
                                router.applyVolume((int) (fraction * max));
                            }
                        }
                    }
                }
                break;
            }
            default: {
                super.onAudioDevicesAdded(addedDevices);

                CustomFontSettingsFragment fragment = (CustomFontSettingsFragment) target;

                fragment.volumeRow.refresh();
                for (AudioDeviceInfo device : addedDevices) {
                    if (AudioDeviceUtils.isExternalDevice(device)) {
                        fragment.setExternalDevice(true);
                    }
                }
                break;
            }
        }
    }

    /**
     * Notifies when audio devices are removed.
     * <p>
     * Depending on the mode, this restores the volume rows of the alarm screen, clears the
     * selected output device if it was removed, switches playback back to the built-in speaker
     * and restores the saved volume, or updates the settings fragment.
     *
     * @param removedDevices An array of {@link AudioDeviceInfo} objects representing the removed audio devices.
     */
    @Override
    public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        switch (mode) {
            case 0: {
                super.onAudioDevicesRemoved(removedDevices);
                AlarmScreen alarmScreen = (AlarmScreen) target;

                alarmScreen.externalVolumeRow.reset();

                // Check if the disconnected device is an external device
                for (AudioDeviceInfo device : removedDevices) {
                    if (AudioDeviceUtils.isExternalDevice(device)) {
                        alarmScreen.alarmVolumeRow.setEnabled(true);
                        alarmScreen.alarmVolumeRow.setTitleRes(R.string.alarm_volume_title);

                        alarmScreen.externalVolumeRow.setEnabled(false);
                        alarmScreen.externalVolumeRow.setTitleRes(R.string.connect_external_audio_device_title);
                    }
                }
                break;
            }

            case 1: {
                AudioPlaybackController controller = ((AudioPlaybackController) target);
                final AudioDeviceInfo selectedDeviceInfo = controller.selectedDevice;

                for (AudioDeviceInfo device : removedDevices) {
                    // Objects.equals also handles a null selection. Only a removed device that
                    // matches clears the selection, and refreshOutput runs in every case.
                    if (Objects.equals(device, selectedDeviceInfo)) {
                        controller.selectedDevice = null;
                        break;
                    }
                }
                controller.refreshOutput();
                break;
            }
            case 2: {
                ExternalAudioRouter router = (ExternalAudioRouter) target;

                AudioManager audioManager = router.audioManager;

                for (AudioDeviceInfo device : removedDevices) {
                    if (!AudioDeviceUtils.isExternalDevice(device)) continue;

                    ExternalAudioRouter.logger.info("External audio device disconnected: switching back to speaker");

                    if (router.player != null) {
                        // These are GET_DEVICES_OUTPUTS and TYPE_BUILTIN_SPEAKER, so only the
                        // first built-in speaker output is picked.
                        AudioDeviceInfo[] devices = audioManager != null ? audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS) : new AudioDeviceInfo[0];
                        AudioDeviceInfo speaker = null;

                        for (AudioDeviceInfo candidate : devices) {
                            if (candidate.getType() == 2) {
                                speaker = candidate;
                                break;
                            }
                        }

                        // If no built-in speaker is found, the route is left as it is, but the
                        // attributes below are still switched back to non-forced.
                        if (speaker != null) {
                            ExoPlayer player = router.player;
                            player.stop();
                            player.setPreferredAudioDevice(speaker);
                        }

                        router.player.setAudioAttributes(ExternalAudioRouter.buildAttributes(false), false);
                        // Playback was stopped for the route change; it plays again on the speaker.
                        router.setForcedRouting(false);

                        int volume = router.savedVolume;
                        // The saved volume is restored only after an earlier adjustment and only
                        // when it is not negative. It only lowers the volume. With current 5 and
                        // saved 8, nothing changes. The flag clears either way.
                        if (router.volumeAdjusted && volume >= 0) {
                            int currentVolume = audioManager.getStreamVolume(3);
                            if (currentVolume > volume) {
                                // Flags 0 means no volume UI and no sound accompany the change.
                                audioManager.setStreamVolume(3, volume, 0);
                            }
                            router.volumeAdjusted = false;
                        }
                    }
                }
                break;
            }
            default: {
                super.onAudioDevicesRemoved(removedDevices);
                CustomFontSettingsFragment fragment = (CustomFontSettingsFragment) target;
                fragment.headerRow.reset();
                for (AudioDeviceInfo device : removedDevices) {
                    if (AudioDeviceUtils.isExternalDevice(device)) {
                        // This is set to false for every removed external device.
                        fragment.setExternalDevice(false);
                    }
                }
                break;
            }
        }
    }
}
