/*
 * Lists activity cards, choosing a layout by view type. Type 0 rows use item_active and are fully
 * bound here. Types 1 and 2 map to the empty-state and blank-page layouts and are shown without
 * binding. Empty text fields fall back to empty strings. Prices that are too long widen the price
 * box, and tapping a card opens the activity's details.
 */
package com.zenromex.mobile.newhome.activeline1902.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.activeline1902.model.LineLineModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;

public class LineListAdapter extends BaseMultiItemQuickAdapter<LineLineModel.ActivityList, BaseViewHolder> {

    public LineListAdapter() {
        // Starts with no data. Each item's type must be 0, 1 or 2 to match a registered layout.
        super(null);
        addItemType(0, R.layout.item_active);
        addItemType(1, R.layout.layout_is_empty);
        addItemType(2, R.layout.layout_blank_page);
    }

    @Override
    protected void convert(BaseViewHolder holder, LineLineModel.ActivityList item) {
        // Switches on the holder's view type. Only case 0 binds, so empty and blank rows show
        // their static layouts.
        switch (holder.getItemViewType()) {
            case 0:
                GlideUtil.getInstance().getImageMax(mContext, item.activityImg,
                        (ImageView) holder.getView(R.id.cover_picture), null, null);


                // Each tag's visibility is set on every path, so recycled rows never keep old
                // tags. Null or zero tabs hide both, one tab shows only the first, and two or more
                // show both.
                if (item.tabs!=null && item.tabs.size() >= 1) {
                    holder.getView(R.id.tag_one).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tag_one, item.tabs.get(0).name);
                    if(item.tabs.size() >= 2 ){
                        holder.getView(R.id.tag_two).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tag_two, item.tabs.get(1).name);
                    }else {
                        holder.getView(R.id.tag_two).setVisibility(View.GONE);
                    }

                }else {
                    holder.getView(R.id.tag_one).setVisibility(View.GONE);
                    holder.getView(R.id.tag_two).setVisibility(View.GONE);
                }

                holder.setText(R.id.title, TextUtils.isEmpty(item.title) ? "" : item.title);

                // An empty show_tuan shows the date alone, "1" gives "date 多团期", and any other
                // value gives "date出发". An empty date always yields "".
                if (!TextUtils.isEmpty(item.show_tuan)) {
                    if (item.show_tuan.equals("1")) {
                        holder.setText(R.id.tv_start_date, TextUtils.isEmpty(item.date) ? "" : String.format("%s %s", item.date, "多团期"));
                    } else {
                        holder.setText(R.id.tv_start_date, TextUtils.isEmpty(item.date) ? "" : String.format("%s%s", item.date, "出发"));
                    }
                } else {
                    holder.setText(R.id.tv_start_date, TextUtils.isEmpty(item.date) ? "" : String.format("%s", item.date));
                }
                // Works like the date: a show_qi of "1" gives "¥price起", and other values or an
                // empty flag give "¥price". An empty price gives "".
                if (!TextUtils.isEmpty(item.show_qi)) {
                    if (item.show_qi.equals("1")) {
                        holder.setText(R.id.price,
                                TextUtils.isEmpty(item.price) ? "" : String.format("¥%s起", item.price));
                    } else {
                        holder.setText(R.id.price,
                                TextUtils.isEmpty(item.price) ? "" : String.format("¥%s", item.price));
                    }
                } else {
                    holder.setText(R.id.price,
                            TextUtils.isEmpty(item.price) ? "" : String.format("¥%s", item.price));
                }

                // Reads the text just set. More than seven characters widens the box to 94dp,
                // otherwise it is reset to 74dp.
                if (((TextView) holder.getView(R.id.price)).getText().toString().length()>7){
                    ViewGroup.LayoutParams params = holder.getView(R.id.price).getLayoutParams();
                    params.width = Common.dip2px(94);
                    holder.getView(R.id.price).setLayoutParams(params);
                }else{
                    ViewGroup.LayoutParams params = holder.getView(R.id.price).getLayoutParams();
                    params.width = Common.dip2px(74);
                    holder.getView(R.id.price).setLayoutParams(params);
                }

                // The club logo goes straight through Glide, while the cover image uses GlideUtil.
                Glide.with(mContext).load(item.clubImg).into((ImageView) holder.getView(R.id.club_header));

                holder.setText(R.id.club_name, !TextUtils.isEmpty(item.clubName) ? item.clubName : "");

                // mContext is cast to Activity to open the detail screen, and the id is converted
                // with Common.string2int.
                holder.itemView.setOnClickListener(view -> ActivityUtil.goActiveDetialActivity((Activity) mContext, Common.string2int(item.id), item.pv_log));

                break;
        }

    }
}
