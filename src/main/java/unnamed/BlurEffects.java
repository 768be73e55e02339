/*
 * Builds the blur effect for background images; CLAMP extends the edge pixels, so the blurred
 * borders do not fade out.
 */
package unnamed;

import android.graphics.RenderEffect;
import android.graphics.Shader;

/**
 * Blur for background images; RenderEffect needs API 31.
 */
public final class BlurEffects {
    private BlurEffects() {
    }

    public static RenderEffect createBlurEffect(float radiusX, float radiusY) {
        return RenderEffect.createBlurEffect(radiusX, radiusY, Shader.TileMode.CLAMP);
    }
}
