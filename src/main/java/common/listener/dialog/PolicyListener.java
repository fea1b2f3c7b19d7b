package common.listener.dialog;

/**
 * The policy dialog's listener under the splash screen's names: accept/exit for the buttons, and
 * the user agreement and privacy policy for the links.
 */
public interface PolicyListener extends common.policy.listener.PolicyListener {
    void onUserAgreement();

    void onExit();

    void onAccept();

    void onPrivacyPolicy();

    @Override
    default void onAgree() {
        onAccept();
    }

    @Override
    default void onDisagree() {
        onExit();
    }

    @Override
    default void onFirstClick() {
        onUserAgreement();
    }

    @Override
    default void onSecondClick() {
        onPrivacyPolicy();
    }
}
