/*
 * Shows a hidden-by-default overlay with a paged list of recommended items for a program and
 * dynamic id, fetched through TvRequest and shown by TvSeasonPopAdapter in a pull-to-refresh
 * RecyclerView. Call setData before show(true), because show runs a header refresh that resets
 * paging and requests the first page with the stored ids. Footer pulls request further pages, and
 * the loading flag blocks overlapping requests. Once paging ends, the TvListBottom footer is
 * appended a single time.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenromex.mobile.R
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.newhome.topicmain.tv.detail.TvDetailActivity
import com.zenromex.mobile.newhome.topicmain.tv.detail.adapter.TvSeasonPopAdapter
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvSeasonListItem
import com.zenromex.mobile.newhome.topicmain.tv.detail.request.TvRequest
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.Page

class TvDetailVideoPop : LinearLayout, PullToRefreshView.OnFooterRefreshListener,
    PullToRefreshView.OnHeaderRefreshListener {

    /**
     * A single instance is reused so that removeFooterView in cleanList removes the same view that
     * getList added.
     */
    private lateinit var listBottom: TvListBottom

    private var adapet: TvSeasonPopAdapter? = null
    private var lm = LinearLayoutManager(context)
    /**
     * Holds the page number for the next request and the end-of-list state; cleanList replaces it
     * with a fresh instance.
     */
    private var page = Page()

    private var dynamicId = ""
    private var programId = ""
    /**
     * Set before each request and cleared by both callbacks; only the footer path checks it.
     */
    private var loading = false

    /**
     * Both constructors do identical setup, so a change to one must be copied to the other.
     */
    constructor(context: Context?) : super(context) {
        inflate(context, R.layout.tv_detail_video_pop, this)
        visibility = View.GONE
        // The title and the close icon only hide the view; the list and the ids are kept.
        findViewById<View>(R.id.vVideoPopTitle).setOnClickListener {
            visibility = View.GONE
        }
        findViewById<ImageView>(R.id.ivVideoPopClose).setOnClickListener {
            visibility = View.GONE
        }
        listBottom = TvListBottom(context)
        lm = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerViewVideoPop).layoutManager = lm
        adapet = TvSeasonPopAdapter()
        findViewById<RecyclerView>(R.id.recyclerViewVideoPop).adapter = adapet
        findViewById<PullToRefreshView>(R.id.pullToRefreshVideoPop).setOnHeaderRefreshListener(this)
        findViewById<PullToRefreshView>(R.id.pullToRefreshVideoPop).setOnFooterRefreshListener(this)
        page = Page()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.tv_detail_video_pop, this)
        visibility = View.GONE
        findViewById<View>(R.id.vVideoPopTitle).setOnClickListener {
            visibility = View.GONE
        }
        findViewById<ImageView>(R.id.ivVideoPopClose).setOnClickListener {
            visibility = View.GONE
        }
        listBottom = TvListBottom(context)
        lm = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerViewVideoPop).layoutManager = lm
        adapet = TvSeasonPopAdapter()
        findViewById<RecyclerView>(R.id.recyclerViewVideoPop).adapter = adapet
        findViewById<PullToRefreshView>(R.id.pullToRefreshVideoPop).setOnHeaderRefreshListener(this)
        findViewById<PullToRefreshView>(R.id.pullToRefreshVideoPop).setOnFooterRefreshListener(this)
        page = Page()
    }

    /**
     * The pull indicator is dismissed at once, so it does not wait for the request to finish.
     */
    override fun onFooterRefresh(view: PullToRefreshView?) {
        findViewById<PullToRefreshView>(R.id.pullToRefreshVideoPop).refreshCompleteWithNoCareAnything()
        if (!loading) getList()
    }

    /**
     * Items already shown stay until the first-page result replaces them through setNewData.
     */
    override fun onHeaderRefresh(view: PullToRefreshView?) {
        findViewById<PullToRefreshView>(R.id.pullToRefreshVideoPop).refreshCompleteWithNoCareAnything()
        cleanList()
        getList()
    }

    fun setBg(bitmap: Bitmap) {
        findViewById<ImageView>(R.id.ivVideoPopBg).setImageBitmap(bitmap)
    }

    /**
     * The ids are only stored and nothing reloads here. The parameter order differs from the
     * TvRequest call, which takes programId before dynamicId.
     */
    fun setData(dynamicId: String , programId: String) {
        this.programId = programId
        this.dynamicId = dynamicId
    }

    private fun getList() {

        // After the last page, only the footer is added, and the footerLayoutCount check keeps
        // repeated pulls from adding it twice.
        if (page.isLastPage()) {
            if (adapet != null) {
                if (adapet!!.footerLayoutCount == 0) {
                    adapet!!.addFooterView(listBottom)
                }
            }
            return
        }

        // The failure callback only ends the load, so the page is not advanced and the next pull
        // retries the same page.
        loading = true
        TvRequest().getTvDetailRecommendListMore(page.pageNo
            , programId , dynamicId,
            { model ->
                loading = false
                // an empty result marks the current page as the last one
                if (Common.isListEmpty(model.list)) {
                    // Clears old items when the first page comes back empty, so results from
                    // earlier ids do not stay on screen.
                    if (page.isFirstPage()) adapet?.setNewData(null)
                    page.setPageSize(page.pageNo)
                    return@getTvDetailRecommendListMore
                }

                if (page.isFirstPage()) {
                    adapet?.setNewData(model.list)
                    // Item clicks cast the context to TvDetailActivity, so this view must be
                    // hosted in that activity.
                    adapet?.setOnItemClickListener { adapter, view, position ->
                        visibility = View.GONE
                        (context as TvDetailActivity).startPlay((adapter.getItem(position) as TvSeasonListItem).dynamicId,
                            (adapter.getItem(position) as TvSeasonListItem).programId)
                    }
                } else {
                    adapet?.addData(model.list)
                }

                // The page advances only after a non-empty result, so an empty page keeps pageNo
                // unchanged.
                page.nextPage()
            }, { loading = false })
    }

    /**
     * Resets paging and the footer but not the adapter's items.
     */
    private fun cleanList() {
        page = Page()
        if (adapet != null) {
            if (adapet!!.footerLayoutCount != 0) adapet!!.removeFooterView(listBottom)
        }
    }

    /**
     * The reload starts before the view becomes visible, and hiding keeps the loaded items.
     */
    fun show(show: Boolean) {
        if (show) {
            onHeaderRefresh(findViewById<PullToRefreshView>(R.id.pullToRefreshVideoPop))
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }
}
