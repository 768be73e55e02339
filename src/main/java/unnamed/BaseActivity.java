package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's screens. On API 34 and later a screen sets its open and close
 * animations with {@link #overrideActivityTransition} (through TileActivityHelper).
 */
public abstract class BaseActivity extends AppCompatActivity {
}
