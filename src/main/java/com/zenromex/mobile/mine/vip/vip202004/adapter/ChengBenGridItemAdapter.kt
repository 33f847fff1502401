/*
 * Binds GoodsInfoBean items into fixed-width grid cells, each a third of the screen width less
 * 40dp, with a square image area. convert fills the image, title, savings text, struck-through
 * market price, a status badge chosen by is_valid, and a real price split into an integer view and
 * a decimal view. It also sets a click handler that sets source labels and opens the goods detail
 * through ActivityUtil.goEquipInfo. A global-layout listener stores the measured cell height in
 * the public itemHeight.
 */
package com.zenromex.mobile.mine.vip.vip202004.adapter

import android.app.Activity
import android.graphics.Paint
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.equip.model.GoodsInfoBean
import com.zenromex.mobile.newhome.mall.model.EquipEntity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.view.CustomFontTextView

class ChengBenGridItemAdapter : BaseQuickAdapter<GoodsInfoBean, BaseViewHolder>(R.layout.second_chengben_grid_item_layout) {

    /**
     * For example, if Common.WIDTH is 1080 and dip2px(40f) gives 120, then (1080 - 120) / 3 = 320
     * per cell, and integer division drops any remainder.
     */
    var itemWidth: Int = (Common.WIDTH - Common.dip2px(40f)) / 3
    /**
     * Stays 0 until some cell has been laid out with a nonzero size.
     */
    var itemHeight: Int = 0

    override fun convert(helper: BaseViewHolder?, item: GoodsInfoBean?) {
        helper!!
        item!!

        // Record the item height once the view has been laid out
        var viewTreeObserver = helper.itemView.viewTreeObserver
        // A new listener is added on every bind, and it removes itself only after it sees a
        // nonzero size, and only on API 16 or higher.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (helper.itemView.measuredWidth > 0 && helper.itemView.measuredHeight > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        helper.itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                    itemHeight = helper.itemView.measuredHeight
                }
            }
        })

        val img = helper.getView<ImageView>(R.id.img)
        val addGoodsing = helper.getView<ImageView>(R.id.addGoodsing)
        val title = helper.getView<TextView>(R.id.title)
        val price = helper.getView<TextView>(R.id.goods_market_price)
        val jingyingSaveMoneyTv = helper.getView<TextView>(R.id.jingyingSaveMoneyTv)

        val moneyShow = helper.getView<CustomFontTextView>(R.id.goods_shop_price)
        moneyShow.setSpacing(-3f)
        val goods_shop_price1 = helper.getView<CustomFontTextView>(R.id.goods_shop_price1)
        goods_shop_price1.setSpacing(-3f)

        val rlhelper = helper.itemView.layoutParams
        rlhelper.width = itemWidth
        helper.itemView.layoutParams = rlhelper
        val imgRl = helper.getView<RelativeLayout>(R.id.imgRl)
        val rlImg = imgRl.layoutParams
        // Setting the image container's height to the cell width makes the image area square.
        rlImg.height = itemWidth
        imgRl.layoutParams = rlImg

        GlideUtil.getInstance().getListImageBG(mContext as Activity, item.image_url, img)
        jingyingSaveMoneyTv.text = "省¥${item.save_price}"
        title.text = item.goodsName
        // An is_valid of "1" shows the adding badge and "0" shows the sold-out badge, while any
        // other value or null hides the badge.
        if ("1" == item.is_valid) {
            addGoodsing.visibility = View.VISIBLE
            addGoodsing.setImageResource(R.drawable.brand_equip_list_item_adding)
        } else if ("0" == item.is_valid) {
            addGoodsing.visibility = View.VISIBLE
            addGoodsing.setImageResource(R.drawable.goods_slod_out_icon)
        } else {
            addGoodsing.visibility = View.GONE
        }

        // The OR keeps the paint's other flags and adds the strike-through.
        price.paint.flags = price.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        price.text = String.format("¥%s", item.marketPrice)

        // Integer part and decimal part are shown in separate views
        val save_price = item.real_price
        // Hidden first because a recycled view may still show the decimal part of an earlier item.
        goods_shop_price1.visibility = View.GONE
        if (save_price != null) {
            if (save_price.contains(".")) {
                goods_shop_price1.visibility = View.VISIBLE
                // For example, "12.50" splits into "12" and "50", which show as "12" and ".50";
                // with more than one dot, only the first two pieces are shown.
                val namesplit = save_price.split(".")
                moneyShow.text = namesplit[0]
                goods_shop_price1.text = ".${namesplit[1]}"
            } else {
                moneyShow.text = save_price
            }
        }

        helper.itemView.setOnClickListener {
            // Sets the source labels on the ComeFrom singleton before the detail screen opens.
            ComeFrom.getInstance().setFromEquip("privilege_find_equipment", "privilege_find_equipment", "second")

            var itemMode = EquipEntity(item.goodsId, item.goodsName, null, null)
            itemMode.pv_log = item.pv_log
            ActivityUtil.goEquipInfo(helper.itemView.context, itemMode)
        }
    }
}
