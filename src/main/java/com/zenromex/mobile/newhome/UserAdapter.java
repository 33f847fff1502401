/*
 * Binds each user row of a search result list: nickname with a sex icon, a follow button, an
 * avatar, the first user tag and three counts. BaseQuickAdapter inflates
 * friends_attention_item_search for each row and calls convert with a Holder, whose constructor
 * looks up every child view once. Rows are recycled, so convert resets every view it may change.
 * The avatar view's tag remembers which URL was last requested, so an unchanged avatar is not
 * loaded again.
 */
package com.zenromex.mobile.newhome;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.SearchModelNew;
import com.zenromex.mobile.club.widget.RoundedImageView;
import com.zenromex.mobile.newhome.click.FriendsItemOnClick;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.view.XXDrawableTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UserAdapter extends BaseQuickAdapter<SearchModelNew.TypeUser, UserAdapter.Holder>
{
    /**
     * Read once when the adapter is built, so a login change afterwards is not seen by rows bound
     * later.
     */
    String myUserId = Common.getUserIdEncrypt();
    public UserAdapter(@Nullable List<SearchModelNew.TypeUser> data) {
        super(R.layout.friends_attention_item_search, data);
    }

    @Override
    protected void convert(Holder holder, SearchModelNew.TypeUser item) {
        holder.tv_name.setText(item.nickname);

        // Any item for which isMale is false gets the second icon; the 2 is passed to
        // setDrawableInSide unchanged.
        if (item.isMale()) {
            holder.tv_name.setDrawableInSide(R.drawable.sex_nam,
                    2);
        } else {
            holder.tv_name.setDrawableInSide(R.drawable.sex_nv,
                    2);
        }

        // 按钮
        if(myUserId.equals(item.user_id)){

            holder.btn_attention.setVisibility(View.GONE);
        } else {
            // is_follow 0 gives the not-following style and 1 gives the following style; any other
            // value leaves the style the recycled view had before.
            holder.btn_attention.setVisibility(View.VISIBLE);
            // 判断关注按钮
            if (item.is_follow == 0) {
                Common.setBtnNoAttention(holder.btn_attention);
            } else if (item.is_follow == 1) {
                Common.setBtnAttention(holder.btn_attention);
            }
        }

        // The tag holds the last URL requested for this view: if a recycled row already asked for
        // a.jpg and the item is a.jpg again, displayImage is skipped and the current bitmap stays.
        String s = (String) holder.roundedImageView.getTag();
        if (!TextUtils.isEmpty(item.headicon)) {
            if (!item.headicon.equals(s)) {
                holder.roundedImageView.setTag(item.headicon);
                ImageLoader.getInstance().displayImage(
                        item.headicon, holder.roundedImageView,
                        ImageUtil.getclub_topic_headImageOptions());
            }
        }else {
            // Clearing the tag means the next non-empty URL never matches it, so that URL is
            // loaded over this placeholder.
            holder.roundedImageView.setTag(null);
            holder.roundedImageView.setImageResource(R.drawable.ls_nologin_header_icon);
        }

        // Runs after the visibility chosen above, so a match with the numeric login id hides the
        // button even if the earlier comparison showed it.
        if (!TextUtils.isEmpty(Common.getUserId()) && item.user_id == Integer.parseInt(Common.getUserId()))
            holder.btn_attention.setVisibility(View.GONE);

        // mContext must be an Activity or this cast fails; a fresh listener is attached on each
        // bind so it carries the item now shown.
        holder.btn_attention.setOnClickListener(new FriendsItemOnClick((Activity) mContext, holder.btn_attention, item));

        // All six label views are reset because a recycled row may still show an earlier user's
        // tags; only the first slot is filled, from user_tag[0], and user_tag must not be null.
        holder.labelImg2.setVisibility(View.INVISIBLE);
        holder.label2.setVisibility(View.INVISIBLE);
        holder.labelImg3.setVisibility(View.INVISIBLE);
        holder.label3.setVisibility(View.INVISIBLE);
        holder.labelImg1.setVisibility(View.INVISIBLE);
        holder.label1.setVisibility(View.INVISIBLE);
        if (item.user_tag.length > 0) {
            holder.labelImg1.setVisibility(View.VISIBLE);
            holder.label1.setVisibility(View.VISIBLE);
            holder.label1.setText(item.user_tag[0].name);
            GlideUtil.getInstance().getDefualt((Activity) mContext, item.user_tag[0].images, holder.labelImg1);
        }

        holder.tvDynamicNum.setText(item.dynamic_num);
        holder.tvTopicNum.setText(item.topic_num);
        holder.tvLikeNum.setText(item.fans_num);
    }

    class Holder extends BaseViewHolder {
        RoundedImageView roundedImageView;
        ImageView labelImg1, labelImg2, labelImg3, vipStar;
        TextView btn_attention;
        XXDrawableTextView tv_name, label1, label2, label3;
        TextView tvDynamicNum, tvDynamic, tvTopicNum, tvTopic, tvLikeNum, tvLike;
        public Holder(View view) {
            super(view);
            tvDynamicNum = (TextView) view.findViewById(R.id.tvDynamicNum);
            tvDynamic = (TextView) view.findViewById(R.id.tvDynamic);
            tvTopicNum = (TextView) view.findViewById(R.id.tvTopicNum);
            tvTopic = (TextView) view.findViewById(R.id.tvTopic);
            tvLikeNum = (TextView) view.findViewById(R.id.tvLikeNum);
            tvLike = (TextView) view.findViewById(R.id.tvLike);
            roundedImageView = (RoundedImageView) view.findViewById(R.id.roundImageView);
            vipStar = (ImageView) view.findViewById(R.id.vipStar);
            labelImg1 = (ImageView) view.findViewById(R.id.label_img1);
            labelImg2 = (ImageView) view.findViewById(R.id.label_img2);
            labelImg3 = (ImageView) view.findViewById(R.id.label_img3);
            btn_attention = (TextView) view.findViewById(R.id.btn_attention);
            tv_name = (XXDrawableTextView) view.findViewById(R.id.tv_name);
            label1 = (XXDrawableTextView) view.findViewById(R.id.label1);
            label2 = (XXDrawableTextView) view.findViewById(R.id.label2);
            label3 = (XXDrawableTextView) view.findViewById(R.id.label3);
        }
    }
}
