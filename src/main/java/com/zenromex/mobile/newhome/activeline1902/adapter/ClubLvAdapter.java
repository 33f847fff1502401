/*
 * Fills a ListView with at most three star clubs from the home model. Each row shows a logo, name,
 * description, up to three sport tags and a divider line. setView inflates a row once, caches its
 * views in a ViewHolder stored as the view tag, and then fills it through initializeViews from the
 * list that getList() returns. Tapping a row records the club's pv_log and clubId with Statistics
 * before it opens the club detail screen. getCount caps the row count, and that cap also decides
 * which row hides its divider.
 */
package com.zenromex.mobile.newhome.activeline1902.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.newhome.activeline1902.model.ActivityHomeModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.zenromex.mobile.util.comefrom.Statistics;

import java.util.List;

public class ClubLvAdapter extends MyBaseAdapter {

    public ClubLvAdapter(Activity activity, List list) {
        super(activity, list);
    }

    @Override
    public View setView(int position, View view, ViewGroup arg2) {
        // A recycled view already carries its ViewHolder in its tag, so inflation and view lookups
        // happen only for new rows.
        if (view == null) {
            view = View.inflate(mContext, R.layout.club_lv_item, null);
            view.setTag(new ViewHolder(view));
        }

        initializeViews(getList(), (ViewHolder) view.getTag(), view, position);

        return view;
    }

    @Override
    public int getCount() {

        // Caps the list at three rows. Example: five clubs give 3 rows, and two clubs give 2 rows.
        return listItem.size() <= 3 ? listItem.size() : 3;
    }

    /**
     * The list object is cast to StarClub entries, so the adapter's list must hold that type;
     * position indexes it directly.
     */
    private void initializeViews(final Object object, final ViewHolder holder, View view, final int position) {
           final List<ActivityHomeModel.StarClub> starClubs = (List<ActivityHomeModel.StarClub>) object;

        //当 position 为最后一个的时候隐藏横线
        if (position == getCount() - 1) {
            // Only the last shown row hides the line, whether one, two or three clubs are shown.
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        GlideUtil.getInstance().getListImageBG(mContext, starClubs.get(position).logo, holder.clubLogoIv);
        holder.clubDescTv.setText(starClubs.get(position).clubDescribe);
        holder.clubNameTv.setText(starClubs.get(position).clubName);
        List<String> tabs = starClubs.get(position).tabs;
        // All three tags are hidden first because a recycled row may still show an earlier club's
        // tags. The checks below then reveal one tag per entry. Example: two tabs show sportTag1
        // and sportTag2 while sportTag3 stays hidden.
        holder.sportTag1.setVisibility(View.GONE);
        holder.sportTag2.setVisibility(View.GONE);
        holder.sportTag3.setVisibility(View.GONE);

        // The whole tag container is hidden when tabs is null or empty, so no empty strip is left
        // in the row.
        if (tabs == null || tabs.size() == 0) {
            holder.linearLayout.setVisibility(View.GONE);
        } else {
            holder.linearLayout.setVisibility(View.VISIBLE);
        }
        if (tabs != null && tabs.size() > 0) {
            holder.sportTag1.setVisibility(View.VISIBLE);
            holder.sportTag1.setText(tabs.get(0));
        }
        if (tabs != null && tabs.size() > 1) {
            holder.sportTag2.setVisibility(View.VISIBLE);
            holder.sportTag2.setText(tabs.get(1));
        }
        if (tabs != null && tabs.size() > 2) {
            holder.sportTag3.setVisibility(View.VISIBLE);
            holder.sportTag3.setText(tabs.get(2));
        }
        // A new listener is set on each bind and captures this position, so a recycled row always
        // opens the club it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(starClubs.get(position).pv_log, starClubs.get(position).clubId);
                ActivityUtil.goClubDetail(mContext, starClubs.get(position).clubId);
            }
        });
    }

    /**
     * Caches the row's child views, which are looked up once per inflated row.
     */
    public class ViewHolder {
        private final RoundCornerImageView clubLogoIv;
        private final TextView clubNameTv;
        private final TextView clubDescTv;
        private final TextView sportTag1;
        private final TextView sportTag2;
        private final TextView sportTag3;
        private final View lineView;
        private final LinearLayout linearLayout;
        private final RelativeLayout rl;

        public ViewHolder(View view) {
            clubLogoIv = (RoundCornerImageView) view.findViewById(R.id.clubLogoIv);
            clubNameTv = (TextView) view.findViewById(R.id.clubNameTv);
            clubDescTv = (TextView) view.findViewById(R.id.clubDescTv);
            sportTag1 = (TextView) view.findViewById(R.id.sportTag1);
            sportTag2 = (TextView) view.findViewById(R.id.sportTag2);
            sportTag3 = (TextView) view.findViewById(R.id.sportTag3);
            lineView = (View) view.findViewById(R.id.lineTag);
            linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
            rl = (RelativeLayout) view.findViewById(R.id.rl);
        }
    }
}
