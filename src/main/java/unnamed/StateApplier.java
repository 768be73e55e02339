/*
 * Acts as one queued event for Media3's ListenerSet: each invoke casts the sink to Player.Listener
 * and delivers exactly one callback. Each argument is requested from Reflect with the source and a
 * member name. Fields such as playbackState go through readField, and isPlaying goes through
 * invoke with no parameter types.
 */
package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.trackselection.TrackSelectorResult;

/**
 * Passes one field of a Media3 PlaybackInfo to a Player.Listener, chosen by opcode. Any opcode outside
 * 0 to 8 takes the default branch, which passes the selected tracks.
 */
public final class StateApplier implements ListenerSet.Event {

    public final byte opcode;
    public final Object source;

    public StateApplier(Object source, byte opcode) {
        this.opcode = opcode;
        this.source = source;
    }

    @Override
    public void invoke(Object sink) {
        // A sink that is not a Player.Listener throws ClassCastException before any value is
        // requested.
        Player.Listener s = (Player.Listener) sink;
        switch (opcode) {
            case 0:
                // A Boolean of null would throw NullPointerException when unboxed for the
                // primitive parameter, and a value of another type fails the cast.
                s.onIsLoadingChanged((Boolean) Reflect.readField(source, "isLoading"));
                break;
            case 1:
                // Opcodes 1 and 3 both pass playWhenReady as the first argument.
                s.onPlayerStateChanged((Boolean) Reflect.readField(source, "playWhenReady"), (Integer) Reflect.readField(source, "playbackState"));
                break;
            case 2:
                s.onPlaybackStateChanged((Integer) Reflect.readField(source, "playbackState"));
                break;
            case 3:
                // The second argument is the change reason, not the playback state that opcode 1
                // passes.
                s.onPlayWhenReadyChanged((Boolean) Reflect.readField(source, "playWhenReady"), (Integer) Reflect.readField(source, "playWhenReadyChangeReason"));
                break;
            case 4:
                s.onPlaybackSuppressionReasonChanged((Integer) Reflect.readField(source, "playbackSuppressionReason"));
                break;
            case 5:
                // The only value obtained by calling a method, with an empty parameter type array,
                // rather than through readField.
                s.onIsPlayingChanged((Boolean) Reflect.invoke(source, "isPlaying", new Class<?>[0]));
                break;
            case 6:
                s.onPlaybackParametersChanged((PlaybackParameters) Reflect.readField(source, "playbackParameters"));
                break;
            case 7:
                // Opcodes 7 and 8 read the same playbackError. Opcode 7 passes it to
                // onPlayerErrorChanged, whose parameter may be null. Opcode 8 hands it to
                // onPlayerError, which expects a non-null error.
                s.onPlayerErrorChanged((PlaybackException) Reflect.readField(source, "playbackError"));
                break;
            case 8:
                s.onPlayerError((PlaybackException) Reflect.readField(source, "playbackError"));
                break;
            default:
                // A null trackSelectorResult throws NullPointerException when its tracks field is
                // read.
                s.onTracksChanged(((TrackSelectorResult) Reflect.readField(source, "trackSelectorResult")).tracks);
        }
    }
}
