/*
 * Immutable value holder. The constructor's first argument becomes name and its third becomes
 * label.
 */
package unnamed;

import java.util.Set;

public final class ItemDescriptor {
    public final String label;
    public final int count;
    public final Set tags;
    public final String name;

    public ItemDescriptor(String str, int count, String label, Set set) {
        this.count = count;
        name = str;
        this.label = label;
        tags = set;
    }
}
