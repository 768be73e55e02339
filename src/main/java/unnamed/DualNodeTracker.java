/*
 * Tracks one track index that a required first renderer and an optional second renderer can serve.
 * It moves them between renderer states 0, 1 and 2 and calls their onStarted, onStopped,
 * onDisabled and onReset hooks. A renderer matches a PeriodHolder only when it holds the exact
 * SampleStream object in that period's slot for this index. A byte state ties the tracker to a
 * side: 2 and 5 point at the first renderer, 3 and 4 at the second. Tear-down needs a fixed order:
 * release brings a renderer to state 0, and only then can releaseSide reset a pending side.
 */
package unnamed;

import java.util.Objects;

public final class DualNodeTracker {
    /**
     * Slot in PeriodHolder.streams and in the selection arrays that this tracker reads and
     * compares.
     */
    public final int index;
    public final TrackRenderer first;
    /**
     * May be null: most methods check before using it, while isCurrentActive and
     * releaseSide(false) call getClass() on it, which throws NullPointerException when it is null.
     */
    public final TrackRenderer second;
    /**
     * matchesPending, isTransitioning and prepareNode read only 2 and 5 (first side) and 3 and 4
     * (second side); advanceState skips the first renderer in 5 and the second in 4.
     */
    public byte state;
    /**
     * releaseSide resets a side only while its flag is true, then clears it, so a reset runs at
     * most once until the flag is set again.
     */
    public boolean firstPending;
    public boolean secondPending;

    public DualNodeTracker(TrackRenderer _first, TrackRenderer _second, int trackIndex) {
        this.first = _first;
        this.index = trackIndex;
        this.second = _second;
        this.state = 0;
        this.firstPending = false;
        this.secondPending = false;
    }

    // --- mark the renderer's stream as final; a MediaChunkRenderer also records the given time ---
    public static void setStartTime(TrackRenderer renderer, long startTimeUs) {
        // The flag is set before the instanceof branch, so the check on r.streamFinal, which is
        // the same object, always passes; other renderer types get only the flag.
        renderer.streamFinal = true;
        if (renderer instanceof MediaChunkRenderer) {
            MediaChunkRenderer r = (MediaChunkRenderer) renderer;
            PreferenceUtils.checkState(r.streamFinal);
            r.startTimeUs = startTimeUs;
        }
    }

    // --- move a started renderer (state 2) back to state 1 ---
    public static void markReady(TrackRenderer renderer) {
        if (renderer.state == 2) {
            PreferenceUtils.checkState(renderer.state == 2);
            // State drops to 1 before onStopped runs, so the hook already sees the stopped state.
            renderer.state = 1;
            renderer.onStopped();
        }
    }

    public static boolean isActive(TrackRenderer renderer) {
        // Any nonzero state counts as active; the code here sets only 1 and 2.
        return renderer.state != 0;
    }

    // --- release one renderer, clearing coordinator reference if it was the active one ---
    public final void release(TrackRenderer renderer, RenderCoordinator coordinator) {
        // Precondition: renderer must be one of this tracker's two renderers.
        PreferenceUtils.checkState(this.first == renderer || this.second == renderer);
        // A renderer already in state 0 returns here, so a second call to release changes nothing.
        if (!isActive(renderer)) return;
        // If the coordinator is pointing at this renderer, its references are cleared and
        // rendererReleased is set, so it no longer holds a disabled renderer.
        if (renderer == coordinator.activeRenderer) {
            coordinator.activeRendererState = null;
            coordinator.activeRenderer = null;
            coordinator.rendererReleased = true;
        }
        // A started renderer is stopped first (2 to 1), so the state check below holds and
        // onStopped runs before onDisabled.
        markReady(renderer);
        PreferenceUtils.checkState(renderer.state == 1);
        renderer.inputHolder.clear();
        // Clearing stream, formats and the final flag makes findMatch skip this renderer and makes
        // canReuse return true for it.
        renderer.state = 0;
        renderer.stream = null;
        renderer.streamFormats = null;
        renderer.streamFinal = false;
        renderer.onDisabled();
        renderer.attachedData = null;
        renderer.resetPositionUs = -9223372036854775807L;
    }

