/*
 * Shows a full-width, bottom-anchored dialog that lists the cart's goods groups, one row per shop
 * with a nested list of its goods, and lets the user buy one group. showChooseDialog stores the
 * dialog and the caller's callback in the object's shared fields, which the row adapters read
 * later. Tapping a row's buy button first sends CheckCrossBorder with the group's recIdStr, then
 * from its handle posts a CartBuyNowRequestModel. From that request's handle, the recIdStr goes
 * back to the stored callback and the dialog is dismissed. Dismissal clears both fields, but only
 * for the dialog currently tracked.
 */
package com.zenromex.mobile.newhome.mall.cart.crossborder

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.zenromex.mobile.R
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.EasyCallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.newhome.mall.cart.model.CartBuyNowModel
import com.zenromex.mobile.newhome.mall.cart.model.CartBuyNowModel.GoodsDataEntity
import com.zenromex.mobile.newhome.mall.cart.model.CartBuyNowModel.GoodsDataEntity.GoodsInfoEntity
import com.zenromex.mobile.club.model.BaseModel
import com.zenromex.mobile.newhome.mall.cart.model.CartBuyNowRequestModel
import com.zenromex.mobile.newhome.mall.cart.request.CheckCrossBorder
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.MyBaseAdapter
import com.zenromex.mobile.view.MyListView

object CrossBorderUtil {
    /**
     * Singleton state shared by every adapter: only one dialog and callback are tracked at a time.
     * A second showChooseDialog call overwrites both, so buy taps in an earlier dialog still open
     * would report to the newer callback.
     */
    private var dialog: Dialog? = null
    private var callBack: CallBack? = null

    fun showChooseDialog(activity: Activity, info: CartBuyNowModel, callback: CallBack): Dialog {
        callBack = callback
        val mContext: Context = activity
        val rootView = View.inflate(mContext, R.layout.cross_border_choose_dialog, null)
        val listView: ListView = rootView.findViewById(R.id.listView)
        val adapter = MyAdapter(activity, info.goodsData)
        listView.adapter = adapter
        val cancel = rootView.findViewById<View>(R.id.cancle_img)
        dialog = Dialog(mContext, R.style.MyDialogStyle)
        // The identity check means dismissing an older dialog after a newer one was shown leaves
        // the newer dialog's fields in place.
        dialog?.setOnDismissListener { d ->
            if (dialog === d) {
                dialog = null
                callBack = null
            }
        }
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setContentView(rootView, params)
        // The window is asserted non-null with !!. Its width is set to the display's x size, so
        // the sheet spans the screen, and gravity pins it to the bottom.
        val attributes = dialog?.window!!.attributes
        attributes.width = Common.getDisplay(activity).x
        attributes.gravity = Gravity.BOTTOM
        dialog?.window!!.attributes = attributes
        dialog?.setCanceledOnTouchOutside(true)
        cancel.setOnClickListener { dialog?.dismiss() }
        dialog?.show()
        return dialog!!
    }

    class MyAdapter(c: Activity?, listItem: List<GoodsDataEntity>) : MyBaseAdapter<GoodsDataEntity>(c, listItem) {
        /**
         * Recycles row views: on first use it inflates the layout and stores a ViewHolder as the
         * view's tag, and on reuse it reads that tag back, so the tag must always be this
         * ViewHolder type.
         */
        override fun setView(i: Int, view: View?, viewGroup: ViewGroup?): View {
            val convertView: View
            val holder: ViewHolder
            if (view == null) {
                convertView = View.inflate(mContext, R.layout.cross_border_list_item, null)
                holder = ViewHolder(convertView)
                convertView.tag = holder
            } else {
                convertView = view
                holder = convertView.tag as ViewHolder
            }
            holder.setData(getItem(i), i)
            return convertView
        }

