package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

/** Audio output devices: which ones are external (headphones, Bluetooth, USB). */
public final class AudioDeviceUtils {
    /** Whether an external output device was connected at the last refresh. */
    public static volatile boolean externalDeviceConnected;

    private AudioDeviceUtils() {
    }

    public static boolean isExternalDevice(AudioDeviceInfo device) {
        switch (device.getType()) {
            case AudioDeviceInfo.TYPE_WIRED_HEADSET:
            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
            case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
            case AudioDeviceInfo.TYPE_USB_HEADSET:
            case AudioDeviceInfo.TYPE_USB_DEVICE:
            case AudioDeviceInfo.TYPE_BLE_HEADSET:
            case AudioDeviceInfo.TYPE_BLE_SPEAKER:
                return true;
            default:
                return false;
        }
    }

    /** Reads again whether an external output device is connected. */
    public static void refresh(Context context) {
        boolean connected = false;
        AudioManager audioManager = context.getSystemService(AudioManager.class);
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            connected |= isExternalDevice(device);
        }
        externalDeviceConnected = connected;
    }
}
