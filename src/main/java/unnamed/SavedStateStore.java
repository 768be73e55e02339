/*
 * Saves and restores the SavedStateHandle bundles of a view-model store under the
 * saved-state-handles registry key. restoreState runs once per restored flag, merging any pending
 * bundle with the state consumed from the registry. saveState writes the pending bundle plus each
 * handle's non-empty bundle under its key, then clears restored. The handles holder is looked up
 * lazily from storeOwner on first use.
 */
package unnamed;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.SavedStateHandlesVM;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistry;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class SavedStateStore implements SavedStateRegistry.SavedStateProvider
{
    public final SavedStateRegistry owner;
    public final Lazy registry;
    /**
     * Merged state from the last restore. It is null until restoreState first runs.
     */
    public Bundle pendingState;
    /**
     * Set by restoreState and reset by saveState, so the next restore reads the registry again.
     */
    public boolean restored;
    
    @Override
    public final Bundle saveState() {
        final Bundle bundle = new Bundle();
        final Bundle pendingState = this.pendingState;
        if (pendingState != null) {
            // Pending entries go in first, so a live handle with the same key overwrites them.
            bundle.putAll(pendingState);
        }
        for (final Map.Entry entry : (Set<Map.Entry>)((Map)((SavedStateHandlesVM)registry.getValue()).getHandles()).entrySet()) {
            final String key = (String)entry.getKey();
            final Bundle saved = ((SavedStateRegistry.SavedStateProvider)((SavedStateHandle)entry.getValue()).savedStateProvider()).saveState();
            // Empty handle bundles are skipped, which leaves any pending value for that key in
            // place.
            if (!saved.isEmpty()) {
                key.getClass();
                bundle.putBundle(key, saved);
            }
        }
        this.restored = false;
        return bundle;
    }
    
    public final void restoreState() {
        if (!this.restored) {
            // The consume call hands the bundle over once and returns null on later calls; the
            // merge below tolerates null.
            final Bundle restoredBundle = this.owner.consumeRestoredStateForKey("androidx.lifecycle.internal.SavedStateHandlesProvider");
            final Bundle bundle = new Bundle();
            final Bundle pendingState = this.pendingState;
            if (pendingState != null) {
                bundle.putAll(pendingState);
            }
            if (restoredBundle != null) {
                // On a key clash, restored values win over pending ones.
                bundle.putAll(restoredBundle);
            }
            this.pendingState = bundle;
            this.restored = true;
            final SavedStateHandlesVM handleRegistry = (SavedStateHandlesVM)this.registry.getValue();
        }
    }
    
    public SavedStateStore(final SavedStateRegistry owner, final ViewModelStoreOwner storeOwner) {
        owner.getClass();
        this.owner = owner;
        // The lookup is deferred until saveState or restoreState first asks for the handles.
        final Function0 supplier = () -> SavedStateHandleSupport.getSavedStateHandlesVM(storeOwner);
        this.registry = LazyKt.lazy(supplier);
    }
}
