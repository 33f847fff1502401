/*
 * Shows a destination detail page: a collapsing header with a two-column staggered list of
 * recommended posts under it. onCreate builds a ListParam and a ListControl, and the returnList
 * callback tags each list item's itemType and passes the response model to both header views.
 * setHeaderData loads the header info and shows either MountainDetailHeader or
 * LocationDetailHeader. setRecommendData resets the list's page and params, then reloads.
 * Pull-to-refresh calls both. The app bar offset fades the title bar in and out, and the lifecycle
 * callbacks are passed on to both header views.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.android.material.appbar.AppBarLayout
import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.entry.view.PullToRefreshView1
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.kotlin.util.userIsBindPhone
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendHeaderModel
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel
import com.zenromex.mobile.newhome.selection.selection1911.adapter.LSRecommendAdapter1911
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.LocationDetailInfoModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.FirstAndLastItemDecoration
import com.zenromex.mobile.util.ListControl
import com.zenromex.mobile.util.ListParam
import com.zenromex.mobile.util.StatusUtil
import com.zenromex.mobile.util.share.shareimage.ShareImageDialog

//目的地--详情
class LocationDetailInfoActivity : LSBaseActivity(){
    /**
     * Assigned in onCreate before the first setRecommendData call, which reads it; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var listControl: ListControl<RecommendHeaderModel, RecommendModel, Any, Any>
    var recommendAdapter: LSRecommendAdapter1911? = null
    /**
     * Holds the latest list response. It is null until the first response arrives, so item clicks
     * before then do nothing.
     */
    var recommendHeaderModel: RecommendHeaderModel? = null
    /**
     * Empty-state view, inflated again on every empty result and kept so a later non-empty result
     * can remove it.
     */
    var noDataView: View? = null
    private val itemDecoration1: FirstAndLastItemDecoration =
            FirstAndLastItemDecoration.Builder()
                    .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
                    .setHeaderCount(0)
                    .setHasHeader(true)
                    .setSpace(9f) //分割线间距，px
                    .build()
    /**
     * List request params. setRecommendData sets "location_id" and resets "type" to "1", and
     * returnList then overwrites "type" with the type the response reports.
     */
    var params1 = HashMap<String, Any>()
    /**
     * Carries only location_id, for the header info request.
     */
    var headerParams = HashMap<String, Any>()
    /**
     * Stays empty until onCreate reads the extra. The header request, list params, share dialog
     * and both compose buttons all use it.
     */
    var location_id = ""//目的地id
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.location_detail_info_activity)
        StatusUtil.setStatusBarFontColor(this, false)
        StatusUtil.setStatusBar(this)
        // The listeners set up in initView read location_id only when clicked, so reading the
        // extra after initView is fine.
        initView()
        location_id = intent.getStringExtra("location_id")
        //推荐列表
        recommendAdapter = LSRecommendAdapter1911()
        var p1 = ListParam<RecommendHeaderModel, RecommendModel>()
        p1.url = C.LOCATION_DETAIL_DYNAMICSLIST
        p1.lm = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        p1.rv = findViewById<RecyclerView>(R.id.recyclerView)
        p1.ptr = findViewById<PullToRefreshView1>(R.id.pull_refresh_view)
        // The cast keeps the same map object, so later writes to params1 are writes to the map
        // handed to p1.
        p1.params = params1 as HashMap<String?, Any?>
        p1.model = RecommendHeaderModel()
        p1.adapter = recommendAdapter
        // The page size comes from parsing model.totalPage. A value that is not a number makes
        // Integer.parseInt throw NumberFormatException.
        p1.setPage = {model, page ->
            var totalPage = model.totalPage
            page.setPageSize(Integer.parseInt(totalPage))
        }
        // Runs on each list response. It pushes the model into both headers, records its type for
        // later requests, sets each item's itemType, and returns it.list as the rows to show.
        p1.returnList = {
            recommendHeaderModel = it
            findViewById<LocationDetailHeader>(R.id.locationDetailHeader).setRecommendHeaderModel(it)
            findViewById<LocationDetailHeader>(R.id.locationDetailHeader).setRecommendTitle(it.type, true)
            findViewById<MountainDetailHeader>(R.id.mountainDetailHeader).setRecommendHeaderModel(it)
            findViewById<MountainDetailHeader>(R.id.mountainDetailHeader).setRecommendTitle(it.type, true)
            params1["type"] = it.type
            if (it.type == "2") {
                // With type "2", every item becomes LOCATION_XIANGCE whatever its own type, and
                // isCircle is left unchanged.
                for (model in it.list) {
                    model.itemType = RecommendModel.LOCATION_XIANGCE
                }
            } else {
                // Example: a "dynamic" item with dynamic_type "4" gets RECOMMEND_DYNAMIC_LINE, one
                // with "1" gets RECOMMEND_DYNAMIC, and a "topic" item gets RECOMMEND_ARTICLE.
                // Other item types keep their itemType. Every item in this branch gets isCircle =
                // true.
                for (recommendModel in it.list) {
                    if (recommendModel.type == "dynamic") {
                        if (recommendModel.dynamic_type == "3" || recommendModel.dynamic_type == "4") {
                            recommendModel.itemType = RecommendModel.RECOMMEND_DYNAMIC_LINE
                        } else {
                            recommendModel.itemType = RecommendModel.RECOMMEND_DYNAMIC
                        }
                    }
                    if (recommendModel.type == "topic") {
                        recommendModel.itemType = RecommendModel.RECOMMEND_ARTICLE
                    }
                    recommendModel.isCircle = true
                }
            }
            it.list
        }

        p1.itemDecoration = itemDecoration1
        listControl = ListControl(p1, 1)
        // Pull-to-refresh reloads the header info and restarts the list from page 0 with type "1".
        listControl.defaultList.headerRefresh = {
            setHeaderData()
            setRecommendData()
        }
        // isEmpty true means the list came back with no items.
        listControl.noData = { isEmpty ->
            if (isEmpty) {
                findViewById<LocationDetailHeader>(R.id.locationDetailHeader).setRecommendTitle("1", false)
                findViewById<MountainDetailHeader>(R.id.mountainDetailHeader).setRecommendTitle("1", false)
                // Removes the previous empty view before adding the new one, so repeated empty
                // results do not pile up headers.
                recommendAdapter?.let { adapter ->
                    if (adapter.headerLayoutCount > 0) {
                        adapter.removeHeaderView(noDataView)
                    }
                    noDataView = LayoutInflater.from(this).inflate(R.layout.destination_listview_empty_alien, null)
                    if (noDataView?.parent != null) {
                        var parent = noDataView?.parent as ViewGroup
                        parent.removeView(noDataView)
                    }
                    adapter.addHeaderView(noDataView)
                    // Clears the list rows. The empty view stays as the adapter header.
                    adapter.setNewData(null)
                    // The underlined text opens NewDestinationActivity for this location through
                    // userIsBindPhone, like the send button in initView.
                    noDataView!!.findViewById<TextView>(R.id.tvEmptySendDynamic).run {
                        getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG)
                        setOnClickListener {
                            userIsBindPhone(this@LocationDetailInfoActivity, {
                                val intent = Intent(this@LocationDetailInfoActivity,NewDestinationActivity::class.java)
                                intent.putExtra("location_id",location_id);
                                startActivity(intent)
                            })
                        }
                    }
                }
            } else {
                // On a non-empty result, the empty view is detached from the adapter and from any
                // parent. noDataView still holds the reference.
                recommendAdapter?.let { adapter ->
                    if (adapter.headerLayoutCount > 0) {
                        adapter.removeHeaderView(noDataView)
                    }
                    if (noDataView?.parent != null) {
                        var parent = noDataView?.parent as ViewGroup
                        parent.removeView(noDataView)
                    }
                }
            }
        }
        // First load, placed after listControl is assigned because setRecommendData reads it.
        setHeaderData()
        setRecommendData()

        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Example: if dp2px(300F) is 900, an offset of -450 gives alpha 0.5 and black
                // icons, and -1200 gives 1.33, which is clamped to 1.
                var alpha = Math.abs(verticalOffset).toFloat() / Common.dp2px(300F)
                if (alpha > 1) alpha = 1.0F
                // From alpha 0.5 up, the icons switch to black to match the title bar as it turns
                // opaque; below 0.5 they are white.
                if (alpha >= 0.5) {
                    findViewById<ImageView>(R.id.leftback).setImageResource(R.drawable.brand_finish_black)
                    findViewById<ImageView>(R.id.shareView).setImageResource(R.drawable.brand_share_black)
                } else {
                    findViewById<ImageView>(R.id.leftback).setImageResource(R.drawable.brand_finish_white)
                    findViewById<ImageView>(R.id.shareView).setImageResource(R.drawable.brand_share_white)
                }
                // The title bar background, the title and the status bar strip fade together with
                // the same alpha.
                findViewById<View>(R.id.viewAlpha).setAlpha(alpha)
                findViewById<TextView>(R.id.titleTv).setAlpha(alpha)
                findViewById<LinearLayout>(R.id.statusBar).setAlpha(alpha)
            }

        })

        // Acts only when the latest response had type "2". It writes the click position,
        // location_id, the current page and the adapter's loaded data into the shared header
        // model, then opens the preview screen with it. Clicks on other types do nothing.
        recommendAdapter?.setOnItemClickListener { adapter, view, position ->
            recommendHeaderModel?.let {
                if (it.type == "2") {
                    it.index = position
                    it.locationId = location_id
                    it.page = listControl.page
                    it.list = recommendAdapter?.data
                    ActivityUtil.goDestinationPreViewActivity(LSBaseActivity.activity, it)
                }
            }
        }
    }

    /**
     * Posts location_id without a dialog. On success it hides both headers and then shows exactly
     * one: poi_type "1" shows MountainDetailHeader, any other value shows LocationDetailHeader. A
     * null model or a failure changes nothing.
     */
    fun setHeaderData() {
        headerParams["location_id"] = location_id
        RequestManager.requestPostNoDialog<LocationDetailInfoModel?>(C.LOCATION_DETAIL_DETAILINFO, headerParams, LocationDetailInfoModel(),
                { model ->
                    model?.let {
                        findViewById<MountainDetailHeader>(R.id.mountainDetailHeader).visibility = View.GONE
                        findViewById<LocationDetailHeader>(R.id.locationDetailHeader).visibility = View.GONE
                        if (it.info.poi_type == "1") {
                            findViewById<MountainDetailHeader>(R.id.mountainDetailHeader).visibility = View.VISIBLE
                            findViewById<MountainDetailHeader>(R.id.mountainDetailHeader).setData(it, location_id)
                        } else {
                            findViewById<LocationDetailHeader>(R.id.locationDetailHeader).visibility = View.VISIBLE
                            findViewById<LocationDetailHeader>(R.id.locationDetailHeader).setData(it, location_id)
                        }
                        // Sets the title in the fading title bar.
                        findViewById<TextView>(R.id.titleTv).setText(it.info.poi_name)
                    }
                }, { myTask -> })
    }

    /**
     * The page number and params are reset before getList, so a refresh always asks for the first
     * page with type "1", even if the last response set another type.
     */
    private fun setRecommendData() {
        listControl.page.pageNo = 0
        listControl.defaultList.params = params1 as HashMap<String?, Any?>
        params1["location_id"] = location_id
        params1["type"] = "1"
        listControl.getList()
    }

    private fun initView() {
        // Example: a 72 px status bar with dip2px(44f) = 132 makes titlehead 132, viewAlpha 204
        // and the statusBar strip 72 px high.
        var statusBarHeight = Common.getStatusBarHeight(this)

        val layoutParams = findViewById<View>(R.id.viewAlpha).layoutParams
        var layot1: RelativeLayout.LayoutParams = findViewById<RelativeLayout>(R.id.titlehead).layoutParams as RelativeLayout.LayoutParams
        layot1.height = Common.dip2px(44f)
        findViewById<RelativeLayout>(R.id.titlehead).layoutParams = layot1
        var params = findViewById<LinearLayout>(R.id.statusBar).layoutParams
        layoutParams.height = Common.dip2px(44F) + statusBarHeight
        findViewById<View>(R.id.viewAlpha).layoutParams = layoutParams
        params.height = statusBarHeight
        findViewById<LinearLayout>(R.id.statusBar).layoutParams = params

        // Two columns, vertical, matching the layout manager given to p1.
        findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
        findViewById<ImageView>(R.id.leftback).setOnClickListener {
            finish()
        }
        //右上角分享按钮
        findViewById<ImageView>(R.id.shareView).setOnClickListener {
            // A new dialog is made on each tap, given this location and the root layoutMain view.
            var shareNewDialog: ShareImageDialog = ShareImageDialog()
            shareNewDialog.showDestination(this, location_id,findViewById<RelativeLayout>(R.id.layoutMain),null)
        }
        // Opens the compose screen through userIsBindPhone, passing location_id on.
        findViewById<ImageView>(R.id.sendDynamicIv).setOnClickListener {
            userIsBindPhone(this@LocationDetailInfoActivity, {
                val intent = Intent(this@LocationDetailInfoActivity,NewDestinationActivity::class.java)
                intent.putExtra("location_id",location_id);
                startActivity(intent)
            })

        }
    }

    override fun onPause() {
        super.onPause()
        // Both headers get the call, since either one may be the one shown.
        findViewById<LocationDetailHeader>(R.id.locationDetailHeader).onStop()
        findViewById<MountainDetailHeader>(R.id.mountainDetailHeader).onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both headers get the call whichever was shown, because setHeaderData may have filled
        // either one.
        findViewById<LocationDetailHeader>(R.id.locationDetailHeader).onDestory()
        findViewById<MountainDetailHeader>(R.id.mountainDetailHeader).onDestory()
    }

    override fun onResume() {
        super.onResume()
        // Passes the resume on to both headers, matching onPause.
        findViewById<LocationDetailHeader>(R.id.locationDetailHeader).onResume()
        findViewById<MountainDetailHeader>(R.id.mountainDetailHeader).onResume()
    }
}
