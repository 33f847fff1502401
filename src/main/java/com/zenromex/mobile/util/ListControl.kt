/*
 * Drives a paged list. It binds a RecyclerView and a pull-to-refresh view of either of two types,
 * answers pull-down and load-more by posting the current page number through RequestManager, and
 * fills the adapter from each response. Pull-down starts a new Page, so pageNo 0 marks the first
 * page, and each accepted page advances it. With NO_DATA_HEADER, an empty first page of the
 * default list switches the same RecyclerView to recommendList; requestRecommend and
 * isRecommendLoadMore record which list later events load. Callers learn about results through the
 * setHeader, noData and noNetWork lambdas.
 */
package com.zenromex.mobile.util

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.entry.view.PullToRefreshView1
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.view.MaxFooter

/**
 * Creates a ListParam, runs the block with it as receiver to fill its fields, and returns it.
 */
fun <T,L >
        createParam(run: ListParam<T,L>.() -> Unit):ListParam<T,L>
{
    val param = ListParam<T,L>()
    run(param)
    return param

}

/**
 * One shared empty function. headerRefresh counts as set only when it is a different object,
 * because Kotlin function values compare by identity.
 */
val defaultValue 
        = fun(){}

/**
 * noDataType decides what an empty first page does: NO_DATA_STYLE calls noData, NO_DATA_HEADER
 * switches to recommendList, and any other value clears the list and turns load-more off.
 */
