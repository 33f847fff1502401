/*
 * Binds one goods card in a three-column grid for the VIP second-goods section, and styles the
 * card from two adapter-wide switches, type and category, plus fields on each GoodsInfoBean.
 * convert first hides every optional badge, then re-shows only the badges that fit the resolved
 * member state and category. It then binds the image, title, availability icon and prices, and
 * finally installs a click handler. Set type and category before the list binds, because rows read
 * them on every bind and again on every click.
 */
package com.zenromex.mobile.mine.vip.vip202004.adapter

import android.app.Activity
import android.graphics.Paint
import android.graphics.drawable.ScaleDrawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.equip.model.GoodsInfoBean
import com.zenromex.mobile.newhome.mall.model.EquipEntity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.view.CustomFontTextView

class OpenVipSecondGoodsAdapter : BaseQuickAdapter<GoodsInfoBean,BaseViewHolder>(R.layout.open_vip_second_goods_item){

    /**
     * Three equal columns share Common.WIDTH less 60dp. For example, if WIDTH is 1080 and
     * dip2px(60f) is 180, every image box becomes 300px tall. The value is read once, when the
     * adapter is built.
     */
    var itemWidth = (Common.WIDTH - Common.dip2px(60f)) /3
    var type = "-1"//1普通用户 0VIP用户 -1根据数据判断
    var category = 0//1精英购买特权 0会费返现特权
    override fun convert(helper: BaseViewHolder?, item: GoodsInfoBean?) {
        // Both null checks throw at once rather than letting a later line fail on a null.
        helper!!
        item!!
        val openTequanFirstOrderIv = helper.getView<ImageView>(R.id.openTequanFirstOrderIv)
        val openTequanZhuanxiang = helper.getView<ImageView>(R.id.openTequanZhuanxiang)
        val tequanSaveMoneyTv = helper.getView<TextView>(R.id.tequanSaveMoneyTv)
        val imgRl = helper.getView<RelativeLayout>(R.id.imgRl)
        val goodsImg = helper.getView<ImageView>(R.id.goodsImg)
        val addGoodsingIv = helper.getView<ImageView>(R.id.addGoodsing)
        val titleTv = helper.getView<TextView>(R.id.title)
        val marketPriceTv = helper.getView<TextView>(R.id.goods_market_price)
        val shopPriceTv = helper.getView<CustomFontTextView>(R.id.goods_shop_price)
        shopPriceTv.setSpacing(-3f)
        val shopPrice1Tv = helper.getView<CustomFontTextView>(R.id.goods_shop_price1)
        shopPrice1Tv.setSpacing(-3f)
        var imgRvLP = imgRl.layoutParams
        // The image box height equals itemWidth, so cards line up in height whatever the picture
        // size.
        imgRvLP.height = itemWidth
        imgRl.layoutParams = imgRvLP
        val layoutProgress = helper.getView<View>(R.id.layoutProgress)
        val ivProgress = helper.getView<ImageView>(R.id.ivProgress)
        val tvProgress = helper.getView<TextView>(R.id.tvProgress)
        val firstOrderTv = helper.getView<TextView>(R.id.tequanFirstOrderTv)

        // Rows are recycled, so every optional view is hidden first. Without this, a badge shown
        // for an earlier item would stay on the new one.
        openTequanZhuanxiang.visibility = View.GONE
        openTequanFirstOrderIv.visibility = View.GONE
        layoutProgress.visibility = View.GONE
        tequanSaveMoneyTv.visibility = View.GONE
        addGoodsingIv.visibility = View.GONE
        firstOrderTv.visibility = View.GONE
        // With type "-1" each item's own memberType decides the branch. Any other type forces the
        // same branch for all rows.
        val vipState = if (type=="-1") item.memberType else type
        // Only "0" takes the first branch. Empty, null or any other value falls to the else
        // branch.
        if (Common.notEmpty(vipState) && vipState =="0"){
            if (category == 1){
                layoutProgress.visibility = View.VISIBLE
                // Sets the drawable before the cast below, because that cast needs the resource to
                // inflate as a ScaleDrawable.
                ivProgress.setImageResource(R.drawable.vip_second_progressclip)
                (ivProgress.drawable as ScaleDrawable).level = item.percent.toInt() * 100
                tvProgress.text = "已抢"+item.percent +"%"
            }
            // With category 1 the corner image differs by allow_first. Otherwise the saving text
            // goes either to the first-order label or to the plain saving label.
            if (Common.notEmpty(item.allow_first) && item.allow_first == "1"){
                //支持首单返现
                if (category == 1){
                    openTequanZhuanxiang.visibility = View.VISIBLE
                    openTequanZhuanxiang.setImageResource(R.drawable.open_tequan_first_order_left)
                }else{
                    firstOrderTv.visibility = View.VISIBLE
                    firstOrderTv.text = "省¥"+item.save_price
                }
            }else{
                if (category == 1){
                    openTequanZhuanxiang.visibility = View.VISIBLE
                    openTequanZhuanxiang.setImageResource(R.drawable.open_tequan_zhuanxiang)
                }else{
                    tequanSaveMoneyTv.visibility = View.VISIBLE
                    tequanSaveMoneyTv.text = "省¥"+item.save_price
                }
            }
        }else{
            // Same progress bar as the branch above, built from a different clip drawable.
            if (category == 1) {
                layoutProgress.visibility = View.VISIBLE
                ivProgress.setImageResource(R.drawable.vip_second_progressclip1)
                (ivProgress.drawable as ScaleDrawable).level = item.percent.toInt() * 100
                tvProgress.text = "已抢"+item.percent +"%"
            }
            // In this branch, category 0 shows no badge at all, only the price.
            if (Common.notEmpty(item.allow_first) && item.allow_first == "1"){
                //支持首单返现
                if (category == 1) {
                    openTequanZhuanxiang.visibility = View.VISIBLE
                    openTequanZhuanxiang.setImageResource(R.drawable.open_jingying_first_order_left)
                }
            }else{
                if (category == 1) {
                    openTequanZhuanxiang.visibility = View.VISIBLE
                    openTequanZhuanxiang.setImageResource(R.drawable.open_tequan_jingyingzhuanxiang)
                }
            }
        }
        GlideUtil.getInstance().getListImageBG(mContext as Activity, item.image_url, goodsImg)

        titleTv.text = item.goodsName

        // Any is_valid other than "0" or "1", including null, leaves the status icon hidden.
        when (item.is_valid) {
            "0" -> {
                addGoodsingIv.visibility = View.VISIBLE
                addGoodsingIv.setImageResource(R.drawable.goods_slod_out_icon)
            }
            "1" -> {
                addGoodsingIv.visibility = View.VISIBLE
                addGoodsingIv.setImageResource(R.drawable.brand_equip_list_item_adding)
            }
            else -> addGoodsingIv.visibility = View.GONE
        }

        // OR-ing keeps the existing paint flags and adds the strike-through.
        marketPriceTv.paint.flags = marketPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        marketPriceTv.text = String.format("¥%s", item.marketPrice)
        shopPrice1Tv.visibility = View.GONE
        val realPrice = item.real_price
        // A null real_price leaves shopPriceTv with whatever text it already had.
        if (realPrice != null) {
            // "12.50" splits into "12" for the large view and ".50" for the small one. If the
            // price has no dot, the small view stays hidden.
            if (realPrice.contains(".")){
                shopPrice1Tv.visibility = View.VISIBLE
                val split = realPrice.split(".")
                shopPriceTv.text = split[0]
                shopPrice1Tv.text = "."+split[1]
            }else{
                shopPriceTv.text = realPrice
            }
        }

        // A new listener replaces the old one on each bind, so the click always uses this row's
        // item.
        helper.itemView.setOnClickListener {
            // The source tag depends on category. Any category other than 0 or 1 records nothing
            // before navigating.
            if (category == 1){
                ComeFrom.getInstance().setFromEquip("privilege_exclusive_members", "privilege_exclusive_members", "second")
            }else if (category == 0){
                ComeFrom.getInstance().setFromEquip("privilege_refund_membershipFee", "privilege_refund_membershipFee", "second")
            }
            val entity = EquipEntity(item.goodsId, item.goodsName, null, null)
            entity.pv_log = item.pv_log
            ActivityUtil.goEquipInfo(helper.itemView.context, entity)
        }
    }

}
