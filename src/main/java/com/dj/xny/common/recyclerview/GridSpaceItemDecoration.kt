/*
 * Computes each item's insets from its adapter position. The column is the position modulo
 * spanCount, the horizontal split uses integer arithmetic, and top spacing starts from the second
 * row.
 */
package com.dj.xny.common.recyclerview

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dj.xny.common.utils.PxUtils

/**
 * 网格等间距分割，间距单位 dp：列间距分摊到每列两侧，行间距加在第一行以外每项的上方。
 */
class GridSpaceItemDecoration(
    context: Context,
    private val spanCount: Int,
    horizontalSpaceDp: Int,
    verticalSpaceDp: Int
) : RecyclerView.ItemDecoration() {

    private val horizontalSpace = PxUtils.dip2px(context, horizontalSpaceDp.toFloat()).toInt()
    private val verticalSpace = PxUtils.dip2px(context, verticalSpaceDp.toFloat()).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        // With 3 columns and 30 px, the left/right insets per column are 0/20, 10/10 and 20/0.
        // Each item loses 20 px, and every gap between columns is 30 px.
        outRect.left = column * horizontalSpace / spanCount
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount
        if (position >= spanCount) {
            outRect.top = verticalSpace
        }
    }
}
