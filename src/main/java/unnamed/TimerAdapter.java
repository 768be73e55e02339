package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.best.deskclock.R;

import java.util.List;

/** The rows of the timers page, one per timer of the model, in the model's order. */
public final class TimerAdapter extends RecyclerView.Adapter<TimerViewHolder> {

    public final List<TimerItem2> timers;
    public final TimerListSettings settings;

    public TimerAdapter(TimerListSettings settings) {
        this.settings = settings;
        this.timers = settings.timers;
    }

    /** The row of the timer with the id, or -1. */
    public int getPosition(long id) {
        for (int i = 0; i < timers.size(); i++) {
            if (timers.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return timers.size();
    }

    /** The full row (0); no setting picks the compact row (2) yet. */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public TimerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 2 ? R.layout.timer_item_compact : R.layout.timer_item;
        return new TimerViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false), settings, viewType);
    }

    @Override
    public void onBindViewHolder(TimerViewHolder holder, int position) {
        // The holder finds its timer by id, so a row stays with its timer when others go.
        holder.selectedIndex = timers.get(position).id;
        holder.applyState();
        holder.updateRunnableNextABC.run();
        holder.updateBackground();
    }
}
