/*
 * Fills one row of the "my join" list from a MyJoinModel.ListModel and sets up its invite button.
 * The item's type picks the wording: "0" gets the dream and boost-value labels, and any other
 * value gets the influence labels. The item's cate picks the text colours and which optional rows
 * are shown. The invite button opens a share dialog only after a caller has set linearLayout.
 */
package com.zenromex.mobile.mine.maxExploreJoin.adapter

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.mine.maxExploreJoin.model.MyJoinModel
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.share.shareimage.ShareImageDialog

class MyJoinAdapter : BaseQuickAdapter<MyJoinModel.ListModel, BaseViewHolder>(R.layout.my_join_item) {

    /**
     * The view handed to ShareImageDialog when the invite button is tapped. It stays null until a
     * caller sets it, and while it is null a tap does nothing.
     */
    var linearLayout:View?= null

    override fun convert(helper: BaseViewHolder?, item: MyJoinModel.ListModel?) {
        // Both `!!` throw if the adapter passes null. After these lines helper and item are
        // smart-cast to non-null for the rest of the method.
        helper!!
        item!!
        val joinDateTv = helper.getView<TextView>(R.id.joinDateTv)
        val statusTv = helper.getView<TextView>(R.id.statusTv)
        val titleTv = helper.getView<TextView>(R.id.titleTv)
        val todayVoteNumberNameTv = helper.getView<TextView>(R.id.todayVoteNumberNameTv)
        val voteTotalNameTv = helper.getView<TextView>(R.id.voteTotalNameTv)
        val todayVoteNumberLl = helper.getView<LinearLayout>(R.id.todayVoteNumberLl)
        val todayVoteNumberTv = helper.getView<TextView>(R.id.todayVoteNumberTv)
        val voteTotalLl = helper.getView<LinearLayout>(R.id.voteTotalLl)
        val voteTotalTv = helper.getView<TextView>(R.id.voteTotalTv)
        val startDateTv = helper.getView<TextView>(R.id.startDateTv)
        val statusDescTv = helper.getView<TextView>(R.id.statusDescTv)
        val inviteTv = helper.getView<TextView>(R.id.inviteTv)
        val personImage = helper.getView<RoundCornerImageView>(R.id.personImage)
        val tagTv = helper.getView<TextView>(R.id.tagTv)

        joinDateTv.text = item.join_date
        titleTv.text = item.project_name

        GlideUtil.getInstance().getListImageBG(mContext as Activity?, item.person_image, personImage)
        // Only the exact string "0" gets the outdoor-dream wording. Every other type value falls
        // to the else branch, and the same split is used again in the invite text and the click
        // handler.
        if (item.type.equals("0")) {
            tagTv.text = "户外梦想"
            todayVoteNumberNameTv.text = "今日获得助力值"
            voteTotalNameTv.text = "累积获得助力值"
        } else {
            tagTv.text = "户外影响力"
            todayVoteNumberNameTv.text = "今日获得影响力"
            voteTotalNameTv.text = "累积获得影响力"
        }

        // Rows are recycled, so a view may still hold the state of the item it showed before.
        // Hiding every optional row here lets each cate branch below show only the rows it needs.
        todayVoteNumberLl.visibility = View.GONE
        voteTotalLl.visibility = View.GONE
        startDateTv.visibility = View.GONE
        statusDescTv.visibility = View.GONE
        inviteTv.visibility = View.GONE

        statusTv.text = item.status_text
        // Colours are not reset before this when. A cate outside "1" to "10" therefore keeps
        // whatever colours the recycled views had last.
        when (item.cate) {
            "1" -> {
                statusTv.setTextColor(Color.parseColor("#D59C01"))
                titleTv.setTextColor(Color.parseColor("#000000"))
                joinDateTv.setTextColor(Color.parseColor("#000000"))
            }
            "2" -> {
                statusTv.setTextColor(Color.parseColor("#999999"))
                joinDateTv.setTextColor(Color.parseColor("#999999"))
                titleTv.setTextColor(Color.parseColor("#999999"))
            }
            "3" -> {
                statusTv.setTextColor(Color.parseColor("#999999"))
                joinDateTv.setTextColor(Color.parseColor("#999999"))
                titleTv.setTextColor(Color.parseColor("#999999"))
            }
            "4" -> {
                statusTv.setTextColor(Color.parseColor("#D59C01"))
                titleTv.setTextColor(Color.parseColor("#000000"))
                joinDateTv.setTextColor(Color.parseColor("#999999"))
                // Cates "4" and "9" set the same colours. Both show the start-date row, filled
                // with status_desc.
                startDateTv.visibility = View.VISIBLE
                startDateTv.text = item.status_desc
            }
            "5" -> {
                statusTv.setTextColor(Color.parseColor("#D59C01"))
                titleTv.setTextColor(Color.parseColor("#000000"))
                joinDateTv.setTextColor(Color.parseColor("#000000"))
                // Cate "5" is the only branch that shows the vote counts and the invite button.
                // For example, vote_num "10" with type "0" gives the text 邀请好友得10助力值.
                todayVoteNumberLl.visibility = View.VISIBLE
                voteTotalLl.visibility = View.VISIBLE
                inviteTv.visibility = View.VISIBLE
                if (item.type.equals("0")) {
                    inviteTv.text = "邀请好友得" + item.vote_num + "助力值"
                } else {
                    inviteTv.text = "邀请好友得" + item.vote_num + "影响力"
                }
                todayVoteNumberTv.text = item.today_vote_number
                voteTotalTv.text = item.vote_total
            }
            "6" -> {
                statusTv.setTextColor(Color.parseColor("#999999"))
                titleTv.setTextColor(Color.parseColor("#999999"))
                joinDateTv.setTextColor(Color.parseColor("#999999"))

                // Cates "6" and "7" both show the result line. "6" shows 未获奖 in grey, and "7"
                // shows 已获奖 in the highlight colour #D59C01.
                statusDescTv.visibility = View.VISIBLE
                statusDescTv.setTextColor(Color.parseColor("#999999"))
                statusDescTv.text = "未获奖"
            }
            "7" -> {
                statusTv.setTextColor(Color.parseColor("#999999"))
                titleTv.setTextColor(Color.parseColor("#000000"))
                joinDateTv.setTextColor(Color.parseColor("#999999"))

                statusDescTv.visibility = View.VISIBLE
                statusDescTv.setTextColor(Color.parseColor("#D59C01"))
                statusDescTv.text = "已获奖"
            }
            "8" -> {
                statusTv.setTextColor(Color.parseColor("#999999"))
                joinDateTv.setTextColor(Color.parseColor("#999999"))
                titleTv.setTextColor(Color.parseColor("#999999"))
            }
            "9" -> {
                statusTv.setTextColor(Color.parseColor("#D59C01"))
                joinDateTv.setTextColor(Color.parseColor("#999999"))
                titleTv.setTextColor(Color.parseColor("#000000"))
                startDateTv.visibility = View.VISIBLE
                startDateTv.text = item.status_desc
            }
            "10" -> {
                statusTv.setTextColor(Color.parseColor("#999999"))
                joinDateTv.setTextColor(Color.parseColor("#999999"))
                titleTv.setTextColor(Color.parseColor("#999999"))
            }
        }

        // A new listener is set on every bind, so the click always uses the item now shown in this
        // row. linearLayout is read when the button is tapped, not when the row is bound.
        inviteTv.setOnClickListener {
            if (item.type.equals("0")) {
                // Type "0" calls showInvite, and any other type calls showInvite1. Both get the
                // item's id.
                linearLayout?.let {  ShareImageDialog().showInvite(mContext as Activity, it, item.id, null)}
            } else {
                linearLayout?.let {  ShareImageDialog().showInvite1(mContext as Activity, it, item.id, null)}
            }
        }
    }


}
