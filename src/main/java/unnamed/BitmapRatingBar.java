/*
 * Rating bar that loads its drawables through AppCompat's progress bar helper, which is created
 * and configured through Reflect. The bar then widens itself to fit one tiled sample bitmap per
 * star.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import com.best.deskclock.R;
import androidx.appcompat.widget.ThemeUtils;

public final class BitmapRatingBar extends RatingBar {
    public final Object drawableHelper;

    public BitmapRatingBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.ratingBarStyle);
        ThemeUtils.checkAppCompatTheme(this, getContext());
        // The helper is built for this bar and given the same attributes and default style as the
        // superclass, so it can tile the star drawables.
        Object alarmHelper = Reflect.newInstance("androidx.appcompat.widget.AppCompatProgressBarHelper", new Class<?>[] {ProgressBar.class}, this);
        this.drawableHelper = alarmHelper;
        Reflect.invoke(alarmHelper, "loadFromAttributes", new Class<?>[] {AttributeSet.class, int.class}, attributeSet, R.attr.ratingBarStyle);
    }

    @Override // android.widget.AbsSeekBar, android.widget.ProgressBar, android.view.View
    public final synchronized void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        Bitmap bitmap = (Bitmap) Reflect.readField(this.drawableHelper, "mSampleTile");
        // Without a sample tile, the superclass measurement stands.
        if (bitmap != null) {
            // The requested width is stars times tile width, resolved against the parent's spec;
            // for example, 5 stars with a 48-pixel tile ask for 240, while the height stays as
            // measured.
            setMeasuredDimension(View.resolveSizeAndState(getNumStars() * bitmap.getWidth(), i, 0), getMeasuredHeight());
        }
    }

}
