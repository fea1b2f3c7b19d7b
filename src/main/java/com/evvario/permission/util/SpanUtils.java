/*
 * Turns plain text into a SpannableStringBuilder in which every match of the first pattern
 * triggers the listener's first callback and every match of the second triggers its second. All
 * matches are drawn in one given color without underline. The two patterns are applied in separate
 * passes over the unchanged text, so their spans can overlap.
 */
package com.evvario.permission.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import common.interfaces.span.SpanClickListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanUtils {

    /**
     * 设置一段文字中的2个可点击内容
     */
    public static SpannableStringBuilder buildClickableText(final Context context, String text, String regText1, String regText2, final String colorText, final SpanClickListener listener) {
        SpannableStringBuilder spanSB = new SpannableStringBuilder(text);
        // The arguments are compiled as regular expressions, so characters such as "." or "(" act
        // as regex syntax; a literal phrase needs quoting, and an invalid pattern throws
        // PatternSyntaxException.
        Pattern pattern = Pattern.compile(regText1);
        Matcher matcher = pattern.matcher(text);
        // Each match gets its own span; e.g. a pattern found twice in the text gives two clickable
        // ranges that both call onFirstClick.
        while (matcher.find()) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // With a null listener the span is still drawn in color, but a click does
                    // nothing.
                    if (listener != null) {
                        listener.onFirstClick();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Parsed on every redraw; colorText must be in a form Color.parseColor
                    // accepts, such as "#RRGGBB", or drawing throws IllegalArgumentException.
                    ds.setColor(Color.parseColor(colorText));    //设置文字颜色
                    ds.setUnderlineText(false);    //去掉下划线
                    ds.clearShadowLayer();
                }
            };
            // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the match out of the
            // clickable range.
            spanSB.setSpan(clickableSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Pattern pattern2 = Pattern.compile(regText2);
        Matcher matcher2 = pattern2.matcher(text);
        while (matcher2.find()) {
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Same null handling as the first pattern's span, but this span calls
                    // onSecondClick.
                    if (listener != null) {
                        listener.onSecondClick();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(colorText));    //设置文字颜色
                    ds.setUnderlineText(false);    //去掉下划线
                    ds.clearShadowLayer();
                }
            };
            spanSB.setSpan(clickableSpan2, matcher2.start(), matcher2.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanSB;
    }
}
