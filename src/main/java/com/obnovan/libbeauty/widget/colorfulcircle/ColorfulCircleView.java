/*
 * Fills the view's bounds with an oval split into equal pie sectors, one per colour of its
 * CircleFilledColor. The sector count comes from the fill mode.
 */
package com.obnovan.libbeauty.widget.colorfulcircle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ball split into one to four equal sectors, one colour each.
 */
public class ColorfulCircleView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private CircleFilledColor mCircleFillColor = new CircleFilledColor();

    public ColorfulCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleFilledColor getCircleFillColor() {
        return mCircleFillColor;
    }

    public void setCircleFillColor(CircleFilledColor circleFillColor) {
        // The view keeps the given object itself, so later changes to it show only after the next
        // invalidate.
        mCircleFillColor = circleFillColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Ordinal plus one gives the count. TRIPLE is 3 sectors of 120 degrees, starting at -90,
        // 30 and 150.
        int count = mCircleFillColor.getFillMode().ordinal() + 1;
        // The rect spans the whole view, so a non-square view draws an oval.
        mRect.set(0, 0, getWidth(), getHeight());
        float sweep = 360f / count;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(mCircleFillColor.getFillColor(i));
            canvas.drawArc(mRect, -90 + i * sweep, sweep, true, mPaint);
        }
    }
}
