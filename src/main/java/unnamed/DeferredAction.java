/*
 * Runs one of several deferred UI steps, chosen by kind, on the two stored objects first and
 * second. The kinds open an overflow menu popup, set or unregister activity lifecycle callbacks,
 * invoke a reflected activity stop, or apply a loaded typeface. Others end a pending transition,
 * show a snackbar message, or report a swipe once item animations settle. The default kind hands
 * second to first as a Consumer. Kind 7 reposts itself on the RecyclerView until it can report or
 * give up.
 */
package unnamed;

import android.app.Application;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import com.best.deskclock.DeskClock;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class DeferredAction implements Runnable
{
    /**
     * Branch selector. The transition and swipe constructors fix it at 5 and 7.
     */
    public final byte kind;
    public final Object second;
    public final Object first;
    
    public final void run() {
        final byte kind = this.kind;
        int i = 0;
        final Object second = this.second;
        final Object first = this.first;
        switch (kind) {
            default: {
                ((Consumer)first).accept(second);
                return;
            }
            case 7: {
                final ItemAnimationState state = (ItemAnimationState)first;
                final RecyclerView.ViewHolder holder = state.holder;
                final SwipeHelper helper = (SwipeHelper)second;
                final RecyclerView r = helper.recyclerView;
                // Drops the report without retrying when the list is detached, the state was
                // overridden, or the holder has no adapter position (-1).
                if (r != null && r.isAttachedToWindow() && !state.overridden && holder.getAbsoluteAdapterPosition() != -1) {
                    final RecyclerView.ItemAnimator itemAnimator = helper.recyclerView.getItemAnimator();
                    // While the item animator is still running, the check falls through to the
                    // repost below.
                    if (itemAnimator == null || !itemAnimator.isRunning()) {
                        // Reports the swipe only once every pending animation has ended.
                        final ArrayList p2 = helper.animations;
                        final int size = p2.size();
                        while (true) {
                            if (i >= size) {
                                helper.callback.onItemSwiped(holder);
                                return;
                            }
                            // A single unfinished animation is enough to stop checking and repost.
                            if (!((ItemAnimationState)p2.get(i)).ended) {
                                break;
                            }
                            i++;
                        }
                    }
                    // This same runnable is retried later through the view's message queue.
                    helper.recyclerView.post(this);
                }
                return;
            }
            case 6: {
                final DeskClock clock = (DeskClock)second;
                final MessageRequest request = (MessageRequest)first;
                final int messageId = request.messageId;
                final List pageList = DeskClock.pageList;
                final View view = (CoordinatorLayout)clock.binding.coordinator;
                final int[] attrs = SnackbarPopup.attrs;
                // The duration 5000 is in milliseconds.
                final Snackbar popup = Snackbar.make(view, view.getResources().getText(messageId), 5000);
                final int actionId = request.actionId;
                // An actionId of 0 means the snackbar gets no action button.
                if (actionId != 0) {
                    popup.setAction(actionId, new IconClickListener(this, (byte)7));
                }
                ViewUtils.showAnchored(popup, clock.anchorView);
                return;
            }
            case 5: {
                final ArrayList list = (ArrayList)first;
                final PendingTransition transition = (PendingTransition)second;
                // The membership check means a second run does nothing, so the transition is ended
                // at most once.
                if (list.contains(transition)) {
                    list.remove(transition);
                    TransitionHelper.endTransition(transition.owner.container, transition.view);
                }
                return;
            }
            case 4: {
                final FontRequestCallback fontRequest = (FontRequestCallback)first;
                final Typeface typeface = (Typeface)second;
                final android.widget.TextView viewUtils = (android.widget.TextView)fontRequest.target;
                if (viewUtils != null) {
                    viewUtils.setTypeface(typeface);
                }
                return;
            }
            case 3: {
                try {
                    final Method d = RecreationHelper.stopWithReason;
                    if (d != null) {
                        // Uses the stop variant that takes a reason string when it exists,
                        // otherwise the one without it. Both receive Boolean.FALSE.
                        d.invoke(first, second, Boolean.FALSE, "AppCompat recreation");
                    }
                    else {
                        RecreationHelper.stopWithoutReason.invoke(first, second, Boolean.FALSE);
                    }
                }
                catch (final RuntimeException e) {
                    // Only the platform's own stop failure is passed on.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        // A subclass of RuntimeException, or any other message, is swallowed here
                        // without logging.
                        throw e;
                    }
                }
                catch (final Throwable t) {
                    // Reflection failures that are not RuntimeExceptions, such as
                    // IllegalAccessException or InvocationTargetException, end up here and are
                    // only logged.
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                }
                return;
            }
            case 2: {
                ((Application)first).unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks)second);
                return;
            }
            case 1: {
                ((RecreationCallbacks)first).activity = second;
                return;
            }
            case 0: {
                final OverflowPopup overflowMenuPopup = (OverflowPopup)first;
                final OverflowMenuController controller = (OverflowMenuController)second;
                final MenuBuilder menu = controller.menu;
                if (menu != null) {
                    final MenuBuilder callback = menu;
                    if (callback != null) {
                        // changeMenuMode runs whether or not the popup can be shown below.
                        callback.changeMenuMode();
                    }
                }
                final View view = (View)controller.menuView;
                // The popup is shown only when the menu view is attached to a window. An already
                // showing popup is just recorded as active. Without an anchor nothing is shown and
                // activePopup is left unchanged.
                if (view != null && view.getWindowToken() != null) {
                    if (!overflowMenuPopup.isShowing()) {
                        if (overflowMenuPopup.anchorView != null) {
                            overflowMenuPopup.show(0, 0, false, false);
                            controller.activePopup = overflowMenuPopup;
                        }
                    }
                    else {
                        controller.activePopup = overflowMenuPopup;
                    }
                }
                // Cleared in every outcome, including when nothing was shown.
                controller.pendingOpen = null;
                return;
            }
        }
    }
    
    public DeferredAction(final Object first, final Object second, final byte kind, final boolean b) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
    
    /**
     * Parameters arrive as second then first, the reverse of the four-argument constructor.
     */
    public DeferredAction(final Object second, final Object first, final byte kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }
    
    public DeferredAction(final TransitionController controller, final ArrayList first, final PendingTransition second) {
        this.kind = 5;
        this.first = first;
        this.second = second;
    }
    
    public DeferredAction(final SwipeHelper second, final ItemAnimationState first, final int n) {
        this.kind = 7;
        this.second = second;
        this.first = first;
    }
}
