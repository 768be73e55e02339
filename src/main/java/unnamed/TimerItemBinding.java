/*
 * Serves two separate uses through the same twelve Object slots. With no arguments, it holds four
 * rounded corner treatments, four zero-size absolute corner sizes and four plain edge treatments.
 * Callers can resize the corners with setCornerSizes and then turn the slots into a
 * ShapeAppearanceModel with build. Through bind, the same slots hold the views of a TimerItem
 * instead, and seven named View fields repeat some of those views. build casts every slot to a
 * shape type, so calling it on a view-holding instance throws ClassCastException.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.best.deskclock.R;
import com.best.deskclock.timer.TimerItem;
import com.best.deskclock.uicomponents.AutoSizingTextView;
import com.best.deskclock.uicomponents.CircleButtonsLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds either the corner and edge parts of a shape under construction or the views of a
 * {@link TimerItem}, depending on the constructor used.
 */
public final class TimerItemBinding {
    /**
     * Typed as Object so a slot can hold a shape part in one instance and a view in another; the
     * view constructor shows which view lands in each slot.
     */
    public Object topLeftCorner;
    public Object topRightCorner;
    public Object bottomRightCorner;
    public Object bottomLeftCorner;
    public Object topLeftSize;
    public Object topRightSize;
    public Object bottomRightSize;
    public Object bottomLeftSize;
    public Object topEdge;
    public Object rightEdge;
    public Object bottomEdge;
    public Object leftEdge;

    /** The views TimerViewHolder wires, named for the button numbers of TimerActionClickListener. */
    public View doneButton;
    public View actionButton;
    public View deleteButton;
    public View pauseStartButton;
    public View circleLayout;
    public View timeText;
    public View pauseButton;

    /**
     * Rounded treatments with size 0 draw square corners until setCornerSizes gives them a radius.
     */
    public TimerItemBinding() {
        this.topLeftCorner = new RoundedCornerTreatment();
        this.topRightCorner = new RoundedCornerTreatment();
        this.bottomRightCorner = new RoundedCornerTreatment();
        this.bottomLeftCorner = new RoundedCornerTreatment();
        this.topLeftSize = new AbsoluteCornerSize(0f);
        this.topRightSize = new AbsoluteCornerSize(0f);
        this.bottomRightSize = new AbsoluteCornerSize(0f);
        this.bottomLeftSize = new AbsoluteCornerSize(0f);
        this.topEdge = new EdgeTreatment();
        this.rightEdge = new EdgeTreatment();
        this.bottomEdge = new EdgeTreatment();
        this.leftEdge = new EdgeTreatment();
    }

    /**
     * Stores the twelve views in the slots in parameter order, for example playPauseButton in
     * topLeftSize and timeTextView in leftEdge.
     */
    public TimerItemBinding(View root,
                            View circleContainer,
                            View progressIndicator,
                            View deleteButton,
                            MaterialButton playPauseButton,
                            MaterialButton resetButton,
                            MaterialButton addTimeButton,
                            TextView endTimeView,
                            View indicatorStateView,
                            TextView labelView,
                            MaterialButton removeTimeButton,
                            TextView timeTextView) {
        this.topLeftCorner = root;
        this.topRightCorner = circleContainer;
        this.bottomRightCorner = progressIndicator;
        this.bottomLeftCorner = deleteButton;
        this.topLeftSize = playPauseButton;
        this.topRightSize = resetButton;
        this.bottomRightSize = addTimeButton;
        this.bottomLeftSize = endTimeView;
        this.topEdge = indicatorStateView;
        this.rightEdge = labelView;
        this.bottomEdge = removeTimeButton;
        this.leftEdge = timeTextView;
        // doneButton holds the reset button, actionButton the add time button, pauseStartButton
        // the remove time button and pauseButton the play/pause button. circleLayout, timeText and
        // deleteButton match their own parameters.
        this.doneButton = resetButton;
        this.actionButton = addTimeButton;
        this.deleteButton = deleteButton;
        this.pauseStartButton = removeTimeButton;
        this.circleLayout = circleContainer;
        this.timeText = timeTextView;
        this.pauseButton = playPauseButton;
    }

