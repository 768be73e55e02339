package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.google.android.material.shape.ShapePath.PathOperation;

/**
 * A path operation that adds an arc inside the given bounds.
 */
public final class ArcShapeOperation extends PathOperation {
    // Shared rectangle reused on every call instead of creating a new one.
    public static final RectF TEMP_RECT = new RectF();

    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public float startAngle;
    public float sweepAngle;

    /**
     * @param left Left edge of the arc bounds.
     * @param top Top edge of the arc bounds.
     * @param right Right edge of the arc bounds.
     * @param bottom Bottom edge of the arc bounds.
     */
    public ArcShapeOperation(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void applyToPath(Matrix matrix, Path path) {
        // The path is mapped back into untransformed space so the arc bounds apply there. It is
        // then mapped forward again with the same matrix.
        Matrix inverse = this.matrix;
        matrix.invert(inverse);
        path.transform(inverse);

        TEMP_RECT.set(left, top, right, bottom);
        // With forceMoveTo false, the arc is joined to the current point by a line.
        path.arcTo(TEMP_RECT, startAngle, sweepAngle, false);
        path.transform(matrix);
    }
}
