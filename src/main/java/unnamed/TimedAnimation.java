/*
 * Base class holding an animation's id, optional interpolator, duration and current progress. It
 * maps that progress through the interpolator when one is set and returns it unchanged otherwise.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class TimedAnimation {

    public final int id;
    public final Interpolator interpolator;
    public final short duration;

    public float progress;

    public TimedAnimation(int id, Interpolator interpolator, long durationMillis) {
        this.id = id;
        this.interpolator = interpolator;
        // The duration is narrowed to a short, so only values up to 32767 ms are kept unchanged.
        this.duration = (short) (int) durationMillis;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public long getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public float getScale() {
        return 1;
    }

    public float getInterpolatedProgress() {
        return interpolator != null ? interpolator.getInterpolation(progress) : progress;
    }
}
