/*
 * Static aliases for androidx text direction heuristics: the unrestricted pair fixes the direction
 * to LTR or RTL, and the restricted pair detects it from the first strong character, falling back
 * to LTR or RTL.
 */
package unnamed;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;

public abstract class StatePresets {
    public static final TextDirectionHeuristicCompat RESTRICTED;
    public static final TextDirectionHeuristicCompat RESTRICTED_STRICT;
    public static final TextDirectionHeuristicCompat UNRESTRICTED;
    public static final TextDirectionHeuristicCompat UNRESTRICTED_STRICT;

    static {
        TextDirectionHeuristicCompat preset = TextDirectionHeuristicsCompat.LTR;
        UNRESTRICTED = preset;
        UNRESTRICTED_STRICT = TextDirectionHeuristicsCompat.RTL;
        TextDirectionHeuristicCompat preset2 = TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;
        RESTRICTED = preset2;
        RESTRICTED_STRICT = TextDirectionHeuristicsCompat.FIRSTSTRONG_RTL;
    }
}
