/*
 * Robolectric tests of PJGLCameraActivity with a fake SDK backend, two shadow cameras and a
 * recording receiver. open() resets the user to signed out without VIP, registers the front camera
 * as 0 and the back camera as 1, and listens for LINE_MY_OPERA broadcasts on the VirtualCore
 * context. It then attaches an Activity to SuperSdkManager and only after that builds the camera
 * screen. The tests cover camera switching, the floating buttons and beauty panel, sign-in gating,
 * the VIP icon and VIP events, exit, and the accelerometer setting the model's track orientation.
 * positions() parses the CollectData reports the backend has received.
 */
package com.valdera.jz.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ImageView;

import com.faceunity.FURenderer;
import com.lody.virtual.client.core.VirtualCore;
import com.obnovan.libbeauty.dialog.BeautyEffectDialog;
import com.obnovan.libxx.XxModel;
import com.solmevel.data.event.DeviceEvent;
import com.solmevel.data.user.UserManager;
import com.solmevel.data.xandroid.bean.DeviceInfo;
import com.solmevel.data.xandroid.bean.VipInfo;
import com.valdera.R;
import com.valdera.jz.session.SuperSdkManager;
import com.valdera.jz.session.SuperSdkManagerTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import ong.sdksuper.api.SdkTestEnv;

@RunWith(RobolectricTestRunner.class)
public class PJGLCameraActivityTest {
    /**
     * Started inside open(), after any setup a test does first, such as adding the accelerometer.
     * tearDown stops it in every test.
     */
    private final SdkTestEnv env = new SdkTestEnv();
    /**
     * The KEY_ACTION extra of every LINE_MY_OPERA broadcast, in arrival order, or 0 when the extra
     * is missing.
     */
    private final List<Integer> actions = new ArrayList<>();

    @After
    public void tearDown() {
        env.stop();
    }

    /**
     * Registers camera info with the shadow so the activity can find a camera by facing. Ids 0 and
     * 1 are the values getLastOpenedCameraId reports.
     */
    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    private ActivityController<PJGLCameraActivity> open() throws Exception {
        env.start();
        // the user layer is process-wide: start signed out and without VIP
        UserManager.INSTANCE.updateTokenUid("", null);
        UserManager.INSTANCE.setVipInfo(new DeviceInfo());
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_BACK);
        VirtualCore.get().getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Records the action of each broadcast. The sign-in test expects exactly three of
                // them.
                actions.add(intent.getIntExtra("KEY_ACTION", 0));
            }
        }, new IntentFilter("LINE_MY_OPERA"), Context.RECEIVER_NOT_EXPORTED);
        // the home screen starts the SDK before it opens the camera
        SuperSdkManager.getInstance().attachActivity(Robolectric.buildActivity(Activity.class).setup().get());
        ActivityController<PJGLCameraActivity> controller = Robolectric.buildActivity(PJGLCameraActivity.class).setup();
        // Runs the posted main-thread work, so the preview, the panel and the VIP icon are in
        // their startup state before a test looks at them.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void previewPanelButtonsSignInAndVip() throws Exception {
        PJGLCameraActivity activity = open().get();
        // the preview opens the front camera, the beauty panel shows, the VIP icon is grey
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(BeautyEffectDialog.isDialogShowing());
        ImageView vip = activity.findViewById(R.id.iv_float_vip);
        assertEquals(R.drawable.ic_main_camera_vip_grey, shadowOf(vip.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.switchCamera).performClick();
        // The switch button moves the preview to the back camera, id 1.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        // the camera button hides and shows the buttons and the panel together
        activity.findViewById(R.id.iv_float_camera).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_float_body).getVisibility());
        assertFalse(BeautyEffectDialog.isDialogShowing());
        // A second click restores both, so the button toggles the button body and the panel as a
        // pair.
        activity.findViewById(R.id.iv_float_camera).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_float_body).getVisibility());
        assertTrue(BeautyEffectDialog.isDialogShowing());

        // help needs no sign-in; VIP and LINE ask to sign in first and send nothing
        activity.findViewById(R.id.iv_float_help).performClick();
        // Before sign-in, the VIP click opens the sign-in dialog checked below instead of
        // broadcasting.
        vip.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // The shared helper signs in through the login dialog on this activity and waits for a
        // token.
        SuperSdkManagerTest.signIn(activity);
        vip.performClick();
        activity.findViewById(R.id.iv_float_wechat).performClick();
        ShadowLooper.idleMainLooper();
        // One value per click that broadcasts: help before sign-in, then VIP and the last button
        // after sign-in, giving 2, 1, 4.
        assertEquals(List.of(2, 1, 4), actions);
        // Reports reach the backend asynchronously. All four positions must be present, in any
        // order and possibly among others.
        assertTrue(SdkTestEnv.await(() -> positions().containsAll(List.of(5, 8, 6, 7))));

        // the VIP icon follows the VIP state; a VIP change closes the screen
        VipInfo vipInfo = new VipInfo();
        // An expiry one day (86,400,000 ms) from now is what the VIP icon check below expects to
        // turn the icon coloured.
        vipInfo.setVIPExpireTime(System.currentTimeMillis() + 86_400_000L);
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setVipInfo(vipInfo);
        UserManager.INSTANCE.setVipInfo(deviceInfo);
        // The refresh event makes the activity repaint the icon from the user layer's VIP info.
        // The changed event that follows must finish the activity.
        EventBus.getDefault().post(new DeviceEvent.VipRefreshEvent());
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.ic_main_camera_vip, shadowOf(vip.getDrawable()).getCreatedFromResId());
        EventBus.getDefault().post(new DeviceEvent.VipChangedEvent());
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitClosesTheCameraAndTheScreenAndItsPanel() throws Exception {
        ActivityController<PJGLCameraActivity> controller = open();
        // Exit finishes the activity. The controller then runs the lifecycle down to destroy,
        // after which the beauty panel must no longer be showing.
        controller.get().findViewById(R.id.exitBtn).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertFalse(BeautyEffectDialog.isDialogShowing());
    }

    @Test
    public void theModelFollowsTheTiltWhileTheScreenShows() throws Exception {
        // The accelerometer is added before open(), so the activity finds it when it registers its
        // listener.
        ShadowSensorManager sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        ActivityController<PJGLCameraActivity> controller = open();
        // While the screen is resumed there is exactly one listener, and pause must remove it.
        assertEquals(1, sensors.getListeners().size());
        // tilted so that y (below -3) outweighs x: 270
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{1f, -9.8f, 0f}).build());
        // cameraModel is a private field, so it is read by reflection. The params map of the
        // FURenderer behind its beauty model holds the value last set for setTrackOrientation.
        XxModel model = ReflectionHelpers.getField(controller.get(), "cameraModel");
        // With x = 1 and y = -9.8, |y| = 9.8 outweighs |x| = 1 and y is below -3, so the
        // orientation must be 270.
        assertEquals(270, ((FURenderer) model.getBeautyModel().getFUControlListener()).params.get("setTrackOrientation"));
        controller.pause();
        assertTrue(sensors.getListeners().isEmpty());
    }

    /** The positions reported to the backend so far. */
    private List<Integer> positions() {
        // Each report's Data is a JSON string. The regex keeps the digits after "Position":, so
        // for example "Position":5 gives 5. Where there is no match, replaceAll leaves the whole
        // string, and the digit filter drops it.
        return env.server.state().reports("/api/CollectData").stream()
                .map(r -> r.params.get("Data").replaceAll(".*\"Position\":(\\d+).*", "$1"))
                .filter(p -> p.matches("\\d+")).map(Integer::valueOf).collect(Collectors.toList());
    }
}
