/*
 * Wraps a supplier so that its first result is computed once and then returned on every later
 * call, using double-checked locking on a volatile flag. Because the flag and value are transient,
 * a deserialized instance asks the delegate again.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import com.google.common.base.Supplier;

/**
 * Caches the first value returned by the delegate.
 */
public final class MemoizedSupplier implements Supplier, Serializable {
    public final Supplier delegate;
    public transient volatile boolean initialized;

    public transient Object value;

    public MemoizedSupplier(Supplier supplier) {
        super();
        this.delegate = supplier;
    }

    @Override
    public final Object get() {
        if (!initialized) {
            synchronized (lock) {
                // This is checked again under the lock so that threads racing past the first check
                // call the delegate only once.
                if (!initialized) {
                    Object result = delegate.get();
                    value = result;
                    // The flag is set after value, so a thread that sees the volatile flag as true
                    // also sees the stored value.
                    initialized = true;
                    return result;
                }
            }
        }
        return value;
    }
    public transient Object lock = new Object();

    /** A deserialized supplier gets a new lock, which is transient and so not read back. */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        lock = new Object();
    }
    @Override
    public final String toString() {

        StringBuilder sb = new StringBuilder("Suppliers.memoize(");

        if (initialized) {
            sb.append("<supplier that returned ").append(value).append(">");
        } else {
            sb.append(delegate);
        }

        sb.append(")");
        return sb.toString();
    }
}
