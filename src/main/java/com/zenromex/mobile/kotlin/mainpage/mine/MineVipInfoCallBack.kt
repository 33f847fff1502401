/*
 * Fills a fragment's points and ad views when a MineVipInfoModel response arrives. handle first
 * stores the model on the owning fragment. Then, only while that fragment still has a view, it
 * writes the score and picks a cash-offset message from max_money. It also chooses between a
 * two-image ad row and a single long ad according to wxapp_id. Views are looked up by id on every
 * call, so a later response overwrites earlier text, visibility and listeners.
 */
package com.zenromex.mobile.kotlin.mainpage.mine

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

class MineVipInfoCallBack(val fragment: LSMineFragment210207) : EasyCallBack<MineVipInfoModel>() {
    override fun handle(model: MineVipInfoModel?) {
        if (model == null)
            return
        // The model is stored before the view check, so a response that lands after the view is
        // gone is still recorded on the fragment.
        fragment.vipModel = model
        // A response that arrives after the fragment's view is gone touches no view.
        if (fragment.view == null)
            return
        fragment.view!!.findViewById<CustomFontTextView>(R.id.tvMineMaxB).text = model.userScore?.max_score
        // A max_money that parses to zero or less shows the no-offset message and hides the price.
        // Otherwise the price shows the raw string; for example, "12.5" shows as ¥12.5元.
        if (Common.string2Double(model.userScore?.max_money) <= 0) {
            fragment.view!!.findViewById<TextView>(R.id.tvNoMaxB).text = "还没有可抵现的MAX币哦~"
            fragment.view!!.findViewById<TextView>(R.id.tvNoMaxPrice).visibility = View.GONE
        } else {
            fragment.view!!.findViewById<TextView>(R.id.tvNoMaxB).text = "最高可抵现金"
            fragment.view!!.findViewById<TextView>(R.id.tvNoMaxPrice).text = "¥" + model.userScore?.max_money + "元"
            fragment.view!!.findViewById<TextView>(R.id.tvNoMaxPrice).visibility = View.VISIBLE
        }

        // A non-empty wxapp_id selects the two-image row, filled from on_foot and welfare_centre.
        // Otherwise welfare_centre alone fills the long banner, and the row is hidden.
        if (Common.notEmpty(model.userScore?.wxapp_id)) {

            fragment.view!!.findViewById<ImageView>(R.id.ivMaxLongAd).visibility = View.GONE
            fragment.view!!.findViewById<LinearLayout>(R.id.layoutAd).visibility = View.VISIBLE
            GlideUtil.getInstance().getListImageBG(fragment.activity, model.userScore?.on_foot, fragment.view!!.findViewById<ImageView>(R.id.ivMaxAd1))
            GlideUtil.getInstance().getListImageBG(fragment.activity, model.userScore?.welfare_centre, fragment.view!!.findViewById<ImageView>(R.id.ivMaxAd2))

            // Only this first image's listener is given the model; the other listeners receive
            // just this callback.
            fragment.view!!.findViewById<ImageView>(R.id.ivMaxAd1).setOnClickListener(MineVipInfoWxListener(this, model))
            fragment.view!!.findViewById<ImageView>(R.id.ivMaxAd2).setOnClickListener(MineVipInfoWelfareListener2(this))
        } else {
            fragment.view!!.findViewById<ImageView>(R.id.ivMaxLongAd).visibility = View.VISIBLE
            fragment.view!!.findViewById<LinearLayout>(R.id.layoutAd).visibility = View.GONE
            GlideUtil.getInstance().getListImageBG(fragment.activity, model.userScore?.welfare_centre, fragment.view!!.findViewById<ImageView>(R.id.ivMaxLongAd))
            fragment.view!!.findViewById<ImageView>(R.id.ivMaxLongAd).setOnClickListener(MineVipInfoWelfareListener(this))
        }

        // This is set outside both branches, so the info text is clickable whichever ad layout is
        // shown.
        fragment.view!!.findViewById<TextView>(R.id.tvMaxInfo).setOnClickListener(MineVipInfoScoreListener(this))
    }
}
