package com.gardenor.ccgsocle.views.listing.base.itemdecorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Spaces a grid's cells: space between columns and rows, and around the grid. */
public class SpaceItemGridDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;
    private final int mColumns;

    public SpaceItemGridDecoration(int space, int columns) {
        mSpace = space;
        mColumns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % mColumns;
        outRect.left = mSpace - column * mSpace / mColumns;
        outRect.right = (column + 1) * mSpace / mColumns;
        outRect.top = position < mColumns ? mSpace : 0;
        outRect.bottom = mSpace;
    }
}
