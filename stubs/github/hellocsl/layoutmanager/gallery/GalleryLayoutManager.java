// Stand-in for the gallery layout manager (github.hellocsl:GalleryLayoutManager, not on Maven Central), on LinearLayoutManager.
package github.hellocsl.layoutmanager.gallery;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-row list whose items can each stand in the middle: the first and last get an edge gap of
 * half the free width, a settled row is brought to the item nearest the middle, and that item is
 * reported as selected.
 */
public class GalleryLayoutManager extends LinearLayoutManager {

    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }

    private RecyclerView mRecyclerView;
    private ItemTransformer mItemTransformer;
    private OnItemSelectedListener mOnItemSelectedListener;
    private boolean mScrolling;
    private boolean mSnapping;

    public GalleryLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    /**
     * A null recyclerView fails here with a NullPointerException from setLayoutManager in this
     * stub, unlike the library, which checks for null first and throws IllegalArgumentException.
     * The stub also centres the row with its own item decoration and settle scroll, where the
     * library attaches a LinearSnapHelper.
     */
    public void attach(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setLayoutManager(this);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int size = getOrientation() == HORIZONTAL ? itemSize(view.getLayoutParams().width, view.getMeasuredWidth()) : itemSize(view.getLayoutParams().height, view.getMeasuredHeight());
                int gap = Math.max(0, ((getOrientation() == HORIZONTAL ? parent.getWidth() : parent.getHeight()) - size) / 2);
                int start = position == 0 ? gap : 0;
                int end = position == state.getItemCount() - 1 ? gap : 0;
                if (getOrientation() == HORIZONTAL) {
                    outRect.set(start, 0, end, 0);
                } else {
                    outRect.set(0, start, 0, end);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    mScrolling = true;
                } else if (mScrolling) {
                    mScrolling = false;
                    settle();
                }
            }
        });
    }

    /** Centres the item nearest the middle (once), then reports it. */
    private void settle() {
        View center = findCenterView();
        if (center == null) {
            return;
        }
        int distance = childCenter(center) - parentCenter();
        if (distance != 0 && !mSnapping) {
            mSnapping = true;
            mScrolling = true;
            if (getOrientation() == HORIZONTAL) {
                mRecyclerView.smoothScrollBy(distance, 0);
            } else {
                mRecyclerView.smoothScrollBy(0, distance);
            }
            return;
        }
        mSnapping = false;
        select(center, getPosition(center));
    }

    private static int itemSize(int layoutSize, int measured) {
        return layoutSize > 0 ? layoutSize : measured;
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        mItemTransformer = itemTransformer;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    private int parentCenter() {
        return getOrientation() == HORIZONTAL
                ? getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
                : getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
    }

    private int childCenter(View child) {
        return getOrientation() == HORIZONTAL
                ? child.getLeft() + child.getWidth() / 2
                : child.getTop() + child.getHeight() / 2;
    }

    private View findCenterView() {
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(childCenter(child) - parentCenter());
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }

    private void select(View item, int position) {
        if (mOnItemSelectedListener != null && position != RecyclerView.NO_POSITION) {
            mOnItemSelectedListener.onItemSelected(mRecyclerView, item, position);
        }
    }

    private void transformChildren() {
        if (mItemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = getOrientation() == HORIZONTAL ? child.getWidth() : child.getHeight();
            float fraction = size == 0 ? 0 : (childCenter(child) - parentCenter()) / (float) size;
            mItemTransformer.transformItem(this, child, Math.max(-1f, Math.min(1f, fraction)));
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        transformChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        transformChildren();
        return scrolled;
    }

    /** The row moves only by scrolling: a focused item does not pull it. */
    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        return false;
    }

    /** Brings the item to the middle; it is reported as selected once the row settles. */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        View item = findViewByPosition(position);
        if (item != null && childCenter(item) == parentCenter()) {
            select(item, position);
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                return getOrientation() == HORIZONTAL ? parentCenter() - childCenter(view) : 0;
            }

            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                return getOrientation() == HORIZONTAL ? 0 : parentCenter() - childCenter(view);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 50f / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        mScrolling = true;
        startSmoothScroll(scroller);
    }
}
