package unnamed;

/**
 * The external-device routing of the ringing alarm: AlarmService starts it with its player and
 * stops it when the ringing ends; the auto-routing setting applies while it rings
 * (RoutingPreferenceListener mode 0).
 */
public final class AlarmAudioController extends AudioController {
    /** The preference of the alarm's external-device volume row. */
    public static final String EXTERNAL_VOLUME_KEY = "key_alarm_external_audio_device_volume";

    private static final AlarmAudioController INSTANCE = new AlarmAudioController();

    private AlarmAudioController() {
        super(EXTERNAL_VOLUME_KEY, (byte) 0);
    }

    public static AlarmAudioController getInstance() {
        return INSTANCE;
    }
}
