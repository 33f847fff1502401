/*
 * Binds DynamicModel feed entries into cards of a staggered grid, reading each card's content from
 * the entry's DynamicPictureModel. Image height follows the source aspect ratio, or 1.5 times the
 * width when that ratio is unknown, and is capped at 250dp. The column width is measured once
 * through a global-layout listener and cached in imgWidth for later binds. Each card wires three
 * taps: like (local update plus a server request), avatar (author home) and card body (detail
 * screen, with a like callback queued in HandlerLikeList that marks the card liked when invoked).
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

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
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
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.util.emotion.MyEmotionsUtil;
import com.zenromex.mobile.util.shortvideo.MaxVideoActivityUtil;

public class DynamicListAdapter extends BaseMultiItemQuickAdapter<DynamicModel, BaseViewHolder> {
    /**
     * Measured width of the image view in px, shared by every card; 0 means no card has been laid
     * out yet, which sends convert down the measuring path.
     */
    private int imgWidth = 0;
    /**
     * Height cap for card images in px, converted from 250dp when the adapter is constructed.
     */
    private int maxHeight = Common.dip2px(250);

    /**
     * Starts with no data and registers one layout for item type 0; convert handles only that
     * type, so an item of any other type binds nothing.
     */
    public DynamicListAdapter() {
        super(null);

        addItemType(0, R.layout.dynamic_adapter);

    }

    @Override
    protected void convert(final BaseViewHolder helper, final DynamicModel item) {
        switch (item.getItemType()) {
            case 0:
                if (item == null)
                    return;
                final DynamicPictureModel model = item.dynamicPictureModel;

                if (model == null)
                    return;

                // The first two adapter positions get a +5dp top margin and every other card gets
                // -5dp on top; left, right and bottom are -5dp for all cards. Both branches set
                // the margins because recycled holders keep the params of the card they showed
                // before.
                if (helper.getAdapterPosition() == 0 || helper.getAdapterPosition() == 1) {
                    StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) helper.getView(R.id.root_ll).getLayoutParams();
                    params.setMargins(-Common.dip2px(5), Common.dip2px(5), -Common.dip2px(5), -Common.dip2px(5));
                    helper.getView(R.id.root_ll).setLayoutParams(params);


                } else
                {
                    StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) helper.getView(R.id.root_ll).getLayoutParams();
                    params.setMargins(-Common.dip2px(5), -Common.dip2px(5), -Common.dip2px(5), -Common.dip2px(5));

                    helper.getView(R.id.root_ll).setLayoutParams(params);
                }

                final ImageView ivVideoMask = helper.getView(R.id.ivVideoMask);
                ImageView ivVideoTag = helper.getView(R.id.ivVideoTag);
                // Both video overlays are set on every bind, shown for video and hidden otherwise,
                // so a recycled holder does not carry over the previous card's state.
                if (model.isVideo()) {
                    ivVideoMask.setVisibility(View.VISIBLE);
                    ivVideoTag.setVisibility(View.VISIBLE);
                } else {
                    ivVideoTag.setVisibility(View.GONE);
                    ivVideoMask.setVisibility(View.GONE);
                }

                final RoundCornerImageView ivImage = helper.getView(R.id.ivImage);

                final ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
                //计算图片高度
                if (imgWidth==0) {

                    // The view has no measured width yet, so sizing waits for the next global
                    // layout pass.
                    viewTreeObserver = ivImage.getViewTreeObserver();

                    //监视该视图树的全局布局，并获得图像宽度，计算图像高度。
                    viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        public void onGlobalLayout() {

                            // ViewTreeObserver throws when it is used after it stops being alive,
                            // so a fresh observer is fetched from the view before the listener
                            // removes itself.
                            if (!viewTreeObserver.isAlive()) {
                                viewTreeObserver = ivImage.getViewTreeObserver();
                            }

                            // Storing the width here sends every later bind down the synchronous
                            // branch below.
                            imgWidth = ivImage.getMeasuredWidth();
                            int originImageWidth = model.getWidth();
                            int originImageHeight = model.getHeight();

                            //高度
                            int currImgHeight = (int) (imgWidth * 1.5);

                            // Without positive original dimensions the height stays at 1.5 times
                            // the width; with them it keeps the aspect ratio using integer
                            // division. Example: width 360 and original 1080×1920 give
                            // 360*1920/1080 = 640.
                            if (originImageWidth > 0 && originImageHeight > 0) {
                                currImgHeight = imgWidth * originImageHeight / originImageWidth;
                            }

                            // Where 250dp is 500px, the 640 above becomes 500, and the 1.5×
                            // default of 540 also becomes 500.
                            if (currImgHeight > maxHeight) {
                                currImgHeight = maxHeight;
                            }
                            layoutParams.height = currImgHeight;
                            ivImage.setLayoutParams(layoutParams);

                            // Removing the listener means each registration measures only once.
                            viewTreeObserver.removeOnGlobalLayoutListener(this);

                        }
                    });
                }else{
                    // Same height formula as the layout listener, applied at once with the cached
                    // width.
                    int originImageWidth = model.getWidth();
                    int originImageHeight = model.getHeight();

                    //高度
                    int currImgHeight = (int) (imgWidth * 1.5);

                    if (originImageWidth > 0 && originImageHeight > 0) {
                        currImgHeight = imgWidth * originImageHeight / originImageWidth;
                    }

                    if (currImgHeight > maxHeight) {
                        currImgHeight = maxHeight;
                    }
                    layoutParams.height = currImgHeight;
                    ivImage.setLayoutParams(layoutParams);
                }

                // Both image loads cast mContext to Activity, so the adapter has to be attached
                // from an Activity context.
                GlideUtil.getInstance().getListImageBG((Activity) mContext, model.img, ivImage, null);

                GlideUtil.getInstance().getHeadImageView((Activity) mContext, model.headImg, (ImageView) helper.getView(R.id.headIcon));
                if (Common.notEmpty(model.title)) {
                    //有标题就是普通情况，
                    TextView tvTitle = helper.getView(R.id.tvTitle);
                    tvTitle.setVisibility(View.VISIBLE);
                    // Selected entries pass the raw title to setSelectTextTag; the others get
                    // their text through the emotion converter.
                    if (model.isSelected())
                        Common.setSelectTextTag((Activity) mContext, tvTitle, model.title, 1);
                    else
                        ((TextView) helper.getView(R.id.tvTitle)).setText(MyEmotionsUtil.getInstance().getTextWithEmotion((Activity) mContext, model.title));
                } else {
                    TextView tvTitle = helper.getView(R.id.tvTitle);
                    if (model.isSelected()) {
                        //没有标题是精选情况，不能把标签替换掉
                        tvTitle.setVisibility(View.VISIBLE);
                        Common.setSelectTextTag((Activity) mContext, tvTitle, " ", 1);
                    } else {
                        tvTitle.setVisibility(View.GONE);
                    }

                }

                ((TextView) helper.getView(R.id.tvName)).setText(model.nickName);

                // The raw count string is formatted first, and a formatted "0" hides the count
                // view entirely.
                String likeNum = FormatUtil.formatLikeAndReply(model.likeNum);

                if ("0".equals(likeNum)) {
                    ((TextView) helper.getView(R.id.tvLikeNum)).setVisibility(View.GONE);
                } else {
                    ((TextView) helper.getView(R.id.tvLikeNum)).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView(R.id.tvLikeNum)).setText(likeNum);
                }

                final ImageView ivLike = helper.getView(R.id.ivLike);

                if (model.isLike()) {
                    ivLike.setImageResource(R.drawable.dynamic_liked);

                } else {
                    ivLike.setImageResource(R.drawable.dynamic_like_nomal);
                }

                TextView tvVideoTime = helper.getView(R.id.tvImgNum);
                // Shows imgNum when visibleImgNum() is true and hides the view otherwise.
                if (model.visibleImgNum()) {
                    tvVideoTime.setText(model.imgNum);
                    tvVideoTime.setVisibility(View.VISIBLE);

                } else {
                    tvVideoTime.setVisibility(View.GONE);
                }
                // A like tap acts only when the card is not yet liked and the user is logged in.
                // It sends the server request with a null callback, then updates the model, icon
                // and count straight away without waiting for a reply; for example, likeNum "12"
                // becomes "13".
                helper.getView(R.id.layoutLike).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!model.isLike()) {
                            if (!Common.isLogin((Activity) mContext))
                                return;
                        LSRequestManager.getInstance().clickDynamicLike(model.topicId, model.userId, null);
                        if (model == null)
                            return;
                        model.setIsLike(true);
                        ivLike.setImageResource(R.drawable.dynamic_liked);
                        int likeNum = Common.string2int(model.likeNum);
                        model.likeNum = "" + (likeNum + 1);

                        ((TextView) helper.getView(R.id.tvLikeNum)).setText(FormatUtil.formatLikeAndReply(model.likeNum));
                        // Rebinding runs convert again, so the count visibility follows the new
                        // value; for example, a count hidden at "0" appears once it reaches "1".
                        DynamicListAdapter.this.notifyItemChanged(helper.getAdapterPosition());
                        }
                    }
                });

                helper.getView(R.id.headIcon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the author's home page, passing user_pv_log, only when userId is
                        // non-empty.
                        if (Common.notEmpty(model.userId))
                            Common.goUserHomeActivit((Activity) mContext, model.userId,model.user_pv_log);
                    }
                });


                // Card tap order: clear the follow and reply-count handler lists, queue a like
                // callback at the front of HandlerLikeList, record statistics, then open the
                // detail screen. The callback holds on to this card's model and views, and when
                // invoked it marks the model liked and adds one to its count.
                helper.getView(R.id.root_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //清除关注页面的点赞
                        HandlerFollowList.getInstance().clean();
                        HandlerReplyNumList.getInstance().clean();

                        HandlerLikeList.getInstance().addItemFirst(new HandlerLikeList.LikeCallBack() {
                            @Override
                            public boolean handler(MyTask task) {

                                if (model == null)
                                    return false;
                                model.setIsLike(true);
                                ivLike.setImageResource(R.drawable.dynamic_liked);
                                int likeNum = Common.string2int(model.likeNum);
                                model.likeNum = "" + (likeNum + 1);
                                ((TextView) helper.getView(R.id.tvLikeNum)).setText(FormatUtil.formatLikeAndReply(model.likeNum));

                                return super.handler(task);
                            }
                        });

                        // Records pv_log and topicId for the entry before navigation starts.
                        Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(model.pv_log, model.topicId);

                        // Videos open the video activity with an empty first argument, the topic
                        // id as a string and the item's index; all other entries go to the topic
                        // page by type and id.
                        if (model.isVideo()) {
                            VideoSendModel videoSendModel = new VideoSendModel("", "" + model.topicId);
                            videoSendModel.index = item.index;
                            MaxVideoActivityUtil.goVideoInfoActivity((Activity) mContext, videoSendModel);
                        } else
                            TopicUtil.goTopic(mContext, model.type, model.topicId, model.pv_log);

                    }
                });
                break;
        }
    }


    /**
     * Observer used by the width-measuring listener. Each bind that registers while imgWidth is
     * still 0 assigns it again, and the listener refreshes it when it is no longer alive.
     */
    private ViewTreeObserver viewTreeObserver;
}
