package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The alert dialog the app's dialog builder returns. It is themed by the context's
 * alertDialogTheme.
 */
public class DialogWrapper extends AlertDialog {

    public DialogWrapper(Context context) {
        super(context);
    }
}
