/*
 * Splits a list of channel entries into banner pages of ten, and each page shows its slice in a
 * grid. The superclass builds each page from the layout named by getPagerViewid and calls
 * initViews with the page position. initViews picks that page's slice and hands it to ChannelGrid.
 * ChannelGrid fills one grid cell per entry with its first image and title, and opens the entry
 * when the cell is tapped.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1812;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.MyBannerViewAdapter;
import com.zenromex.mobile.newhome.mall.equip.equip1812.util.ActivityUtil;
import com.zenromex.mobile.newhome.mall.equip.equip1910.model.ChannelAccessEntity;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

public class GridBannerPageAdapter extends MyBannerViewAdapter {

    private Context mContext;
    private List<ChannelAccessEntity> channelAccess;

    /**
     * Leaves channelAccess null, so every page built through this constructor stays an empty grid.
     */
    public GridBannerPageAdapter(Context context, int pageCount) {
        super(context, pageCount);
        this.mContext = context;
    }

    public GridBannerPageAdapter(Context context, int size, List<ChannelAccessEntity> channelAccess) {
        super(context, size);
        this.channelAccess = channelAccess;
        this.mContext = context;
    }

    @Override
    public void initViews(View view, int position) {
        GridView gridView = (GridView) view.findViewById(R.id.GridView);
        // Page n covers entries n*10 up to but not including (n+1)*10; with 23 entries, page 2
        // gives from 20 and to 30, which is clamped to 23, so the page shows three cells.
        int from = position * 10;
        int to = (position + 1) * 10;

        //大于总长度 以最后一个计
        if (channelAccess == null) {
            return;
        }
        int listSize = channelAccess.size();
        if(to > listSize){
            to = listSize;
        }

        // The context is cast to Activity, so this adapter must be built with an Activity context.
        gridView.setAdapter(new ChannelGrid((Activity) mContext,channelAccess.subList(from,to)));
    }

    @Override
    public int getPagerViewid() {
        return R.layout.equip_channel_grid_view;
    }

    private class ChannelGrid extends MyBaseAdapter {

        public ChannelGrid(Activity mContext) {
            super(mContext);
        }

        public ChannelGrid(Activity mContext, List list) {
            super(mContext,list);
        }

        @Override
        public View setView(int position, View convertView, ViewGroup parent) {
            if(convertView==null)
            {
                convertView = View.inflate(mContext, R.layout.equip_channel_grid_view_item, null);

                convertView.setTag(new ViewHolder(convertView));
            }

            // Runs on every bind, new or recycled, so a reused cell is overwritten with the
            // current entry's image, title and click target.
            initializeViews(getItem(position),(ViewHolder) convertView.getTag());

            return convertView;
        }

        private void initializeViews(Object object, ViewHolder holder) {
            ChannelAccessEntity info = (ChannelAccessEntity) object;
            // Only the first image is shown, so each entry needs a non-empty image list.
            GlideUtil.getInstance().getListImageBG(mContext,info.image.get(0),holder.iv);
            holder.tv.setText(info.title);

            holder.layoutMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.equipChannelJump(mContext,info);
                }
            });
        }

        protected class ViewHolder {

            private View layoutMain;
            private ImageView iv;
            private TextView tv;

            public ViewHolder(View view) {

                layoutMain = view.findViewById(R.id.layoutMain);
                iv = (ImageView) view.findViewById(R.id.iv);
                tv = (TextView) view.findViewById(R.id.tv);
            }
        }
    }


}
