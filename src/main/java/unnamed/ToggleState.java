/*
 * Immutable value pairing a mode with enabled and checked flags, compared field by field.
 */
package unnamed;

public final class ToggleState {
    public final boolean checked;
    public final boolean enabled;
    public final int mode;

    public ToggleState(int mode, boolean enabled, boolean checked) {
        this.enabled = enabled;
        this.checked = checked;
        this.mode = mode;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof ToggleState) {
            ToggleState toggleState = (ToggleState) obj;
            if (enabled == toggleState.enabled && checked == toggleState.checked && mode == toggleState.mode) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, mixed with the
        // factor 31.
        return ((((enabled ? 1231 : 1237) * 31) + (checked ? 1231 : 1237)) * 31) + mode;
    }

    public final String toString() {
        Boolean bool = enabled;
        Boolean bool2 = checked;
        Integer num = mode;
        Object[] objArr = {bool, bool2, num};
        // The keys k, l and m label enabled, checked and mode in that order, so ToggleState(2,
        // true, false) prints ToggleState[k=true, l=false, m=2].
        String[] split = "k;l;m".length() == 0 ? new String[0] : "k;l;m".split(";");
        StringBuilder sb = new StringBuilder(ToggleState.class.getSimpleName());
        sb.append("[");
        for (int i = 0; i < split.length; i++) {
            sb.append(split[i]);
            sb.append("=");
            sb.append(objArr[i]);
            if (i != split.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
