/*
 * An activity that asks the user to grant the permission PermissionUtils checks, and reports the
 * outcome as a Flag on the default EventBus. The open button starts the request. onResume checks
 * the permission every time the activity comes back to the front, so returning after granting it
 * posts Flag(true) and finishes. The close button posts Flag(false) and finishes. Back is ignored,
 * so these are the only two ways the screen ends.
 */
package com.valdera.jz.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.solmevel.libcommon.permission.PermissionUtils;
import com.valdera.R;
import com.valdera.jz.events.Flag;
import com.valdera.jz.ui.base.PJBaseActivity;

/**
 * 悬浮窗授予
 */
public class FloatDialog extends PJBaseActivity implements View.OnClickListener {

    private TextView openText;

    private TextView closeText;

    public void initView() {
        LogUtils.dTag("FloatDialog", "initView - true");
        closeText = findViewById(R.id.tv_float_close);
        closeText.setOnClickListener(this);
        openText = findViewById(R.id.tv_float_open);
        openText.setOnClickListener(this);
    }


    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_float);
        initView();
    }

    /**
     * Left empty so Back cannot close the screen without a Flag being posted.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_float_close) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new Flag(false));
            finish();
        }else if (id == R.id.tv_float_open){
            PermissionUtils.getInstance().requestPermission(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on first display, so if the permission is already held the screen
        // finishes at once with Flag(true).
        boolean isGranted = PermissionUtils.getInstance().checkPermission(this);
        if (isGranted) {
            LogUtils.dTag("FloatDialog", "FloatingPermissionCompat - true");
            org.greenrobot.eventbus.EventBus.getDefault().post(new Flag(true));
            finish();
        }
    }
}
