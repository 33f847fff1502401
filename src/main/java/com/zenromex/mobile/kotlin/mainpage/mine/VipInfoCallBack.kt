/*
 * Stores a non-null MineVipInfoModel on LSMineFragment1905, then fills the score text and picks
 * one of two ad layouts in the fragment's view. Every view is looked up again through requireView,
 * so handle must run only while the fragment has a view. The click listeners receive this
 * callback, and the first ad also receives the model.
 */
package com.zenromex.mobile.kotlin.mainpage.mine

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zenromex.mobile.R
import com.zenromex.mobile.engine.base.EasyCallBack
import com.zenromex.mobile.newhome.model.MineVipInfoModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.view.CustomFontTextView

// 会员信息回调, 刷新MAX币和广告位
class VipInfoCallBack(val fragment: LSMineFragment1905) : EasyCallBack<MineVipInfoModel>() {
    @SuppressLint("SetTextI18n")
    public override fun handle(vipModel: MineVipInfoModel?) {
        // A null model leaves both the view and the stored vipModel unchanged.
        vipModel ?: return
        fragment.vipModel = vipModel
        // max币
        fragment.requireView().findViewById<CustomFontTextView>(R.id.tvMineMaxB).text =
            vipModel.userScore?.max_score
        // When max_money converts to zero or less, for example "0", the no-cash message shows and
        // the price is hidden.
        if (Common.string2Double(vipModel.userScore?.max_money) <= 0) {
            fragment.requireView().findViewById<TextView>(R.id.tvNoMaxB).text = "还没有可抵现的MAX币哦~"
            fragment.requireView().findViewById<TextView>(R.id.tvNoMaxPrice).visibility = View.GONE
        } else {
            fragment.requireView().findViewById<TextView>(R.id.tvNoMaxB).text = "最高可抵现金"

            // The raw string is inserted unformatted, so "12.5" shows as ¥12.5元.
            fragment.requireView().findViewById<TextView>(R.id.tvNoMaxPrice).text = "¥${vipModel.userScore?.max_money}元"

            fragment.requireView().findViewById<TextView>(R.id.tvNoMaxPrice).visibility = View.VISIBLE
        }
        // 广告
        if (Common.notEmpty(vipModel.userScore?.wxapp_id)) {
            fragment.requireView().findViewById<ImageView>(R.id.ivMaxLongAd).visibility = View.GONE
            fragment.requireView().findViewById<LinearLayout>(R.id.layoutAd).visibility = View.VISIBLE

            GlideUtil.getInstance().getListImageBG(
                fragment.activity as Activity,
                vipModel.userScore?.on_foot,
                fragment.requireView().findViewById(R.id.ivMaxAd1)
            )

            GlideUtil.getInstance().getListImageBG(
                fragment.activity as Activity, vipModel.userScore?.welfare_centre,
                fragment.requireView().findViewById(R.id.ivMaxAd2)
            )

            // Only this listener is given the model itself.
            fragment.requireView().findViewById<ImageView>(R.id.ivMaxAd1)
                .setOnClickListener(VipInfoWxOpenListener(this, vipModel))
            fragment.requireView().findViewById<ImageView>(R.id.ivMaxAd2)
                .setOnClickListener(VipInfoWelfareListener2(this))
        } else {
            fragment.requireView().findViewById<ImageView>(R.id.ivMaxLongAd).visibility = View.VISIBLE
            fragment.requireView().findViewById<LinearLayout>(R.id.layoutAd).visibility = View.GONE

            // The long image loads welfare_centre, the same picture the other branch puts in the
            // second slot.
            GlideUtil.getInstance().getListImageBG(
                fragment.activity as Activity, vipModel.userScore?.welfare_centre,
                fragment.requireView().findViewById(R.id.ivMaxLongAd)
            )

            fragment.requireView().findViewById<ImageView>(R.id.ivMaxLongAd)
                .setOnClickListener(VipInfoWelfareListener(this))
        }

        // This listener is set whichever ad layout was chosen.
        fragment.requireView().findViewById<TextView>(R.id.tvMaxInfo).setOnClickListener(VipInfoScoreListener(this))
    }
}
