/*
 * Draws a ring in the default colour and overlays a clockwise arc from the top for the fraction
 * mProgress/mMaxProgress. Setters take colour strings parsed by Color.parseColor and redraw at
 * once.
 */
package com.obnovan.libbeauty.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress ring: the track in the default colour, the done part in the progress colour.
 */
public class LiveGiftSpeedRoomView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMaxProgress = 100;
    private int mProgress;
    private int mColor = Color.WHITE;
    private int mDefaultColor = Color.GRAY;

    public LiveGiftSpeedRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setmMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    public void setColor(String color) {
        mColor = Color.parseColor(color);
        invalidate();
    }

    public void setDefaultColor(String color) {
        mDefaultColor = Color.parseColor(color);
        invalidate();
    }

    public void updateProgress(int progress) {
        // Clamps to 0..max. With max 100, 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(progress, mMaxProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the shorter side, at least 2 px. A 100x60 view gives 60/12 =
        // 5, and the oval is inset by 2.5 so the stroke stays inside the view.
        float stroke = Math.max(2, Math.min(getWidth(), getHeight()) / 12f);
        mPaint.setStrokeWidth(stroke);
        mRect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        mPaint.setColor(mDefaultColor);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        // A max of 0 would divide by zero, so nothing is drawn past the track then. Progress 25 of
        // 100 sweeps 90 degrees from -90, the top, to the right side.
        if (mMaxProgress > 0 && mProgress > 0) {
            mPaint.setColor(mColor);
            canvas.drawArc(mRect, -90, 360f * mProgress / mMaxProgress, false, mPaint);
        }
    }
}
