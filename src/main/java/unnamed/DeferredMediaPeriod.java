/*
 * Stands in for a media period that cannot be built until a MediaSource is assigned to loader.
 * Callers may call prepare and markPrepareRequested early, and createPeriod later builds the real
 * period from loader and hands it the stored callback and start position. Once period exists, the
 * MediaPeriod calls pass through to it, while isLoading and continueLoading report false before
 * then. Callbacks from the inner period are re-issued with this wrapper as their source, so the
 * registered callback sees the wrapper rather than the inner period. When pendingSeekUs holds a
 * value, it replaces startPositionUs for creation and preparation, and the first selectTracks call
 * consumes it.
 */
package unnamed;

import androidx.media3.exoplayer.LoadingInfo;
import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.SampleStream;
import androidx.media3.exoplayer.source.SequenceableLoader;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.upstream.Allocator;
import java.io.IOException;

public final class DeferredMediaPeriod implements MediaPeriod, MediaPeriod.Callback {
    public final MediaSource.MediaPeriodId mediaPeriodId;
    public final Allocator             allocator;
    public final long                  startPositionUs;
    /**
     * Set by prepare. createPeriod treats a non-null value as a sign that preparation was already
     * asked for.
     */
    public       MediaPeriod.Callback  callback;
    /**
     * Start position override in microseconds. The sentinel assigned in the constructor means no
     * override, and startPositionUs is used instead.
     */
    public       long                  pendingSeekUs;
    /**
     * Passed on to any nested DeferredMediaPeriod that createPeriod makes, so each level of a
     * chain of wrappers records the request.
     */
    public       boolean               prepareRequested;
    /**
     * Must be assigned before createPeriod runs. While period is still null,
     * maybeThrowPrepareError uses it to surface source errors.
     */
    public       MediaSource           loader;
    /**
     * Null until createPeriod runs. Methods that dereference it without a check require
     * createPeriod to have run first.
     */
    public       MediaPeriod           period;
    public                               DeferredMediaPeriod(final MediaSource.MediaPeriodId mediaPeriodId,
                                                             final Allocator allocator,
                                                             final long startPositionUs) {
        pendingSeekUs        = -9223372036854775807L;
        this.mediaPeriodId   = mediaPeriodId;
        this.allocator       = allocator;
        this.startPositionUs = startPositionUs;
    }
    @Override
    public final boolean isLoading() {
        final SequenceableLoader period = this.period;
        // Reports false until the inner period exists.
        return (period != null) && period.isLoading();
    }
    @Override
    public final void onContinueLoadingRequested(final MediaPeriod timerControl) {
        final MediaPeriod         mediaPeriod = (MediaPeriod) timerControl;
        final MediaPeriod.Callback callback    = this.callback;
        // Re-issued with this wrapper as the source, so the callback gets the same object it
        // prepared.
        callback.onContinueLoadingRequested(this);
    }
    @Override
    public final void onPrepared(final MediaPeriod mediaPeriod) {
        final MediaPeriod.Callback callback = this.callback;
        // Same substitution as above: the callback's prepared event names the wrapper, not the
        // inner period.
        callback.onPrepared(this);
    }
    /**
     * Example: with pendingSeekUs unset and startPositionUs 5000000, the period is created and
     * prepared at 5000000. With pendingSeekUs 2000000, both steps use 2000000.
     */
    public final void createPeriod(final MediaSource.MediaPeriodId mediaPeriodId) {
        long startPositionUs = pendingSeekUs;
        if (startPositionUs == -9223372036854775807L) { startPositionUs = this.startPositionUs; }
        final MediaSource loader = this.loader;
        // Throws NullPointerException if no loader was assigned, before period is touched.
        loader.getClass();
        final MediaPeriod mediaPeriod = (period = loader.createPeriod(mediaPeriodId,
                                                                           allocator,
                                                                           startPositionUs));
        if (prepareRequested && mediaPeriod instanceof DeferredMediaPeriod) { ((DeferredMediaPeriod) mediaPeriod).markPrepareRequested(); }
        // Prepares only if prepare was already called on this wrapper. Otherwise prepare does it
        // later, once callback is set.
        if (callback != null) { period.prepare(this, startPositionUs); }
    }
    @Override
    public final long selectTracks(final ExoTrackSelection[] selections,
                                   final boolean[] retainFlags,
                                   final SampleStream[] streams,
                                   final boolean[] resetFlags,
                                   long pendingSeekUs) {
        // The override wins only when the caller passes the original start position. Example:
        // startPositionUs 0, override 3000000, caller passes 0, and the inner period gets 3000000.
        // A caller passing 1000000 keeps 1000000.
        if (this.pendingSeekUs != -9223372036854775807L && pendingSeekUs == startPositionUs) {
            pendingSeekUs = this.pendingSeekUs;
        }
        // The override is cleared whether or not it was used, so it affects a single selectTracks
        // call at most.
        this.pendingSeekUs = -9223372036854775807L;
        final MediaPeriod period = this.period;
        return period.selectTracks(selections, retainFlags, streams, resetFlags, pendingSeekUs);
    }
    /**
     * Recurses through nested wrappers, so every level records the request.
     */
    public final void markPrepareRequested() {
        prepareRequested = true;
        if (period instanceof DeferredMediaPeriod) { ((DeferredMediaPeriod) period).markPrepareRequested(); }
    }
    @Override
    public final long getBufferedPositionUs() {
        final SequenceableLoader period = this.period;
        return period.getBufferedPositionUs();
    }
    @Override
    public final long readDiscontinuity() {
        final MediaPeriod period = this.period;
        return period.readDiscontinuity();
    }
    @Override
    public final long getAdjustedSeekPositionUs(final long positionUs, final SeekParameters seekParameters) {
        final MediaPeriod period = this.period;
        return period.getAdjustedSeekPositionUs(positionUs, seekParameters);
    }
    @Override
    public final void prepare(final MediaPeriod.Callback callback, final long pendingSeekUs) {
        // Stored even while period is null, so that createPeriod can prepare the period as soon as
        // it is built.
        this.callback = callback;
        if (period != null) {
            long startPositionUs = this.pendingSeekUs;
            if (startPositionUs == -9223372036854775807L) { startPositionUs = this.startPositionUs; }
            period.prepare(this, startPositionUs);
        }
    }
    @Override
    public final TrackGroupArray getTrackGroups() {
        final MediaPeriod period = this.period;
        return period.getTrackGroups();
    }
    @Override
    public final boolean continueLoading(final LoadingInfo playbackState) {
        final SequenceableLoader period = this.period;
        return (period != null) && period.continueLoading(playbackState);
    }
    @Override
    public final long getNextLoadPositionUs() {
        final MediaPeriod period = this.period;
        return period.getNextLoadPositionUs();
    }
    @Override
    public final void maybeThrowPrepareError() throws IOException {
        // Before the inner period exists, errors come from the source. With neither a period nor a
        // loader, nothing is thrown.
        if (period != null) { period.maybeThrowPrepareError(); } else {
            final MediaSource loader = this.loader;
            if (loader != null) { loader.maybeThrowSourceInfoRefreshError(); }
        }
    }
    @Override
    public final long seekToUs(final long positionUs) {
        final MediaPeriod period = this.period;
        return period.seekToUs(positionUs);
    }
    @Override
    public final void discardBuffer(final long positionUs, final boolean toKeyframe) {
        final MediaPeriod period = this.period;
        period.discardBuffer(positionUs, toKeyframe);
    }
    @Override
    public final void reevaluateBuffer(final long positionUs) {
        final SequenceableLoader period = this.period;
        period.reevaluateBuffer(positionUs);
    }
}
