/*
 * Shows the ad entries of a system-message list, one image and one description per row. Recycled
 * row views are reused through a ViewHolder kept in each view's tag. Items must be
 * SysAdModel.ListEntity objects, because initializeViews casts to that type.
 */
package com.zenromex.mobile.newhome.sysmassage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.sysmassage.model.SysAdModel;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.ArrayList;

public class SysMassageADAdapter extends MyBaseAdapter {


    public SysMassageADAdapter(Activity con, ArrayList list) {
        super(con, list);

    }

    @Override
    public View setView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated only when there is no recycled view. Its holder looks up the child
        // views once and is stored as the tag, so later binds skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.sys_massage_ad_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        // Every call rebinds the row, whether the view is new or recycled, so stale content from
        // an earlier position is replaced.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }


    private void initializeViews(Object object, ViewHolder holder) {

        SysAdModel.ListEntity listEntity = (SysAdModel.ListEntity) object;

        // Loads the entity's image through GlideUtil into the holder's ImageView, overwriting
        // whatever a recycled row showed before.
        GlideUtil.getInstance().getListImageBG(mContext, listEntity.image, holder.iv);

        holder.tv.setText(listEntity.desc);

    }

    protected class ViewHolder {

        private ImageView iv;
        private TextView tv;

        public ViewHolder(View view) {
            iv = (ImageView) view.findViewById(R.id.iv);
            tv = (TextView) view.findViewById(R.id.tv);
        }
    }
}
