/*
 * Holds the parts a paged list screen needs as mutable properties set by the caller: the model,
 * RecyclerView, adapter, refresh view, request url and params, plus callbacks that write a page
 * into the model and pull items out of it. setIsAdvance needs ptr set in every case, and rv and
 * adapter as well when turning advance loading on.
 */
package com.zenromex.mobile.util

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.view.MaxListFooter

open class ListParam<T, L>  {
    var model: T? = null
    var rv: RecyclerView? = null
    var lm: RecyclerView.LayoutManager? = null
    var itemDecoration: RecyclerView.ItemDecoration? = null
    var adapter: BaseQuickAdapter<L, *>? = null
    var ptr: Any? = null
    var url: String? = ""
    var params: HashMap<String?, Any?>? = null
    var setPage: (T,Page) -> Unit = { _, _ -> }
    var returnList: (T) -> List<L>? = {null}
    var headerRefresh: () -> Unit = defaultValue
    var footer: MaxListFooter? = null

    var isAdvance: Boolean = false

    fun setIsAdvance(isAdvance: Boolean) {
        this.isAdvance = isAdvance

        // Throws even when isAdvance is false, so ptr must be assigned before any call.
        val p = ptr ?: throw NullPointerException("ptr is null")

        if (p is PullToRefreshView) {
            p.setAdvanceLoading(isAdvance)
        }

        if (!isAdvance) return

        val recyclerView = rv ?: throw NullPointerException("rv is null")
        footer = MaxListFooter(recyclerView.context)

        (adapter ?: throw NullPointerException("adapter is null")).let {
            // The footer is attached only while the adapter has none, so repeated enabling calls
            // do not stack footers in the list.
            if (it.footerLayoutCount == 0) {
                it.addFooterView(footer)
            }
        }
    }
}
