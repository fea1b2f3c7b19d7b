/*
 * Adapts a list to a RecyclerView whose subclasses create the row view and holder and bind the
 * data. On each bind this base class attaches click and optional long-click listeners that report
 * the holder's current position. setData swaps in a new list and redraws every row.
 */
package com.obnovan.libbeauty.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * List adapter: subclasses make the item view, its holder and bind it; item clicks go to the
 * listener with the clicked position.
 */
public abstract class CYJHRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected List<T> mData;
    private IOnItemCilick mOnItemClick;
    private IOnItemLongCilick mOnItemLongClick;

    public CYJHRecyclerAdapter(Context context) {
        this(context, null);
    }

    public CYJHRecyclerAdapter(Context context, List<T> data) {
        this(context, data, null, null);
    }

    /**
     * Any argument may be null. A null list shows no rows, and a null listener ignores clicks.
     */
    public CYJHRecyclerAdapter(Context context, List<T> data, IOnItemCilick onItemClick, IOnItemLongCilick onItemLongClick) {
        mContext = context;
        mData = data;
        mOnItemClick = onItemClick;
        mOnItemLongClick = onItemLongClick;
    }

    public abstract View onCreateView(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder createViewHolder(View view, int viewType);

    public abstract void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads);

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        mData = data;
        // Replaces the reference without copying the list, then rebinds every row.
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged(List<T> data) {
        setData(data);
    }

    public void setOnItemClick(IOnItemCilick onItemClick) {
        mOnItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = onCreateView(parent, viewType);
        return createViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Routes plain binds through the payload variant with an empty list, so subclasses handle
        // one path.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        onMyBindViewHolder(holder, position, payloads);
        // A new listener is set on every bind and replaces the one from the row's previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not at bind time, so rows that
                // moved report their new index. Rows being removed report NO_POSITION and are
                // ignored.
                if (mOnItemClick != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mOnItemClick.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        // The long-click listener is attached only if one was given in the constructor, because no
        // setter exists for it.
        if (mOnItemLongClick != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return mOnItemLongClick.onItemLongClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    public interface IOnItemCilick<T> {
        void onItemClick(View v, int position);
    }

    public interface IOnItemLongCilick {
        boolean onItemLongClick(View v, int position);
    }
}
