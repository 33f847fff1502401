/*
 * Search-result header view that lists topic entries from a SearchModelNew and offers a "more"
 * button for the full topic search. Both constructors inflate the same layout. setData stores the
 * model and the search parameters, and hides the whole view when there are no entries. Otherwise
 * it shows the "more" button only when there are more than two entries, then binds a new adapter
 * that carries the search keywords.
 */
package com.zenromex.mobile.kotlin.search.content20200208

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.zenromex.mobile.R
import com.zenromex.mobile.club.model.SearchModelNew
import com.zenromex.mobile.kotlin.search.content20200208.adapter.ContentHeaderAdapter
import com.zenromex.mobile.search.SearchParamBean
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.comefrom.Statistics
import kotlinx.android.synthetic.main.search_content_header_topic.view.*

//  1.搜索话题更多按钮
class ContentHeaderTopic : LinearLayout {

    var model: SearchModelNew? = null
    var searchParam: SearchParamBean? = null

    constructor(context: Context?) : super(context) {
        inflate(context, R.layout.search_content_header_topic, this)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.search_content_header_topic, this)
    }

    private lateinit var adapter: ContentHeaderAdapter

    fun setData(model: SearchModelNew, searchParam: SearchParamBean?) {
        this.model = model
        this.searchParam = searchParam
        if(Common.isEmpty(model.communitylist)) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            // For example, three entries show the button and two entries hide it.
            if(model.communitylist.size > 2) {
                this.topicMore.visibility = View.VISIBLE
            } else {
                this.topicMore.visibility = View.GONE
            }
            // Assumes the view's context is a ContextWrapper whose base context is an Activity;
            // any other context makes these casts throw.
            adapter = ContentHeaderAdapter((this@ContentHeaderTopic.context as ContextWrapper).baseContext as Activity, model.communitylist)
            adapter.searchWords = searchParam?.keyWords
            listView.adapter = adapter
        }

        // The listener is set even when the view is hidden, and it uses the searchParam passed to
        // this call.
        this.topicMore.setOnClickListener {
            // Records the click position before navigating to the topic search.
            Statistics.setStatisticsEntityPosition("community_more");
            ActivityUtil.goSearchTopicConversation(context, searchParam)
        }
    }
}
