/*
 * Shows one member right: a header view loaded by the intent's id, followed by a paged two-column
 * staggered feed of recommendation items driven by ListControl. The same id feeds the header
 * request, the share dialog and the welfare claim. Each header load, at creation and on every
 * pull-down refresh, rebinds the welfare button to the header model it just received. The noData
 * callback swaps an empty-state view in and out as an adapter header. Claiming welfare checks
 * login, then the VIP center status, and leads either to a share-image dialog or to a prompt for
 * VIP payment.
 */
package com.zenromex.mobile.kotlin.newhometab2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.kotlin.newhometab2.model.MemberHeaderModel
import com.zenromex.mobile.kotlin.newhometab2.model.TakeWelfareModel
import com.zenromex.mobile.kotlin.newhometab2.request.MemberRightRequest
import com.zenromex.mobile.kotlin.newhometab2.view.MemberRightHeader
import com.zenromex.mobile.mine.vip.vip202004.model.RequestOpenVipAfterModel
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendHeaderModel
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel
import com.zenromex.mobile.newhome.selection.selection1911.adapter.LSRecommendAdapter1911
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.DialogManager
import com.zenromex.mobile.util.FirstAndLastItemDecoration
import com.zenromex.mobile.util.ListControl
import com.zenromex.mobile.util.ListParam
import com.zenromex.mobile.util.share.shareimage.ShareImageDialog
import com.zenromex.mobile.util.share.shareimage.ShareImageDialog1
import com.zenromex.mobile.util.share.shareimage.ShareImageDialog2

class MemberRightsDetailActivity: LSBaseActivity() {

    var recommendAdapter: LSRecommendAdapter1911? = null
    /**
     * Assigned in onCreate, so setRecommendData throws if it is called before onCreate has run.
     */
    lateinit var listControl: ListControl<RecommendHeaderModel, RecommendModel, Any, Any>

    /**
     * Configured for one header, matching the MemberRightHeader that onCreate adds as the
     * adapter's header, with 8f spacing between items.
     */
    private val itemDecoration1 = FirstAndLastItemDecoration.Builder()
        .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
        .setHeaderCount(1)
        .setHasHeader(true)
        .setSpace(8f)
        .build()

    /**
     * The same map object is handed to ListParam and reassigned in setRecommendData, so any entry
     * put here travels with every later list request.
     */
    var params1: HashMap<String?, Any?> = HashMap()
    /**
     * The empty-state view currently attached as an adapter header; a fresh one is inflated on
     * each empty result.
     */
    var noDataView: View? = null
    var idStr: String = ""

