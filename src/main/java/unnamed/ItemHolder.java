/*
 * Mutable holder for one SavedStateHandle, left null until set.
 */
package unnamed;

import androidx.lifecycle.SavedStateHandle;

public final class ItemHolder {
    public SavedStateHandle item;
}
