/*
 * Binds search-result activity items into rows of a RecyclerView through BaseQuickAdapter, with a
 * custom Holder that finds the row's views once. For each item convert fills the title, a date
 * line, an optional price-start marker, the cover image and the price.
 */
package com.zenromex.mobile.newhome;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.SearchModelNew;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.util.GlideUtil;

import java.util.List;

/**
 * 搜索展示
 */

public class SearchActiveAdapter extends BaseQuickAdapter<SearchModelNew.TypeActive, SearchActiveAdapter.Holder> {



    /**
     * The list may be null, as the annotation allows; the search_active_item_new layout is
     * inflated for every row.
     */
    public SearchActiveAdapter( @Nullable List<SearchModelNew.TypeActive> data) {
        super(R.layout.search_active_item_new, data);
    }

    @Override
    protected void convert(Holder helper, SearchModelNew.TypeActive item) {
        helper.title1.setText(item.title);
        String show_qi = item.show_qi;
        String show_tuan = item.show_tuan;

        // Visibility is reset first because holders are reused, though the show_qi branch below
        // always sets the final state.
        helper.priceBegin.setVisibility(View.GONE);

        // Only the exact string "1" adds the suffix: tourtime "T" becomes "T多团期出发"; any other
        // value shows tourtime alone.
        if (show_tuan.equals("1"))
            helper.dateTv.setText(item.tourtime + "多团期出发");
        else
            helper.dateTv.setText(item.tourtime);
        // The marker shows only when show_qi is exactly "1" and is hidden for any other value.
        if (show_qi.equals("1"))
            helper.priceBegin.setVisibility(View.VISIBLE);
        else
            helper.priceBegin.setVisibility(View.GONE);

        // The cast requires that the adapter's context is an Activity.
        GlideUtil.getInstance().getDefualt((Activity) mContext, item.images, helper.roundedImageView1);

        helper.priceTv.setText(item.price);
    }

    /**
     * Finds the row's views once, when BaseQuickAdapter creates the holder, so convert can reuse
     * them each time the row is bound.
     */
    class Holder extends BaseViewHolder{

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

        public Holder( View convertView) {
            super(convertView);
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
