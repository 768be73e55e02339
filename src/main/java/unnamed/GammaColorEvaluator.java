/*
 * Interpolates packed ARGB colors. Alpha is interpolated linearly. Red, green and blue are
 * interpolated after raising each 0..1 channel to the 2.2 power, then brought back with the 1/2.2
 * power, rounded and repacked.
 */
package unnamed;

import android.animation.TypeEvaluator;

public final class GammaColorEvaluator implements TypeEvaluator<Integer> {
    public static final GammaColorEvaluator INSTANCE = new GammaColorEvaluator();


    @Override
    public Integer evaluate(final float fraction, final Integer startValue, final Integer endValue) {
        // The & 0xFF mask keeps each channel in 0..255 even when the color's sign bit is set.
        float startA = ((startValue >> 24) & 0xFF) / 255.0f;
        float startR = (float) Math.pow(((startValue >> 16) & 0xFF) / 255.0f, 2.2);
        float startG = (float) Math.pow(((startValue >> 8) & 0xFF) / 255.0f, 2.2);
        float startB = (float) Math.pow((startValue & 0xFF) / 255.0f, 2.2);

        float endA = ((endValue >> 24) & 0xFF) / 255.0f;
        float endR = (float) Math.pow(((endValue >> 16) & 0xFF) / 255.0f, 2.2);
        float endG = (float) Math.pow(((endValue >> 8) & 0xFF) / 255.0f, 2.2);
        float endB = (float) Math.pow((endValue & 0xFF) / 255.0f, 2.2);

        float a = startA + fraction * (endA - startA);
        float r = startR + fraction * (endR - startR);
        float g = startG + fraction * (endG - startG);
        float b = startB + fraction * (endB - startB);

        // Example: opaque black to opaque white at 0.5 gives linear 0.5, and 0.5^(1/2.2) ≈ 0.730,
        // times 255, rounds to 186. The result is 0xFFBABABA rather than 0xFF808080.
        r = (float) Math.pow(r, 1.0 / 2.2);
        g = (float) Math.pow(g, 1.0 / 2.2);
        b = (float) Math.pow(b, 1.0 / 2.2);

        return Math.round(a * 255) << 24
                | Math.round(r * 255) << 16
                | Math.round(g * 255) << 8
                | Math.round(b * 255);
    }
}
