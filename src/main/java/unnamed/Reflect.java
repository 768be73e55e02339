/*
 * Instance lookups start at the target's runtime class and walk up its superclasses; static
 * lookups start at the named class. Each call looks the member up again and makes it accessible,
 * and nothing is cached. Lookup and access failures are wrapped in IllegalStateException, so
 * callers handle no checked exceptions.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reaches private and package-private library members that have no public twin. Fields and
 * methods are looked up on the target's class and then its superclasses. An exception thrown by
 * the member itself reaches the caller unchanged, as with a direct call.
 */
final class Reflect {
    private Reflect() {
    }

    static Class<?> type(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Wrapped so callers need not declare ClassNotFoundException.
            throw new IllegalStateException(e);
        }
    }

    static Object readField(Object target, String name) {
        try {
            // A primitive field's value comes back boxed.
            return field(target.getClass(), name).get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void writeField(Object target, String name, Object value) {
        try {
            // A value of the wrong type makes set throw IllegalArgumentException, which is not
            // wrapped here.
            field(target.getClass(), name).set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object invoke(Object target, String name, Class<?>[] types, Object... args) {
        try {
            // The loop has no exit test. It ends by returning, or by rethrowing
            // NoSuchMethodException after Object, whose superclass is null, has been searched.
            for (Class<?> type = target.getClass(); ; type = type.getSuperclass()) {
                try {
                    // types must equal the declared parameter types; no widening or boxing match
                    // is tried.
                    Method method = type.getDeclaredMethod(name, types);
                    method.setAccessible(true);
                    return method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw Reflect.<RuntimeException>rethrow(e.getCause());
                } catch (NoSuchMethodException e) {
                    if (type.getSuperclass() == null) {
                        // The outer handler wraps this like any other lookup failure.
                        throw e;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object invokeStatic(String className, String name, Class<?>[] types, Object... args) {
        try {
            // Only the named class is searched, unlike the upward walk in invoke.
            Method method = Class.forName(className).getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw Reflect.<RuntimeException>rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object newInstance(String className, Class<?>[] types, Object... args) {
        try {
            Constructor<?> constructor = Class.forName(className).getDeclaredConstructor(types);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (InvocationTargetException e) {
            throw Reflect.<RuntimeException>rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // The nearest declaration wins, so a field in a subclass hides one of the same name
        // further up.
        for (; ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    /**
     * T is inferred as RuntimeException at each call site, so the compiler sees no checked
     * exception. The erased cast does nothing at run time, so any cause, checked or not, is thrown
     * as is; the callers' throw only satisfies the compiler, since this method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable cause) throws T {
        throw (T) cause;
    }

    static Object readStaticField(String className, String name) {
        try {
            return field(Class.forName(className), name).get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void writeStaticField(String className, String name, Object value) {
        try {
            field(Class.forName(className), name).set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
