package unnamed;

import android.net.Uri;

/**
 * The categories table of {@link AlarmProvider}: the tabs of the alarm list. An alarm names its
 * categories in its categoryIds column, in the ",a,b," form of {@link Alarm#joinCategoryIds}.
 */
public final class CategoryColumns {
    public static final String TABLE = "categories";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AlarmProvider.AUTHORITY + "/" + TABLE);
    public static final String NAME = "name";
    public static final String SORT_ORDER = "sort_order";

    private CategoryColumns() {
    }
}
