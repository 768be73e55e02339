/*
 * Looks up Drawable.getOpticalInsets and the left, top, right and bottom fields of
 * android.graphics.Insets through reflection, once, when the class loads, and publishes them in
 * static fields. available is true only when all five lookups succeed. When any lookup fails, all
 * five reflective fields are null and available is false, so callers check available first.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class InsetsReflection {
    public static Method getOpticalInsetsMethod;
    public static Field insetsLeftField;
    public static Field insetsTopField;
    public static Field insetsRightField;
    public static Field insetsBottomField;
    public static boolean available;

    static {
        Method opticalInsetsMethodf = null;
        Field insetsLeftf = null;
        Field insetsTopf = null;
        Field insetsRightf = null;
        Field insetsBottomf = null;
        // Results go into locals first, so a failure partway through (for example a missing bottom
        // field after the others were found) leaves no partial set published.
        boolean success = false;
        try {
            final Class<?> opticalInsetsClass = Class.forName("android.graphics.Insets");
            // An empty parameter-type array selects the no-argument getOpticalInsets.
            opticalInsetsMethodf = Drawable.class.getMethod("getOpticalInsets", new Class[0]);
            // getField finds only public fields, including inherited ones.
            insetsLeftf = opticalInsetsClass.getField("left");
            insetsTopf = opticalInsetsClass.getField("top");
            insetsRightf = opticalInsetsClass.getField("right");
            insetsBottomf = opticalInsetsClass.getField("bottom");
            success = true;
        } catch (NoSuchMethodException | ClassNotFoundException | NoSuchFieldException e) {
            // Lookup failed; all members are cleared below.
        }
        // A single branch assigns every static field, so they are either all set or all null.
        if (success) {
            InsetsReflection.getOpticalInsetsMethod = opticalInsetsMethodf;
            InsetsReflection.insetsLeftField = insetsLeftf;
            InsetsReflection.insetsTopField = insetsTopf;
            InsetsReflection.insetsRightField = insetsRightf;
            InsetsReflection.insetsBottomField = insetsBottomf;
            InsetsReflection.available = true;
        } else {
            InsetsReflection.getOpticalInsetsMethod = null;
            InsetsReflection.insetsLeftField = null;
            InsetsReflection.insetsTopField = null;
            InsetsReflection.insetsRightField = null;
            InsetsReflection.insetsBottomField = null;
            InsetsReflection.available = false;
        }
    }
}
