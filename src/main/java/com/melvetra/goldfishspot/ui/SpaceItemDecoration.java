/*
 * Puts a fixed gap of spaceHeight pixels between RecyclerView items as a top offset, leaving the
 * other sides of each item unchanged.
 */
package com.melvetra.goldfishspot.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap in pixels, the unit of outRect.
     */
    private int spaceHeight;

    public SpaceItemDecoration(int spaceHeight) {
        this.spaceHeight = spaceHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Items for which parent.getChildAdapterPosition(view) returns 0 get no top offset.
        if(parent.getChildAdapterPosition(view) != 0){
            // For example, spaceHeight 20 with three items gives a 20-pixel gap above the second
            // and third items only. A view at NO_POSITION (-1) also gets the offset.
            outRect.top = spaceHeight;
        }
    }
}
