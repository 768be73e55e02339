package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

public final class AudioNoisyReceiver extends BroadcastReceiver {
  public final CachingTrackWrapper owner;
  public final Dispatcher dispatcher;
  public final SurfaceCallback listener;

  public AudioNoisyReceiver(
      CachingTrackWrapper owner,
      Dispatcher dispatcher,
      SurfaceCallback listener) {
    this.owner = owner;
    this.dispatcher = dispatcher;
    this.listener = listener;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // Other actions are ignored; the work is posted to the dispatcher rather than run inside
    // onReceive.
    if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()))
      dispatcher.post(new NoisyRunnable(this, (byte) 15));
  }
}
