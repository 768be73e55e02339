package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.widget.Button;

/** Once the dialog shows, its buttons take the typeface. */
public final class TypefaceShowListener implements DialogInterface.OnShowListener {
    public final Dialog dialog;
    public final Typeface typeface;

    public TypefaceShowListener(Dialog dialog, Typeface typeface) {
        this.dialog = dialog;
        this.typeface = typeface;
    }

    @Override
    public void onShow(DialogInterface d) {
        int[] ids = {android.R.id.button1, android.R.id.button2, android.R.id.button3};
        for (int id : ids) {
            Button button = dialog.findViewById(id);
            if (button != null) {
                button.setTypeface(typeface);
            }
        }
    }
}
