/*
 * Running flag, elapsed and start times, an offset setter, and a continueLoading hook taking
 * Media3 LoadingInfo.
 */
package unnamed;

import androidx.media3.exoplayer.LoadingInfo;

public interface TimerControl {
    boolean isRunning();

    long getElapsed();

    boolean continueLoading(LoadingInfo loadingInfo);

    long getStartTime();

    void setOffset(long offset);
}
