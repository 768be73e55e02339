package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A set of named style attributes. Merging takes from another set the attributes this one has not
 * set yet.
 */
public final class ItemSet {
    public final Map<String, Object> attributes = new HashMap<>();

    public ItemSet merge(ItemSet other) {
        if (other != null) {
            for (Map.Entry<String, Object> entry : other.attributes.entrySet()) {
                attributes.putIfAbsent(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }
}
