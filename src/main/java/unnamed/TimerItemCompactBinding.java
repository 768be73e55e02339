/*
 * Looks up the views of an already inflated compact timer row once, by id, and keeps them in final
 * fields; bind(View) is the only way to build one.
 */
package unnamed;

import android.view.View;

import com.best.deskclock.R;
import com.best.deskclock.uicomponents.AutoSizingTextView;

/** The views of a compact timer row (timer_item_compact). */
public final class TimerItemCompactBinding {
    public final View root;
    public final View doneButton;
    public final View actionButton;
    public final View deleteButton;
    public final View pauseStartButton;
    public final View addOneMinButton;
    public final AutoSizingTextView timeText;
    public final View pauseButton;

    /**
     * findViewById returns null for an id the row lacks, so any of these fields may be null.
     */
    private TimerItemCompactBinding(View root) {
        this.root = root;
        this.doneButton = root.findViewById(R.id.reset_button);
        // Each field holds the view of the id looked up for it, e.g. actionButton the add-time
        // button and pauseStartButton the remove-time button.
        this.actionButton = root.findViewById(R.id.timer_add_time_button);
        this.deleteButton = root.findViewById(R.id.delete_timer_button);
        this.pauseStartButton = root.findViewById(R.id.timer_remove_time_button);
        this.addOneMinButton = root.findViewById(R.id.timer_add_one_min_button);
        this.timeText = root.findViewById(R.id.timer_time_text);
        this.pauseButton = root.findViewById(R.id.play_pause_button);
    }

    /**
     * Inflates nothing: view must already be a timer_item_compact row.
     */
    public static TimerItemCompactBinding bind(View view) {
        return new TimerItemCompactBinding(view);
    }
}
