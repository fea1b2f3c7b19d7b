/*
 * Lists hair-style Effect entries as icons and marks one selected row. setPosition stores the
 * selected index, and onMyBindViewHolder compares each bound position with it to show or hide the
 * beauty_select view. Callers refresh the list themselves after setPosition.
 */
package com.obnovan.libbeauty.view.makeup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.faceunity.entity.Effect;
import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.widget.CYJHRecyclerAdapter;

import java.util.List;

public class VideoEffectBeautyHairdresAdapter extends CYJHRecyclerAdapter {

    /**
     * Selected row; it starts at 0, so the first row is marked until setPosition is called.
     */
    private int mPosition;

    class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView beautyIco;
        public ImageView beautySelect;

        public MyViewHolder(View view) {
            super(view);
            beautyIco = view.findViewById(R.id.beauty_ico);
            beautySelect = view.findViewById(R.id.beauty_select);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new MyViewHolder(view);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_beuty_hairdres, parent, false);

    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The list is raw, so elements must be Effect, and getIconId must return a drawable
        // resource id.
        Effect info = (Effect) getData().get(position);

        MyViewHolder viewHolder = (MyViewHolder) holder;

        viewHolder.beautyIco.setImageResource(info.getIconId());
        // Both branches set visibility, because a recycled row may still show the marker from an
        // earlier position.
        if (mPosition == position) {
            viewHolder.beautySelect.setVisibility(View.VISIBLE);
        } else {
            viewHolder.beautySelect.setVisibility(View.GONE);
        }
    }

    public VideoEffectBeautyHairdresAdapter(Context context) {
        super(context);
    }

    public VideoEffectBeautyHairdresAdapter(Context context, List data) {
        super(context, data);
    }

    public VideoEffectBeautyHairdresAdapter(Context context, List data, IOnItemCilick itemCilickListener, IOnItemLongCilick itemLongCilickListener) {
        super(context, data, itemCilickListener, itemLongCilickListener);
    }

    /**
     * Only stores the index; nothing is redrawn until notifyDataSetChanged or a similar call.
     */
    public void setPosition(int position) {
        mPosition = position;
    }
}
