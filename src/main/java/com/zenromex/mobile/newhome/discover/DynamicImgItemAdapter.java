/*
 * Shows one post's image URLs as a row of rounded images, and a tap on any image opens that post's
 * detail screen. The post id is not taken from the list but from setDynamicId, so it has to be set
 * before a tap. Every item opens the same post and passes along the pv_log statistics given to the
 * constructor. The margins work as in CommunityTopAdapter, but use 15dp.
 */
package com.zenromex.mobile.newhome.discover;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundedImageView;
import com.zenromex.mobile.model.TopicBean;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.comefrom.StatisticsEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DynamicImgItemAdapter extends MyBaseRecycler<DynamicImgItemAdapter.ViewHolder> {

    int spacing = Common.dip2px(8);
    /**
     * Used for the left margin of every item and the right margin of the final one.
     */
    int left = Common.dip2px(15);

    /**
     * Shared by every item and read at click time, so the last id set applies to all taps,
     * including taps on holders already created.
     */
    String dynamicId;
    StatisticsEntity pv_log;

    public DynamicImgItemAdapter(List<String> list, Context context, StatisticsEntity pv_log) {
        super(list, context);
        this.pv_log = pv_log;
    }

    public void setDynamicId(String id) {
        this.dynamicId = id;
    }

    @Override
    public boolean getInfo(ViewHolder holder, int position) {
        String url = (String) list.get(position);
        ImageLoader.getInstance().displayImage(url, holder.img, ImageUtil.getListImageBG());

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.img.getLayoutParams();
        // With 2 URLs, position 0 gets a 15dp left margin and a right margin of 0, and position 1
        // gets 15dp on both sides. The right margin is reset each time because holders are
        // recycled.
        if (position + 1 < list.size()) {
            params.leftMargin = left;
            params.rightMargin = 0;
        } else {
            params.leftMargin = left;
            params.rightMargin = left;
        }
        holder.img.setLayoutParams(params);

        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(mContext, R.layout.home_dynamic_img_rv_item, null);
        ViewHolder holder = new ViewHolder(itemView);
        // The listener is attached once per created holder, not on each bind. This works because
        // the click does not depend on the position.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.goDongtaiInfoActivity(new TopicBean(mContext, 0, Common.string2int(dynamicId), "", pv_log));
            }
        });
        return holder;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.item_bg_img);
        }
    }
}
