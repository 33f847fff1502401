/*
 * Binds each circle of listItem into a topic_gv_item card showing its image, title, member count
 * and post count, and opens the circle's detail page with its id and pv_log on tap. Recycled rows
 * are reused, so every call resets all three views and the click listener for the current
 * position.
 */
package com.zenromex.mobile.newhome.selection.selection1911.topic.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.selection.selection1911.model.CirCleMainListModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

/** The circle cards of a feed's circle strip; a tap opens the circle. */
public class CircleGvAdapter extends MyBaseAdapter<CirCleMainListModel.ListEntity> {

    public CircleGvAdapter(Activity mContext, List<CirCleMainListModel.ListEntity> listItem) {
        super(mContext, listItem);
    }

    @Override
    public View setView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = View.inflate(mContext, R.layout.topic_gv_item, null);
        final CirCleMainListModel.ListEntity item = listItem.get(position);
        GlideUtil.getInstance().getListImageBG(mContext, item.image, (ImageView) convertView.findViewById(R.id.ivImage));
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.tvInfo)).setText(item.userNumber + "成员 · " + item.dynamicNumber + "篇内容");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is captured per bind, so a recycled card opens the circle last bound to
                // it.
                ActivityUtil.goCircleDetailActivity(mContext, item.id, item.pv_log);
            }
        });
        return convertView;
    }
}
