/*
 * Four operations: hide, dismiss, ask whether it is showing, and get its ListView.
 */
package unnamed;

import android.widget.ListView;

public interface DialogController {
    void hide();

    boolean isShowing();

    void dismiss();

    ListView getListView();
}
