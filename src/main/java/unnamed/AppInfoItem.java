package unnamed;

import android.graphics.drawable.Drawable;

/** One launchable app of the app picker. */
public final class AppInfoItem {
    public final String appName;
    public final String packageName;
    public final Drawable icon;
    /** The label without accents, lower-cased, for the search. */
    public final String searchName;

    public AppInfoItem(String appName, String packageName, Drawable icon, String searchName) {
        this.appName = appName;
        this.packageName = packageName;
        this.icon = icon;
        this.searchName = searchName;
    }
}
