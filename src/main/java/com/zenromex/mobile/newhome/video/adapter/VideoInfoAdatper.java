/*
 * Binds the rows of a detail screen for one post, built from five layouts: a header with the
 * author, a video player, an image, a block of location, tags and replies, and goods rows. convert
 * reads each row's view type and creates a holder of the matching class. The holder finds its
 * views once and is cached on the row's itemView, so later binds only call setData. The video and
 * image holders share one VideoSendModel with the adapter. The video holder keeps playback
 * position and end state in it, so a rebind or a switch to full screen resumes where playback
 * stopped. Clicks either open other screens or call back into the optional VideoInfoActivity.
 */
package com.zenromex.mobile.newhome.video.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.model.UserInfoBeanModel;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel;
import com.zenromex.mobile.newhome.selection.util.SelectionActivityUtil;
import com.zenromex.mobile.newhome.video.activity.FullScreenVideoActivity;
import com.zenromex.mobile.newhome.video.activity.VideoInfoActivity;
import com.zenromex.mobile.newhome.video.model.VideoFullScreenModel;
import com.zenromex.mobile.newhome.video.model.VideoInfoModel;
import com.zenromex.mobile.newhome.video.model.VideoSendModel;
import com.zenromex.mobile.newhome.video.util.VideoManager;
import com.zenromex.mobile.newhome.video.view.MyVideoPlayer;
import com.zenromex.mobile.newhome.video.view.VideoPlay;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.HandlerFollowList;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.util.emotion.MyEmotionsUtil;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;

import java.util.List;

/**
 * Item view types: 0 is the header, 1 the video, 2 the image, 3 location, tags and replies, 4 one
 * goods entry. convert binds no other value.
 */
public class VideoInfoAdatper extends BaseMultiItemQuickAdapter<VideoInfoModel, BaseViewHolder> {

    /**
     * Optional host screen. Every use in this file checks it for null first, so clicks that would
     * refresh the host or open its reply list do nothing until setParentActivity has been called.
     */
    private VideoInfoActivity parentActivity;

    private RecommendModel recommendModel;
    /**
     * Static, so all adapter instances share it. MyHeadHolder is a static nested class and can
     * still write it. Each header bind overwrites it with the bound item's userInfo, which may be
     * null.
     */
    private static UserInfoBeanModel userInfo;
    /**
     * Adapter-level player reference. Each MyVideoHolder constructor overwrites it, so it holds
     * the player of the most recently created video row.
     */
    private VideoPlay videoPlay;

    /**
     * State shared by the video and image holders: playback seek, play-over flag, pv_log and the
     * post model. It is also the object passed to the full-screen activity.
     */
    private VideoSendModel sendModel;

    /**
     * Must be called before any video or image row is bound or clicked. initVideoPlay, the player
     * listener and the click handlers dereference sendModel without a null check. The one
     * exception is the null test in the image preview callback.
     */
    public void setSendModel(VideoSendModel sendModel) {
        this.sendModel = sendModel;
    }

    /**
     * Returns the player of the video holder created most recently, or null if no video row has
     * been created yet.
     */
    public VideoPlay getVideoPlay() {
        return videoPlay;
    }

    public void setVideoPlay(VideoPlay videoPlay) {
        this.videoPlay = videoPlay;
    }

    /**
     * Registers one layout per item view type. The numbers here must match the case labels in
     * convert and the type each VideoInfoModel reports.
     */
    public VideoInfoAdatper(List<VideoInfoModel> data) {
        super(data);
        addItemType(0, R.layout.video_info_head_item);
        addItemType(1, R.layout.video_info_video_item);
        addItemType(2, R.layout.video_info_image_item);
        addItemType(3, R.layout.video_info_reply_other_item);
        addItemType(4, R.layout.video_info_goods_item);
    }

