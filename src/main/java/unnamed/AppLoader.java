/*
 * Builds the sorted list of launchable apps for the app picker on a worker thread and hands it to
 * the main thread. run queries launcher activities, drops those belonging to ownPackage, and
 * builds an AppInfoItem holding the label, package, icon and a lowercase search key. It then sorts
 * the items with a primary-strength Collator and posts a ResultTask carrying the list, typeface
 * and extras to the fragment and view model.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class AppLoader implements Runnable
{
    public final PackageManager packageManager;
    public final Typeface typeface;
    /**
     * Package excluded from the list, compared against each activity's package name.
     */
    public final String ownPackage;
    /**
     * Locale used to lowercase the search key, so casing follows the user's language rather than
     * the default locale.
     */
    public final Locale locale;
    public final AppPickerFragment.AppPickerViewModel resultCallback;
    public final AppPickerFragment listener;
    public final Bundle extras;
    
    @Override
    public final void run() {
        final Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        final PackageManager packageManager = this.packageManager;
        // Flags 0 apply no extra filtering. The result holds one entry per launcher activity, so
        // an app with two launcher activities yields two items.
        final List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
        final ArrayList<AppInfoItem> list = new ArrayList<AppInfoItem>();
        for (final ResolveInfo resolveInfo : queryIntentActivities) {
            if (!resolveInfo.activityInfo.packageName.equals(this.ownPackage)) {
                final String string = resolveInfo.loadLabel(packageManager).toString();
                final String packageName = resolveInfo.activityInfo.packageName;
                final Drawable loadIcon = resolveInfo.loadIcon(packageManager);
                // The search key is derived from the accent-stripped label and stored beside the
                // unchanged display label.
                final String lowerCase = ClockUtils.stripAccents(string).toLowerCase(this.locale);
                list.add(new AppInfoItem(string, packageName, loadIcon, lowerCase));
            }
        }
        final Collator instance = Collator.getInstance();
        // Strength 0 is Collator.PRIMARY, which ignores case and accent differences, so "a", "A"
        // and "á" compare equal.
        instance.setStrength(0);
        Collections.sort(list, new IndexedComparator(instance, (byte)0));
        // The list is finished before posting, and the ResultTask runs on the main thread through
        // the main handler, not on this worker.
        BackgroundExecutor.mainHandler.post(new ResultTask(this.listener, this.resultCallback, list, this.typeface, this.extras, (byte)0));
    }
    
    public AppLoader(final AppPickerFragment listener, final PackageManager packageManager, final String ownPackage, final Locale locale, final AppPickerFragment.AppPickerViewModel resultCallback, final Typeface typeface, final Bundle extras) {
        this.listener = listener;
        this.packageManager = packageManager;
        this.ownPackage = ownPackage;
        this.locale = locale;
        this.resultCallback = resultCallback;
        this.typeface = typeface;
        this.extras = extras;
    }
}
