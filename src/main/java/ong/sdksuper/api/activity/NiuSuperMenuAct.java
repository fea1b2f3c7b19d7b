/*
 * In-game menu screen built from the layout named niu_super_menu_act, showing the current nickname
 * from UserSession and wiring three buttons. One shows an info toast with the app version. One
 * logs out through TMSDKSuper when a session exists. One tells SdkHelperLocator the player is
 * going back to the game. The last two also close the menu.
 */
package ong.sdksuper.api.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ong.sdksuper.api.common.AppContext;
import ong.sdksuper.api.core.UserSession;
import ong.sdksuper.api.open.TMSDKSuper;
import ong.sdksuper.api.util.login.SdkHelperLocator;

public class NiuSuperMenuAct extends NiuSuperBaseActivity {

    private TextView accountText;

    private Button logoutButton;

    private Button accountButton;

    private Button closeButton;

    /**
     * Views are looked up by resource name through AppContext, so this must run after
     * setContentView, or the fields stay null and the setText and listener calls that follow fail.
     */
    protected void initViews() {
        accountText = findViewById(AppContext.getViewId("niusuper_act_login_account_txv"));
        accountButton = findViewById(AppContext.getViewId("niusuper_act_account_btn"));
        logoutButton = findViewById(AppContext.getViewId("niusuper_act_logout_btn"));
        accountText.setText("当前用户：" + UserSession.getInstance().getNickname());
        closeButton = findViewById(AppContext.getViewId("niusuper_close_menu_btn"));
        accountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String toastMessage = "弹出这个没有问题！\n" +
                        "母包不会显示用户中且母包不会对外\n" +
                        "打出子包会正常显示\n" +
                        "当前游戏版本号：v." + AppContext.getVersionName() + "\n" +
                        "当前SDK版本号：v.1.2020.04.12";
                AppContext.showToast(toastMessage);
            }
        });
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout runs only when TMSDKSuper reports a login. Otherwise a toast asks the
                // user to log in first and the menu stays open.
                if (TMSDKSuper.getInstance().isLogined()) {
                    TMSDKSuper.getInstance().logout(NiuSuperMenuAct.this);
                    NiuSuperMenuAct.this.finish();
                } else {
                    AppContext.showToast(AppContext.getStringId("niu_super_toast_login_first"));
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkHelperLocator.getInstance().notifyGoBackGame();
                NiuSuperMenuAct.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppContext.getLayoutId("niu_super_menu_act"));
        initViews();
    }

    /**
     * Empty override: the back key does nothing, so the menu is left only through the logout or
     * close buttons.
     */
    @Override
    public void onBackPressed() {
    }
}
