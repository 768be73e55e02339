package unnamed;

/**
 * Four fixed presets: a null or default factory, each with the flag false or true.
 */
public abstract class StatePresets {
    public static final StatePreset RESTRICTED;
    public static final StatePreset RESTRICTED_STRICT;
    public static final StatePreset UNRESTRICTED;
    public static final StatePreset UNRESTRICTED_STRICT;

    static {
        StatePreset preset = new StatePreset((ConfigFactory) null, false);
        UNRESTRICTED = preset;
        UNRESTRICTED_STRICT = new StatePreset((ConfigFactory) null, true);
        StatePreset preset2 = new StatePreset(ConfigFactory.DEFAULT, false);
        RESTRICTED = preset2;
        RESTRICTED_STRICT = new StatePreset(ConfigFactory.DEFAULT, true);
    }
}
