/*
 * Wraps another adapter and adds at most one header row at position 0 and one footer row at the
 * last position. While a header exists, every wrapped position is shifted by one.
 * getPositionOffset reports that shift so WrappedAdapter's relayed change events land on the right
 * rows. Header and footer span the full width: a grid layout manager gets a span lookup when the
 * adapter is attached, and a staggered grid gets full-span layout params when the holder is
 * created. Adding or removing either view triggers a full refresh through the wrapped adapter.
 */
package com.valdera.jz.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class HeaderFooterAdapter extends WrappedAdapter {

    /**
     * getItemViewType returns these for the extra rows and onCreateViewHolder checks for them, so
     * wrapped view types must not be -1 or -2.
     */
    public static final int TYPE_HEADER = -1;
    public static final int TYPE_FOOTER = -2;

    private View header;
    private View footer;

    /**
     * Saved on attach and read in onCreateViewHolder to decide on staggered-grid layout params.
     */
    private RecyclerView.LayoutManager layoutManager;

    public HeaderFooterAdapter(@NonNull RecyclerView.Adapter wrapped) {
        super(wrapped);
    }

    private boolean hasFooter() {
        return footer != null;
    }

    private boolean hasHeader() {
        return header != null;
    }

    @Override
    protected int getPositionOffset() {
        return hasHeader() ? 1 : 0;
    }

    private void applySpanSizeLookup(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){
                @Override
                public int getSpanSize(int position) {
                    // With a header, a footer and 10 wrapped items there are 12 rows. In a 3-span
                    // grid, positions 0 and 11 take 3 spans and all others take 1.
                    boolean header = position == 0 && hasHeader();
                    boolean footer = position == getItemCount() - 1 && hasFooter();
                    if (!footer && !header) return 1;
                    return gridLayoutManager.getSpanCount();
                }
            });
        }
    }

    /**
     * For example, 10 wrapped items with only a header gives 11, and with neither view gives 10.
     */
    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        count += hasHeader() ? 1 : 0;
        count += hasFooter() ? 1 : 0;
        return count;
    }

    /**
     * The header and footer are checked first. Then, for example, position 3 with a header maps to
     * wrapped position 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (hasHeader() && position == 0) {
            return TYPE_HEADER;
        }
        if (hasFooter() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        if (hasHeader()) {
            position -= 1;
        }
        return super.getItemViewType(position);
    }

    /**
     * Announced through the wrapped adapter, whose changes are relayed to the registered observers.
     */
    public void removeFooter() {
        this.footer = null;
        getWrappedAdapter().notifyDataSetChanged();
    }

    public void removeHeader() {
        this.header = null;
        getWrappedAdapter().notifyDataSetChanged();
    }

    public void addFooter(View view) {
        this.footer = view;
        getWrappedAdapter().notifyDataSetChanged();
    }

    /**
     * Replaces any earlier header view. The refresh makes the one-row offset take effect for all
     * rows.
     */
    public void addHeader(View view) {
        this.header = view;
        getWrappedAdapter().notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // If no layout manager is set yet, null is stored and neither the grid nor the staggered
        // full-span handling applies.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        this.layoutManager = layoutManager;
        applySpanSizeLookup(layoutManager);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows hold fixed views, so nothing is bound. Wrapped rows get the
        // header shift removed.
        if (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER) return;
        if (hasHeader()) position -= 1;
        super.onBindViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // The same header or footer View is reused as the holder's item view.
        if (viewType == TYPE_HEADER) {
            view = header;
        } else if (viewType == TYPE_FOOTER) {
            view = footer;
        }
        if (view != null) {
            // Keeps any existing width and height, or defaults to match-parent by wrap-content,
            // and marks the view as spanning all columns.
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                StaggeredGridLayoutManager.LayoutParams lp;
                if (layoutParams != null) {
                    lp = new StaggeredGridLayoutManager.LayoutParams(layoutParams.width, layoutParams.height);
                } else {
                    lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                lp.setFullSpan(true);
                view.setLayoutParams(lp);
            }
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(view){};
        }
        return super.onCreateViewHolder(parent, viewType);
    }
}
