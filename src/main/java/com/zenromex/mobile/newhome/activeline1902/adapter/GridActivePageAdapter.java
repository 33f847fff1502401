/*
 * Splits a list of exercise tags into pager pages of eight, each page a GridView built from
 * line_active_grid_view. initViews takes the slice of channelAccess for a page and hands it to the
 * inner ActiveGrid adapter. ActiveGrid shows each tag's image and name. Tapping a cell logs the
 * tag's pv_log and tagId with Statistics, then opens exercise detail through ActiveLineUtil.
 */
package com.zenromex.mobile.newhome.activeline1902.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.MyBannerViewAdapter;
import com.zenromex.mobile.newhome.activeline1902.ActiveLineUtil;
import com.zenromex.mobile.newhome.activeline1902.model.ActivityHomeModel;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.zenromex.mobile.util.comefrom.Statistics;

import java.util.List;

public class GridActivePageAdapter extends MyBannerViewAdapter {

    /**
     * The full tag list that is sliced into pages; only the three-argument constructor sets it.
     */
    private List<ActivityHomeModel.ExerciseTags> channelAccess;
    private Context mContext;

    public GridActivePageAdapter(Context context, int bottomViewId) {
        super(context, bottomViewId);
        this.mContext = context;
    }


    public GridActivePageAdapter(Context context, int bottomViewId,List<ActivityHomeModel.ExerciseTags> channelAccess){
        super(context, bottomViewId);
        this.channelAccess = channelAccess;
        this.mContext = context;
    }
    @Override
    public void initViews(View convertView, int position) {
        GridView grid = (GridView) convertView.findViewById(R.id.grid);
        // Page p covers indices 8p up to 8p+7, and end is clamped to the list size. Example: with
        // 19 tags, page 2 starts at 16 and end 24 is clamped to 19, giving 3 cells.
        int start = position * 8;
        int end = (position + 1) * 8;
        if (end > channelAccess.size()) {
            end = channelAccess.size();
        }
        // subList returns a view backed by channelAccess rather than a copy. mContext is cast to
        // Activity, so the adapter must be built with an Activity context.
        grid.setAdapter(new ActiveGrid((Activity) mContext, channelAccess.subList(start, end)));
    }

    @Override
    public int getPagerViewid() {
        return R.layout.line_active_grid_view;
    }

    /**
     * Grid adapter for one page's slice of tags.
     */
    private class ActiveGrid extends MyBaseAdapter {

        public ActiveGrid(Activity activity) {
            super(activity);
        }

        public ActiveGrid(Activity activity, List list) {
            super(activity, list);
        }

        @Override
        public View setView(int position, View view, ViewGroup arg2) {
            // The holder is stored as the view tag on first inflation and reused for recycled
            // cells.
            if (view == null) {
                view = View.inflate(mContext, R.layout.line_active_grid_view_item, null);
                view.setTag(new ViewHolder(view));
            }
            initializeViews(getItem(position), (ViewHolder) view.getTag());
            return view;
        }

        private void initializeViews(Object object, ViewHolder holder) {
            final ActivityHomeModel.ExerciseTags info = (ActivityHomeModel.ExerciseTags) object;

            GlideUtil.getInstance().getListImageBG(mContext, info.tagImg, holder.iv);
            holder.tv.setText(info.tagName);
            // The listener is reset on each bind and captures this cell's tag, so a recycled cell
            // opens the tag it currently shows.
            holder.layoutMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**
                     * 埋点Exercises Detail
                     */
                    Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(info.pv_log, info.tagId);
                    ActiveLineUtil.goExerciesDetail(mContext, info.tagId);
                }
            });



        }

        protected class ViewHolder {
            private View layoutMain;
            private ImageView iv;
            private TextView tv;
            public ViewHolder(View view) {
                layoutMain = (View) view.findViewById(R.id.layoutMain);
                iv = (ImageView) view.findViewById(R.id.iv);
                tv = (TextView) view.findViewById(R.id.tv);
            }
        }
    }
}
