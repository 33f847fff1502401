/*
 * Binds each order row in a list of orders: a status line, a coloured item-count and total, up to
 * all of the order's goods, and the action buttons that fit the order's state code. The fragment
 * passed in is the refresh point, because every action that changes an order on the server ends by
 * calling its requestList. The row view is rebuilt on every bind, so each button is first hidden
 * and then shown again by state. The expand toggle lives on the model, and notifyItemChanged
 * re-runs the bind. Goods rows come from addChildItem, and the status labels come from the shared
 * payType map.
 */
package com.zenromex.mobile.kotlin.order

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.model.BaseModel
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.EasyCallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.newhome.mall.model.MyOrderListModel
import com.zenromex.mobile.newhome.mall.model.RefundReasonModel
import com.zenromex.mobile.newhome.mall.order.EquipOrderInfoActivity
import com.zenromex.mobile.newhome.mall.order.OrderRefundActivity
import com.zenromex.mobile.newhome.mall.order.ReMainMoneySuccessActivity
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.DialogManager
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.LSRequestManager
import com.zenromex.mobile.util.MyRequestManager
import com.zenromex.mobile.view.XXDrawableTextView
import com.zenromex.mobile.wxapi.MyPayModel
import com.zenromex.mobile.wxapi.MyPayResultUtil
import com.zenromex.mobile.wxapi.WXProgramOpenUtil

/**
 * Uses a single row layout, item_my_order, and keeps the fragment so its click handlers can reload
 * the list after server actions.
 */
