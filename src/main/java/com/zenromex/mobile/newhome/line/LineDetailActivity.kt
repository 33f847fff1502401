/*
 * Shows one route's details: a header view above a two-column staggered grid of dynamics, loaded
 * page by page through pull-to-refresh. Pulling down resets the page and scroll state and reloads.
 * Pulling up continues from the current page. Each load fetches the header first if it has no
 * model yet, then requests the list page. Scrolling fades in the title bar and switches the back
 * and share icons from white to black as the list moves down.
 */
package com.zenromex.mobile.newhome.line

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.newhome.line.model.LineDetailRequestModel
import com.zenromex.mobile.newhome.line.view.LineDetailHeader
import com.zenromex.mobile.newhome.selection.selection1911.adapter.LSRecommendAdapter1911
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.FirstAndLastItemDecoration
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.StatusUtil
import com.zenromex.mobile.util.ToastUtil
import com.zenromex.mobile.util.share.ShareRequest

class LineDetailActivity: LSBaseActivity(), PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    companion object{
        //跳转至路线详情
        fun goLineDetail(activity: Activity, id: String){
            val intent = Intent(activity, LineDetailActivity::class.java)
            // onCreate reads the id back under this same "ID" key.
            intent.putExtra("ID", id)
            activity.startActivity(intent)
        }
    }

    private val itemDecoration1 = FirstAndLastItemDecoration.Builder().setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
        .setHeaderCount(1).setHasHeader(true).setSpace(9.toFloat()).build()
    private var id: String? = ""
    /**
     * RecyclerView reports only per-event deltas, so this keeps the running total of dy. cleanInfo
     * resets it on refresh.
     */
    private var scrollY = 0
    private lateinit var header: LineDetailHeader
    private lateinit var adapter: LSRecommendAdapter1911
    private var request = LineDetailRequestModel()
    private lateinit var staggeredGridLayoutManager: StaggeredGridLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusUtil.setStatusBarFontColor(this, false)
        StatusUtil.setStatusBar(this)
        setContentView(R.layout.line_detail_activity)

        id =  intent.getStringExtra("ID")
        // Returning here skips initViews, so header is never initialised; onDestroy checks for
        // that.
        if(!Common.notEmpty(id)){
            ToastUtil.blackCenterToast(ActivityPattern.activity, "id为空，无法展示")
            finish()
            return
        }
        initViews()

        // Loads the first page through the same path as a manual pull-down.
        onHeaderRefresh(findViewById(R.id.pullToRefreshView))
    }

    override fun initViews() {
        super.initViews()

        //set status_bar height
        val statusBarH = Common.getStatusBarHeight(this)
        // The title bar is 44dp. viewAlpha spans the status bar plus the title bar, and the
        // statusBar view is sized to the status bar height.
        val params = findViewById<View>(R.id.viewAlpha).layoutParams
        val paramsViewH = findViewById<RelativeLayout>(R.id.titlehead).layoutParams as RelativeLayout.LayoutParams
        paramsViewH.height = Common.dip2px(44f)
        findViewById<RelativeLayout>(R.id.titlehead).layoutParams = paramsViewH
        val statusParams = findViewById<LinearLayout>(R.id.statusBar).layoutParams
        params.height = Common.dip2px(44f) + statusBarH
        findViewById<View>(R.id.viewAlpha).layoutParams = params
        statusParams.height = statusBarH
        findViewById<LinearLayout>(R.id.statusBar).layoutParams = statusParams

        findViewById<PullToRefreshView>(R.id.pullToRefreshView).setOnHeaderRefreshListener(this)
        findViewById<PullToRefreshView>(R.id.pullToRefreshView).setOnFooterRefreshListener(this)
        findViewById<PullToRefreshView>(R.id.pullToRefreshView).activeHeaderRefreshAnimation(true)
        findViewById<PullToRefreshView>(R.id.pullToRefreshView).setAdvanceLoading(true)

        findViewById<ImageView>(R.id.leftback).setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
               finish()
            }
        })

        findViewById<ImageView>(R.id.shareView).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                ShareRequest.getInstance().init(ActivityPattern.activity, null)
                    .getLineDetail("$id")
            }
        })

        adapter = LSRecommendAdapter1911()
        adapter.setRootView(findViewById(R.id.rootview))
        header = LineDetailHeader(this)
        // The guard keeps the header from being added twice to the adapter.
        if(adapter.headerLayoutCount == 0)
            adapter.addHeaderView(header)

        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(itemDecoration1)
        staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = staggeredGridLayoutManager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object: RecyclerView.OnScrollListener(){

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollY += dy
                scrollListener(scrollY)
            }

        })
    }

    private fun scrollListener(y: Int){
        // This is the fraction of 200dp scrolled, capped at 1. For example, if 200dp is 600px, a
        // scroll of 300 gives 0.5, which keeps the white icons. A scroll of 450 gives 0.75, which
        // shows the black icons at alpha 0.75.
        var i = y.toFloat()/Common.dip2px(200f)
        Common.log1("i=$i; y=$y")
        if(i > 1) i = 1f

        if(i > 0.5) {
            findViewById<ImageView>(R.id.leftback).setImageResource(R.drawable.brand_finish_black)
            findViewById<ImageView>(R.id.shareView).setImageResource(R.drawable.brand_share_black)
        } else{
            findViewById<ImageView>(R.id.leftback).setImageResource(R.drawable.brand_finish_white)
            findViewById<ImageView>(R.id.shareView).setImageResource(R.drawable.brand_share_white)
        }

        findViewById<View>(R.id.viewAlpha).alpha = i
        findViewById<TextView>(R.id.titleTv).alpha = i
        findViewById<LinearLayout>(R.id.statusBar).alpha = i
    }

    private fun getInfo(){
        // If the header already has a model, only the list is requested. Otherwise the header is
        // fetched first and the list follows only on success. If the header fails, the refresh
        // just ends.
        if(header.model != null){
            getList()
        }else{
            request.getHeader(id!!, {
                header.setData(it)
                getList()
            },{
                findViewById<PullToRefreshView>(R.id.pullToRefreshView).refreshCompleteWithNoCareAnything()
            })
        }
    }

    private fun getList(){
        // Once the last page is loaded, no request is made; only the refresh and footer states are
        // closed.
        if(page.isLastPage){
            findViewById<PullToRefreshView>(R.id.pullToRefreshView).refreshCompleteWithNoCareAnything()
            stopFooterAnimation()
            return
        }

        request.getDynamic(page.pageNo, id!!, {
            findViewById<PullToRefreshView>(R.id.pullToRefreshView).refreshCompleteWithNoCareAnything()

            // An empty first page means there is nothing more to load, so the footer animation
            // stops.
            if(page.isFirstPage && Common.isEmpty(it.dynamics)){
                stopFooterAnimation()
            }

            // An empty result hides the header's title for more lines and leaves the page number
            // unchanged.
            if(Common.isEmpty(it.dynamics)){
                header.invisibleMoreLineTitle()
            }else{
                for (item in it.dynamics) {
                    // Each item is flagged and given its item type before it reaches the adapter.
                    item.isCircle = true
                    item.setItemTye()
                }
                // The first page replaces the adapter data and sets the page count from totalPage.
                // Later pages are appended.
                if(page.isFirstPage){
                    page.setPageSize(it.totalPage)
                    adapter.setNewData(it.dynamics)
                }else
                    adapter.addData(it.dynamics)

                // The page advances only after data was received, so the next footer pull asks for
                // the following page.
                page.nextPage()

                // The footer is added only once, on the first non-empty page.
                if(adapter.footerLayoutCount == 0) {
                    adapter.addFooterView(getMaxListFooter())
                }

                if(page.isLastPage){
                    stopFooterAnimation()
                }
            }

        },{
            // On failure, both the footer animation and the refresh stop, and the page stays where
            // it was.
            stopFooterAnimation()
            findViewById<PullToRefreshView>(R.id.pullToRefreshView).refreshCompleteWithNoCareAnything()
        })

    }

    private fun cleanInfo(){
        scrollY = 0
        // A fresh Page starts again from the first page. The header model is kept, so a refresh
        // reloads only the list once the header has loaded.
        page = Page()
        startFooterAnimation()
    }

    override fun onFooterRefresh(view: PullToRefreshView?) {
        // Continues from the current page without resetting.
        getInfo()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        cleanInfo()
        getInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // header is uninitialised when onCreate finished early for an empty id.
        if(::header.isInitialized)
            header.onDestroy()
    }

}
