package unnamed;

/**
 * The external-device routing of ringing timers (RoutingPreferenceListener's other mode). The
 * timer's ringing does not set a router yet, so the auto-routing setting does not reach it.
 */
public final class AudioController {
    private static final AudioController INSTANCE = new AudioController();

    /** The router of the ringing timers, or null when none rings. */
    public ExternalAudioRouter audioRouter;

    public static AudioController getInstance() {
        return INSTANCE;
    }
}
