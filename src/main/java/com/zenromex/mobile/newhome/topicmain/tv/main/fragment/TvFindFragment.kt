/*
 * Shows a TV discovery screen: a banner header above a program list, with an optional contribute
 * footer at the bottom. Setup in onViewCreated wires pull-to-refresh, attaches the header to the
 * adapter and starts the banner and list requests, while the contribute request first runs from
 * onResume as long as no model is cached. On success each of the banner and list requests hides
 * the no-network layout, and on failure shows it. A preference value of "1", written when the user
 * closes the footer, keeps the footer removed on later resumes.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenromex.mobile.R
import com.zenromex.mobile.club.model.BaseModel
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.topicmain.tv.main.adapter.TvFindListAdapter
import com.zenromex.mobile.newhome.topicmain.tv.main.model.DisplayContributeModel
import com.zenromex.mobile.newhome.topicmain.tv.main.model.TvFindBannerModel
import com.zenromex.mobile.newhome.topicmain.tv.main.model.TvFindListModel
import com.zenromex.mobile.newhome.topicmain.tv.main.view.TvFindHeaderView
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.DialogManager
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.ScrollTopUtil
import com.zenromex.mobile.util.SharedPreferences.SharedPreferencesHelper
import kotlinx.android.synthetic.main.tv_find_fragment.*

class TvFindFragment : LSFragment(), View.OnClickListener, ScrollTopUtil.ToTop, PullToRefreshView.OnHeaderRefreshListener{
    private var page = Page()
    var headerView: TvFindHeaderView? = null
    private lateinit var tvFindListAdapter: TvFindListAdapter
    // Running sum of every dy from onScrolled, so it drops again when the list scrolls back up.
    var recyclerViewScrolld = 0
    // Cached contribute response; while it is non-null onResume skips the request, and the footer
    // tap needs it to open the dialog.
    var displayContributeModel: DisplayContributeModel? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return View.inflate(context, R.layout.tv_find_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pullToRefreshView.setOnHeaderRefreshListener(this)
        pullToRefreshView.activeHeaderRefreshAnimation(true)
        pullToRefreshView.setFooterRefresh(false)
        Common.getStatusBarHeight(context)
        // The title background gets a fixed 101dp height and starts fully transparent; the scroll
        // listener below raises its alpha.
        var titleBgHeight = Common.dip2px(101F)
        var titleBgLp = titleBgView.layoutParams
        titleBgLp.height = titleBgHeight
        titleBgView.layoutParams = titleBgLp
        titleBgView.alpha = 0F
        // The layout's back belongs to TvFindActivity; the TV tab's page has none.
        titleLeft.visibility = View.GONE

        tvFindListAdapter = TvFindListAdapter()
        // The !! throws if the fragment has no context at this point.
        headerView = TvFindHeaderView(context!!)
        tvFindListAdapter.addHeaderView(headerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = tvFindListAdapter

        // One footer view is built and reused; every path removes it first when footerLayoutCount
        // > 0 so it is never attached twice.
        footerView = View.inflate(context,R.layout.tv_find_footer,null)
        // Closing removes the footer, notifies the server and stores "1"; both request callbacks
        // are empty, so the server's answer changes nothing on screen.
        footerView.findViewById<View>(R.id.footImg).setOnClickListener{
            tvFindListAdapter?.let {
                if(it.footerLayoutCount > 0) it.removeFooterView(footerView)
            }
            RequestManager.requestPost<BaseModel>(C.TV_HOMEPAGE_CLOSECONTRIBUTE,  null, BaseModel(), {
            }, {})
            SharedPreferencesHelper.setContributeIsShow("1")
        }
        footerView.findViewById<View>(R.id.footClickView).setOnClickListener {
            if (displayContributeModel != null) DialogManager.getInstance().showContributeDialog(context, displayContributeModel!!)
        }
        // Retry from the no-network layout reruns all three requests, the same as a pull refresh.
        layoutNoNetWork.findViewById<Button>(R.id.btnRefresh).setOnClickListener {
            getHeaderData()
            getDisplayContribute()
            getList()
        }
        getHeaderData()
        getList()

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerViewScrolld += dy
                // Fade in the title background over the first 450dp of scrolling
                var alpha =
                    recyclerViewScrolld / Common.dip2px(450F).toFloat()
                if (alpha > 1) alpha = 1F
                headerView?.setAlphaFloat(alpha)
                titleBgView.alpha = alpha
            }
        })
    }

    private fun getDisplayContribute(){
        var params:MutableMap<String,String> = HashMap()
        params["source"] = "2"
        // A response whose contribute is set is cached, re-attaches the footer and writes "0". A
        // null contribute or a failed request removes the footer. A null response leaves the
        // footer as it is.
        RequestManager.requestPost<DisplayContributeModel>(C.TV_HOMEPAGE_DISPLAYCONTRIBUTE,  params, DisplayContributeModel(), {
            if(it != null){
                if (it.contribute != null){
                    displayContributeModel = it
                    tvFindListAdapter?.let {
                        if(it.footerLayoutCount > 0) it.removeFooterView(footerView)
                        it.addFooterView(footerView)
                    }
                    // Writing "0" replaces any earlier "1", so onResume stops stripping the
                    // footer.
                    SharedPreferencesHelper.setContributeIsShow("0")
                } else {
                    tvFindListAdapter?.let {
                        if(it.footerLayoutCount > 0) it.removeFooterView(footerView)
                    }
                }
            }
        }, {
            tvFindListAdapter?.let {
                if(it.footerLayoutCount > 0) it.removeFooterView(footerView)
            }
        })
    }

    private fun getHeaderData() {
        // Banner and list requests each end the refresh and toggle the no-network layout on their
        // own, so whichever finishes last decides which layout stays visible.
        RequestManager.requestPost<TvFindBannerModel>(C.TV_FOUND_TVBANNER,  null, TvFindBannerModel(), {
            pullToRefreshView.refreshCompleteWithNoCareAnything()
            layoutNoNetWork.visibility = View.GONE
            pullToRefreshView.visibility = View.VISIBLE
            if(it != null){
                // A non-empty list replaces the header content; an empty list switches the header
                // to its empty view.
                if(!Common.isEmpty(it.list)){
                    headerView?.clearAdapter()
                    headerView?.setHeaderData(it.list)
                } else {
                    headerView?.setNullView()
                }
            }
        }, {
            pullToRefreshView.refreshCompleteWithNoCareAnything()
            layoutNoNetWork.visibility = View.VISIBLE
            pullToRefreshView.visibility = View.GONE
        })
    }

    // Assigned in onViewCreated, which runs before onResume touches it.
    lateinit var footerView: View
    override fun onResume() {
        super.onResume()
        if (displayContributeModel == null) getDisplayContribute()
        setScrollTop()
        // "1" means the user closed the footer, so it is removed again even if a cached model had
        // re-added it.
        if(SharedPreferencesHelper.getContributeIsShow() == "1"){
            tvFindListAdapter?.let {
                if(it.footerLayoutCount > 0) it.removeFooterView(footerView)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Passes the pause on to the header view.
        headerView?.onPause()
    }

    fun getList(){
        RequestManager.requestPost<TvFindListModel>(C.TV_FOUND_PROGRAMLIST,  null, TvFindListModel(), {
            pullToRefreshView.refreshCompleteWithNoCareAnything()
            layoutNoNetWork.visibility = View.GONE
            pullToRefreshView.visibility = View.VISIBLE
            it?.let {
                // setNewData replaces the whole list; the request sends no paging parameters.
                tvFindListAdapter.setNewData(it.list)
            }
        }, {
            pullToRefreshView.refreshCompleteWithNoCareAnything()
            layoutNoNetWork.visibility = View.VISIBLE
            pullToRefreshView.visibility = View.GONE
        })
    }

    fun cleanList(){
        page = Page()
    }

    fun setScrollTop(){
        ScrollTopUtil.getInstance().setToTop(this)
    }

    // A pull refresh also refetches the contribute data, unlike the first load in onViewCreated.
    override fun onHeaderRefresh(view: PullToRefreshView?) {
        getHeaderData()
        getDisplayContribute()
        getList()
    }

    override fun handler() {}
}
