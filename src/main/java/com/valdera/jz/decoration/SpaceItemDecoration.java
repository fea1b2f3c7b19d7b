/*
 * Pads each RecyclerView item by the same pixel gap on all four sides, given either as raw pixels
 * or as a dimension resource rounded to whole pixels.
 */
package com.valdera.jz.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpaceItemDecoration(@NonNull Context context, @DimenRes int dimenRes) {
        this(context.getResources().getDimensionPixelSize(dimenRes));
    }

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item gets the gap on every side, so two neighbouring items end up 2 × spacing apart
        // while the outer edges get one spacing.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
