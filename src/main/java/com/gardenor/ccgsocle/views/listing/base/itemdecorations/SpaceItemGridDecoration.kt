/*
 * Insets grid cells so that the outer edges and the gaps between columns all get the same space.
 */
package com.gardenor.ccgsocle.views.listing.base.itemdecorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemGridDecoration(private val space: Int, private val columns: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % columns
        // Example with space 12 and 3 columns: column 0 gets left 12 and right 4, column 1 gets 8
        // and 8, and column 2 gets 4 and 12. Adjacent sides add up to 12, and only the first row
        // gets a top inset.
        outRect.set(space - column * space / columns, if (position < columns) space else 0, (column + 1) * space / columns, space)
    }
}
