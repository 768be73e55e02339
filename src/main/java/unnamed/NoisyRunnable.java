package unnamed;

/**
 * Follow-ups posted on a view, by kind. 10: the digital widget's settings enable their items
 * again once a change is stored; 12: the same for the vertical widget's settings; 1: a settings
 * screen whose preference changed keeps the settings search's filter in force, since the change
 * may have made a filtered-out preference visible again.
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
            case 1: {
                BackupHost host = (BackupHost) owner;
                // The screen's dependent preferences follow the value just stored.
                host.refreshPreferences();
                if (host.searchExpanded && host.getPreferenceScreen() != null) {
                    host.applySearchQuery(host.searchQuery);
                }
                break;
            }
        }
    }
}
