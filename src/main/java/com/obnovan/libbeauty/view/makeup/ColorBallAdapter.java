/*
 * Shows each double[] entry as a ColorfulCircleView swatch. The array holds groups of four values
 * in 0..1, ordered red, green, blue, alpha. Up to four groups fill the circle's four colors, and a
 * group from the second on whose alpha is exactly 1 decides how many colors the fill mode uses.
 */
package com.obnovan.libbeauty.view.makeup;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.widget.BaseRecyclerAdapter;
import com.obnovan.libbeauty.widget.colorfulcircle.CircleFilledColor;
import com.obnovan.libbeauty.widget.colorfulcircle.ColorfulCircleView;

import java.util.List;

public class ColorBallAdapter extends BaseRecyclerAdapter<double[]> {

    /**
     * Every list element must be a double[]; values that do not complete a group of four are
     * dropped by the integer division in bindViewHolder.
     */
    ColorBallAdapter(@NonNull List<double[]> data) {
        super(data, R.layout.rl_item_collorful_circle);
    }

    @Override
    protected void bindViewHolder(BaseViewHolder viewHolder, double[] data) {
        ColorfulCircleView colorfulCircleView = (ColorfulCircleView) viewHolder.getViewById(R.id.v_colorful);
        CircleFilledColor filledColor = colorfulCircleView.getCircleFillColor();
        int color;
        CircleFilledColor.FillMode fillMode = CircleFilledColor.FillMode.SINGLE;
        // Groups past the fourth are converted, but no branch stores them.
        int length = data.length / 4;
        for (int index = 0; index < length; index++) {
            int index4 = index * 4;
            // Each component is multiplied by 255 and truncated, so 0.5 becomes 127 and 1.0
            // becomes 255; the fourth value of a group is the alpha.
            color = Color.argb((int) (data[3 + index4]*255), (int) (data[index4]*255), (int) (data[1 + index4]*255), (int) (data[2 + index4]*255));
            if (index == 0) {
                filledColor.setFillColor1(color);
                fillMode = CircleFilledColor.FillMode.SINGLE;
            } else if (index == 1) {
                filledColor.setFillColor2(color);
                // The mode rises only when a later group's alpha is exactly 1: with an array of
                // length 8 and data[7] of 1.0 the fill is DOUBLE, while 0.99 leaves it SINGLE.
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
                if (data[11] == 1) {
                    fillMode = CircleFilledColor.FillMode.TRIPLE;
                }
                // The checks run in ascending order, so the highest group with alpha 1 wins;
                // data[7]=1, data[11]=0.5 and data[15]=1 give QUADRUPLE.
                if (data[15] == 1) {
                    fillMode = CircleFilledColor.FillMode.QUADRUPLE;
                }
            }
        }
        filledColor.setFillMode(fillMode);
        // The fill object read from the view is edited in place and handed back through
        // setCircleFillColor.
        colorfulCircleView.setCircleFillColor(filledColor);
    }
}