    /**
     * Stores the host screen used by the image preview callback (setLikeReply) and the see-all
     * link (showReplyList).
     */
    public void setParentActivity(VideoInfoActivity activity) {
        this.parentActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfoModel item) {

        // Every case follows one pattern: reuse the holder stored under the R.id.videoView tag, or
        // create and store one. A recycled itemView is always inflated from the same layout for
        // the same view type, so the cast in each case matches what was stored.
        switch (helper.getItemViewType()) {

            case 0:

                // A non-null tag means this itemView was bound before, so its views are already
                // found and its listeners already set. Only setData has to run again.
                MyHeadHolder holder = (MyHeadHolder) helper.itemView.getTag(R.id.videoView);

                if (holder != null) {
                    holder.setData(item);
                    break;
                }

                // First bind of this itemView: the constructor looks up every child view and wires
                // the listeners that do not depend on the item.
                holder = new MyHeadHolder(helper);
                helper.itemView.setTag(R.id.videoView , holder);

                holder.setData(item);
                break;
            case 1:

                MyVideoHolder holder2 = (MyVideoHolder) helper.itemView.getTag(R.id.videoView);

                if (holder2 != null) {
                    holder2.setData(item);
                    break;
                }

                holder2 = new MyVideoHolder(helper);
                helper.itemView.setTag(R.id.videoView , holder2);

                holder2.setData(item);
                break;
            case 2:

                MyImageHolder holder3 = (MyImageHolder) helper.itemView.getTag(R.id.videoView);

                if (holder3 != null) {
                    holder3.setData(item);
                    break;
                }

                holder3 = new MyImageHolder(helper);
                helper.itemView.setTag(R.id.videoView , holder3);

                holder3.setData(item);
                break;
            case 3:

                MyReplyOtherHolder holder4 = (MyReplyOtherHolder) helper.itemView.getTag(R.id.videoView);

                if (holder4 != null) {
                    holder4.setData(item);
                    break;
                }

                holder4 = new MyReplyOtherHolder(helper);
                helper.itemView.setTag(R.id.videoView , holder4);

                holder4.setData(item);
                break;
            case 4:

                MyGoodsHolder holder5 = (MyGoodsHolder) helper.itemView.getTag(R.id.videoView);

                if (holder5 != null) {
                    holder5.setData(item);
                    break;
                }

                holder5 = new MyGoodsHolder(helper);
                helper.itemView.setTag(R.id.videoView , holder5);

                holder5.setData(item);
                break;
        }
    }

    /**
     * Holds one video row. The constructor wires full-screen and progress tracking once.
     * initVideoPlay then feeds the player the item's cover, URL, size and mute state, and resumes
     * from sendModel's saved seek unless the last play reached the end.
     */
    public class MyVideoHolder {

        private BaseViewHolder helper;

        private ImageView ivSeekBarBg;

        private ConstraintLayout clDynamic;
        private VideoPlay videoPlay;

        private ImageView ivSound;

        private TextView currentProgressTime;

        private ImageView ivFullscreen;

        private TextView progressTime;

        private SeekBar seekbar;

        private ImageView ivPlay;

        private VideoInfoModel item;

        private RelativeLayout relativeLayout;

