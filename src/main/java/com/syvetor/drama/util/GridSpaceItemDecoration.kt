package com.syvetor.drama.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Grid spacing: [horizontal] between columns, [vertical] between rows, [left] and [right] at the grid's edges. */
open class GridSpaceItemDecoration(
    private val spanCount: Int,
    private val horizontal: Int,
    private val vertical: Int,
    private val left: Int = 0,
    private val right: Int = 0
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val column = position % spanCount
        // each column gets an equal share of the edges and gaps
        val total = left + right + horizontal * (spanCount - 1)
        val share = total / spanCount
        outRect.left = left + column * (horizontal - share)
        outRect.right = share - outRect.left
        if (position >= spanCount) outRect.top = vertical
    }
}

/** Grid spacing without edges. */
class GridSpaceItemDecoration2(spanCount: Int, horizontal: Int, vertical: Int) :
    GridSpaceItemDecoration(spanCount, horizontal, vertical)