    public final int countActive() {
        // Result is 0, 1 or 2; the second renderer counts only when present and active.
        int count = isActive(this.first) ? 1 : 0;
        TrackRenderer second = this.second;
        if (second != null && isActive(second)) count++;
        return count;
    }

    // --- find the renderer reading the period's stream for this track index, or null ---
    public final TrackRenderer findMatch(PeriodHolder period) {
        if (period == null) return null;
        // Slot for this tracker's index in the period's stream array.
        SampleStream target = period.streams[this.index];
        // Without this check, a renderer whose stream is null would match an empty slot.
        if (target == null) return null;
        if (this.first.stream == target) return this.first;
        if (this.second != null && this.second.stream == target) return this.second;
        return null;
    }

    // --- true if the renderer has no stream, may finish its current one, or a later period uses its stream ---
    public final boolean canReuse(PeriodHolder oldPeriod, TrackRenderer renderer) {
        if (renderer == null) return true;
        SampleStream[] streams = oldPeriod.streams;
        int trackIndex = this.index;
        // The stream the given period has at this index, compared by identity with the renderer's
        // current stream.
        SampleStream newStream = streams[trackIndex];
        SampleStream currentStream = renderer.stream;
        if (currentStream == null) return true;
        // Same stream as the period: reusable when the slot is empty or the renderer has already
        // read to the end of it.
        if (currentStream == newStream) {
            if (newStream == null || renderer.isStreamEnded()) return true;
            PeriodHolder nextPeriod = oldPeriod.next;
            // Otherwise, if this is the last period and the next one is prepared, it is reusable
            // when the renderer is a MediaChunkRenderer or ImageRenderer, or has read up to the
            // next start; readPositionUs 5000000 against start 4000000 gives true.
            if (oldPeriod.info.isLast && nextPeriod != null && nextPeriod.prepared
                    && ((renderer instanceof MediaChunkRenderer) || (renderer instanceof ImageRenderer)
                    || renderer.readPositionUs >= nextPeriod.getStartPositionUs())) {
                return true;
            }
        }
        // Last chance: any later period in the chain holding the same stream at this index;
        // currentStream is non-null here, so a null slot never equals it.
        for (PeriodHolder p = oldPeriod.next; p != null; p = p.next) {
            if (Objects.equals(p.streams[trackIndex], currentStream)) return true;
        }
        return false;
    }

    public final void releaseInactive() {
        // Resets each side whose renderer is in state 0; releaseSide itself skips a side that is
        // not pending.
        if (!isActive(this.first)) this.releaseSide(true);
        TrackRenderer second = this.second;
        if (second != null && !isActive(second)) this.releaseSide(false);
    }

    // --- true if every active renderer reports ready ---
    public final boolean isReady() {
        // Starts true so an inactive first renderer does not block readiness; with no active
        // renderer the result is true.
        boolean ready = true;
        if (isActive(this.first)) ready = this.first.isReady();
        if (this.second == null || !isActive(this.second)) return ready;
        // The non-short-circuit & still calls second.isReady() when the first is not ready.
        return ready & this.second.isReady();
    }

    public final boolean isTransitioning() {
        // True for states 2 to 5, false for 0, 1 and any other byte value.
        return this.state == 2 || this.state == 5 || this.state == 3 || this.state == 4;
    }

    public final boolean matchesPending(PeriodHolder period) {
        // For state 3, the result is true only if findMatch returns the second renderer; for 2 or
        // 5 it must return the first.
        boolean firstMatch = (this.state == 2 || this.state == 5) && this.findMatch(period) == this.first;
        boolean secondMatch = (this.state == 3 || this.state == 4) && this.findMatch(period) == this.second;
        return firstMatch || secondMatch;
    }

    public final boolean hasMatch(PeriodHolder period) {
        return this.findMatch(period) != null;
    }

