/*
 * Shows a paged, pull-to-refresh list of topics for one type and reloads it from the first page on
 * every resume. A header pull runs cleanInfo, which resets the list, page and mode, and then
 * getInfo; a footer pull runs getInfo alone to load the next page. getInfo asks for the user's own
 * topics, and if the first page comes back empty it switches to getMoreRecommendTopic, setting
 * isRecommend so that later pages also come from the recommended source. The page, adapter,
 * isRecommend flag and the header and footer views are shared by all of these paths. initViews
 * must run before onViewCreated, because it sets the lateinit header, footer, title and tvEmpty
 * views.
 */
package com.zenromex.mobile.newhome.topicmain.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.zenromex.mobile.R
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.entry.view.PullToRefreshView.OnFooterRefreshListener
import com.zenromex.mobile.entry.view.PullToRefreshView.OnHeaderRefreshListener
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicActiveModel
import com.zenromex.mobile.newhome.topicmain.adapter.myTopicMainAdapter
import com.zenromex.mobile.newhome.topicmain.request.MyTopicRequestModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.ListRecyclerScrollPageUtil
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.view.MaxListFooter

class MyTopicFragment : LSFragment, OnHeaderRefreshListener, OnFooterRefreshListener {
    /**
     * Selects which list the request model loads; types 0 and 1 also get their own empty-state
     * text.
     */
    private var type = 0
    private val requestModel = MyTopicRequestModel()
    /**
     * Set in onViewCreated from setAdvanceLoading; its scroll listener is attached to the list.
     */
    private lateinit var pageScroll : ListRecyclerScrollPageUtil

    /**
     * Replaced with a fresh Page by cleanInfo rather than reset in place.
     */
    private var page = Page()
    private lateinit var adapter: myTopicMainAdapter
    private lateinit var header : View
    /**
     * Once true, every further load goes to the recommended source until cleanInfo clears it.
     */
    private var isRecommend = false
    private lateinit var footer: MaxListFooter
    private lateinit var title: TextView
    private lateinit var tvEmpty: TextView

    /**
     * The framework recreates fragments through this constructor; type then comes back from the
     * arguments in onViewCreated.
     */
    constructor()

    constructor(type: Int) {
        this.type = type
        // Kept in the arguments too, so a fragment rebuilt through the empty constructor gets the
        // same type.
        arguments = Bundle().apply { putInt("type", type) }
    }

