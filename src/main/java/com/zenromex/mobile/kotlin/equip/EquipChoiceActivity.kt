/*
 * Shows a paged three-column grid of gallery images for one goods id taken from the launching
 * intent, driven by pull-to-refresh. A header pull resets the paging state and the accumulating
 * model, then fetches. A footer pull fetches the next page with the same state. Each successful
 * response appends images to both the adapter and the model, so the model mirrors what is
 * displayed. Tapping an item sends the model, page and position to a preview screen, and a
 * matching result replaces the list, paging state and scroll position.
 */
package com.zenromex.mobile.kotlin.equip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.kotlin.equip.adapter.EquipChoiceAdapter
import com.zenromex.mobile.kotlin.equip.model.EquipChoiceModel
import com.zenromex.mobile.kotlin.equip.model.RequestEquipChoiceModel
import com.zenromex.mobile.kotlin.equip.util.ActivityUtilEquip
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.FirstAndLastItemDecoration
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.share.ShareRequest
import com.zenromex.mobile.view.MaxListFooter

class EquipChoiceActivity: LSBaseActivity(), PullToRefreshView.OnHeaderRefreshListener,
    PullToRefreshView.OnFooterRefreshListener {

    /**
     * Created in onCreate after initViews, and used by getList, so the first refresh has to run
     * after that assignment.
     */
    private lateinit var request: RequestEquipChoiceModel
    private var goodId: String? = null

    private lateinit var gridLayoutManager: androidx.recyclerview.widget.GridLayoutManager
    private lateinit var adapter: EquipChoiceAdapter
    /**
     * Spacing set up for no header and exactly one footer, which matches the single footer view
     * added after the first page loads.
     */
    private var itemDecoration1 = FirstAndLastItemDecoration.Builder()
        .setMode(FirstAndLastItemDecoration.ONLY_LAST_EQUAL_SPACE)
        .setHeaderCount(0)
        .setHasHeader(false)
        .setFooterCount(1)
        .setHasFooter(true)
        .setSpace(3f)
        .build()
    private lateinit var footer: MaxListFooter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.equip_choice_activity)

        initViews()

        // Read before the first load; if it is empty, getList just ends the refresh without
        // sending a request.
        goodId = intent.getStringExtra("GOODID")
        request = RequestEquipChoiceModel()
        // Starts the initial load the same way a user pull-down does, so cleanList creates page
        // and model before getList reads them.
        onHeaderRefresh(findViewById<PullToRefreshView>(R.id.pullToRefreshView))
    }

    override fun rightAction() {
        super.rightAction()
        ShareRequest.getInstance().init(this, null).getEquipChoice(goodId)
    }

    override fun initViews() {
        super.initViews()
        setTitle("穿搭精选")
        setRightView(R.drawable.brand_share_black)
        // The summary card stays hidden until a first-page response with both an image and a name
        // fills it in.
        findViewById<CardView>(R.id.layoutAll).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layoutButton).setOnClickListener {
            ActivityUtil.goDynamicSendTopicAlbum(this, "0", "", "")
        }
        
        findViewById<PullToRefreshView>(R.id.pullToRefreshView).setOnFooterRefreshListener(this)
        findViewById<PullToRefreshView>(R.id.pullToRefreshView).setOnHeaderRefreshListener(this)
        findViewById<PullToRefreshView>(R.id.pullToRefreshView).activeHeaderRefreshAnimation(true)
        findViewById<PullToRefreshView>(R.id.pullToRefreshView).setAdvanceLoading(true)

        gridLayoutManager = androidx.recyclerview.widget.GridLayoutManager(baseContext, 3)
        adapter = EquipChoiceAdapter()
        adapter.parent = this
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(itemDecoration1)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        footer = MaxListFooter(this)
    }

    /**
     * Collects every loaded image across pages along with the goods id, and is what goPreView
     * hands over, so it is reset together with page.
     */
    private lateinit var model: EquipChoiceModel

    private fun cleanList() {
        page = Page()
        model = EquipChoiceModel()
        model.goodId = goodId
        model.goodsGalary = mutableListOf()
    }

    // Loads the next page of gallery images, stopping once the last page is reached
    private fun getList() {
        // After the last page, or with no goods id, footer and header pulls only stop the
        // indicators.
        if (page.isLastPage || !Common.notEmpty(goodId)) {
            findViewById<PullToRefreshView>(R.id.pullToRefreshView).refreshCompleteWithNoCareAnything()
            footer.stopAnimation()
            return
        }

        // The first callback handles success; the failure callback only ends the refresh
        // animation, leaving page unchanged so the next pull retries the same page.
        request.getInfo(page.pageNo.toString(), goodId!!, {

            findViewById<PullToRefreshView>(R.id.pullToRefreshView).refreshCompleteWithNoCareAnything()

            if (page.isFirstPage && Common.notEmpty(it.goodsImg) && Common.notEmpty(it.goodsName)) {
                findViewById<CardView>(R.id.layoutAll).visibility = View.VISIBLE
                GlideUtil.getInstance().getListImageBG(this, it.goodsImg, findViewById<ImageView>(R.id.ivTitle))
                findViewById<TextView>(R.id.tvTitle).text = it.goodsName
                findViewById<TextView>(R.id.tvRight).text = "全部穿搭\n" + it.total
            }

            // Returns without advancing the page, so an empty gallery leaves pageNo where it was.
            if (page.isLastPage || Common.isEmpty(it.goodsGalary)) {
                footer.stopAnimation()
                return@getInfo
            }

            if (page.isFirstPage) {
                page.setPageSize(it.toltalPage)
                adapter.setNewData(it.goodsGalary)

                // Clears any earlier footer before adding one, so repeated header refreshes keep
                // exactly one footer and match the decoration's footer count.
                if (adapter.footerLayoutCount != 0) {
                    adapter.removeAllFooterView()
                }
                adapter.addFooterView(footer)
                footer.startAnimation()

            } else {
                adapter.addData(it.goodsGalary!!)
            }

            // Kept in step with the adapter so the preview receives the same list that is shown.
            model.goodsGalary.addAll(it.goodsGalary)
            // Advances only after a page has been applied.
            page.nextPage()

        }, {

            findViewById<PullToRefreshView>(R.id.pullToRefreshView).refreshCompleteWithNoCareAnything()
        })
    }

    override fun onFooterRefresh(view: PullToRefreshView?) {
        getList()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        cleanList()
        getList()
    }

    fun goPreView(position: Int) {
        // The current page travels with the model so the preview can keep paging from the same
        // point.
        model.page = page
        model.index = position
        ActivityUtilEquip.goChoicePreViewActivity(this, 999, model)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 999 matches the request code passed in goPreView.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            model = data?.getSerializableExtra("MODEL") as EquipChoiceModel
            if (model != null) {
                // Swaps in the returned list and paging state, so later footer loads continue from
                // wherever the preview stopped.
                adapter.setNewData(model.goodsGalary)
                page = model.page
                findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(model.index)
            }
        }
    }

}
