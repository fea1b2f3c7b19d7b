/*
 * Runs a full-screen camera preview drawn into a GLSurfaceView through cameraModel, with a
 * floating button panel and a beauty-effect dialog. onCreate builds the model on the surface view,
 * hides system bars, wires the buttons and opens the camera last. onResume, onPause and onDestroy
 * forward to the model. Most buttons report a position number through CollectReporter and send an
 * action broadcast through the VirtualCore context. The wechat and VIP buttons do this only when
 * SuperSdkManager reports a login, and otherwise show its login dialog. The activity stays
 * registered on the default EventBus from onCreate to onDestroy, where VIP events refresh the VIP
 * icon or close the screen.
 */
package com.valdera.jz.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lody.virtual.client.core.VirtualCore;
import com.obnovan.libbeauty.dialog.BeautyEffectDialog;
import com.obnovan.libxx.XxModel;
import com.solmevel.data.net.repository.CollectReporter;
import com.solmevel.data.user.UserManager;
import com.solmevel.data.event.DeviceEvent;
import com.valdera.R;
import com.valdera.jz.core.LineMyOperaReceiver;
import com.valdera.jz.session.SuperSdkManager;
import com.valdera.jz.ui.base.PJBaseActivity;
import com.valdera.jz.ui.dialog.BeautyDialog;
import com.valdera.jz.ui.dialog.OpenVipDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PJGLCameraActivity extends PJBaseActivity {

    private GLSurfaceView glSurfaceView;
    /**
     * Created in onCreate from the surface view and then receives this activity's resume, pause
     * and destroy calls.
     */
    private XxModel cameraModel;
    private LinearLayout floatBody;
    private ImageView cameraButton;
    private ImageView helpButton;
    private ImageView vipButton;
    private ImageView switchCameraButton;
    private TextView wechatText;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PJGLCameraActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this comes before the layout
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_camera_jz);
        glSurfaceView = findViewById(R.id.cameraview);
        cameraModel = new XxModel(this, glSurfaceView);
        hideSystemUi();
        enableFullscreen();
        initView();
        initListener();
        // Opened only after the views and listeners exist, so the controls work as soon as frames
        // appear.
        cameraModel.openCamera(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The beauty dialog is dismissed before the model is released; the null check covers a
        // model that was never created.
        dismissBeautyDialog();
        if (cameraModel != null) {
            cameraModel.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    private void hideSystemUi() {
        // API 12 to 18 hides navigation and status bars; API 19 and up adds IMMERSIVE_STICKY, so a
        // swipe shows the bars only briefly; below 12 nothing is set.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private void enableFullscreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // The window flag hides the status bar independently of the decor view's visibility flags
        // set in hideSystemUi.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to SuperSdkManager, which may need them after the login dialog
        // shown by the wechat or VIP buttons.
        SuperSdkManager.getInstance().handleActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        floatBody = findViewById(R.id.ll_float_body);
        cameraButton = findViewById(R.id.iv_float_camera);
        helpButton = findViewById(R.id.iv_float_help);
        vipButton = findViewById(R.id.iv_float_vip);
        wechatText = findViewById(R.id.iv_float_wechat);
        // Same icon choice as in onEvent, so the icon is right at start and after each refresh
        // event.
        if (UserManager.INSTANCE.isRealVip()) {
            vipButton.setImageResource(R.drawable.ic_main_camera_vip);
        }else{
            vipButton.setImageResource(R.drawable.ic_main_camera_vip_grey);
        }
        cameraButton.setImageResource(R.drawable.ic_main_camera_star);
        switchCameraButton = findViewById(R.id.switchCamera);
        // The beauty dialog starts shown, and the camera button later shows or hides it together
        // with the float panel.
        showBeautyDialog();
    }

    private void initListener() {
        helpButton.setOnClickListener(v -> {
            // Each button reports its own fixed number: help 8, wechat 7, VIP 6, camera 5.
            CollectReporter.reportPosition(8);
            sendActionBroadcast(LineMyOperaReceiver.ACTION_HELP);
        });
        findViewById(R.id.exitBtn).setOnClickListener(v -> {
            // The camera is closed before finishing; onDestroy then still releases the model.
            cameraModel.closeCamera();
            finish();
        });
        wechatText.setOnClickListener(v -> {
            // Without a login nothing is reported or broadcast; only the login dialog appears.
            if (SuperSdkManager.getInstance().isLoggedIn()) {
                CollectReporter.reportPosition(7);
                sendActionBroadcast(LineMyOperaReceiver.ACTION_LAUNCH_LINE);
            } else {
                SuperSdkManager.getInstance().showLoginDialog(this);
            }

        });
        vipButton.setOnClickListener(v -> {
            if (SuperSdkManager.getInstance().isLoggedIn()) {
                CollectReporter.reportPosition(6);
                sendActionBroadcast(LineMyOperaReceiver.ACTION_PAY);
            } else {
                SuperSdkManager.getInstance().showLoginDialog(this);
            }
        });
        cameraButton.setOnClickListener(v -> {
            CollectReporter.reportPosition(5);
            // Toggles the panel, and the beauty dialog follows the panel's new state.
            if (floatBody.getVisibility() == View.VISIBLE) {
                floatBody.setVisibility(View.GONE);
                dismissBeautyDialog();
            } else {
                floatBody.setVisibility(View.VISIBLE);
                showBeautyDialog();
            }
        });
        switchCameraButton.setOnClickListener(view -> {
            // Only a front camera switches to the back; any other facing value switches to the
            // front.
            if (cameraModel.getmCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraModel.switchCamera(this, Camera.CameraInfo.CAMERA_FACING_BACK);
            } else {
                cameraModel.switchCamera(this, Camera.CameraInfo.CAMERA_FACING_FRONT);
            }
        });
    }

    private void showBeautyDialog() {
        // Binding the dialog to the model's beauty model lets its settings act on the live
        // preview.
        BeautyEffectDialog.showDialog(this, cameraModel.getBeautyModel());
    }

    private void dismissBeautyDialog() {
        BeautyEffectDialog.dismissCurDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(DeviceEvent.VipChangedEvent event) {
        this.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceEvent.VipRefreshEvent event) {
        if (UserManager.INSTANCE.isRealVip()) {
            vipButton.setImageResource(R.drawable.ic_main_camera_vip);
        }else{
            vipButton.setImageResource(R.drawable.ic_main_camera_vip_grey);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraModel.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraModel.onPause();
    }

    /**
     * The broadcast carries the fixed action "LINE_MY_OPERA" with the int code under "KEY_ACTION",
     * and is sent from VirtualCore's context rather than from this activity.
     */
    private void sendActionBroadcast(int action) {
        Intent intent = new Intent();
        intent.setAction("LINE_MY_OPERA");
        intent.putExtra("KEY_ACTION", action);
        VirtualCore.get().getContext().sendBroadcast(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the VIP and beauty dialogs whenever the screen leaves view; BeautyEffectDialog is
        // handled separately in onDestroy and by the camera button.
        OpenVipDialog.dismissOpenVip();
        BeautyDialog.dismissInstance();
    }

}
