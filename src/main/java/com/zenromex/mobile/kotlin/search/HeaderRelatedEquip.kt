/*
 * Builds a white, vertical search header that shows a brand card and a child-store banner.
 * setupModel clears the layout and inflates item_search_result_equip. It hides both sections, then
 * shows and fills each one only when its bean is non-null, and wires taps to the brand page or to
 * a web view. addItem and addLookMore build article rows with a divider and a centered 查看更多 row in
 * code, and each adds its view before casting that view's layout params. searchParam is read only
 * when an article row is tapped.
 */
package com.zenromex.mobile.kotlin.search

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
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
import com.zenromex.mobile.webview.WebViewModel

class HeaderRelatedEquip : LinearLayout {
    /**
     * Orientation and background are set here, so every child added later stacks vertically on
     * white.
     */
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
        val line = View(context)
        addView(line)
        line.setBackgroundColor(Color.parseColor("#f5f5f5"))
        // The cast works only because addView ran first and LinearLayout gave the line default
        // LinearLayout.LayoutParams; if this code moved above addView, layoutParams would be null
        // and the cast would fail.
        var params = line.layoutParams as LinearLayout.LayoutParams
        params.topMargin = Common.dp2px(15f)
        params.leftMargin = Common.dp2px(12F)
        params.rightMargin = Common.dp2px(12F)
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = Common.dp2px(0.5f)
        // The context is cast straight to Activity, so this view must be created with an Activity
        // context or the cast throws.
        GlideUtil.getInstance().getDefualt(context as Activity, item.images, view.findViewById(R.id.ccover) as RoundCornerImageView)
        view.findViewById<TextView>(R.id.title).text = item.title
        view.findViewById<TextView>(R.id.content).text = item.content
        // Fills the template with createdate first and nickname second.
        view.findViewById<TextView>(R.id.date).text = String.format("%s 发布于 %s", item.createdate, item.nickname)

        view.setOnClickListener {
            // Records the tapped article id as the source before goTopicNew runs.
            ComeFrom.getInstance().setFromEquip("JX_search_article_id", item.id.toString())
            // category is converted with string2int, and keyWords is null when searchParam was
            // never set, since the field is read at tap time.
            Common.goTopicNew(TopicBean(context, Common.string2int(item.category), item.id, item.webview, "search", searchParam?.keyWords, item.pv_log))
        }
    }

    private fun addLookMore() {
        addView(lookMore)
        lookMore.text = "查看更多"
        lookMore.setTextColor(Color.parseColor("#343434"))
        lookMore.gravity = Gravity.CENTER
        lookMore.textSize = 13f
        // Same order rule as the divider: params are read after addView, so the cast finds
        // LinearLayout.LayoutParams, and the row becomes full width and 50dp tall.
        val params = lookMore.layoutParams as LinearLayout.LayoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = Common.dp2px(50f)
    }

    fun setupModel(activity: Activity, brandInfo: SearchModelNew.BrandinfoBean?, childStore: SearchModelNew.ChildStoreBean?) {

        // Clearing first means a second call to setupModel replaces the header instead of stacking
        // another card.
        removeAllViews()

        val view = LayoutInflater.from(context).inflate(R.layout.item_search_result_equip, this, false)
        addView(view)

        // Both sections start hidden, so a null brandInfo or childStore leaves that part out;
        // haveDataView is switched on only by a non-null bean and otherwise keeps its layout
        // default.
        view.findViewById<RelativeLayout>(R.id.brandInfoRl).visibility = View.GONE
        view.findViewById<ImageView>(R.id.childStoreIv).visibility = View.GONE
        brandInfo?.let {
            view.findViewById<View>(R.id.haveDataView).visibility = View.VISIBLE
            view.findViewById<RelativeLayout>(R.id.brandInfoRl).visibility = View.VISIBLE
            GlideUtil.getInstance().getDefualt(activity, it.brandLogo, view.findViewById<ImageView>(R.id.pinpai_img))
            view.findViewById<TextView>(R.id.pinpai_name_tv).text = it.brandName
            // The on-sale count is shown only when goodsNum is non-empty and converts to a number
            // above zero; otherwise shortDesc is shown.
            if (Common.notEmpty(it.goodsNum) && Common.string2int(it.goodsNum) > 0){
                val text = "在售商品${it.goodsNum}件"
                val spanText = SpannableString(text)
                // The prefix is four characters long, so the span starts at index 4 and runs one
                // past the digits to take in the trailing unit character: goodsNum "12" gives a
                // 7-character string and colors indices 4 to 7, which is "12件".
                spanText.setSpan(ForegroundColorSpan(Color.parseColor("#FE6230")), 4, 4 + it.goodsNum.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                view.findViewById<TextView>(R.id.pinpai_desc_tv).text = spanText
            }else{
                view.findViewById<TextView>(R.id.pinpai_desc_tv).text = it.shortDesc
            }
            // The click parameter is ignored with _, so it still refers to the brand bean from
            // let, whose pv_log and brandId go to the brand page.
            view.findViewById<RelativeLayout>(R.id.brandInfoRl).setOnClickListener { _ ->
                ActivityUtil.goPinPaiInfoActivity(activity, it.pv_log, it.brandId)
            }
        }

        childStore?.let {
            view.findViewById<View>(R.id.haveDataView).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.childStoreIv).visibility = View.VISIBLE
            GlideUtil.getInstance().getDefualt(activity, it.image, view.findViewById<ImageView>(R.id.childStoreIv))
            // Here it is the child-store bean; a tap logs statistics with pv_log and url, tags the
            // source with the store id, then opens its url in a web view, in that order.
            view.findViewById<ImageView>(R.id.childStoreIv).setOnClickListener { _ ->
                Statistics.setStatisticsEntitiyPositionAndId(it.pv_log, it.url)
                ComeFrom.getInstance().setFromEquip("search_store", it.id)
                ActivityUtil.goURLActivity(activity, WebViewModel(it.url))
            }
        }
    }

}
