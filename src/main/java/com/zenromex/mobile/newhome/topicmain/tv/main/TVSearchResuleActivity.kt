/*
 * Shows TV search results for a keyword passed in the launching intent, paging a search endpoint
 * through ListControl. onCreate fills a SearchParamBean, then initData builds two ListParam
 * configurations that share one adapter, and ends by calling getListData. getListData refreshes
 * the shared params1 map with the user id, the serialized search parameters and a flag, then
 * resets paging before it fetches. With no keyword, a hot word is requested and shown as the
 * search hint instead. addHistory keeps a most-recent-first word list, and setHistory builds a
 * clickable label for each entry that reruns the search.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvDetailSeasonListModel
import com.zenromex.mobile.newhome.topicmain.tv.main.adapter.TvSearchAdapter
import com.zenromex.mobile.newhome.topicmain.tv.main.model.TvSearchModel
import com.zenromex.mobile.search.SearchParamBean
import com.zenromex.mobile.search.model.AssociationalWordModel
import com.zenromex.mobile.search.model.HotWordsItemModel
import com.zenromex.mobile.search.model.HotWordsModel
import com.zenromex.mobile.search.util.RequestManager
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.ListControl
import com.zenromex.mobile.util.ListParam
import com.wefika.flowlayout.FlowLayout

class TVSearchResuleActivity : LSBaseActivity() {
    lateinit var tvSearchAdapter: TvSearchAdapter
    lateinit var listControl: ListControl<TvSearchModel, TvDetailSeasonListModel.ListEntity, TvSearchModel, TvDetailSeasonListModel.ListEntity>
    /**
     * One map object, so keys written in getListData also reach the recommend list configuration,
     * which is given the same map in initData.
     */
    var params1 = HashMap<String?, Any?>()

    var searchParam: SearchParamBean? = null
    var keyWords: String = ""

    var mWrodList: MutableList<AssociationalWordModel.WordListBean> = ArrayList()
    lateinit var historyModel: HotWordsModel
    var isShow = false
    /**
     * Upper bound on history entries. When the list already holds this many, addHistory drops the
     * last one before inserting a new word.
     */
    private val HistoryCount = 20

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tv_search_result_activity)

        historyModel = HotWordsModel()
        tvSearchAdapter = TvSearchAdapter()
        searchParam = SearchParamBean()
        var tvKeyWords = intent.getStringExtra("keyWords")
        // getStringExtra returns null when the extra is absent, and the elvis turns that into an
        // empty string.
        keyWords = tvKeyWords ?: ""

        if (Common.notEmpty(keyWords)) findViewById<TextView>(R.id.tvSearch).text = keyWords
        else getSearchTextStr()
        // The keyword is copied in before initData because getListData serializes searchParam and
        // only fetches when keyWords is non-empty. Opened without the extra, keyWords is "", so no
        // request is made.
        searchParam!!.keyWords = keyWords
        searchParam!!.orderType = 5
        searchParam!!.tabType = 7
        searchParam!!.wordType = 2
        initData()

        findViewById<LinearLayout>(R.id.view_search).setOnClickListener { finish() }
        findViewById<RelativeLayout>(R.id.titleLeft).setOnClickListener { finish() }
    }

    private fun initData() {
        var param = ListParam<TvSearchModel, TvDetailSeasonListModel.ListEntity>()
        param.url = C.SEARCHWORDS_DYNAMICCSINFO526
        param.ptr = findViewById<PullToRefreshView>(R.id.pullToRefreshView)
        param.rv = findViewById<RecyclerView>(R.id.recyclerView)
        param.adapter = tvSearchAdapter
        param.lm = LinearLayoutManager(ActivityPattern.activity)
        param.model = TvSearchModel()
        // Each returnList sets the adapter's isRecommend before returning rows. This one uses "2"
        // and the recommend field, while the second configuration uses "0" and list, so the flag
        // follows whichever list delivered rows last.
        param.returnList = {
            tvSearchAdapter.isRecommend = "2"
            it.recommend
        }
        param.setPage = { model, page ->
            var tp = model.totalPage
            page.setPageSize(tp!!.toInt())
        }
        listControl = ListControl(param, 2)
        // Inflated without a parent, so it is not attached here and ListControl holds it as the
        // no-data view.
        val nodataView: View = View.inflate(this, R.layout.tv_search_nodata, null)
        listControl.recommendNoDataStyle = nodataView

        var param1 = ListParam<TvSearchModel, TvDetailSeasonListModel.ListEntity>()
        param1.url = C.TV_DETAIL_RECOMMEND_LIST
        param1.lm = LinearLayoutManager(ActivityPattern.activity)
        // "place" is set only once, and getListData adds keys to this same map without removing
        // it.
        params1.put("place", "3")
        param1.params = params1
        param1.model = TvSearchModel()
        param1.adapter = tvSearchAdapter
        param1.setPage = { model, page -> }
        param1.returnList = {
            tvSearchAdapter.isRecommend = "0"
            it.list
        }
        listControl.recommendList = param1

        getListData()
    }

    fun getListData() {

        findViewById<PullToRefreshView>(R.id.pullToRefreshView).setVisibility(View.VISIBLE)

        val uid = Common.getUserId()
        params1.put("user_id", uid)
        searchParam?.let {
            var paramStr = it.toJsonStr()
            params1.put("params", paramStr)
        }
        params1.put("flag", "0")
        // Resetting to page 0 makes each call restart from the first page.
        listControl.page.pageNo = 0
        listControl.defaultList.params = params1
        // A blank keyword skips the request, but params1 has still been updated.
        if (Common.notEmpty(searchParam!!.keyWords))
            listControl.getList()
    }

    fun addHistory(name: String) {
        var searchStr = name
        // The trim predicate drops leading and trailing characters at or below a space, so "
        // drama " becomes "drama".
        searchStr = searchStr.trim { it <= ' ' }
        if (!Common.notEmpty(searchStr)) return

        if (!Common.isListEmpty(historyModel.list)) {
            val size = historyModel.list.size
            var isExist = false
            for (i in 0 until size) {
                val hsModel = historyModel.list[i]
                if (searchStr == hsModel.words) {
                    // A match already at index 0 stays put; otherwise it moves to the front, so
                    // [a, b, c] with c gives [c, a, b]. The break right after keeps the loop from
                    // reading shifted indexes.
                    if (i != 0) {
                        historyModel.list.remove(hsModel)
                        historyModel.list.add(0, hsModel)
                    }
                    isExist = true
                    break
                }
            }
            if (!isExist) {
                // With 20 entries, the oldest is removed first, so the size stays at 20 after the
                // insert.
                if (historyModel.list.size >= HistoryCount) {
                    historyModel.list.removeAt(historyModel.list.size - 1)
                }
                val itemModel = HotWordsItemModel()
                itemModel.words = searchStr
                historyModel.list.add(0, itemModel)
            }
            setHistory()
        } else {
            // On an empty history the model is replaced with a fresh one holding only this word.
            historyModel = HotWordsModel()
            historyModel.list = ArrayList()
            val itemModel = HotWordsItemModel()
            itemModel.words = searchStr
            historyModel.list.add(itemModel)
            setHistory()
        }
    }


    private fun setHistory() {
        val size = historyModel.list.size
        // Builds one single-line, ellipsized label per entry in list order, most recent first.
        // Margins and padding are converted from dp.
        for (i in 0 until size) {
            val historyItem = historyModel.list[i]
            val textView = TextView(ActivityPattern.activity)
            textView.maxEms = 10
            textView.ellipsize = TextUtils.TruncateAt.END
            textView.maxLines = 1
            val p = FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            p.setMargins(0, 0, Common.dip2px(13F), Common.dip2px(10F))
            textView.setPadding(
                Common.dip2px(9F),
                Common.dip2px(5F),
                Common.dip2px(9F),
                Common.dip2px(5F)
            )
            textView.setBackgroundResource(R.drawable.round_tv_reply_bg)
            textView.text = historyItem.words
            textView.setTextColor(Color.parseColor("#969696"))
            textView.textSize = 12f

            // Each listener captures its own entry, sets it as the keyword and reruns getListData,
            // which starts again at page 0.
            textView.setOnClickListener {
                searchParam!!.keyWords = historyItem.words
                getListData()
            }
        }
    }

    private fun getSearchTextStr() {
        // Requests a hot word for the TV search type. The callback only sets the hint when the
        // result is non-empty, leaving the field unchanged otherwise.
        RequestManager.getInstance().getSearchBarHotWords(RequestManager.SearchType.tv, object : CallBack() {
            override fun handler(mTask: MyTask) {
                var str = mTask.getresult()
                if (Common.notEmpty(str))
                    findViewById<TextView>(R.id.tvSearch).hint = "大家正在搜“$str”"
            }
        })
    }
}
