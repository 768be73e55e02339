/*
 * Picks one random-number implementation once, when the class is first loaded, and exposes it as a
 * static field.
 */
package unnamed;

import android.os.Build;
import kotlin.random.AbstractPlatformRandom;
import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.jdk8.PlatformThreadLocalRandom;

public abstract class PlatformAdapterHolder {

    public static final AbstractPlatformRandom platformFactory;

    static {
        Integer sdkInt = Build.VERSION.SDK_INT;
        AbstractPlatformRandom adapter;
        // API 34 and above get PlatformThreadLocalRandom. For example, SDK 33 gets
        // FallbackThreadLocalRandom.
        if (sdkInt == null || sdkInt >= 34) {
            PlatformThreadLocalRandom modern = new PlatformThreadLocalRandom();
            adapter = modern;
        } else {
            FallbackThreadLocalRandom legacy = new FallbackThreadLocalRandom();
            adapter = legacy;
        }

        platformFactory = adapter;
    }

    public PlatformAdapterHolder() {}

    public PlatformAdapterHolder(int i) {}
}
