/*
 * Builds the related-articles search header. setupModel clears the layout, makes it visible, and
 * adds a title plus one row per topic, capped at three; a 查看更多 row is added only when there are
 * three or more topics. A null or empty topiclist hides the whole view instead. Each row loads its
 * cover, renders content through the emotion helper and opens the topic on tap, while the
 * look-more row opens the topic search. searchParam is stored after the rows are built, which
 * works because the row listeners read the field only when tapped.
 */
package com.zenromex.mobile.kotlin.search

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.zenromex.mobile.R
import com.zenromex.mobile.club.model.SearchModelNew
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.model.TopicBean
import com.zenromex.mobile.search.SearchParamBean
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.comefrom.Statistics
import com.zenromex.mobile.util.emotion.MyEmotionsUtil

class HeaderRelatedTopic : LinearLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
    }

    var model: SearchModelNew? = null
    var searchParam: SearchParamBean? = null

    val title = TextView(context)
    val lookMore = TextView(context)

    private fun addItem(item: SearchModelNew.TypeTopic) {
        val view = LayoutInflater.from(context).inflate(R.layout.item_search_result_topic, this, false)
        addView(view)
        // Unwraps the context by one level, so it must be a ContextWrapper whose base context is
        // an Activity or a cast throws.
        var activity: Activity = (context as ContextWrapper).getBaseContext() as Activity
        GlideUtil.getInstance().getDefualt(activity, item.images, view.findViewById<RoundCornerImageView>(R.id.ccover))
        view.findViewById<TextView>(R.id.title).text = item.title

        val tv = view.findViewById<TextView>(R.id.content)
        // content is passed through getTextWithEmotion with the activity rather than set as raw
        // text.
        tv.text = MyEmotionsUtil.getInstance().getTextWithEmotion(activity, item.content)

        // A null or empty clubname falls back to the placeholder 未知, so the byline always has a
        // name.
        val clubName = if(item.clubname != null && item.clubname != "") item.clubname else "未知"
        view.findViewById<TextView>(R.id.date).text = String.format("%s 发布于 %s", item.createdate, clubName)

        view.setOnClickListener {
            ComeFrom.getInstance().setFromEquip("JX_search_article_id", item.id.toString())
            Common.goTopicNew(TopicBean(context, Common.string2int(item.category), item.id, item.webview, "search", searchParam?.keyWords, item.pv_log))
        }
    }

    private fun addLookMore(){
        addView(lookMore)
        lookMore.text = "查看更多"
        lookMore.setTextColor(Color.parseColor("#343434"))
        lookMore.gravity = Gravity.CENTER
        lookMore.textSize = 13f
        val params = lookMore.layoutParams as LinearLayout.LayoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = Common.dp2px(50f)
    }

    fun setupModel(model: SearchModelNew, searchParam: SearchParamBean?) {
        removeAllViews()
        // Reset on every call, so a view hidden by an earlier empty result shows again when topics
        // arrive.
        visibility = View.VISIBLE
        this.model = model
        // A null topiclist skips let and reaches the elvis run, which hides the view; an empty
        // list is hidden inside let.
        model.topiclist?.let {
            if (it.size == 0) {
                visibility = View.GONE
                // return@let leaves only the let block, which yields Unit rather than null, so the
                // elvis branch does not run; GONE was already set just above.
                return@let
            }
            addView(title)
            title.text = "相关文章"
            title.textSize = 12f
            title.setTextColor(Color.BLACK)
            // The cast works because title was just added, and the margins indent it 12dp from the
            // left and top.
            val params = title.layoutParams as LinearLayout.LayoutParams
            params.leftMargin = Common.dp2px(12f)
            params.topMargin = Common.dp2px(12f)

            // Five topics add rows 0 to 2 plus look-more; exactly three add all three plus
            // look-more; two add both rows and no look-more.
            if (it.size >= 3) {
                for (index in 0..2) {
                    addItem(it[index])
                }
                addLookMore()
            } else {
                for (item in it) {
                    addItem(item)
                }
            }
        } ?: run { visibility = View.GONE }
        // Stored for the row listeners, which read it when tapped.
        this.searchParam = searchParam

        // The listener is set even when lookMore was not added, and it uses the searchParam
        // argument of this call.
        lookMore.setOnClickListener {
            Statistics.setStatisticsEntityPosition("topics_more")
            ActivityUtil.goSearchTopic(context, searchParam)
        }
    }

}
