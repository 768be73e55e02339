/*
 * Records a path as Material ShapePath line operations alongside matching shadow operations,
 * tracking the pen position and the current heading angle. lineTo appends a line command and its
 * line shadow, first adding an arc shadow that turns the heading toward the new line. applyTo
 * replays only the line commands onto an Android Path through a Matrix. The constructor starts at
 * the origin heading 270 degrees, and reset starts a new path. Shadow operations are created and
 * queried through Reflect by class name.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import com.google.android.material.shape.ShapePath.PathArcOperation;
import com.google.android.material.shape.ShapePath.PathLineOperation;
import com.google.android.material.shape.ShapePath.PathOperation;

import java.util.ArrayList;

public final class PathBuilder {
    public float startX;
    public float startY;
    public float penY;
    public float penX;
    public float startAngle;
    public float endAngle;
    public final ArrayList commands = new ArrayList();
    /**
     * Arc and line shadows, interleaved in the order they were added.
     */
    public final ArrayList segments = new ArrayList();

    public PathBuilder() {
        this.reset(0.0f, 0.0f, 270.0f, 0.0f);
    }

    public final void applyTo(final Matrix matrix, final Path path) {
        for (int size = this.commands.size(), i = 0; i < size; ++i) {
            ((PathOperation) this.commands.get(i)).applyToPath(matrix, path);
        }
    }

    /**
     * endAngle is the start angle plus the sweep, wrapped by % 360; for a non-negative sum this
     * falls in [0, 360), so 270 + 180 gives 90.
     */
    public final void reset(final float startX, final float startY, final float startAngle, final float shadowSweepAngle) {
        this.startX = startX;
        this.startY = startY;
        this.penX = startX;
        this.penY = startY;
        this.startAngle = startAngle;
        this.endAngle = (startAngle + shadowSweepAngle) % 360.0f;
        this.commands.clear();
        this.segments.clear();
    }

    public final void arcTo(final float angle) {
        final float startAngle = this.startAngle;
        if (startAngle != angle) {
            // Turn from the current heading to the new one, wrapped to [0, 360): from 270 to 0
            // gives (0 - 270 + 360) % 360 = 90.
            final float sweep = (angle - startAngle + 360.0f) % 360.0f;
            // Turns of more than 180 degrees get no connecting arc
            if (!(sweep > 180.0f)) {
                // Zero-size arc at the pen point; only its start and sweep angles carry the turn.
                final PathArcOperation arc = new PathArcOperation(this.penX, this.penY, this.penX, this.penY);
                arc.startAngle = this.startAngle;
                arc.sweepAngle = sweep;
                this.segments.add(Reflect.newInstance("com.google.android.material.shape.ShapePath$ArcShadowOperation", new Class<?>[] {PathArcOperation.class}, arc));
                // The heading moves here only when an arc was added; lineTo sets it again
                // afterwards in either case.
                this.startAngle = angle;
            }
        }
    }

    public final void lineTo(final float x, final float y) {
        final PathLineOperation line = new PathLineOperation();
        Reflect.writeField(line, "x", x);
        Reflect.writeField(line, "y", y);
        this.commands.add(line);
        final Object shadow = Reflect.newInstance("com.google.android.material.shape.ShapePath$LineShadowOperation", new Class<?>[] {PathLineOperation.class, float.class, float.class}, line, this.penX, this.penY);
        // Both values come from the same call, so the arc turns toward the line's heading, and the
        // heading then stays there for the next line.
        final float angle = (Float) Reflect.invoke(shadow, "getAngle", new Class<?>[0]) + 270.0f;
        final float nextAngle = (Float) Reflect.invoke(shadow, "getAngle", new Class<?>[0]) + 270.0f;
        this.arcTo(angle);
        this.segments.add(shadow);
        this.startAngle = nextAngle;
        // The pen moves only after the shadow is built, since the shadow takes the previous pen
        // point as its start.
        this.penX = x;
        this.penY = y;
    }
}
