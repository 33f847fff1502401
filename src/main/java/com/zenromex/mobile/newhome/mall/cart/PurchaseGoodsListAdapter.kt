/*
 * Binds each GoodsInfoBean of a cart add-on list into a row with image, title, spec, sale price
 * and struck-through market price, and dims the row when stock is zero or below. Tapping the row
 * opens the goods detail page. Tapping the spec, or the checkbox of an unselected item, fetches
 * SKU info and opens a spec dialog whose "addCart" result is sent to the cart. Tapping a selected
 * checkbox removes its cart record. After either cart request succeeds, the hosting
 * PurchaseGoodsListActivity reloads with position, so the adapter only works inside that activity.
 */
package com.zenromex.mobile.newhome.mall.cart

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.model.ErrorBaseModel
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.EasyCallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.engine.base.ResultListener
import com.zenromex.mobile.kotlin.equip.model.GoodsInfoBean
import com.zenromex.mobile.newhome.mall.equip.GoodsinfoBean2Json
import com.zenromex.mobile.newhome.mall.equip.ManJianAddCartUtil
import com.zenromex.mobile.newhome.mall.model.AttributeModel
import com.zenromex.mobile.newhome.mall.model.EquipEntity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.LSRequestManager
import com.zenromex.mobile.util.MyRequestManager
import com.zenromex.mobile.util.SKUDialogUtil
import com.zenromex.mobile.view.CustomFontTextView

class PurchaseGoodsListAdapter : BaseQuickAdapter<GoodsInfoBean, BaseViewHolder>(R.layout.purchase_goodslist_item) {
    /**
     * The host's callback: onAddCart gets "" after a successful add, or the error code "8" or "9"
     * when the add fails with one of those; onBuyNow is never called in this adapter.
     */
    interface SKUListener {
        fun onAddCart(type: String)
        fun onBuyNow()
    }

    /**
     * Count of add-on goods already chosen, set by the host as a string and parsed with toInt when
     * an unselected item's spec is tapped; for example "2" against a purchase_max_num of "2"
     * blocks the dialog and shows the limit toast.
     */
    var purchase_num = ""
    var purchase_max_num = ""

    /**
     * Handed unchanged to PurchaseGoodsListActivity.setData after each cart change.
     */
    var position = "0"
    internal var skuListener: SKUListener?=null

    @SuppressLint("NewApi")
    override fun convert(helper: BaseViewHolder?, item: GoodsInfoBean?) {
        // The library declares nullable parameters; these asserts smart-cast both to non-null for
        // the rest of the method and throw if null ever arrives.
        helper!!
        item!!

        val imageView = helper.getView<RoundCornerImageView>(R.id.image)
        val titleTv = helper.getView<TextView>(R.id.title)
        val priceLl = helper.getView<LinearLayout>(R.id.priceLl)
        val goodsAttr = helper.getView<TextView>(R.id.goodsAttr)
        val tv_price_type = helper.getView<TextView>(R.id.tv_price_type)
        val tvTag = helper.getView<TextView>(R.id.tvTag)
        val checkboxIv = helper.getView<ImageView>(R.id.checkboxIv)
        val purchaseSaveTv = helper.getView<TextView>(R.id.purchaseSaveTv)
        val goodsShopPrice = helper.getView<CustomFontTextView>(R.id.goods_shop_price)
        val goodsMarketPrice = helper.getView<TextView>(R.id.goods_market_price)
        //价格带字体，字体间距-3
        goodsShopPrice.setSpacing(-3.0f)

        GlideUtil.getInstance().getListImageBG(mContext as Activity?, item.img_original, imageView)
        titleTv.text = item.goodsName
        // An empty goods_attr means no spec is chosen yet, so a prompt text is shown instead.
        if (Common.notEmpty(item.goods_attr)) {
            goodsAttr.text = item.goods_attr
        } else {
            goodsAttr.text = "选规格"
        }
        goodsShopPrice.text = item.price
        val goodsMarketPriceStr = String.format("¥%s", item.marketPrice)
        // ORs the strike-through flag into the existing paint flags, so other flags set on the
        // view are kept.
        goodsMarketPrice.paint.flags = goodsMarketPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        goodsMarketPrice.text = goodsMarketPriceStr
        purchaseSaveTv.text = "加购立省¥" + item.purchase_save
        // Only "1" counts as selected; empty or any other value shows the unchecked icon.
        if (Common.notEmpty(item.is_selected) && item.is_selected == "1") {
            checkboxIv.setImageResource(R.drawable.equip_address_check_on)
        } else {
            checkboxIv.setImageResource(R.drawable.equip_address_check_off)
        }


        val goodsStock = item.goods_stocks
        // A row counts as out of stock only when goods_stocks is present and parses to 0 or less;
        // an empty value keeps the normal look. Both branches set every property, because recycled
        // rows keep whatever the previous bind left.
        if (Common.notEmpty(goodsStock) && goodsStock.toInt() <= 0) {
            checkboxIv.visibility = View.GONE
            tvTag.visibility = View.VISIBLE
            imageView.alpha = 0.6f
            purchaseSaveTv.alpha = 0.6f
            titleTv.setTextColor(Color.parseColor("#C2C2C2"))
            goodsAttr.setTextColor(Color.parseColor("#C2C2C2"))
            goodsMarketPrice.setTextColor(Color.parseColor("#C2C2C2"))
            tv_price_type.setTextColor(Color.parseColor("#666666"))
            goodsShopPrice.setTextColor(Color.parseColor("#666666"))
        } else {
            checkboxIv.visibility = View.VISIBLE
            tvTag.visibility = View.GONE
            imageView.alpha = 1f
            purchaseSaveTv.alpha = 1f
            titleTv.setTextColor(Color.parseColor("#0F0F0F"))
            goodsAttr.setTextColor(Color.parseColor("#2D3137"))
            goodsMarketPrice.setTextColor(Color.parseColor("#939393"))
            tv_price_type.setTextColor(Color.parseColor("#000000"))
            goodsShopPrice.setTextColor(Color.parseColor("#000000"))
        }
        // Records where the visit came from before opening the detail page.
        helper.itemView.setOnClickListener {
            ComeFrom.getInstance().setFromEquip("add_purchase", item.goodsId)
            val equipEntity = EquipEntity(item.goodsId, item.goodsName, item.image_url, "")
            ActivityUtil.goEquipInfo(mContext, equipEntity)
        }
        goodsAttr.setOnClickListener {
            // The limit applies only to unselected items (is_selected "0"), so a selected item can
            // still change its spec when the count is at the maximum.
            if (Common.notEmpty(item.is_selected) && item.is_selected == "0") {
                if (purchase_num.toInt() == purchase_max_num.toInt()){
                    Common.toastInMiddle(mContext,"加购商品限购" + purchase_max_num + "件")
                    return@setOnClickListener
                }
            }
            showGoodsAttrDialog(item)
        }
        checkboxIv.setOnClickListener {
            if (!Common.isLogin(mContext as Activity?)) {
                return@setOnClickListener
            }
            // Unselected items are added through the spec dialog; every other value, including a
            // missing flag, removes rec_id from the cart and then reloads the host list.
            if (Common.notEmpty(item.is_selected) && item.is_selected == "0") {

                showGoodsAttrDialog(item)
            }else{
                LSRequestManager.getInstance().cartRemoveItem(true, item.rec_id,object : CallBack(){

                    override fun handler(mTask: MyTask) {
                        (mContext as PurchaseGoodsListActivity).setData(position,true)
                    }

                })
            }



        }
    }

