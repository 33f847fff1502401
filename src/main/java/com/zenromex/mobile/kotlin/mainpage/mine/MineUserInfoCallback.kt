/*
 * Applies the user-info response to the mine fragment, writing both its views and its shared
 * fields. It sets the mini program ids, dialog info, the balance panel, up to two badges, the
 * avatar, names and UID. It then stores the member and card status and calls the fragment method
 * that matches the card status. Grid entries may be made visible, and setServiceAdapter runs last
 * so that every grid change made here is in place when the grid is rebuilt.
 */
package com.zenromex.mobile.kotlin.mainpage.mine

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.engine.base.EasyCallBack
import com.zenromex.mobile.newhome.activeline.LsUserInfoModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.view.CustomFontTextView

//用户信息，包括余额，勋章，用户相关信息
class MineUserInfoCallback(private val fragment: LSMineFragment210207): EasyCallBack<LsUserInfoModel>() {
    override fun handle(model: LsUserInfoModel?) {
        if (model == null || fragment.view == null) {
            return
        }
        //小程序数据
        if (model.max_explore_banner != null) {
            // appId and path are replaced only when the banner field is non-empty; otherwise the
            // values from an earlier response stay.
            if (Common.notEmpty(model.max_explore_banner.banner)) {
                fragment.appId = model.max_explore_banner.programId
                fragment.path = model.max_explore_banner.path
            }
        }
        //产品介绍相关的弹窗
        fragment.setDialogInfo(model.maxExplorePop)
        //余额
        model.balance?.let { bl ->
            if("0" != bl.type) {
                //显示余额
                if (fragment.visibleRemainMoney) {
                    (fragment.requireView().findViewById<CustomFontTextView>(R.id.tvYuENum)).text = bl.remain_money
                } else {
                    //隐藏余额
                    (fragment.requireView().findViewById<CustomFontTextView>(R.id.tvYuENum)).text = fragment.star
                }

                (fragment.requireView().findViewById<TextView>(R.id.tvYuETiXian)).text = "去提现"
                // Status "1" overrides the label set just above; any other status keeps it.
                if("1" == bl.status) {
                    (fragment.requireView().findViewById<TextView>(R.id.tvYuETiXian)).text = "补充资料"
                }
                // The click handlers read model.balance from the model of this call, so each new
                // response rebinds them to its own URLs.
                fragment.requireView().findViewById<TextView>(R.id.tvYuEInfo).setOnClickListener {
                    ActivityUtil.goURLActivity(fragment.activity, model.balance.Budget_detailed_url)
                }
                fragment.requireView().findViewById<TextView>(R.id.tvYuETiXian).setOnClickListener {
                    ActivityUtil.goURLActivity(fragment.activity, model.balance.withdrawal_url)
                }

                // The toggle decides by comparing the shown text with fragment.star, not by
                // reading visibleRemainMoney. The flag it sets is kept on the fragment, so the
                // next response shows or masks the balance the same way.
                fragment.requireView().findViewById<ImageView>(R.id.ivSeeYuE).setOnClickListener {
                    if ((fragment.requireView().findViewById<CustomFontTextView>(R.id.tvYuENum)).text == fragment.star) {
                        //没有看过，查看
                        fragment.visibleRemainMoney = true
                        fragment.requireView().findViewById<ImageView>(R.id.ivSeeYuE).setImageResource(R.drawable.mine_fragment_yue_visible)
                        (fragment.requireView().findViewById<CustomFontTextView>(R.id.tvYuENum)).text = model.balance.remain_money
                    } else {
                        //看过了，不看
                        fragment.visibleRemainMoney = false
                        fragment.requireView().findViewById<ImageView>(R.id.ivSeeYuE).setImageResource(R.drawable.mine_fragment_yue_invisible)
                        (fragment.requireView().findViewById<CustomFontTextView>(R.id.tvYuENum)).text = fragment.star
                    }
                }
                // The panel is only made visible here; when balance is null or its type is "0",
                // its visibility is not touched.
                fragment.requireView().findViewById<RelativeLayout>(R.id.layoutYuE).visibility = View.VISIBLE
            }
        }

        //用户勋章
        fragment.requireView().findViewById<TextView>(R.id.tv_mine_tag1).visibility = View.GONE
        // All four badge views are hidden first, so a response with fewer tags than an earlier one
        // clears the stale badges; for example, one tag leaves the second text and image hidden.
        fragment.requireView().findViewById<TextView>(R.id.tv_mine_tag2).visibility = View.GONE
        fragment.requireView().findViewById<ImageView>(R.id.iv_mine_tag1).visibility = View.GONE
        fragment.requireView().findViewById<ImageView>(R.id.iv_mine_tag2).visibility = View.GONE
        val userTag = model.user_tag
        if (!Common.isEmpty(userTag)) {
            // Only the first two tags are shown, and any extra tags are ignored.
            if (userTag.size > 0) {
                fragment.requireView().findViewById<TextView>(R.id.tv_mine_tag1).visibility = View.VISIBLE
                (fragment.requireView().findViewById<TextView>(R.id.tv_mine_tag1)).text = userTag[0].name
                fragment.requireView().findViewById<ImageView>(R.id.iv_mine_tag1).visibility = View.VISIBLE
                GlideUtil.getInstance().getListImageBG(fragment.activity, userTag[0].images, fragment.requireView().findViewById(R.id.iv_mine_tag1))
            }
            if (userTag.size > 1) {
                fragment.requireView().findViewById<TextView>(R.id.tv_mine_tag2).visibility = View.VISIBLE
                (fragment.requireView().findViewById<TextView>(R.id.tv_mine_tag2)).text = userTag[1].name
                fragment.requireView().findViewById<ImageView>(R.id.iv_mine_tag2).visibility = View.VISIBLE
                GlideUtil.getInstance().getListImageBG(fragment.activity, userTag[1].images, fragment.requireView().findViewById(R.id.iv_mine_tag2))
            }
        }

        //我的头像
        if (Common.notEmpty(model.headicon)) {
            // The same avatar URL is loaded into two views; an empty headicon leaves both images
            // as they were.
            GlideUtil.getInstance().getHeadImageView(fragment.activity, model.headicon, fragment.requireView().findViewById(R.id.roundedImageView1))
            GlideUtil.getInstance().getHeadImageView(fragment.activity, model.headicon, fragment.requireView().findViewById<RoundCornerImageView>(R.id.user_head_in_title_img))
        }
        //我的名字
        (fragment.requireView().findViewById<TextView>(R.id.nameView)).text = model.nickname
        (fragment.requireView().findViewById<TextView>(R.id.user_name_in_title_tv)).text = model.nickname
        //我的user id
        (fragment.requireView().findViewById<TextView>(R.id.tv_mine_uid)).visibility = View.VISIBLE
        (fragment.requireView().findViewById<TextView>(R.id.tv_mine_uid)).text = "UID" + model.user_id

        // Both statuses are stored on the fragment before the checks below, which read the
        // fragment fields rather than the model.
        fragment.maxMemberStatus = model.max_member_status
        fragment.cardStatus = model.card_status
        // This only ever sets visible to true; a later response with a value other than "1" does
        // not hide it again.
        if("1" == model.is_jxs) {
            fragment.jxsModel?.let {
                it.visible = true
            }
        }

        fragment.selections_price = model.selections_price

        // Each branch compares with a different literal, so at most one of the four card-status
        // calls runs.
        if("1" == fragment.cardStatus) {
            fragment.openVipTQ()
        }
        if("2" == fragment.cardStatus) {
            fragment.requireView().findViewById<TextView>(R.id.btnOpenVip).text = "会员冻结"
            fragment.openVipBefore()
        }
        // jxsUrl is assigned before the "3" branch, so it already holds the new value when
        // openJXSAfter runs.
        fragment.jxsUrl = model.invite_vip_url
        if("3" == fragment.cardStatus) {
            fragment.openJXSAfter()
        }
        if("4" == fragment.cardStatus) {
            fragment.openVipJY()
        }

        //max_member_status 为 3 时显示 MAX精选师中心
        if("3" == fragment.maxMemberStatus) {
            // Only the first entry with that name is made visible, and nothing here hides it again
            // for other statuses.
            for(ee in fragment.gridModel.lists) {
                if ("MAX精选师中心" == ee.name) {
                    ee.visible = true
                    break
                }
            }
        }

        //更新grid的布局
        fragment.setServiceAdapter()

    }

}