    /**
     * Binds the views of a {@link TimerItem}; reports the first missing required view.
     */
    public static TimerItemBinding bind(View view) {
        // Both of these lookups skip the null check, so a missing circle_container or progress
        // indicator reaches the constructor as null.
        CircleButtonsLayout circleButtonsLayout = (CircleButtonsLayout) CompatUtils2.findViewInChildren(view, R.id.circle_container);
        CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) CompatUtils2.findViewInChildren(view, R.id.circular_progress_indicator);
        // id always names the view being looked up and advances after each successful check, so
        // after a failure it names the first missing required view.
        int id = R.id.delete_timer_button;
        ImageButton imageButton = (ImageButton) CompatUtils2.findViewInChildren(view, R.id.delete_timer_button);
        if (imageButton != null) {
            id = R.id.header_barrier;
            // header_barrier must exist for binding to succeed, but it is not stored.
            if ((Barrier) CompatUtils2.findViewInChildren(view, R.id.header_barrier) != null) {
                id = R.id.play_pause_button;
                MaterialButton materialButton = (MaterialButton) CompatUtils2.findViewInChildren(view, R.id.play_pause_button);
                if (materialButton != null) {
                    id = R.id.reset_button;
                    MaterialButton materialButton2 = (MaterialButton) CompatUtils2.findViewInChildren(view, R.id.reset_button);
                    if (materialButton2 != null) {
                        ConstraintLayout constraintLayout = (ConstraintLayout) CompatUtils2.findViewInChildren(view, R.id.time_container);
                        id = R.id.timer_add_time_button;
                        MaterialButton materialButton4 = (MaterialButton) CompatUtils2.findViewInChildren(view, R.id.timer_add_time_button);
                        if (materialButton4 != null) {
                            id = R.id.timer_end_time;
                            AutoSizingTextView autoSizingTextView = (AutoSizingTextView) CompatUtils2.findViewInChildren(view, R.id.timer_end_time);
                            if (autoSizingTextView != null) {
                                id = R.id.timer_indicator_state;
                                View indicatorStateView = CompatUtils2.findViewInChildren(view, R.id.timer_indicator_state);
                                if (indicatorStateView != null) {
                                    id = R.id.timer_label;
                                    MaterialTextView textView = (MaterialTextView) CompatUtils2.findViewInChildren(view, R.id.timer_label);
                                    if (textView != null) {
                                        id = R.id.timer_remove_time_button;
                                        MaterialButton materialButton5 = (MaterialButton) CompatUtils2.findViewInChildren(view, R.id.timer_remove_time_button);
                                        if (materialButton5 != null) {
                                            id = R.id.timer_time_text;
                                            AutoSizingTextView timeTextView = (AutoSizingTextView) CompatUtils2.findViewInChildren(view, R.id.timer_time_text);
                                            if (timeTextView != null) {
                                                // The root view itself must be a TimerItem; the cast
                                                // throws otherwise.
                                                return new TimerItemBinding(
                                                        (TimerItem) view,
                                                        circleButtonsLayout,
                                                        circularProgressIndicator,
                                                        imageButton,
                                                        materialButton,
                                                        materialButton2,
                                                        materialButton4,
                                                        autoSizingTextView,
                                                        indicatorStateView,
                                                        textView,
                                                        materialButton5,
                                                        timeTextView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if timer_label is absent, id is still R.id.timer_label here, its full
        // resource name is logged, and the caller gets null.
        String missName = view.getResources().getResourceName(id);
        DebugLogger.log("Missing required view with ID: ".concat(missName));
        return null;
    }

    /**
     * Each call builds a new model from the slots' current contents, so a later setCornerSizes
     * affects only builds made after it.
     */
    public final ShapeAppearanceModel build() {
        ShapeAppearanceModel.Builder shapeAppearanceBuilder = ShapeAppearanceModel.builder();
        shapeAppearanceBuilder.setTopLeftCorner((CornerTreatment) this.topLeftCorner);
        shapeAppearanceBuilder.setTopRightCorner((CornerTreatment) this.topRightCorner);
        shapeAppearanceBuilder.setBottomRightCorner((CornerTreatment) this.bottomRightCorner);
        shapeAppearanceBuilder.setBottomLeftCorner((CornerTreatment) this.bottomLeftCorner);
        shapeAppearanceBuilder.setTopLeftCornerSize((CornerSize) this.topLeftSize);
        shapeAppearanceBuilder.setTopRightCornerSize((CornerSize) this.topRightSize);
        shapeAppearanceBuilder.setBottomRightCornerSize((CornerSize) this.bottomRightSize);
        shapeAppearanceBuilder.setBottomLeftCornerSize((CornerSize) this.bottomLeftSize);
        shapeAppearanceBuilder.setTopEdge((EdgeTreatment) this.topEdge);
        shapeAppearanceBuilder.setRightEdge((EdgeTreatment) this.rightEdge);
        shapeAppearanceBuilder.setBottomEdge((EdgeTreatment) this.bottomEdge);
        shapeAppearanceBuilder.setLeftEdge((EdgeTreatment) this.leftEdge);
        return shapeAppearanceBuilder.build();
    }

    /**
     * Sets all corner sizes to the given {@code cornerSize}.
     *
     * @param cornerSize The corner size.
     */
    public final void setCornerSizes(float cornerSize) {
        // Replaces all four sizes with new AbsoluteCornerSize objects while leaving treatments and
        // edges untouched. For example, 16f gives every corner a rounded radius of 16 pixels.
        this.topLeftSize = new AbsoluteCornerSize(cornerSize);
        this.topRightSize = new AbsoluteCornerSize(cornerSize);
        this.bottomRightSize = new AbsoluteCornerSize(cornerSize);
        this.bottomLeftSize = new AbsoluteCornerSize(cornerSize);
    }

    /**
     * Leaves every field null.
     */
    public TimerItemBinding(int i) {}
}
