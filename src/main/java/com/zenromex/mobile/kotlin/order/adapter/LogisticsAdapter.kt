/*
 * Binds each delivery record of an order into one card. Each card has a nested vertical list of
 * tracking steps, a horizontal strip of goods images, text fields for status, count, tracking
 * number and carrier, and a reminder button. Tapping the reminder button shows a dialog and posts
 * the order and delivery ids. The reply then sets whether the button stays visible. The like area
 * appears only on the last card.
 */
package com.zenromex.mobile.kotlin.order.adapter

import android.app.Activity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.KCallback
import com.zenromex.mobile.kotlin.order.model.DeliveryReminderModel
import com.zenromex.mobile.kotlin.order.model.LogisticsModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.DialogManager
import com.zenromex.mobile.util.MyRequestManager
import kotlinx.android.synthetic.main.logistics_adapter.view.*

class LogisticsAdapter : BaseQuickAdapter<LogisticsModel.DeliveryDetail, BaseViewHolder>(R.layout.logistics_adapter) {

    override fun convert(helper: BaseViewHolder?, item: LogisticsModel.DeliveryDetail?) {
        item!!.run {
            // Read once here so the nested tracking adapter and the reminder check below use the
            // same flag.
            val isObtained = this.is_obtained

            with(helper!!.itemView){
                //物流信息
                expressInfoRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                // Each bind builds a fresh nested adapter, so a recycled card never shows the
                // tracking steps of the item it held before.
                val expressInfoAdapter = ExpressInfoAdapter()
                expressInfoAdapter.isObtained(isObtained)
                expressInfoAdapter.setNewData(this@run.delivery_list)
                expressInfoRecyclerView.adapter = expressInfoAdapter
                //图片
                goodsIvRecyclerView.layoutManager = LinearLayoutManager(helper.itemView.context, RecyclerView.HORIZONTAL, false)
                val goodsImgAdapter = GoodsImgAdapter()
                goodsIvRecyclerView.adapter = goodsImgAdapter
                goodsImgAdapter.setNewData(this@run.goods_img)
                //物流状态
                logisticsStatusTv.text = this@run.delivery_status
                //共几件
                sumNumTv.text = "共${this@run.goods_num}件"
                //物流单号
                if (Common.notEmpty(this@run.delivery_sn)) {
                    expressNumCopyTv.visibility = View.VISIBLE
                    expressNumTv.text = this@run.delivery_sn
                } else {
                    // INVISIBLE rather than GONE keeps the copy button's space, so the layout does
                    // not shift when there is no number.
                    expressNumCopyTv.visibility = View.INVISIBLE
                    expressNumTv.text = "暂无信息"
                }
                //物流公司
                if (Common.notEmpty(this@run.shipping_name)) {
                    companyTv.text = this@run.shipping_name
                } else {
                    companyTv.text = "暂无信息"
                }
                //复制单号
                expressNumCopyTv.setOnClickListener {
                    // Casts the view's context to Activity, so the card must be inflated from an
                    // Activity context or this tap throws.
                    Common.copyText(context as Activity, this@run.delivery_sn)
                }
                //催单按钮***********************
                if (this@run.is_reminder.equals("1")) {
                    cuidanTv.visibility = View.VISIBLE
                } else {
                    cuidanTv.visibility = View.GONE
                }
                //是否显示催单按钮
                if (this@run.is_obtained.equals("1")) {//已签收
                    cuidanTv.visibility = View.GONE
                }
                //点赞礼包*********************
                if (helper.adapterPosition == data.size - 1) {
                    likeLl.visibility = View.VISIBLE
                    lastView.visibility = View.GONE
                } else {
                    likeLl.visibility = View.GONE
                    lastView.visibility = View.VISIBLE
                }
                //催单
                cuidanTv.setOnClickListener {
                    // The dialog opens before the request is sent, whatever the request's outcome.
                    DialogManager.getInstance().showDeliveryReminderDialog(helper.itemView.context)
                    val map = hashMapOf<String, Any>()
                    map["order_id"] = this@run.order_id
                    map["delivery_id"] = this@run.delivery_id
                    MyRequestManager.getInstance().requestPost(C.DELIVERY_DELIVERYREMINDER,
                            map, DeliveryReminderModel(), KCallback<DeliveryReminderModel>({
                        // The reply's own is_reminder decides visibility, so the server can allow
                        // further reminders or stop them.
                        if (it.is_reminder.equals("1")) {
                            cuidanTv.visibility = View.VISIBLE
                        } else {
                            cuidanTv.visibility = View.GONE
                        }
                    }, {//失败
                        // Any failed request hides the button for this card.
                        cuidanTv.visibility = View.GONE
                    })
                    )
                }
            }
        }
    }


    // Counts only the data list, so positions run from 0 to size−1, which matches the last-card
    // check above.
    override fun getItemCount(): Int {
        return data.size
    }


}
