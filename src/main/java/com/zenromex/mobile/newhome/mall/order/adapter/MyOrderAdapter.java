/*
 * Binds each order in an inherited list of MyOrderListModel.OrderlistEntity items to a recycled
 * myorder_item row and wires the row's action buttons. setView inflates or reuses a row whose
 * ViewHolder is kept in its tag. initializeViews then fills texts, prices and the image, and picks
 * which buttons to show from the order's cate code. Clicks call LSRequestManager, DialogManager or
 * the payment helper, or start another activity. Cancel, cancel-refund, confirm-receipt and refund
 * completion then refresh the list through the fragment, so setFragment must be called before any
 * of those callbacks can fire.
 */
package com.zenromex.mobile.newhome.mall.order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.mall.model.MyOrderListModel;
import com.zenromex.mobile.newhome.mall.model.RefundReasonModel;
import com.zenromex.mobile.newhome.mall.order.EquipOrderInfoActivity;
import com.zenromex.mobile.newhome.mall.order.MyOrdersFragment;
import com.zenromex.mobile.newhome.mall.order.OrderRefundActivity;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.zenromex.mobile.webview.LogisticsWebActivity;
import com.zenromex.mobile.wxapi.MyPayModel;
import com.zenromex.mobile.wxapi.MyPayResultUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class MyOrderAdapter extends MyBaseAdapter {

    /**
     * Maps the order cate code, "0" to "5", to the status label shown in each row. It is static
     * and public, so every adapter instance reads the same map, and a code with no entry makes get
     * return null.
     */
    public static HashMap<String, String> payType = new HashMap<String, String>();
    static
    {
        payType.put("0", "交易关闭");
        payType.put("1", "待付款");
        payType.put("2", "待发货");
        payType.put("3", "待收货");
        payType.put("4", "已完成");
        payType.put("5", "申请仅退款");
    }

    /**
     * Target of requestList; it stays null until setFragment is called.
     */
    private MyOrdersFragment fragment;
    public void setFragment(MyOrdersFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * Instantiates a new my order adapter.
     *
     * @param activity the activity
     * @param listItem the list item
     */
    public MyOrderAdapter(Activity activity, List listItem) {
        super(activity, listItem);
    }

    @Override
    public View setView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list has none to recycle, and the ViewHolder stored as
        // its tag lets later binds reuse the looked-up children instead of searching the layout
        // again.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.myorder_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        this.initializeViews(this.getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    @SuppressWarnings({ "deprecation", "rawtypes", "unchecked" })
    private void initializeViews(final Object object, final ViewHolder holder, final int position) {
        // The cast assumes every list item is an OrderlistEntity; any other type throws
        // ClassCastException here.
        final MyOrderListModel.OrderlistEntity info = (MyOrderListModel.OrderlistEntity) object;

        // Only "0" counts as non-exclusive; any other value, including null, shows the VIP tag and
        // member_price, e.g. member_exclusive "1" with member_price "88" shows "￥88".
        if ("0".equals(info.member_exclusive)){
            holder.ivVipTag.setVisibility(View.GONE);
            holder.tvGoodsPrice.setText("￥" + info.goodsPrice);
        }else{
            holder.ivVipTag.setVisibility(View.VISIBLE);
            holder.tvGoodsPrice.setText("￥" + info.member_price);
        }

        holder.orderStatus.setText("订单状态：" + payType.get(info.cate));

        ImageLoader.getInstance().displayImage(info.imgOriginal, holder.ivInfo, ImageUtil.getListImageBG());

        holder.tvGoodsName.setText(info.goodsName);
        holder.tvGoodsSize.setText(info.goodsAttr);
        holder.tvGoodsQuantity.setText("x " + info.goodsNumber);

        // The coupon part is added only when coupon parses to a value above zero, e.g. shippingFee
        // "10" with coupon "5" gives "（运费￥10 优惠券￥5）", while coupon "0" gives "（运费￥10）".
        if (Common.string2Double(info.coupon) > 0){
            holder.tvSendPrice.setText("（运费￥" + info.shippingFee + " 优惠券￥" + info.coupon + "）");
        }else{
            holder.tvSendPrice.setText("（运费￥" + info.shippingFee + "）");
        }

        holder.tvPrice.setText("共" + info.sumnum + "件商品，合计￥" + info.totalFee);

        // Shared by cancel, cancel-refund and confirm-receipt so that each successful request
        // reloads the list through the fragment's header refresh.
        final CallBack callBack = new CallBack() {
            @Override
            public void handler(MyTask mTask) {
                requestList();
            }
        };

        // Listeners are set again on every bind because rows are recycled; each new listener
        // captures this row's info, so a click acts on the order now shown rather than one bound
        // earlier to the same view.
        holder.btnCSM.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        holder.btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogManager.getInstance().equipCancelPay(info.orderId, callBack);
            }
        });

        holder.btnCancelRefund.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LSRequestManager.getInstance().equipOrderCancelRefund(info.orderId, callBack);
            }
        });

        holder.btnLogistics.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the order's shipwebview to LogisticsWebActivity under the "URL" extra.
                Intent intent = new Intent();
                intent.putExtra("URL", info.shipwebview);
                intent.setClass(mContext, LogisticsWebActivity.class);
                mContext.startActivity(intent);
            }
        });

        holder.btnPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The pay-before request runs first, and payment starts only in its success
                // handler. A pay_type of "1" or "2" is passed as the MyPayModel kind together with
                // orderSn, orderId and totalFee, with setPayFrom(3). Any other pay_type does
                // nothing.
                LSRequestManager.getInstance().getRequestPayBefore(info.orderId, new CallBack() {
                    @Override
                    public void handler(MyTask mTask) {

                        if ("1".equals(info.pay_type)){
                            MyPayModel myPayModel = new MyPayModel(mContext, 1, info.orderSn);
                            myPayModel.setOrderId(info.orderId);
                            myPayModel.setAllPrice(info.totalFee+"");
                            MyPayResultUtil.getInstance().setPayModel(myPayModel).setPayFrom(3).pay();

                        }else if ("2".equals(info.pay_type)){
                            MyPayModel myPayModel = new MyPayModel(mContext, 2, info.orderSn);
                            myPayModel.setOrderId(info.orderId);
                            myPayModel.setAllPrice(info.totalFee+"");
                            MyPayResultUtil.getInstance().setPayModel(myPayModel).setPayFrom(3).pay();
                        }

                    }

                    @Override
                    public void handlerError(MyTask mTask) {
                        super.handlerError(mTask);
                    }
                });
            }
        });

        // Opens EquipOrderInfoActivity with the order id under the "ORDERID" extra.
        holder.btnRemoveOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, EquipOrderInfoActivity.class);
                intent.putExtra("ORDERID", info.orderId);
                mContext.startActivity(intent);
            }
        });

        holder.btnRefund.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Refund reasons are fetched before the refund dialog opens, and a null result
                // model shows nothing. After the dialog reports success, the list is refreshed and
                // OrderRefundActivity is started.
                LSRequestManager.getInstance().getRefundReason(new CallBack() {
                    @Override
                    public void handler(MyTask mTask) {
                        RefundReasonModel refundReasonModel = (RefundReasonModel) mTask.getResultModel();
                        if (refundReasonModel != null) {
                            DialogManager.getInstance().equipRefund(mContext, info.orderId, refundReasonModel, new CallBack() {
                                @Override
                                public void handler(MyTask mTask) {
                                    requestList();
                                    Intent intent = new Intent(mContext, OrderRefundActivity.class);
                                    mContext.startActivity(intent);
                                }
                            });
                        }

                    }
                });
            }
        });

        holder.btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                LSRequestManager.getInstance().equipOrderEnterOK(info.orderId, callBack);
            }
        });

		// Every button is hidden first because a recycled row may still show buttons from the
		// order bound to it before; the branches below then turn on only the ones for this cate.
		holder.btnPay.setVisibility(View.GONE);
		holder.btnCancel.setVisibility(View.GONE);
		holder.btnCancelRefund.setVisibility(View.GONE);
		holder.btnCSM.setVisibility(View.GONE);
		holder.btnLogistics.setVisibility(View.GONE);
		holder.btnRemoveOrder.setVisibility(View.GONE);
		holder.btnRefund.setVisibility(View.GONE);
		holder.btnOK.setVisibility(View.GONE);

        // Codes "0" and "4" show btnRemoveOrder, and "1" shows cancel and pay. Code "2" shows
        // logistics plus refund unless is_refund is "1". Code "3" shows confirm and logistics, and
        // "5" shows cancel-refund. Any other code leaves every button hidden.
        if ( "0".equals(info.cate)){
            holder.btnRemoveOrder.setVisibility(View.VISIBLE);
        }else if ("1".equals(info.cate)){
            holder.btnCancel.setVisibility(View.VISIBLE);
            holder.btnPay.setVisibility(View.VISIBLE);
        }else if ("2".equals(info.cate)) {
            if ("1".equals(info.is_refund)){
                holder.btnRefund.setVisibility(View.GONE);
            }else {
                holder.btnRefund.setVisibility(View.VISIBLE);
            }
            holder.btnLogistics.setVisibility(View.VISIBLE);
        }else if ("3".equals(info.cate)){
            holder.btnOK.setVisibility(View.VISIBLE);
            holder.btnLogistics.setVisibility(View.VISIBLE);
        }else if ("4".equals(info.cate)){
            holder.btnRemoveOrder.setVisibility(View.VISIBLE);
        }else if ("5".equals(info.cate)){
            holder.btnCancelRefund.setVisibility(View.VISIBLE);
        }

        // Only the last row shows the bottom line, e.g. with three orders only position 2 does.
        if (position == this.listItem.size() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }
    }

    /**
     * 请求刷新列表
     */
    private void requestList() {

        // Passes null as the view argument, and throws NullPointerException if setFragment was
        // never called.
        fragment.onHeaderRefresh(null);
    }

    /**
     * The Class ViewHolder
     */
    // 声明一个内部类来存储每个节点的控件
    protected class ViewHolder {
        // 内容
        private View ivVipTag;
        private LinearLayout layoutOrderStatus;
        private TextView orderStatus;
        private RoundCornerImageView ivInfo;
        private TextView tvGoodsName;
        private TextView tvGoodsPrice;
        private TextView tvGoodsSize;
        private TextView tvGoodsQuantity;
        private TextView tvSendPrice;
        private TextView tvPrice;

        // 按钮
        private Button btnCancel;
        private Button btnRefund;
        private Button btnCancelRefund;
        private Button btnLogistics;
        private Button btnRemoveOrder;
        private Button btnCSM;
        private Button btnPay;
        private Button btnOK;
        private View bottomLine;

        /**
         * Instantiates a new view holder.
         *
         * @param convertView the convert view
         */
        public ViewHolder(View convertView) {
            // Each child is found once per inflated row. findViewById returns null for an id
            // missing from myorder_item, and binding that field later would then fail.
            ivVipTag = convertView.findViewById(R.id.ivVipTag);
            layoutOrderStatus = (LinearLayout) convertView.findViewById(R.id.layoutOrderStatus);
            orderStatus = (TextView) convertView.findViewById(R.id.orderStatus);

            ivInfo = (RoundCornerImageView) convertView.findViewById(R.id.iv_info);
            tvGoodsName = (TextView) convertView.findViewById(R.id.tvGoodsName);
            tvGoodsSize = (TextView) convertView.findViewById(R.id.tvGoodsSize);
            tvGoodsPrice = (TextView) convertView.findViewById(R.id.tvGoodsPrice);
            tvGoodsQuantity = (TextView) convertView.findViewById(R.id.tvGoodsQuantity);
            tvSendPrice = (TextView) convertView.findViewById(R.id.tvSendPrice);
            tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);

            btnCancel = (Button) convertView.findViewById(R.id.btnCancel);
            btnRefund = (Button) convertView.findViewById(R.id.btnRefund);
            btnCancelRefund = (Button) convertView.findViewById(R.id.btnCancelRefund);
            btnLogistics = (Button) convertView.findViewById(R.id.btnLogistics);
            btnRemoveOrder = (Button) convertView.findViewById(R.id.btnRemoveOrder);
            btnCSM = (Button) convertView.findViewById(R.id.btnCSM);
            btnPay = (Button) convertView.findViewById(R.id.btnPay);
            btnOK = (Button) convertView.findViewById(R.id.btnOK);
            bottomLine = convertView.findViewById(R.id.bottom_line);
        }

    }

}
