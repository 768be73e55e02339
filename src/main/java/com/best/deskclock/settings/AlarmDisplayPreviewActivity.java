package com.best.deskclock.settings;

import android.os.Bundle;
import android.widget.ImageView;

import com.best.deskclock.R;

import unnamed.BaseActivity;

/**
 * The preview of the ringing screen's look (alarm display settings). Only what the shared
 * background-image task uses is here: the preview image; the settings area completes the screen.
 */
public class AlarmDisplayPreviewActivity extends BaseActivity {

    /** The views of the preview. */
    public static final class Binding {
        public final ImageView previewImage;

        Binding(ImageView previewImage) {
            this.previewImage = previewImage;
        }
    }

    public Binding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_display_preview);
        binding = new Binding(findViewById(R.id.preview_image));
        // The top is padded by the display cutout, as on the ringing screen (SwitchDispatcher type 2).
        unnamed.CompatUtils2.applyWindowInsets((android.view.View) binding.previewImage.getParent(), new unnamed.SwitchDispatcher((byte) 2));
    }

    /** The display mode the preview starts in, read when the window insets are first handled. */
    public static final int DISPLAY_MODE = 0;
}
