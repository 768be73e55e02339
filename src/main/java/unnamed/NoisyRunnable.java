package unnamed;

/**
 * Work posted to the settings screens' views after their content changed: kinds 1, 10 and 12
 * run after a preference of a settings screen was changed (the owner is that screen), kind 20
 * after the settings menu was built (the owner is its SearchMenuCallback). Each keeps the
 * settings search's filter in force, since a change may have made a filtered-out preference
 * visible again.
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
        BackupHost host = kind == 20
                ? (BackupHost) ((SearchMenuCallback) owner).owner
                : (BackupHost) owner;
        if (host.searchExpanded && host.getPreferenceScreen() != null) {
            host.applySearchQuery(host.searchQuery);
        }
    }
}
