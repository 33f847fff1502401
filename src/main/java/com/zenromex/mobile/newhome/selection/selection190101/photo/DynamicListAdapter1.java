/*
 * Binds each type-0 DynamicModel as a card in a staggered grid, showing its picture, a video mask,
 * the author's avatar and name, a title, a like count and a picture count. The picture's height
 * follows the picture's own aspect ratio and is capped at maxHeight. That height needs imgWidth,
 * which is measured once through a global-layout listener on the first bound ImageView and then
 * reused by every later bind. A tap on the like area marks the model liked and updates the counts
 * in place. A tap on the card clears two shared handler lists, puts a like callback first in
 * HandlerLikeList, and opens either the video page or the topic page.
 */
package com.zenromex.mobile.newhome.selection.selection190101.photo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.selection.selection190101.model.DynamicModel;
import com.zenromex.mobile.newhome.selection.selection190101.model.DynamicPictureModel;
import com.zenromex.mobile.newhome.selection.util.FormatUtil;
import com.zenromex.mobile.newhome.video.model.VideoSendModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.HandlerFollowList;
import com.zenromex.mobile.util.HandlerLikeList;
import com.zenromex.mobile.util.HandlerReplyNumList;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.TopicUtil;
import com.zenromex.mobile.util.emotion.MyEmotionsUtil;
import com.zenromex.mobile.util.shortvideo.MaxVideoActivityUtil;
import com.zenromex.mobile.util.view.GlideRoundTransForm1;

public class DynamicListAdapter1 extends BaseMultiItemQuickAdapter<DynamicModel, BaseViewHolder> {

    private ViewTreeObserver viewTreeObserver;
    /**
     * Zero means "not measured yet"; once it is set, the one value sizes the image of every row.
     */
    private int imgWidth = 0;
    /**
     * Height cap of 250dp in pixels; without it a tall picture would stretch its card.
     */
    private int maxHeight = Common.dip2px(250);

