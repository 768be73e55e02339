package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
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
            AppLogger logger = ScreensaverActivity.LOGGER;
            ImageView imageView = (ImageView) screensaver.binding.contentView;
            // A new mover replaces the old one. Its scheduler registration is cleared first, so it
            // is not registered twice.
            ScreensaverMover mover = new ScreensaverMover(imageView, screensaver.mainClockView);
            screensaver.mover = mover;
            ScheduleManager scheduler = (ScheduleManager) mover.scheduler;
            scheduler.unregister(mover);
            Animator animation = (AnimatorSet) mover.activeAnimation;
            // A running animation is ended and cleared before new ticks are scheduled.
            if (animation != null) {
               animation.end();
               mover.activeAnimation = null;
            }
            // Registry listeners are changed below, which must happen on the main thread.
            ThreadChecks.enforceMainThread();
            TickRegistry registry = (TickRegistry) scheduler.tickRegistry;
            registry.getClass();
            // The listener rounds to the half minute with a -3000 ms offset.
            TickListener tickListener = new TickListener(mover, TickRound.HALF_MINUTE, -3000L);
            registry.listeners.add(tickListener);
            tickListener.schedule();
            return;
         }
         default: {
            AppLogger logger = ScreensaverActivity.LOGGER;
            TabbedClockBinding tabbedClockBinding = screensaver.binding;
            // The binding may already be null, in which case the date view is left alone.
            if (tabbedClockBinding != null) {
               ClockConfig clockConfig = screensaver.clockConfig;
               ViewUtils.bindDateView(
                  tabbedClockBinding, clockConfig.datePattern, clockConfig.dateDescriptionPattern, clockConfig.dateColor, clockConfig.dateStyle
               );
            }
            return;
         }
      }
   }
}
