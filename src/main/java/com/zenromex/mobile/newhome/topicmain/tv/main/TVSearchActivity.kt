/*
 * Drives a TV search screen that shows a recommendation list under a search box, pops up suggested
 * words while the user types, and hands any chosen word to a separate result screen. onCreate
 * builds searchParam first, because initData creates the paged recommendation list and
 * getListRecommendData serializes searchParam into each request. setSearchData wires the box:
 * typing fetches associational words into searchRecyclerView and hides the pull-to-refresh list,
 * while the IME search action opens the result screen and also records the word in history. A
 * suggestion tap or a history chip tap opens the result screen too. History lives only in
 * historyModel, newest first and capped at HistoryCount, and is drawn as chips in the header's
 * flow layout.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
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
import com.zenromex.mobile.newhome.topicmain.tv.main.adapter.TvSearchListAdapter
import com.zenromex.mobile.newhome.topicmain.tv.main.model.TvSearchModel
import com.zenromex.mobile.newhome.topicmain.tv.main.view.TvSearchHeaderView
import com.zenromex.mobile.search.SearchParamBean
import com.zenromex.mobile.search.model.AssociationalWordModel
import com.zenromex.mobile.search.model.HotWordsItemModel
import com.zenromex.mobile.search.model.HotWordsModel
import com.zenromex.mobile.search.util.RequestManager
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.ClearEditText
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.ListControl
import com.zenromex.mobile.util.ListParam
import com.zenromex.mobile.util.MyRequestManager
import com.wefika.flowlayout.FlowLayout

import java.util.ArrayList
import java.util.HashMap

class TVSearchActivity : LSBaseActivity() {

    /**
     * Holds the current keyword plus fixed filters, and getListRecommendData sends it as JSON
     * under "params".
     */
    var searchParam: SearchParamBean? = null
    /**
     * One map reused for every recommendation request and mutated in place, and the same instance
     * is handed to listControlRecommend.defaultList.params.
     */
    var params1 = HashMap<String?, Any?>()
    var isShow = false
    lateinit var tvSearchHeaderView: TvSearchHeaderView
    /**
     * Copy of the last associational-word response; the suggestion click indexes it by adapter
     * position, so it must match what searchListAdapter shows.
     */
    var mWrodList: MutableList<AssociationalWordModel.WordListBean> = ArrayList()
    lateinit var tvSearchAdapter: TvSearchAdapter
    /**
     * Set just before a programmatic setText so the resulting onTextChanged skips the suggestion
     * request; onTextChanged clears it again on every call.
     */
    var clickItem = false
    /**
     * With 20 stored words, a new word drops the oldest and is inserted at the front, so the size
     * stays at 20.
     */
    var HistoryCount = 20 // 缓存历史数量
    /**
     * Starts empty in onCreate; addHistory builds a fresh list when it finds none.
     */
    lateinit var historyModel: HotWordsModel
    lateinit var listControlRecommend: ListControl<TvSearchModel, TvDetailSeasonListModel.ListEntity, Any, Any>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tv_search_activity)
        historyModel = HotWordsModel()
        tvSearchAdapter = TvSearchAdapter()
        tvSearchHeaderView = TvSearchHeaderView(this)
        // Must be set before initData, whose first getListRecommendData call reads it.
        searchParam = SearchParamBean()
        searchParam?.keyWords = ""
        searchParam?.orderType = 5
        searchParam?.tabType = 7
        searchParam?.wordType = 2


        tvSearchHeaderView.setHeaderData()

        findViewById<ClearEditText>(R.id.et_search).hint = "搜你所想"

        // Asynchronous, so the hint set just above stays until the hot word arrives, and only a
        // non-empty result replaces it.
        getSearchTextStr()

        // The header must be attached before initData gives the adapter to the list control.
        tvSearchAdapter.addHeaderView(tvSearchHeaderView)
        initData()
        setSearchData()
    }

    override fun onResume() {
        super.onResume()
        tvSearchHeaderView.setHistoryData()
    }

    override fun onPause() {
        super.onPause()
    }


    private fun setSearchData() {

        //搜索
        findViewById<ClearEditText>(R.id.et_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {

                // Only the search action is handled; any other action returns false so the default
                // editor behaviour still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    var str = findViewById<ClearEditText>(R.id.et_search).text.toString().trim { it <= ' ' }

                    // Blank input falls back to the current hint, which is either "搜你所想" or the
                    // "大家都在搜“…”" text set by getSearchTextStr(); in the latter case only the
                    // quoted hot word becomes the search word.
                    if (!Common.notEmpty(str)) {
                        str = findViewById<ClearEditText>(R.id.et_search).hint.toString()
                        if (str.startsWith("大家都在搜“") && str.endsWith("”")) {
                            str = str.removePrefix("大家都在搜“").removeSuffix("”")
                        }
                    }

                    // A non-blank word is recorded in history, becomes the keyword and opens the
                    // result screen; returning true consumes the action.
                    if (str != "") {
                        addHistory(str)
                        searchParam?.keyWords = str
                        // Hides the suggestions and shows the recommendation list again, so that
                        // list is visible when the user comes back.
                        findViewById<RecyclerView>(R.id.searchRecyclerView).visibility = View.GONE
                        findViewById<PullToRefreshView>(R.id.pullToRefreshView).visibility = View.VISIBLE
                        ActivityUtil.goTVSearchResuleActivity(ActivityPattern.activity, searchParam!!.keyWords)
                        return true
                    }
                }
                return false
            }
        })

        //创建适配器
        val searchListAdapter = TvSearchListAdapter()

        findViewById<RecyclerView>(R.id.searchRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.searchRecyclerView).adapter = searchListAdapter
        findViewById<ClearEditText>(R.id.et_search).setmClearDrawable(true) // 显示删除按钮
        //搜索联想功能
        findViewById<ClearEditText>(R.id.et_search).addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {}

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // Skipped once after a suggestion tap, because that tap's setText would
                        // otherwise request suggestions for the word just chosen.
                        if (!clickItem) {
                            // Empty text sends no request; it only swaps the suggestion list back
                            // out for the recommendation list.
                            if (s.toString() != "") {

                                mWrodList.clear()
                                val params = HashMap<String, Any>()
                                params["tabType"] = 7 // 固定值
                                params["words"] = s.toString() //用户输入的值
                                // Each keystroke sends its own request, and each callback
                                // overwrites the list with its own response.
                                MyRequestManager.getInstance().requestPostNoDialog(C.SEARCH_ASSOCIATIONAL_WORD, params, AssociationalWordModel(), object : CallBack() {
                                    override fun handler(mTask: MyTask) {
                                        val mWordModel = mTask.getResultModel() as AssociationalWordModel
                                        mWrodList.clear()
                                        // 输入框值变化时，将联想词数据添加到集合里
                                        if (mWordModel.wordList != null && mWordModel.wordList.size > 0) {
                                            mWrodList.addAll(mWordModel.wordList)
                                        }
                                        findViewById<RecyclerView>(R.id.searchRecyclerView).visibility = View.VISIBLE
                                        findViewById<PullToRefreshView>(R.id.pullToRefreshView).visibility = View.GONE
                                        searchListAdapter.setNewData(mWordModel.wordList)
                                        // 传递用户输入的值（用于字体变红操作）
                                        searchListAdapter.keyWords = s.toString()
                                        searchListAdapter.notifyDataSetChanged()
                                    }
                                })
                            } else {
                                findViewById<RecyclerView>(R.id.searchRecyclerView).visibility = View.GONE
                                findViewById<PullToRefreshView>(R.id.pullToRefreshView).visibility = View.VISIBLE
                            }
                        }
                        clickItem = false
                    }
                })

        //联想点击事件
        searchListAdapter.setOnItemClickListener { adapter, view, position ->
            searchParam?.keyWords = mWrodList[position].words
            // Clears the list and reloads it from page 0, and that request now carries the chosen
            // word inside the serialized searchParam.
            tvSearchAdapter.setNewData(null) //清空
            getListRecommendData()
            clickItem =true //禁掉文本监听事件
            // setText fires onTextChanged synchronously, which sees clickItem true and skips the
            // suggestion request.
            findViewById<ClearEditText>(R.id.et_search).setText(searchParam?.keyWords)
            findViewById<RecyclerView>(R.id.searchRecyclerView).visibility = View.GONE
            findViewById<PullToRefreshView>(R.id.pullToRefreshView).visibility = View.VISIBLE
            ActivityUtil.goTVSearchResuleActivity(ActivityPattern.activity, searchParam!!.keyWords)
        }
    }


    /***
     * 向缓存里存储数据
     */
    fun addHistory(name: String) {
        // Surrounding whitespace is trimmed and blank input is ignored, so history never holds an
        // empty word.
        val s = name.trim { it <= ' ' }
        if (!Common.notEmpty(s)) {
            return
        }
        // Example: with [a, b, c], adding "b" moves it to the front as [b, a, c] and adds no
        // duplicate; adding "a" leaves the order unchanged.
        if (!Common.isListEmpty(historyModel.list)) {
            var isExist = false
            /*去重*/
            for (i in historyModel.list.indices) {
                val item = historyModel.list[i]
                if (s == item.words) {
                    /*将重复的频道置顶*/
                    if (i != 0) {
                        historyModel.list.remove(item)
                        historyModel.list.add(0, item)
                    }
                    isExist = true
                    break
                }
            }
            if (!isExist) {
                /*判断历史数据是否超过指定数量，若超过则删除最后一条数据*/
                if (historyModel.list.size >= HistoryCount) {
                    historyModel.list.removeAt(historyModel.list.size - 1)
                }
                val itemNew = HotWordsItemModel()
                itemNew.words = s
                historyModel.list.add(0, itemNew) //将频道放在第一个位置
            }
            setHistory()
        } else { //若历史数据为空时
            /*建立一个数据列表*/
            historyModel = HotWordsModel()
            historyModel.list = ArrayList<HotWordsItemModel>()
            val item = HotWordsItemModel()
            item.words = s
            historyModel.list.add(item)
            setHistory()
        }
    }

    /**
     * Rebuilds every chip from scratch on each call, in list order, so the newest word appears
     * first.
     */
    private fun setHistory() {
        tvSearchHeaderView.setVisibleHistory(true)
        tvSearchHeaderView.findViewById<ViewGroup>(R.id.flowLayoutHistory).removeAllViews()
        for (historyItem in historyModel.list) {

            val textview = TextView(ActivityPattern.activity)
            // Long words are cut to one line of at most 10 ems and end in an ellipsis.
            textview.setMaxEms(10)
            textview.ellipsize = TextUtils.TruncateAt.END
            textview.maxLines = 1

            val lp = FlowLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.setMargins(0, 0, Common.dip2px( 13f), Common.dip2px( 10f))
            textview.setPadding(Common.dip2px(9f), Common.dip2px(5f), Common.dip2px(9f), Common.dip2px(5f))
            textview.setBackgroundResource(R.drawable.round_tv_reply_bg)
            textview.text = historyItem.words
            textview.setTextColor(Color.parseColor("#969696"))
            textview.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f)
            // A chip tap searches with its word but does not reorder history.
            textview.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    searchParam?.keyWords = historyItem.words
                    ActivityUtil.goTVSearchResuleActivity(ActivityPattern.activity, searchParam!!.keyWords)
                    findViewById<RecyclerView>(R.id.searchRecyclerView).visibility = View.GONE
                    findViewById<PullToRefreshView>(R.id.pullToRefreshView).visibility = View.VISIBLE
                }
            })
            tvSearchHeaderView.addFlowLayoutHistory(textview, lp)
        }
    }

    /**
     * Fetches the TV hot word; the hint takes the 大家都在搜“…” form that the IME handler strips back
     * to the bare word.
     */
    private fun getSearchTextStr() {
        RequestManager.getInstance().getSearchBarHotWords(RequestManager.SearchType.tv, object : CallBack() {
            override fun handler(mTask: MyTask) {
                var s = mTask.getresult()
                if (Common.notEmpty(s)) {
                    findViewById<ClearEditText>(R.id.et_search).hint = "大家都在搜“" + s + "”"
                }
            }
        })
    }


    private fun initData() {
        //RecyclerView列表
        val param = ListParam<TvSearchModel, TvDetailSeasonListModel.ListEntity>()
        param.url = C.TV_DETAIL_RECOMMEND_LIST// 推荐列表
        param.ptr = findViewById(R.id.pullToRefreshView)
        param.rv = findViewById(R.id.recyclerView)
        param.adapter = tvSearchAdapter
        param.lm = LinearLayoutManager(ActivityPattern.activity)
        param.model = TvSearchModel()
        // Runs for each loaded page, marks the adapter as showing recommendations, and returns the
        // model's list as the page items.
        param.returnList = { model ->

            tvSearchAdapter.isRecommend = "0"

            model.list
        } // 列表
        param.setPage = { model, type ->
        }
        // Built before the refresh hook is assigned, so the first load below runs without the
        // header refresh.
        listControlRecommend = ListControl(param)
        getListRecommendData()
        // Pull-to-refresh reloads the header data and restarts the list from page 0.
        listControlRecommend.defaultList.headerRefresh = {
            //下拉刷新

            tvSearchHeaderView.setHeaderData()
            getListRecommendData()
        }

        // The title's back area just closes the screen.
        findViewById<RelativeLayout>(R.id.titleLeft).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    private fun getListRecommendData() {
        val userID = Common.getUserId()
        params1["user_id"] = userID
        // If searchParam is null, any "params" value left from an earlier call stays in the map.
        if (searchParam != null) {
            val jsonStr = searchParam!!.toJsonStr()
            params1["params"] = jsonStr
        }
        params1["place"] = "3"

        // Resets the page so every call reloads from the first page rather than appending.
        listControlRecommend.page.pageNo = 0
        listControlRecommend.defaultList.params = params1
        listControlRecommend.getList()
    }

    /**
     * Replaces only the hint; a blank submit then searches this text in full unless it has the
     * 大家都在搜“…” wrapper.
     */
    fun setSearchText(searchText:String) {
        findViewById<ClearEditText>(R.id.et_search).hint = searchText
    }
}
