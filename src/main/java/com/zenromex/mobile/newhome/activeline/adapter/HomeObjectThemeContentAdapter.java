/*
 * Renders each theme entry as a row of up to four image tiles. setView inflates or reuses the row
 * and caches its ViewHolder in the view tag. It then rebuilds imageViewList from that holder, and
 * initializeViews binds the entry's content items to the tiles in order. Each visible tile loads
 * its image through GlideUtil. A click records the theme id through ComeFrom, then opens a screen
 * chosen by that content item's type code.
 */
package com.zenromex.mobile.newhome.activeline.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.HomeHeaderModel;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeObjectThemeContentAdapter extends MyBaseAdapter {

    /**
     * Holds the four tiles of the row currently being bound; it is replaced on every setView call,
     * so it is only meaningful during one bind.
     */
    private List<RoundCornerImageView> imageViewList;

    public HomeObjectThemeContentAdapter(Activity context) {
        super(context);
    }

    public HomeObjectThemeContentAdapter(Activity context, List listItem) {
        super(context, listItem);
    }

    @Override
    public View setView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.home_object_item, null);
            view.setTag(new ViewHolder(view));
        }
        // A fresh list per bind keeps index i pointing at this row's tiles; reusing it would
        // append four more views each time, and indexes 0 to 3 would keep hitting the first row
        // bound.
        imageViewList = new ArrayList<>();
        initializeViews(getItem(position), (ViewHolder) view.getTag(), view, position);
        return view;
    }

    private void initializeViews(Object object, ViewHolder holder, View convertView, int position) {
        imageViewList.add(holder.img1);
        imageViewList.add(holder.img2);
        imageViewList.add(holder.img3);
        imageViewList.add(holder.img4);

        final HomeHeaderModel.CommendThemeListBean commendThemeListBean = (HomeHeaderModel.CommendThemeListBean) object;
        final List<HomeHeaderModel.Content> content = commendThemeListBean.content;
        // Tiles map to content items by index. For example, with two content items, tiles 0 and 1
        // get images and listeners while tiles 2 and 3 are hidden; with empty content all four are
        // hidden.
        for (int i = 0; i < imageViewList.size(); i++) {
            holder.home_theme_view.setVisibility(View.VISIBLE);
            if (i == content.size()-1) {
                holder.home_theme_view.setVisibility(View.GONE);
            }
            if (i >= content.size()) {
                imageViewList.get(i).setVisibility(View.GONE);
            } else {
                imageViewList.get(i).setVisibility(View.VISIBLE);
                GlideUtil.getInstance().getListImageBG(mContext, content.get(i).image, imageViewList.get(i));
                // Copies the loop index into a final local so the anonymous listener can capture
                // it.
                final int finalI = i;
                imageViewList.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The source tag is recorded before dispatch, so unmatched type codes
                        // still record it but open nothing.
                        ComeFrom.getInstance().setFromEquip("toute_id", commendThemeListBean.id);
                        // Type codes "1" to "5" select the destination. For types 2, 3 and 4,
                        // jumpto must be a numeric string, or Integer.parseInt throws
                        // NumberFormatException on click.
                        if (content.get(finalI).type.equals("1")) {
                            ActivityUtil.goActiveQingDanInfoActivity(mContext, content.get(finalI).jumpto, content.get(finalI).weburl, "", "toute_id");
                        } else if (content.get(finalI).type.equals("2")) {
                            ActivityUtil.goActiveZhuanti(mContext, Integer.parseInt(content.get(finalI).jumpto), "toute_id");
                        } else if (content.get(finalI).type.equals("3")) {            //话题详情
                            ComeFrom.getInstance().setFromEquip("toute_id", commendThemeListBean.id);
                            Common.goTopic(mContext, 4, Integer.parseInt(content.get(finalI).jumpto));
                        } else if (content.get(finalI).type.equals("4")) {    //活动详情
                            ComeFrom.getInstance().setFromEquip("toute_id", commendThemeListBean.id);
                            Common.goTopic(mContext, 3, Integer.parseInt(content.get(finalI).jumpto));
                        } else if (content.get(finalI).type.equals("5")) {    //链接详情
                            ComeFrom.getInstance().setFromEquip("toute_id", commendThemeListBean.id);
                            ActivityUtil.goURLActivity(mContext, content.get(finalI).jumpto, content.get(finalI).share_image, content.get(finalI).weburl);
                        }
                    }
                });
            }
        }
    }

    /**
     * Looks up the four tiles and the divider once per inflated row.
     */
    protected class ViewHolder {
        int w = 0;
        private final RoundCornerImageView img1;
        private final RoundCornerImageView img2;
        private final RoundCornerImageView img3;
        private final RoundCornerImageView img4;
        private final View home_theme_view;

        public ViewHolder(View convertView) {
            img1 = (RoundCornerImageView) convertView.findViewById(R.id.home_object_img1);
            img2 = (RoundCornerImageView) convertView.findViewById(R.id.home_object_img2);
            img3 = (RoundCornerImageView) convertView.findViewById(R.id.home_object_img3);
            img4 = (RoundCornerImageView) convertView.findViewById(R.id.home_object_img4);
            home_theme_view = convertView.findViewById(R.id.home_theme_view);
            // The cast requires img1's parent in the layout to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img1.getLayoutParams();
            // Only img1 is resized, to the screen width minus 24dp at a 2.065:1 ratio; for
            // example, 1080px minus 72px gives 1008 wide and (int)(1008 / 2.065) = 488 high.
            int width = Common.WIDTH - Common.dip2px(24);
            int h = (int) (width / 2.065);
            params.width = width;
            params.height = h;
            img1.setLayoutParams(params);
        }
    }
}
