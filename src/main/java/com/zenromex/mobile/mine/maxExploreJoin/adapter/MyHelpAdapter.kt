/*
 * Binds each MyHelpModel.ListModel row into my_help_item: the project name, the image loaded
 * through GlideUtil, the vote number, and a label chosen by the adapter's type. The row's status
 * string sets the colors, background drawables and texts of both a tag view and an action button.
 * A status that matches no branch leaves both views unchanged. Tapping the button has an effect
 * only for status "1": it posts the user, project and explore ids, then shows a dialog and asks
 * the host MyJoinAndHelpActivity to reload its current tab. The failure callback is empty.
 */
package com.zenromex.mobile.mine.maxExploreJoin.adapter

import android.app.Activity
import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.model.BaseModel
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.mine.maxExploreJoin.MyJoinAndHelpActivity
import com.zenromex.mobile.mine.maxExploreJoin.model.MyHelpModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.DialogManager
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.view.CustomFontTextView
import java.util.HashMap

class MyHelpAdapter: BaseQuickAdapter<MyHelpModel.ListModel, BaseViewHolder>(R.layout.my_help_item) {

    /**
     * Picks the text of numNameTv: "0" selects the first label and any other value selects the
     * second.
     */
    var type: String = "0"

    override fun convert(helper: BaseViewHolder?, item: MyHelpModel.ListModel?) {
        // These throw NullPointerException if the library passes null. After them, Kotlin
        // smart-casts both parameters to non-null for the rest of the method.
        helper!!
        item!!

        val myHelpTagTv = helper.getView<TextView>(R.id.myHelpTagTv)
        val iconIv = helper.getView<RoundCornerImageView>(R.id.iconIv)
        val nameTv = helper.getView<TextView>(R.id.nameTv)
        val helpTv = helper.getView<TextView>(R.id.helpTv)
        val numNameTv = helper.getView<TextView>(R.id.numNameTv)
        val numTv = helper.getView<CustomFontTextView>(R.id.numTv)
        numTv.setSpacing(-3f)
        numTv.text = item.mine_vote_number
        val getExtraHelpTv = helper.getView<TextView>(R.id.getExtraHelpTv)

        nameTv.text = item.project_name
        // mContext is cast to Activity, so an adapter built with any other kind of context throws
        // ClassCastException here.
        GlideUtil.getInstance().getListImageBG(mContext as Activity, item.person_image, iconIv)

        if (type.equals("0")) {
            numNameTv.text = "助力值"
        } else {
            numNameTv.text = "影响力"
        }

        // Statuses "0" and "1" share the same tag styling and differ only in the button, while "2"
        // and "3" grey out both views. Any other value, or null, styles neither view.
        when (item.status) {
        // 进行中
            "0" -> {
                getExtraHelpTv.setTextColor(Color.parseColor("#737373"))
                getExtraHelpTv.setBackgroundResource(R.drawable.my_help_extra_tv_gray_bg)
                getExtraHelpTv.text = "今日已助力"

                myHelpTagTv.setTextColor(Color.parseColor("#000000"))
                myHelpTagTv.setBackgroundResource(R.drawable.my_join_tag_bg)
                myHelpTagTv.text = "活动进行中"
            }
        // 领取更多
            "1" -> {
                getExtraHelpTv.setTextColor(Color.parseColor("#000000"))
                getExtraHelpTv.setBackgroundResource(R.drawable.my_help_extra_tv_bg)
                // The button text embeds vote_num, so a value of 5 appears inside the offer text.
                getExtraHelpTv.text = "领取${item.vote_num}助力额度"

                myHelpTagTv.setTextColor(Color.parseColor("#000000"))
                myHelpTagTv.setBackgroundResource(R.drawable.my_join_tag_bg)
                myHelpTagTv.text = "活动进行中"
            }
        // 已结束
            "2" -> {
                myHelpTagTv.setTextColor(Color.parseColor("#737373"))
                myHelpTagTv.setBackgroundResource(R.drawable.my_join_tag_gray_bg)
                myHelpTagTv.text = "活动已结束"

                getExtraHelpTv.setTextColor(Color.parseColor("#737373"))
                getExtraHelpTv.setBackgroundResource(R.drawable.my_help_extra_tv_gray_bg)
                getExtraHelpTv.text = "活动结束"
            }
            // 已失效
            "3" -> {
                myHelpTagTv.setTextColor(Color.parseColor("#737373"))
                myHelpTagTv.setBackgroundResource(R.drawable.my_join_tag_gray_bg)
                myHelpTagTv.text = "活动已失效"

                getExtraHelpTv.setTextColor(Color.parseColor("#737373"))
                getExtraHelpTv.setBackgroundResource(R.drawable.my_help_extra_tv_gray_bg)
                getExtraHelpTv.text = "活动已失效"
            }
        }

        // The listener is attached on every bind whatever the status, but the check below makes
        // taps do nothing unless status is "1".
        getExtraHelpTv.setOnClickListener {
            if (Common.notEmpty(item.status) && item.status.equals("1")) {
                val map = HashMap<String, String>()
                map["user_id"] = Common.getUserId()
                map["project_id"] = item.project_id
                map["explore_id"] = item.explore_id
                // The first lambda runs on success and the second on failure. The failure lambda
                // is empty, so a failed request changes nothing on screen.
                RequestManager.requestPost<BaseModel>(C.MAX_EXPLORE_JOIN_EXTRA_VOTE_CREATE, map, BaseModel(), {
                    // The cast requires the adapter to live inside MyJoinAndHelpActivity.
                    // refreshData reloads the selected tab's fragment so the row shows its new
                    // status.
                    DialogManager.getInstance().showHelpOk(mContext, item.vote_num)
                    (mContext as MyJoinAndHelpActivity).refreshData()
                }, {

                })
            }
        }

    }

}
