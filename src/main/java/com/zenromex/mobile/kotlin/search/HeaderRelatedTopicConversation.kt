/*
 * Builds a white vertical block that shows up to two related topics from a SearchModelNew under a
 * fixed title, each drawn from DynamicAdapter's item view with a thin divider below. setupModel
 * does all the work: it clears the layout, hides it when communitylist is empty, and otherwise
 * re-adds the reused title view, the topic rows and, when there are more than two topics, a "look
 * more" row. Tapping a row opens that topic; tapping look-more records a statistics position and
 * opens the full topic search with the stored searchParam.
 */
package com.zenromex.mobile.kotlin.search

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.zenromex.mobile.club.model.SearchModelNew
import com.zenromex.mobile.newhome.discover.dynamic.DynamicAdapter
import com.zenromex.mobile.search.SearchParamBean
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.comefrom.Statistics

class HeaderRelatedTopicConversation(c: Context, a: AttributeSet) : LinearLayout(c, a) {

    var model : SearchModelNew? = null
    /**
     * Created once and reused across setupModel calls, which is why each call starts by removing
     * all children.
     */
    val title = TextView(context)
    val lookMore = TextView(context)
    var searchParam:SearchParamBean?=null

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
    }

    fun setupModel(model : SearchModelNew, searchParam: SearchParamBean?) {
        // Detaching the reused title and lookMore first stops addView from throwing because those
        // views already have a parent.
        removeAllViews()

        this.model = model

        if (Common.isEmpty(model.communitylist)) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            addView(title)

            title.text = "相关话题"
            title.textSize = 12f
            title.setTextColor(Color.BLACK)

            // The cast works only because addView has just given title LinearLayout params; before
            // addView, layoutParams would be null.
            val titleParams = title.layoutParams as LayoutParams
            titleParams.leftMargin = Common.dp2px(12f)
            titleParams.topMargin = Common.dp2px(12f)

            val adapter: DynamicAdapter

            val size = model.communitylist.size

            // Only the first two topics are shown inline; the rest are reached through "look more"
            if (size > 2) {
                // The adapter gets the view's base context, so this view must be inflated with a
                // ContextWrapper whose base is an Activity, or the cast throws.
                adapter = DynamicAdapter(
                        (context as ContextWrapper).baseContext as Activity,
                        model.communitylist.subList(0,2)
                )
            } else {
                adapter = DynamicAdapter(
                        (context as ContextWrapper).baseContext as Activity,
                        model.communitylist
                )
            }


            // Index i is the same in the adapter and in communitylist because the sublist starts
            // at 0, so each click opens its own row's topic. Every row gets a divider, the last
            // one too.
            for (i in 0..(adapter.count - 1)) {
                val view = adapter.getView(i, null, null)
                view.setOnClickListener {
                    ActivityUtil.goTopicMain(
                            (context as ContextWrapper).baseContext as Activity,
                            model.communitylist.get(i).card_id,
                            model.communitylist.get(i).pv_log)
                }
                var params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                params.setMargins(Common.dip2px(15f),0,Common.dip2px(15f),0)
                addView(view, params)

                val line = View(getContext())
                line.setBackgroundColor(Color.parseColor("#efefef"))
                val dip2px = Common.dip2px(.5f)
                val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, dip2px)
                layoutParams.setMargins(Common.dip2px(15f),0,Common.dip2px(15f),0)
                addView(line, layoutParams)
            }

            if (size > 2) {
                addLookMore()
            }

            this.searchParam = searchParam
            lookMore.setOnClickListener {
                Statistics.setStatisticsEntityPosition("community_more")
                ActivityUtil.goSearchTopicConversation(context,searchParam)
            }

        }

    }

    private fun addLookMore() {
        addView(lookMore)
        lookMore.text = "查看更多"
        lookMore.setTextColor(Color.parseColor("#343434"))
        lookMore.gravity = Gravity.CENTER
        lookMore.textSize = 13f

        // As with the title, this cast relies on addView having just run.
        val layoutParams = lookMore.layoutParams as LayoutParams
        layoutParams.width = LayoutParams.MATCH_PARENT
        layoutParams.height = Common.dp2px(50f)
    }

}
