package unnamed;

/**
 * Stands in for a media period that exists only after createPeriod. Calls are forwarded to it, and
 * an earlier prepare or prepare request is replayed once it is created.
 */
public final class DeferredMediaPeriod implements MediaPeriod, MediaPeriodCallback {
    public final AlarmTime             mediaPeriodId;
    public final Allocator             allocator;
    public final long                  startPositionUs;
    public       MediaPeriodCallback   callback;
    public       long                  pendingSeekUs;
    public       boolean               prepareRequested;
    public       MediaSource           loader;
    public       MediaPeriod           period;
    public                               DeferredMediaPeriod(final AlarmTime mediaPeriodId,
                                                             final Allocator allocator,
                                                             final long startPositionUs) {
        // Sentinel meaning no pending seek; start positions then fall back to startPositionUs.
        pendingSeekUs        = -9223372036854775807L;
        this.mediaPeriodId   = mediaPeriodId;
        this.allocator       = allocator;
        this.startPositionUs = startPositionUs;
    }
    /**
     * Reports false while no period exists.
     */
    @Override
    public final boolean isRunning() {
        final TimerControl period = this.period;
        return (period != null) && period.isRunning();
    }
    /**
     * Passes this wrapper, not the inner period, so the callback only ever sees the deferred
     * period. The callback must already have been set by prepare.
     */
    @Override
    public final void onContinueLoadingRequested(final TimerControl timerControl) {
        final MediaPeriod         mediaPeriod = (MediaPeriod) timerControl;
        final MediaPeriodCallback callback    = this.callback;
        final String              a           = LongMath.DESCRIPTION;
        callback.onContinueLoadingRequested(this);
    }
    @Override
    public final void onPrepared(final MediaPeriod mediaPeriod) {
        final MediaPeriodCallback callback = this.callback;
        final String              a        = LongMath.DESCRIPTION;
        callback.onPrepared(this);
    }
    public final void createPeriod(final AlarmTime mediaPeriodId) {
        long startPositionUs = pendingSeekUs;
        if (startPositionUs == -9223372036854775807L) { startPositionUs = this.startPositionUs; }
        final MediaSource loader = this.loader;
        // Throws NullPointerException if no loader has been set.
        loader.getClass();
        final MediaPeriod mediaPeriod = (period = loader.createMediaPeriod(mediaPeriodId,
                                                                           allocator,
                                                                           startPositionUs));
        if (prepareRequested) { mediaPeriod.markPrepareRequested(); }
        // Prepares right away only if prepare has already supplied a callback; otherwise prepare
        // does it later.
        if (callback != null) { period.prepare(this, startPositionUs); }
    }
    @Override
    public final long selectTracks(final TrackGroupArray[] selections,
                                   final boolean[] retainFlags,
                                   final SampleStream[] streams,
                                   final boolean[] resetFlags,
                                   long pendingSeekUs) {
        // Example: with startPositionUs 0 and a pending seek of 5000000, a caller passing 0 gets
        // 5000000 instead. Any other position from the caller is kept.
        if (this.pendingSeekUs != -9223372036854775807L && pendingSeekUs == startPositionUs) {
            pendingSeekUs = this.pendingSeekUs;
        }
        // Cleared so the pending seek is applied at most once.
        this.pendingSeekUs = -9223372036854775807L;
        final MediaPeriod period = this.period;
        final String      a      = LongMath.DESCRIPTION;
        return period.selectTracks(selections, retainFlags, streams, resetFlags, pendingSeekUs);
    }
    /**
     * Remembered so that a period created later is marked as well.
     */
    @Override
    public final void markPrepareRequested() {
        prepareRequested = true;
        if (period != null) { period.markPrepareRequested(); }
    }
    /**
     * This and the other forwarding methods without a null check throw NullPointerException until
     * createPeriod has run.
     */
    @Override
    public final long getElapsed() {
        final TimerControl period = this.period;
        final String       a      = LongMath.DESCRIPTION;
        return period.getElapsed();
    }
    @Override
    public final long getNextLoadPositionUs() {
        final MediaPeriod period = this.period;
        final String      a      = LongMath.DESCRIPTION;
        return period.getNextLoadPositionUs();
    }
    @Override
    public final long seekToUs(final long positionUs, final SeekParameters seekParameters) {
        final MediaPeriod period = this.period;
        final String      a      = LongMath.DESCRIPTION;
        return period.seekToUs(positionUs, seekParameters);
    }
    /**
     * Stores the callback. The start position is the pending seek, or startPositionUs when none is
     * set.
     */
    @Override
    public final void prepare(final MediaPeriodCallback callback, final long pendingSeekUs) {
        this.callback = callback;
        if (period != null) {
            long startPositionUs = this.pendingSeekUs;
            if (startPositionUs == -9223372036854775807L) { startPositionUs = this.startPositionUs; }
            period.prepare(this, startPositionUs);
        }
    }
    @Override
    public final TrackGroupCollection getTrackGroups() {
        final MediaPeriod period = this.period;
        final String      a      = LongMath.DESCRIPTION;
        return period.getTrackGroups();
    }
    @Override
    public final boolean registerListener(final PlaybackState playbackState) {
        final TimerControl period = this.period;
        return (period != null) && period.registerListener(playbackState);
    }
    @Override
    public final long getStartTime() {
        final MediaPeriod period = this.period;
        final String      a      = LongMath.DESCRIPTION;
        return period.getStartTime();
    }
    /**
     * Before the period exists, errors come from the loader; with neither present, nothing is
     * thrown.
     */
    @Override
    public final void maybeThrowPrepareError() {
        if (period != null) { period.maybeThrowPrepareError(); } else {
            final MediaSource loader = this.loader;
            if (loader != null) { loader.maybeThrowSourceInfoRefreshError(); }
        }
    }
    @Override
    public final long reevaluateBuffer(final long positionUs) {
        final MediaPeriod period = this.period;
        final String      a      = LongMath.DESCRIPTION;
        return period.reevaluateBuffer(positionUs);
    }
    @Override
    public final void discardBuffer(final long positionUs) {
        final MediaPeriod period = this.period;
        final String      a      = LongMath.DESCRIPTION;
        period.discardBuffer(positionUs);
    }
    @Override
    public final void setOffset(final long positionUs) {
        final TimerControl period = this.period;
        final String       a      = LongMath.DESCRIPTION;
        period.setOffset(positionUs);
    }
}
