package app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 两个View的相对位置区域
 */
public class ViewRectHelper {

    private static final String NO_SAVE_STATE_FRAME_LAYOUT = "NoSaveStateFrameLayout";

    public static Rect getRelativeRect(View numberField, View pad) {
        // 第一步校验各参数
        if (pad == null || numberField == null) {
            throw new IllegalArgumentException("parent and child can not be null .");
        }

        Activity activity;
        View parent = null;
        Context context = pad.getContext();
        if (context instanceof Activity) {
            activity = (Activity) context;
            parent = activity.getWindow().getDecorView();
        }

        Rect relative = new Rect();
        android.graphics.Rect tmp = new android.graphics.Rect();
        if (pad == numberField) {
            pad.getHitRect(relative);
            return relative;
        } else {
            View view = pad;
            while (view != parent && view != numberField) {
                view.getHitRect(tmp);

                if (!NO_SAVE_STATE_FRAME_LAYOUT.equals(view.getClass().getSimpleName())) {
                    relative.left += tmp.left;
                    relative.top += tmp.top;
                }

                // 沿着父视图向上报告
                view = (View) view.getParent();

                // 错误判断，view不在父视图中，父视图为null
                if (view == null) {
                    throw new IllegalArgumentException("the view is not showing in the window!");
                }

                if (view.getParent() != null && view.getParent() instanceof ViewPager) {
                    ViewPager viewPager = (ViewPager) view.getParent();
                    view = viewPager;
                }
            }

        }

        // 最后记录child的矩形
        relative.right = relative.left + pad.getMeasuredWidth();
        relative.bottom = relative.top + pad.getMeasuredHeight();

        return relative;
    }

}
