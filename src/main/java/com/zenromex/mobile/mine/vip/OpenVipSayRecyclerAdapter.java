/*
 * Binds member testimonial cards in a RecyclerView from OpenVipMainModel.MemberIntroduceEntity
 * items. getInfo loads the avatar and photo through GlideUtil, then sets name, job, slogan and
 * body text. onCreateViewHolder inflates the card and keeps its views in MyViewHolder.
 */
package com.zenromex.mobile.mine.vip;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.mine.vip.model.OpenVipMainModel;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.util.GlideUtil;

import java.util.List;

public class OpenVipSayRecyclerAdapter extends MyBaseRecycler<OpenVipSayRecyclerAdapter.MyViewHolder> {

    public OpenVipSayRecyclerAdapter(List<?> data, Context mContext) {
        super(data, mContext);
    }

    @Override
    public boolean getInfo(MyViewHolder holder, int position) {

        // The cast requires every item in the data list to be a MemberIntroduceEntity.
        final OpenVipMainModel.MemberIntroduceEntity info = (OpenVipMainModel.MemberIntroduceEntity) getItem(position);
        // mContext is cast to Activity for both GlideUtil calls, so the adapter must be built with
        // an Activity even though the constructor accepts any Context.
        GlideUtil.getInstance().getHeadImageView((Activity) mContext, info.headicon, holder.roundedImageView1);
        GlideUtil.getInstance().getListImageRoundBG((Activity) mContext, info.image, holder.imgInfo);
        holder.nameView.setText(info.nickname);

        // The job text goes into the view called btnVipCode.
        holder.btnVipCode.setText(info.job);

        // Wraps the slogan in double quotes and puts an exclamation mark before the closing quote,
        // so a slogan of Ready shows as "Ready!".
        holder.tvTag.setText("\""+info.slogan+"!\"");
        holder.content.setText(info.content);
        return false;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, as with the coupon card, so the root's layout_ attributes
        // are not applied against the RecyclerView.
        View convertView = View.inflate(mContext, R.layout.open_vip_say_card, null);

        return new MyViewHolder(convertView);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout layoutMain;
        private RoundCornerImageView roundedImageView1;
        private LinearLayout layoutName;
        private TextView nameView;

        private TextView btnVipCode;
        private TextView tvTag;

        private TextView content;

        private ImageView imgInfo;

        public MyViewHolder(View view) {
            super(view);
            layoutMain = (LinearLayout) view.findViewById(R.id.layoutMain);
            roundedImageView1 = (RoundCornerImageView) view.findViewById(R.id.roundedImageView1);
            layoutName = (LinearLayout) view.findViewById(R.id.layoutName);
            nameView = (TextView) view.findViewById(R.id.nameView);
            btnVipCode = (TextView) view.findViewById(R.id.btnVipCode);
            tvTag = (TextView) view.findViewById(R.id.tvTag);
            content = (TextView) view.findViewById(R.id.content);
            imgInfo = (ImageView) view.findViewById(R.id.imgInfo);
        }
    }
}
