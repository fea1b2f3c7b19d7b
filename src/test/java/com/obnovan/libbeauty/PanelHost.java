package com.obnovan.libbeauty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.faceunity.FURenderer;
import com.obnovan.libbeauty.model.RxjavaHelp;
import com.obnovan.libbeauty.model.VideoEffectBeautyModel;
import com.obnovan.libxx.BeautyModel;
import com.obnovan.libxx.cfg.FileCfg;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * Test host of the beauty panels: an activity, the effect model over a BeautyModel whose renderer
 * keeps the values it gets, and the click codes.
 */
public class PanelHost {
    public final Activity activity;
    public final BeautyModel beautyModel;
    public final FURenderer renderer;
    public final VideoEffectBeautyModel effect;
    public final List<Integer> clicks = new ArrayList<>();

    public PanelHost() {
        // the panels' pool work runs in line; main-thread steps run when the looper idles
        RxjavaHelp.subscribeOnSchedule = Schedulers.trampoline();
        // saved settings live in one folder per process: start without them
        FileUtils.delete((String) ReflectionHelpers.getStaticField(FileCfg.class, "FILE_DIR"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        beautyModel = new BeautyModel(activity, false);
        renderer = (FURenderer) beautyModel.getFUControlListener();
        effect = new VideoEffectBeautyModel(activity, beautyModel);
    }

    public <T extends View> T inflate(int layout) {
        View view = LayoutInflater.from(activity).inflate(layout, null);
        activity.setContentView(view);
        idle();
        return (T) view;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void clickItem(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    public static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
        idle();
    }
}