    /**
     * Holds the last shown spec dialog so the addCart handler can dismiss it.
     */
    var dialog: Dialog? = null
    /**
     * Posts goods_id to C.EQUIP_INFO and, once the AttributeModel arrives, shows the SKU dialog
     * capped by goods_limit; with no SKUs the request ends and no dialog appears.
     */
    private fun showGoodsAttrDialog(item: GoodsInfoBean) {
        MyRequestManager.getInstance().asBuilder().url(C.EQUIP_INFO)
                .addKeyValue("goods_id", item.goodsId)
                .model(AttributeModel())
                .callback(object : EasyCallBack<AttributeModel>() {
                    override fun handle(model: AttributeModel) {
                        if (model.skuinfo == null || model.skuinfo.size == 0) return
                        dialog = SKUDialogUtil.manjianShowChooseEquipAttributesDialog(mContext as Activity?, item.goods_limit, null, model,
                                object : ResultListener {
                                    override fun onResult(vararg objects: Any) {
                                        // objects carries the action name first, then the chosen
                                        // SKU, then two values passed on into GoodsinfoBean2Json;
                                        // only "addCart" is handled.
                                        if (objects[0] as String == "addCart") {
                                            var data = ArrayList<GoodsinfoBean2Json>()
                                            data?.add(GoodsinfoBean2Json("0", (objects[1] as AttributeModel.SKUBean).productId,
                                                    item?.goodsId, objects[2] as String, "" + objects[3]))
                                            // The item's rec_id is passed to add2Cart only when a
                                            // spec is already set; otherwise an empty string is
                                            // sent.
                                            var removeRecId: String = if (Common.notEmpty(item?.goods_attr)) item.rec_id else ""
                                            ManJianAddCartUtil.add2Cart("", data, removeRecId,
                                                    object : CallBack() {
                                                        // On success the host list reloads and the listener
                                                        // gets an empty type.
                                                        override fun handler(mTask: MyTask?) {
                                                            (mContext as PurchaseGoodsListActivity).setData(position,true)
                                                            skuListener?.onAddCart("")
                                                        }

                                                        // Only error codes "8" and "9" reach skuListener;
                                                        // other failures give no callback here.
                                                        override fun handlerError(mTask: MyTask?) {
                                                            var errorBaseModel = mTask?.errorBaseModel as ErrorBaseModel
                                                            if (errorBaseModel.error_code == "8" || errorBaseModel.error_code == "9") {
                                                                if (skuListener != null) {
                                                                    var type: String = errorBaseModel.error_code
                                                                    skuListener?.onAddCart(type)
                                                                }
                                                            }
                                                        }
                                                    }
                                            )
                                            // Runs right after the request is sent, so the dialog
                                            // closes before the cart result arrives.
                                            dialog!!.dismiss()
                                        }
                                    }
                                })

                    }

                }).post()
    }
}
