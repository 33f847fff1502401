/*
 * Binds each favourited TV entry into tv_collect_item. It loads the cover image and sets the
 * title, with optional highlighted search fragments. It shows the date and play-count views
 * according to isRecommend. showCheckBox switches rows into a selection mode, where taps toggle
 * the item's is_delete flag instead of navigating, and each toggle redraws the list and calls
 * parent.selectDelete. The delete icon sends the item id through RequestCollect and, on success,
 * drops the item from data and asks parent to refresh; the share icon opens the share dialog and
 * closes parent's menu.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.adapter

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
import com.zenromex.mobile.newhome.topicmain.tv.main.collect.CollectFragmentBase
import com.zenromex.mobile.newhome.topicmain.tv.main.request.RequestCollect
import com.zenromex.mobile.newhome.video.activity.FullScreenVideoInfoActivity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.ToastUtil
import com.zenromex.mobile.util.share.ShareRequest
import org.apache.commons.lang.StringUtils

class TvCollectAdapter : BaseQuickAdapter<TvDetailSeasonListModel.ListEntity, BaseViewHolder?>(
    R.layout.tv_collect_item) {
    /**
     * Owning fragment; every call to it is null-safe, so rows still bind and act without one.
     */
    var parent: CollectFragmentBase? = null
    /**
     * When true, row taps toggle selection rather than navigating; the checkbox itself is shown
     * only if isRecommend is also not "0".
     */
    var showCheckBox = false
    /**
     * Mode string compared against "0", "1" and "3" when binding and on tap; any other value
     * leaves date, mask and play count hidden and opens the detail screen on tap.
     */
    var isRecommend = "0"
    override fun convert(helper: BaseViewHolder?, item: TvDetailSeasonListModel.ListEntity) {
        val image = helper!!.getView<ImageView>(R.id.image)
        val dataMengcengView = helper.getView<View?>(R.id.dataMengcengView)
        val tvSeasonTitle = helper.getView<TextView?>(R.id.tvSeasonTitle)
        val dataTv = helper.getView<TextView?>(R.id.dataTv)
        val tvPlayNum = helper.getView<TextView?>(R.id.tvPlayNum)
        val checkBox = helper.getView<CheckBox?>(R.id.checkBox)
        val share = helper.getView<ImageView?>(R.id.share)
        val delete = helper.getView<ImageView?>(R.id.delete)
        GlideUtil.getInstance().getListImageBG(mContext as Activity, item.video_image, image)
        // Falls back to content when the title is empty, writing it into the item so later binds
        // see the filled title.
        if (!Common.notEmpty(item.title)) {
            item.title = item.content
        }
        if (!Common.isEmpty(item.content_arr)) {
            // Collect the highlighted fragments to mark them in the title
            var search = ""
            // Concatenates every fragment flagged "1", in order; for example fragments "ab"(1),
            // "cd"(0), "ef"(1) give "abef", passed as one search string to setTextHighLight.
            for (i in 0..item.content_arr.size - 1) {
                if (item.content_arr.get(i).highlight.equals("1")) {
                    search += item.content_arr.get(i).string
                }
            }
            val text = Common.setTextHighLight(search, item.title)
            tvSeasonTitle.text = text
        } else {
            tvSeasonTitle.text = item.title
        }
        // Everything starts hidden because rows are recycled; each branch below re-shows only what
        // it needs.
        dataTv.visibility = View.GONE
        dataMengcengView.visibility = View.GONE
        tvPlayNum.visibility = View.GONE
        if (isRecommend.equals("0")) {
            dataTv.visibility = View.VISIBLE
            dataMengcengView.visibility = View.VISIBLE
            dataTv.text = item.time_text
            // A lookNumber of exactly "0" hides the counter; any other value is formatted by
            // FormatUtil.formatWantNum into the play label.
            if (item.lookNumber == "0") {
                tvPlayNum.visibility = View.GONE
            } else {
                tvPlayNum.visibility = View.VISIBLE
                tvPlayNum.text = "播放" + FormatUtil.formatWantNum(item.lookNumber) + "次"
            }
        } else if (isRecommend.equals("1")) {
            // In this mode the count line shows browse_per verbatim and stays hidden when that
            // text is empty.
            if (Common.notEmpty(item.browse_per)) {
                tvPlayNum.visibility = View.VISIBLE
                tvPlayNum.text = item.browse_per
            }
            dataTv.visibility = View.VISIBLE
            dataMengcengView.visibility = View.VISIBLE
            dataTv.text = item.time_text
        }
        // Checked state is restored from the item on every bind, since a recycled CheckBox may
        // carry another row's state.
        if (item.is_delete == "1") {
            checkBox.isChecked = true
        } else {
            checkBox.isChecked = false
        }
        if (showCheckBox && !isRecommend.equals("0")) {
            checkBox.visibility = View.VISIBLE
            // Toggles is_delete between "1" and "0", then notifyDataSetChanged rebinds all rows
            // and parent.selectDelete is told of the change.
            checkBox.setOnClickListener(View.OnClickListener {
                if (item.is_delete == "1") {
                    item.is_delete = "0"
                    checkBox.isChecked = false
                } else {
                    item.is_delete = "1"
                    checkBox.isChecked = true
                }
                notifyDataSetChanged()
                parent?.selectDelete()
            })
        } else {
            checkBox.visibility = View.GONE
        }
        // In selection mode the whole row acts like the checkbox; otherwise it navigates, going to
        // the full-screen video screen only when isRecommend is "3".
        helper.itemView.setOnClickListener(View.OnClickListener { v: View? ->
            if (showCheckBox) {
                if (item.is_delete == "1") {
                    item.is_delete = "0"
                    checkBox.isChecked = false
                } else {
                    item.is_delete = "1"
                    checkBox.isChecked = true
                }
                notifyDataSetChanged()
                parent?.selectDelete()
            } else {
                if (isRecommend == "3") {
                    FullScreenVideoInfoActivity.goVideoFullScreen(
                        mContext as Activity, item.dynamicsCode, item.dynamicId, 0, 0, item.pv_log
                    )
                } else {
                    ActivityUtil.goTvDetailActivity(mContext, item.dynamicId, item.program_id, item.pv_log)
                }
            }
        })
        delete.setOnClickListener(View.OnClickListener {
            // No request is sent when the id is empty.
            if (!Common.notEmpty(item.id)) return@OnClickListener
            val requestCollect = RequestCollect()
            // strip removes any leading or trailing '[' and ']' characters, so "[12]" is sent as
            // "12".
            val s = StringUtils.strip(item.id, "[]")
            // On success this shows the returned message, removes this item from data, rebinds,
            // then calls selectDelete before refresh on parent.
            requestCollect.deleteTvCollectList(s, {
                ToastUtil.blackCenterToast(mContext, it?.msg)
                data.remove(item)
                notifyDataSetChanged()
                parent?.let { it.selectDelete() }
                parent?.let { it.refresh() }
            }, {})
        })
        // Shares by the item's dynamicId, then closes parent's menu.
        share.setOnClickListener(View.OnClickListener { v: View? ->
            ShareRequest.getInstance().init(mContext as Activity, null).showTvShare(item.dynamicId)
            parent?.closeMenu()
        })
    }
}
