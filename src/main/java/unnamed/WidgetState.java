/*
 * Immutable value object holding eleven widget settings copied from a WidgetStateBuilder.
 * toBuilder copies them back, so a state can be edited and rebuilt as a new instance. The
 * builder's fields land on differently named fields here; for example, builder hours becomes
 * minWidth and builder alarmTime becomes theme. Equality and hashing both cover all eleven fields,
 * so two states built from equal builder values are interchangeable as map keys.
 */
package unnamed;

import java.util.Objects;
import androidx.media3.common.AudioAttributes;

public final class WidgetState {
    public final int maxHeight;
    public final int maxWidth;
    public final int minHeight;
    public final int minWidth;
    public final int padding;
    public final int resizeMode;
    public final AudioAttributes theme;
    public final boolean isCentered;
    public final boolean isAnimated;
    public final boolean isClickable;
    public final boolean isVisible;

    /**
     * Reads each builder field once and keeps no reference to the builder, so later changes to
     * that builder do not reach this state.
     */
    public WidgetState(WidgetStateBuilder widgetStateBuilder) {
        this.minWidth = widgetStateBuilder.hours;
        this.minHeight = widgetStateBuilder.minutes;
        this.resizeMode = widgetStateBuilder.seconds;
        this.isCentered = widgetStateBuilder.isPm;
        this.isAnimated = widgetStateBuilder.is24Hour;
        this.maxWidth = widgetStateBuilder.colorIndex;
        this.theme = widgetStateBuilder.alarmTime;
        this.maxHeight = widgetStateBuilder.startIndex;
        this.padding = widgetStateBuilder.endIndex;
        this.isVisible = widgetStateBuilder.isEnabled;
        this.isClickable = widgetStateBuilder.isSelected;
    }

    /**
     * Applies the constructor's pairing in reverse, so new WidgetState(s.toBuilder()) equals s.
     */
    public final WidgetStateBuilder toBuilder() {
        WidgetStateBuilder widgetStateBuilder = new WidgetStateBuilder();
        widgetStateBuilder.hours = this.minWidth;
        widgetStateBuilder.minutes = this.minHeight;
        widgetStateBuilder.seconds = this.resizeMode;
        widgetStateBuilder.isPm = this.isCentered;
        widgetStateBuilder.is24Hour = this.isAnimated;
        widgetStateBuilder.colorIndex = this.maxWidth;
        widgetStateBuilder.alarmTime = this.theme;
        widgetStateBuilder.startIndex = this.maxHeight;
        widgetStateBuilder.endIndex = this.padding;
        widgetStateBuilder.isEnabled = this.isVisible;
        widgetStateBuilder.isSelected = this.isClickable;
        return widgetStateBuilder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact classes rather than using instanceof; the class is final, so no subclass
        // can reach this check.
        if (obj == null || WidgetState.class != obj.getClass()) {
            return false;
        }
        WidgetState widgetState = (WidgetState) obj;
        // The theme is compared by calling equals on this state's own theme, so that theme must be
        // non-null when equals runs.
        return this.minWidth == widgetState.minWidth && this.minHeight == widgetState.minHeight && this.resizeMode == widgetState.resizeMode && this.isCentered == widgetState.isCentered && this.isAnimated == widgetState.isAnimated && this.maxWidth == widgetState.maxWidth && this.maxHeight == widgetState.maxHeight && this.padding == widgetState.padding && this.isVisible == widgetState.isVisible && this.isClickable == widgetState.isClickable && this.theme.equals(widgetState.theme);
    }

    @Override
    public final int hashCode() {
        // Objects.hash accepts a null theme. The argument order differs from the order in equals,
        // which only changes the hash value, not whether it agrees with equals.
        return Objects.hash(Integer.valueOf(this.minWidth), Integer.valueOf(this.minHeight), Integer.valueOf(this.resizeMode), Boolean.valueOf(this.isCentered), Boolean.valueOf(this.isAnimated), Integer.valueOf(this.maxWidth), this.theme, Integer.valueOf(this.maxHeight), Integer.valueOf(this.padding), Boolean.valueOf(this.isClickable), Boolean.valueOf(this.isVisible));
    }
}
