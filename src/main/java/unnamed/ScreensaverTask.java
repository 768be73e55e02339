/*
 * Runs one of two screensaver jobs on its activity, chosen by kind: kind 0 builds a new mover for
 * the clock view and registers it for periodic ticks, and any other kind rebinds the date view
 * from the activity's binding and clock config.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.best.deskclock.screensaver.ScreensaverActivity;

public final class ScreensaverTask implements Runnable {
   public final ScreensaverActivity activity;
   public final byte kind;

   public ScreensaverTask(ScreensaverActivity screensaverActivity, byte kind) {
      this.kind = kind;
      this.activity = screensaverActivity;
   }

   @Override
   public final void run() {
      byte currentKind = kind;
      ScreensaverActivity screensaver = activity;
      switch (currentKind) {
         case 0: {
            View contentView = (View) screensaver.binding.data;
            // The mover is stored on the activity before registration, so the activity can reach
            // the same instance later.
            FloatingViewAnimator mover = new FloatingViewAnimator(contentView, screensaver.mainClockView, null);
            screensaver.mover = mover;
            ScheduleManager scheduler = ScheduleManager.INSTANCE;
            // Any existing registration and running animator of the mover are cleared before it is
            // added again, so it is registered once.
            scheduler.unregister(mover);
            Animator animation = mover.animator;
            if (animation != null) {
               animation.end();
               mover.animator = null;
            }
            // Adding to the tick registry's listener list must happen on the main thread.
            ClockUtils.assertMainThread();
            TickRegistry registry = (TickRegistry) scheduler.tickRegistry;
            registry.getClass();
            TickListener tickListener = new TickListener(mover, TickRound.HALF_MINUTE, -3000L);
            registry.listeners.add(tickListener);
            tickListener.schedule();
            return;
         }
         default: {
            TabbedClockBinding tabbedClockBinding = screensaver.binding;
            // With no binding there is nothing to bind, so the task does nothing.
            if (tabbedClockBinding != null) {
               ClockConfig clockConfig = screensaver.clockConfig;
               // Italic is used when either the date or the next-alarm text is set italic.
               ViewUtils.bindDateView(
                  new ClockBinding((FrameLayout) tabbedClockBinding.data, (AlarmHelper) tabbedClockBinding.entries, (FrameLayout) tabbedClockBinding.selectedTab), false, true, false, clockConfig.dateItalic || clockConfig.nextAlarmItalic
               );
            }
            return;
         }
      }
   }
}
