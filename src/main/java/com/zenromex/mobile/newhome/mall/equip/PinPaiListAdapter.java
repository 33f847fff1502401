/*
 * Binds brand rows for a ListView through the base adapter: every position uses one layout,
 * createHolder wraps the recycled view in a Holder, and the Holder looks up its child views once
 * and then fills them per entry. Entries whose brandId is "-1" render as letter header rows
 * showing the order text. Other entries render as brand rows with logo, name and an optional
 * description, and a tap records the brand id with ComeFrom before opening the brand info screen.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.model.PinPaiModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.GlideUtil;

import java.util.List;

/**
 * 品牌页面 筛选页面Adapter
 */
public class PinPaiListAdapter extends XXBaseAdapter<PinPaiModel.PinPaiEntry, PinPaiListAdapter.Holder> {

    public PinPaiListAdapter(Context context, List<PinPaiModel.PinPaiEntry> datas) {
        super(context, datas);
    }
    @Override
    public Holder createHolder(int position, View convertView, ViewGroup parent) {
        return new Holder(convertView);
    }

    @Override
    public int getViewId(int position) {
        // One layout serves both header and brand rows, so initDatas switches between them by
        // visibility rather than by view type.
        return R.layout.pinpai_list_filter_item;
    }

    public class Holder extends XXHolder {
        View titleView;
        View itemView;
        View bottomLineView;
        TextView titleTv;
        TextView pinpaiNameTv;
        TextView pinpaiDescTv;
        ImageView pinpaiImg;

        public Holder(View convertView) {
            super(convertView);
        }

        @Override
        public void initViews(View convertView) {
            titleView = convertView.findViewById(R.id.title_ll);
            itemView = convertView.findViewById(R.id.item_ll);
            bottomLineView = convertView.findViewById(R.id.bottom_line_v);
            titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            pinpaiNameTv = (TextView) convertView.findViewById(R.id.pinpai_name_tv);
            pinpaiDescTv = (TextView) convertView.findViewById(R.id.pinpai_short_tv);
            pinpaiImg = (ImageView) convertView.findViewById(R.id.pinpai_img);
        }

        @Override
        public void initDatas(final int position, Object data) {
            final PinPaiModel.PinPaiEntry entry = (PinPaiModel.PinPaiEntry) data;
            // brandId must be non-null here; the literal "-1" marks a header row, e.g. an entry
            // with order "A" shows only the "A" title. Each branch sets all three visibilities
            // because a recycled view may arrive in the other state.
            if (entry.brandId.equals("-1")) {
                // 首字母栏
                titleTv.setVisibility(View.VISIBLE);
                itemView.setVisibility(View.GONE);
                bottomLineView.setVisibility(View.GONE);
                titleTv.setText(entry.order);
            } else {
                titleTv.setVisibility(View.GONE);
                itemView.setVisibility(View.VISIBLE);
                bottomLineView.setVisibility(View.VISIBLE);
                // The cast requires the adapter to be built with an Activity context; any other
                // Context throws ClassCastException here.
                GlideUtil.getInstance().getListImageBG((Activity) mContext, entry.brandLogo, pinpaiImg);
                pinpaiNameTv.setText(entry.brandName);
                pinpaiDescTv.setText(entry.brandDesc);
                // Visibility is set in both cases, so a recycled row that had a description does
                // not keep an empty gap, and one that lacked it shows the new text.
                if (TextUtils.isEmpty(entry.brandDesc))
                    pinpaiDescTv.setVisibility(View.GONE);
                else
                    pinpaiDescTv.setVisibility(View.VISIBLE);

                // Header rows set no listener, so a listener left from an earlier brand binding
                // stays on itemView, which is hidden in that state.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ComeFrom.getInstance().setFromEquip("brand_id", entry.brandId);
                        ActivityUtil.goPinPaiInfoActivity(mContext, entry.pv_log,entry.brandId);
                    }
                });
            }

        }
    }
}
