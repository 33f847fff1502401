/*
 * Binds season episode entries for search and history lists. Each bind loads the cover, builds the
 * title, and uses the adapter-level isRecommend mode to pick either a date overlay with a play
 * count or an issue number with a browse text. When showCheckBox is on and the mode is not "0", a
 * checkbox toggles the item's is_delete flag, redraws the whole list and tells the hosting
 * TVSeeHistoryActivity. A tap opens the full-screen video page in mode "3" and the TV detail
 * screen in every other mode.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.selection.util.FormatUtil
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvDetailSeasonListModel
import com.zenromex.mobile.newhome.topicmain.tv.main.TVSeeHistoryActivity
import com.zenromex.mobile.newhome.video.activity.FullScreenVideoInfoActivity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil

/**
季中视图
 */
class TvSearchAdapter :
    BaseQuickAdapter<TvDetailSeasonListModel.ListEntity, BaseViewHolder>(R.layout.tv_program_pop_item) {
    /**
     * Set to true when an item is tapped in mode "0"; this adapter only ever sets it to true.
     */
    var isRecommendClick = false
    var showCheckBox = false
    /**
     * Mode string. "1" shows the issue number and browse_per, "3" also changes where a tap goes,
     * and "0", "2" and any other value show the date overlay and play count.
     */
    var isRecommend = "0"

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: TvDetailSeasonListModel.ListEntity) {
        helper!!
        //封面图片
        val img_cover: ImageView = helper.getView(R.id.img_cover)
        val dataMengcengView: View = helper.getView(R.id.dataMengcengView)
        val peopleNumTv: TextView = helper.getView(R.id.peopleNumTv)
        val tvSeasonTitle: TextView = helper.getView(R.id.tvSeasonTitle)
        val dataTv: TextView = helper.getView(R.id.dataTv)
        val tvPlayNum: TextView = helper.getView(R.id.tvPlayNum)
        val checkBox: CheckBox = helper.getView(R.id.checkBox)
        //封面图
        GlideUtil.getInstance().getListImageBG(mContext as Activity?, item.video_image, img_cover)

        //第几期
        peopleNumTv.text = item.time_text
        if (!Common.notEmpty(item.title)) {
            // The fallback is written into the item itself, so later binds and anything else that
            // reads item.title see the content text.
            item.title = item.content
        }
        if (!Common.isEmpty(item.content_arr)) {
            var content = ""
            val cotentSize: Int = item.content_arr.size
            if (cotentSize - 1 >= 0)
                // Joins the strings of the parts marked highlight "1": parts ("a","1"), ("b","0"),
                // ("c","1") give "ac", which setTextHighLight then marks within the title.
                for (i in 0..cotentSize - 1) {
                    if (item.content_arr.get(i).highlight.equals("1")) {
                        content = content + item.content_arr.get(i).string
                    }
                    if (i == cotentSize - 1) break
                }
            val spannable = Common.setTextHighLight(content, item.title)
            tvSeasonTitle.text = spannable
        } else {
            //标题
            tvSeasonTitle.text = item.title
        }
        // These views are hidden first because holders are recycled; each mode branch shows only
        // the views it needs.
        dataTv.visibility = View.GONE
        peopleNumTv.visibility = View.GONE
        dataMengcengView.visibility = View.GONE
        //播放量
        if (isRecommend == "0") {//订阅
            dataTv.visibility = View.VISIBLE
            dataMengcengView.visibility = View.VISIBLE
            dataTv.text = item.time_text
            // Only a lookNumber of exactly "0" hides the count; any other value is formatted by
            // FormatUtil.formatWantNum into "播放…次".
            if (item.lookNumber == "0") {
                tvPlayNum.visibility = View.GONE
            } else {
                tvPlayNum.visibility = View.VISIBLE
                tvPlayNum.text = "播放" + FormatUtil.formatWantNum(item.lookNumber) + "次"
            }
        } else if (isRecommend == "1") {//预告片
            peopleNumTv.visibility = View.VISIBLE
            // For example, period "5" shows "第5期".
            peopleNumTv.text = "第" + item.period + "期"
            tvPlayNum.text = item.browse_per
        } else if (isRecommend == "2") {//推荐DynamicSubTypeListAdapter
            dataTv.visibility = View.VISIBLE
            dataMengcengView.visibility = View.VISIBLE
            dataTv.text = item.time_text
            if (item.lookNumber == "0") {
                tvPlayNum.visibility = View.GONE
            } else {
                tvPlayNum.visibility = View.VISIBLE
                tvPlayNum.text = "播放" + FormatUtil.formatWantNum(item.lookNumber) + "次"
            }
        } else {
            dataTv.visibility = View.VISIBLE
            dataMengcengView.visibility = View.VISIBLE
            dataTv.text = item.time_text
            if (item.lookNumber == "0") {
                tvPlayNum.visibility = View.GONE
            } else {
                tvPlayNum.visibility = View.VISIBLE
                tvPlayNum.text = "播放" + FormatUtil.formatWantNum(item.lookNumber) + "次"
            }
        }

        //显示勾选或小去小点
        if (item.is_delete == "1") {
            // The checked state follows is_delete on every bind, even when the box stays hidden.
            checkBox.isChecked = true
        } else {
            checkBox.isChecked = false
        }
        // Mode "0" never shows the checkbox, whatever showCheckBox says.
        if (showCheckBox && !isRecommend.equals("0")) {
            checkBox.visibility = View.VISIBLE
            checkBox.setOnClickListener {
                item.let {
                    // Toggles the flag: "0" becomes "1", and any other value, "1" included,
                    // becomes "0".
                    if (it.is_delete.equals("0")) {
                        it.is_delete = "1"
                        checkBox.isChecked = true
                    } else {
                        it.is_delete = "0"
                        checkBox.isChecked = false
                    }
                    // The whole list is redrawn after each toggle; the cast that follows needs the
                    // adapter's context to be a TVSeeHistoryActivity, or it throws
                    // ClassCastException.
                    this@TvSearchAdapter.notifyDataSetChanged()
                    (mContext as TVSeeHistoryActivity).selectDeleteTv(false)
                }

            }
        } else {
            checkBox.visibility = View.GONE
        }
        helper.itemView.setOnClickListener {
            if (isRecommend == "0") {
                isRecommendClick = true
            }
            if (isRecommend == "3") {
                // Mode "3" opens the full-screen video with dynamicsCode, dynamicId, two zero
                // arguments and pv_log; other modes pass dynamicId and program_id to the detail
                // screen.
                FullScreenVideoInfoActivity.goVideoFullScreen(
                    mContext as Activity,
                    item.dynamicsCode,
                    item.dynamicId,
                    0,
                    0,
                    item.pv_log
                )
            } else {
                ActivityUtil.goTvDetailActivity(
                    mContext,
                    item.dynamicId,
                    item.program_id,
                    item.pv_log
                )
            }
        }
    }


}
