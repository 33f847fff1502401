/*
 * Builds a day-by-day itinerary inside a caller-supplied LinearLayout from a list of
 * SchedulelistBean items. confirm hands the stored list to confirmDaysView, which inflates one
 * trip_info_view per day and fills its two inner containers through confirmYSZXView and
 * confirmStartEndTimeView before adding the card to the parent. Views are only ever appended, so
 * showing new data takes updateDatas, then clearView, then confirm; leaving out clearView keeps
 * the old days above the new ones.
 */
package com.zenromex.mobile.club.activityinfo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.ClubTopicActiveSeriesLineMainModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Iterator;
import java.util.List;

/**
 * 行程安排界面视图控制器
 **/
public class TripInfoViewControler {
    private LinearLayout mParent;
    /**
     * Raw list whose elements must be SchedulelistBean instances, because confirmDaysView reads
     * them through a typed parameter and any other element type throws ClassCastException when it
     * is fetched.
     */
    private List mData;
    private Context mContext;

    public TripInfoViewControler(Context context, LinearLayout parent, List data){
        this.mParent = parent;
        this.mData = data;
        this.mContext = context;
    }

    /**
     * 根据数据生成页面视图
     */
    public void confirm() {
        //有数据时才生成
        if (mData != null) {
            //生成日期视图
            confirmDaysView(mData);
        }
    }

    /**
     * 生成日期视图:
     * 日期|简介
     */
    private void confirmDaysView(List<ClubTopicActiveSeriesLineMainModel.SchedulelistBean> cacheList) {
        if (cacheList != null && cacheList.size() > 0) {
            // count always equals i + 1, which gives one-based day labels; with three days the
            // headers read D1, D2, D3.
            int count = 0;
            for (int i = 0; i < cacheList.size(); i++) {
                //初始化视图
                View view = View.inflate(mContext, R.layout.trip_info_view, null);
                LinearLayout yszxView = (LinearLayout) view.findViewById(R.id.yszx_ll);
                LinearLayout timeView = (LinearLayout) view.findViewById(R.id.time_ll);
                //控制天数
                count++;
                //获取数据
                ClubTopicActiveSeriesLineMainModel.SchedulelistBean itemData = cacheList.get(i);
                ((TextView) view.findViewById(R.id.day_number_tv)).setText("D" + count);
                ((TextView) view.findViewById(R.id.day_title_tv)).setText(itemData.getTitle());
                //填充子视图
                confirmYSZXView(yszxView, itemData.getYszx());
                // Both inner containers are filled before addView, so each day card reaches the
                // parent complete.
                confirmStartEndTimeView(timeView, itemData.getScheduledetail());
                // Only the last day hides day_end_line_img, so the connecting line stops after the
                // final card; with three days only the D3 card loses it.
                if (count == cacheList.size()) {
                    view.findViewById(R.id.day_end_line_img).setVisibility(View.GONE);
                }
                mParent.addView(view);
            }
        }
    }

    /**
     * 生成食宿景区视图:
     * [icon]图标+key+值
     */
    private void confirmYSZXView(LinearLayout root, List<ClubTopicActiveSeriesLineMainModel.SchedulelistBean.YszxBean> cacheList) {
        if (cacheList != null && cacheList.size() > 0) {
            Iterator iterator = cacheList.iterator();
            while (iterator.hasNext()) {
                ClubTopicActiveSeriesLineMainModel.SchedulelistBean.YszxBean itemData = (ClubTopicActiveSeriesLineMainModel.SchedulelistBean.YszxBean) iterator.next();
                View view = View.inflate(mContext, R.layout.trip_info_yszx_view, null);
                // A null or empty icon skips the image load and leaves icon_img as the layout
                // defines it.
                if (itemData.getIcon() != null && !itemData.getIcon().equals("")) {
                    // Universal Image Loader fetches and sets the image asynchronously, so the
                    // icon can appear after the row is already on screen.
                    ImageLoader.getInstance().displayImage(itemData.getIcon(), (ImageView) view.findViewById(R.id.icon_img));
                }
                ((TextView) view.findViewById(R.id.key_tv)).setText(itemData.getName());
                ((TextView) view.findViewById(R.id.value_tv)).setText(itemData.getContent());
                root.addView(view);
            }
        } else {
            // A day with no entries hides this whole container instead of leaving an empty block.
            root.setVisibility(View.GONE);
        }
    }

    /**
     * 生成时间引导视图:
     * 起终点时间|引导
     */
    private void confirmStartEndTimeView(LinearLayout root, List<ClubTopicActiveSeriesLineMainModel.SchedulelistBean.ScheduledetailBean> cacheList) {
        if (cacheList != null && cacheList.size() > 0) {
            int count = 0;
            for (int i = 0; i < cacheList.size(); i++) {
                //初始化对象
                ClubTopicActiveSeriesLineMainModel.SchedulelistBean.ScheduledetailBean itemData = cacheList.get(i);
                View view = View.inflate(mContext, R.layout.trip_info_time_start_end_view, null);
                TextView startTimeView = (TextView) view.findViewById(R.id.start_time_tv);
                TextView endTimeView = (TextView) view.findViewById(R.id.end_time_tv);
                TextView introductionView = (TextView) view.findViewById(R.id.day_introduce_tv);
                View startLineView = view.findViewById(R.id.start_line_v);
                View endLineView = view.findViewById(R.id.end_line_v);
                //是否有起始时间
                if (itemData.getStart() == null || itemData.getStart().equals("")) {
                    startTimeView.setVisibility(View.GONE);
                    endTimeView.setVisibility(View.GONE);
                    startLineView.setVisibility(View.GONE);
                } else {
                    startTimeView.setVisibility(View.VISIBLE);
                    endTimeView.setVisibility(View.VISIBLE);
                    startLineView.setVisibility(View.VISIBLE);
                }
                //是否有结束时间
                if (itemData.getEnd() == null || itemData.getEnd().equals("")) {
                    startLineView.setVisibility(View.GONE);
                    endTimeView.setVisibility(View.GONE);
                    view.findViewById(R.id.time_root_ll).setMinimumHeight(47);
                }
                //是否最后一个
                count++;
                // Only the last detail row drops end_line_v, so the timeline stops at the final
                // entry.
                if (count == cacheList.size()) {
                    endLineView.setVisibility(View.GONE);
                }
                //填充数据
                startTimeView.setText(itemData.getStart());
                endTimeView.setText(itemData.getEnd());
                introductionView.setText(itemData.getContent());
                root.addView(view);
            }
        }
    }

    /**
     * Only swaps the stored list; nothing on screen changes until confirm runs again.
     */
    public void updateDatas(List data) {
        mData = data;
    }

    public void clearView() {
        // Removes every child of the parent, including any views it held before this controller
        // added its own.
        mParent.removeAllViews();
    }
}