open class ListControl<T, L, RT, RL>(val defaultList: ListParam<T, L>, private val noDataType: Int = NO_DATA_NOTHING)
    : PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView1.OnHeaderRefreshListener,
        PullToRefreshView1.OnFooterRefreshListener {

    companion object {
        const val NO_DATA_NOTHING = 0
        const val NO_DATA_STYLE = 1
        const val NO_DATA_HEADER = 2
    }

    /**
     * defaultList.rv must be set at construction or the !! throws here. This object then registers
     * for both refresh events on whichever pull-to-refresh type ptr is.
     */
    init {
        defaultList.rv!!.layoutManager = defaultList.lm
        defaultList.itemDecoration?.let { defaultList.rv!!.addItemDecoration(it) }
        defaultList.rv!!.adapter = defaultList.adapter

        if (defaultList.ptr is PullToRefreshView) {
            (defaultList.ptr as PullToRefreshView).setOnHeaderRefreshListener(this)
            (defaultList.ptr as PullToRefreshView).setOnFooterRefreshListener(this)
        }
        if (defaultList.ptr is PullToRefreshView1) {
            (defaultList.ptr as PullToRefreshView1).setOnHeaderRefreshListener(this)
            (defaultList.ptr as PullToRefreshView1).setOnFooterRefreshListener(this)
        }
    }

    /**
     * Can only be assigned when noDataType is NO_DATA_HEADER, with a non-null value that passes
     * checkRecommendList; otherwise the setter throws and the old value stays. The recommend list
     * reuses defaultList's RecyclerView and pull-to-refresh view.
     */
    var recommendList: ListParam<RT, RL>? = null
        set(value) {
            if (noDataType != NO_DATA_HEADER)
                throw IllegalArgumentException("noDataType's value must be NO_DATA_HEADER")

            if (value == null)
                throw NullPointerException()

            checkRecommendList(value)

            field = value
        }

    /**
     * True between an empty default first page and the next pull-down, which then loads
     * recommendList instead of the default list.
     */
    private var requestRecommend = false

    /**
     * Optional view added as a header of the recommend adapter after each recommend first page.
     */
    var recommendNoDataStyle: View? = null

    /**
     * Appended as an adapter footer on the last page when defaultList.isAdvance is false.
     */
    private val maxFooter = MaxFooter(defaultList.rv!!.context)

    /**
     * Set once a recommend first page brings data, so load-more keeps fetching recommend pages; a
     * successful default response clears it.
     */
    private var isRecommendLoadMore = false

    /**
     * Replaced on every pull-down.
     */
    var page = Page()

    // 默认赋空值
    var setHeader: (T) -> Unit = {}

    /**
     * Called with true on an empty first page and with false on a non-empty one, only when
     * noDataType is NO_DATA_STYLE.
     */
    var noData: (Boolean) -> Unit = {}

    /**
     * Called with false on every successful response and with true when a first-page request
     * fails.
     */
    var noNetWork: (Boolean) -> Unit = {}

    /**
     * Unlike the PullToRefreshView1 overload, this one starts the footer animation first when
     * isAdvance is set. It then resets paging and mounts the matching adapter, and a custom
     * headerRefresh takes over the whole load.
     */
    override fun onHeaderRefresh(view: PullToRefreshView?) {

        // 如果有加载动画, 开始执行
        if (defaultList.isAdvance)
            defaultList.footer?.startAnimation()

        page = Page()

        // Must run while requestRecommend is still true, so the recommend adapter is mounted
        // before the flag is cleared below.
        checkAndSetAdapter()

        if (defaultList.headerRefresh != defaultValue) {

            defaultList.headerRefresh()

            return
        }

        // The recommend list is asked for once; the next refresh tries the default list again.
        if (!requestRecommend)
            getList()
        else {
            requestRecommend = false
            getRecommendList_2()
        }
    }

    /**
     * Same flow as the PullToRefreshView overload, without the footer animation.
     */
    override fun onHeaderRefresh(view: PullToRefreshView1?) {

        page = Page()

        checkAndSetAdapter()

        if (defaultList.headerRefresh != defaultValue) {

            defaultList.headerRefresh()

            return
        }

        // The recommend list is asked for once; the next refresh tries the default list again.
        if (!requestRecommend)
            getList()
        else {
            requestRecommend = false
            getRecommendList_2()
        }
    }

    /**
     * Load-more goes to the recommend list while a switch is pending or after a recommend first
     * page has loaded; otherwise it fetches the next default page.
     */
    override fun onFooterRefresh(view: PullToRefreshView?) {

        if (!requestRecommend) {
            if (!isRecommendLoadMore) {
                getList()
            } else {
                getRecommendList_2()
            }
        } else {
            getRecommendList_2()
        }
    }

    override fun onFooterRefresh(view: PullToRefreshView1?) {

        if (!requestRecommend) {
            if (!isRecommendLoadMore) {
                getList()
            } else {
                getRecommendList_2()
            }
        } else {
            getRecommendList_2()
        }
    }

    private fun checkList(list: ListParam<*, *>) {

        if (noDataType == NO_DATA_STYLE) {
            if (noData == {})
                throw NullPointerException("noData can not be empty {}")
        }

        if (TextUtils.isEmpty(list.url))
            throw NullPointerException("url can not be empty string or null")

        if (list.model == null)
            throw NullPointerException("model can not be null")

        if (list.params == null)
            throw NullPointerException("params can not be null")

        if (list.ptr== null)
            throw NullPointerException("ptr can not be null")

        if (list.rv == null)
            throw NullPointerException("rv can not be null")

        if (list.lm == null)
            throw NullPointerException("lm can not be null")

        if (list.adapter == null)
            throw NullPointerException("adapter can not be null")

        if (list.setPage == {})
            throw NullPointerException("setPage can not be empty {}")

        if (list.returnList == {})
            throw NullPointerException("returnList can not be empty {}")
    }

    /**
     * url must be non-empty and model, params, lm and adapter non-null, each failure throwing a
     * NullPointerException that names the field. ptr and rv are not checked because defaultList's
     * are used.
     */
    private fun checkRecommendList(list: ListParam<*, *>) {

        if (TextUtils.isEmpty(list.url))
            throw NullPointerException("url can not be empty string or null")

        if (list.model == null)
            throw NullPointerException("model can not be null")

        if (list.params == null)
            throw NullPointerException("params can not be null")

        if (list.lm == null)
            throw NullPointerException("lm can not be null")

        if (list.adapter == null)
            throw NullPointerException("adapter can not be null")

        if (list.setPage == {})
            throw NullPointerException("setPage can not be empty {}")

        if (list.returnList == {})
            throw NullPointerException("returnList can not be empty {}")
    }

    /**
     * Swaps the RecyclerView between the default and recommend setups only when its adapter
     * differs, so repeated calls do nothing. Only the decoration at index 0 is removed before the
     * target's decoration is added.
     */
    private fun checkAndSetAdapter() {

        if (!requestRecommend) {
            val rv = defaultList.rv
            if (rv != null && rv.adapter != defaultList.adapter) {

                if (rv.itemDecorationCount != 0)
                    rv.removeItemDecorationAt(0)

                defaultList.itemDecoration?.let { rv.addItemDecoration(it) }

                rv.layoutManager = defaultList.lm
                rv.adapter = defaultList.adapter
            }
        } else {
            val rv = defaultList.rv
            if (rv != null && rv.adapter != recommendList?.adapter) {

                if (rv.itemDecorationCount != 0)
                    rv.removeItemDecorationAt(0)

                recommendList?.itemDecoration?.let { rv.addItemDecoration(it) }

                rv.layoutManager = recommendList?.lm
                rv.adapter = recommendList?.adapter
            }
        }
    }

    /**
     * Loads page.pageNo of the default list. The success lambda first ends both refresh indicators
     * whatever the body holds, so neither spinner stays on.
     */
    fun getList() {

        // The current page number is written into params under "page" before each request.
        defaultList.params?.put("page", page.pageNo)

        RequestManager.requestPost(

                defaultList.url!!,
                defaultList.params!! as Map<String, Any>,
                defaultList.model!!,

                { t: T? ->

                    if (defaultList.ptr is PullToRefreshView) {
                        (defaultList.ptr as PullToRefreshView).onHeaderRefreshComplete()
                        (defaultList.ptr as PullToRefreshView).onFooterRefreshComplete()
                    }

                    if (defaultList.ptr is PullToRefreshView1) {
                        (defaultList.ptr as PullToRefreshView1).onHeaderRefreshComplete()
                        (defaultList.ptr as PullToRefreshView1).onFooterRefreshComplete()
                    }

                    // 有网络
                    noNetWork(false)

                    // A null body stops here with pageNo unchanged, so the next load asks for the
                    // same page again.
                    t ?: return@requestPost

                    if (page.pageNo == 0) {

                        // setPage fills page from the first response before the empty check.
                        defaultList.setPage(t, page) // 给 Page 赋值

                        setHeader(t) // 设置 HeaderView

                        // NO_DATA_STYLE only reports the empty state and falls through to nextPage
                        // and the footer logic; NO_DATA_HEADER and the default case return before
                        // them.
                        if (defaultList.returnList(t) == null || defaultList.returnList(t)?.size == 0) {

                            when (noDataType) {
                                NO_DATA_STYLE -> noData(true)  // 调用回调函数
                                NO_DATA_HEADER -> {
                                    // 数据为0的时候转而调用热门推荐列表
                                    requestRecommend = true
                                    // Starts a pull-down by hand: with requestRecommend now true,
                                    // it resets page, mounts the recommend adapter and requests
                                    // its first page.
                                    if (defaultList.ptr is PullToRefreshView)
                                        onHeaderRefresh(defaultList.ptr as PullToRefreshView)
                                    else
                                        onHeaderRefresh(defaultList.ptr as PullToRefreshView1)
                                    return@requestPost
                                }
                                else -> {
                                    (defaultList.ptr as? PullToRefreshView)?.setFooterRefresh(false)
                                    (defaultList.ptr as? PullToRefreshView1)?.setFooterRefresh(false)
                                    defaultList.adapter?.setNewData(null)  // 默认填null清空集合
                                    return@requestPost
                                }
                            }
                        } else {

                            when (noDataType) {
                                NO_DATA_STYLE -> noData(false)
                                NO_DATA_HEADER -> {
                                    // Back from the recommend list: the default list takes the view again.
                                    requestRecommend = false
                                    // A no-op when the default adapter is already mounted;
                                    // otherwise it puts the default setup back.
                                    checkAndSetAdapter()
                                }
                                else -> {
                                    (defaultList.ptr as? PullToRefreshView)?.setFooterRefresh(true)
                                    (defaultList.ptr as? PullToRefreshView1)?.setFooterRefresh(true)
                                }
                            }

                            // Replaces the adapter contents with the first page.
                            defaultList.adapter?.setNewData(defaultList.returnList(t))
                        }
                    } else {
                        // An empty later page adds nothing and returns before nextPage, so the
                        // page number and footer stay as they were.
                        if (defaultList.returnList(t) == null || defaultList.returnList(t)?.size == 0)
                            return@requestPost

                        defaultList.adapter?.addData(defaultList.returnList(t)!!)
                    }
                    // Advances only after a page was accepted.
                    page.nextPage()

                    if (page.isLastPage()) {
                        (defaultList.ptr as? PullToRefreshView)?.setFooterRefresh(false)
                        (defaultList.ptr as? PullToRefreshView1)?.setFooterRefresh(false)

                        // 如果有底部加载动画, 消除动画.
                        if (defaultList.isAdvance)
                            defaultList.footer?.stopAnimation()
                        else {
                            // A View can have only one parent, so maxFooter is detached before
                            // being added again; otherwise addView would throw.
                            if (maxFooter.parent != null)
                                (maxFooter.parent as ViewGroup).removeView(maxFooter)
                            defaultList.adapter?.addFooterView(maxFooter)
                        }
                    } else {
                        (defaultList.ptr as? PullToRefreshView)?.setFooterRefresh(true)
                        (defaultList.ptr as? PullToRefreshView1)?.setFooterRefresh(true)
                        // When more pages remain, the maxFooter added on an earlier last page is
                        // taken off again.
                        if (!defaultList.isAdvance && defaultList.adapter?.footerLayoutCount != 0)
                            defaultList.adapter?.removeFooterView(maxFooter)
                    }

                    // A default page that got this far means load-more belongs to the default list
                    // again.
                    isRecommendLoadMore = false
                },

                { it: MyTask? ->

                    (defaultList.ptr as? PullToRefreshView)?.onHeaderRefreshComplete()
                    (defaultList.ptr as? PullToRefreshView)?.onFooterRefreshComplete()
                    (defaultList.ptr as? PullToRefreshView1)?.onHeaderRefreshComplete()
                    (defaultList.ptr as? PullToRefreshView1)?.onFooterRefreshComplete()

                    // Only a failed first page reports no network; a failed load-more just ends
                    // the spinner.
                    if (page.pageNo == 0)
                        noNetWork(true)
                })
    }

    /**
     * Follows getList's steps for recommendList. It dereferences recommendList's url, params and
     * model with !!, so recommendList must be set before this runs.
     */
    fun getRecommendList_2() {

        recommendList?.params?.put("page", page.pageNo)

        RequestManager.requestPost<RT>(

                recommendList?.url!!,
                recommendList?.params!! as Map<String, Any>,
                recommendList?.model!!,

                {
                    if (defaultList.ptr is PullToRefreshView) {
                        (defaultList.ptr as PullToRefreshView).onHeaderRefreshComplete()
                        (defaultList.ptr as PullToRefreshView).onFooterRefreshComplete()
                    }

                    if (defaultList.ptr is PullToRefreshView1) {
                        (defaultList.ptr as PullToRefreshView1).onHeaderRefreshComplete()
                        (defaultList.ptr as PullToRefreshView1).onFooterRefreshComplete()
                    }

                    // 有网络
                    noNetWork(false)

                    // A null body stops here without advancing the page.
                    it ?: return@requestPost

                    if (page.pageNo == 0) {
                        // 第一页和其他页的处理

                        recommendList?.run {

                            // setPage fills page from the recommend first page.
                            this.setPage(it, page)

                            // 添加 HeaderView
                            if (recommendNoDataStyle != null) {
                                val noDataView = recommendNoDataStyle!!
                                // Detached first, so the same view can be added as a header again
                                // after each recommend first page.
                                if (noDataView.parent != null)
                                    (noDataView.parent as ViewGroup).removeView(noDataView)
                                adapter?.addHeaderView(noDataView)
                            }

                            // An empty recommend first page clears the list, turns load-more off
                            // and returns, leaving isRecommendLoadMore unchanged.
                            if (this.returnList(it) == null || this.returnList(it)?.size == 0) {
                                (defaultList.ptr as? PullToRefreshView)?.setFooterRefresh(false)
                                (defaultList.ptr as? PullToRefreshView1)?.setFooterRefresh(false)
                                adapter?.setNewData(null)  // 默认填null清空集合
                                return@requestPost
                            } else {
                                (defaultList.ptr as? PullToRefreshView)?.setFooterRefresh(true)
                                (defaultList.ptr as? PullToRefreshView1)?.setFooterRefresh(true)
                                adapter?.setNewData(this.returnList(it))
                            }
                        }
                        // From here on, load-more fetches recommend pages.
                        isRecommendLoadMore = true

                    } else {
                        recommendList?.run {
                            if (this.returnList(it) == null) {
                                // A null or empty later page leaves pageNo unchanged and returns
                                // before nextPage and the footer updates.
                                return@requestPost
                            }

                            if (this.returnList(it)?.size == 0) {
                                return@requestPost
                            }

                            adapter?.addData(this.returnList(it)!!)
                        }
                    }

                    // Advances only after a recommend page was accepted.
                    page.nextPage()

                    // On the last recommend page load-more is turned off and the footer is
                    // finished as in getList, except that maxFooter goes to the recommend adapter.
                    if (page.isLastPage()) {
                        (defaultList.ptr as? PullToRefreshView)?.setFooterRefresh(false)
                        (defaultList.ptr as? PullToRefreshView1)?.setFooterRefresh(false)

                        // 如果有底部加载动画, 消除动画.
                        if (defaultList.isAdvance)
                            defaultList.footer?.stopAnimation()
                        else {
                            if (maxFooter.parent != null)
                                ((maxFooter.parent as ViewGroup).removeView(maxFooter))
                            recommendList?.adapter?.addFooterView(maxFooter)
                        }
                    }
                },

                {
                    // Failure ends both spinners, as in getList.
                    if (defaultList.ptr is PullToRefreshView) {
                        (defaultList.ptr as PullToRefreshView).onHeaderRefreshComplete()
                        (defaultList.ptr as PullToRefreshView).onFooterRefreshComplete()
                    }

                    if (defaultList.ptr is PullToRefreshView1) {
                        (defaultList.ptr as PullToRefreshView1).onHeaderRefreshComplete()
                        (defaultList.ptr as PullToRefreshView1).onFooterRefreshComplete()
                    }

                    // Only a failed recommend first page reports no network.
                    if (page.pageNo == 0)
                        noNetWork(true)
                })
    }
}
