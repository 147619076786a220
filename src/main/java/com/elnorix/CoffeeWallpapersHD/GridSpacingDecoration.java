/*
 * Gives every grid cell the same margin on all four sides, half the requested spacing, so two
 * neighbouring cells together sit one full spacing apart.
 */
package com.elnorix.CoffeeWallpapersHD;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

//spaces the cells of a grid by the given number of dp
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float dp) {
        // dp becomes pixels for this screen before halving, e.g. 8 dp at density 2 is 16 px, so
        // each side gets 8 px.
        halfSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
