package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Clicks on a world clock row. Kind 1 opens the city's note for editing, starting with the note
 * stored now (none when null); the edited note comes back to the Clock tab as the fragment result
 * named key_city_note_&lt;id&gt;.
 */
public final class ZoneClickListener implements View.OnClickListener {
    public final WorldClockViewHolder holder;
    public final ZoneInfo city;
    public final String note;
    public final byte kind;

    public ZoneClickListener(WorldClockViewHolder holder, ZoneInfo city, String note, byte kind) {
        this.holder = holder;
        this.city = city;
        this.note = note;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = FragmentManager.findFragment(holder.itemView);
        AlertInputDialog dialog = new AlertInputDialog();
        Bundle args = new Bundle();
        args.putString("arg_text", note);
        args.putString("arg_request_key", "key_city_note_" + city.id);
        dialog.setArguments(args);
        ClockUtils.addFragment(fragment.getChildFragmentManager(), dialog, "city_note_dialog");
    }
}
