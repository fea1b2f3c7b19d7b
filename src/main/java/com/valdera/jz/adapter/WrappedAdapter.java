/*
 * An adapter that forwards every adapter callback (counts, ids, view types, creation, binding,
 * attach and recycle events) to a wrapped adapter. In its constructor it registers an observer on
 * the wrapped adapter that re-sends each change event on this adapter. Subclasses add their own
 * rows before the wrapped ones by overriding getPositionOffset, and that offset is added to every
 * relayed position. Forwarded positions are passed unchanged, so a subclass that adds rows must
 * translate positions itself before delegating.
 */
package com.valdera.jz.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class WrappedAdapter extends RecyclerView.Adapter {
    /**
     * Fixed for the wrapper's lifetime. The relay observer stays registered on it.
     */
    protected final RecyclerView.Adapter wrapped;

    public WrappedAdapter(RecyclerView.Adapter wrapped) {
        this.wrapped = wrapped;

        // Relays the wrapped adapter's change events to this adapter's own observers, with
        // positions shifted by getPositionOffset().
        this.wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver(){
            @Override
            public void onChanged() {
                // A full refresh needs no position translation.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // For example, with HeaderFooterAdapter showing a header (offset 1), a change at
                // wrapped position 4 is announced at row 5.
                notifyItemRangeChanged(positionStart + getPositionOffset(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getPositionOffset(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Relayed as notifyItemMoved, which moves one item, with both ends shifted by the
                // offset.
                notifyItemMoved(fromPosition + getPositionOffset(), toPosition + getPositionOffset());
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getPositionOffset(), itemCount);
            }
        });
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrapped;
    }

    /**
     * The number of this adapter's own rows before the wrapped adapter's first item.
     */
    protected int getPositionOffset() {
        return 0;
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        wrapped.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * The position reaches the wrapped adapter as given. HeaderFooterAdapter subtracts its header
     * row before calling this.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrapped.onBindViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        wrapped.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return wrapped.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        wrapped.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        wrapped.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        wrapped.onViewRecycled(holder);
    }

    /**
     * Observers registered here, for example by RecyclerView, stay on this adapter and get the
     * wrapped adapter's notifications through the relay, in this adapter's positions.
     */
    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Stable ids are set on this adapter; the wrapped one already has the relay observer.
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Only this adapter's own observer list changes. The relay on the wrapped adapter remains.
        super.unregisterAdapterDataObserver(observer);
    }

}
