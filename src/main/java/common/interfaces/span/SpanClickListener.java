package common.interfaces.span;

/**
 * Clicks on the two spans that SpanUtils.buildClickableText makes clickable.
 */
public interface SpanClickListener {
    void onFirstClick();

    void onSecondClick();
}
