/*
 * Binds each system message to a row view. It reuses the recycled view when the list passes one in
 * and inflates sys_massage_item otherwise.
 */
package com.zenromex.mobile.newhome.sysmassage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.SysMassageModel;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

/**
 * The rows of the system messages: title, content and time; unread rows (state 0) are marked.
 */
public class SysMassageAdapter extends MyBaseAdapter<SysMassageModel.Lists> {

    public SysMassageAdapter(Activity context, List<SysMassageModel.Lists> list) {
        super(context, list);
    }

    @Override
    public View setView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.sys_massage_item, null);
        }
        // listItem and mContext come from MyBaseAdapter, and position indexes listItem directly.
        SysMassageModel.Lists item = listItem.get(position);
        ((TextView) convertView.findViewById(R.id.sys_massage_title_tv)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.sys_massage_content_tv)).setText(item.content);
        ((TextView) convertView.findViewById(R.id.sys_massage_time_tv)).setText(item.createtime);
        // State 0 shows the marker and any other value hides it. It is set on every bind, so a
        // reused row doesn't keep the previous item's marker.
        convertView.findViewById(R.id.sys_massage_new_v).setVisibility(item.state == 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
