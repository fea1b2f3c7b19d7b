/*
 * Payment result screen. It reads a result code and an optional message from the launching Intent,
 * shows a matching title and description, and reports the outcome to SdkHelperLocator as pay
 * success or pay failure during onCreate. The code defaults to 3, so a missing extra is shown as
 * unknown and reported as a failure. The screen is left through the back-to-game button, which
 * notifies SdkHelperLocator and finishes.
 */
package ong.sdksuper.api.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ong.sdksuper.api.common.AppContext;
import ong.sdksuper.api.common.StringUtil;
import ong.sdksuper.api.util.login.SdkHelperLocator;

public class NiuSuperVoucherResultActivity extends NiuSuperBaseActivity {

    public static final String TAG = NiuSuperVoucherResultActivity.class.getSimpleName();

    TextView titleText;

    TextView descText;

    Button gotoGameButton;

    String extraMessage = "";

    // 1 成功，0 失败，3 未知
    int resultType = 3;

    /**
     * Each extra is read only when present, so absent keys keep the defaults 3 and the empty
     * string.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (StringUtil.isValid(intent)) {
            if (intent.hasExtra("NIUNIU_TYPE")) {
                resultType = intent.getIntExtra("NIUNIU_TYPE", 3);
            }
            if (intent.hasExtra("APPAAME_BACKSENDMESSAGE")) {
                extraMessage = intent.getStringExtra("APPAAME_BACKSENDMESSAGE");
            }
        }
    }

    private void initViews() {
        titleText = findViewById(AppContext.getViewId("mTitleView_niusuper_view_pay_result"));
        descText = findViewById(AppContext.getViewId("niusuper_view_pay_result_desc"));

        gotoGameButton = findViewById(AppContext.getViewId("niusuper_btn_pay_success_result_goto_game"));
        // Codes other than 0, 1 and 3 match no branch: the layout's own texts stay and no pay
        // callback is sent.
        if (resultType == 3) {
            titleText.setText(AppContext.getStringId("niu_super_toast_pay_result_unknown"));
            descText.setText(AppContext.getStringId("niu_super_toast_pay_result_receive_parame_exception"));
            SdkHelperLocator.getInstance().notifyPayFailed(
                    getString(AppContext.getStringId("niu_super_toast_pay_result_unknown")) +
                            getString(AppContext.getStringId("niu_super_toast_pay_result_receive_parame_exception"))
            );
        } else if (resultType == 1) {
            titleText.setText(AppContext.getStringId("niu_super_toast_pay_result_success"));
            descText.setText(AppContext.getStringId("niu_super_toast_pay_result_success_desc"));
            SdkHelperLocator.getInstance().notifyPaySuccess(getString(AppContext.getStringId("niu_super_toast_pay_result_success_desc")));
        } else if (resultType == 0) {
            titleText.setText(AppContext.getStringId("niu_super_toast_pay_result_failed"));
            // For failure the Intent's APPAAME_BACKSENDMESSAGE text is appended to the resource
            // description, both on screen and in the failure callback.
            descText.setText(getString(AppContext.getStringId("niu_super_toast_pay_result_failed_des")) + extraMessage);
            SdkHelperLocator.getInstance().notifyPayFailed(getString(AppContext.getStringId("niu_super_toast_pay_result_failed_des")) + extraMessage);
        }
        gotoGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkHelperLocator.getInstance().notifyGoBackGame();
                finish();
            }
        });
    }

    protected void initUi() {
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppContext.getLayoutId("niu_super_view_pay_result_act"));
        parseIntent();
        initUi();
    }

    /**
     * Back is swallowed, so the screen is left through the button, which also sends
     * notifyGoBackGame.
     */
    @Override
    public void onBackPressed() {

    }

}
