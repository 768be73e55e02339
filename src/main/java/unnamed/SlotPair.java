/*
 * Immutable pair holding an activity-result callback and an activity-result contract, stored
 * exactly as passed in with no null checks.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

public final class SlotPair {
    public final ActivityResultCallback first;
    public final ActivityResultContract second;

    public SlotPair(ActivityResultCallback first, ActivityResultContract clockVisibilityHelper) {
        this.first = first;
        this.second = clockVisibilityHelper;
    }
}
