/*
 * Shows a TV discovery screen: a pull-to-refresh list with a banner header, program rows and an
 * optional contribute footer. A refresh fetches the banner first and, only on success, fetches the
 * program list, so `banner` is set before `getList` merges it into the first row. If either
 * request fails, the list is swapped for the no-network layout. In parallel, the
 * display-contribute request adds or removes the footer, and closing the footer stores "1" in
 * shared preferences. Scrolling fades in the title background and the header.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.club.model.BaseModel
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.newhome.topicmain.tv.main.TvCategoryActivity
import com.zenromex.mobile.newhome.topicmain.tv.main.adapter.TvFindListAdapter
import com.zenromex.mobile.newhome.topicmain.tv.main.model.DisplayContributeModel
import com.zenromex.mobile.newhome.topicmain.tv.main.model.TvFindBannerModel
import com.zenromex.mobile.newhome.topicmain.tv.main.model.TvFindListModel
import com.zenromex.mobile.newhome.topicmain.tv.main.view.TvFindHeaderView
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.DialogManager
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.ScrollTopUtil
import com.zenromex.mobile.util.SharedPreferences.SharedPreferencesHelper
import com.zenromex.mobile.util.StatusUtil
import com.zenromex.mobile.util.comefrom.Statistics

import kotlinx.android.synthetic.main.tv_find_fragment.*
import kotlinx.android.synthetic.main.tv_find_footer.view.*

import java.util.HashMap

class TvFindActivity : LSBaseActivity(), View.OnClickListener, ScrollTopUtil.ToTop, PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Created in initViews, which runs before any request is sent, so request callbacks can use
     * it.
     */
    private lateinit var tvFindListAdapter: TvFindListAdapter

    var headerView: TvFindHeaderView? = null
    /**
     * Last banner response, assigned even when null; getList reads its `banner` list to build the
     * first row.
     */
    var banner: TvFindBannerModel? = null

    /**
     * Set only by a response whose `contribute` is non-null. onResume skips the request while it
     * is set, and the footer click needs it to show the dialog.
     */
    var displayContributeModel: DisplayContributeModel? = null

    /**
     * Running sum of vertical scroll deltas in pixels since the list was created; a refresh does
     * not reset it.
     */
    var recyclerViewScrolld = 0

    /**
     * Inflated once and reused, so every add is preceded by a remove to keep at most one footer
     * attached.
     */
    lateinit var footerView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusUtil.setStatusBarFontColor(this, false)
        StatusUtil.setStatusBar(this)
        // Must come before initViews, because initViews looks up views from this layout.
        setContentView(R.layout.tv_find_fragment)
        initViews()
        setTitle("TV")
    }

    override fun leftAction() {
        super.leftAction()
        finish()
    }

    override fun initViews() {
        super.initViews()

        findViewById<LinearLayout>(R.id.view_search).setOnClickListener {
            ActivityUtil.goTVSearchActivity(this@TvFindActivity)
        }

        titleLeftLl.setOnClickListener {
            Statistics.setStatisticsEntitiyPosition(null)
            startActivity(Intent(this@TvFindActivity, TvCategoryActivity::class.java))
        }
        pullToRefreshView.setOnHeaderRefreshListener(this)
        pullToRefreshView.activeHeaderRefreshAnimation(true)
        pullToRefreshView.setFooterRefresh(false)

        // Sizes the statusBar placeholder view to the real status bar height, so the content
        // starts below it.
        val statusBarHeight = Common.getStatusBarHeight(this)
        val layoutParams = findViewById<View>(R.id.statusBar).layoutParams
        layoutParams.height = statusBarHeight
        findViewById<View>(R.id.statusBar).layoutParams = layoutParams
        // The title background starts fully transparent; the scroll listener raises it toward 1.
        findViewById<View>(R.id.titleBgView).alpha = 0f


        tvFindListAdapter = TvFindListAdapter()
        headerView = TvFindHeaderView(this)
        tvFindListAdapter.addHeaderView(headerView)

        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@TvFindActivity)
            adapter = tvFindListAdapter
        }

        footerView = View.inflate(this, R.layout.tv_find_footer, null)

        // Closing removes the footer, reports the close to the server with both callbacks empty,
        // and stores "1" so the check at the end of initViews hides the footer on later launches.
        footerView.tvFindFooterCloseIv.setOnClickListener {
            if (tvFindListAdapter.getFooterLayoutCount() > 0) {
                tvFindListAdapter.removeFooterView(footerView)
            }

            RequestManager.requestPost<BaseModel?>(C.TV_HOMEPAGE_CLOSECONTRIBUTE, null, BaseModel(), {}, {})
            SharedPreferencesHelper.setContributeIsShow("1")
        }

        footerView.tvFindFooterContributeLl.setOnClickListener {
            displayContributeModel?.let {dm ->
                DialogManager.getInstance().showContributeDialog(this@TvFindActivity, dm)
            }

        }

        findViewById<View>(R.id.layoutNoNetWork).findViewById<Button>(R.id.button1).setOnClickListener {
            onHeaderRefresh(pullToRefreshView)
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerViewScrolld += dy
                // Fraction of a 250dp scroll. For example, if dip2px(250f) returns 750, a scroll
                // total of 375 gives 0.5, and 900 gives 1.2, which is capped to 1.
                var rate = recyclerViewScrolld / Common.dip2px(250f).toFloat()
                if (rate > 1) {
                    rate = 1f
                }
                headerView?.setAlphaFloat(rate)
                findViewById<View>(R.id.titleBgView).alpha = rate
            }
        })

        // Starts the first load immediately; the preference check below runs while these requests
        // are still pending.
        onHeaderRefresh(pullToRefreshView)

        // A later successful contribute response can still add the footer back and reset the flag
        // to "0".
        if (SharedPreferencesHelper.getContributeIsShow().equals("1")) {
            if (tvFindListAdapter.getFooterLayoutCount() > 0) {
                tvFindListAdapter.removeFooterView(footerView)
            }
        }
    }

    /**
     * Asks the server whether to show the contribute footer. A null response changes nothing; a
     * response without `contribute`, or a failure, removes the footer.
     */
    private fun getDisplayContribute() {
        val map = HashMap<String, Any>()
        map["source"] = "2"
        RequestManager.requestPost<DisplayContributeModel?>(C.TV_HOMEPAGE_DISPLAYCONTRIBUTE, map, DisplayContributeModel(), {
            if (it == null) {
                return@requestPost
            }

            if (it.contribute != null) {
                displayContributeModel = it
                if (tvFindListAdapter.getFooterLayoutCount() > 0) {
                    tvFindListAdapter.removeFooterView(footerView)
                }
                tvFindListAdapter.addFooterView(footerView)
                // Resetting to "0" keeps the launch check from hiding the footer the next time.
                SharedPreferencesHelper.setContributeIsShow("0")
            } else {
                if (tvFindListAdapter.getFooterLayoutCount() > 0) {
                    tvFindListAdapter.removeFooterView(footerView)
                }
            }
        }, {
            if (tvFindListAdapter.getFooterLayoutCount() > 0) {
                tvFindListAdapter.removeFooterView(footerView)
            }
        })
    }


    /**
     * First step of a refresh. On success it updates the header and then chains into getList; on
     * failure it ends the refresh and shows the no-network layout.
     */
    private fun getHeaderData() {
        RequestManager.requestPost<TvFindBannerModel?>(C.TV_FOUND_TVBANNER, null, TvFindBannerModel(), {
            pullToRefreshView.refreshCompleteWithNoCareAnything()
            layoutNoNetWork.visibility = View.GONE
            pullToRefreshView.visibility = View.VISIBLE
            if (it != null) {
                if (!Common.isEmpty(it.list)) {
                    headerView?.clearAdapter()
                    headerView?.setHeaderData(it.list)
                } else {
                    headerView?.setNullView()
                }
            }
            // A null response is stored as null here, so getList then skips the banner merge.
            banner = it
            getList()
        }, {
            pullToRefreshView.refreshCompleteWithNoCareAnything()
            layoutNoNetWork.visibility = View.VISIBLE
            pullToRefreshView.visibility = View.GONE
        })
    }

    /**
     * Requests the contribute info again on each resume until a model with `contribute` has been
     * stored.
     */
    override fun onResume() {
        super.onResume()
        if (displayContributeModel == null) {
            getDisplayContribute()
        }
    }

    override fun onPause() {
        super.onPause()
        headerView?.onPause()
    }

    /**
     * Loads the program rows and puts the banners into the first row. If the first item has
     * auto_type "1", it is reused as the banner row. Otherwise a new row with display_type and
     * auto_type "1" is inserted at index 0, so 3 rows become 4. Without banners, the rows are
     * shown as returned.
     */
    fun getList() {
        RequestManager.requestPost<TvFindListModel?>(C.TV_FOUND_PROGRAMLIST, null, TvFindListModel(), {
            pullToRefreshView.refreshCompleteWithNoCareAnything()
            layoutNoNetWork.visibility = View.GONE
            pullToRefreshView.visibility = View.VISIBLE
            if (it == null) {
                return@requestPost
            }

            if (!Common.isListEmpty(it.list)) {
                // The merge needs both a non-empty program list and a non-empty banner list.
                if (banner != null && !Common.isListEmpty(banner?.banner)) {
                    var firstItem = it.list[0]

                    var bannerItem: TvFindListModel.ListModel? = null
                    if (firstItem.auto_type == "1") {
                        bannerItem = firstItem
                        bannerItem.bannerList = banner?.banner
                    } else {
                        bannerItem = TvFindListModel.ListModel()
                        bannerItem.display_type = "1"
                        bannerItem.auto_type = "1"
                        bannerItem.bannerList = banner?.banner
                        it.list.add(0, bannerItem)
                    }

                }
            }
            tvFindListAdapter.setNewData(it.list)
        }, {
            pullToRefreshView.refreshCompleteWithNoCareAnything()
            layoutNoNetWork.visibility = View.VISIBLE
            pullToRefreshView.visibility = View.GONE
        })
    }

    fun cleanList() {
        page = Page()
    }

    override fun handler() {

    }

    /**
     * Registers this activity with the ScrollTopUtil singleton as its ToTop target.
     */
    fun setScrollTop() {
        ScrollTopUtil.getInstance().setToTop(this)
    }


    /**
     * Shared by pull-down, the first load and the no-network retry button; the banner/list chain
     * and the contribute request run independently.
     */
    override fun onHeaderRefresh(view: PullToRefreshView?) {
        getHeaderData()
        getDisplayContribute()
    }


}
