/*
 * Binds coupon cards in a RecyclerView from OpenVipMainModel.CouponEntity items.
 * onCreateViewHolder inflates the card and keeps its three text views in MyViewHolder, and getInfo
 * fills them for each position.
 */
package com.zenromex.mobile.mine.vip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.mine.vip.model.OpenVipMainModel;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;

import java.util.List;

public class OpenVipCouponRecyclerAdapter extends MyBaseRecycler<OpenVipCouponRecyclerAdapter.MyViewHolder> {

    public OpenVipCouponRecyclerAdapter(List<?> data, Context mContext) {
        super(data, mContext);
    }

    @Override
    public boolean getInfo(MyViewHolder holder, int position) {

        // The cast requires every item in the data list to be a CouponEntity.
        OpenVipMainModel.CouponEntity info = (OpenVipMainModel.CouponEntity) getItem(position);

        holder.tvPrice.setText(info.faceValue);

        // A couponType of "1" shows a note built from fullAmount; any other value, null included,
        // shows the fixed no-threshold note.
        if("1".equals(info.couponType))
        {
            holder.tvInfo.setText("(每满"+info.fullAmount+"元减)");
        }
        else
            holder.tvInfo.setText("(全场不设门槛)");

        // A receiveStatus of "0" shows the claim prompt and any other value shows the claimed
        // text; the \r\n pairs put one character per line so the label reads vertically.
        if("0".equals(info.receiveStatus))
        {
            holder.tvStatus.setText("立\r\n即\r\n领\r\n取");
        }
        else
        {
            holder.tvStatus.setText("已\r\n领\r\n取");
        }

        return false;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so the root's layout_ attributes are not applied against
        // the RecyclerView.
        View convertView = View.inflate(mContext, R.layout.open_vip_coupon_card, null);

        return new MyViewHolder(convertView);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView tvStatus;
        private TextView tvPrice;
        private TextView tvInfo;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvInfo = (TextView) itemView.findViewById(R.id.tvInfo);
        }
    }
}
