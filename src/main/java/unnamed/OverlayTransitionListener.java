/*
 * Keeps an overlay view attached to the scene root's overlay while an animation runs, and detaches
 * it afterwards. While the overlay is attached, the target view is tagged with it under
 * save_overlay_view. Cleanup clears that tag, removes the overlay and lowers the active flag. A
 * reverse start restores all three; pausing removes only the overlay.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.best.deskclock.R;

import androidx.transition.Transition;
import androidx.transition.Visibility;
import java.lang.reflect.Method;

public final class OverlayTransitionListener extends AnimatorListenerAdapter implements Transition.TransitionListener {
    public final Visibility holder;
    public final ViewGroup sceneRoot;
    public final View overlayView;
    public final View targetView;
    /**
     * Lets onTransitionCancel skip cleanup once an animation end has already run it.
     */
    public boolean active = true;

    public OverlayTransitionListener(Visibility owner, ViewGroup root, View overlay, View target) {
        holder = owner;
        sceneRoot = root;
        overlayView = overlay;
        targetView = target;
    }

    @Override
    public void onTransitionEnd(Transition event) {
        event.addListener(this);
    }

    @Override
    public void onTransitionStart(Transition event, boolean isReverse) {
        throw null;
    }

    @Override
    public void onTransitionEnd(Transition event, boolean isReverse) {
        throw null;
    }

    @Override
    public void onTransitionStart(Transition event) {
    }

    @Override
    public void onTransitionCancel(Transition event) {
        if (active) {
            cleanup();
        }
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }

    public void cleanup() {
        targetView.setTag(R.id.save_overlay_view, null);
        sceneRoot.getOverlay().remove(overlayView);
        active = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        cleanup();
    }

    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {
        if (isReverse) {
            targetView.setTag(R.id.save_overlay_view, overlayView);
            sceneRoot.getOverlay().add(overlayView);
            active = true;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        // Only forward ends clean up here. A reverse end leaves the overlay attached, matching the
        // re-add done at a reverse start.
        if (!isReverse) {
            cleanup();
        }
    }

    @Override
    public void onAnimationPause(Animator animation) {
        // The tag and active flag are left unchanged, so a later cancel or end still runs cleanup.
        sceneRoot.getOverlay().remove(overlayView);
    }

    @Override
    public void onAnimationResume(Animator animation) {
        // A detached overlay is re-added. If it already has a parent, the holder's declared cancel
        // method is invoked reflectively instead, and any reflection failure is rethrown as
        // IllegalStateException.
        if (overlayView.getParent() == null) {
            sceneRoot.getOverlay().add(overlayView);
        } else {
            try {
                Method cancel = Transition.class.getDeclaredMethod("cancel");
                cancel.setAccessible(true);
                cancel.invoke(holder);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
