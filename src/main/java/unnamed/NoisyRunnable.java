package unnamed;

/**
 * Follow-ups posted on a view, by kind. 10: the digital widget's settings enable their items
 * again once a change is stored; 12: the same for the vertical widget's settings.
 */
public final class NoisyRunnable implements Runnable {
    public final Object owner;
    public final byte kind;

    public NoisyRunnable(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10: {
                DigitalWidgetSettingsFragment fragment = (DigitalWidgetSettingsFragment) owner;
                fragment.updateMaxFontSizeState();
                fragment.updatePreferenceStates();
                break;
            }
            case 12:
                ((VerticalWidgetSettingsFragment) owner).setupPreferences();
                break;
        }
    }
}
