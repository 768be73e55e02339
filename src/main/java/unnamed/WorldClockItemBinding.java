/*
 * Inflates the world clock row layout and looks up its views once. A row's name, offset and note
 * texts and its digital and analog clocks are then reached through fields instead of through
 * repeated findViewById calls.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextClock;

import com.best.deskclock.R;
import com.best.deskclock.uicomponents.AnalogClock;

/** The views of a world clock row (world_clock_item). */
public final class WorldClockItemBinding {
    public final LinearLayout root;
    public final ItemViews texts;
    public final TextClock textClock;
    public final AnalogClock analogClock;

    private WorldClockItemBinding(LinearLayout root) {
        this.root = root;
        this.texts = new ItemViews(root.findViewById(R.id.city_name), root.findViewById(R.id.city_offset),
                root.findViewById(R.id.city_note));
        this.textClock = root.findViewById(R.id.digital_clock);
        this.analogClock = root.findViewById(R.id.analog_clock);
    }

    public static WorldClockItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing false keeps the row out of the parent, which only supplies layout parameters;
        // the cast needs the layout's root to be a LinearLayout.
        return new WorldClockItemBinding((LinearLayout) inflater.inflate(R.layout.world_clock_item, parent, false));
    }
}
