/*
 * Applies a LsUserInfoModel response to the mine fragment by writing views found through
 * requireView() and by setting fragment fields that other fragment methods read. In order, it
 * stores the explore-banner program target, passes maxExplorePop to setDialogInfo, fills the
 * balance block, and resets and refills up to two user tags. It then sets the avatar, nickname and
 * UID, branches on card_status and max_member_status, and calls setServiceAdapter last. Every
 * lookup needs the fragment's view to exist, since requireView() throws when it does not.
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

class LSMineFragment1905UserInfoCallBack(val fragment: LSMineFragment1905) : EasyCallBack<LsUserInfoModel>() {

    /**
     * A null model leaves every view and fragment field unchanged.
     */
    override fun handle(t: LsUserInfoModel?) {
        if (t == null) return
        //发现tab应用id 数据
        if (t.max_explore_banner != null && Common.notEmpty(t.max_explore_banner.banner)) {
            // appId and path are only overwritten when the explore banner exists and its banner
            // list is non-empty; otherwise the earlier values stay.
            fragment.appId = t.max_explore_banner.programId
            fragment.path = t.max_explore_banner.path
        }
        //是否显示弹窗
        fragment.setDialogInfo(t.maxExplorePop)

        //余额数据
        t.balance?.run {
            // A balance type of "0" skips the whole block, so layoutYuE keeps whatever visibility
            // it already had.
            if ("0" == type) return@run
            //余额
            if (fragment.visibleRemainMoney) {
                fragment.requireView().findViewById<CustomFontTextView>(R.id.tvYuENum).text = remain_money
            } else {
                fragment.requireView().findViewById<CustomFontTextView>(R.id.tvYuENum).text = fragment.star
            }
            //提现
            fragment.requireView().findViewById<TextView>(R.id.tvYuETiXian).text = "去提现"
            // The label is first reset to its default so that a refresh with another status clears
            // an earlier value; status "1" then swaps in the other label.
            if ("1" == status) {
                fragment.requireView().findViewById<TextView>(R.id.tvYuETiXian).text = "补充资料"
            }
            fragment.requireView().findViewById<TextView>(R.id.tvYuEInfo).setOnClickListener(View.OnClickListener {
                ActivityUtil.goURLActivity(fragment.activity, t.balance.Budget_detailed_url)
            })
            fragment.requireView().findViewById<TextView>(R.id.tvYuETiXian).setOnClickListener {
                ActivityUtil.goURLActivity(fragment.activity, t.balance.withdrawal_url)
            }
            fragment.requireView().findViewById<ImageView>(R.id.ivSeeYuE).setOnClickListener(View.OnClickListener {
                // The toggle reads its state from the displayed text, not from visibleRemainMoney.
                // Text equal to star means hidden, so it reveals remain_money and sets the flag
                // true; any other text is masked again and the flag is set false.
                if (fragment.requireView().findViewById<CustomFontTextView>(R.id.tvYuENum).text == fragment.star) {
                    fragment.visibleRemainMoney = true
                    fragment.requireView().findViewById<ImageView>(R.id.ivSeeYuE).setImageResource(R.drawable.mine_fragment_yue_visible)
                    fragment.requireView().findViewById<CustomFontTextView>(R.id.tvYuENum).text = t.balance.remain_money
                } else {
                    fragment.visibleRemainMoney = false
                    fragment.requireView().findViewById<ImageView>(R.id.ivSeeYuE).setImageResource(R.drawable.mine_fragment_yue_invisible)
                    fragment.requireView().findViewById<CustomFontTextView>(R.id.tvYuENum).text = fragment.star
                }
            })
            // The layout is only made visible after a balance whose type is not "0" has been
            // written.
            fragment.requireView().findViewById<RelativeLayout>(R.id.layoutYuE).visibility = View.VISIBLE
        }

        //lable
        fragment.requireView().findViewById<TextView>(R.id.tv_mine_tag1).visibility = View.GONE
        fragment.requireView().findViewById<TextView>(R.id.tv_mine_tag2).visibility = View.GONE
        fragment.requireView().findViewById<ImageView>(R.id.iv_mine_tag1).visibility = View.GONE
        fragment.requireView().findViewById<ImageView>(R.id.iv_mine_tag2).visibility = View.GONE
        // At most two tags are shown, so with three tags the third is ignored. Each element is
        // cast to LsUserInfoModel.Tag, and any other element type throws ClassCastException.
        t.user_tag.run {
            if (!Common.isEmpty(this)) {
                run {
                    if (size > 0) {
                        fragment.requireView().findViewById<TextView>(R.id.tv_mine_tag1).visibility = View.VISIBLE
                        fragment.requireView().findViewById<TextView>(R.id.tv_mine_tag1).text = (get(0) as LsUserInfoModel.Tag).name
                        fragment.requireView().findViewById<ImageView>(R.id.iv_mine_tag1).visibility = View.VISIBLE
                        GlideUtil.getInstance().getListImageBG(fragment.activity, (get(0) as LsUserInfoModel.Tag).images, fragment.requireView().findViewById<ImageView>(R.id.iv_mine_tag1))
                    }
                    if (size > 1) {
                        fragment.requireView().findViewById<TextView>(R.id.tv_mine_tag2).visibility = View.VISIBLE
                        fragment.requireView().findViewById<TextView>(R.id.tv_mine_tag2).text = (get(1) as LsUserInfoModel.Tag).name
                        fragment.requireView().findViewById<ImageView>(R.id.iv_mine_tag2).visibility = View.VISIBLE
                        GlideUtil.getInstance().getListImageBG(fragment.activity, (get(1) as LsUserInfoModel.Tag).images, fragment.requireView().findViewById<ImageView>(R.id.iv_mine_tag2))
                    }
                }
            }
        }

        // The same headicon fills both the main avatar and the title-bar avatar; an empty headicon
        // leaves both images as they were.
        if (Common.notEmpty(t.headicon)) {
            GlideUtil.getInstance().getHeadImageView(fragment.activity,
                    t.headicon, fragment.requireView().findViewById<RoundCornerImageView>(R.id.roundedImageView1))
            GlideUtil.getInstance().getHeadImageView(fragment.activity,
                    t.headicon, fragment.requireView().findViewById<RoundCornerImageView>(R.id.user_head_in_title_img))
        }

        fragment.requireView().findViewById<TextView>(R.id.nameView).setText(t.nickname)
        fragment.requireView().findViewById<TextView>(R.id.user_name_in_title_tv).setText(t.nickname)
        fragment.requireView().findViewById<TextView>(R.id.tv_mine_uid).visibility = View.VISIBLE
        // For example, a user_id of 1024 gives "UID1024".
        fragment.requireView().findViewById<TextView>(R.id.tv_mine_uid).text = "UID" + t.user_id
        fragment.maxMemberStatus = t.max_member_status
        fragment.cardStatus = t.card_status
        // is_jxs can only make jxsModel visible here: a value other than "1" never hides it, and a
        // null jxsModel is skipped.
        if ("1" == t.is_jxs) {
            fragment.jxsModel?.visible = true
        }

        fragment.selections_price = t.selections_price
        // cardStatus picks at most one fragment method. "1" calls openVipTQ, "2" sets the button
        // text and then calls openVipBefore, "3" calls openJXSAfter, and "4" calls openVipJY; any
        // other value calls none of them.
        if ("1" == fragment.cardStatus) {
            fragment.openVipTQ()
        }
        if ("2" == fragment.cardStatus) {
            fragment.requireView().findViewById<TextView>(R.id.btnOpenVip).text = "会员冻结"
            fragment.openVipBefore()
        }
        //邀请
        fragment.jxsUrl = t.invite_vip_url
        if ("3" == fragment.cardStatus) {
            fragment.openJXSAfter()
        }
        if ("4" == fragment.cardStatus) {
            fragment.openVipJY()
        }

        // With member status "3", only the first grid item with this name is made visible, because
        // the labelled return ends forEach at that match.
        if ("3" == fragment.maxMemberStatus) {
            run findIf@{
                fragment.gridModel.lists.forEach {
                    if ("MAX精选师中心" == it.name) {
                        it.visible = true
                        return@findIf
                    }
                }
            }
        }
        // Runs after the gridModel and jxsModel visibility flags above have been updated.
        fragment.setServiceAdapter()
    }

}
