/*
 * Shows the paged system message list and routes item taps by skip_type. Every onResume runs a
 * header refresh, which replaces page with a fresh Page and drops the adapter before getList posts
 * to NEW_SYS_MASSAGE_LIST. Each successful response advances page. The first response builds the
 * adapter and passes totPage to page; later ones append rows. A footer refresh requests the next
 * page. cleanAll posts a clear request and on success resets the list the same way.
 */
package com.zenromex.mobile.newhome.sysmassage.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView

import com.zenromex.mobile.R
import com.zenromex.mobile.application.data.DataManager
import com.zenromex.mobile.club.model.BaseModel
import com.zenromex.mobile.club.model.SysMassageModel
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.mine.LSMyActivityDetailActivity
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.sysmassage.SysMassageAdapter
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.MyRequestManager
import com.zenromex.mobile.util.Page

class SystemMessageFragment : LSFragment(), PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private var list: ListView? = null
    private var pull_refresh_view: PullToRefreshView? = null

    /**
     * Stays null until cleanList runs; getList treats a null page as the last page, so nothing is
     * requested before the first header refresh.
     */
    private var page: Page? = null
    private var model: SysMassageModel? = null
    private var adapter: SysMassageAdapter? = null

    override fun initViews(container: ViewGroup?) {
        super.initViews(container)
        body = View.inflate(context, R.layout.sys_massage_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
        list = findViewById(R.id.list) as ListView
        pull_refresh_view = findViewById(R.id.pull_refresh_view) as PullToRefreshView
        pull_refresh_view!!.setOnHeaderRefreshListener(this)
        pull_refresh_view!!.setOnFooterRefreshListener(this)
        list!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (adapter == null) return
                val model = adapter!!.getItem(position) as SysMassageModel.Lists
                if (model == null) return
                // skip_type is parsed with Common.string2int. 6 opens the activity detail with
                // category and orderid, which is turned into a string by concatenation. 7 goes to
                // the active manager with topicid and club_id. 0, 1 and any other value do
                // nothing.
                when (Common.string2int(model.skip_type)) {
                    0 -> {
                    }
                    1 -> {
                    }
                    6 -> {
                        var intent = Intent(ActivityPattern.activity, LSMyActivityDetailActivity::class.java)
                        intent!!.putExtra("CATEGORY", model.category)
                        intent!!.putExtra("orderID", "" + model.orderid)
                        startActivity(intent)
                    }
                    7 -> {
                        ActivityUtil.goActiveManager(model.topicid, model.club_id)
                    }
                }
            }
        }
    }

    /**
     * Stops the footer spinner, then asks for the next page; getList itself stops once page
     * reports the last page.
     */
    override fun onFooterRefresh(view: PullToRefreshView?) {
        pull_refresh_view?.onFooterRefreshComplete()
        getList()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        pull_refresh_view?.onHeaderRefreshComplete()
        cleanList()
        getList()
    }

    /**
     * A new Page restarts the page count, and the list's adapter is removed so old rows disappear
     * before the reload.
     */
    private fun cleanList() {
        page = Page()
        list?.adapter = null
        adapter = null
    }

    /*全部清空*/
    fun cleanAll() {
        val userId = DataManager.getInstance().user.user_id
        val post = HashMap<String, Any>()
        post.put("user_id", userId)
        // On success it shows a toast, resets page and adapter through cleanList, and shows the
        // empty view.
        MyRequestManager.getInstance().requestPost(C.SYS_MASSAGE_CLEANALL, post, BaseModel(), object : CallBack() {
            override fun handler(mTask: MyTask) {
                Common.toast("清空成功")
                cleanList()
                Common.showEmptyView(activity, R.id.empty_layout, true)
            }
        })
    }

    private fun getList() {
        // Hides the empty view before every load attempt; the response handlers show it again when
        // needed.
        Common.showEmptyView(activity, R.id.empty_layout, false)

        // A null page counts as the last page, so no request is sent.
        if (page?.isLastPage ?: true) return

        model = SysMassageModel()
        val user = DataManager.getInstance().user
        user.user_id
        val post = HashMap<String, Any>()
        post.put("user_id", Common.getUserId())
        post.put("page", page?.pageNo ?: 0)
        MyRequestManager.getInstance().requestPost(C.NEW_SYS_MASSAGE_LIST, post, model, object : CallBack() {
            override fun handler(mTask: MyTask) {
                model = mTask.resultModel as SysMassageModel
                // When nothing is listed yet, an empty or missing result shows the empty view,
                // passing the lists to it, and stops without advancing page.
                if (model == null || Common.isEmpty(model?.lists)) {
                    if (adapter == null) {
                        Common.showEmptyView(activity, R.id.empty_layout, model?.lists)
                        return
                    }
                }

                // page advances before the rows are added. The first response also passes totPage
                // to page.setPageSize, and later responses append through addList.
                page?.nextPage()
                if (adapter == null) {
                    page?.setPageSize(model!!.totPage)
                    adapter = SysMassageAdapter(ActivityPattern.activity, model!!.lists)
                    list?.adapter = adapter
                } else {
                    adapter?.addList(model!!.lists)
                }
            }

            // An error shows the empty view only when nothing is listed yet, so rows already
            // loaded stay visible.
            override fun handlerError(mTask: MyTask) {
                if (adapter == null)
                    Common.showEmptyView(activity, R.id.empty_layout, true)
            }
        })
    }

    /**
     * Every resume reloads from the first page, discarding rows loaded earlier.
     */
    override fun onResume() {
        super.onResume()
        onHeaderRefresh(pull_refresh_view)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
