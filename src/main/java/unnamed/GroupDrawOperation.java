package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;

/**
 * Children are drawn in list order, so later children paint over earlier ones. Context and mode
 * pass through unchanged.
 */
public final class GroupDrawOperation extends DrawOperation {
    public final ArrayList<DrawOperation> children;

    public final Matrix matrix;

    public GroupDrawOperation(ArrayList<DrawOperation> drawOperations, Matrix matrix) {
        this.children = drawOperations;
        this.matrix = matrix;
    }

    @Override
    public final void draw(Matrix matrix, DrawContext context, int mode, Canvas canvas) {
        // Children are drawn with the group's own matrix, not the one passed in.
        for (DrawOperation child : children) {
            child.draw(this.matrix, context, mode, canvas);
        }
    }
}
