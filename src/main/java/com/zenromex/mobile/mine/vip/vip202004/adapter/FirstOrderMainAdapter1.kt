/*
 * Binds FirstOrderListModel.ListEntity items as grid cards. Each card shows an optional price tag,
 * a struck-through market price, the real price split at its dot, the image, the name and a status
 * badge. Tapping a card records a fixed first-order source and opens the detail screen for the
 * item's equipEntity. Margins depend on adapter position, so the cards at positions 0 and 1 get
 * extra space above them.
 */
package com.zenromex.mobile.mine.vip.vip202004.adapter

import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.mine.vip.vip202004.model.FirstOrderListModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.view.CustomFontTextView

/**
 * 首单商品列表适配器。
 *
 * */
class FirstOrderMainAdapter1 : BaseQuickAdapter<FirstOrderListModel.ListEntity, BaseViewHolder>(R.layout.open_vip_first_order_main_item){

    var memberType = "0" // 普通会员0， 1白银，2钻石

    override fun convert(helper: BaseViewHolder?, item: FirstOrderListModel.ListEntity?) {
        helper!!
        item!!

        val layout_main = helper.getView<RelativeLayout>(R.id.layout_main)
        val cardView = helper.getView<CardView>(R.id.cardView)
        val image = helper.getView<ImageView>(R.id.imageView)
        val addGoodsing = helper.getView<ImageView>(R.id.addGoodsing)
        val title = helper.getView<TextView>(R.id.title)
        val linearLayout76 = helper.getView<LinearLayout>(R.id.linearLayout76)
        val tv_price_type = helper.getView<TextView>(R.id.tv_price_type)
        val goods_shop_price_integer = helper.getView<CustomFontTextView>(R.id.goods_shop_price_integer)
        val goods_shop_price_decimal = helper.getView<CustomFontTextView>(R.id.goods_shop_price1)
        val goods_price_status = helper.getView<TextView>(R.id.goods_price_status)
        val goods_market_price = helper.getView<TextView>(R.id.goods_market_price)
        // The badge and the price tag are hidden at the start of every bind. Recycled rows then
        // show them only when the current item calls for them.
        addGoodsing.visibility = View.GONE
        goods_price_status.visibility = View.GONE

        if (Common.notEmpty(item.priceTag)){
            goods_price_status.text = item.priceTag
            goods_price_status.visibility = View.VISIBLE
        }

        goods_market_price.paint.apply {
            flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        // The market price is shown as supplied, with no "¥" prefix added.
        goods_market_price.text = item.marketPrice

        val real_price = item.real_price

        // Same split as the item adapter: "59.9" becomes "59" and ".9", and a value with no dot
        // fills only the integer view.
        goods_shop_price_decimal.visibility = View.GONE
        real_price?.let {
            if (it.contains(".")){
                goods_shop_price_decimal.visibility = View.VISIBLE
                val arr = it.split(".")
                goods_shop_price_integer.text = arr[0]
                goods_shop_price_decimal.text = "." + arr[1]
            }else{
                goods_shop_price_integer.text = it
            }
        }

        GlideUtil.getInstance().getListImageBG(mContext as Activity, item.image_url, image)
        title.text = item.goodsName
        // "0" means sold out, "1" means being added, and "2" hides the badge. Any other value also
        // leaves the badge hidden because of the reset above.
        when(item.is_valid){
            "0" -> {
                addGoodsing.setImageResource(R.drawable.goods_slod_out_icon)
                addGoodsing.visibility = View.VISIBLE
            }
            "1" -> {
                // 商品正在加购中
                addGoodsing.setImageResource(R.drawable.brand_equip_list_item_adding)
                addGoodsing.visibility = View.VISIBLE
            }
            "2" -> {
                addGoodsing.visibility = View.GONE
            }
        }

        layout_main.setOnClickListener {
            // The same fixed tag is passed as both arguments, so no goods id is recorded here.
            ComeFrom.getInstance().setFromEquip("privilege_firstOrder", "privilege_firstOrder");
            ActivityUtil.goEquipInfo(this.mContext, item.equipEntity);
        }

        // The cast needs the parent RecyclerView to use a GridLayoutManager, or it throws
        // ClassCastException. Margins are set on every bind so that a recycled card does not keep
        // a top margin meant only for positions 0 and 1.
        val rel = layout_main.layoutParams as GridLayoutManager.LayoutParams
        when (helper.adapterPosition) {
            0, 1 -> {
                // Positions 0 and 1 get a 10dp top margin and a 9dp bottom margin. All other
                // positions get only the 9dp bottom margin.
                rel.setMargins(0, Common.dip2px(10f), 0, Common.dip2px(9f))
            }

            else -> {
                rel.setMargins(0,0,0, Common.dip2px(9f))
            }


        }
    }
}
