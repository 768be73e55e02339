/*
 * Turns an array of category ids into one comma-separated line of names. The run method looks up
 * each id through the content resolver, joins the names, and then posts the text back to the main
 * thread.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Kind 3: reads the names of the selected categories off the main thread and shows them, joined,
 * in the dialog's category row.
 */
public final class DeferredTask implements Runnable {
    public final PickerDialogFragment fragment;
    public final long[] ids;
    public final Context context;
    public final ContentResolver resolver;
    public final byte kind;

    public DeferredTask(PickerDialogFragment fragment, long[] ids, Context context, ContentResolver resolver, byte kind) {
        this.fragment = fragment;
        this.ids = ids;
        this.context = context;
        this.resolver = resolver;
        this.kind = kind;
    }

    @Override
    public void run() {
        ArrayList<String> names = new ArrayList<>();
        for (long id : ids) {
            // Id 0 is never queried; it takes the app's default label string instead.
            if (id == 0) {
                names.add(context.getString(com.best.deskclock.R.string.label_default));
                continue;
            }
            // The cursor closes after each lookup. A null cursor or a missing row adds no name, so
            // ids {0, 7} with no row 7 show only the default label.
            try (Cursor cursor = resolver.query(android.content.ContentUris.withAppendedId(CategoryColumns.CONTENT_URI, id),
                    new String[] {"name"}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    names.add(cursor.getString(0));
                }
            }
        }
        String text = String.join(", ", names);
        // The view is set on the main thread only if the binding and fragment still exist, since
        // either can go while the queries run.
        BackgroundExecutor.mainHandler.post(() -> {
            if (fragment.binding != null && fragment.isAdded()) {
                fragment.binding.labelView.setText(text);
            }
        });
    }
}
