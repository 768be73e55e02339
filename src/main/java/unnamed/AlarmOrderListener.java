package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reorders the Alarms tab's rows as a row is dragged, and stores the new order, alarm ids joined by
 * commas under "key_alarm_order", once the drop changed it.
 */
public final class AlarmOrderListener implements ItemDragListener {
    public static final String KEY_ALARM_ORDER = "key_alarm_order";

    public final AlarmListFragment fragment;

    public AlarmOrderListener(AlarmListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDragStarted(RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        fragment.adapter.filteredItems.add(toPosition, fragment.adapter.filteredItems.remove(fromPosition));
        fragment.adapter.notifyItemMoved(fromPosition, toPosition);
    }

    /** The rows' corners follow their positions, so they are bound again after the drop. */
    @Override
    public void onDragCleared(RecyclerView.ViewHolder viewHolder) {
        fragment.recyclerView.post(fragment.adapter::notifyDataSetChanged);
    }

    /**
     * Stores the shown rows' order; alarms not shown (other category, search) keep their stored
     * place after them. The unfiltered rows take the same order.
     */
    @Override
    public void onOrderChanged() {
        final List<String> order = new ArrayList<>();
        for (Object item : fragment.adapter.filteredItems) {
            order.add(String.valueOf(((NameNormalizer) item).entryId));
        }
        for (String id : storedOrder(fragment.prefs)) {
            if (!order.contains(id)) {
                order.add(id);
            }
        }
        fragment.prefs.edit().putString(KEY_ALARM_ORDER, TextUtils.join(",", order)).apply();
        fragment.adapter.allItems.sort((a, b) -> Integer.compare(
                order.indexOf(String.valueOf(((NameNormalizer) a).entryId)),
                order.indexOf(String.valueOf(((NameNormalizer) b).entryId))));
    }

    public static List<String> storedOrder(SharedPreferences prefs) {
        final String stored = prefs.getString(KEY_ALARM_ORDER, "");
        return stored.isEmpty() ? new ArrayList<>() : Arrays.asList(stored.split(","));
    }

    /** Puts the alarms in the stored order; alarms not in it follow, keeping their order. */
    public static void applyStoredOrder(SharedPreferences prefs, List<Alarm> alarms) {
        final List<String> order = storedOrder(prefs);
        alarms.sort((a, b) -> Integer.compare(position(order, a.id), position(order, b.id)));
    }

    private static int position(List<String> order, long id) {
        final int index = order.indexOf(String.valueOf(id));
        return index == -1 ? Integer.MAX_VALUE : index;
    }
}
