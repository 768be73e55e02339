package unnamed;

import java.text.Collator;
import java.util.Comparator;

/** Kind 0: orders the app picker's apps by label with the collator. */
public final class IndexedComparator implements Comparator<AppInfoItem> {
    public final Collator collator;
    public final byte kind;

    public IndexedComparator(Collator collator, byte kind) {
        this.collator = collator;
        this.kind = kind;
    }

    @Override
    public int compare(AppInfoItem first, AppInfoItem second) {
        return collator.compare(first.appName, second.appName);
    }
}
