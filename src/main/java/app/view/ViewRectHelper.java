/*
 * Computes a child view's rectangle relative to an ancestor. It walks up the parent chain from the
 * child and sums each view's hit-rectangle offset within its parent, stopping at the ancestor or
 * at the activity's decor view. Width and height come from the child's measured size, so the child
 * must already be measured.
 */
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

    public static Rect getRelativeRect(View ancestor, View child) {
        // 第一步校验各参数
        if (child == null || ancestor == null) {
            throw new IllegalArgumentException("parent and child can not be null .");
        }

        Activity activity;
        View parent = null;
        Context context = child.getContext();
        if (context instanceof Activity) {
            activity = (Activity) context;
            parent = activity.getWindow().getDecorView();
        }

        Rect relative = new Rect();
        Rect tmp = new Rect();
        if (child == ancestor) {
            child.getHitRect(relative);
            return relative;
        } else {
            View view = child;
            while (view != parent && view != ancestor) {
                view.getHitRect(tmp);

                // Views of this layout class add no offset.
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

                // When the next view is a page directly inside a ViewPager, the walk jumps to the
                // pager, so the page's own offset is never added.
                if (view.getParent() != null && view.getParent() instanceof ViewPager) {
                    view = (ViewPager) view.getParent();
                }
            }

        }

        // 最后记录child的矩形
        relative.right = relative.left + child.getMeasuredWidth();
        // Example: a child at top 10 in a container at top 20 below the ancestor, with height 50,
        // gives top 30 and bottom 80.
        relative.bottom = relative.top + child.getMeasuredHeight();

        return relative;
    }

}
