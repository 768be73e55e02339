package unnamed;

import java.lang.reflect.Method;

/**
 * The platform's performStopActivity, with and without its reason argument, looked up once; null
 * when the platform has no such method.
 */
public final class RecreationHelper {
    public static final Method stopWithReason = find(android.os.IBinder.class, boolean.class, String.class);
    public static final Method stopWithoutReason = find(android.os.IBinder.class, boolean.class);

    private static Method find(Class<?>... parameterTypes) {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("performStopActivity", parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