        public MyVideoHolder(BaseViewHolder helper) {

            this.helper = helper;

            ivSeekBarBg = helper.getView(R.id.ivSeekBarBg);

            clDynamic = helper.getView(R.id.cl_dynamic);
            videoPlay = helper.getView(R.id.videoPlay);
            ivSound = helper.getView(R.id.ivSound);
            currentProgressTime = helper.getView(R.id.currentProgressTime);
            ivFullscreen = helper.getView(R.id.ivFullscreen);
            progressTime = helper.getView(R.id.progressTime);
            seekbar = helper.getView(R.id.seekbar);
            // Adds 8dp of horizontal padding on both sides of the seek bar.
            seekbar.setPadding(Common.dip2px(8) , 0 , Common.dip2px(8) , 0);
            ivPlay = helper.getView(R.id.ivPlay);

            // Calls the outer adapter's setter, because this holder's own field of the same name
            // hides it. getVideoPlay then returns this row's player.
            setVideoPlay(videoPlay);

            ivFullscreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stops inline playback before full screen opens. sendModel still holds the
                    // last progress value, so full screen receives the current seek.
                    videoPlay.stopPlay(false);

                    // item is null only if the button is pressed before the first setData. In that
                    // case the pv_log from an earlier item stays in sendModel.
                    if (item != null)
                        sendModel.pv_log = item.pv_log;

                    FullScreenVideoActivity.goUrl((Activity) mContext , sendModel);
                }
            });

            // Mirrors playback into sendModel. Progress events store the position and clear the
            // play-over flag. The end event sets the flag and resets the seek to 0, so the next
            // bind does not auto-start.
            videoPlay.setLivePlayListener(new ITXLivePlayListener() {
                @Override
                public void onPlayEvent(int event, Bundle bundle) {
                    if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                        // Reads the player's progress value from the event bundle under the
                        // EVT_PLAY_PROGRESS key.
                        sendModel.setSeek(bundle.getInt("EVT_PLAY_PROGRESS"));
                        sendModel.setPlayOver(false);
                    } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                        sendModel.setPlayOver(true);
                        sendModel.setSeek(0);
                    }
                }
                @Override
                public void onNetStatus(Bundle bundle) {

                }
            });
        }

        /**
         * Entry point for each bind. All of the per-item setup happens in initVideoPlay.
         */
        public void setData(VideoInfoModel item) {

            initVideoPlay(item);
        }

        private void initVideoPlay(VideoInfoModel item) {
            this.item = item;

            /*Cover*/
            if (Common.notEmpty(item.appImg)) {
                // Cover sizing is asynchronous. The callback receives the cover's width and height
                // as strings and rewrites the player's aspect ratio inside clDynamic.
                videoPlay.setCover(item.appImg, new MyVideoPlayer.CallBack() {
                    @Override
                    public void handler(String width, String height) {

                        ConstraintSet set = new ConstraintSet();
                        set.clone(clDynamic);
                        // The "h," prefix makes ConstraintLayout derive the player's height from
                        // its width. For example, a 1280 by 720 cover yields "h,1280:720", so a
                        // 360dp-wide player becomes 202.5dp tall.
                        String ratio = "h," + width + ":" + height;
                        set.setDimensionRatio(videoPlay.getId(), ratio);
                        set.applyTo(clDynamic);
                    }
                });
            }

            /*播放、暂停按钮*/
            videoPlay.setIvPlay(ivPlay, true);

            /*进度条*/
            videoPlay.setSeekbar(seekbar, progressTime, currentProgressTime);

            /*视频地址*/
            videoPlay.setUrlData(item.video_url);
            // Passes the file size along with the URL just set.
            videoPlay.setFileSize(item.video_size);

            /*声音*/
            videoPlay.setSound(ivSound, R.drawable.video_info_mute_icon, R.drawable.video_info_sound_icon);

            // The mute state comes from the static VideoManager.isVideoSoundMute, so each bind
            // follows the same global sound setting.
            videoPlay.setMute(VideoManager.isVideoSoundMute);

            // Auto-plays only when the last tracked play did not finish. After a PLAY_EVT_PLAY_END
            // the row shows the cover and waits for the play button.
            if (!sendModel.isPlayOver()) {

                // The seek is set before startPlay so playback resumes at the position saved by
                // the listener, or by whatever else wrote sendModel.
                videoPlay.setSeek(sendModel.getSeek());
                videoPlay.startPlay();
            }
        }

    }

    /**
     * Holds one image row. The image container is hidden when the item has no appImg. Otherwise
     * the image is loaded, the container's aspect ratio is set from the loaded bitmap, and a tap
     * opens the post's preview screen at this image's index.
     */
    public class MyImageHolder {

        private BaseViewHolder helper;

        private ConstraintLayout clDynamic;
        private ImageView ivImage;

        public MyImageHolder(BaseViewHolder helper) {

            this.helper = helper;

            clDynamic = helper.getView(R.id.cl_dynamic);
            ivImage = helper.getView(R.id.ivImage);
        }

        public void setData(VideoInfoModel item) {

            // With an empty appImg the whole container is set to GONE in the else branch, and no
            // load or click listener is set.
            if (Common.notEmpty(item.appImg)) {

                clDynamic.setVisibility(View.VISIBLE);

                // The ratio is applied in the load callback rather than in the layout, because the
                // bitmap's size is only known after loading.
                GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.appImg, ivImage, new GlideUtil.CallBack() {
                    @Override
                    public void handler(Bitmap mBitmap) {

                        ConstraintSet set = new ConstraintSet();
                        set.clone(clDynamic);
                        // Same height-from-width ratio as the video cover. An 800 by 1200 bitmap
                        // gives "h,800:1200", so a 300dp-wide image is 450dp tall.
                        String ratio = "h," + mBitmap.getWidth() + ":" + mBitmap.getHeight();
                        set.setDimensionRatio(ivImage.getId(), ratio);
                        set.applyTo(clDynamic);

                        // The bitmap is set only after the new ratio is applied. This means the
                        // image is placed into a container that already has its final proportions.
                        ivImage.setImageBitmap(mBitmap);
                    }
                });

                // The listener is replaced on each bind, so a tap always uses the item from the
                // latest bind.
                ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The adapter-level recommendModel is rebuilt from sendModel.model on
                        // every tap, so the preview always starts from the current shared post.
                        recommendModel = new RecommendModel(sendModel.model);

                        // item.getIndex() tells the preview which image to show first. The
                        // callback carries the post model as changed in the preview.
                        SelectionActivityUtil.goDynamicPreViewActivity((Activity) helper.itemView.getContext(), recommendModel, item.getIndex(), new CallBack() {
                            @Override
                            public void handler(MyTask task) {

                                // The result is cast directly to RecommendModel, so the preview
                                // must return that type.
                                RecommendModel _model = (RecommendModel) task.getResultModel();

                                // Copies the revised data into sendModel's dynamic only when the
                                // whole chain is present, so a missing model skips the update.
                                if (sendModel != null && sendModel.model != null && sendModel.model.dynamic != null) {

                                    sendModel.model.dynamic.setReviseInfo(_model);

                                    // Lets the host screen refresh its like and reply display from
                                    // the revised data, if a host is set.
                                    if (parentActivity != null)
                                        parentActivity.setLikeReply();
                                }

                            }
                        });
                    }
                });

            } else {
                clDynamic.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Holds the location, tag and reply block. Each bind first hides every optional view, then
     * shows only what the item provides.
     */
    public class MyReplyOtherHolder {

        private BaseViewHolder helper;

        private ConstraintLayout clDynamic;
        /*location*/
        private TextView tvLocation;
        private View locationLine;
        /*topic, tag*/
        private TextView tagTitle;
        private TextView tvTag1;
        private TextView tvTag2;
        private TextView tvTag3;
        private TextView tvTag4;
        private View tagLine;

        /*reply*/
        private TextView tvReplyTitle;
        private TextView tvReply1;
        private TextView tvReply2;
        private TextView tvReply3;
        private TextView tvReply4;
        /*All reply*/
        private RelativeLayout layoutSeeAll;
        private TextView tvSeeAll;

        public MyReplyOtherHolder(BaseViewHolder helper) {

            this.helper = helper;

            clDynamic = helper.getView(R.id.cl_dynamic);
            /*location*/
            tvLocation = helper.getView(R.id.tvLocation);
            locationLine = helper.getView(R.id.locationLine);
            /*topic, tag*/
            tagTitle = helper.getView(R.id.tagTitle);
            tvTag1 = helper.getView(R.id.tvTag1);
            tvTag2 = helper.getView(R.id.tvTag2);
            tvTag3 = helper.getView(R.id.tvTag3);
            tvTag4 = helper.getView(R.id.tvTag4);
            tagLine = helper.getView(R.id.tagLine);

            /*reply*/
            tvReplyTitle = helper.getView(R.id.tvReplyTitle);
            tvReply1 = helper.getView(R.id.tvReply1);
            tvReply2 = helper.getView(R.id.tvReply2);
            tvReply3 = helper.getView(R.id.tvReply3);
            tvReply4 = helper.getView(R.id.tvReply4);
            /*All reply*/
            layoutSeeAll = helper.getView(R.id.layoutSeeAll);
            tvSeeAll = helper.getView(R.id.tvSeeAll);
        }

        public void setData(VideoInfoModel item) {

            // The reset is needed because the holder is reused. Without it, a row rebound to an
            // item with fewer tags or replies would keep showing the previous item's extra
            // entries.
            locationLine.setVisibility(View.GONE);
            tvLocation .setVisibility(View.GONE);
            tagTitle .setVisibility(View.GONE);

            tvTag1.setVisibility(View.GONE);
            tvTag2.setVisibility(View.GONE);
            tvTag3.setVisibility(View.GONE);
            tvTag4.setVisibility(View.GONE);

            tagLine.setVisibility(View.GONE);
            tvReplyTitle.setVisibility(View.GONE);
            tvReply1.setVisibility(View.GONE);
            tvReply2.setVisibility(View.GONE);
            tvReply3.setVisibility(View.GONE);
            tvReply4.setVisibility(View.GONE);
            layoutSeeAll.setVisibility(View.GONE);
            tvSeeAll.setVisibility(View.GONE);

            /*location*/
            if (Common.notEmpty(item.longlattext)) {
                // The location and its divider are shown only for a non-empty longlattext.
                locationLine.setVisibility(View.VISIBLE);
                tvLocation .setVisibility(View.VISIBLE);
                tvLocation.setText(item.longlattext);
            }

            // One listener serves every tag view. It branches on the object stored in the clicked
            // view's tag: a TagEntity opens tag_link, an ActivityEntity opens link. Both record
            // pv_log and the link for statistics before navigating.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Object tagObj = v.getTag();

                    if (tagObj != null) {

                        if (tagObj instanceof VideoFullScreenModel.DynamicEntity.TagEntity) {
                            VideoFullScreenModel.DynamicEntity.TagEntity tag = (VideoFullScreenModel.DynamicEntity.TagEntity) tagObj;
                            // The statistics call runs before navigation, so the position and id
                            // are recorded first.
                            Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(tag.pv_log , tag.tag_link);
                            ActivityUtil.goURLActivity((Activity) helper.itemView.getContext() , tag.tag_link);
                        } else if (tagObj instanceof VideoFullScreenModel.DynamicEntity.ActivityEntity) {
                            VideoFullScreenModel.DynamicEntity.ActivityEntity activity = (VideoFullScreenModel.DynamicEntity.ActivityEntity) tagObj;
                            Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(activity.pv_log , activity.link);
                            ActivityUtil.goURLActivity((Activity) helper.itemView.getContext() , activity.link);
                        }
                    }
                }
            };

            /*topic, tag*/
            if (!Common.isEmpty(item.tagList)) {
                // The tag title and divider appear whenever there is at least one tag. The first
                // three tags fill tvTag1 to tvTag3, and any tags beyond the third are not shown.
                tagTitle.setVisibility(View.VISIBLE);
                tagLine.setVisibility(View.VISIBLE);

                if (item.tagList.size() > 0) {
                    tvTag1.setVisibility(View.VISIBLE);
                    tvTag1.setText(item.tagList.get(0).tag_name);
                    tvTag1.setTag(item.tagList.get(0));
                    tvTag1.setOnClickListener(listener);
                }
                if (item.tagList.size() > 1) {
                    tvTag2.setVisibility(View.VISIBLE);
                    tvTag2.setText(item.tagList.get(1).tag_name);
                    tvTag2.setTag(item.tagList.get(1));
                    tvTag2.setOnClickListener(listener);
                }
                if (item.tagList.size() > 2) {
                    tvTag3.setVisibility(View.VISIBLE);
                    tvTag3.setText(item.tagList.get(2).tag_name);
                    tvTag3.setTag(item.tagList.get(2));
                    tvTag3.setOnClickListener(listener);
                }

                // The activity takes the slot right after the last tag. For example, two tags fill
                // tvTag1 and tvTag2, and the activity goes into tvTag3. Only sizes 1 to 3 have a
                // case, so with four or more tags the activity is not shown.
                if (item.activity != null) {
                    switch (item.tagList.size()) {
                        case 1:
                            tvTag2.setVisibility(View.VISIBLE);
                            tvTag2.setText(item.activity.title);
                            tvTag2.setTag(item.activity);
                            tvTag2.setOnClickListener(listener);
                            break;
                        case 2:
                            tvTag3.setVisibility(View.VISIBLE);
                            tvTag3.setText(item.activity.title);
                            tvTag3.setTag(item.activity);
                            tvTag3.setOnClickListener(listener);
                            break;
                        case 3:
                            tvTag4.setVisibility(View.VISIBLE);
                            tvTag4.setText(item.activity.title);
                            tvTag4.setTag(item.activity);
                            tvTag4.setOnClickListener(listener);
                            break;
                    }
                }
            } else if (item.activity != null) {
                // With no tags, the activity alone takes tvTag1 under the same title and divider.
                tagTitle.setVisibility(View.VISIBLE);
                tagLine.setVisibility(View.VISIBLE);

                tvTag1.setVisibility(View.VISIBLE);
                tvTag1.setText(item.activity.title);
                tvTag1.setTag(item.activity);
                tvTag1.setOnClickListener(listener);
            }

            /*reply*/
            if (!Common.isEmpty(item.topicReplyList)) {
                // The reply section, including the see-all link, is shown only when topicReplyList
                // has entries.
                tvReplyTitle.setVisibility(View.VISIBLE);
                layoutSeeAll.setVisibility(View.VISIBLE);
                tvSeeAll.setVisibility(View.VISIBLE);

                // The title carries oneReplyNum and the see-all link carries replyNum, as two
                // separate counts from the item. For example, oneReplyNum 3 gives "评论列表(3)".
                tvReplyTitle.setText("评论列表(" + item.oneReplyNum + ")");
                tvSeeAll.setText("查看全部" + item.replyNum + "条评论");
                // Opens the host's full reply list for this post, identified by item.id and
                // item.dynamicsCode. The click does nothing if no host is set.
                layoutSeeAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (parentActivity == null) {
                            return;
                        }

                        parentActivity.showReplyList(item.id, item.dynamicsCode);
                    }
                });

                // Shows up to four replies in order, one per text view. Later entries in the list
                // are only reachable through the see-all link.
                if (item.topicReplyList.size() > 0) {
                    VideoFullScreenModel.DynamicEntity.TopicReplyListEntity reply = item.topicReplyList.get(0);
                    tvReply1.setVisibility(View.VISIBLE);
                    // Each reply is a spannable built by getReply from the replier's nickname and
                    // the reply content.
                    tvReply1.setText(getReply((Activity) helper.itemView.getContext(), reply.nickname, reply.content), TextView.BufferType.SPANNABLE);
                }
                if (item.topicReplyList.size() > 1) {
                    VideoFullScreenModel.DynamicEntity.TopicReplyListEntity reply = item.topicReplyList.get(1);
                    tvReply2.setText(getReply((Activity) helper.itemView.getContext(), reply.nickname, reply.content), TextView.BufferType.SPANNABLE);
                    tvReply2.setVisibility(View.VISIBLE);
                }
                if (item.topicReplyList.size() > 2) {
                    VideoFullScreenModel.DynamicEntity.TopicReplyListEntity reply = item.topicReplyList.get(2);
                    tvReply3.setText(getReply((Activity) helper.itemView.getContext(), reply.nickname, reply.content), TextView.BufferType.SPANNABLE);
                    tvReply3.setVisibility(View.VISIBLE);
                }
                if (item.topicReplyList.size() > 3) {
                    VideoFullScreenModel.DynamicEntity.TopicReplyListEntity reply = item.topicReplyList.get(3);
                    tvReply4.setText(getReply((Activity) helper.itemView.getContext(), reply.nickname, reply.content), TextView.BufferType.SPANNABLE);
                    tvReply4.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Holds the header row: avatar, name, date, up to two user badges, text content and follow
     * button. It is static, so it cannot read the adapter's instance fields. A header bind with a
     * null userInfo returns before touching any view, so the row keeps whatever it showed before.
     */
    public static class MyHeadHolder {

        private BaseViewHolder helper;

        private ConstraintLayout clDynamic;
        /*user*/
        private RoundCornerImageView ivHead;
        private TextView tvDate;
        private ImageView ivTag1;
        private TextView tvName;
        private TextView tvTag1;
        private ImageView ivTag2;
        private TextView tvTag2;
        private ImageView ivSelectionUserLikeStatus;
        private TextView tvContent;
        private Group group;

        public MyHeadHolder(BaseViewHolder helper) {

            this.helper = helper;

            clDynamic = helper.getView(R.id.cl_dynamic);
            /*user*/
            ivHead = helper.getView(R.id.ivHead);
            tvDate = helper.getView(R.id.tvDate);
            tvName = helper.getView(R.id.tvName);
            ivTag1 = helper.getView(R.id.ivTag1);
            tvTag1 = helper.getView(R.id.tvTag1);
            ivTag2 = helper.getView(R.id.ivTag2);
            tvTag2 = helper.getView(R.id.tvTag2);

            ivSelectionUserLikeStatus = helper.getView(R.id.iv_selection_user_like_status);
            tvContent = helper.getView(R.id.tvContent);
            group = helper.getView(R.id.group);
        }

        public void setData(VideoInfoModel item) {
            // Writes the adapter-wide static userInfo, which the following code then reads.
            userInfo = item.userInfo;

            if (userInfo == null)
                return;

            // Badge views are hidden before each bind, so an author with fewer badges does not
            // keep a previous author's badges.
            ivTag1.setVisibility(View.GONE);
            ivTag2.setVisibility(View.GONE);
            tvTag1.setVisibility(View.GONE);
            tvTag2.setVisibility(View.GONE);

            /*user*/
            GlideUtil.getInstance().getHeadImageView((Activity) helper.itemView.getContext(), userInfo.headicon, ivHead);
            tvName.setText(userInfo.nickname);
            // Shows up to two badges, each as an image plus a name. Any further userTag entries
            // are ignored.
            if (!Common.isEmpty(userInfo.userTag)) {
                if (userInfo.userTag.size() > 0) {
                    ivTag1.setVisibility(View.VISIBLE);
                    GlideUtil.getInstance().getDefualt((Activity) helper.itemView.getContext(), userInfo.userTag.get(0).images, ivTag1);
                    tvTag1.setVisibility(View.VISIBLE);
                    tvTag1.setText(userInfo.userTag.get(0).name);
                }
                if (userInfo.userTag.size() > 1) {
                    ivTag2.setVisibility(View.VISIBLE);
                    GlideUtil.getInstance().getDefualt((Activity) helper.itemView.getContext(), userInfo.userTag.get(1).images, ivTag2);
                    tvTag2.setVisibility(View.VISIBLE);
                    tvTag2.setText(userInfo.userTag.get(1).name);
                }
            }
            // createtime is displayed as given, with no formatting.
            tvDate.setText(item.createtime);

            /*Content*/
            if (Common.notEmpty(item.content)) {
                tvContent.setText(item.content);
                tvContent.setVisibility(View.VISIBLE);
            } else {
                tvContent.setVisibility(View.GONE);
            }

            /*follow state: "0" not followed, "1" followed, "2" hidden*/
            final ImageView status = ivSelectionUserLikeStatus;
            // The icon follows isFollow: "0" shows the follow icon, "1" the menu icon, "2" hides
            // the button. Any other value leaves the visibility and icon from the previous bind.
            if ("0".equals(item.userInfo.isFollow)) {
                status.setVisibility(View.VISIBLE);
                status.setImageResource(R.drawable.ic_is_follow);
            } else if ("1".equals(item.userInfo.isFollow)) {
                status.setVisibility(View.VISIBLE);
                status.setImageResource(R.drawable.ic_menu);
            } else if ("2".equals(item.userInfo.isFollow)) {
                status.setVisibility(View.GONE);
            }

            // The click listener toggles the follow state. Each branch sends its request and, in
            // the callback, updates isFollow, notifies HandlerFollowList, swaps the icon and shows
            // a toast.
            status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click stops here if Common.isLogin returns false.
                    if (!Common.isLogin((Activity) helper.itemView.getContext())) {
                        return;
                    }
                    // Returns when isFollow is null or empty, so neither request is sent without a
                    // known state.
                    if (item.userInfo == null || TextUtils.isEmpty(item.userInfo.isFollow)) {
                        return;
                    }
                    // 未关注
                    if (item.userInfo.isFollow.equals("0")) {
                        // Only "0" takes the follow path. Any other non-empty value reaches the
                        // unfollow branch, though with "2" the button is GONE and gets no clicks.
                        LSRequestManager.getInstance().followTo(item.userInfo.userId, new CallBack() {

                            @Override
                            public void handler(MyTask task) {
                                // The callback does not inspect task. It sets the local state to
                                // "1" and swaps the icon whenever it runs.
                                item.userInfo.isFollow = "1";
                                MyTask task2 = new MyTask();
                                task2.setresult(item.userInfo.isFollow);
                                // The new isFollow value is wrapped in a MyTask, stored in
                                // HandlerFollowList, and then handlerAall is called on it.
                                HandlerFollowList.getInstance().setObject(task2);
                                HandlerFollowList.getInstance().handlerAall();
                                status.setImageResource(R.drawable.ic_menu);
                                Common.toast("已关注");
                            }
                        });
                    }
                    // 已关注
                    else {
                        // Unfollow mirrors the follow path: the state goes back to "0", the follow
                        // icon returns, and the same HandlerFollowList notification fires.
                        LSRequestManager.getInstance().unfollow(item.userInfo.userId, new CallBack() {

                            @Override
                            public void handler(MyTask task) {
                                item.userInfo.isFollow = "0";
                                MyTask task2 = new MyTask();
                                task2.setresult(item.userInfo.isFollow);
                                HandlerFollowList.getInstance().setObject(task2);
                                HandlerFollowList.getInstance().handlerAall();
                                status.setImageResource(R.drawable.ic_is_follow);
                                Common.toast("取消关注");
                            }
                        });
                    }
                }
            });

            // A tap anywhere in the user group opens the author's home page with their userId and
            // pv_log.
            group.setOnClickListener(v -> Common.goUserHomeActivit((Activity) helper.itemView.getContext(), item.userInfo.userId, item.userInfo.pv_log));
        }

    }

    /**
     * Holds one goods entry. Only the first goods row shows the section divider and title. The
     * card stays hidden unless the item carries dynamicsGoods.
     */
    public static class MyGoodsHolder {

        private BaseViewHolder helper;

        private ConstraintLayout clDynamic;

        private View topLine;
        private TextView goodsTitle;
        private ImageView iv;
        private TextView tvTitle;
        private TextView tvPrice;
        private TextView tvPriceOrigin;

        public MyGoodsHolder(BaseViewHolder helper) {
            this.helper = helper;

            clDynamic = helper.getView(R.id.cl_dynamic);

            topLine = helper.getView(R.id.topLine);
            goodsTitle = helper.getView(R.id.goodsTitle);
            iv = helper.getView(R.id.iv);
            tvTitle = helper.getView(R.id.tvTitle);
            tvPrice = helper.getView(R.id.tvPrice);
            tvPriceOrigin = helper.getView(R.id.tvPriceOrigin);
        }

        public void setData(VideoInfoModel item) {

            // The card is hidden before the null check, so an item without goods leaves no stale
            // card from a previous bind.
            clDynamic.setVisibility(View.GONE);

            VideoFullScreenModel.DynamicEntity.DynamicsGoodsListEntity info = item.dynamicsGoods;

            // The card stays GONE and no click listener is set when dynamicsGoods is null.
            if (info == null)
                return;

            // isFirst marks the first goods entry, which carries the shared divider and section
            // title. Later entries hide them so the header appears once.
            if (info.isFirst) {
                topLine.setVisibility(View.VISIBLE);
                goodsTitle.setVisibility(View.VISIBLE);
            } else {
                topLine.setVisibility(View.GONE);
                goodsTitle.setVisibility(View.GONE);
            }

            // The image is loaded with no callback, so the card keeps its layout size whatever the
            // picture's proportions.
            GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), info.imgOriginal, iv, null);
            tvTitle.setText(info.goodsName);
            // The prices are string-concatenated as received. For example, shopPrice 99 and
            // marketPrice 129 show as "¥99" and "129元".
            tvPrice.setText("¥" + info.shopPrice);
            tvPriceOrigin.setText(info.marketPrice + "元");
            // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's existing flags and strikes through
            // the original price.
            tvPriceOrigin.getPaint().setFlags(tvPriceOrigin.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            clDynamic.setVisibility(View.VISIBLE);
            // The listener is set after the view is made visible. It builds the detail entity from
            // this bind's info captured in the closure.
            clDynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The product screen gets the id, name, image, webview value and pv_log of the
                    // tapped entry.
                    EquipEntity model = new EquipEntity(info.goodsId, info.goodsName, info.imgOriginal, info.webview);
                    model.pv_log = info.pv_log;

                    ActivityUtil.goEquipInfo(helper.itemView.getContext(), model);
                }
            });
        }

    }

    /**
     * Builds one reply line for MyReplyOtherHolder. It passes the content, the nickname with ":"
     * appended, and the color string "#000000" to MyEmotionsUtil.getTextWithEmotion, and returns
     * its SpannableString.
     */
    public SpannableString getReply(Activity activity, String name, String content) {

        return MyEmotionsUtil.getInstance()
                .getTextWithEmotion(activity, content, name + ":", "#000000");
    }

}
