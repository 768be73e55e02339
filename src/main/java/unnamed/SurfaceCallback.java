/*
 * Listens to both SurfaceHolder and TextureView surface events and passes each change to the
 * ExoPlayer by calling its internal methods by name through Reflect, so size updates and, for
 * TextureView, the video output follow the surface's lifecycle.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import androidx.media3.exoplayer.ExoPlayer;

/** Tells the {@link ExoPlayer} about surface changes of a SurfaceHolder or TextureView. */
public final class SurfaceCallback implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    public final ExoPlayer renderer;

    public SurfaceCallback(ExoPlayer r) {
        renderer = r;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // SurfaceHolder calls this at least once after creation, so the size is reported here
        // rather than in surfaceCreated.
        Reflect.invoke(renderer, "maybeNotifySurfaceSizeChanged", new Class<?>[] {int.class, int.class}, width, height);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Reflect.invoke(renderer, "maybeNotifySurfaceSizeChanged", new Class<?>[] {int.class, int.class}, 0, 0);
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The texture is wrapped in a new Surface, set as the player's video output and stored in
        // its ownedSurface field, then its size is reported.
        Surface s = new Surface(surface);
        Reflect.invoke(renderer, "setVideoOutputInternal", new Class<?>[] {Object.class}, s);
        Reflect.writeField(renderer, "ownedSurface", s);
        Reflect.invoke(renderer, "maybeNotifySurfaceSizeChanged", new Class<?>[] {int.class, int.class}, width, height);
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Reflect.invoke(renderer, "maybeNotifySurfaceSizeChanged", new Class<?>[] {int.class, int.class}, width, height);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Reflect.invoke(renderer, "setVideoOutputInternal", new Class<?>[] {Object.class}, (Object) null);
        Reflect.invoke(renderer, "maybeNotifySurfaceSizeChanged", new Class<?>[] {int.class, int.class}, 0, 0);
        // Returning true lets the TextureView release the SurfaceTexture itself once this returns.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