    private var header: MemberRightHeader?  = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.member_rights_detail_activity)

        val pullToRefreshView = findViewById<PullToRefreshView>(R.id.pullToRefreshView)
        pullToRefreshView.activeHeaderRefreshAnimation(true)

        // Throws if the intent carries no "id" extra.
        idStr = intent.getStringExtra("id")!!

        initView()

        recommendAdapter = LSRecommendAdapter1911()

        val param = ListParam<RecommendHeaderModel, RecommendModel>().apply {
            url = C.MEMBER_MEMBERRIGHTSDYNAMICLIST
            lm = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            rv = findViewById(R.id.recyclerView)
            ptr = findViewById(R.id.pullToRefreshView)
            params = params1
            model = RecommendHeaderModel()
            adapter = recommendAdapter

            // Copies the response's totalPage into page.pageSize; a null totalPage throws.
            setPage = { any, page ->
                page.pageSize = any.totalPage!!.toInt()
            }

            // Every returned item is marked as circle, and items of type "dynamic" also get
            // itemType 34. A null list or a null type throws.
            returnList = {
                it.list!!.forEach { any ->
                    if ("dynamic" == any.type!!) {
                        any.itemType = 34
                    }

                    any.isCircle = true
                }
                it.list
            }

            itemDecoration = itemDecoration1
        }

        listControl = ListControl<RecommendHeaderModel, RecommendModel, Any, Any>(param, 1).apply {

            // A pull-down refresh reloads the header for the same id. This lambda reads
            // this.header when it runs, so a refresh before the header is assigned below does
            // nothing.
            defaultList.headerRefresh = {
                val header = this@MemberRightsDetailActivity.header
                header?.getData(idStr) { headerM ->
                    findViewById<View>(R.id.btnWelfare).setOnClickListener {
                        getWelfare(headerM)
                    }
                }

            }
            // The flag is true when the result is empty. The old empty view is removed before a
            // new one is inflated, so repeated empty results do not stack headers.
            noData = {
                recommendAdapter?.run {
                    if (it) {
                        if (headerLayoutCount > 0) {
                            removeHeaderView(noDataView)
                        }
                        noDataView = LayoutInflater.from(this@MemberRightsDetailActivity).inflate(R.layout.list_empty_item, null)
                        // A view that still has a parent cannot be added again, so it is detached
                        // first.
                        if (noDataView?.parent != null){
                            (noDataView?.parent as ViewGroup).removeView(noDataView)
                        }
                        addHeaderView(noDataView)
                        // Clears the items so that only the headers, including the empty view,
                        // remain visible.
                        setNewData(null)
                    } else {
                        // When data arrives, the empty view is removed so the items show without
                        // it.
                        if (headerLayoutCount > 0) {
                            removeHeaderView(noDataView)
                        }
                        if (noDataView?.parent != null){
                            (noDataView?.parent as ViewGroup).removeView(noDataView)
                        }
                    }

                }
            }
        }

        // The first header load happens here. On success it binds the welfare button to the loaded
        // model, so the button does nothing until a header has loaded.
        header = MemberRightHeader(this).apply {
            getData(idStr){ headerM ->
                this@MemberRightsDetailActivity.findViewById<View>(R.id.btnWelfare).setOnClickListener {
                    getWelfare(headerM)
                }
            }
        }

        recommendAdapter?.addHeaderView(header)
    }

    /**
     * Resets to page 0 and adds location_id to the shared parameter map before fetching, so the
     * list restarts from its first page filtered by the new location.
     */
    fun setRecommendData(locationId: String) {
        listControl.page.pageNo = 0
        listControl.defaultList.params = params1
        params1.put("location_id", locationId)
        listControl.getList()
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        findViewById<ImageView>(R.id.leftback).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.shareView).setOnClickListener {
            val dialog = ShareImageDialog()
            val layout = findViewById<RelativeLayout>(R.id.layoutMain)
            // Shares this right by idStr, drawn over the root layoutMain.
            dialog.showMemberRightDetailShare(this, layout, idStr, null)
        }

        findViewById<View>(R.id.btnKF).setOnClickListener {
            val dialog = ShareImageDialog1()
            val layout = findViewById<RelativeLayout>(R.id.layoutMain)
            dialog.showMemberWelfareKF(this, layout, null)
        }
    }

    /**
     * Returns at once when the user is not logged in. An isFreeze of "1" claims the welfare, "0"
     * offers the VIP purchase, and any other value does nothing. Both failure callbacks are empty,
     * so errors pass silently.
     */
    internal fun getWelfare(headerM: MemberHeaderModel) {
        if (!Common.isLogin(ActivityPattern.activity)) return
        val model = RequestOpenVipAfterModel()

        model.getVipCenter({
            when (it.isFreeze) {
                "1" -> {
                    MemberRightRequest().getWelfare(
                        idStr
                    , { userInfoM ->
                            val model = TakeWelfareModel().apply {
                                // headerUrl stays unset when the response has no userInfo.
                                userInfoM.userInfo?.let {
                                    headerUrl = it.headicon
                                }
                                headerM.info?.let { it2 ->
                                    icon = it2.banner[0]
                                    originPrice = it2.originalPrice
                                    title = it2.name
                                    takeNum = it2.receive_num
                                    wxCode = it2.wxcode

                                    // A rightsType of "0" shows the discount with the 折 suffix,
                                    // for example 8 becomes "8折", and "1" shows the preferential
                                    // price. Any other type sets neither.
                                    when(it2.rightsType){
                                        "0" -> discount = "${it2.discount}折"
                                        "1" -> vipPrice = it2.preferentialPrice
                                    }
                                }
                            }
                            ShareImageDialog2().showDialog(ActivityPattern.activity, model, findViewById<RelativeLayout>(R.id.layoutMain), null)
                    }, {

                    })
                }

                "0" -> DialogManager.getInstance()
                    .showMemberDetailOpenVipDialog(this@MemberRightsDetailActivity, object : CallBack() {
                        override fun handler(mTask: MyTask?) {
                            ActivityUtil.goVipPayActivity(
                                ActivityPattern.activity,
                                0
                            )
                        }
                    })
            }
        }, {

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the header release its own resources along with the activity.
        header?.destroy()
    }
}
