/*
 * Binds each activity entry to a list row that shows a cover image, a participation count, an
 * optional hot badge and a stacked pile of participant avatars, and opens the entry's URL in a web
 * view when the row or a pile tile is tapped. setView inflates a row only when none is recycled
 * and keeps a ViewHolder in the view's tag. initializeViews then rebinds every field on every
 * call. Anything one entry changes on a row must therefore be reset here before another entry
 * reuses it. The share button passes the entry id to ShareRequest.
 */
package com.zenromex.mobile.newhome.selection.selection190101.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.easeui.widget.EaseImageView;
import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.mall.equip.equip1812.PileLayout;
import com.zenromex.mobile.newhome.selection.selection190101.model.HomeActivityListModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.util.share.ShareRequest;
import com.zenromex.mobile.webview.WebViewModel;

import java.util.List;

public class AwardCollectionAdapter extends MyBaseAdapter {

    public AwardCollectionAdapter(Activity context) {
        super(context);
    }

    public AwardCollectionAdapter(Activity context, List list) {
        super(context, list);
    }

    @Override
    public View setView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated without a parent, and its holder is stored as the tag so later
            // calls with this convertView skip the findViewById lookups.
            convertView = View.inflate(mContext, R.layout.award_collection_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        // getItem comes from MyBaseAdapter and is cast to ActivityListModel in initializeViews, so
        // the list given to the constructor must hold only that type.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), convertView, position);
        return convertView;
    }

    private void initializeViews(Object object, final ViewHolder holder, View convertView, int position) {
        final HomeActivityListModel.ActivityListModel model = (HomeActivityListModel.ActivityListModel) object;

        // dynamics_num is compared as a string and must not be null, because calling equals on
        // null throws. For example, "0" shows the invitation text and "12" shows "12人已参与".
        if (model.dynamics_num.equals("0")) {
            holder.textView.setText("参与赢大奖");
        } else {
            holder.textView.setText(model.dynamics_num + "人已参与");
        }

        LayoutInflater inflater = LayoutInflater.from(mContext);

        // A recycled row still holds the previous entry's avatars, so without this clear the tiles
        // would pile up across rebinds.
        holder.pileLayout.removeAllViews();

        // The badge is hidden first so that a row recycled from a hot entry does not keep showing
        // it for a non-hot one.
        holder.hotTextView.setVisibility(View.GONE);

        if (model.is_hot.equals("1")) {//热门活动
            holder.hotTextView.setVisibility(View.VISIBLE);
        }

        if (model.user_info != null && model.user_info.size() > 0) {
            // At most six avatars are shown. With 9 users the loop adds 6 tiles and the block
            // below adds a seventh "more" tile; with 4 users it adds 4 and nothing else.
            for (int i = 0; i < (model.user_info.size() > 6 ? 6 : model.user_info.size()); i++) {
                final EaseImageView imageView = (EaseImageView) inflater.inflate(R.layout.item_praise_30dp, holder.pileLayout, false);
                imageView.setBorderColor(Color.parseColor("#ffffff"));
                imageView.setBorderWidth(2);
                // Each user_info element is handed straight to Glide as the load source, and
                // mContext must be an Activity for the cast.
                Glide.with((Activity) mContext).load(model.user_info.get(i)).into(imageView);
                holder.pileLayout.addView(imageView);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewModel webViewModel = new WebViewModel(model.url);
                        webViewModel.setUrlType(0);
                        ActivityUtil.goURLActivity(mContext, webViewModel);
                    }
                });
            }
            // The extra tile uses the award_more drawable and appears only when the list has more
            // than six users, so exactly six users gives no extra tile.
            if (model.user_info.size() > 6) {
                final EaseImageView imageView = (EaseImageView) inflater.inflate(R.layout.item_praise_30dp, holder.pileLayout, false);
                imageView.setBorderColor(Color.parseColor("#ffffff"));
                imageView.setBorderWidth(2);
                Glide.with((Activity) mContext).load(R.drawable.award_more).into(imageView);
                holder.pileLayout.addView(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewModel webViewModel = new WebViewModel(model.url);
                        webViewModel.setUrlType(0);
                        ActivityUtil.goURLActivity(mContext, webViewModel);
                    }
                });
            }

        } else {
            // With a null or empty user_info, a single placeholder tile is shown instead. Its
            // click, like the whole-row click, records pv_log and id with Statistics before
            // navigating, while taps on avatar tiles do not.
            final EaseImageView imageView = (EaseImageView) inflater.inflate(R.layout.item_praise_30dp, holder.pileLayout, false);
            imageView.setBorderColor(Color.parseColor("#ffffff"));
            imageView.setBorderWidth(2);
            Glide.with((Activity) mContext).load(R.drawable.ls_award_collection_no).into(imageView);
            holder.pileLayout.addView(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewModel webViewModel = new WebViewModel(model.url);
                    webViewModel.setUrlType(0);
                    Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(model.pv_log, model.id);
                    ActivityUtil.goURLActivity(mContext, webViewModel);
                }
            });
        }

        GlideUtil.getInstance().getDefualt(mContext, model.image, holder.imageView);


        // A new listener is set on every bind, so a recycled row always opens the entry it
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewModel webViewModel = new WebViewModel(model.url);
                webViewModel.setUrlType(0);
                Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(model.pv_log, model.id);
                ActivityUtil.goURLActivity(mContext, webViewModel);
            }
        });

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the entry id is passed on; null is given as the second argument to init.
                ShareRequest.getInstance().init(mContext, null).getCommunity(model.id);
            }
        });

    }

    /**
     * Caches the row's child views and fixes the cover height once, when the row is first
     * inflated.
     */
    protected class ViewHolder {

        private final ImageView imageView;
        private final ImageView share;
        private final TextView textView;
        private final PileLayout pileLayout;
        private final TextView hotTextView;

        public ViewHolder(View convertView) {

            imageView = (ImageView) convertView.findViewById(R.id.imageView);
            share = (ImageView) convertView.findViewById(R.id.share);
            textView = (TextView) convertView.findViewById(R.id.textView);
            pileLayout = (PileLayout) convertView.findViewById(R.id.pileLayout);
            hotTextView = (TextView) convertView.findViewById(R.id.hotTextView);

            int d = 50;

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Cover height is (screen width minus 50dp) divided by 1.6, truncated. If Common.WIDTH
            // is 1080 and dip2px(50) returns 150, the height is 930 / 1.6 = 581.25, which becomes
            // 581.
            layoutParams.height = (int) ((Common.WIDTH - Common.dip2px(d)) / 1.6);
            imageView.setLayoutParams(layoutParams);
        }

    }
}
