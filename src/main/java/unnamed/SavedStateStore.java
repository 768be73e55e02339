package unnamed;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

/**
 * Saves the pending bundle merged with the state of each registered handle.
 */
public final class SavedStateStore implements StateSaver
{
    public final StateSource owner;
    public final LazyValue registry;
    public Bundle pendingState;
    public boolean restored;
    
    @Override
    public final Bundle saveState() {
        final Bundle bundle = ClockVisibilityHelper.bundleOf((KeyValuePair[])Arrays.copyOf(new KeyValuePair[0], 0));
        final Bundle pendingState = this.pendingState;
        if (pendingState != null) {
            bundle.putAll(pendingState);
        }
        // Handle state is written after the pending bundle, so the current state wins on a shared
        // key.
        for (final Map.Entry entry : (Set<Map.Entry>)((HandleRegistry)registry.get()).handles.entrySet()) {
            final String key = (String)entry.getKey();
            final Bundle saved = ((StateProvider)((ItemHolder)entry.getValue()).item.stateProvider).saveState();
            // Empty handle bundles are skipped, so a handle with no state leaves no key.
            if (!saved.isEmpty()) {
                key.getClass();
                bundle.putBundle(key, saved);
            }
        }
        // Cleared so that the next restoreState reads from the owner again.
        this.restored = false;
        return bundle;
    }
    
    public final void restoreState() {
        // Restores only once between saves.
        if (!this.restored) {
            final Bundle restoredBundle = this.owner.takeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider");
            final Bundle bundle = ClockVisibilityHelper.bundleOf((KeyValuePair[])Arrays.copyOf(new KeyValuePair[0], 0));
            final Bundle pendingState = this.pendingState;
            if (pendingState != null) {
                bundle.putAll(pendingState);
            }
            if (restoredBundle != null) {
                // Restored keys are put last and override pending ones.
                bundle.putAll(restoredBundle);
            }
            this.pendingState = bundle;
            this.restored = true;
            final HandleRegistry handleRegistry = (HandleRegistry)this.registry.get();
        }
    }
    
    public SavedStateStore(final StateSource owner, final StoreOwner storeOwner) {
        // A null owner throws here, not later.
        owner.getClass();
        this.owner = owner;
        final IndexedSupplier supplier = new IndexedSupplier(storeOwner, (byte)1);
        this.registry = new LazyValue(supplier);
    }
}