    public DynamicListAdapter1() {
        // Starts with no items; data is added to the adapter afterwards.
        super(null);

        // Type 0 is the only registered type, and convert binds only items of that type.
        addItemType(0,R.layout.dynamic_adapter1);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicModel item) {

        if (item.getItemType() == 0) {
            if (item == null)
                return;

            DynamicPictureModel model = item.dynamicPictureModel;

            if (model == null)
                return;

            // Positions 0 and 1 get a +5dp top margin, while every other card gets -5dp on all
            // four sides. The cast requires the RecyclerView to use a StaggeredGridLayoutManager.
            if(helper.getAdapterPosition()==0 || helper.getAdapterPosition()==1) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) helper.getView(R.id.root_ll).getLayoutParams();
                layoutParams.setMargins(-Common.dip2px(5), Common.dip2px(5), -Common.dip2px(5), -Common.dip2px(5));
                helper.getView(R.id.root_ll).setLayoutParams(layoutParams);
            } else{
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) helper.getView(R.id.root_ll).getLayoutParams();
                layoutParams.setMargins(-Common.dip2px(5), -Common.dip2px(5), -Common.dip2px(5), -Common.dip2px(5));
                helper.getView(R.id.root_ll).setLayoutParams(layoutParams);
            }

            ImageView ivVideoMask = helper.getView(R.id.ivVideoMask);
            ImageView ivVideoTag = helper.getView(R.id.ivVideoTag);
            if (model.isVideo()) { // 判断是否是视频
                ivVideoMask.setVisibility(View.VISIBLE);
                ivVideoTag.setVisibility(View.VISIBLE);
            } else {
                ivVideoTag.setVisibility(View.GONE);
                ivVideoMask.setVisibility(View.GONE);
            }

            ImageView ivImage = helper.getView(R.id.ivImage);

            final ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
            // The width is only known after layout, so the first bind defers sizing to
            // onGlobalLayout; later binds size the image at once in the else branch.
            if (imgWidth == 0) {
                // Width is unknown until the first layout pass; measure it then size the image
                viewTreeObserver = ivImage.getViewTreeObserver();
                viewTreeObserver
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                            @Override
                            public void onGlobalLayout() {

                                // A ViewTreeObserver that is no longer alive throws
                                // IllegalStateException when used, so a fresh one is taken before
                                // the listener is removed.
                                if(!viewTreeObserver.isAlive())
                                {
                                    viewTreeObserver = ivImage.getViewTreeObserver();
                                }

                                imgWidth = ivImage.getMeasuredWidth();
                                int width = model.getWidth();
                                int height = model.getHeight();

                                int iheight = 1;
                                if (width > 0 && height > 0) {

                                    // Multiplying before dividing keeps integer precision; for
                                    // example imgWidth 500 with a 1000x1500 picture gives
                                    // 500*1500/1000 = 750, which the cap then lowers if it exceeds
                                    // maxHeight.
                                    iheight = imgWidth * height / width;
                                } else {

                                    // When width or height is missing or zero, a 1.5 ratio is
                                    // used, so a width of 400 gives a height of 600.
                                    iheight = (int) (imgWidth * 1.5);
                                }

                                iheight = iheight > maxHeight ? maxHeight : iheight;

                                layoutParams.height = iheight;
                                ivImage.setLayoutParams(layoutParams);

                                // Removed after the first callback so the sizing runs only once
                                // per registration and not on every later layout pass.
                                viewTreeObserver
                                        .removeOnGlobalLayoutListener(this);
                            }
                        });
            } else {
                // Same height rule as in onGlobalLayout, using the cached imgWidth.
                int width = model.getWidth();
                int height = model.getHeight();

                int iheight = 1;
                if (width > 0 && height > 0) {

                    iheight = imgWidth * height / width;
                } else {

                    iheight = (int) (imgWidth * 1.5);
                }

                iheight = iheight > maxHeight ? maxHeight : iheight;

                layoutParams.height = iheight;
                ivImage.setLayoutParams(layoutParams);
            }

            // The picture is center-cropped and then passed through GlideRoundTransForm1, so it
            // fills the height set above.
            Glide.with(mContext)
                    .load(model.img)
                    .centerCrop()
                    .transform(new GlideRoundTransForm1(mContext, 2))
                    .crossFade()
                    .into(ivImage);

            // 设置其他动态数据
            GlideUtil.getInstance().getHeadImageView((Activity) mContext, model.headImg, (ImageView) helper.getView(R.id.headIcon));

            if (Common.notEmpty(model.title)) {
                TextView tvTitle = ((TextView) helper.getView(R.id.tvTitle));
                tvTitle.setVisibility(View.VISIBLE);

                // Selected items render the title through setSelectTextTag; the others render it
                // with emotion images substituted.
                if (model.isSelected())
                    Common.setSelectTextTag((Activity) mContext, tvTitle, model.title, 1);
                else
                    ((TextView) helper.getView(R.id.tvTitle)).setText(MyEmotionsUtil.getInstance().getTextWithEmotion((Activity)mContext, model.title));

            } else {
                TextView tvTitle = ((TextView) helper.getView(R.id.tvTitle));
                // A selected item without a title still shows tvTitle, set to a single space, so
                // the selection tag appears.
                if (model.isSelected()) {
                    tvTitle.setVisibility(View.VISIBLE);
                    Common.setSelectTextTag((Activity) mContext, tvTitle, " ", 1);
                } else
                    tvTitle.setVisibility(View.GONE);
            }
            ((TextView) helper.getView(R.id.tvName)).setText(model.nickName);

            String likeStr = FormatUtil.formatLikeAndReply(model.likeNum);
            // Hidden when the formatted count reads "0", so a card with no likes shows no number.
            if ("0".equals(likeStr)) {
                ((TextView) helper.getView(R.id.tvLikeNumber)).setVisibility(View.GONE);
            } else {
                ((TextView) helper.getView(R.id.tvLikeNumber)).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tvLikeNumber)).setText(likeStr);
            }

            ImageView ivLike = helper.getView(R.id.ivLike);
            if (model.isLike()) {
                ivLike.setImageResource(R.drawable.dynamic_liked);
            } else {
                ivLike.setImageResource(R.drawable.dynamic_like_nomal);
            }

            TextView tvImgNum = helper.getView(R.id.tvImgNum);
            // visibleImgNum decides whether the picture count is shown; imgNum is set as text
            // unchanged.
            if (model.visibleImgNum()) {
                tvImgNum.setText(model.imgNum);
                tvImgNum.setVisibility(View.VISIBLE);
            } else
                tvImgNum.setVisibility(View.GONE);

            // 设置点击事件
            helper.getView(R.id.layoutLike).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Ignores the tap if the item is already liked or the user is not logged in.
                    // The request passes null as its callback, and the local state is updated
                    // right away without waiting for a response.
                    if (model.isLike())
                        return;

                    if (!Common.isLogin((Activity) mContext))
                        return;

                    LSRequestManager.getInstance().clickDynamicLike(model.topicId, model.userId, null);

                    if (model == null)
                        return;
                    model.setIsLike(true);
                    ivLike.setImageResource(R.drawable.dynamic_liked);

                    // The string count is bumped and stored back as a string, so "12" becomes
                    // "13".
                    int likeNum = Common.string2int(model.likeNum) + 1;
                    model.likeNum = likeNum + "";

                    ((TextView) helper.getView(R.id.tvLikeNumber)).setText(FormatUtil.formatLikeAndReply(model.likeNum));
                    // Rebinds this row, so convert redraws the card from the updated model.
                    notifyItemChanged(helper.getAdapterPosition());
                }
            });

            helper.getView(R.id.headIcon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the author's home page only when userId is not empty.
                    if (Common.notEmpty(model.userId))
                        Common.goUserHomeActivit((Activity) mContext, model.userId, model.user_pv_log);
                }
            });

            helper.getView(R.id.root_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Before the detail page opens, the follow and reply lists are cleared and a
                    // like callback is put at the front of HandlerLikeList.
                    HandlerFollowList.getInstance().clean();
                    HandlerReplyNumList.getInstance().clean();

                    HandlerLikeList.getInstance().addItemFirst(new HandlerLikeList.LikeCallBack() {
                        @Override
                        public boolean handler(MyTask sender) {
                            // When invoked, the callback applies the same local like update as the
                            // like tap: icon, count +1 and text. It does not call
                            // notifyItemChanged.
                            if (model == null)
                                return false;
                            model.setIsLike(true);
                            ivLike.setImageResource(R.drawable.dynamic_liked);
                            int likeNum = Common.string2int(model.likeNum) + 1;
                            model.likeNum = likeNum + "";

                            ((TextView) helper.getView(R.id.tvLikeNumber)).setText(FormatUtil.formatLikeAndReply(model.likeNum));
                            return super.handler(sender);
                        }
                    });

                    // Videos go to the video page with item.index and pv_log; every other item
                    // goes to its topic by type and topicId.
                    if (model.isVideo()) {
                        VideoSendModel videoSendModel = new VideoSendModel("", model.topicId + "");
                        videoSendModel.index = item.index;
                        videoSendModel.pv_log = model.pv_log;
                        MaxVideoActivityUtil.goVideoInfoActivity((Activity) mContext, videoSendModel);
                    } else
                        TopicUtil.goTopic(mContext, model.type, model.topicId, model.pv_log);
                }
            });
        }
    }
}
