/*
 * Holds direct references to the views of one bottom-sheet layout so callers can reach each child
 * without repeated lookups. The constructor only stores its arguments in fields. It has no other
 * logic, and every field is final, so the set of views is fixed for the object's lifetime while
 * the views themselves stay mutable.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.best.deskclock.uicomponents.TextTime;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonGroup;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

/**
 * An instance keeps all 62 referenced views reachable for as long as it is itself referenced, so
 * it must be dropped before those views can be collected.
 */
public final class SettingsSheetBinding {
    /**
     * Root of the layout, received as the rootView argument; the constructor does not check how
     * the other views relate to it.
     */
    public final ConstraintLayout rootLayout;
    public final MaterialButton firstButton;
    public final LinearLayout firstContainer;
    public final LinearLayout secondContainer;
    public final MaterialTextView firstTitle;
    public final MaterialTextView firstSubtitle;
    /**
     * MaterialButtonGroup only lays out its buttons; unlike toggleGroup it keeps no checked
     * selection.
     */
    public final MaterialButtonGroup firstButtonGroup;
    public final LinearLayout thirdContainer;
    /**
     * A nested ConstraintLayout distinct from rootLayout, so constraints on its own children are
     * resolved against it, not against the root.
     */
    public final ConstraintLayout secondLayout;
    public final MaterialButtonGroup secondButtonGroup;
    /**
     * NestedScrollView takes a single direct child and takes part in nested scrolling, which lets
     * a bottom sheet scroll its content before the sheet itself is dragged.
     */
    public final NestedScrollView scrollView;
    public final LinearLayout fourthContainer;
    public final MaterialTextView thirdTitle;
    public final MaterialTextView thirdSubtitle;
    public final LinearLayout fifthContainer;
    public final MaterialTextView fourthTitle;
    public final MaterialTextView fourthSubtitle;
    /**
     * Each view type is numbered on its own, so a title and a container with the same ordinal are
     * not shown by this code to belong together.
     */
    public final ImageView firstIcon;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;
    public final MaterialTextView fifthTitle;
    public final MaterialTextView fifthSubtitle;
    public final LinearLayout sixthContainer;
    public final MaterialTextView sixthTitle;
    public final MaterialCheckBox firstCheckBox;
    public final LinearLayout seventhContainer;
    public final ImageView secondIcon;
    public final MaterialButton fourthButton;
    /**
     * TextTime comes from the app's own uicomponents package rather than Material, and this is the
     * only field of that type.
     */
    public final TextTime timeView;
    public final MaterialCheckBox secondCheckBox;
    /**
     * Material's drag handle for bottom sheets, the only field of its type here.
     */
    public final BottomSheetDragHandleView dragHandle;
    public final MaterialButton fifthButton;
    public final MaterialTextView seventhTitle;
    /**
     * Space draws nothing and only takes up room, so a reference to it is useful only for changing
     * its size or visibility.
     */
    public final Space spacer;
    public final MaterialCheckBox thirdCheckBox;
    public final MaterialCheckBox fourthCheckBox;
    public final MaterialButton sixthButton;
    public final MaterialButton seventhButton;
    public final LinearLayout eighthContainer;
    public final MaterialTextView eighthTitle;
    public final LinearLayout ninthContainer;
    public final MaterialTextView ninthTitle;
    public final MaterialTextView tenthTitle;
    public final LinearLayout tenthContainer;
    public final ImageView thirdIcon;
    public final MaterialButton eighthButton;
    /**
     * MaterialButtonToggleGroup tracks which of its child buttons are checked, so that state
     * belongs to the group rather than to any single button.
     */
    public final MaterialButtonToggleGroup toggleGroup;
    public final MaterialButton ninthButton;
    public final MaterialTextView eleventhTitle;
    public final LinearLayout eleventhContainer;
    public final LinearLayout twelfthContainer;
    public final ImageView fourthIcon;
    public final MaterialTextView twelfthTitle;
    public final LinearLayout thirteenthContainer;
    public final MaterialTextView thirteenthTitle;
    public final Space secondSpacer;
    public final LinearLayout fourteenthContainer;
    public final MaterialTextView fourteenthTitle;
    /**
     * MaterialSwitch and the five MaterialCheckBox fields are the compound buttons here; each
     * keeps its own checked state.
     */
    public final MaterialSwitch switchView;
    public final MaterialCheckBox fifthCheckBox;
    public final LinearLayout fifteenthContainer;
    public final MaterialTextView fifteenthTitle;
    public SettingsSheetBinding(@NonNull ConstraintLayout rootView,
        @NonNull MaterialButton firstButton, @NonNull LinearLayout firstContainer,
        @NonNull LinearLayout secondContainer, @NonNull MaterialTextView firstTitle,
        @NonNull MaterialTextView firstSubtitle, @NonNull MaterialButtonGroup firstButtonGroup,
        @NonNull LinearLayout thirdContainer, @NonNull ConstraintLayout secondLayout,
        @NonNull MaterialButtonGroup secondButtonGroup, @NonNull NestedScrollView scrollView,
        @NonNull LinearLayout fourthContainer, @NonNull MaterialTextView thirdTitle,
        @NonNull MaterialTextView thirdSubtitle, @NonNull LinearLayout fifthContainer,
        @NonNull MaterialTextView fourthTitle, @NonNull MaterialTextView fourthSubtitle,
        @NonNull ImageView firstIcon, @NonNull MaterialButton secondButton,
        @NonNull MaterialButton thirdButton, @NonNull MaterialTextView fifthTitle,
        @NonNull MaterialTextView fifthSubtitle, @NonNull LinearLayout sixthContainer,
        @NonNull MaterialTextView sixthTitle, @NonNull MaterialCheckBox firstCheckBox,
        @NonNull LinearLayout seventhContainer, @NonNull ImageView secondIcon,
        @NonNull MaterialButton fourthButton, @NonNull TextTime timeView,
        @NonNull MaterialCheckBox secondCheckBox, @NonNull BottomSheetDragHandleView dragHandle,
        @NonNull MaterialButton fifthButton, @NonNull MaterialTextView seventhTitle,
        @NonNull Space spacer, @NonNull MaterialCheckBox thirdCheckBox,
        @NonNull MaterialCheckBox fourthCheckBox, @NonNull MaterialButton sixthButton,
        @NonNull MaterialButton seventhButton, @NonNull LinearLayout eighthContainer,
        @NonNull MaterialTextView eighthTitle, @NonNull LinearLayout ninthContainer,
        @NonNull MaterialTextView ninthTitle, @NonNull MaterialTextView tenthTitle,
        @NonNull LinearLayout tenthContainer, @NonNull ImageView thirdIcon,
        @NonNull MaterialButton eighthButton, @NonNull MaterialButtonToggleGroup toggleGroup,
        @NonNull MaterialButton ninthButton, @NonNull MaterialTextView eleventhTitle,
        @NonNull LinearLayout eleventhContainer, @NonNull LinearLayout twelfthContainer,
        @NonNull ImageView fourthIcon, @NonNull MaterialTextView twelfthTitle,
        @NonNull LinearLayout thirteenthContainer, @NonNull MaterialTextView thirteenthTitle,
        @NonNull Space secondSpacer, @NonNull LinearLayout fourteenthContainer,
        @NonNull MaterialTextView fourteenthTitle, @NonNull MaterialSwitch switchView,
        @NonNull MaterialCheckBox fifthCheckBox, @NonNull LinearLayout fifteenthContainer,
        @NonNull MaterialTextView fifteenthTitle) {
      // Each assignment copies one argument into the field of the same name, except rootView,
      // which goes into rootLayout; the order of the assignments has no effect.
      this.rootLayout = rootView;
      this.firstButton = firstButton;
      this.firstContainer = firstContainer;
      this.secondContainer = secondContainer;
      this.firstTitle = firstTitle;
      this.firstSubtitle = firstSubtitle;
      this.firstButtonGroup = firstButtonGroup;
      this.thirdContainer = thirdContainer;
      this.secondLayout = secondLayout;
      this.secondButtonGroup = secondButtonGroup;
      this.scrollView = scrollView;
      this.fourthContainer = fourthContainer;
      this.thirdTitle = thirdTitle;
      this.thirdSubtitle = thirdSubtitle;
      this.fifthContainer = fifthContainer;
      this.fourthTitle = fourthTitle;
      this.fourthSubtitle = fourthSubtitle;
      this.firstIcon = firstIcon;
      this.secondButton = secondButton;
      this.thirdButton = thirdButton;
      this.fifthTitle = fifthTitle;
      this.fifthSubtitle = fifthSubtitle;
      this.sixthContainer = sixthContainer;
      this.sixthTitle = sixthTitle;
      this.firstCheckBox = firstCheckBox;
      this.seventhContainer = seventhContainer;
      this.secondIcon = secondIcon;
      this.fourthButton = fourthButton;
      // These are plain reference stores; no view is configured, measured or attached here.
      this.timeView = timeView;
      this.secondCheckBox = secondCheckBox;
      this.dragHandle = dragHandle;
      this.fifthButton = fifthButton;
      this.seventhTitle = seventhTitle;
      this.spacer = spacer;
      this.thirdCheckBox = thirdCheckBox;
      this.fourthCheckBox = fourthCheckBox;
      this.sixthButton = sixthButton;
      this.seventhButton = seventhButton;
      this.eighthContainer = eighthContainer;
      this.eighthTitle = eighthTitle;
      this.ninthContainer = ninthContainer;
      this.ninthTitle = ninthTitle;
      this.tenthTitle = tenthTitle;
      this.tenthContainer = tenthContainer;
      this.thirdIcon = thirdIcon;
      this.eighthButton = eighthButton;
      this.toggleGroup = toggleGroup;
      this.ninthButton = ninthButton;
      this.eleventhTitle = eleventhTitle;
      this.eleventhContainer = eleventhContainer;
      this.twelfthContainer = twelfthContainer;
      this.fourthIcon = fourthIcon;
      this.twelfthTitle = twelfthTitle;
      this.thirteenthContainer = thirteenthContainer;
      this.thirteenthTitle = thirteenthTitle;
      this.secondSpacer = secondSpacer;
      this.fourteenthContainer = fourteenthContainer;
      this.fourteenthTitle = fourteenthTitle;
      this.switchView = switchView;
      this.fifthCheckBox = fifthCheckBox;
      this.fifteenthContainer = fifteenthContainer;
      // The last stored field; the constructor ends without validation, so the binding is usable
      // as soon as it returns.
      this.fifteenthTitle = fifteenthTitle;
    }

}
