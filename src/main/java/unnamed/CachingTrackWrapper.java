/*
 * Serves three unrelated roles chosen by constructor, reusing the untyped fields delegate,
 * firstView and secondView differently in each. With two views it builds a sequential fade-out
 * then fade-in transition over both and toggles which view is visible. With an extractor output
 * and a subtitle parser factory it forwards tracks to the delegate, wrapping type 3 tracks in a
 * subtitle-transcoding output cached per id in a SparseArray. With an application and two loopers
 * it holds the app context, a handler and a noisy-audio receiver. Methods cast the shared fields
 * to one role's types and throw ClassCastException on an instance built for another role once they
 * reach those casts.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import androidx.media3.common.audio.AudioBecomingNoisyManager;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.HandlerWrapper;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.text.SubtitleTranscodingExtractorOutput;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

import com.best.deskclock.DeskClockApplication;

public final class CachingTrackWrapper implements ExtractorOutput {

    public final Object delegate;
    public final Object firstView;
    public final Object secondView;
    /**
     * In the view role this tells whether the second view is visible; the other roles reuse it as
     * a flag: track() sets it for types other than 3 and 5, and flushPending() acts only while it
     * is set.
     */
    public boolean secondShown;

    public CachingTrackWrapper(View firstView, View secondView) {
        this.firstView = firstView;
        this.secondView = secondView;

        // Fade out, then fade in, one after the other, on both views.
        final TransitionSet transition = new TransitionSet();
        // Ordering 1 is TransitionSet's sequential ordering, so the fade-in starts only after the
        // fade-out ends.
        transition.setOrdering(1);
        transition.addTarget(firstView);
        transition.addTarget(secondView);
        transition.addTransition(new Fade(Fade.OUT));
        transition.addTransition(new Fade(Fade.IN));

        delegate = transition;
    }

    /**
     * The cache starts empty; firstView holds the parser factory used for each new subtitle
     * wrapper.
     */
    public CachingTrackWrapper(ExtractorOutput delegate, SubtitleParser.Factory firstView) {
        this.delegate = delegate;
        this.firstView = firstView;
        this.secondView = new SparseArray<TrackOutput>();
    }

    /**
     * The receiver gets this instance and a handler on the callback looper, while the handler on
     * looper is kept in secondView for posting the unregister call.
     */
    public CachingTrackWrapper(DeskClockApplication application, Looper looper, Looper callbackLooper,
            AudioBecomingNoisyManager.Listener listener) {
        delegate = application.getApplicationContext();
        secondView = Clock.DEFAULT.createHandler(looper, null);
        this.firstView = new AudioNoisyReceiver(this, Clock.DEFAULT.createHandler(callbackLooper, null),
                listener);
    }

    /**
     * Does nothing when the state is unchanged; otherwise exactly one of the two views is VISIBLE
     * and the other GONE, e.g. true hides firstView.
     */
    public final void setSecondViewShown(boolean shown) {
        if (secondShown == shown) return;
        secondShown = shown;

        ((View) secondView).setVisibility(secondShown ? View.VISIBLE : View.GONE);
        ((View) firstView).setVisibility(secondShown ? View.GONE : View.VISIBLE);
    }

    /**
     * Posts the unregister onto the handler's looper instead of running it on the caller's thread,
     * and clears the flag so a second call does not post another unregister.
     */
    public final void flushPending() {
        if (!secondShown) return;
        ((HandlerWrapper) secondView).post(() -> ((Context) delegate).unregisterReceiver((BroadcastReceiver) firstView));
        secondShown = false;
    }

    @Override
    public final void endTracks() {
        var oScenes = (SparseArray<TrackOutput>) secondView;
        ((ExtractorOutput) delegate).endTracks();
        // After the delegate finishes, each cached subtitle track is told through Reflect.invoke
        // to suppress parsing errors, but only when a track of a type other than 3 or 5 was
        // requested earlier.
        if (secondShown) for (var i = 0; i < oScenes.size(); i++) Reflect.invoke(oScenes.valueAt(i), "shouldSuppressParsingErrors", new Class<?>[] {boolean.class}, true);
    }

    @Override
    public final TrackOutput track(int widthDp, int direction) {
        var oScenes = (SparseArray<TrackOutput>) secondView;
        var oN = (ExtractorOutput) delegate;
        // Requesting e.g. type 1 or 2 sets the flag read by endTracks(); types 3 and 5 leave it as
        // it was.
        if (direction != 3 && direction != 5) secondShown = true;

        // Only type 3 is wrapped; everything else goes straight to the delegate.
        if (direction != 3) return oN.track(widthDp, direction);

        // Reuse a cached wrapper for this id when available.
        var scene = oScenes.get(widthDp);
        if (scene != null) return scene;

        // Otherwise, create and cache a new wrapper.
        scene = new SubtitleTranscodingExtractorOutput(oN, (SubtitleParser.Factory) firstView).track(widthDp, direction);
        // Caching means a second request for the same id returns the same wrapper instead of
        // building another transcoding output.
        oScenes.put(widthDp, scene);
        return scene;
    }

    @Override
    public final void seekMap(SeekMap seekMap) {
        ((ExtractorOutput) delegate).seekMap(seekMap);
    }
}
