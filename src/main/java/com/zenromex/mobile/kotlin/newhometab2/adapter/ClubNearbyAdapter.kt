/*
 * Binds one welfare entry of ClubInfoModel into club_nearby_item. It sets the title, with a tag
 * span for two specific hot_new_name values, and the entry image. The tag and address lines are
 * shown only when their values are non-empty. Exactly one of two blocks is then shown, chosen by
 * rights_type: a discount block or a price block, each with an optional price_str label.
 */
package com.zenromex.mobile.kotlin.newhometab2.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.newhometab2.model.ClubInfoModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.view.CustomFontTextView

class ClubNearbyAdapter : BaseQuickAdapter<ClubInfoModel.WelfareListBean, BaseViewHolder>(R.layout.club_nearby_item) {

    override fun convert(helper: BaseViewHolder?, item: ClubInfoModel.WelfareListBean?) {
        // A null item or helper throws here, before any view is touched.
        item!!
        helper!!
        val typeTv = helper.getView<TextView>(R.id.typeTv)
        val titleTv = helper.getView<TextView>(R.id.titleTv)
        val priceTag = helper.getView<TextView>(R.id.priceTag)
        val discountTag = helper.getView<TextView>(R.id.discountTag)
        val locationTv = helper.getView<TextView>(R.id.locationTv)
        val iv = helper.getView<ImageView>(R.id.iv)
        val discountLl = helper.getView<LinearLayout>(R.id.discountLl)
        val priceLl = helper.getView<LinearLayout>(R.id.priceLl)
        val discountTv = helper.getView<CustomFontTextView>(R.id.discountTv)
        val priceTv = helper.getView<CustomFontTextView>(R.id.priceTv)
        discountTv.setSpacing(-3f)
        priceTv.setSpacing(-3f)
        if (Common.notEmpty(item.hot_new_name)) {
            // The two matching hot_new_name values select span style 4 or 5; any other or empty
            // value leaves a plain title.
            if (item.hot_new_name == "最新") Common.setSelectTextTagSpan(mContext as Activity, titleTv, item.name, 4)
            else if (item.hot_new_name == "最热") Common.setSelectTextTagSpan(mContext as Activity, titleTv, item.name, 5)
            else titleTv.text = item.name
        } else titleTv.text = item.name
        GlideUtil.getInstance().getListImageBG(mContext as Activity, item.enter_img, iv)
        if (Common.notEmpty(item.tag_name)) {
            typeTv.visibility = View.VISIBLE
            typeTv.text = item.tag_name
        } else typeTv.visibility = View.GONE
        if (Common.notEmpty(item.address)) {
            locationTv.visibility = View.VISIBLE
            locationTv.text = item.address
        } else locationTv.visibility = View.GONE
        // Both blocks are hidden first so that a recycled view cannot keep the block shown for a
        // previous item.
        discountLl.visibility = View.GONE
        priceLl.visibility = View.GONE
        // rights_type "0" shows the discount text. Any other value, including an empty one, falls
        // to the price block with preferential_price.
        if (Common.notEmpty(item.rights_type) && item.rights_type == "0") {
            discountLl.visibility = View.VISIBLE
            discountTv.text = item.discount
            // price_str is shown as a label in whichever block is visible and is hidden when it is
            // empty.
            if (Common.notEmpty(item.price_str) && item.price_str.length > 0) {
                discountTag.visibility = View.VISIBLE
                discountTag.text = item.price_str
            } else discountTag.visibility = View.GONE
        } else {
            priceLl.visibility = View.VISIBLE
            priceTv.text = item.preferential_price
            if (Common.notEmpty(item.price_str) && item.price_str.length > 0) {
                priceTag.visibility = View.VISIBLE
                priceTag.text = item.price_str
            } else priceTag.visibility = View.GONE
        }
    }

}
