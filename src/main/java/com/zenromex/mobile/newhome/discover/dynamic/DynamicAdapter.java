/*
 * Binds community topic rows in a ListView: each row shows an optional tag image, a rounded icon,
 * the title and a line with viewer and discussion counts. Views are recycled through a ViewHolder
 * kept in the view tag. The title's maximum width is taken from the measured row width minus
 * Common.dip2px(120) and cached in width for all later rows.
 */
package com.zenromex.mobile.newhome.discover.dynamic;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicActiveModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.CommonKotlin;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class DynamicAdapter extends MyBaseAdapter {

    /**
     * Zero means not measured yet; while it stays zero, every bind asks for a new measurement.
     */
    private int width = 0;

    public DynamicAdapter(Activity activity) {
        super(activity);
    }

    public DynamicAdapter(Activity activity, List<?> list) {
        super(activity, list);
    }

    @Override
    public View setView(final int index, View view, ViewGroup arg2) {

        if (view == null) {
            view = View.inflate(mContext, R.layout.dynamic_active_item, null);
            view.setTag(new ViewHolder(view));
        }

        initializeViews(getItem(index), (ViewHolder) view.getTag());
        return view;
    }

    private void initializeViews(final Object object, ViewHolder holder) {

        DynamicActiveModel.CommunitylistEntity info = (DynamicActiveModel.CommunitylistEntity) object;

        // Title width is measured once from the row and then reused
        if (width == 0) {
            CommonKotlin.INSTANCE.viewMeasure(holder.listParent, new Function2<Integer, Integer, Unit>() {
                @Override
                public Unit invoke(Integer integer, Integer integer2) {
                    // Example: a row measured 1080 px wide, with dip2px(120) returning 360, gives
                    // a title cap of 720 px.
                    width = integer - Common.dip2px(120.0F);
                    holder.tvTitle.setMaxWidth(width);
                    return null;
                }
            });
        } else {
            holder.tvTitle.setMaxWidth(width);
        }


        // Recycled rows can still show another entry's tag, so the tag view is hidden whenever
        // hot_new_icon is empty.
        if (Common.notEmpty(info.hot_new_icon)) {
            holder.ivTag.setVisibility(View.VISIBLE);
            GlideUtil.getInstance().getListImageBG(mContext, info.hot_new_icon, holder.ivTag);
        } else {
            holder.ivTag.setVisibility(View.GONE);
        }

        GlideUtil.getInstance().getListImageRoundBG(mContext, info.icon_img, holder.img);
        holder.tvTitle.setText(info.title);
        String content = info.scan_num + "人围观 · " + info.join_num + "人讨论";
        holder.tvContent.setText(content);
    }

    /**
     * Looked up once per inflated row, so rebinding a recycled row skips findViewById.
     */
    protected class ViewHolder {
        private ImageView ivTag;
        private LinearLayout listParent;
        private ImageView img;
        private TextView tvTitle;
        private TextView tvContent;

        public ViewHolder(View v) {
            ivTag= (ImageView) v.findViewById(R.id.ivTag);
            listParent = (LinearLayout) v.findViewById(R.id.listParent);
            img = (ImageView) v.findViewById(R.id.img);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvContent = (TextView) v.findViewById(R.id.tvContent);
        }
    }

}
