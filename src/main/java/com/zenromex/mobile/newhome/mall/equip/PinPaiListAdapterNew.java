/*
 * Binds the same brand filter rows for a RecyclerView and adds a selection mark driven by each
 * entry's isSelect flag. The base class supplies list and mContext and routes binding to getInfo,
 * while onCreateViewHolder inflates the shared row layout. Taps on brand rows are handed out as
 * positions through the optional OnItemClickListener rather than handled here.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.newhome.model.PinPaiModel;
import com.zenromex.mobile.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 品牌页面 筛选页面Adapter
 */
public class PinPaiListAdapterNew extends MyBaseRecycler<PinPaiListAdapterNew.Holder> {

    /**
     * Holds only the most recently inflated row view; each onCreateViewHolder call overwrites it.
     */
    private View view;
    private OnItemClickListener onItemClickListener;
    public PinPaiListAdapterNew(List<?> list, Context context) {
        super(list, context);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public boolean getInfo(Holder holder, final int position) {
        final PinPaiModel.PinPaiEntry entry = (PinPaiModel.PinPaiEntry) list.get(position);
        // The selection mark is set before the header check, so it follows isSelect on header rows
        // too.
        if (entry.isSelect()) {
            holder.pinpai_filter_select.setVisibility(View.VISIBLE);
        } else {
            holder.pinpai_filter_select.setVisibility(View.GONE);
        }
        // A brandId of "-1" marks a letter header row; both branches set every visibility so a
        // recycled holder does not keep the previous row's state.
        if (entry.brandId.equals("-1")) {
            // 首字母栏
            holder.titleTv.setVisibility(View.VISIBLE);
            holder.itemView.setVisibility(View.GONE);
            holder.bottomLineView.setVisibility(View.GONE);
            holder.titleTv.setText(entry.order);
        } else {
            holder.titleTv.setVisibility(View.GONE);
            holder.itemView.setVisibility(View.VISIBLE);
            holder.bottomLineView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(entry.brandLogo, holder.pinpaiImg, ImageUtil.getListImageBGForPinPaiListPage());
            holder.pinpaiNameTv.setText(entry.brandName);
            holder.pinpaiDescTv.setText(entry.brandDesc);

            if (TextUtils.isEmpty(entry.brandDesc))
                holder.pinpaiDescTv.setVisibility(View.GONE);
            else
                holder.pinpaiDescTv.setVisibility(View.VISIBLE);

            // The listener captures the position given at bind time; with no listener registered,
            // taps do nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position);
                }
            });
        }
        return false;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the XML root's layout_width and layout_height are not turned into
        // layout params at inflation.
        view = View.inflate(mContext, R.layout.pinpai_list_filter_item, null);
        return new Holder(view);
    }

    public class Holder extends RecyclerView.ViewHolder {
        /**
         * This field hides ViewHolder.itemView: inside Holder and in getInfo it names the item_ll
         * child, not the row root.
         */
        View itemView;
        View bottomLineView;
        TextView titleTv;
        TextView pinpaiNameTv;
        TextView pinpaiDescTv;
        private final ImageView pinpai_filter_select;
        ImageView pinpaiImg;

        public Holder(View convertView) {
            super(convertView);
            itemView = convertView.findViewById(R.id.item_ll);
            bottomLineView = convertView.findViewById(R.id.bottom_line_v);
            titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            pinpaiNameTv = (TextView) convertView.findViewById(R.id.pinpai_name_tv);
            pinpaiDescTv = (TextView) convertView.findViewById(R.id.pinpai_short_tv);
            pinpaiImg = (ImageView) convertView.findViewById(R.id.pinpai_img);
            pinpai_filter_select = (ImageView) convertView.findViewById(R.id.pinpai_filter_select);
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the adapter position that was bound to the tapped brand row.
         */
        void onItemClick(int pos);
    }

}