class MyOrdersAdapter(val fragment: MyOrdersFragment)
    : BaseQuickAdapter<MyOrderListModel.OrderlistEntity, BaseViewHolder>(R.layout.item_my_order) {

    /**
     * Fills one recycled row from one order. Every view state is set again here, because a reused
     * row still holds the children, visibility and listeners of whichever order it showed before.
     */
    override fun convert(helper: BaseViewHolder?, item: MyOrderListModel.OrderlistEntity?) {
        // With no holder there is no view to fill. A null item leaves the row as it is, since the
        // let block is skipped.
        if (helper == null) return
        val view = helper.itemView
        // The goods container is emptied first because addChildItem only appends, so a reused or
        // re-bound row would otherwise pile up goods rows.
        item?.let {model ->
            (view.findViewById(R.id.list) as LinearLayout).removeAllViews()

            // The expand bar appears only above three goods. Expanded shows all maxCount goods and
            // collapsed shows model.count of them; with three or fewer, all goods show and nothing
            // is added when maxCount is 0.
            if (model.maxCount > 3) {//分类下有三个以上商品
                (view.findViewById(R.id.see_more_ll) as LinearLayout).visibility = View.VISIBLE
                if (model.isMore) {//更多
                    (view.findViewById(R.id.see_more_tv) as TextView?)!!.text = "收起商品"
                    (view.findViewById(R.id.see_more_iv) as ImageView).setImageResource(R.drawable.dynamic_img_up)
                    addChildItem(model, model.maxCount, view.findViewById(R.id.list))
                } else {
                    (view.findViewById(R.id.see_more_tv) as TextView?)!!.text = "查看更多商品"
                    (view.findViewById(R.id.see_more_iv) as ImageView).setImageResource(R.drawable.dynamic_img_down)
                    addChildItem(model, model.count, view.findViewById(R.id.list))
                }
            } else {//分类下只有三个以下商品
                (view.findViewById(R.id.see_more_ll) as LinearLayout).visibility = View.GONE
                if (model.maxCount != 0) {//只有一个以上的商品
                    addChildItem(model, model.maxCount, view.findViewById(R.id.list))
                }
            }
            (view.findViewById(R.id.see_more_ll) as LinearLayout).setOnClickListener {
                // Clicking flips the model's isMore flag and asks the adapter to re-bind this
                // position, which runs convert again and redraws the goods list at the other
                // length.
                if (model.isMore) {
                    model.setMore(false)
                } else {
                    model.setMore(true)
                }
                notifyItemChanged(helper.adapterPosition)
            }

            // State "6" is the only label with a placeholder, which is filled with diffMember.
            // Every other code uses its payType label as it is.
            if (model.cate == "6") {
                (view.findViewById(R.id.orderStatus) as TextView).text = String.format("订单状态：%s", String.format(payType[model.cate]!!, model.diffMember))
            } else {
                (view.findViewById(R.id.orderStatus) as TextView).text = String.format("订单状态：%s", payType[model.cate])
            }

            // Shared by cancel-payment, cancel-refund and confirm-receipt. Whatever their result,
            // the list reloads from the fragment so the row picks up the new state.
            val callback = object : CallBack() {
                override fun handler(mTask: MyTask?) {
                    fragment.requestList()
                }
            }
            //在线客服按钮暂无点击操作
            view.findViewById<TextView>(R.id.btnCSM).setOnClickListener {
            }

            // The text has the form 共{sumnum}件商品，合计¥{totalFee}. The two spans below colour the
            // count and the price by character offsets into it.
            val content = "共" + model.sumnum + "件商品，合计¥" + model.totalFee

            val builder = SpannableStringBuilder(content)
            // The first span covers the count, from index 1 to sumnum.length + 1. For sumnum "2"
            // and totalFee "99.00", the text is 共2件商品，合计¥99.00 and this colours [1,2), the "2".
            builder.setSpan(ForegroundColorSpan(Color.parseColor("#e84c00")), 1, model.sumnum.length + 1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            // The second span starts at sumnum.length + 7, which is the ¥ sign, and runs to the
            // end of the text. In the example, that is [8,14), covering ¥99.00.
            builder.setSpan(ForegroundColorSpan(Color.parseColor("#e84c00")), model.sumnum.length + "件商品，合计¥".length,
                    model.sumnum.length + 1 + "件商品，合计¥".length + model.totalFee.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            (view.findViewById(R.id.tvPrice) as XXDrawableTextView).setText(builder)

            //取消支付
            view.findViewById<TextView>(R.id.btnCancel).setOnClickListener {
                DialogManager.getInstance()
                        .equipCancelPay(model.orderId, callback)

            }

          //取消退款
            view.findViewById<TextView>(R.id.btnCancelRefund).setOnClickListener {
                LSRequestManager.getInstance()
                        .equipOrderCancelRefund(model.orderId, callback)
            }

            //查看物流信息
            view.findViewById<TextView>(R.id.btnLogistics).setOnClickListener {
                // The logistics screen gets the order's tracking page address as "URL" and its id
                // as "order_id".
                mContext.startActivity(Intent(mContext, LogisticsActivity::class.java).apply {
                    putExtra("URL", model.shipwebview)
                    putExtra("order_id", model.orderId)
                })

            }

            //去付款
            view.findViewById<TextView>(R.id.btnPay).setOnClickListener {
                // A pre-payment request runs first, and the payment method is picked inside its
                // callback from pay_type. "1" and "2" build a MyPayModel of that type with the
                // order number, id and total, then pay with payFrom 3. "3" posts the order id to a
                // withdraw endpoint instead. Any other value does nothing.
                LSRequestManager.getInstance()
                        .getRequestPayBefore(model.orderId, object: CallBack() {
                            override fun handler(mTask: MyTask?) {
                                if ("1" == model.pay_type) {
                                    val mPayModel = MyPayModel(mContext as Activity, 1, model.orderSn).apply {
                                        orderId = model.orderId
                                        allPrice = model.totalFee
                                    }
                                    MyPayResultUtil.getInstance().setPayModel(mPayModel).setPayFrom(3).pay()
                                } else if ("2" == model.pay_type) {
                                    val payModel = MyPayModel(mContext as Activity, 2, model.orderSn).apply {
                                        orderId = model.orderId
                                        allPrice = model.totalFee
                                    }
                                    MyPayResultUtil.getInstance().setPayModel(payModel).setPayFrom(3).pay()

                                } else if ("3" == model.pay_type) {

                                    // The test or live host is picked by Common.isTest().
                                    val url = if (Common.isTest()) {
                                        "https://simwxapp.example/mall/Order/withdrawPayOrder"
                                    } else {
                                        "https://wxapp.example/mall/Order/withdrawPayOrder"
                                    }

                                    val params = MyRequestManager.getInstance().asBuilder()
                                            .addKeyValue("order_id", model.orderId)
                                            .url(url)
                                            .model(BaseModel())

                                    params.callback<BaseModel>(object : EasyCallBack<BaseModel>(){
                                        override fun handle(model: BaseModel?) {
                                            // An empty response stops here, so neither the refresh
                                            // nor the success screen happens. On success the list
                                            // reloads and ReMainMoneySuccessActivity opens with
                                            // request code 191.
                                            model?:return
                                            fragment.requestList()
                                            (mContext as Activity).startActivityForResult(Intent(mContext, ReMainMoneySuccessActivity::class.java), 191)
                                        }
                                    }).post()
                                }
                            }
                        })
            }

            //删除订单
            view.findViewById<TextView>(R.id.btnRemoveOrder).setOnClickListener {
                // Opens the order detail screen with the order id under "ORDERID", the same as
                // tapping a goods row.
                val intent = Intent(mContext, EquipOrderInfoActivity::class.java)
                intent.putExtra("ORDERID", model.orderId)
                mContext.startActivity(intent)
            }

            //申请退款
            view.findViewById<TextView>(R.id.btnRefund).setOnClickListener {
                // Refund reasons are fetched first and then passed to the refund dialog. When the
                // dialog reports back, the list reloads and the refund screen opens.
                LSRequestManager.getInstance()
                        .getRefundReason(object : CallBack() {
                            override fun handler(mTask: MyTask?) {
                                mTask ?: return
                                // The cast expects the refund-reason request to store a
                                // RefundReasonModel as its result.
                                val reasonModel = mTask.resultModel as RefundReasonModel
                                DialogManager.getInstance().equipRefund(mContext as Activity, model.orderId, reasonModel, object : CallBack() {
                                    override fun handler(mTask: MyTask?) {
                                        fragment.requestList()
                                        mContext.startActivity(Intent(mContext, OrderRefundActivity::class.java))
                                    }
                                })
                            }
                        })
            }

            //确认收货
            view.findViewById<TextView>(R.id.btnOK).setOnClickListener {
                // Receipt is confirmed on the server only after the user accepts this prompt. The
                // shared callback then reloads the list.
                DialogManager.getInstance().showDialogWhiteRoundBg(mContext as Activity, "是否确认收货", null, null
                        , object : CallBack() {
                    override fun handler(mTask: MyTask?) {
                        LSRequestManager.getInstance()
                                .equipOrderEnterOK(model.orderId, callback)
                    }

                })
            }

            //设置控件是否显示
            (view.findViewById(R.id.btnPay) as TextView).visibility = View.GONE//去付款
            (view.findViewById(R.id.btnCancel) as TextView).visibility = View.GONE//取消支付
            (view.findViewById(R.id.btnCancelRefund) as TextView).visibility = View.GONE//取消退款
            (view.findViewById(R.id.btnCSM) as TextView).visibility = View.GONE//在线客服
            (view.findViewById(R.id.btnLogistics) as TextView).visibility = View.GONE//查看物流信息
            (view.findViewById(R.id.btnRemoveOrder) as TextView).visibility = View.GONE//删除订单
            (view.findViewById(R.id.btnRefund) as TextView).visibility = View.GONE//申请退款
            (view.findViewById(R.id.btnOK) as TextView).visibility = View.GONE//确认收货

            // All eight buttons were just hidden so that none carry over from a recycled row. The
            // logistics button depends only on delivery_status "1", whatever the state code is.
            if ("1" == model.delivery_status) {//查看物流信息
                (view.findViewById(R.id.btnLogistics) as TextView).visibility = View.VISIBLE
            }

            if (model.cate != null)
                // Each state from 0 to 5 shows its own buttons. In state 2 the refund button shows
                // only when is_refund and is_haitao are both not "1". Codes 6 and above show no
                // action buttons.
                when (model.cate) {
//交易关闭0
                    "0" -> (view.findViewById(R.id.btnRemoveOrder) as TextView).visibility = View.VISIBLE
//待付款1
                    "1" -> {
                        (view.findViewById(R.id.btnCancel) as TextView?)!!.visibility = View.VISIBLE
                        (view.findViewById(R.id.btnPay) as TextView?)!!.visibility = View.VISIBLE
                    }
//待发货2
                    "2" -> {
                        //已申请退款或海淘订单不显示申请退款按钮
                        if ("1" == model.is_refund) {

                            (view.findViewById(R.id.btnRefund) as TextView?)!!.visibility = View.GONE
                        } else if ("1" == model.is_haitao) {
                            (view.findViewById(R.id.btnRefund) as TextView?)!!.visibility = View.GONE
                        } else {
                            (view.findViewById(R.id.btnRefund) as TextView?)!!.visibility = View.VISIBLE
                        }
                    }
//待收货3
                    "3" -> {
                        (view.findViewById(R.id.btnOK) as TextView?)!!.visibility = View.VISIBLE
                    }
//已完成4
                    "4" -> {
                        (view.findViewById(R.id.btnRemoveOrder) as TextView?)!!.visibility = View.VISIBLE
                    }
//申请仅退款5
                    "5" -> (view.findViewById(R.id.btnCancelRefund) as TextView?)!!.visibility = View.VISIBLE
                    else -> {

                    }
                }

            // The numeric state picks the layout. Negative values hide both blocks, 0 to 5 show
            // the normal order block, and above 5 the group-buy block replaces it only when
            // isSepllTeam is true.
            val pos = Common.string2int(model.cate)
            when (pos) {
                in Int.MIN_VALUE..-1 -> {

                    (view.findViewById(R.id.layoutOrder) as LinearLayout)!!.visibility = View.GONE//普通订单显示
                    (view.findViewById(R.id.layoutSpellTeam) as RelativeLayout?)!!.visibility = View.GONE//普通拼团订单显示
                }

                0, 1, 2, 3, 4, 5 -> {

                    (view.findViewById(R.id.layoutOrder) as LinearLayout)!!.visibility = View.VISIBLE//普通订单显示
                    (view.findViewById(R.id.layoutSpellTeam) as RelativeLayout?)!!.visibility = View.GONE//普通拼团订单显示
                }

                else -> if (pos > 5) {
                    if (model.isSepllTeam) {

                        (view.findViewById(R.id.layoutOrder) as LinearLayout?)!!.visibility = View.GONE//普通订单显示
                        (view.findViewById(R.id.layoutSpellTeam) as RelativeLayout?)!!.visibility = View.VISIBLE//普通拼团订单显示
                        // The countdown shows only for state 6, the group still forming. States 7
                        // to 9 hide it.
                        if (pos == 6) {

                            (view.findViewById(R.id.tvCountDown) as TextView?)!!.visibility = View.VISIBLE//拼团倒计时显示
                            (view.findViewById(R.id.tvCountDown) as TextView?)!!.text = model.countDownTime
                        } else {

                            (view.findViewById(R.id.tvCountDown) as TextView?)!!.visibility = View.GONE//拼团倒计时显示
                        }
                        (view.findViewById(R.id.tvBtnSpellTeam) as TextView?)!!.setOnClickListener(View.OnClickListener {
                            // The group-buy button opens the order's mini program using wxAppId
                            // and path.
                            WXProgramOpenUtil().openWXProgram(mContext, model.wxAppId, model.path)
                        } as View.OnClickListener)
                    }
                }
            }

            // Only the row at the last adapter position shows the bottom divider.
            if (helper.adapterPosition == mData.size - 1) {
                (view.findViewById(R.id.bottom_line) as View).visibility = View.VISIBLE
            } else {
                (view.findViewById(R.id.bottom_line) as View).visibility = View.GONE
            }
        }
    }

    /**
     * 添加订单商品子项
     * @param model 订单
     * @param childCount 显示的商品数量
     * @param childTaskll 商品列表容器
     */
    private fun addChildItem(model: MyOrderListModel.OrderlistEntity, childCount: Int, childTaskll: LinearLayout) {
        // Appends childCount goods rows taken in order from the start of ordergoods, so the list
        // must hold at least that many entries.
        for (i in 0 until childCount) {
            val ordergoods = model.ordergoods[i]

            // Each goods row is inflated with no parent and only attached by addView at the end of
            // the loop.
            val view = LayoutInflater.from(mContext).inflate(R.layout.myorder_item_copy_item, null)

            (view.findViewById(R.id.tvGoodsPrice) as TextView?)!!.text = String.format("¥%s", ordergoods.deal_price)

            // At most one badge shows. Overseas orders show only the overseas mark. Otherwise a
            // non-empty corner_icon wins, and only "1" shows the VIP tag. Without a corner icon, a
            // group-buy order shows its mark, and failing that a "master" or "collocation" package
            // value picks one of the two package images.
            if ("1" == model.is_haitao) {
                (view.findViewById(R.id.isHaiTao) as ImageView?)!!.visibility = View.VISIBLE
                (view.findViewById(R.id.ivSpellTeam) as ImageView?)!!.visibility = View.GONE
                (view.findViewById(R.id.ivPackage) as ImageView?)!!.visibility = View.GONE
                (view.findViewById(R.id.vipFirstOrderTv) as TextView?)!!.visibility = View.GONE
            } else {
                (view.findViewById(R.id.isHaiTao) as ImageView?)!!.visibility = View.GONE
                (view.findViewById(R.id.vipFirstOrderTv) as TextView?)!!.visibility = View.GONE
                (view.findViewById(R.id.ivSpellTeam) as ImageView?)!!.visibility = View.GONE
                (view.findViewById(R.id.ivPackage) as ImageView?)!!.visibility = View.GONE
                if (Common.notEmpty(ordergoods.corner_icon)) {
                    //有角标时不显示拼团和套餐标识，角标为1时显示vip标识
                    if (ordergoods.corner_icon == "1") {
                        (view.findViewById(R.id.vipFirstOrderTv) as TextView?)!!.visibility = View.VISIBLE
                    }
                } else {
                    if (model.isSepllTeam) {
                        (view.findViewById(R.id.ivSpellTeam) as ImageView?)!!.visibility = View.VISIBLE
                    } else {
                        if ("master" == ordergoods.isPackage) {
                            (view.findViewById(R.id.ivPackage) as ImageView?)!!.visibility = View.VISIBLE
                            (view.findViewById(R.id.ivPackage) as ImageView?)!!.setImageResource(R.drawable.myorder_taocan)
                        } else if ("collocation" == ordergoods.isPackage) {
                            (view.findViewById(R.id.ivPackage) as ImageView?)!!.visibility = View.VISIBLE
                            (view.findViewById(R.id.ivPackage) as ImageView?)!!.setImageResource(R.drawable.myorder_dapei)
                        }
                    }
                }
            }

            // The goods image loads into the rounded view from the original image address.
            GlideUtil.getInstance().getListImageBG(mContext as Activity, ordergoods.imgOriginal, view.findViewById<RoundCornerImageView>(R.id.iv_info))
            // corner_icon "2" draws the name through the tag-span helper with tag type 2. Any
            // other value sets the plain name.
            if (Common.notEmpty(ordergoods.corner_icon) && ordergoods.corner_icon == "2") {
                Common.setSelectTextTagSpan(mContext as Activity, view.findViewById(R.id.tvGoodsName), ordergoods.goodsName, 2)
            } else
                (view.findViewById(R.id.tvGoodsName) as TextView?)!!.text = ordergoods.goodsName
            (view.findViewById(R.id.tvGoodsSize) as TextView?)!!.text = ordergoods.goodsAttr
            (view.findViewById(R.id.tvGoodsQuantity) as TextView?)!!.text = String.format("x%s", ordergoods.goodsNumber)
            // Tapping any goods row opens the order detail for the whole order.
            view.setOnClickListener {
                val intent = Intent(mContext, EquipOrderInfoActivity::class.java)
                intent.putExtra("ORDERID", model.orderId)
                mContext.startActivity(intent)
            }
            // Attached only after all of the row's views are filled.
            childTaskll.addView(view)
        }
    }

    /**
     * The state labels are shared by all rows and keyed by the cate string.
     */
    companion object {
        /**
         * Keys "0" to "9" cover the normal states and the group-buy states. Entry "6" needs a
         * format argument, which the bind supplies.
         */
        val payType = hashMapOf(
                "0" to "交易关闭",
                "1" to "待付款",
                "2" to "待发货",
                "3" to "待收货",
                "4" to "已完成",
                "5" to "申请仅退款",
                "6" to "拼团中，还差%s人",
                "7" to "拼团失败，退款受理中",
                "8" to "拼团失败，退款成功",
                "9" to "拼团成功"
        )
    }
}
