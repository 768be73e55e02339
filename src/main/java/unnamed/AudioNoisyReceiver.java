/*
 * Turns the system's audio-becoming-noisy broadcast into a call on a listener, delivered through a
 * handler wrapper instead of directly inside onReceive.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import androidx.media3.common.audio.AudioBecomingNoisyManager;
import androidx.media3.common.util.HandlerWrapper;

public final class AudioNoisyReceiver extends BroadcastReceiver {
  public final CachingTrackWrapper owner;
  public final HandlerWrapper dispatcher;
  public final AudioBecomingNoisyManager.Listener listener;

  public AudioNoisyReceiver(
      CachingTrackWrapper owner,
      HandlerWrapper dispatcher,
      AudioBecomingNoisyManager.Listener listener) {
    this.owner = owner;
    this.dispatcher = dispatcher;
    this.listener = listener;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // Any other action is ignored; posting moves the listener call onto the dispatcher's thread
    // instead of running it within onReceive.
    if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()))
      dispatcher.post(() -> listener.onAudioBecomingNoisy());
  }
}
