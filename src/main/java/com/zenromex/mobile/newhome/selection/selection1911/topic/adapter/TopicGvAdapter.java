/*
 * Binds each topic (CommunityBean) of listItem into the same topic_gv_item card layout the circle
 * strip uses, showing icon_img, title, view count and discussion count, and opens the topic's main
 * page with its id and pv_log on tap. Every bind sets all the card's views and its listener, so a
 * recycled card carries nothing over from its earlier topic.
 */
package com.zenromex.mobile.newhome.selection.selection1911.topic.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

/** The topic cards of a feed's topic strip; a tap opens the topic. */
public class TopicGvAdapter extends MyBaseAdapter<RecommendModel.CommunityBean> {

    public TopicGvAdapter(Activity mContext, List<RecommendModel.CommunityBean> listItem) {
        super(mContext, listItem);
    }

    @Override
    public View setView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = View.inflate(mContext, R.layout.topic_gv_item, null);
        final RecommendModel.CommunityBean item = listItem.get(position);
        // The card image comes from icon_img here, where circle cards use image.
        GlideUtil.getInstance().getListImageBG(mContext, item.icon_img, (ImageView) convertView.findViewById(R.id.ivImage));
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.tvInfo)).setText(item.scan_num + "人围观 · " + item.join_num + "人讨论");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the item captured when this card was last bound.
                ActivityUtil.goTopicMain(mContext, item.id, item.pv_log);
            }
        });
        return convertView;
    }
}
