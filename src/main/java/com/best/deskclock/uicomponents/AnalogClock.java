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
 * An analog clock: a dial with twelve ticks (and the hour numbers when asked) and hour, minute
 * and (optionally) second hands, redrawn every second while attached to a window.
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
    private boolean showNumbers;
    private boolean companionSecondHand;
    /** The time shown instead of the current one (a preview), or null. */
    private Calendar fixedTime;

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

    /**
     * Draws the numbers 1 to 12 inside the ticks, or not. The companion second hand is a dot that
     * goes round near the dial's edge instead of a hand.
     */
    public void setDial(boolean showNumbers, boolean companionSecondHand) {
        this.showNumbers = showNumbers;
        this.companionSecondHand = companionSecondHand;
        invalidate();
    }

    /** Shows the given time, standing still, instead of the current one. */
    public void setTime(Calendar time) {
        fixedTime = time;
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

        if (showNumbers) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(radius * 0.15f);
            float baseline = (paint.descent() + paint.ascent()) / 2f;
            for (int i = 1; i <= 12; i++) {
                double angle = Math.PI * i / 6;
                canvas.drawText(String.valueOf(i), cx + (float) Math.sin(angle) * radius * 0.65f,
                        cy - (float) Math.cos(angle) * radius * 0.65f - baseline, paint);
            }
        }

        Calendar time = fixedTime != null ? fixedTime : Calendar.getInstance(timeZone);
        float seconds = time.get(Calendar.SECOND);
        float minutes = time.get(Calendar.MINUTE) + seconds / 60f;
        float hours = time.get(Calendar.HOUR) + minutes / 60f;
        drawHand(canvas, cx, cy, hours / 12f, radius * 0.5f, radius * 0.07f, hourHandColor);
        drawHand(canvas, cx, cy, minutes / 60f, radius * 0.75f, radius * 0.05f, minuteHandColor);
        if (showSeconds && companionSecondHand) {
            double angle = 2 * Math.PI * seconds / 60f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(secondHandColor);
            canvas.drawCircle(cx + (float) Math.sin(angle) * radius * 0.85f, cy - (float) Math.cos(angle) * radius * 0.85f,
                    radius * 0.05f, paint);
        } else if (showSeconds) {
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
