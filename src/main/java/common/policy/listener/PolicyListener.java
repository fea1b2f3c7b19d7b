package common.policy.listener;

import common.interfaces.span.SpanClickListener;

/**
 * The policy dialog's listener: its two buttons, and the two links of its text (first link: user
 * agreement, second: privacy policy).
 */
public interface PolicyListener extends SpanClickListener {
    void onAgree();

    void onDisagree();
}
