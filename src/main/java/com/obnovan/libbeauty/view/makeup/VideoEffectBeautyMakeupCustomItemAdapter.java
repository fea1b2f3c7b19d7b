/*
 * Displays the MakeupItem options of one makeup category, with the row at mPosition shown as
 * selected. Binding sets the drawable icon, a name taken from a string resource and the selected
 * state of the row container. setPosition only stores the index, so callers refresh the list to
 * move the highlight.
 */
package com.obnovan.libbeauty.view.makeup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.faceunity.entity.MakeupItem;
import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.widget.CYJHRecyclerAdapter;

import java.util.List;

public class VideoEffectBeautyMakeupCustomItemAdapter extends CYJHRecyclerAdapter<MakeupItem> {

    /**
     * Selected row index, 0 by default.
     */
    private int mPosition;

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

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new MyViewHolder(view);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_beuty_makeup_item, parent, false);

    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        MakeupItem info = getData().get(position);

        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.beautyIco.setImageDrawable(info.getIconDrawable());
        // A positive name id is resolved as a string resource; otherwise the id itself is shown as
        // text, so 0 appears as "0".
        viewHolder.name.setText(info.getNameId()>0?mContext.getString(info.getNameId()):""+info.getNameId());
        // Set in both branches, because recycled rows keep their previous selected state.
        if (mPosition == position) {
            viewHolder.itemBeauty.setSelected(true);
        } else {
            viewHolder.itemBeauty.setSelected(false);
        }
        // Resource 0 removes any background from the icon on every bind.
        viewHolder.beautyIco.setBackgroundResource(0);
    }

    public VideoEffectBeautyMakeupCustomItemAdapter(Context context) {
        super(context);
    }

    public VideoEffectBeautyMakeupCustomItemAdapter(Context context, List data) {
        super(context, data);
    }

    public VideoEffectBeautyMakeupCustomItemAdapter(Context context, List data, IOnItemCilick itemCilickListener, IOnItemLongCilick itemLongCilickListener) {
        super(context, data, itemCilickListener, itemLongCilickListener);
    }

    /**
     * No notify here; the caller must refresh the list for the highlight to move.
     */
    public void setPosition(int position) {
        mPosition = position;
    }
}
