/*
 * List adapter for brand filter options: each row shows a FilterGridModel's name and logo on a
 * background that shows whether the model is selected. Several brands can be selected at once.
 * setSelectPosition flips a model's select flag between 0 and 1 and keeps selectCount in step, and
 * the second constructor seeds that count from models that are already selected. setMaxCount can
 * cap how many rows are shown and reset clears every flag. Each change calls notifyDataSetChanged
 * so the list redraws from the models.
 */
package com.zenromex.mobile.search.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.search.model.FilterGridModel;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

/**
 * 品牌
 *
 */
public class FilterBrandAdapter extends MyBaseAdapter {

    /**
     * Row cap; zero or a negative value shows every item.
     */
    private int maxCount = 0;
    /**
     * Number of models whose select is 1, kept by the constructor and setSelectPosition.
     */
    public int selectCount = 0;

    /**
     * 品牌适配器
     */
    public FilterBrandAdapter(Activity context) {
        super(context);
    }

    /**
     * 同时传递数据源
     */
    public FilterBrandAdapter(Activity context, List list) {
        super(context, list);

        // Counts the selections the data already carries, so later toggles move the count from the
        // right start.
        for (int i = 0; i < list.size(); i++) {
            if (((FilterGridModel) list.get(i)).isSelect()) {
                selectCount++;
            }
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: with maxCount 8 and 20 items only 8 rows are shown; with 5 items all 5 are
        // shown.
        if (maxCount > 0) {
            return Math.min(maxCount, super.getCount());
        } else {
            return super.getCount();
        }
    }

    public void reset() {
        for (int i = 0; i < listItem.size(); i++) {
            ((FilterGridModel) getItem(i)).select = 0;
        }
        notifyDataSetChanged();
    }

    public void setSelectPosition(int position) {

        // 选中
        FilterGridModel gModel = (FilterGridModel) getItem(position);
        // Only 0 counts as unselected here, so a tap on any other value clears it and lowers the
        // count.
        if (gModel.select == 0) {
            gModel.select = 1;
            selectCount++;
        } else {
            gModel.select = 0;
            selectCount--;
        }
        notifyDataSetChanged();
    }

    @Override
    public View setView(int position, View convertView, ViewGroup parent) {

        // Rows are inflated only when there is none to recycle, and the holder is kept as the tag
        // so reused rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.filter_brand_item, null);
            final ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(Object object, ViewHolder holder) {
        FilterGridModel gModel = (FilterGridModel) object;
        holder.tvBrand.setText(gModel.filterName);

        // Loads the logo from imgUrl into the row's image through GlideUtil.
        GlideUtil.getInstance().getDefualt(mContext, gModel.imgUrl, holder.ivBrand);

        // The background is set in both branches because a recycled row may still show the
        // previous model's state.
        if (gModel.isSelect()) {
            holder.layoutMain.setBackgroundResource(R.drawable.filter_menu_brand_select_bg);
        } else {
            holder.layoutMain.setBackgroundResource(R.drawable.filter_menu_unselect_bg);
        }

    }

    protected class ViewHolder {

        private ImageView ivBrand;
        private TextView tvBrand;
        private LinearLayout layoutMain;

        public ViewHolder(View view) {
            ivBrand = (ImageView) view.findViewById(R.id.iv_brand);
            tvBrand = (TextView) view.findViewById(R.id.tvBrand);
            layoutMain = (LinearLayout) view.findViewById(R.id.layout_main);
        }

    }

}
