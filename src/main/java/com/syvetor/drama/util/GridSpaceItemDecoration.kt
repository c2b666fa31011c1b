package com.syvetor.drama.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps for a grid of [spanCount] columns: [columnSpacing] between columns, [rowSpacing] between rows, and
 * [startEdge] / [endEdge] at the grid's left and right sides (all in px).
 */
class GridSpaceItemDecoration(
    private val spanCount: Int,
    private val columnSpacing: Int,
    private val rowSpacing: Int,
    private val startEdge: Int,
    private val endEdge: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        // every item gets the same width share; column c starts at startEdge + c * (columnSpacing - share)
        val share = (startEdge + endEdge + columnSpacing * (spanCount - 1)) / spanCount
        outRect.left = startEdge + column * (columnSpacing - share)
        outRect.right = share - outRect.left
        if (position >= spanCount) outRect.top = rowSpacing
    }
}
