/*
 * Hands out the calling thread's ThreadLocalRandom, so each thread gets its own generator without
 * creating or sharing one.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public abstract class RandomSourceBase extends PlatformAdapterHolder {
    public Random newRandom() {
        Random current;
        current = ThreadLocalRandom.current();
        return current;
    }

    public RandomSourceBase() {
        super(0);
    }
}
