/*
 * Passes each raw touch event to one listener, which decides whether the gesture is consumed.
 * Without a listener, normal ImageView handling applies.
 */
package com.obnovan.libbeauty.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * An image button that reports each touch event (down, move, up) to its listener.
 */
public class TouchStateImageView extends ImageView {
    private OnTouchStateListener mListener;

    public TouchStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchStateListener(OnTouchStateListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener != null) {
            // While a listener is set, ImageView's own click and long-click processing is skipped,
            // and the listener's return value alone decides whether later events of the gesture
            // arrive.
            return mListener.onTouch(this, event);
        }
        return super.onTouchEvent(event);
    }

    public interface OnTouchStateListener {
        boolean onTouch(View v, MotionEvent event);
    }
}
