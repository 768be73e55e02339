package unnamed;

/** App-wide display settings that several screens read. */
public final class AppSettings {
    /** Whether toasts use the app's style (accent colours and font) rather than the system's. */
    public volatile boolean styledToasts;
}
