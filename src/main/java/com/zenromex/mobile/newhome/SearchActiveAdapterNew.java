/*
 * Binds the same search-result activity items into the same row layout for a ListView through
 * MyBaseAdapter, holding the found views in a Holder kept as the row's tag. setView fills the
 * title, the date line, an optional price-start marker, the cover image and the price, much as the
 * RecyclerView adapter's convert does.
 */
package com.zenromex.mobile.newhome;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.SearchModelNew;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.ArrayList;

public class SearchActiveAdapterNew extends MyBaseAdapter {

    /**
     * The list is raw, so each item is cast to SearchModelNew.TypeActive in setView.
     */
    public SearchActiveAdapterNew(Activity context, ArrayList list) {
        super(context, list);
    }

    @Override
    public View setView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated and tagged with its holder only when no recycled view is passed
        // in; a recycled row gets its holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.search_active_item_new, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        SearchModelNew.TypeActive typeActive = (SearchModelNew.TypeActive) getItem(position);
        // A null item returns the row untouched, so a recycled row keeps the content of the item
        // it showed before.
        if (typeActive == null) {
            return convertView;
        }
        holder.title1.setText(typeActive.title);
        String show_qi = typeActive.show_qi;
        String show_tuan = typeActive.show_tuan;

        holder.priceBegin.setVisibility(View.GONE);

        // The suffix is added only when show_tuan is exactly "1"; otherwise the date line shows
        // tourtime alone.
        if (show_tuan.equals("1"))
            holder.dateTv.setText(typeActive.tourtime + "多团期出发");
        else
            holder.dateTv.setText(typeActive.tourtime);
        // Reset to GONE just above, then set by this branch: visible only when show_qi is exactly
        // "1".
        if (show_qi.equals("1"))
            holder.priceBegin.setVisibility(View.VISIBLE);
        else
            holder.priceBegin.setVisibility(View.GONE);

        // mContext comes in as the Activity passed to the constructor, so no cast is needed here.
        GlideUtil.getInstance().getDefualt(mContext, typeActive.images, holder.roundedImageView1);

        holder.priceTv.setText(typeActive.price);

        return convertView;
    }

    /**
     * A plain holder kept in the row's tag so setView avoids calling findViewById again on
     * recycled rows.
     */
    class Holder {

        private TextView label_activeType1;

        private TextView label_startCity1;

        private RoundCornerImageView roundedImageView1;

        private TextView title1;

        private TextView dateTv;
        private TextView priceTv;

        private TextView priceIv;

        private TextView originPrice1;

        private View label_line1;

        private TextView batchInfo1;

        private TextView priceBegin;

        public Holder(View convertView) {
            priceIv = (TextView) convertView.findViewById(R.id.priceIv);
            label_activeType1 = (TextView) convertView.findViewById(R.id.item_label_tv1);
            label_line1 = convertView.findViewById(R.id.item_label_line_v1);
            label_startCity1 = (TextView) convertView.findViewById(R.id.item_location_tv1);
            roundedImageView1 = (RoundCornerImageView) convertView.findViewById(R.id.roundedImageView1);
            title1 = (TextView) convertView.findViewById(R.id.title1);
            dateTv = (TextView) convertView.findViewById(R.id.dateTv);
            batchInfo1 = (TextView) convertView.findViewById(R.id.content1);
            priceTv = (TextView) convertView.findViewById(R.id.priceTv);
            priceBegin = (TextView) convertView.findViewById(R.id.priceBegin);
            originPrice1 = (TextView) convertView.findViewById(R.id.tv_origin_price11);
        }
    }
}
