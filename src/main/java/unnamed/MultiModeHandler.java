/*
 * Implements several callback interfaces at once, and the mode byte picks what each one does. As a
 * listener event, mode 18 reports a release timeout error and mode 19 a first rendered frame to a
 * Player.Listener, while other modes only cast the listener. As a Function, mode 17 builds a
 * DefaultAnalyticsCollector from a Clock and any other mode formats a Label. Mode 9 loads the FLAC
 * extractor constructor by reflection and other modes load the MIDI one. The inset padding, the
 * frame predicate and the static throw helpers ignore the mode.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Label;
import androidx.media3.common.Player;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.ExoTimeoutException;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import com.google.common.base.Function;

import com.best.deskclock.timer.ExpiredTimersActivity;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class MultiModeHandler implements ListenerSet.Event, Function, Id3Decoder.FramePredicate, ViewBinder, ListenerSet.IterationFinishedEvent {
    /**
     * Never changed after construction, and the two typed constructors ignore their arguments and
     * only pick mode 6 or 20.
     */
    public final byte mode;

    public MultiModeHandler(AnalyticsListener.EventTime message, int i) {
        this.mode = (byte) 6;
    }

    public MultiModeHandler(ExoPlayer audioPlayer) {
        this.mode = (byte) 20;
    }

    public MultiModeHandler(byte b) {
        this.mode = b;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                ((AnalyticsListener) obj).getClass();
                return;
            case 18: {
                Player.Listener listener = (Player.Listener) obj;
                // A fresh error is built for each listener the event is delivered to.
                ExoTimeoutException timeout = new ExoTimeoutException(ExoTimeoutException.TIMEOUT_OPERATION_RELEASE);
                listener.onPlayerError(ExoPlaybackException.createForUnexpected(timeout, 1003));
                return;
            }
            case 19:
                ((Player.Listener) obj).onRenderedFirstFrame();
                return;
            default:
                ((Player.Listener) obj).getClass();
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.mode;
        if (i == 17) {
            return new DefaultAnalyticsCollector((Clock) obj);
        }
        Label label = (Label) obj;
        // String concatenation prints null as "null", so a Label with language "en" and value
        // "Bell" gives "en: Bell", and a missing language gives "null: Bell".
        return label.language + ": " + label.value;
    }

    @Override
    public final boolean evaluate(int i, int j, int k, int l, int m) {
        // Rejects every frame id, whatever the mode.
        return false;
    }

    public final Constructor createExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> cls;
        Constructor constructor;
        byte b = this.mode;
        // Every mode except 9 resolves the MIDI extractor's no-argument constructor, and a missing
        // class surfaces as ClassNotFoundException.
        if (b != 9) {
            cls = Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class);
            constructor = cls.getConstructor(null);
        } else {
            // The FLAC extractor is only offered when its native library is available
            if (!Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", null).invoke(null, null))) {
                // Boolean.TRUE.equals also treats a null result from isAvailable as unavailable.
                return null;
            }
            cls = Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class);
            // The FLAC constructor takes a single int argument, unlike the MIDI one.
            constructor = cls.getConstructor(Integer.TYPE);
        }
        return constructor;
    }

    @Override
    public final void onItemBound(View view, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout() | WindowInsetsCompat.Type.systemOverlays());
        // Left, top and right padding take the combined system bar, cutout and overlay insets for
        // each side, while the bottom is always set to 0.
        view.setPadding(insets.left, insets.top, insets.right, 0);
    }

    @Override
    public final void invoke(Object obj, FlagSet flags) {
        // The player whose events these are is not kept here, so there is nothing to forward.
        ((Player.Listener) obj).getClass();
    }

    /**
     * Each helper below throws every time and never returns. The message is the prefix followed by
     * the values in argument order, so throwIllegalArgumentWithIndex("index ", 3) gives "index 3".
     */
    public static void throwIllegalArgumentFormatted(Object first, Object second, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    public static void throwIllegalArgumentFromValues(String prefix, Object first, Object second, Object third) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).toString());
    }

    public static void throwIllegalArgumentWithIndex(String str, int i) {
        throw new IllegalArgumentException(new StringBuilder(str).append(i).toString());
    }

    /**
     * The prefix is the last parameter here but still leads the message.
     */
    public static void throwIllegalStateFormatted(Object first, Object second, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    public static void throwIllegalStateFromValues(String prefix, Object first, Object second, Object third, Object fourth) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString());
    }

    public static void throwIllegalStateMessage(String str) {
        throw new IllegalStateException(str);
    }

    public static void throwIndexOutOfBoundsException(String prefix, int first, Object middle, int last) {
        throw new IndexOutOfBoundsException(new StringBuilder(prefix).append(first).append(middle).append(last).toString());
    }

    public static void throwIoException(Object obj, String str) throws IOException {
        throw new IOException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwNullPointerException(String str) {
        throw new NullPointerException(str);
    }
}
