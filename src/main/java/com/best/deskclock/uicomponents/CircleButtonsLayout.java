package com.best.deskclock.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The round face of a timer: the time and the progress ring, tapped to start or pause. */
public class CircleButtonsLayout extends FrameLayout {

    public CircleButtonsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
