/*
 * Declares one accessor through which an implementer hands out its AndroidX Lifecycle.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

public interface ConfigProvider {
    Lifecycle getLifecycle();
}
