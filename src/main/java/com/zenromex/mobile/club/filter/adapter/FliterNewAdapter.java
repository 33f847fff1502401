/*
 * Binds filtered activity search results into list rows, reusing each inflated row through a
 * ViewHolder stored in the row's tag. setView inflates a row or reuses one, then initializeViews
 * fills the text, price and image fields from the entry at that position, which must be a
 * FilterListInfoModel.ListsEntity. Two flags decide how rows are decorated. visibleTopLine shows a
 * line above row 0 only. isLast swaps the divider for an end marker on the final row. setLast
 * refreshes the list at once; setVisibleTopLine waits for the next bind.
 */
package com.zenromex.mobile.club.filter.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.filter.model.FilterListInfoModel;
import com.zenromex.mobile.club.widget.RoundedImageView;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FliterNewAdapter extends MyBaseAdapter {


    /**
     * When true, the final row shows the end marker in place of its divider; starts false, so no
     * end marker appears until setLast(true).
     */
    private boolean isLast;
    private boolean visibleTopLine = true;//可见的顶部线，默认true

    public FliterNewAdapter(Activity context, List list) {
        super(context, list);

    }

    //设置是否显示没有更多了布局
    public void setLast(boolean isLast) {
        this.isLast = isLast;
        // Rebinds the visible rows so the end marker appears or disappears at once.
        notifyDataSetChanged();
    }

    //设置顶部线是否可见
    public void setVisibleTopLine(boolean visibleTopLine) {
        // No refresh is triggered here, so the new value shows only when rows are next bound.
        this.visibleTopLine = visibleTopLine;
    }

    @Override
    public View setView(final int position, View convertView, ViewGroup parent) {
        Object object = getItem(position);
        ViewHolder viewHolder;
        // A null convertView means a fresh row that needs inflating. Otherwise the holder cached
        // in the tag is reused, so the child views are not looked up again.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.fliter_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        initializeViews(object, viewHolder, position);
        return convertView;
    }

    private void initializeViews(Object object, final ViewHolder holder, final int i) {
        // The entry is fetched again by index and cast, so the list must hold ListsEntity objects.
        // A null entry returns early, leaving a recycled row showing its previous values.
        FilterListInfoModel.ListsEntity model = (FilterListInfoModel.ListsEntity) getItem(i);
        if (model == null)
            return;
        // Fields are joined with slashes; catename "A", setcityname "B" and tripDays "C" give
        // "A/B/C", and a null field prints as "null".
        String s = model.catename + "/" + model.setcityname + "/" + model.tripDays;
        holder.itemLabelTv.setText(s);

        holder.title.setText(model.title);
        holder.content.setText(model.starttimeIntval + " " + model.batchCount);
        holder.price.setText(model.minPrice);
        holder.originalPrice.setText(model.originalPrice);
        // The strike-through flag is OR'd into the existing paint flags on every bind, so the
        // original price is always shown crossed out next to minPrice.
        holder.originalPrice.getPaint().setFlags(holder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Both branches set the visibility because recycled rows carry the previous state; with 5
        // rows, only position 0 shows the line, and only while visibleTopLine is true.
        if (i == 0 && visibleTopLine) {
            holder.list_line.setVisibility(View.VISIBLE);
        } else {
            holder.list_line.setVisibility(View.GONE);
        }
        // getCount() - 1 is the final row; with 10 entries and isLast set, row 9 hides its divider
        // and shows the end marker, while every other row resets both views.
        if (isLast && i == getCount() - 1) {
            holder.line.setVisibility(View.GONE);
            holder.iv_last.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
            holder.iv_last.setVisibility(View.GONE);
        }
        // Loads the image URL in images into the rounded view through the shared ImageLoader,
        // using the list display options from ImageUtil.
        ImageLoader.getInstance().displayImage(model.images, holder.roundedImageView, ImageUtil.getListImageBG());
    }

    protected class ViewHolder {
        private RoundedImageView roundedImageView;
        private TextView tvNikeName1;
        private TextView title;
        private TextView content;
        private TextView price;
        private TextView originalPrice;
        private View line;
        private View iv_last;
        private View list_line;
        private TextView itemLabelTv;//活动类型、出发城市及行程天数


        public ViewHolder(View view) {
            roundedImageView = (RoundedImageView) view.findViewById(R.id.item_peiban_image);
            itemLabelTv = (TextView) view.findViewById(R.id.item_label_tv);
            title = (TextView) view.findViewById(R.id.title);
            content = (TextView) view.findViewById(R.id.content);
            price = (TextView) view.findViewById(R.id.price);
            tvNikeName1 = (TextView) view.findViewById(R.id.tv_nikeName1);
            originalPrice = (TextView) view.findViewById(R.id.original_price);
            list_line = view.findViewById(R.id.list_line);
            line = view.findViewById(R.id.line);
            iv_last = view.findViewById(R.id.iv_last);
        }
    }
}