    // --- in states 0, 2 and 5 checks the first renderer, otherwise the second ---
    public final boolean isCurrentActive() {
        if (this.state == 0 || this.state == 2 || this.state == 5) return isActive(this.first);
        // getClass() throws NullPointerException when there is no second renderer, so states 1, 3
        // and 4 rely on one existing.
        this.second.getClass();
        return this.second.state != 0;
    }

    // --- reset the given side if it is pending ---
    public final void releaseSide(boolean isFirst) {
        if (isFirst) {
            if (!this.firstPending) return;
            TrackRenderer first = this.first;
            // The side must already be in state 0 through release before its input is cleared and
            // onReset is called.
            PreferenceUtils.checkState(first.state == 0);
            first.inputHolder.clear();
            first.onReset();
            this.firstPending = false;
        } else {
            if (!this.secondPending) return;
            TrackRenderer second = this.second;
            second.getClass();
            PreferenceUtils.checkState(second.state == 0);
            second.inputHolder.clear();
            second.onReset();
            this.secondPending = false;
        }
    }

    // --- returns 3 after replacing the stream, 0 while the final stream is not done, otherwise 1 ---
    public final int prepareNode(TrackRenderer oldFirst, PeriodHolder period, TrackSelectionResult selection, RenderCoordinator coordinator) {
        SampleStream[] pStream = period.streams;
        // A missing or already released renderer needs no work.
        if (oldFirst == null || oldFirst.state == 0) return 1;
        // The renderer that the current state points at is left alone.
        if (oldFirst == this.first && (this.state == 2 || this.state == 5)) return 1;
        if (oldFirst == this.second && (this.state == 3 || this.state == 4)) return 1;
        SampleStream trackStream = oldFirst.stream;
        int nodeIdx = this.index;
        SampleStream nodeStream = pStream[nodeIdx];
        // Identity comparison between the renderer's stream and the period's stream at this index.
        boolean streamChanged = trackStream != nodeStream;
        boolean wantEnabled = selection.isRendererEnabled(nodeIdx);
        // Still selected and reading the same stream: nothing changes.
        if (wantEnabled && !streamChanged) return 1;
        // A renderer whose stream is not final switches in place: it copies the selected group's
        // formats and passes the period's start position, renderer offset and id to replaceStream.
        if (!oldFirst.streamFinal) {
            TrackGroupArray groups = ((TrackGroupArray[]) selection.selections)[nodeIdx];
            // A null group slot gives an empty array, so the copy loop does not run.
            DrmInitData[] formats = new DrmInitData[groups != null ? groups.length() : 0];
            int i = 0;
            while (i < formats.length) {
                formats[i] = groups.getFormat(i);
                ++i;
            }
            // getClass() throws NullPointerException here if the period has no stream at this
            // index, before replaceStream is reached.
            nodeStream.getClass();
            oldFirst.replaceStream(formats, nodeStream, period.getStartPositionUs(), period.rendererOffset, period.info.id);
            return 3;
        }
        // 0 tells the caller to retry later. The renderer is released only once it has ended.
        if (!oldFirst.isEnded()) return 0;
        // The renderer has ended, so it is released to state 0.
        this.release(oldFirst, coordinator);
        if (!wantEnabled || this.isTransitioning()) {
            // The side is reset when the renderer is no longer selected or the tracker is in
            // states 2 to 5; releaseSide acts only if that side's pending flag is set.
            this.releaseSide(oldFirst == this.first);
        }
        return 1;
    }

    public final void advanceState() {
        // Starts at most one renderer per call: the first from state 1 unless state is 5; only if
        // that branch is skipped is the second started from 1, unless state is 4.
        if (this.first.state == 1 && this.state != 5) {
            PreferenceUtils.checkState(this.first.state == 1);
            this.first.state = 2;
            this.first.onStarted();
            return;
        }
        if (this.second != null && this.second.state == 1 && this.state != 4) {
            PreferenceUtils.checkState(this.second.state == 1);
            this.second.state = 2;
            this.second.onStarted();
        }
    }
}
