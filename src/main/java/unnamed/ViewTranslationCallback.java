/*
 * Keeps a view visually anchored while the soft keyboard animates. The view's screen Y is captured
 * before the inset layout change, and the view is translated back to that spot once the new layout
 * starts. That translation then eases to zero as the keyboard animation progresses and is cleared
 * at the end.
 */
package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsAnimationCompat.BoundsCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.animation.AnimationUtils;

import java.util.List;

public final class ViewTranslationCallback extends WindowInsetsAnimationCompat.Callback {
  public int initialY;
  public int translationOffset;
  /**
   * Reused for every location lookup; index 1 holds the screen Y coordinate.
   */
  public final int[] locationBuffer = new int[2];
  public final View view;

  public ViewTranslationCallback(View view) {
    // DISPATCH_MODE_STOP stops the animation from being dispatched further to this view's
    // children.
    super(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP);
    this.view = view;
  }

  @Override
  public final void onPrepare(WindowInsetsAnimationCompat animation) {
    View view = this.view;
    view.getLocationOnScreen(locationBuffer);
    initialY = locationBuffer[1];
  }

  // Shift the view back to where it was on screen before the layout changed.
  @Override
  public final BoundsCompat onStart(WindowInsetsAnimationCompat animation, BoundsCompat bounds) {
    View view = this.view;
    view.getLocationOnScreen(locationBuffer);
    int currentY = locationBuffer[1];
    // Example: initialY 1200 and currentY 900 give an offset of 300, pushing the view down to its
    // old position.
    translationOffset = initialY - currentY;
    view.setTranslationY(translationOffset);
    return bounds;
  }

  @Override
  public final WindowInsetsCompat onProgress(WindowInsetsCompat insets, List runningAnimations) {
    // Only the first running animation whose type mask contains 8 drives the translation.
    for (WindowInsetsAnimationCompat animation : (List<WindowInsetsAnimationCompat>) runningAnimations)
      if ((animation.getTypeMask() & WindowInsetsCompat.Type.ime()) != 0) {
        // With an offset of 300, a fraction of 0.5 yields 150, and the translation reaches 0 when
        // the fraction hits 1.
        float translationY =
            AnimationUtils.lerp(translationOffset, 0, animation.getInterpolatedFraction());
        view.setTranslationY(translationY);
        break;
      }
    return insets;
  }

  @Override
  public final void onEnd(WindowInsetsAnimationCompat animation) {
    view.setTranslationY(0);
  }
}
