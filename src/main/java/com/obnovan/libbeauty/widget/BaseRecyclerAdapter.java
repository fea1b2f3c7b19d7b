/*
 * Adapts a list to a RecyclerView using one item layout for every row. Subclasses bind one item to
 * a holder whose child views are looked up once and then cached.
 */
package com.obnovan.libbeauty.widget;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * List adapter over one item layout; subclasses bind one item to its holder.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder> {
    private final List<T> mData;
    private final int mLayoutRes;

    public BaseRecyclerAdapter(List<T> data, int layoutRes) {
        mData = data;
        mLayoutRes = layoutRes;
    }

    protected abstract void bindViewHolder(BaseViewHolder viewHolder, T data);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself, while the parent
        // still supplies layout params.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindViewHolder(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with null data.
        return mData == null ? 0 : mData.size();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public View getViewById(int id) {
            // Views are cached by id in a SparseArray. An id not found in the row stores null and
            // is searched again on the next call.
            View view = mViews.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            return view;
        }
    }
}
