/*
 * On execution, stops playback through the owner fragment's controller, then passes that fragment
 * to ResourceHelper.refreshHost.
 */
package unnamed;

public final class PlaybackStopAction extends PlaybackAction {
    public final HostFragment owner;

    public PlaybackStopAction(HostFragment owner) { this.owner = owner; }

    @Override public void execute() {
        final HostFragment frag = owner;
        frag.playbackController.stopPlayback();
        ResourceHelper.refreshHost(frag);
    }
}
