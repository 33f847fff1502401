/*
 * Shows a list of joined-activity orders, one row per JoinedActiveListModel.OrderListBean. setView
 * either reuses a recycled row and its tagged ViewHolder, or inflates my_active_item_new and tags
 * a new holder. It then passes getItem(position) to ViewHolder.initDatas. initDatas writes the
 * order number, a status label and button text, the cover image, the title, a multi-line details
 * block and the amount paid.
 */
package com.zenromex.mobile.newhome.activeline1902.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.newhome.activeline1902.model.JoinedActiveListModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

public class MyJoinActiveAdapter extends MyBaseAdapter {
    public MyJoinActiveAdapter(Activity mContext, List models) {
        super(mContext, models);
    }

    @Override
    public View setView(int position, View convertView, ViewGroup parent) {

        /*
       1、如果convertView == null，那么就利用LayoutInflater加载布局文件，然后创建ViewHolder，初始化ViewHolder。
       2、如果convertView != null，那么就没必要利用LayoutInflater加载布局文件了，而是直接再次利用ViewHolder，
       也就是说ViewHolder必须和convertView一起使用。
         */
        ViewHolder holder;//声明ViewHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_active_item_new, null);
            holder = new ViewHolder(convertView);
            // Storing the holder as the tag is what lets the else branch recover it when this row
            // is recycled.
            convertView.setTag(holder);
        } else {
            //效率高
            holder = (ViewHolder) convertView.getTag();

        }
        // The item is passed as a plain Object; initDatas casts it to OrderListBean, so the list
        // must hold that type.
        holder.initDatas(getItem(position), position);

        return convertView;
    }

    /**
     * Caches the row's child views once per inflated row; each bind rewrites their contents
     * through initDatas.
     */
    protected class ViewHolder {

        private RoundCornerImageView imageView;
        private View topLine;
        private TextView titleView;
        private RelativeLayout payInfoLl;
        private TextView payStatusTv;
        private TextView tvFrom;
        private View tt1;
        private TextView infosTv;
        private TextView realPriceTv;
        private View tt2;
        private TextView payTv;

        public ViewHolder(View view) {
            topLine = view.findViewById(R.id.top_line);
            payInfoLl = (RelativeLayout) view.findViewById(R.id.pay_info_ll);
            payStatusTv = (TextView) view.findViewById(R.id.pay_status_tv);

            tvFrom = (TextView) view.findViewById(R.id.tv_from);
            tt1 = view.findViewById(R.id.tt1);
            imageView = (RoundCornerImageView) view.findViewById(R.id.imageView);
            titleView = (TextView) view.findViewById(R.id.titleView);
            infosTv = (TextView) view.findViewById(R.id.infos_tv);
            realPriceTv = (TextView) view.findViewById(R.id.real_price_tv);
            tt2 = view.findViewById(R.id.tt2);

            payTv = (TextView) view.findViewById(R.id.pay_tv);
        }

        /**
         * The po argument is accepted but not read here; every value shown comes from the cast
         * model.
         */
        public void initDatas(Object object, int po) {
            JoinedActiveListModel.OrderListBean model = (JoinedActiveListModel.OrderListBean) object;
            payStatusTv.setText("订单编号:" + model.orderscode);
            // Starting from an empty string keeps the equals checks below from running on a null
            // status.
            String status = "";
            if (Common.notEmpty(model.status)) {
                status = model.status;
            }
            // The button text and label are reset on every bind because a recycled row may still
            // hold an earlier order's values.
            payTv.setText("查看订单");
            tvFrom.setText("");
            // Codes "0" to "4" each set a label. Any other code sets none, so tvFrom stays
            // empty.
            if (status.equals("0")) {
                tvFrom.setText("待支付");
                // Only status "0" changes the button text; every other status keeps the text set
                // above.
                payTv.setText("立即支付");
            } else if (status.equals("1")) {
                tvFrom.setText("待出行");
            } else if (status.equals("2")) {
                tvFrom.setText("已完成");
            } else if (status.equals("3")) {
                tvFrom.setText("订单超时");
            } else if (status.equals("4")) {
                tvFrom.setText("订单关闭");
            }
            GlideUtil.getInstance().getDefualt(mContext, model.images, imageView);

            titleView.setText(model.title);
            // Builds the details block as three lines: product id, travel date, then the quantity
            // line.
            StringBuilder builder = new StringBuilder();
            builder.append("产品编号：" + model.id);
            builder.append("\n出行日期：" + model.tourtime + "\n" + "购买数量：");
            // Each spec is appended as title×number plus a space. For example, specs A with 2 and
            // B with 1 give "购买数量：A×2 B×1 ", ending in a space.
            for (JoinedActiveListModel.GuigeBean bean : model.guige) {
                builder.append(bean.title);
                builder.append("×");
                builder.append(bean.guigeNumber);
                builder.append(" ");
            }
            infosTv.setText(builder.toString());
            // totprice is concatenated as it is, after the ¥ sign, with no formatting.
            realPriceTv.setText("实付金额：¥" + model.totprice);
        }
    }

    private void initializeViews(Object object, ViewHolder holder) {
    }
}
