/*
 * Binds one product card per GoodsInfoBean: it shows the image, the name, a "加购立省¥" savings title
 * when save_price is present, a struck-through market price, and the real price split into an
 * integer part and a decimal part, plus a status badge taken from is_valid. The first bound row is
 * measured once after layout, and its height is kept in itemHeight, which LinearLayoutM multiplies
 * by itemCount to size a list. Tapping a row records comeFrom with the goods id and then opens the
 * equipment detail screen.
 */
package com.zenromex.mobile.mine.vip.vip202004.adapter

import android.app.Activity
import android.graphics.Paint
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.kotlin.equip.model.GoodsInfoBean
import com.zenromex.mobile.newhome.mall.model.EquipEntity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.view.CustomFontTextView

class FirstOrderItemAdapter : BaseQuickAdapter<GoodsInfoBean, BaseViewHolder>(R.layout.open_vip_second_first_order_item) {

    /**
     * Height in pixels of the first row laid out with a nonzero size. It stays 0 until that layout
     * pass has run.
     */
    var itemHeight = 0
    var comeFrom = "";

    override fun convert(helper: BaseViewHolder?, item: GoodsInfoBean?) {
        helper!!
        item!!

        // While no height is stored, every bind adds a listener. Each listener removes itself once
        // it sees a view with a measured width and height above zero.
        if (itemHeight == 0){

            // 测量一次条目高度，供外层列表计算高度
            helper.itemView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    if (helper.itemView.measuredWidth > 0 && helper.itemView.measuredHeight > 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                            helper.itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }

                        val width = helper.itemView.measuredWidth
                        val height = helper.itemView.measuredHeight
                        itemHeight = height
                    }
                }

            })
        }

        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        // Hidden first because rows are recycled. A row whose save_price is empty must not keep
        // the title bound for an earlier item.
        tvTitle.visibility = View.GONE

        if (Common.notEmpty(item.save_price)){
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = "加购立省¥" + item.save_price
        }

        val image = helper.getView<RoundCornerImageView>(R.id.imageView)
        val addGoodsing = helper.getView<ImageView>(R.id.addGoodsing)
        // Status code for the badge: "1" shows the adding icon, "0" shows the sold-out icon, and
        // any other value hides the badge.
        val s = item.is_valid;
        val title = helper.getView<TextView>(R.id.title)
        val goods_market_price = helper.getView<TextView>(R.id.goods_market_price)
        val goods_shop_price_integer = helper.getView<CustomFontTextView>(R.id.goods_shop_price_integer)
        goods_shop_price_integer.setSpacing(-3f)
        val goods_shop_price_decimal = helper.getView<CustomFontTextView>(R.id.goods_shop_price1)
        goods_shop_price_decimal.setSpacing(-3f)

        GlideUtil.getInstance().getListImageBG(mContext as Activity, item.image_url, image)
        title.text = item.goodsName

        when(s){
            "1" -> {
                // 加购中
                addGoodsing.visibility = View.VISIBLE
                addGoodsing.setImageResource(R.drawable.brand_equip_list_item_adding)
            }
            "0" -> {
                // 已售罄
                addGoodsing.visibility = View.VISIBLE
                addGoodsing.setImageResource(R.drawable.goods_slod_out_icon)
            }
            else -> {
                addGoodsing.visibility = View.GONE

            }
        }

        // The strike-through flag is OR-ed into the existing flags, so the other paint flags stay
        // as they are.
        goods_market_price.paint.apply {
            flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        goods_market_price.text = String.format("¥%s", item.marketPrice)

        val real_price = item.real_price

        // The decimal view is hidden unless the price has a dot. For example, "199.50" gives "199"
        // in the integer view and ".50" in the decimal view, while "199" fills only the integer
        // view.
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

        // The source tag is recorded before navigation. The EquipEntity is built from the item's
        // id, name and image with an empty fourth argument.
        helper.itemView.setOnClickListener {
            ComeFrom.getInstance().setFromEquip(this@FirstOrderItemAdapter.comeFrom, item.goodsId);

            val equipEntity = EquipEntity(item.goodsId, item.goodsName, item.image_url, "")
            ActivityUtil.goEquipInfo(mContext, equipEntity);
        }
    }
}
