package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

/** 把 SurfaceHolder / TextureView 的 surface 变化通知给 {@link AudioPlayer} */
public final class SurfaceCallback implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    public final AudioPlayer renderer;

    public SurfaceCallback(AudioPlayer r) {
        renderer = r;
    }

    /**
     * Creation is not forwarded; the renderer only hears about sizes.
     */
    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        renderer.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // A 0×0 size signals that no surface is available.
        renderer.onSurfaceSizeChanged(0, 0);
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Each available texture gets a new Surface. It is handed to the player and also kept in
        // its surface field.
        Surface s = new Surface(surface);
        AudioPlayer r = renderer;
        r.setSurface(s);
        r.surface = s;
        r.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        renderer.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        AudioPlayer r = renderer;
        r.setSurface(null);
        r.onSurfaceSizeChanged(0, 0);
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
