package unnamed;

/**
 * One step of a ringtone's crescendo (kind 1): sets the player's volume for the time passed, on the
 * main thread, and ends the steps once the full volume is reached.
 */
public final class VolumeRunnable implements Runnable {
    public final RingtonePlayer params;
    public final byte kind;

    public VolumeRunnable(RingtonePlayer params, byte kind) {
        this.params = params;
        this.kind = kind;
    }

    @Override
    public void run() {
        final float volume = params.getVolumeAdjuster().currentVolume();
        BackgroundExecutor.handler.post(() -> {
            if (params.player != null) {
                params.player.setVolume(volume);
            }
        });
        if (volume >= 1f) {
            params.cancelVolumeAdjustment();
        }
    }
}
