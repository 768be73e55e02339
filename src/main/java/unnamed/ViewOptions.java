/*
 * Track-selection parameters extended with seven boolean options and two per-key override tables,
 * all built from a DefaultTrackSelector.Parameters.Builder. The constructor builds parameters once
 * per boolean, copies one flag from each build, and starts both tables empty. equals compares the
 * superclass state, the booleans and the tables, while hashCode combines only the superclass hash
 * and the booleans. DEFAULT is an instance made from a fresh builder.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

public final class ViewOptions extends TrackSelectionParameters
{
    /**
     * Per-key maps, compared entry by entry in equals.
     */
    public final SparseArray mapsByKey;
    public final SparseBooleanArray flagsByKey;
    public static final ViewOptions DEFAULT;
    public final boolean repeat;
    public final boolean silent;
    public final boolean enabled;
    public final boolean vibrate;
    public final boolean showDate;
    public final boolean use24Hour;
    public final boolean showSeconds;
    
    public final boolean equals(final Object o) {
        boolean b = true;
        if (this != o) {
            if (o != null) {
                final Class<?> class1 = o.getClass();
                final Class<ViewOptions> clazz = ViewOptions.class;
                // Requires the exact runtime class, so a plain TrackSelectionParameters with the
                // same values is never equal.
                if (clazz == class1) {
                    final ViewOptions viewOptions = (ViewOptions)o;
                    if (!super.equals((Object)viewOptions)) {
                        return false;
                    }
                    if (this.showSeconds != viewOptions.showSeconds) {
                        return false;
                    }
                    if (this.showDate != viewOptions.showDate) {
                        return false;
                    }
                    if (this.use24Hour != viewOptions.use24Hour) {
                        return false;
                    }
                    if (this.vibrate != viewOptions.vibrate) {
                        return false;
                    }
                    if (this.repeat != viewOptions.repeat) {
                        return false;
                    }
                    if (this.silent != viewOptions.silent) {
                        return false;
                    }
                    if (this.enabled != viewOptions.enabled) {
                        return false;
                    }
                    // Flags are compared by key only.
                    final SparseBooleanArray flagsByKey = viewOptions.flagsByKey;
                    final SparseBooleanArray flagsByKey2 = this.flagsByKey;
                    final int size = flagsByKey2.size();
                    if (flagsByKey.size() != size) {
                        return false;
                    }
                    for (int i = 0; i < size; ++i) {
                        if (flagsByKey.indexOfKey(flagsByKey2.keyAt(i)) < 0) {
                            return false;
                        }
                    }
                    final SparseArray mapsByKey = viewOptions.mapsByKey;
                    final SparseArray mapsByKey2 = this.mapsByKey;
                    final int size2 = mapsByKey2.size();
                    if (mapsByKey.size() != size2) {
                        return false;
                    }
                    for (int j = 0; j < size2; ++j) {
                        // Every key here must exist in the other table, and with equal sizes this
                        // makes the two key sets identical.
                        final int indexOfKey = mapsByKey.indexOfKey(mapsByKey2.keyAt(j));
                        if (indexOfKey < 0) {
                            return false;
                        }
                        final Map map = (Map)mapsByKey2.valueAt(j);
                        final Map map2 = (Map)mapsByKey.valueAt(indexOfKey);
                        final int size3 = map.size();
                        if (map2.size() != size3) {
                            return false;
                        }
                        for (final Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
                            final Object key = entry.getKey();
                            // containsKey tells a missing key apart from a key mapped to null.
                            if (!map2.containsKey(key) || !Objects.equals(entry.getValue(), map2.get(key))) {
                                return false;
                            }
                        }
                    }
                    return b;
                }
            }
            b = false;
        }
        return b;
    }
    
    public ViewOptions(final DefaultTrackSelector.Parameters.Builder builder) {
        super(builder);
        // build() runs again for each field, and one flag is read from each fresh Parameters
        // object.
        this.showSeconds = builder.build().exceedVideoConstraintsIfNecessary;
        this.showDate = builder.build().allowVideoNonSeamlessAdaptiveness;
        this.use24Hour = builder.build().exceedAudioConstraintsIfNecessary;
        this.vibrate = builder.build().allowAudioNonSeamlessAdaptiveness;
        this.repeat = builder.build().constrainAudioChannelCountToDeviceCapabilities;
        this.silent = builder.build().exceedRendererCapabilitiesIfNecessary;
        this.enabled = builder.build().allowMultipleAdaptiveSelections;
        // The real builder keeps its override arrays private, so these start empty.
        this.mapsByKey = new SparseArray();
        this.flagsByKey = new SparseBooleanArray();
    }
    
    public final int hashCode() {
        // The override tables do not feed the hash, so objects differing only there share a hash,
        // which equals permits.
        return ((((((((super.hashCode() + 31) * 31 + (this.showSeconds ? 1 : 0)) * 961 + (this.showDate ? 1 : 0)) * 961 + (this.use24Hour ? 1 : 0)) * 28629151 + (this.vibrate ? 1 : 0)) * 31 + (this.repeat ? 1 : 0)) * 31 + (this.silent ? 1 : 0)) * 961 + (this.enabled ? 1 : 0)) * 31;
    }
    
    static {
        // A fresh builder gives DEFAULT the builder's default flags and empty override tables.
        final DefaultTrackSelector.Parameters.Builder builder = new DefaultTrackSelector.Parameters.Builder();
        DEFAULT = new ViewOptions(builder);
    }
}
