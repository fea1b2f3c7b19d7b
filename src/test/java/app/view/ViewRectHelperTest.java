/*
 * Checks that ViewRectHelper.getRelativeRect gives a descendant's bounds in its ancestor's
 * coordinates, and throws for a view outside that ancestor.
 */
package app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ViewRectHelperTest {

    /**
     * Layout params for a size by size square placed at the given left and top margins inside a
     * FrameLayout.
     */
    private static FrameLayout.LayoutParams at(int left, int top, int size) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.leftMargin = left;
        params.topMargin = top;
        return params;
    }

    @Test
    public void rectOfANestedViewRelativeToItsAncestor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        FrameLayout box = new FrameLayout(activity);
        View child = new View(activity);
        box.addView(child, at(5, 6, 30));
        root.addView(box, at(10, 20, 100));
        activity.setContentView(root);
        // Runs the pending layout pass so the views have real positions before they are measured.
        ShadowLooper.idleMainLooper();

        // Worked: box sits at (10, 20) and child at (5, 6) inside it, so left 15, top 26, and with
        // size 30, right 45 and bottom 56.
        assertEquals(new Rect(15, 26, 45, 56), ViewRectHelper.getRelativeRect(root, child));
        // A new view that was never added under root.
        assertThrows(IllegalArgumentException.class, () -> ViewRectHelper.getRelativeRect(root, new View(activity)));
    }
}
