package unnamed;

import android.animation.TimeInterpolator;

/**
 * Interpolates over weighted segments: the result is the number of fully passed segments as a
 * fraction of the segment count, plus the remaining units as a fraction of the total units.
 */
public final class SegmentedInterpolator implements TimeInterpolator {
    public int[] segments;
    public int segmentCount;
    public int totalUnits;


    @Override
    public final float getInterpolation(float input) {

        // The input is scaled to units and rounded to the nearest unit. With segments {2,2},
        // totalUnits 4 and input 0.6, (int)2.9 = 2 passes one segment, giving 0.5.
        int accumulated = (int)(input * totalUnits + 0.5F);
        int index = 0;
        float local = 0.0F;
        while (index < segmentCount) {
            int segment = segments[index];
            if (accumulated >= segment) {
                accumulated -= segment;
                index++;
            } else {
                local = (float) accumulated / totalUnits;
                break;
            }
        }
        // An input of 1 passes every segment and yields 1.0.
        return (float) index / segmentCount + local;
    }
}
