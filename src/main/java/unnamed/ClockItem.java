package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The world clock list of the Clock tab: the selected cities, one row each, and what every row
 * shares (fonts, clock style, layout facts and the row backgrounds by position).
 */
public final class ClockItem extends RecyclerView.Adapter<WorldClockViewHolder> {
    public TextStyle textStyle;
    public boolean is24Hours;
    public ClockMode clockMode;
    public ViewInfo viewInfo;
    public Drawable.ConstantState singleBackground;
    public Drawable.ConstantState topBackground;
    public Drawable.ConstantState middleBackground;
    public Drawable.ConstantState bottomBackground;

    private List<ZoneInfo> cities = new ArrayList<>();

    public void setCities(List<ZoneInfo> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    public int getCount() {
        return cities.size();
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @NonNull
    @Override
    public WorldClockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WorldClockViewHolder(WorldClockItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent), this);
    }

    @Override
    public void onBindViewHolder(@NonNull WorldClockViewHolder holder, int position) {
        holder.updateClock();
        holder.bindTimeZone(cities.get(position));
    }
}
