package com.best.deskclock.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/** A one-line text that shrinks its font to fit its width. */
public class AutoSizingTextView extends AppCompatTextView {

    public AutoSizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(1);
        setAutoSizeTextTypeUniformWithConfiguration(12, 112, 1, TypedValue.COMPLEX_UNIT_SP);
    }
}
