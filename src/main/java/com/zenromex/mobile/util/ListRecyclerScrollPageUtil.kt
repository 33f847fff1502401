/*
 * Asks for the next page when a ListView or RecyclerView comes to rest near its end. Each listener
 * works out needRefush, meaning the last visible item is within boundPosition items of the total.
 * When the scroll state turns idle and callBack is set, getNextPage is called. For a ListView the
 * flag is updated on every scroll event and only read at idle. For a RecyclerView it is worked out
 * at idle by recyclerViewScrollBottom. The setters return this so they can be chained.
 */
package com.zenromex.mobile.util

import android.widget.AbsListView
import android.widget.ListView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.view.PullToRefreshView

class ListRecyclerScrollPageUtil {

    private fun disableDialogWaiting() {
        MyTask.refreshAnimationSwitch.footerRefreshAnim = true
    }

    var callBack: CallBack? = null

    var pullToRefreshView: PullToRefreshView? = null
    /**
     * Carries the near-end result from the scroll callbacks to the idle-state check.
     */
    private var needRefush: Boolean = false
    interface CallBack {
        fun getNextPage(): Boolean
    }


    /**
     * 边界高度（item个数）
     */
    var boundPosition = 5

    //ListView 监听器
    var listScrollListener: AbsListView.OnScrollListener =  object : AbsListView.OnScrollListener {
        override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {

            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && callBack != null && needRefush) {
                // The Boolean result of getNextPage is ignored here.
                callBack!!.getNextPage()
            }
        }

        override fun onScroll(view: AbsListView?, firstVisibleItem: Int,
                              visibleItemCount: Int, totalItemCount: Int) {

            // Example: firstVisibleItem 10, visibleItemCount 5, boundPosition 5, totalItemCount 20
            // gives 20 >= 20, so this is true.
            needRefush = firstVisibleItem + visibleItemCount + boundPosition >= totalItemCount
        }
    }

    fun setListListener(listView: ListView?) : ListRecyclerScrollPageUtil {
        listView?.setOnScrollListener(listScrollListener)
        return this
    }

    //RecyclerView监听器
    fun setRecyclerListener(recyclerView: RecyclerView?): ListRecyclerScrollPageUtil {
        if (recyclerView != null) {
            // Each call adds one more listener and does not replace an earlier one.
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView,
                                                  newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                        if (callBack != null) {
                            // The flag is worked out again at each idle state before it is read.
                            recyclerViewScrollBottom(recyclerView)
                            if (needRefush) {
                                callBack!!.getNextPage()
                            }
                        }

                    }
                }
            })
        }
        return this
    }

    private fun recyclerViewScrollBottom(recyclerView: RecyclerView?): Boolean {
        // Reset first, so a missing or unhandled layout manager leaves it false.
        needRefush = false
        if (recyclerView != null) {
            val manager = recyclerView.layoutManager
            manager?.let { manager1 ->
                if (manager1 is LinearLayoutManager && manager1 !is GridLayoutManager) {
                    val lastVisibleItem = manager1.findLastVisibleItemPosition()
                    val totalItemCount = manager1.itemCount
                    // Example: total 20, bound 5. A last visible position of 14 gives 19 < 20, so
                    // false, and 15 gives true.
                    if (lastVisibleItem + boundPosition >= totalItemCount) {
                        needRefush = true
                    }
                } else if (manager1 is GridLayoutManager) {
                    // Counts rows left using integer division. Example: 40 items, last visible 29,
                    // spanCount 2 gives (40-29)/2 = 5, and 5 >= 5 is true.
                    val itemCount = (manager1.itemCount - manager1.findLastVisibleItemPosition()) / manager1.spanCount
                    needRefush = boundPosition >= itemCount
                } else if (manager1 is StaggeredGridLayoutManager) {
                    val positions = manager1.findLastVisibleItemPositions(null)
                    // Takes the last entry of the per-span positions array, or 0 if it is empty.
                    val VisibleTotalCount = if (positions.isNotEmpty()) positions[positions.size - 1] else 0
                    val lastVisibleItem = (manager1.itemCount - VisibleTotalCount) / manager1.spanCount
                    needRefush = boundPosition >= lastVisibleItem
                }
            }
        }
        return needRefush
    }
}
