/*
 * Holds a list of child draw operations and a matrix, and draws each child in list order by
 * calling its draw method reflectively with the same renderer, mode and canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.google.android.material.shadow.ShadowRenderer;

import java.util.ArrayList;

public final class GroupDrawOperation {
    public final ArrayList<Object> children;

    public final Matrix matrix;

    public GroupDrawOperation(ArrayList<Object> drawOperations, Matrix matrix) {
        this.children = drawOperations;
        this.matrix = matrix;
    }

    public final void draw(Matrix matrix, ShadowRenderer context, int mode, Canvas canvas) {
        // Children are drawn with the group's own matrix, not the one passed in.
        for (Object child : children) {
            // Later children paint over earlier ones on the shared canvas.
            Reflect.invoke(child, "draw", new Class<?>[] {Matrix.class, ShadowRenderer.class, int.class, Canvas.class}, this.matrix, context, mode, canvas);
        }
    }
}
