/*
 * Shows XBeautyInfo items as rows with a round icon, a name and a selection mark, and keeps one
 * selected row by position. The owner moves the selection with setPosition, which rebinds every
 * row, and each bind compares its row position with mPosition to show or hide the mark.
 */
package com.obnovan.libbeauty.view.quick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.tool.image.GlideManager;
import com.obnovan.libbeauty.widget.CYJHRecyclerAdapter;
import com.obnovan.libxx.bean.XBeautyInfo;

import java.util.List;

public class QuickSetAdapter extends CYJHRecyclerAdapter{

    public QuickSetAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_beauty_quickset, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new MyViewHolder(view);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List datas) {
        // Rows are read from getData() by position, so the list given to the adapter must hold
        // only XBeautyInfo objects, or this cast throws.
        XBeautyInfo info = (XBeautyInfo) getData().get(position);
        MyViewHolder myHolder = (MyViewHolder) holder;
        GlideManager.glideCircle(mContext, myHolder.beautyIco, info.ImageUrl, com.obnovan.libxx.R.drawable.icon_beauty_null);
        // Only the row whose position equals mPosition shows the mark, and the others use GONE
        // rather than INVISIBLE, so the mark takes no space on them.
        if (mPosition == position){
            myHolder.beautySelect.setVisibility(View.VISIBLE);
        }else {
            myHolder.beautySelect.setVisibility(View.GONE);
        }
        myHolder.beautyTv.setText(info.Name);
    }

    /**
     * Starts at 0, so the first row shows as selected before any tap.
     */
    private int mPosition;

    public int getmPosition() {
        return mPosition;
    }

    public void setPosition(int position){
        this.mPosition = position;
        // A full refresh is used because both the old and the new selected row must rebind; for
        // example, moving from 2 to 3 changes the mark on both rows.
        notifyDataSetChanged();
    }

    /**
     * Holds the three child views found once per inflated row, so binding does not search the
     * layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView beautyIco;
        public ImageView beautySelect;
        public TextView beautyTv;
        public MyViewHolder(View itemView) {
            super(itemView);
            beautyIco = itemView.findViewById(R.id.beauty_ico);
            beautySelect = itemView.findViewById(R.id.beauty_select);
            beautyTv = itemView.findViewById(R.id.beauty_tv);
        }
    }

}
