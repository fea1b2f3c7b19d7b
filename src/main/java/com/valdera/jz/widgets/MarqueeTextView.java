/*
 * Reports the text view as focused unless real focus is switched on, so focus-dependent behaviour
 * such as marquee scrolling keeps running without real focus.
 */
package com.valdera.jz.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
    /**
     * False by default, so the view reports focus from creation.
     */
    private boolean useSystemFocus = false;

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void disableSystemFocus() {
        useSystemFocus = false;
    }

    public void enableSystemFocus() {
        useSystemFocus = true;
    }

    // Reports itself as focused (keeping the marquee running) unless the real focus state is enabled
    @Override
    public boolean isFocused() {
        if (useSystemFocus) {
            return super.isFocused();
        } else {
            return true;
        }
    }

    /**
     * After a detach the view reports its real focus state until disableSystemFocus is called.
     */
    @Override
    protected void onDetachedFromWindow() {
        enableSystemFocus();
        super.onDetachedFromWindow();
    }

}
