package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/**
 * Receives a view together with its window insets.
 */
public interface ViewBinder {
    void onItemBound(View view, WindowInsetsCompat windowInsets);
}
