/*
 * RecyclerView holder for one timer card, in either a full layout (view types 0 and 1, with a
 * circle button layout) or a compact layout (view type 2, with an add-one-minute button). The
 * constructor binds the layout, sets the fonts and wires each button to a
 * TimerActionClickListener, using the shared TimerListSettings and its presenter. applyState
 * copies display settings from the same TimerListSettings into the timer view, and
 * updateBackground picks a grouped background by adapter position. getTimer looks up the timer in
 * AppModel by selectedIndex.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.best.deskclock.DeskClockApplication;
import com.best.deskclock.timer.TimerItem;
import com.best.deskclock.timer.TimerItemCompact;
import com.best.deskclock.uicomponents.AutoSizingTextView;
import com.best.deskclock.uicomponents.CircleButtonsLayout;

import java.util.Locale;

public final class TimerViewHolder extends RecyclerView.ViewHolder {
    public static long lastUpdateElapsed;
    public final TimerListSettings itemData;
    /**
     * Index that getTimer passes to AppModel; it must be set before getTimer is called.
     */
    public int selectedIndex;
    public final BaseTimerItem timerView;
    public final CircleButtonsLayout buttonsLayout;
    public final AutoSizingTextView timeText;
    public final int viewType;
    public final MultiRunnable updateRunnableNextABC;
    /** Whether the buttons give haptic feedback. */
    public final boolean hapticFeedback;

    public TimerViewHolder(View itemView, TimerListSettings itemData, int viewType) {
        super(itemView);
        this.updateRunnableNextABC = new MultiRunnable(this, (byte) 25);
        this.itemData = itemData;
        this.viewType = viewType;
        // Read once per holder from the default shared preferences, defaulting to true.
        this.hapticFeedback = DeskClockApplication.getDefaultSharedPreferences(itemView.getContext()).getBoolean("key_haptic_feedback", true);
        this.timerView = (BaseTimerItem) itemView;
        TimerFonts fonts = itemData.fonts;
        ItemInfo info = itemData.itemInfo;
        final TimerPresenter presenter = itemData.presenter;
        timerView.setFonts(fonts.labelFont, fonts.defaultTimeFont);
        View pauseButton;
        View resetButton;
        View addOneMinButton = null;
        View pauseStartButton;
        View deleteButton;
        View actionButton;
        View doneButton;
        // Types 0 and 1 share the full binding, and type 2 uses the compact one with no circle
        // layout; any other type is logged and raises a NullPointerException.
        if (viewType == 0 || viewType == 1) {
            final TimerItemBinding binding = TimerItemBinding.bind(itemView);
            doneButton = binding.doneButton;
            actionButton = binding.actionButton;
            deleteButton = binding.deleteButton;
            pauseStartButton = binding.pauseStartButton;
            this.buttonsLayout = (CircleButtonsLayout) binding.circleLayout;
            this.timeText = (AutoSizingTextView) binding.timeText;
            // In both layouts, resetButton refers to the time text view.
            resetButton = this.timeText;
            pauseButton = binding.pauseButton;
        } else if (viewType == 2) {
            final TimerItemCompactBinding binding2 = TimerItemCompactBinding.bind(itemView);
            doneButton = binding2.doneButton;
            actionButton = binding2.actionButton;
            deleteButton = binding2.deleteButton;
            pauseStartButton = binding2.pauseStartButton;
            this.timeText = binding2.timeText;
            resetButton = this.timeText;
            pauseButton = binding2.pauseButton;
            addOneMinButton = binding2.addOneMinButton;
            this.buttonsLayout = null;
        } else {
            DebugLogger.log("Unknown ViewType: " + viewType);
            throw null;
        }
        itemView.setOnClickListener(new ClickDispatcher(this, presenter, (byte) 11));
        // The kind 0 listener is shared by the pause button and by either the circle layout or, in
        // the compact layout, the time text.
        TimerActionClickListener timeClick = new TimerActionClickListener(this, info, presenter, (byte) 0);
        doneButton.setOnClickListener(new TimerActionClickListener(this, info, presenter, (byte) 1));
        actionButton.setOnClickListener(new TimerActionClickListener(this, info, presenter, (byte) 3));
        deleteButton.setOnClickListener(new TimerActionClickListener(this, info, presenter, (byte) 2));
        pauseStartButton.setOnClickListener(new TimerActionClickListener(this, info, presenter, (byte) 4));
        if (buttonsLayout != null) {
            buttonsLayout.setOnClickListener(timeClick);
            // The circle layout also gets a touch listener of kind 2.
            buttonsLayout.setOnTouchListener(new CircleTouchListener((byte) 2));
        } else {
            resetButton.setOnClickListener(timeClick);
        }
        pauseButton.setOnClickListener(timeClick);
        // Only the compact layout has an add-one-minute button.
        if (addOneMinButton != null) {
            addOneMinButton.setOnClickListener(new TimerActionClickListener(this, info, presenter, (byte) 5));
        }
    }

    /**
     * Copies display settings into the timer view and passes layout-specific options to whichever
     * of the two item classes the view is.
     */
    public final void applyState() {
        final TimerListSettings itemData = this.itemData;
        final TimerDisplayState state = itemData.displayState;
        final TimerFonts fonts = itemData.fonts;
        final ViewInfo viewInfo = itemData.viewInfo;
        final Locale locale = itemData.locale;
        Typeface typeface = fonts.customTimeFont;
        // Without a custom time font, the default font is used.
        if (typeface == null) {
            typeface = fonts.defaultTimeFont;
        }
        // True only for view type 0, and stored as defaultLayout.
        final boolean isCompact = viewType == 0;
        boolean showName = viewInfo.showName;
        final boolean hideName = viewInfo.hideName;
        // The label is shown only when showName is set and hideName is not.
        boolean shouldExpandName = showName && !hideName;
        timerView.showLabel = shouldExpandName;
        timerView.defaultLayout = isCompact;
        timerView.setTimerTimeFont(typeface);
        timerView.setLocale(locale);
        timerView.setTimerEndTimeFormatPattern(state.endTimeFormatPattern);
        // The end time is shown only when showEndTime is set and hideEndTime is not.
        timerView.showEndTime = !state.hideEndTime && state.showEndTime;
        timerView.endTimeInline = state.endTimeInline;
        timerView.runningColor = state.runningColor;
        timerView.pausedColor = state.pausedColor;
        timerView.expiredColor = state.expiredColor;
        timerView.resetColor = state.resetColor;
        timerView.setIndicatorStateDisplay(state.indicatorState);
        if (timerView instanceof TimerItem) {
            ((TimerItem) timerView).applyDisplayOptions(state.buttonStyle, hideName, viewInfo.showName, isCompact, viewInfo.displayOption);
        } else if (timerView instanceof TimerItemCompact) {
            ((TimerItemCompact) timerView).applyDisplayOptions(state.buttonStyle, viewInfo.displayOption);
        }
    }

    public final TimerItem2 getTimer() {
        return AppModel.INSTANCE.getTimer(this.selectedIndex);
    }

    /**
     * Chooses the card background by position within the group. A single style is used when names
     * are hidden or there is at most one timer; otherwise the first, last or middle style applies.
     * For example, 3 timers at position 2 get lastBackground.
     */
    public final void updateBackground() {
        final int position = getBindingAdapterPosition();
        // -1 means the holder has no adapter position, so the background is left as it is.
        if (position == -1) {
            return;
        }
        final TimerListSettings itemData = this.itemData;
        if (itemData == null) {
            return;
        }
        final int size = itemData.timers.size();
        Drawable.ConstantState bgState = null;
        if (itemData.viewInfo.hideName || size <= 1) {
            bgState = itemData.singleBackground;
        } else if (position == 0) {
            bgState = itemData.firstBackground;
        } else if (position == size - 1) {
            bgState = itemData.lastBackground;
        } else {
            bgState = itemData.middleBackground;
        }
        if (bgState != null) {
            // newDrawable gives each card its own drawable created from the shared state.
            this.itemView.setBackground(bgState.newDrawable());
        }
    }
}
