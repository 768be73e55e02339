package com.best.deskclock.uicomponents;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextClock;

/**
 * A TextClock whose text shrinks, when needed, so the time fits on one line in the width it is
 * given. sizeState.baseTextSize is the size (px) it starts from.
 */
public class AutoSizingTextClock extends TextClock {
    /** The text size before fitting. */
    public static final class SizeState {
        public float baseTextSize;
    }

    public final SizeState sizeState = new SizeState();

    public AutoSizingTextClock(Context context) {
        this(context, null);
    }

    public AutoSizingTextClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        sizeState.baseTextSize = getTextSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int available = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (mode != MeasureSpec.UNSPECIFIED && available > 0 && sizeState.baseTextSize > 0) {
            TextPaint textPaint = new TextPaint(getPaint());
            textPaint.setTextSize(sizeState.baseTextSize);
            float textWidth = textPaint.measureText(String.valueOf(getText()));
            float size = textWidth > available ? sizeState.baseTextSize * available / textWidth : sizeState.baseTextSize;
            if (size != getTextSize()) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // A longer time (say 10:00 after 9:59) may no longer fit.
        requestLayout();
    }
}
