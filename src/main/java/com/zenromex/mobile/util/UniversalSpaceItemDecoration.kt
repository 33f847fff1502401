/*
 * Adds spacing around RecyclerView items, with outer edges and first or last items able to differ
 * from the spacing between items. A Builder subclass collects dp values, the constructor converts
 * them once to px through Common.dp2px, and getItemOffsets then reads only the px fields for each
 * child. The layout manager's type picks the rule: grid and staggered layouts place items by an
 * arithmetic column and row, while linear lists single out the first and last content items.
 * Header and footer positions at the two ends of the adapter get no offsets from this decoration.
 */
package com.zenromex.mobile.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class UniversalSpaceItemDecoration(val builder: Builder) : RecyclerView.ItemDecoration(){

    var firstItemLeftSpace = 0 // 首项左侧间距 px
    var firstItemTopSpace = 0 // 首项上面间距 px
    var firstItemRightSpace = 0 // 首项右侧间距 px
    var firstItemBottomSpace = 0 // 首项下面间距 px

    var lastItemLeftSpace = 0 // 末项左侧间距 px
    var lastItemTopSpace = 0 // 末项上面间距 px
    var lastItemRightSpace = 0 // 末项右侧间距 px
    var lastItemBottomSpace = 0 // 末项下面间距 px

    var leftMostSpace = 0 // 最左侧间距 px
    var topMostSpace = 0 // 最上侧间距 px
    var rightMostSpace = 0 // 最右侧间距 px
    var bottomMostSpace = 0// 最下侧间距 px
    var leftSpace = 0 // 左侧间距 px
    var topSpace = 0 // 上侧间距 px
    var rightSpace = 0 // 右侧间距 px
    var bottomSpace = 0// 下侧间距 px

    var headerCount = 0 // 头部个数
    var footerCount = 0 // 尾部个数

    /**
     * Only the fields of the builder's own subclass are filled and the rest stay 0, so a
     * GridBuilder gives zero first/last-item spacing and a LinearBuilder gives zero outer grid
     * edges. Values are copied once here, so changing the builder after build does not change this
     * decoration.
     */
    init {
        when (builder) {
            is LinearBuilder -> {
                firstItemLeftSpace = Common.dp2px(builder.firstItemLeftSpace)
                firstItemTopSpace = Common.dp2px(builder.firstItemTopSpace)
                firstItemRightSpace = Common.dp2px(builder.firstItemRightSpace)
                firstItemBottomSpace =  Common.dp2px(builder.firstItemBottomSpace)
                lastItemLeftSpace = Common.dp2px(builder.lastItemLeftSpace)
                lastItemTopSpace = Common.dp2px(builder.lastItemTopSpace)
                lastItemRightSpace = Common.dp2px(builder.lastItemRightSpace)
                lastItemBottomSpace = Common.dp2px(builder.lastItemBottomSpace)
            }
            is GridBuilder -> {
                leftMostSpace = Common.dp2px(builder.leftMostSpace)
                topMostSpace = Common.dp2px(builder.topMostSpace)
                rightMostSpace = Common.dp2px(builder.rightMostSpace)
                bottomMostSpace =  Common.dp2px(builder.bottomMostSpace)
            }
        }

        leftSpace = Common.dp2px(builder.leftSpace)
        topSpace = Common.dp2px(builder.topSpace)
        rightSpace = Common.dp2px(builder.rightSpace)
        bottomSpace = Common.dp2px(builder.bottomSpace)

        headerCount = builder.headerCount
        footerCount= builder.footerCount
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        val layoutManager = parent.layoutManager
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        // The !! requires an adapter on the parent. A detached child reports -1, which with a
        // non-negative headerCount is below headerCount, so the branches below return early.
        val itemCount = parent.adapter!!.itemCount
        // GridLayoutManager extends LinearLayoutManager, so it must be tested before the linear
        // branch; any other layout manager gets no offsets.
        when (layoutManager) {
            // 网格布局
            is GridLayoutManager -> {
                /* 不处理头部和尾部 */
                if(childAdapterPosition < headerCount || childAdapterPosition > itemCount - 1 - footerCount) return

                // 1. 设置左右间距
                if (getSpanIndex(childAdapterPosition, layoutManager.spanCount ) == 0) { // 最左侧的view
                    // With spanCount 1 every item lands here, so rightMostSpace is never applied.
                    outRect.left = leftMostSpace
                    outRect.right = rightSpace
                } else if (getSpanIndex(childAdapterPosition, layoutManager.spanCount) == layoutManager.spanCount - 1) { // 最右侧的view
                    outRect.left = leftSpace
                    outRect.right = rightMostSpace
                } else { // 中间的view
                    outRect.left = leftSpace
                    outRect.right = rightSpace
                }

                // 2. 设置上下间距
                if (childAdapterPosition - headerCount <=  layoutManager.spanCount - 1) { // 最上侧的一行
                    // The first spanCount content positions form the top row: headerCount 1 and
                    // spanCount 3 give positions 1 to 3.
                    outRect.top = topMostSpace
                    outRect.bottom = bottomSpace
                } else if (childAdapterPosition >= itemCount - footerCount - layoutManager.spanCount) { // 最下侧的一行
                    // The last spanCount content positions count as the bottom row: itemCount 10,
                    // footerCount 1 and spanCount 3 give positions 6 to 8. A position that is in
                    // both rows takes the top branch above, so its bottom stays bottomSpace.
                    outRect.top = topSpace
                    outRect.bottom = bottomMostSpace
                } else { // 中间的view
                    outRect.top = topSpace
                    outRect.bottom = bottomSpace
                }
            }

            // 瀑布流
            is StaggeredGridLayoutManager -> {
                /* 不处理头部和尾部 */
                if(childAdapterPosition < headerCount || childAdapterPosition > itemCount - 1 - footerCount) return

                // 1. 设置左右间距
                if (getSpanIndex(childAdapterPosition, layoutManager.spanCount ) == 0) { // 最左侧的view
                    // As in the grid branch, the column comes from adapter order through
                    // getSpanIndex, not from the layout manager.
                    outRect.left = leftMostSpace
                    outRect.right = rightSpace
                } else if (getSpanIndex(childAdapterPosition, layoutManager.spanCount) == layoutManager.spanCount - 1) { // 最右侧的view
                    outRect.left = leftSpace
                    outRect.right = rightMostSpace
                } else { // 中间的view
                    outRect.left = leftSpace
                    outRect.right = rightSpace
                }

                // 2. 设置上下间距
                if (childAdapterPosition - headerCount <=  layoutManager.spanCount - 1) { // 最上侧的一行
                    outRect.top = topMostSpace
                    outRect.bottom = bottomSpace
                } else if (childAdapterPosition >= itemCount - footerCount - layoutManager.spanCount) { // 最下侧的一行
                    outRect.top = topSpace
                    outRect.bottom = bottomMostSpace
                } else { // 中间的view
                    outRect.top = topSpace
                    outRect.bottom = bottomSpace
                }
            }

            // 线性布局
            is LinearLayoutManager -> {
                if(childAdapterPosition < headerCount || childAdapterPosition > itemCount - 1 - footerCount) return
                when(childAdapterPosition) {
                    // With only one content item this also equals the last position; when takes
                    // the first match, so that item gets first-item spacing.
                    headerCount -> {
                        when(builder) {
                            is LinearBuilder -> outRect.set(firstItemLeftSpace,firstItemTopSpace,firstItemRightSpace,firstItemBottomSpace)
                            else -> outRect.set(leftSpace,topSpace,rightSpace,bottomSpace) // 首项
                        }
                    }
                    // Only a LinearBuilder has distinct last-item values; other builders fall back
                    // to the ordinary spacing.
                    itemCount - 1 - footerCount -> {
                        when(builder) {
                            is LinearBuilder -> outRect.set(lastItemLeftSpace,lastItemTopSpace,lastItemRightSpace,lastItemBottomSpace)
                            else -> outRect.set(leftSpace,topSpace,rightSpace,bottomSpace) // 末项
                        }
                    }
                    else -> {
                        outRect.set(leftSpace,topSpace,rightSpace,bottomSpace) // 中间
                    }
                }
            }
        }
    }

    // 返回的就是左右的数值
    private fun getSpanIndex(position: Int, spanCount: Int): Int {
        // Subtracting headerCount makes the first content item column 0, and span sizes are not
        // considered. For example, position 5 with 2 headers and spanCount 2 gives 1, the
        // right-hand column.
        return (position - headerCount) % spanCount
    }

    /**
     * Base configuration in dp for all modes; used directly, it gives uniform spacing in linear
     * lists and zero outer edges in grids.
     */
    open class Builder {
        var leftSpace = 0f // 左侧间距 dp
        var topSpace = 0f // 上侧间距 dp
        var rightSpace = 0f // 右侧间距 dp
        var bottomSpace = 0f // 下侧间距 dp
        var headerCount = 0 // 头部个数
        var footerCount = 0 // 尾部个数
        fun build() = UniversalSpaceItemDecoration(this)
    }

    /**
     * Adds separate spacing for the first and last content items of a LinearLayoutManager list.
     */
    open class LinearBuilder : Builder() {
        var firstItemLeftSpace = 0f // 首项左侧间距 dp
        var firstItemTopSpace = 0f // 首项上面间距 dp
        var firstItemRightSpace = 0f // 首项右侧间距 dp
        var firstItemBottomSpace = 0f // 首项下面间距 dp

        var lastItemLeftSpace = 0f // 末项左侧间距 dp
        var lastItemTopSpace = 0f // 末项上面间距 dp
        var lastItemRightSpace = 0f // 末项右侧间距 dp
        var lastItemBottomSpace = 0f // 末项下面间距 dp
    }

    /**
     * Adds outer-edge spacing for grid and staggered layouts; in a linear list it acts like the
     * base Builder.
     */
    open class GridBuilder : Builder() {
        var leftMostSpace = 0f // 最左侧间距 dp
        var topMostSpace = 0f // 最上侧间距 dp
        var rightMostSpace = 0f // 最右侧间距 dp
        var bottomMostSpace = 0f// 最下侧间距 dp
    }
}
