/*
 * Static pass-through helpers for building and updating shortcuts and for setting an editor's
 * accepted content MIME types.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.inputmethod.EditorInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class ShortcutUtils {
    public static ShortcutInfo.Builder createBuilder(Context context, String id) {
        return new ShortcutInfo.Builder(context, id);
    }

    public static void applyDynamicShortcuts(ShortcutManager shortcutManager, ArrayList shortcuts) {
        // setDynamicShortcuts replaces the app's whole set of dynamic shortcuts with this list.
        shortcutManager.setDynamicShortcuts(shortcuts);
    }

    public static void updateShortcuts(ShortcutManager shortcutManager, List list) {
        shortcutManager.updateShortcuts(list);
    }

    public static void setContentMimeTypes(EditorInfo editorInfo, String[] mimeTypes) {
        // The array is assigned directly, not copied.
        editorInfo.contentMimeTypes = mimeTypes;
    }
}
