/*
 * Adapts a list of LiShiRecommendActiveModel.ActiveEntity items to list rows from
 * home_main_listview_item. setView reuses a recycled row or inflates a new one with a ViewHolder
 * stored as its tag, then initializeViews fills the picture, title, schedule, prices and a tag
 * line and attaches a click handler. The divider is hidden on the last row and shown on all
 * others. Clicking a row sets ComeFrom to "recommend" and then calls Common.goTopic with the
 * item's activity id.
 */
package com.zenromex.mobile.newhome.activeline;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.LiShiRecommendActiveModel;
import com.zenromex.mobile.club.widget.RoundedImageView;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LSActiveLineNewAdapter extends MyBaseAdapter {


    public LSActiveLineNewAdapter(Activity c, List listItem) {
        super(c, listItem);
    }

    @Override
    public View setView(int position, View view, ViewGroup arg2) {
        ViewHolder holder = null;
        if (view == null) {// 判断是否有缓存，有的话直接拿来使用，不必再去绑定组件
            view = View.inflate(mContext, R.layout.home_main_listview_item,
                    null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        // The holder is read from the tag, not the local, because on reuse the local stays null;
        // the tag was set when this row was first inflated.
        initializeViews(position, (ViewHolder) view.getTag(), view);
        return view;
    }

    private void initializeViews(int position, ViewHolder holder,
                                 View view) {
        final LiShiRecommendActiveModel.ActiveEntity item = (LiShiRecommendActiveModel.ActiveEntity) getItem(position);

        // The divider is set before the null check so a reused row never keeps the last row's
        // hidden divider; with 3 items only position 2 hides it.
        if (position + 1 == listItem.size()) {
            holder.line.setVisibility(View.INVISIBLE);

        } else {

            holder.line.setVisibility(View.VISIBLE);
        }
        if (item == null) {
            return;
        }

        // A null or empty image URL skips the load entirely.
        if (!TextUtils.isEmpty(item.getImages())) {
            ImageLoader.getInstance().displayImage(item.getImages(), holder.pic1);
        }
        holder.title1.setText(item.getTitle());
        // With month_day "X" and totbatchs 5, this shows "X  共5期", with two spaces after the date.
        holder.batchInfo1.setText(item.getMonth_day() + "  共" + item.getTotbatchs() + "期");
        holder.price1.setText("￥" + item.getLowprice());

        // tips joins category, city and trip length with " / ", skipping null or empty parts and
        // any trip length of 0 or less: category A, city B and 3 days give "A / B / 3天行程", while
        // only 2 days gives "2天行程".
        String tips = "";
        if (item.getCatename() != null && !item.getCatename().equals("")){
            tips = item.getCatename();
        }
        if (item.getCityname() != null && !item.getCityname().equals("")) {
            if (tips.equals("")) {
                tips = item.getCityname();
            }else {
                tips = tips + " / " + item.getCityname();
            }
        }

        if (item.getTripdays() > 0) {
            if (tips.equals("")) {
                tips = item.getTripdays() + "天行程";
            }else {
                tips = tips + " / " + item.getTripdays() + "天行程";
            }
        }

        if (tips.equals("")) {
            // INVISIBLE keeps the label's space in the layout, and its old text is left as it was.
            holder.label_activeType1.setVisibility(View.INVISIBLE);
        }else {
            holder.label_activeType1.setVisibility(View.VISIBLE);
            holder.label_activeType1.setText(tips);
        }


        holder.originPrice1.setText(item.getOriginal_price());
        // The strike-through bit is OR'd into the existing paint flags, so other flags survive and
        // repeated binds leave it set only once.
        holder.originPrice1.getPaint().setFlags(holder.originPrice1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        // A new listener is attached on every bind so that a recycled row acts on the item it now
        // shows; item is final so the listener can capture it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = item.getActivity_id();
                ComeFrom.getInstance().setFrom("recommend");
                Common.goTopic(mContext,4,num);
            }
        });
        return;
    }

    protected class ViewHolder {

        private RoundedImageView pic1;
        private TextView batchInfo1,days1,originPrice1;
        private TextView title1, price1;
        private TextView label_activeType1;
        private View line;
        /**
         * Each view is looked up once per inflated row and then reused through the row's tag.
         */
        public ViewHolder(View view) {
            line = view.findViewById(R.id.line);
            label_activeType1 = (TextView) view.findViewById(R.id.item_label_tv1);
            pic1 = (RoundedImageView) view.findViewById(R.id.roundedImageView1);
            title1 = (TextView) view.findViewById(R.id.title1);
            batchInfo1 = (TextView) view.findViewById(R.id.content1);
            price1 = (TextView) view.findViewById(R.id.price1);
            days1 = (TextView) view.findViewById(R.id.tv_nikeName1);
            originPrice1 = (TextView) view.findViewById(R.id.tv_origin_price11);
        }

    }
}
