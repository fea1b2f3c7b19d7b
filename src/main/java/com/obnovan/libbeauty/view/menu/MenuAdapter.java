/*
 * An adapter for the top menu: it inflates item_beauty_menu rows and binds each one from its
 * entry's Type. The Type is mapped to a MenuEnum, which picks a string resource for the label and
 * a drawable for the icon above it. The makeup entry is the only one that also shows the badge
 * image. getData and mContext come from CYJHRecyclerAdapter.
 */
package com.obnovan.libbeauty.view.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.bean.SDkMenuInfo;
import com.obnovan.libbeauty.entity.MenuEnum;
import com.obnovan.libbeauty.widget.CYJHRecyclerAdapter;

import java.util.List;

public class MenuAdapter extends CYJHRecyclerAdapter {

    public MenuAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new MyViewHolder(view);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List list) {
        // Only Type is read from the entry. The label comes from string resources, so the entry's
        // own name is not shown in this menu.
        MenuEnum menuEnum = MenuEnum.mapIntToValue(((SDkMenuInfo) getData().get(position)).Type);
        final MyViewHolder myHolder = (MyViewHolder)holder;
        // Holders are recycled, so text, badge and icon are cleared first. Without this, a row
        // reusing a makeup holder would keep its badge, and a type with no case below would show
        // the previous row's label and icon. Such unmatched types end up blank.
        myHolder.tv_item.setText("");
        myHolder.iv_badge.setVisibility(View.GONE);
        myHolder.tv_item.setCompoundDrawables(null, null, null, null);
        switch (menuEnum) {
            case E_BEAUTY:
                myHolder.tv_item.setText(R.string.set_beauty);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_live_beauty);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // The drawable goes in the top slot of the TextView, so the icon sits above the
                // label.
                myHolder.tv_item.setCompoundDrawables(null, drawable, null, null);
                break;
            case E_BEAUTY_MAKEUP:
                // Only the makeup entry shows iv_badge. The others keep the GONE set in the reset.
                myHolder.iv_badge.setVisibility(View.VISIBLE);
                myHolder.tv_item.setText(R.string.text_float_live_face);
                drawable = mContext.getResources().getDrawable(R.drawable.icon_live_face);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                myHolder.tv_item.setCompoundDrawables(null, drawable, null, null);
                break;
            case E_TOOL:
                myHolder.tv_item.setText(R.string.text_live_prop);
                drawable = mContext.getResources().getDrawable(R.drawable.icon_live_one_tags);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                myHolder.tv_item.setCompoundDrawables(null, drawable, null, null);
                break;
            case E_BEAUTY_QUICKSET:
                myHolder.tv_item.setText(R.string.text_live_one_beauty);
                drawable = mContext.getResources().getDrawable(R.drawable.icon_live_one_beauty);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                myHolder.tv_item.setCompoundDrawables(null, drawable, null, null);
                break;
        }
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_beauty_menu, parent, false);
    }


    /**
     * Caches the label and badge views once per inflated row so binding does not search the view
     * tree again. The badge is found by the iv_test id.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_item;
        public ImageView iv_badge;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_badge = itemView.findViewById(R.id.iv_test);
            tv_item = itemView.findViewById(R.id.tv_item);
        }
    }
}
