/*
 * Mutable record of one list change, coded by cmd as toString names them: 1 add, 2 rm, 4 up, 8 mv.
 * Equality compares cmd, both ints and the payload, with a special case for adjacent moves.
 * hashCode uses cmd and the two ints only.
 */
package unnamed;

public final class UpdateOp {

    public Comparable payload;
    public byte cmd;
    public int itemCount;
    public int positionStart;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UpdateOp)) {
            return false;
        }
        UpdateOp op = (UpdateOp) o;

        if (cmd == op.cmd) {
            // A move between adjacent positions equals the reversed move.
            if (cmd == 8 && Math.abs(itemCount - positionStart) == 1) {
                if (itemCount == op.positionStart
                        && positionStart == op.itemCount) {
                    return true;
                }
            }
            if (itemCount != op.itemCount) {
                return false;
            }
            if (positionStart != op.positionStart) {
                return false;
            }
            Comparable comparable = payload;
            Comparable comparable2 = op.payload;
            boolean r = comparable != null ? comparable.equals(comparable2) : comparable2 == null;
            return r;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = cmd;
        result = result * 31 + positionStart;
        result = result * 31 + itemCount;
        return result;
    }

    @Override
    public String toString() {
        // Prints the identity hash, so two equal ops still print differently.
        return Integer.toHexString(System.identityHashCode(this))
                + "["
                + (cmd == 1 ? "add" : cmd == 2 ? "rm" : (cmd == 4 ? "up" : (cmd == 8 ? "mv" : "??")))
                + ",s:" + positionStart + "c:"
                + itemCount + ",p:"
                + payload + "]";
    }
}
