package unnamed;

/**
 * One step of a ringtone's crescendo (kind 1): sets the player's volume for the time passed, on the
 * main thread, and ends the steps once the full volume is reached.
 */
public final class VolumeRunnable implements Runnable {
    public final RingtonePlayer ringtonePlayer;
    public final byte kind;

    public VolumeRunnable(RingtonePlayer ringtonePlayer, byte kind) {
        this.ringtonePlayer = ringtonePlayer;
        this.kind = kind;
    }

    @Override
    public void run() {
        final float volume = ringtonePlayer.getVolumeAdjuster().currentVolume();
        BackgroundExecutor.handler.post(() -> {
            if (ringtonePlayer.player != null) {
                ringtonePlayer.player.setVolume(volume);
            }
        });
        if (volume >= 1f) {
            ringtonePlayer.cancelVolumeAdjustment();
        }
    }
}
