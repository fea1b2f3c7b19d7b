/*
 * An adapter for a sub-menu list: each row shows the entry's Name and, when present, its corner
 * mark text. mPosition holds the one selected row, which is drawn through the label's selected
 * state. setPosition changes the selection and rebinds every row.
 */
package com.obnovan.libbeauty.view.menu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.bean.SDkMenuInfo;
import com.obnovan.libbeauty.widget.CYJHRecyclerAdapter;

import java.util.List;

public class SubMenuAdapter extends CYJHRecyclerAdapter {
    /**
     * -1 matches no row, so nothing is selected until setPosition is called.
     */
    private int mPosition = -1;
    public SubMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new MyViewHolder(view);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List list) {
        SDkMenuInfo sdkMenuInfo = (SDkMenuInfo) getData().get(position);
        final MyViewHolder myHolder = (MyViewHolder)holder;
        myHolder.tv_item.setText(sdkMenuInfo.Name);
        // Set on every bind so a recycled view drops an old selection; for example, with mPosition
        // 2 only row 2 is selected.
        myHolder.tv_item.setSelected(mPosition == position);
        myHolder.tv_corner_mark.setText(sdkMenuInfo.CornerMark);
        // INVISIBLE rather than GONE keeps the mark's space, so rows lay out the same whether or
        // not they have a mark.
        myHolder.tv_corner_mark.setVisibility(TextUtils.isEmpty(sdkMenuInfo.CornerMark) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_sub_menu, parent, false);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_item,tv_corner_mark;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_corner_mark = itemView.findViewById(R.id.test_meun_tv);
            tv_item = itemView.findViewById(R.id.item_menu_tv);
        }
    }

    /**
     * notifyDataSetChanged rebinds all rows, so both the old and the new selected row redraw. The
     * position is not range-checked.
     */
    public void setPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }
}
