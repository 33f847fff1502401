/*
 * Lays out gift bag items as fixed-size cells. On each bind it sets the outer column width and a
 * square image container from itemWidth, then loads the image and the goods name.
 */
package com.zenromex.mobile.kotlin.newhometab2.adapter

import android.app.Activity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.kotlin.newhometab2.model.ClubInfoModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil

class ClubVipGoodsAdapter : BaseQuickAdapter<ClubInfoModel.GifBagListModel, BaseViewHolder>(R.layout.club_vip_goods_item) {

    /**
     * Screen width minus 41dp, split four ways with integer division. If Common.WIDTH is 1080 and
     * dip2px(41f) gives 123, each cell is 957 / 4 = 239 pixels wide.
     */
    var itemWidth: Int = (Common.WIDTH - Common.dip2px(41f)) / 4
    override fun convert(helper: BaseViewHolder?, item: ClubInfoModel.GifBagListModel) {

        val goodsName = helper!!.getView<TextView>(R.id.goodsName)
        val goodsItemLl = helper.getView<LinearLayout>(R.id.goodsItemLl)
        val goodsItemRl = helper.getView<RelativeLayout>(R.id.goodsItemRl)
        val goodsIv = helper.getView<RoundCornerImageView>(R.id.goodsIv)
        val goodsItemLl_layoutParams = goodsItemLl.layoutParams
        goodsItemLl_layoutParams.width = itemWidth
        goodsItemLl.layoutParams = goodsItemLl_layoutParams
        val goodsItemRl_layoutParams = goodsItemRl.layoutParams
        goodsItemRl_layoutParams.height = itemWidth
        goodsItemRl_layoutParams.width = itemWidth
        goodsItemRl.layoutParams = goodsItemRl_layoutParams

        // Requires mContext to be an Activity because of the cast.
        GlideUtil.getInstance().getListImageBG(mContext as Activity, item.image_url, goodsIv)
        goodsName.text = item.goods_name
    }

}
