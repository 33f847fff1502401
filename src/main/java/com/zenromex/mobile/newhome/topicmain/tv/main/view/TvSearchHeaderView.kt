/*
 * Shows a TV search header with a two-column grid of hot search words and a row of past searches,
 * each loaded by a POST request that carries tab_type. setHeaderData resets paging and starts both
 * requests, and their callbacks either fill the hot-word adapter or build clickable TextViews in
 * flowLayoutHistory. The change button asks for the page saved from the last hot-word response.
 * Click handlers cast the context to TVSearchActivity, so this view only works inside that
 * activity.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.zenromex.mobile.R
import com.zenromex.mobile.club.model.BaseModel
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.newhome.topicmain.tv.main.TVSearchActivity
import com.zenromex.mobile.newhome.topicmain.tv.main.adapter.TvFindBannerBottomAdapter
import com.zenromex.mobile.newhome.topicmain.tv.main.adapter.TvSearchHotAdapter
import com.zenromex.mobile.search.model.HotWordsItemModel
import com.zenromex.mobile.search.model.HotWordsModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.MyRequestManager
import com.wefika.flowlayout.FlowLayout
import kotlinx.android.synthetic.main.tv_search_header.view.*

class TvSearchHeaderView: LinearLayout {

    // Holds total_page from the last non-empty hot-word response, which the change button checks
    // page against.
    var count = 0
    // Holds current_page from the last response and is sent as the "page" parameter.
    var page = 0
    // Assigned in init, before any click listener can reach it.
    lateinit var tvSearchHotAdapter: TvSearchHotAdapter
    var tvFindBannerBottomAdapter = TvFindBannerBottomAdapter()
    // Must stay in step with the adapter's data, because clicks index it by adapter position;
    // setHotSearchData sets both together.
    var hotList: List<HotWordsItemModel> = ArrayList()

    // Sent as "tabType" on the hot-word, history and clear requests.
    var tab_type = 7

    // Every constructor calls init, so the layout is inflated however the view is created.
    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    fun init() {
        inflate(getContext(), R.layout.tv_search_header, this)

        hotRecyclerView.layoutManager = GridLayoutManager(getContext(), 2)
        tvSearchHotAdapter = TvSearchHotAdapter()
        hotRecyclerView.adapter = tvSearchHotAdapter

        // Example: after a response with total_page 3 and current_page 3, page equals count, so
        // the next tap asks for page 0; otherwise the saved page is sent unchanged.
        tvChange.setOnClickListener {
            if (page == count) {
                page = 0
            }

            setHotSearchData()
        }

        // Asks the server to clear the history, then removes the local chips and hides the section
        // when the callback runs; the returned model is not checked.
        tvClean.setOnClickListener {////清空搜索历史
            val map = HashMap<String, Any>()
            map["tabType"] = tab_type
            map["user_id"] = Common.getUserIdEncrypt()
            MyRequestManager.getInstance().requestPost(C.SEARCH_HISTORY_CLEAN, map, BaseModel(), object : CallBack() {
                override fun handler(mTask: MyTask) {
                    if (flowLayoutHistory.childCount > 0) {////清空搜索记录
                        flowLayoutHistory.removeAllViews()
                    }
                    setVisibleHistory(false)
                }
            })
        }

        // Banner items open their banner target; word items store the keyword in the activity's
        // searchParam, which is asserted non-null, before opening the results screen.
        tvSearchHotAdapter.setOnItemClickListener { _, view, position ->
            if (hotList[position].isBanner()) {
                ActivityUtil.bannerGoto(getContext(), hotList[position].bannerBean);
            } else {
                (getContext() as TVSearchActivity).searchParam!!.keyWords = hotList[position].words
                ActivityUtil.goTVSearchResuleActivity(getContext(), hotList[position].words)
            }
        }
    }

    // Resets page to 0 so a fresh load starts from the first hot-word page.
    fun setHeaderData() {
        page = 0
        setHotSearchData()
        setHistoryData()
    }

    fun setHistoryData() {
        val map = HashMap<String, Any>()
        map["tabType"] = tab_type
        // A null model changes nothing, and so does the empty error callback, so the previous
        // history stays on screen.
        RequestManager.requestPost(C.SEARCHWORDS_SEARCHRECORD, map, HotWordsModel(), { model: HotWordsModel?  ->
            if (model != null) {
                if (Common.isEmpty(model.list)) {
                    setVisibleHistory(false)
                } else {
                    setVisibleHistory(true)
                    // Clearing first keeps chips from doubling when history is loaded again.
                    if (flowLayoutHistory.childCount > 0) {////清空搜索记录
                        flowLayoutHistory.removeAllViews()
                    }
                    model.list.forEach {
                        val historyItem = it
                        // Each record becomes a one-line chip capped at 10 ems and cut with an
                        // ellipsis.
                        val textView = TextView(getContext())
                        textView.maxEms = 10
                        textView.ellipsize = TextUtils.TruncateAt.END
                        textView.maxLines = 1
                        val layoutParams = FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        layoutParams.setMargins(0, 0, Common.dip2px(13F), Common.dip2px(10F))
                        textView.setPadding(Common.dip2px(9F), Common.dip2px(5F), Common.dip2px(9F), Common.dip2px(5F))
                        textView.setBackgroundResource(R.drawable.round_tv_reply_bg)
                        textView.text = historyItem.words
                        textView.setTextColor(Color.parseColor("#969696"))
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                        // Unlike a hot-word click, this also writes the word into the activity's
                        // search box.
                        textView.setOnClickListener {
                            (getContext() as TVSearchActivity).searchParam!!.keyWords = historyItem.words
                            (getContext() as TVSearchActivity).setSearchText(historyItem.words)
                            ActivityUtil.goTVSearchResuleActivity(getContext(), historyItem.words)
                        }

                        flowLayoutHistory.addView(textView, layoutParams)
                    }


                }
            }
        }, {  })
    }

    fun setHotSearchData() {
        val map = HashMap<String, Any>()
        map["tabType"] = tab_type
        map["page"] = page
        RequestManager.requestPost(C.SEARCHWORDS_HOTSEARCHING, map, HotWordsModel(), { model: HotWordsModel?  ->
            if (model != null) {
                // Only a non-empty list updates count and page; an empty list hides the hot
                // section and leaves the paging state as it was.
                if (!Common.isEmpty(model.list)) {
                    count = model.total_page.toInt()
                    page = model.current_page.toInt()
                    searchFindRl.visibility = View.VISIBLE
                    hotRecyclerView.visibility = View.VISIBLE

                    hotList = model.list
                    tvSearchHotAdapter.setNewData(model.list)
                } else {
                    searchFindRl.visibility = View.GONE
                    hotRecyclerView.visibility = View.GONE
                }
            }
        }, {  })
    }

    // Lets callers add a chip to the history flow without going through setHistoryData.
    fun addFlowLayoutHistory(textView: TextView, layoutParams: FlowLayout.LayoutParams) {
        flowLayoutHistory.addView(textView, layoutParams)
    }

    // Shows or hides the history title and the chip flow together.
    fun setVisibleHistory(visible : Boolean) {
        if (visible) {
            layoutHistory.visibility = View.VISIBLE
            flowLayoutHistory.visibility = View.VISIBLE
        } else {
            layoutHistory.visibility = View.GONE
            flowLayoutHistory.visibility = View.GONE
        }
    }
}
