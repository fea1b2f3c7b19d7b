/*
 * Handles broadcasts with the LINE_MY_OPERA action by reading the integer KEY_ACTION extra.
 * Depending on its value, it starts payment, opens the help page, refreshes user info, or launches
 * LINE inside the virtual environment. Launching first refreshes user info, then checks VIP status
 * and whether LINE is installed virtually, and shows the open-VIP dialog or the BeautyDialog when
 * a check fails. Other actions and codes are ignored.
 */
package com.valdera.jz.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.ipc.VActivityManager;
import com.solmevel.data.event.DeviceEvent;
import com.solmevel.data.user.UserManager;
import com.valdera.R;
import com.valdera.jz.ui.dialog.BeautyDialog;
import com.valdera.jz.ui.dialog.OpenVipDialog;
import com.wxmyds.xmy.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;

public  class LineMyOperaReceiver extends BroadcastReceiver {

    public final static String ACTION_BROADCAST = "com.valdera.jz.core.permissions.MY_BROADCAST";

    public final static String LINE_OPERA_ACTION = "LINE_MY_OPERA";

    public final static String EXTRA_ACTION_KEY = "KEY_ACTION";

    public final static int ACTION_PAY = 1;

    public final static int ACTION_HELP = 2;
    public final static int ACTION_UPDATE_USER = 3;
    public final static int ACTION_LAUNCH_LINE = 4;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(LINE_OPERA_ACTION.equals(action)) {
            // A missing extra reads as 0, which matches no action code, so the broadcast has no
            // effect.
            int actionCode = intent.getIntExtra(EXTRA_ACTION_KEY, 0);
            if(actionCode == ACTION_PAY) {
                WXPayEntryActivity.startPay(context);
            } else if(actionCode == ACTION_HELP) {
                WXPayEntryActivity.startWeb(context, "http://service.example/line/help.php", R.string.main_title_help_64);
            } else if(ACTION_LAUNCH_LINE == actionCode) {
                // User info is refreshed here, before the VIP check below reads it.
                UserManager.INSTANCE.updateUserInfo();

                    if(UserManager.INSTANCE.isRealVip()) {
                        if(VirtualCore.get().isAppInstalled("jp.naver.line.android")) {
                            // Subscribers on the default EventBus are notified before LINE is
                            // launched as virtual user 0.
                            EventBus.getDefault().post(new DeviceEvent.VipChangedEvent());
                            VActivityManager.get().launchApp(0, "jp.naver.line.android");
                        } else {
                            // Reached only when the user is VIP but LINE is not installed in the
                            // virtual environment.
                            BeautyDialog.showInstance(context);
                        }
                    } else {
                        OpenVipDialog.showOpenVip(context);
                    }

            } else if(ACTION_UPDATE_USER == actionCode) {
                UserManager.INSTANCE.updateUserInfo();
            }
        }


    }
}
