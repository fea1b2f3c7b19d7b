/*
 * Binds BeautyItemUiInfo entries to item_beuty rows, each with an icon and a name, and marks the
 * row at mPosition as selected. The owner calls setPosition and then notifyDataSetChanged so every
 * visible row rebinds with the new selection.
 */
package com.obnovan.libbeauty.view.beauty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.widget.CYJHRecyclerAdapter;
import com.obnovan.libxx.bean.BeautyItemUiInfo;

import java.util.List;

public class VideoEffectBeautyItemAdapter extends CYJHRecyclerAdapter {
    public VideoEffectBeautyItemAdapter(Context context) {
        super(context);
    }

    public VideoEffectBeautyItemAdapter(Context context, List list) {
        super(context, list);
    }

    public VideoEffectBeautyItemAdapter(Context context, List list, IOnItemCilick onItemClick, IOnItemLongCilick iOnItemLongCilick) {
        super(context, list, onItemClick, iOnItemLongCilick);
    }

    /**
     * Defaults to 0, so the first row shows as selected before any setPosition call.
     */
    private int mPosition;

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new MyViewHolder(view);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_beuty, parent, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The list must hold BeautyItemUiInfo entries; any other element type fails this cast.
        BeautyItemUiInfo item = (BeautyItemUiInfo) getData().get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.beautyIco.setImageResource(item.resid);
        myViewHolder.name.setText(item.nameId);
        // Both branches set the state because a recycled holder keeps the selection of the row it
        // last showed.
        if (mPosition == position) {
            myViewHolder.itemBeauty.setSelected(true);
        } else {
            myViewHolder.itemBeauty.setSelected(false);
        }
    }

    public void setPosition(int pos) {
        mPosition = pos;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup itemBeauty;
        public ImageView beautyIco;
        public TextView name;

        public MyViewHolder(View view) {
            super(view);
            itemBeauty = view.findViewById(R.id.item_beauty);
            beautyIco = view.findViewById(R.id.beauty_ico);
            name = view.findViewById(R.id.beauty_name);
        }
    }
}
