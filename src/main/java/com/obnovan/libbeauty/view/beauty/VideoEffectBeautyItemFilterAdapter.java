/*
 * Binds Filter entries to item_beuty_filter rows, showing each filter's icon and name and marking
 * the row at mPosition. A selected row gets a selected name and a visible beautySelect view, and
 * every other row has both cleared. The owner sets the position and then calls
 * notifyDataSetChanged to redraw.
 */
package com.obnovan.libbeauty.view.beauty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.faceunity.entity.Filter;
import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.widget.CYJHRecyclerAdapter;

import java.util.List;

public class VideoEffectBeautyItemFilterAdapter extends CYJHRecyclerAdapter {
    public VideoEffectBeautyItemFilterAdapter(Context context) {
        super(context);
    }

    public VideoEffectBeautyItemFilterAdapter(Context context, List list) {
        super(context, list);
    }

    public VideoEffectBeautyItemFilterAdapter(Context context, List list, IOnItemCilick onItemClick, IOnItemLongCilick iOnItemLongCilick) {
        super(context, list, onItemClick, iOnItemLongCilick);
    }

    /**
     * Defaults to 0, so the first filter shows as selected until setPosition is called.
     */
    private int mPosition;

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new MyViewHolder(view);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_beuty_filter, parent, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Elements must be Filter objects, as the filter view helper's setData supplies.
        Filter filter = (Filter) getData().get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.beautyIco.setImageResource(filter.getIconId());
        myViewHolder.beautyName.setText(filter.getNameId());
        // Both branches set name and marker state so a recycled holder does not keep another row's
        // selection.
        if (mPosition == position) {
            myViewHolder.beautyName.setSelected(true);
            myViewHolder.beautySelect.setVisibility(View.VISIBLE);

        } else {
            myViewHolder.beautyName.setSelected(false);
            myViewHolder.beautySelect.setVisibility(View.GONE);
        }
    }

    public void setPosition(int pos) {
        mPosition = pos;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView beautyIco, beautySelect;
        public TextView beautyName;

        public MyViewHolder(View view) {
            super(view);
            beautyIco = view.findViewById(R.id.beauty_ico);
            beautyName = view.findViewById(R.id.beauty_name);
            beautySelect = view.findViewById(R.id.beauty_select);
        }
    }
}