        protected inner class ViewHolder(view: View) {
            private val ivTag: ImageView = view.findViewById(R.id.ivTag)
            private val listView: MyListView = view.findViewById(R.id.listView)
            private val tvTitle: TextView = view.findViewById(R.id.tvTitle)
            private val tvDesc: TextView = view.findViewById(R.id.tvDesc)
            private val tvPrice: TextView = view.findViewById(R.id.tvPrice)
            private val tvBuy: TextView = view.findViewById(R.id.tvBuy)

            fun setData(info: Any?, i: Int) {
                // For null or non-GoodsDataEntity items the method returns without binding, so a
                // recycled row keeps the previous item's contents.
                if (info == null) return
                if (info !is GoodsDataEntity) return
                // Each bind builds a fresh nested adapter for this group's goods.
                val adapter = MyGoodsAdapter(mContext, info.goodsInfo)
                listView.adapter = adapter
                GlideUtil.getInstance().getListImageBG(mContext, info.shopLogo, ivTag)
                tvTitle.text = info.shopName
                tvDesc.text = "共" + info.allnum + "件商品 合计："
                tvPrice.text = "¥ " + info.totalPrice
                tvBuy.setOnClickListener {
                    val request = CheckCrossBorder()
                    // The buy-now request is posted only from this handle. If CheckCrossBorder
                    // never calls handle, nothing is reported and the dialog stays open.
                    request.getInfoCart(info.recIdStr, object : EasyCallBack<BaseModel>() {
                        override fun handle(model2: BaseModel) {
                            val request1 = CartBuyNowRequestModel()
                            request1.setInfo(info.recIdStr, info.allfullreduceid)
                            request1.setCallBack(object : EasyCallBack<CartBuyNowModel?>() {
                                override fun handle(model: CartBuyNowModel?) {
                                    val m = MyTask()
                                    // The MyTask result carries the group's recIdStr. callBack is
                                    // read when the response arrives, so if the dialog was
                                    // dismissed before then, the dismiss listener has already
                                    // nulled it and nothing is delivered.
                                    m.result = info.recIdStr
                                    callBack?.handler(m)
                                    // Dismissing fires the listener set in showChooseDialog, which
                                    // clears both shared fields.
                                    dialog?.dismiss()
                                }
                            }).post()
                        }
                    })
                }
            }
        }
    }

    /**
     * Fills each group's nested list, one view per GoodsInfoEntity, using the same tag-based view
     * recycling as MyAdapter.
     */
    class MyGoodsAdapter(c: Activity?, listItem: List<GoodsInfoEntity>) : MyBaseAdapter<GoodsInfoEntity>(c, listItem) {
        override fun setView(i: Int, view: View?, viewGroup: ViewGroup?): View {
            val convertView: View
            val holder: ViewHolder
            if (view == null) {
                convertView = View.inflate(mContext, R.layout.cross_border_goods_item, null)
                holder = ViewHolder(convertView)
                convertView.tag = holder
            } else {
                convertView = view
                holder = convertView.tag as ViewHolder
            }
            holder.setData(getItem(i), i)
            return convertView
        }

        protected inner class ViewHolder(view: View) {
            private val iv: ImageView = view.findViewById(R.id.iv)
            private val tvTitle: TextView = view.findViewById(R.id.tvTitle)
            private val tvDesc: TextView = view.findViewById(R.id.tvDesc)
            private val tvPrice: TextView = view.findViewById(R.id.tvPrice)
            private val tvCount: TextView = view.findViewById(R.id.tvCount)

            fun setData(info: Any?, i: Int) {
                if (info == null) return
                // As in the outer holder, items that are null or of the wrong type leave the
                // recycled view unchanged.
                if (info !is GoodsInfoEntity) return
                GlideUtil.getInstance().getListImageBG(mContext, info.imgOriginal, iv)
                tvTitle.text = info.goodsName
                tvDesc.text = info.goodsAttr
                tvPrice.text = "¥ " + info.showPrice
                tvCount.text = "x " + info.goodsNumber
                // Tapping the image opens the goods page for info.entity through
                // ActivityUtil.goEquipInfo, using the adapter's context.
                iv.setOnClickListener { ActivityUtil.goEquipInfo(mContext, info.entity) }
            }
        }

    }
}
