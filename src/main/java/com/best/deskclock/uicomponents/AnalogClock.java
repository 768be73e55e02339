package com.best.deskclock.uicomponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * An analog clock: a dial with twelve ticks and hour, minute and (optionally) second hands,
 * redrawn every second while attached to a window.
 */
public class AnalogClock extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            invalidate();
            // The next tick falls on the next whole second.
            postDelayed(this, 1000L - System.currentTimeMillis() % 1000L);
        }
    };
    private TimeZone timeZone = TimeZone.getDefault();
    private boolean showSeconds = true;
    private int style;
    private int dialColor = Color.WHITE;
    private int hourHandColor = Color.WHITE;
    private int minuteHandColor = Color.WHITE;
    private int secondHandColor = Color.RED;
    private int tickColor;
    private int centerColor;
    private boolean outlineDial;

    public AnalogClock(Context context) {
        this(context, null);
    }

    public AnalogClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the style and colours. Style 2 draws a filled dial, other styles an outlined one
     * (outlineDial forces the outline). A tick or centre colour of 0 takes the dial or hour-hand
     * colour.
     */
    public void applyStyle(int style, int dialColor, int hourHandColor, int minuteHandColor, int secondHandColor,
                           int tickColor, int centerColor, boolean outlineDial) {
        this.style = style;
        this.dialColor = dialColor;
        this.hourHandColor = hourHandColor;
        this.minuteHandColor = minuteHandColor;
        this.secondHandColor = secondHandColor;
        this.tickColor = tickColor;
        this.centerColor = centerColor;
        this.outlineDial = outlineDial;
        invalidate();
    }

    /** The same as applyStyle, with the dial colour after the hand colours. */
    public void configure(int style, int hourHandColor, int minuteHandColor, int secondHandColor, int dialColor,
                          int tickColor, int centerColor, boolean outlineDial) {
        applyStyle(style, dialColor, hourHandColor, minuteHandColor, secondHandColor, tickColor, centerColor, outlineDial);
    }

    public void enableSeconds(boolean enable) {
        showSeconds = enable;
        invalidate();
    }

    public void setTimeZone(String timeZoneId) {
        timeZone = timeZoneId == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneId);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ticker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;

        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(dialColor);
        if (style == 2 && !outlineDial) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, radius, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius * 0.03f);
            canvas.drawCircle(cx, cy, radius * 0.985f, paint);
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(tickColor != 0 ? tickColor : dialColor);
        paint.setStrokeWidth(radius * 0.03f);
        for (int i = 0; i < 12; i++) {
            double angle = Math.PI * i / 6;
            float sin = (float) Math.sin(angle);
            float cos = (float) Math.cos(angle);
            canvas.drawLine(cx + sin * radius * 0.8f, cy - cos * radius * 0.8f,
                    cx + sin * radius * 0.9f, cy - cos * radius * 0.9f, paint);
        }

        Calendar time = Calendar.getInstance(timeZone);
        float seconds = time.get(Calendar.SECOND);
        float minutes = time.get(Calendar.MINUTE) + seconds / 60f;
        float hours = time.get(Calendar.HOUR) + minutes / 60f;
        drawHand(canvas, cx, cy, hours / 12f, radius * 0.5f, radius * 0.07f, hourHandColor);
        drawHand(canvas, cx, cy, minutes / 60f, radius * 0.75f, radius * 0.05f, minuteHandColor);
        if (showSeconds) {
            drawHand(canvas, cx, cy, seconds / 60f, radius * 0.85f, radius * 0.02f, secondHandColor);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(centerColor != 0 ? centerColor : hourHandColor);
        canvas.drawCircle(cx, cy, radius * 0.05f, paint);
    }

    /** Draws one hand from the centre; fraction is the part of a full turn from twelve o'clock. */
    private void drawHand(Canvas canvas, float cx, float cy, float fraction, float length, float stroke, int color) {
        double angle = 2 * Math.PI * fraction;
        paint.setColor(color);
        paint.setStrokeWidth(stroke);
        canvas.drawLine(cx, cy, cx + (float) Math.sin(angle) * length, cy - (float) Math.cos(angle) * length, paint);
    }
}
