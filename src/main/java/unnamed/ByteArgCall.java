package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

/** An {@link ItemConsumer} that passes a byte code and two values to a {@link ValueSink}. */
public final class ByteArgCall implements ListenerSet.Event<Object> {
    public final byte code;
    public final Player.PositionInfo first;
    public final Player.PositionInfo second;

    public ByteArgCall(final int code, final Player.PositionInfo first, final Player.PositionInfo second) {
        // Only the low eight bits are kept; e.g. 300 becomes 44.
        this.code = (byte) code;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object input) {
        // Any input that is not a ValueSink throws ClassCastException.
        final Player.Listener sink = (Player.Listener) input;
        sink.onPositionDiscontinuity(first, second, code);
    }
}
