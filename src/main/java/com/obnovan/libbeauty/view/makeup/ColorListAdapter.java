/*
 * Binds a list of color arrays to ColorfulCircleView rows inflated from rl_item_collorful_circle.
 * onCreateView inflates the row, createViewHolder wraps it in MyViewHolder, which caches the
 * circle view, and onMyBindViewHolder turns the double[] at a position into up to four ARGB colors
 * plus a fill mode. The values are RGBA groups in 0..1, and a later group whose alpha is exactly 1
 * raises the mode from SINGLE up to QUADRUPLE.
 */
package com.obnovan.libbeauty.view.makeup;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.widget.CYJHRecyclerAdapter;
import com.obnovan.libbeauty.widget.colorfulcircle.CircleFilledColor;
import com.obnovan.libbeauty.widget.colorfulcircle.ColorfulCircleView;

import java.util.List;

public class ColorListAdapter extends CYJHRecyclerAdapter {


    /**
     * Looks up the circle view once per row, so binding does not search the view tree again.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {

        public ColorfulCircleView colorfulCircleView;

        public MyViewHolder(View view) {
            super(view);
            colorfulCircleView = view.findViewById(R.id.v_colorful);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new MyViewHolder(view);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToParent is false because the RecyclerView
        // attaches rows itself.
        return LayoutInflater.from(mContext).inflate(R.layout.rl_item_collorful_circle, parent, false);

    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The list is raw, so each element is cast; anything other than a double[] throws
        // ClassCastException here.
        double[] data = (double[]) getData().get(position);

        MyViewHolder viewHolder = (MyViewHolder) holder;

        CircleFilledColor filledColor = viewHolder.colorfulCircleView.getCircleFillColor();
        int color;
        CircleFilledColor.FillMode fillMode = CircleFilledColor.FillMode.SINGLE;
        // A length of 10 gives 2 groups and the last two values are ignored. A length under 4
        // skips the loop, so only the SINGLE mode is applied.
        int length=data.length/4;
        for (int index = 0; index < length; index++) {
            int index4=index*4;
            // Alpha is the fourth value of a group; each component is multiplied by 255 and
            // truncated, so 0.5 becomes 127.
            color = Color.argb((int) (data[3 + index4]*255), (int) (data[index4]*255), (int) (data[1 + index4]*255), (int) (data[2 + index4]*255));
            if (index == 0) {
                filledColor.setFillColor1(color);
                fillMode = CircleFilledColor.FillMode.SINGLE;
            } else if (index == 1) {
                filledColor.setFillColor2(color);
                if (data[7] == 1) {
                    fillMode = CircleFilledColor.FillMode.DOUBLE;
                }
            } else if (index == 2) {
                filledColor.setFillColor3(color);
                if (data[7] == 1) {
                    fillMode = CircleFilledColor.FillMode.DOUBLE;
                }
                if (data[11] == 1) {
                    fillMode = CircleFilledColor.FillMode.TRIPLE;
                }
            } else if (index == 3) {
                filledColor.setFillColor4(color);
                if (data[7] == 1) {
                    fillMode = CircleFilledColor.FillMode.DOUBLE;
                }
                // This runs after the data[7] check, so when both alphas are 1 TRIPLE overrides
                // DOUBLE.
                if (data[11] == 1) {
                    fillMode = CircleFilledColor.FillMode.TRIPLE;
                }
                if (data[15] == 1) {
                    fillMode = CircleFilledColor.FillMode.QUADRUPLE;
                }
            }
        }
        filledColor.setFillMode(fillMode);
        viewHolder.colorfulCircleView.setCircleFillColor(filledColor);

    }

    public ColorListAdapter(Context context) {
        super(context);
    }

    /**
     * data must hold double[] elements for the cast in onMyBindViewHolder.
     */
    public ColorListAdapter(Context context, List data) {
        super(context, data);
    }

    public ColorListAdapter(Context context, List data, IOnItemCilick itemCilickListener, IOnItemLongCilick itemLongCilickListener) {
        super(context, data, itemCilickListener, itemLongCilickListener);
    }

}
