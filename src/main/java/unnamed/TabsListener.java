package unnamed;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Saved-state provider of the key-value store that TabbedClockBinding(Map) builds (the role of
 * lifecycle's SavedStateHandle): it first stores the state of each provider registered in the
 * store's data under that provider's key, then returns the stored keys and values as two
 * parallel lists. Kind 1, the only kind passed, is this provider.
 */
public final class TabsListener implements SavedStateRegistry.SavedStateProvider {
    public final TabbedClockBinding handle;

    public TabsListener(TabbedClockBinding handle, byte kind) {
        this.handle = handle;
    }

    @Override
    public Bundle saveState() {
        // Iterates over a copy, so a provider may register another one meanwhile.
        Map<String, SavedStateRegistry.SavedStateProvider> providers =
                new LinkedHashMap<>((LinkedHashMap<String, SavedStateRegistry.SavedStateProvider>) handle.data);
        for (Map.Entry<String, SavedStateRegistry.SavedStateProvider> entry : providers.entrySet()) {
            handle.putValue(entry.getValue().saveState(), entry.getKey());
        }
        LinkedHashMap regular = (LinkedHashMap) handle.store;
        Bundle bundle = new Bundle();
        bundle.putSerializable("keys", new ArrayList(regular.keySet()));
        bundle.putSerializable("values", new ArrayList(regular.values()));
        return bundle;
    }
}
