/*
 * A slide-over panel that pages through recommended seasons from TvRequest inside a
 * pull-to-refresh list. setData stores the two ids sent with each request. show(true) runs a
 * header refresh, which resets paging and loads page one. Pulling up requests the next page. The
 * page counter, the loading flag and the end-of-list footer are shared by the refresh handlers,
 * getList and cleanList.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenromex.mobile.R
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.newhome.topicmain.tv.detail.TvDetailActivity
import com.zenromex.mobile.newhome.topicmain.tv.detail.adapter.TvProgramPopAdapter
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvDetailSeasonListModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.request.TvRequest
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.Page
import kotlinx.android.synthetic.main.tv_detail_program_pop.view.*

class TvDetailProgramPop : LinearLayout, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private var page = Page()

    var num = 0
    private var dynamicId = ""
    private var programId = ""
    private var loading = false
    private var adapet : TvProgramPopAdapter? = null
    private var lm = LinearLayoutManager(context)
    private var listBottom: TvListBottom?=null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    // The panel starts hidden, and tapping the title strip or the close icon hides it again.
    init {
        inflate(context, R.layout.tv_detail_program_pop, this)
        visibility = View.GONE
        vProgramPopTitle.setOnClickListener {
            visibility = View.GONE
        }
        ivProgramPopClose.setOnClickListener {
            visibility = View.GONE
        }
        pullToRefreshProgramPop.setOnHeaderRefreshListener(this)
        pullToRefreshProgramPop.setOnFooterRefreshListener(this)
        listBottom = TvListBottom(context)
        lm = LinearLayoutManager(context)
        recyclerViewProgramPop.layoutManager = lm
        adapet = TvProgramPopAdapter()
        recyclerViewProgramPop.adapter = adapet
    }

    // The pull indicator is completed before any request is sent, and the loading flag ignores
    // pulls while a page is still in flight.
    override fun onFooterRefresh(view: PullToRefreshView?) {
        pullToRefreshProgramPop.refreshCompleteWithNoCareAnything()
        if (!loading) getList()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        pullToRefreshProgramPop.refreshCompleteWithNoCareAnything()
        // The counter must be reset before getList so the response takes the first-page path and
        // replaces the old items instead of appending to them.
        cleanList()
        getList()
    }

    fun setBg(bitmap: Bitmap) {
        ivProgramPopBg.setImageBitmap(bitmap)
    }

    // Only stores the ids; nothing is fetched until show(true) or a pull calls getList.
    fun setData(dynamicId: String, programId: String) {

        this.programId = programId
        this.dynamicId = dynamicId

    }

    private fun getList() {
        // Once the last page is known, no request is sent, and the footer is added only when none
        // is present, so repeated pulls don't stack footers.
        if (page.isLastPage) {
            if (adapet != null && adapet!!.footerLayoutCount == 0) {
                adapet?.addFooterView(listBottom)
            }
            return
        }
        loading = true
        TvRequest().getTvDetailRecommendSeasonListMore(page.pageNo, programId , dynamicId, {
            loading = false
            if (Common.isListEmpty(it.list)) {
                // an empty page marks the current page as the last one
                page.setPageSize(page.pageNo)
                if (page.isFirstPage) {
                    adapet?.setNewData(null)
                }
                return@getTvDetailRecommendSeasonListMore
            }
            if (page.isFirstPage) {
                adapet?.setNewData(it.list)
                adapet?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                    visibility = GONE
                    // The cast requires a TvDetailActivity host, otherwise a click throws
                    // ClassCastException.
                    val activity = context as TvDetailActivity
                    val dynamicId = (adapter.getItem(position) as TvDetailSeasonListModel.ListEntity).dynamicId
                    val id = (adapter.getItem(position) as TvDetailSeasonListModel.ListEntity).id
                    activity.startPlay(dynamicId, id)
                }
            } else {

                adapet?.addData(it.list)
            }
            // The counter advances only after a non-empty page, so an empty or failed response
            // leaves it unchanged.
            page.nextPage()
        }, {
            loading = false
            // A failure on the first page clears the list, while on later pages the items already
            // shown stay.
            if (page.isFirstPage) {
                adapet?.setNewData(null)
            }
        })
    }

    private fun cleanList() {
        page = Page()
        // Removing the footer on reset lets it be added again when the new pass reaches its last
        // page.
        if (adapet != null && adapet!!.footerLayoutCount != 0) {
            adapet?.removeFooterView(listBottom)
        }
    }
    fun show(show : Boolean){
        if(show) {
            onHeaderRefresh(pullToRefreshProgramPop)
            visibility = View.VISIBLE
        }else{

            visibility = View.GONE
        }
    }
}
