/*
 * Binds one member-benefit card per WelfareListBean. Each card shows a title with an optional tag
 * style, an optional short description, tag and address, a list image and a struck-through
 * original price. Below that it shows either a discount block or a preferential-price block.
 * rights_type chooses the block: "0" shows the discount, while any other value, including empty,
 * shows the price. Every optional view's visibility is set on each bind, so recycled rows do not
 * keep the previous item's state. Clicking a card records a click through TabRequest and then
 * opens the detail screen for the item's id.
 */
package com.zenromex.mobile.kotlin.newhometab2.adapter

import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.newhometab2.model.ClubInfoModel
import com.zenromex.mobile.kotlin.newhometab2.request.TabRequest
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.view.CustomFontTextView

class MemberRightsListAdapter : BaseQuickAdapter<ClubInfoModel.WelfareListBean, BaseViewHolder>(R.layout.member_rights_list_item) {

    var type = "0"
    override fun convert(helper: BaseViewHolder?, item: ClubInfoModel.WelfareListBean?) {

        item!!
        helper!!
        var typeText = helper.getView<TextView>(R.id.typeTv)
        var titleTv = helper.getView<TextView>(R.id.titleTv)
        var nearbyDescTv = helper.getView<TextView>(R.id.nearbyDescTv)
        var priceTag = helper.getView<TextView>(R.id.priceTag)
        var discountTag = helper.getView<TextView>(R.id.discountTag)
        var priceTv = helper.getView<TextView>(R.id.priceTv)
        var nearbyAddressTv = helper.getView<TextView>(R.id.nearbyAddressTv)
        var bottomIv = helper.getView<ImageView>(R.id.iv)
        var discountLl = helper.getView<RelativeLayout>(R.id.discountLl)
        var priceLl = helper.getView<LinearLayout>(R.id.priceLl)
        var discountTv = helper.getView<CustomFontTextView>(R.id.discountTv)
        var preferentialPriceTv = helper.getView<CustomFontTextView>(R.id.preferentialPriceTv)

        discountTv.setSpacing(-3f)
        preferentialPriceTv.setSpacing(-3f)



        // OR-ing keeps the view's existing paint flags and adds strikethrough on top.
        priceTv.paint.flags = priceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // For example, original_price "199" is displayed as "¥199".
        var colorShowTxt = String.format("¥%s", item.original_price)

        priceTv.text = colorShowTxt


        // Two specific hot_new_name values select tag span styles 4 and 5 through
        // Common.setSelectTextTagSpan; any other value, or none, sets the plain name.
        if (Common.notEmpty(item.hot_new_name)) {
            if (item.hot_new_name == "最新") {
                Common.setSelectTextTagSpan(mContext as Activity, titleTv, item.name, 4)
            } else if (item.hot_new_name == "最热") {
                Common.setSelectTextTagSpan(mContext as Activity, titleTv, item.name, 5)
            } else {
                titleTv.text = item.name
            }
        } else {
            titleTv.text = item.name
        }

        // The description is hidden first and shown only when short_desc is non-empty, so a
        // recycled row never shows stale text.
        nearbyDescTv.visibility = View.GONE
        if (Common.notEmpty(item.short_desc)) {
            nearbyDescTv.visibility = View.VISIBLE
            nearbyDescTv.text = item.short_desc
        }

        GlideUtil.getInstance().getListImageBG(mContext as Activity, item.list_img, bottomIv)
        if (Common.notEmpty(item.tag_name)) {
            typeText.visibility = View.VISIBLE
            typeText.text = item.tag_name
        } else {
            typeText.visibility = View.GONE
        }
        if (Common.notEmpty(item.address)) {
            nearbyAddressTv.visibility = View.VISIBLE
            nearbyAddressTv.text = item.address
        } else {
            nearbyAddressTv.visibility = View.GONE
        }
        // Both blocks are hidden before one is chosen, so exactly one is visible after binding.
        discountLl.visibility = View.GONE
        priceLl.visibility = View.GONE
        if (Common.notEmpty(item.rights_type) && item.rights_type.equals("0")) {
            discountLl.visibility = View.VISIBLE
            discountTv.text = item.discount
            // The tag beside the discount appears only when price_str has text; the price branch
            // below applies the same rule to priceTag.
            if (Common.notEmpty(item.price_str) && item.price_str.length > 0) {
                discountTag.visibility = View.VISIBLE
                discountTag.text = item.price_str
            } else {
                discountTag.visibility = View.GONE
            }

        } else {
            priceLl.visibility = View.VISIBLE
            preferentialPriceTv.text = item.preferential_price
            if (Common.notEmpty(item.price_str) && item.price_str.length > 0) {
                priceTag.visibility = View.VISIBLE
                priceTag.text = item.price_str
            } else {
                priceTag.visibility = View.GONE
            }
        }




        // The listener is replaced on each bind and captures this row's item. The click-count
        // request is sent before navigating to the detail screen.
        helper.itemView.setOnClickListener {
            TabRequest().nearbyLongLineClickNum(item.id)

            ActivityUtil.goMemberRightsDetailActivity(mContext as Activity, item.id)
        }






    }
}