    override fun initViews(container: ViewGroup?) {
        super.initViews(container)

        body = View.inflate(context, R.layout.my_topic_framgnet, null)


        // Inflated once and added to the list only in recommend mode; it holds the title and
        // tvEmpty views.
        header = View.inflate(context, R.layout.my_topic_list_no_data_header, null)
        footer = MaxListFooter(context)
        tvEmpty = header.findViewById(R.id.tvEmpty)
        title = header.findViewById(R.id.title)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments override the field; getInt gives 0 when the key is absent.
        arguments?.let { type = it.getInt("type") }


        requireView().findViewById<LinearLayout>(R.id.layoutEmpty).visibility = View.GONE


        requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).activeHeaderRefreshAnimation(true)
        requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).setOnHeaderRefreshListener(this)
        requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).setOnFooterRefreshListener(this)
        pageScroll = requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).setAdvanceLoading(true)
        requireView().findViewById<ListView>(R.id.listView).setOnScrollListener(pageScroll.listScrollListener)

        // Any other type keeps the header text from the layout.
        when (type) {
            0 -> {
                title.visibility = View.VISIBLE
                tvEmpty.text = "哎呀\n你还没有关注呢"
            }
            1 -> {
                title.visibility = View.VISIBLE
                tvEmpty.text = "哎呀\n你还没有参与任何话题哦～"
            }
        }

    }

    override fun onResume() {
        super.onResume()

        // Because every resume reloads from page one, pages loaded earlier are dropped when the
        // user comes back.
        onHeaderRefresh(requireView().findViewById(R.id.pullToRefresh))
    }

    /**
     * Goes on with the current page and mode; it does not reset them.
     */
    override fun onFooterRefresh(view: PullToRefreshView?) {
        getInfo()

    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // Order matters: cleanInfo must reset page and isRecommend before getInfo reads them.
        cleanInfo()
        getInfo()
    }

    private fun getInfo(){

            if (isRecommend) {

                getMoreRecommendTopic()
                return

            }

            // Once the last page is in, a pull only stops the spinner and ends the refresh, with
            // no request.
            if (page.isLastPage) {

                footer.stopAnimation()
                requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).refreshCompleteWithNoCareAnything()

            } else requestModel.getInfo(
                page.pageNo, type, { model: DynamicActiveModel ->

                    // An answer that comes after the user has left finds no view, and is dropped.
                    if (view == null) return@getInfo
                    requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).refreshCompleteWithNoCareAnything()
                    // Nothing of the user's own on the first page: fall back to recommended topics
                    if (Common.isEmpty(model.communitylist) && page.isFirstPage) {
                        getMoreRecommendTopic()
                        return@getInfo
                    }

                    if (page.isFirstPage) {
                        // Checking the count stops the footer from being added twice; cleanInfo
                        // removes it, so each fresh load adds it once.
                        if (requireView().findViewById<ListView>(R.id.listView).footerViewsCount == 0)
                            requireView().findViewById<ListView>(R.id.listView).addFooterView(footer)

                        // The totalPage of the first response sets the page count that isLastPage
                        // is judged by.
                        page.setPageSize(model.totalPage)
                        adapter = myTopicMainAdapter(activity, model.communitylist)
                        requireView().findViewById<ListView>(R.id.listView).adapter = adapter

                    }
                    else {
                        adapter.addList(model.communitylist)
                    }

                    // The page advances only after a success, so a failed request is retried with
                    // the same pageNo.
                    page.nextPage();
                    if (page.isLastPage) {
                        footer.stopAnimation()
                        requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).refreshCompleteWithNoCareAnything()
                    }
                }, {
                    if (view == null) return@getInfo
                    requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).refreshCompleteWithNoCareAnything()
                    // The empty layout shows only when nothing has loaded yet; a failure on a
                    // later page keeps the list.
                    if (page.isFirstPage) {
                        requireView().findViewById<LinearLayout>(R.id.layoutEmpty).visibility = View.VISIBLE
                    }
                }
            );
    }

    private fun getMoreRecommendTopic() {

        if (page.isLastPage) {
            footer.stopAnimation()
            requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).refreshCompleteWithNoCareAnything()
            return
        }
        // The flag is set before the request, so later footer pulls come here even if this request
        // fails.
        isRecommend = true
        requestModel.getInfoRecommend(page.pageNo, type, { model: DynamicActiveModel ->

            if (view == null) return@getInfoRecommend
            requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).refreshCompleteWithNoCareAnything()
            // Both the user's own list and the recommendations are empty, so the empty layout is
            // shown.
            if (Common.isEmpty(model.communitylist) && page.isFirstPage) {
                requireView().findViewById<LinearLayout>(R.id.layoutEmpty).visibility = View.VISIBLE
                return@getInfoRecommend
            }

            if (page.isFirstPage) {
                if (requireView().findViewById<ListView>(R.id.listView).footerViewsCount == 0)
                    requireView().findViewById<ListView>(R.id.listView).addFooterView(footer)

                page.setPageSize(model.totalPage);
                // The header is added only here, so its title and empty text appear only above
                // recommendations.
                requireView().findViewById<ListView>(R.id.listView).addHeaderView(header);
                adapter = myTopicMainAdapter(activity, model.communitylist);
                requireView().findViewById<ListView>(R.id.listView).adapter = adapter;
            }
            else {
                adapter.addList(model.communitylist);
            }

            page.nextPage();
            if (page.isLastPage) {
                footer.stopAnimation()
                requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).refreshCompleteWithNoCareAnything()
            }
        }, {
            if (view == null) return@getInfoRecommend
            requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).refreshCompleteWithNoCareAnything()
            if (page.isFirstPage) requireView().findViewById<LinearLayout>(R.id.layoutEmpty).visibility = View.VISIBLE
        }
        )
    }


    private fun cleanInfo() {
        // The adapter is detached before the header and footer are removed.
        requireView().findViewById<ListView>(R.id.listView).adapter = null
        // A nonzero count means the recommend path added the header; no other header is added
        // here.
        if (requireView().findViewById<ListView>(R.id.listView).headerViewsCount != 0) {
            requireView().findViewById<ListView>(R.id.listView).removeHeaderView(header);
        }
        if (requireView().findViewById<ListView>(R.id.listView).footerViewsCount != 0) {
            requireView().findViewById<ListView>(R.id.listView).removeFooterView(footer);
        }
        // Restarts the footer spinner that was stopped when the last page was reached.
        footer.startAnimation()
        isRecommend = false
        requireView().findViewById<LinearLayout>(R.id.layoutEmpty).visibility = View.GONE
        // A fresh Page sends the next getInfo back to the first page.
        page = Page();
    }
}
