/*
 * Builds an insertion-ordered map from a list of kotlin Pairs and picks its form by size: an empty
 * map, an immutable singleton map, or a pre-sized LinkedHashMap.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class EntryMaps extends ViewUtils {
    public static Map toLinkedMap(ArrayList entries) {
        final int size = entries.size();
        switch (size) {
            case 0:
                return MapsKt.emptyMap();
            case 1:
                final Pair entry = (Pair) entries.get(0);
                final Map singletonMap = Collections.singletonMap(entry.getFirst(), entry.getSecond());
                return singletonMap;
            default:
                // Capacity is n / 0.75 + 1, truncated. Five entries give 7, which the table rounds
                // to 8 with a threshold of 6, so no resize happens. Below three entries the
                // capacity is n + 1, and from 2^30 upward it caps at Integer.MAX_VALUE.
                int initialCapacity = entries.size();
                // Sized so that all entries fit without rehashing at the default load factor.
                final Map linkedHashMap = new LinkedHashMap(initialCapacity >= 0
                        ? initialCapacity < 3 ? initialCapacity + 1
                        : initialCapacity < 1073741824 ? (int) (initialCapacity / 0.75F + 1.0F) : Integer.MAX_VALUE
                        : initialCapacity);
                final int size2 = entries.size();
                for (int i = 0; i < size2; i++) {
                    final Pair entry2 = (Pair) entries.get(i);
                    // If two pairs share a first element, the later value wins, but the key keeps
                    // the position of its first occurrence.
                    linkedHashMap.put(entry2.getFirst(), entry2.getSecond());
                }
                return linkedHashMap;
        }
    }
}
