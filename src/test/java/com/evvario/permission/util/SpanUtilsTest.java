/*
 * Checks that SpanUtils.buildClickableText puts one ClickableSpan on each of the two given
 * phrases, and that the first phrase's span calls onFirstClick and the second's calls
 * onSecondClick.
 */
package com.evvario.permission.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import common.interfaces.span.SpanClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpanUtilsTest {

    @Test
    public void eachMatchCallsBackItsOwnClick() {
        Application app = RuntimeEnvironment.getApplication();
        final StringBuilder clicks = new StringBuilder();
        SpannableStringBuilder text = SpanUtils.buildClickableText(app, "读《用户协议》和《隐私政策》", "《用户协议》", "《隐私政策》", "#FA326E", new SpanClickListener() {
            @Override
            public void onFirstClick() {
                clicks.append("1");
            }

            @Override
            public void onSecondClick() {
                clicks.append("2");
            }
        });
        // The spans come back in text order here, so spans[0] covers the first phrase.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        TextView view = new TextView(app);
        spans[1].onClick(view);
        spans[0].onClick(view);
        // Clicking the second span and then the first gives "21", so each span calls its own
        // method whatever the click order.
        assertEquals("21", clicks.toString());
    }
}
