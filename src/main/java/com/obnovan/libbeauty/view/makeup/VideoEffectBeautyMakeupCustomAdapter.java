/*
 * Shows a row of makeup categories, each MakeUpUiInfo rendered as an icon and a name in an
 * item_beuty layout. onCreateView inflates each row and MyViewHolder looks up the icon and name
 * views once. onMyBindViewHolder fills them from the typed data list, and no selection state is
 * kept.
 */
package com.obnovan.libbeauty.view.makeup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.widget.CYJHRecyclerAdapter;
import com.obnovan.libxx.bean.MakeUpUiInfo;

import java.util.List;

public class VideoEffectBeautyMakeupCustomAdapter extends CYJHRecyclerAdapter<MakeUpUiInfo> {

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
        return LayoutInflater.from(mContext).inflate(R.layout.item_beuty, parent, false);

    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The adapter is typed with MakeUpUiInfo, so no cast is needed; resId must be a drawable
        // resource id.
        MakeUpUiInfo info = getData().get(position);

        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.beautyIco.setImageResource(info.resId);
        viewHolder.name.setText(info.name);

    }

    public VideoEffectBeautyMakeupCustomAdapter(Context context) {
        super(context);
    }

    /**
     * The list is raw-typed, so elements must be MakeUpUiInfo, or the bind fails with
     * ClassCastException.
     */
    public VideoEffectBeautyMakeupCustomAdapter(Context context, List data) {
        super(context, data);
    }

    public VideoEffectBeautyMakeupCustomAdapter(Context context, List data, IOnItemCilick itemCilickListener, IOnItemLongCilick itemLongCilickListener) {
        super(context, data, itemCilickListener, itemLongCilickListener);
    }
}
