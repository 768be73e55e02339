package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Long clicks on the tab buttons. Kind 1 shows what the button does, its content description.
 */
public final class LongClickHandler implements View.OnLongClickListener {
    public final BaseClockFragment fragment;
    public final ImageView imageView;
    public final byte kind;

    public LongClickHandler(BaseClockFragment fragment, ImageView imageView, byte kind) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        Toast.makeText(fragment.requireContext(), imageView.getContentDescription(), Toast.LENGTH_SHORT).show();
        return true;
    }
}
