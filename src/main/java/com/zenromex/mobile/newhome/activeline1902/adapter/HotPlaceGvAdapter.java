/*
 * Backs a grid of hot destinations that shows at most six cells. Each cell's layout is inflated
 * once, and its views are cached in a ViewHolder stored as the view's tag. Every call to setView
 * then binds the image, count and name of the destination at that position. setView casts
 * getList() to a list of HotDestination, so the position must index into that list. Tapping a cell
 * records a statistics entry for that destination and then opens its details.
 */
package com.zenromex.mobile.newhome.activeline1902.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.newhome.activeline1902.model.ActivityHomeModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.zenromex.mobile.util.comefrom.Statistics;

import java.util.List;

// 目的地gridview
public class HotPlaceGvAdapter extends MyBaseAdapter{

    public HotPlaceGvAdapter(Activity mContext, List listItem) {
        super(mContext, listItem);
    }

    @Override
    public int getCount() {
        // Caps the grid at six cells: nine items give 6 and four items give 4.
        return listItem.size()<= 6 ? listItem.size():6;
    }

    @Override
    public View setView(int position, View convertView, ViewGroup parent) {

        // Only fresh views are inflated and given a holder, and recycled views keep their tag.
        // Binding below runs on every call, so each field is overwritten for the new position.
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.hot_place_gv_item,null);
            convertView.setTag(new ViewHolder(convertView));
        }

        initializeViews(getList(), (ViewHolder) convertView.getTag(), convertView, position);

        return convertView;
    }

    private void initializeViews(Object object, ViewHolder holder, final View convertView, final int position) {
        final List<ActivityHomeModel.HotDestination> hotDestinations = (List<ActivityHomeModel.HotDestination>) object;

        GlideUtil.getInstance().getListImageBG(mContext, hotDestinations.get(position).images,holder.img);
        holder.numTv.setText(hotDestinations.get(position).thinkNum);
        holder.placeTv.setText(hotDestinations.get(position).destinationName);
        // A new listener is set on every bind, so a recycled cell never keeps the position of an
        // earlier item.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The statistics entry is set before navigation, so the details screen is opened
                // with it already recorded.
                Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(
                        hotDestinations.get(position).pv_log,hotDestinations.get(position).aimId);

                ActivityUtil.goDesinationDetails(mContext,hotDestinations.get(position).aimId);
            }
        });

    }

    //内部类,方便使用holder
    public class ViewHolder {
        private final RoundCornerImageView img;
        private final LinearLayout linearLayout;
        private final TextView placeTv;
        private final TextView numTv;
        public ViewHolder(View convertView) {
            img = (RoundCornerImageView) convertView.findViewById(R.id.img);
            linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
            placeTv = (TextView) convertView.findViewById(R.id.placeTv);
            numTv = (TextView) convertView.findViewById(R.id.numTv);

            ViewGroup.LayoutParams lp = img.getLayoutParams();
            // Makes the image a square one third of the screen width less 18dp and 30dp. For
            // example, if Common.WIDTH is 1080 and the two dip2px calls give 54 and 90, each side
            // is (1080-54-90)/3 = 312 px.
            lp.width =  (Common.WIDTH  - Common.dip2px(18) - Common.dip2px(30) ) / 3;
            lp.height = (Common.WIDTH  - Common.dip2px(18) - Common.dip2px(30) ) / 3;

            img.setLayoutParams(lp);


        }
    }
}
