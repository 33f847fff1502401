/*
 * Binds each recommended user row: avatar, optional tag image, nickname, tag name and a follow
 * button. The follow button first checks Common.isLogin, then sends either followTo or unfollow
 * through LSRequestManager with the user_id. Only when the callback's handler runs does it write
 * the new is_follow value back onto the item and restyle the button, so the next bind and the next
 * tap both see the updated state. Tapping elsewhere on the row opens that user's home page through
 * ActivityUtil.
 */
package com.zenromex.mobile.newhome.selection.selection1911.adapter

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.newhome.topicmain.model.CircleDetailModel.CircleRecommendUser
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.LSRequestManager

class RecommendPeopleAdapter : BaseQuickAdapter<CircleRecommendUser, BaseViewHolder>(R.layout.recommend_people_layout) {

    override fun convert(helper: BaseViewHolder?, item: CircleRecommendUser?) {
        // Smart-casts both parameters to non-null for the rest of the method; a null argument
        // throws NullPointerException here.
        helper!!
        item!!
        val firstView = helper.getView<View>(R.id.firstView)
        val lastView = helper.getView<View>(R.id.lastView)
        val peopleHeadIv = helper.getView<RoundCornerImageView>(R.id.peopleHeadIv)
        val tagIv = helper.getView<ImageView>(R.id.tagIv)
        val peopleName = helper.getView<TextView>(R.id.peopleName)
        val peopleTagTv = helper.getView<TextView>(R.id.peopleTagTv)
        val isFollowTv = helper.getView<TextView>(R.id.isFollowTv)

        // Rows are recycled, so both spacers are reset before the position checks. With three
        // items, position 0 shows firstView and position 2 shows lastView; a single item shows
        // both.
        firstView.visibility = View.GONE
        lastView.visibility = View.GONE

        if (helper.adapterPosition == 0) {
            firstView.visibility = View.VISIBLE
        }
        if (helper.adapterPosition == itemCount - 1) {
            lastView.visibility = View.VISIBLE
        }

        GlideUtil.getInstance().getListImageBG(mContext as Activity?, item.headicon, peopleHeadIv)

        // Clearing the image keeps a recycled row from showing the previous user's tag.
        if (Common.notEmpty(item.user_tag_image)){
            GlideUtil.getInstance().getListImageBG(mContext as Activity?, item.user_tag_image, tagIv)
        } else {
            tagIv.setImageDrawable(null)
        }

        peopleName.text = item.nickname
        peopleTagTv.text = item.user_tag_name

        // Only the exact string "1" shows the followed style; null or any other value shows the
        // follow style.
        if (item.is_follow == "1") {
            isFollowTv.text = "已关注"
            isFollowTv.setTextColor(Color.parseColor("#999999"))
            isFollowTv.setBackgroundResource(R.drawable.circle_people_unfollow_bg)
        } else {
            isFollowTv.text = "关注"
            isFollowTv.setTextColor(Color.parseColor("#0f0f0f"))
            isFollowTv.setBackgroundResource(R.drawable.circle_people_follow_bg)
        }

        isFollowTv.setOnClickListener {
            // When not logged in, the tap does nothing further here.
            if (!Common.isLogin(mContext as Activity)) {
                return@setOnClickListener
            }
            // Only "1" sends unfollow. Every other value sends a follow request.
            if (item.is_follow != "1") {
                LSRequestManager.getInstance().followTo(item.user_id, object : CallBack() {
                    override fun handler(mTask: MyTask) {
                        // Writing back "1" makes the next tap take the unfollow branch.
                        item.is_follow = "1"
                        isFollowTv.text = "已关注"
                        isFollowTv.setTextColor(Color.parseColor("#999999"))
                        isFollowTv.setBackgroundResource(R.drawable.circle_people_unfollow_bg)
                    }
                })
            } else {
                LSRequestManager.getInstance().unfollow(item.user_id, object : CallBack() {
                    override fun handler(mTask: MyTask) {
                        item.is_follow = "0"
                        isFollowTv.text = "关注"
                        isFollowTv.setTextColor(Color.parseColor("#0f0f0f"))
                        isFollowTv.setBackgroundResource(R.drawable.circle_people_follow_bg)
                    }
                })
            }
        }

        // The follow button has its own listener, so taps on it do not open the user's home page.
        helper.itemView.setOnClickListener {
            ActivityUtil.goUserHomeActivity(mContext, item.user_id, null)
        }
    }
}
