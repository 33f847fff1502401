/*
 * Shows a user's posts in a list, one row each, in one of three layouts: a video player, a single
 * large image, or a horizontal strip of images. getItemViewType picks the layout for each row.
 * setView then calls that layout's builder, which inflates a new view or reuses a recycled one,
 * keeps a holder in the view's tag, and calls the holder's setData. Every holder first runs
 * CommonViewHolder.initDongtaiViews, which binds the avatar, name, text, topic, location, counts,
 * like state and the navigation taps. The shared sendModel must be set through setSendModel before
 * video rows play or are tapped, because video progress events and the open-detail paths read and
 * write it. Before a detail screen opens, callbacks are registered at the front of HandlerLikeList
 * and HandlerReplyNumList so that results reported later update the bean and refresh the list.
 */
package com.zenromex.mobile.newhome.discover;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.MyDongTaiModel.MyDongTaiBean;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.model.TopicBean;
import com.zenromex.mobile.newhome.video.activity.FullScreenVideoActivity;
import com.zenromex.mobile.newhome.video.activity.FullScreenVideoInfoActivity;
import com.zenromex.mobile.newhome.video.model.VideoSendModel;
import com.zenromex.mobile.newhome.video.util.VideoManager;
import com.zenromex.mobile.newhome.video.view.MyVideoPlayer;
import com.zenromex.mobile.newhome.video.view.VideoPlay;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.HandlerFollowList;
import com.zenromex.mobile.util.HandlerLikeList;
import com.zenromex.mobile.util.HandlerList;
import com.zenromex.mobile.util.HandlerReplyNumList;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.view.XXDrawableTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;

import java.util.List;

public class MyDongTaiInUserHomeAdapter extends MyBaseAdapter {

    /**
     * View-type ids for the three row layouts. They must stay in the range 0 to getViewTypeCount()
     * - 1, because the list recycles views per type.
     */
    private final int TYPE_DONGTAI_ONE_BIG = 0;         // 动态一张大图
    private final int TYPE_DONGTAI_RECYCLER = 1;        // 动态多张图
    private final int TYPE_VIDEO = 2;     // 视频

    /**
     * Holds the view type setView computed last; setView is the only place that writes it.
     */
    private int type = 0;

    /**
     * One model shared by every video row. Play events write its seek and play-over flag, and the
     * fullscreen and detail taps read it, so it must be set before video rows are shown.
     */
    private VideoSendModel sendModel;

    public void setSendModel(VideoSendModel sendModel) {
        this.sendModel = sendModel;
    }

    /**
     * Starts textWidth at the screen width minus 30dp. A non-zero value here means measureWidth
     * takes its immediate path and doesn't wait for layout.
     */
    public MyDongTaiInUserHomeAdapter(Activity context, List list) {
        super(context, list);
        textWidth = Common.WIDTH - Common.dip2px(30f);
    }

    /**
     * Returns the backing listItem reference itself, so changes made through it change what the
     * adapter shows.
     */
    public List getTotalList() {
        return listItem;
    }

    @Override
    public int getItemViewType(int position) {
        // The video check runs first, so a video post that has images still gets the video layout.
        // Otherwise exactly one image means the big layout, and any other count, including zero,
        // means the strip. Non-video items need a non-null img list, because size() is called on
        // it.
        MyDongTaiBean item = (MyDongTaiBean)getItem(position);

        if (item.isVideo()) {
            return TYPE_VIDEO;
        }

        if (item.img.size() == 1) {
            return TYPE_DONGTAI_ONE_BIG;
        }
        return TYPE_DONGTAI_RECYCLER;
    }

    @Override
    public View setView(int position, View view, ViewGroup viewGroup) {
        // Each case hands the recycled view to the builder for the same type. The default case
        // only falls back to the single-image layout for an id outside 0 to 2.
        type = getItemViewType(position);
        switch (type) {
            case TYPE_DONGTAI_ONE_BIG:
                view = dongtaiOneBig(position, view, viewGroup);
                break;
            case TYPE_DONGTAI_RECYCLER:
                view = dongtaiRecycler(position, view, viewGroup);
                break;
            case TYPE_VIDEO:
                view = videoInfo(position, view, viewGroup);
                break;
            default:
                view = dongtaiOneBig(position, view, viewGroup);
                break;
        }

        return view;
    }

    private View videoInfo(int position, View view, ViewGroup viewGroup) {
        VideoInfoHolder holder;
        // The video holder is stored under the R.id.tag key, while the other two layouts use the
        // plain tag. The holder constructor also puts the player on the row under R.id.videoPlay.
        if (view == null) {
            view = View.inflate(mContext, R.layout.user_home_list_item_dongtai_video, null);
            holder = new VideoInfoHolder(view);
            view.setTag(R.id.tag, holder);
        } else {
            holder = (VideoInfoHolder) view.getTag(R.id.tag);
        }

        MyDongTaiBean dongTaiBean = (MyDongTaiBean)getItem(position);

        holder.setData(position, dongTaiBean);

        return view;
    }

    /**
     * Holder for video rows. It adds a VideoPlay player with a seek bar, play, sound and
     * fullscreen buttons, and up to four tag labels on top of the common views.
     */
    public class VideoInfoHolder extends CommonViewHolder {

        private VideoPlay videoPlay;
        private ConstraintLayout layoutConstraint;
        private SeekBar seekbar;
        private ImageView ivPlay, ivSound, ivSeekBarBg, ivFullscreen;
        private TextView progressTime, currentProgressTime;

        private TextView tag1, tag2, tag3, tag4;
        private View tagLayout;


        public VideoInfoHolder(View itemView) {
            super(itemView);

            tag1 = itemView.findViewById(R.id.tag1);
            tag2 = itemView.findViewById(R.id.tag2);
            tag3 = itemView.findViewById(R.id.tag3);
            tag4 = itemView.findViewById(R.id.tag4);
            tagLayout = itemView.findViewById(R.id.tagLayout);

            layoutConstraint = itemView.findViewById(R.id.layoutConstraint);
            ivSeekBarBg = itemView.findViewById(R.id.ivSeekBarBg);
            // The seek bar's background image is hidden once, when the holder is built, and
            // setData never shows it again.
            ivSeekBarBg.setVisibility(View.GONE);

            userHead_img = (RoundCornerImageView) itemView
                    .findViewById(R.id.userHead_img);
            userName_tv = (TextView) itemView.findViewById(R.id.userName);
            title_tv = (TextView) itemView
                    .findViewById(R.id.title);
            publishTime_tv = (TextView) itemView
                    .findViewById(R.id.publishTime);
            itemLabel_tv = (XXDrawableTextView) itemView
                    .findViewById(R.id.btnTopicTag);
            location_tv = (TextView) itemView.findViewById(R.id.location_tv);
            comment_tv = itemView
                    .findViewById(R.id.tvComment);
            like_tv = (TextView) itemView.findViewById(R.id.tvLike);
            like_img = itemView.findViewById(R.id.like);
            comment_img = itemView.findViewById(R.id.comment);
            bottomLine = itemView.findViewById(R.id.bottomLine);

            videoPlay = itemView.findViewById(R.id.videoPlay);
            seekbar = itemView.findViewById(R.id.seekbar);
            // Gives the seek bar 8dp of padding on the left and right and none on the top or
            // bottom.
            seekbar.setPadding(Common.dip2px(8f), 0, Common.dip2px(8f), 0);
            ivPlay = itemView.findViewById(R.id.ivPlay);
            ivSound = itemView.findViewById(R.id.ivSound);
            ivFullscreen = itemView.findViewById(R.id.ivFullscreen);
            progressTime = itemView.findViewById(R.id.progressTime);
            currentProgressTime = itemView.findViewById(R.id.currentProgressTime);
            // Stores the player on the row view under R.id.videoPlay, so it can be fetched from
            // the row later without the holder.
            itemView.setTag(R.id.videoPlay, videoPlay);

            // Play events go into the adapter-wide sendModel, not into a per-row field. The stored
            // seek therefore belongs to whichever row reported progress last.
            videoPlay.setLivePlayListener(new ITXLivePlayListener() {
                @Override
                public void onPlayEvent(int i, Bundle bundle) {
                    if (i == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                        int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
                        sendModel.setSeek(progress);
                        sendModel.setPlayOver(false);
                    } else if (i == TXLiveConstants.PLAY_EVT_PLAY_END) {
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
         * Binds the common views first, then rebuilds the tag labels, the player data, the cover
         * ratio and the player controls for this post.
         */
        public void setData(int position, MyDongTaiBean info) {
            initDongtaiViews(position, info);

            // All four tags and their container are hidden first because the holder is reused.
            // Without this, a recycled row would keep showing the previous post's tags.
            tag1.setVisibility(View.GONE);
            tag2.setVisibility(View.GONE);
            tag3.setVisibility(View.GONE);
            tag4.setVisibility(View.GONE);
            tagLayout.setVisibility(View.GONE);

            // One listener serves all list-based tags. It opens the link string that each tag view
            // carries as its tag.
            final View.OnClickListener tagClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtil.goURLActivity(mContext, (String) view.getTag());
                }
            };

            // The first three entries of tagList fill tag1 to tag3, and any further entries are
            // not shown. The activity then takes the slot after the last list tag. For example,
            // two list tags plus an activity give tag1 and tag2 from the list and tag3 for the
            // activity.
            if (!Common.isEmpty(info.tagList)) {
                tagLayout.setVisibility(View.VISIBLE);
                if (info.tagList.size() > 0) {
                    tag1.setVisibility(View.VISIBLE);
                    tag1.setText(info.tagList.get(0).title);
                    tag1.setTag(info.tagList.get(0).link);
                    tag1.setOnClickListener(tagClickListener);
                }

                if (info.tagList.size() > 1) {
                    tag2.setVisibility(View.VISIBLE);
                    tag2.setText(info.tagList.get(1).title);
                    tag2.setTag(info.tagList.get(1).link);
                    tag2.setOnClickListener(tagClickListener);
                }

                if (info.tagList.size() > 2) {
                    tag3.setVisibility(View.VISIBLE);
                    tag3.setText(info.tagList.get(2).title);
                    tag3.setTag(info.tagList.get(2).link);
                    tag3.setOnClickListener(tagClickListener);
                }

                // The switch handles only sizes 1 to 3, so with more than three list tags the
                // activity gets no label. Activity labels open the topic screen by activity id and
                // pv_log; the link stored in their tag is not used on tap.
                if (info.activity != null) {
                    switch (info.tagList.size()) {
                        case 1:
                            tag2.setVisibility(View.VISIBLE);

                            tag2.setText(info.activity.title);
                            tag2.setTag(info.activity.link);
                            tag2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ActivityUtil.goTopicMain(mContext, info.activity.id, info.pv_log);
                                }
                            });
                            break;

                        case 2:
                            tag3.setVisibility(View.VISIBLE);

                            tag3.setText(info.activity.title);
                            tag3.setTag(info.activity.link);
                            tag3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ActivityUtil.goTopicMain(mContext, info.activity.id, info.pv_log);
                                }
                            });
                            break;

                        case 3:
                            tag4.setVisibility(View.VISIBLE);

                            tag4.setText(info.activity.title);
                            tag4.setTag(info.activity.link);
                            tag4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ActivityUtil.goTopicMain(mContext, info.activity.id, info.pv_log);
                                }
                            });

                            break;
                    }
                }
            } else if (info.activity != null) {
                tagLayout.setVisibility(View.VISIBLE);
                tag1.setVisibility(View.VISIBLE);
                tag1.setText(info.activity.title);
                tag1.setTag(info.activity.link);
                tag1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityUtil.goTopicMain(mContext, info.activity.id, info.pv_log);
                    }
                });
            }

            // The player gets the URL and file size again on every bind, so a reused player shows
            // the current post's video.
            videoPlay.setUrlData(info.video_url);
            videoPlay.setFileSize(info.video_size);

            // The cover is the first image. Its callback passes height and width strings that
            // become a ConstraintLayout ratio; h "9" and w "16" give "h,9:16". clone copies the
            // current constraints, so only the player's ratio changes when they are applied.
            if (!Common.isEmpty(info.img)) {
                videoPlay.setCover(info.img.get(0), new MyVideoPlayer.CallBack() {
                    @Override
                    public void handler(String h, String w) {
                        ConstraintSet constraintSet = new ConstraintSet();

                        constraintSet.clone(layoutConstraint);

                        String ratio = "h,"+ h + ":" + w;

                        constraintSet.setDimensionRatio(videoPlay.getId(), ratio);

                        constraintSet.applyTo(layoutConstraint);
                    }
                });
            }

            // The seek bar, time labels and buttons are attached to the player again on every
            // bind. The mute state comes from the app-wide VideoManager.isVideoSoundMute flag, so
            // all rows share it.
            videoPlay.setSeekbar(seekbar, progressTime, currentProgressTime);
            videoPlay.setIvPlay(ivPlay, false);
            videoPlay.setSound(ivSound, R.drawable.video_info_mute_icon, R.drawable.video_info_sound_icon);

            videoPlay.setMute(VideoManager.isVideoSoundMute);



            // Stops this row's playback, then writes the URL and pv_log into the shared sendModel
            // and opens the fullscreen player with it. The model already carries the seek stored
            // by the play listener.
            ivFullscreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    videoPlay.stopPlay(false);

                    sendModel.setVideoUrl(info.video_url);
                    sendModel.pv_log = info.pv_log;

                    FullScreenVideoActivity.goUrl(mContext, sendModel);
                }
            });
        }
    }


    /**
     * Builds or reuses a single-image row. Its holder is kept in the view's default tag.
     */
    private View dongtaiOneBig(int position, View view, ViewGroup viewGroup) {
        ViewHolderDongTaiOneBig holder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.user_home_list_item_dongtai_one, null);
            holder = new ViewHolderDongTaiOneBig(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolderDongTaiOneBig) view.getTag();
        }

        MyDongTaiBean dongTaiBean = (MyDongTaiBean)getItem(position);

        holder.setData(position, dongTaiBean);

        return view;
    }

    /**
     * Builds or reuses a multi-image row. Its holder is kept in the view's default tag, like the
     * single-image row.
     */
    private View dongtaiRecycler(int position, View view, ViewGroup viewGroup) {
        ViewHolderDongTaiRecycler holder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.user_home_list_item_dongtai_recycler, null);
            holder = new ViewHolderDongTaiRecycler(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolderDongTaiRecycler) view.getTag();
        }

        MyDongTaiBean dongTaiBean = (MyDongTaiBean)getItem(position);

        holder.setData(position, dongTaiBean);

        return view;
    }

    /**
     * Sets the source to "hot_recommendation" and adds three callbacks: two that mark the post as
     * liked and add one to its count (for example "12" becomes "13"), and one that copies the
     * result into replyNum. It then opens the post's detail screen with type 6, where taps on the
     * row itself use type 0.
     */
    public void setCommentClick(final MyDongTaiBean item) {
        ComeFrom.getInstance().setFrom("hot_recommendation");
        // This callback goes into HandlerList with addItem, while the like and reply callbacks
        // below are put first in their lists with addItemFirst.
        HandlerList.getInstance().addItem(new CallBack() {

            @Override
            public void handler(MyTask task) {
                item.isLike = "1";
                item.likeNum = "" + (Common.string2int(item.likeNum) + 1);
                notifyDataSetChanged();
            }
        });

        HandlerLikeList.getInstance().addItemFirst(new HandlerLikeList.LikeCallBack() {
            @Override
            public boolean handler(MyTask task) {

                item.isLike = "1";
                item.likeNum = "" + (Common.string2int(item.likeNum) + 1);

                notifyDataSetChanged();

                // Each handler returns the base class's result after updating the bean and
                // refreshing the list.
                return super.handler(task);
            }
        });

        HandlerReplyNumList.getInstance().addItemFirst(new HandlerReplyNumList.ReplyCallBack() {
            @Override
            public boolean handler(MyTask task) {
                item.replyNum = task.getresult();

                notifyDataSetChanged();
                return super.handler(task);
            }
        });
        ActivityUtil.goDongtaiInfoActivity(new TopicBean(mContext,
                6, Common.string2int(item.id), "", item.pv_log));
    }

    /**
     * The width that measureWidth passes to setDynamicText, shared by all rows. A value of 0 means
     * it hasn't been measured yet.
     */
    private int textWidth = 0;
    /**
     * Kept as a field so the layout callback can check whether the observer is still alive and
     * fetch a new one before removing itself.
     */
    private ViewTreeObserver viewTreeObserver;

    /**
     * If textWidth is known, measureWidth calls setDynamicText at once with the content, the label
     * "详情", 3 and that width. Otherwise it waits for the next global layout, measures there and
     * then calls setDynamicText. In both paths, callBack, if given, is called with null when
     * setDynamicText calls back.
     */
    private void measureWidth(final TextView textView, final String content, final CallBack callBack) {
        if (textWidth != 0) {
            Common.setDynamicText(mContext, textView, content, "详情", 3, textWidth, new CallBack() {
                @Override
                public void handler(MyTask task) {
                    if (callBack != null) {
                        callBack.handler(null);
                    }
                }
            });
            return;
        }

        viewTreeObserver = textView.getViewTreeObserver();

        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A ViewTreeObserver can die when the tree is rebuilt, so a fresh one is fetched
                // from the text view before the listener is removed.
                if (!viewTreeObserver.isAlive()) {
                    viewTreeObserver = textView.getViewTreeObserver();
                }

                // The measured width is stored in the shared field, so later rows take the
                // immediate path. A width of 0 falls back to the screen width minus 30dp.
                textWidth = textView.getMeasuredWidth();

                if (textWidth == 0) {
                    textWidth = Common.WIDTH - Common.dip2px(30f);
                }

                // removeOnGlobalLayoutListener only exists from API 16, hence the version guard.
                // The listener is removed before the text is set.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                    viewTreeObserver.removeOnGlobalLayoutListener(this);

                Common.setDynamicText(mContext, textView, content, "详情", 3, textWidth, new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        if (callBack != null) {
                            callBack.handler(null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Holder for rows with exactly one image. It adds only mainImg on top of the common views.
     */
    protected class ViewHolderDongTaiOneBig extends CommonViewHolder {

        public ViewHolderDongTaiOneBig(View view) {
            super(view);

            userHead_img = (RoundCornerImageView) view
                    .findViewById(R.id.userHead_img);
            userName_tv = (TextView) view.findViewById(R.id.userName);
            mainImg = (RoundCornerImageView) view.findViewById(R.id.img1);
            title_tv = (TextView) view
                    .findViewById(R.id.title);
            publishTime_tv = (TextView) view
                    .findViewById(R.id.publishTime);
            itemLabel_tv = (XXDrawableTextView) view
                    .findViewById(R.id.btnTopicTag);
            location_tv = (TextView) view.findViewById(R.id.location_tv);
            comment_tv = view
                    .findViewById(R.id.tvComment);
            like_tv = (TextView) view.findViewById(R.id.tvLike);
            like_img = view.findViewById(R.id.like);
            comment_img = view.findViewById(R.id.comment);
            bottomLine = view.findViewById(R.id.bottomLine);
        }

        public void setData(int position, MyDongTaiBean info) {
            initDongtaiViews(position, info);

            // getItemViewType sends only posts with exactly one image to this holder, so
            // img.get(0) is that image. The null check covers a layout that has no img1 view.
            if (mainImg != null) {
                ImageLoader.getInstance().displayImage(info.img.get(0),
                        mainImg, ImageUtil.getListImageBG());
            }
        }
    }

    /**
     * Holder for rows with several images. It shows them in a horizontal RecyclerView.
     */
    protected class ViewHolderDongTaiRecycler extends CommonViewHolder {
        private DynamicImgItemAdapter dynamicImgItemAdapter;

        public ViewHolderDongTaiRecycler(View view) {
            super(view);

            userHead_img = (RoundCornerImageView) view
                    .findViewById(R.id.userHead_img);
            userName_tv = (TextView) view.findViewById(R.id.userName);
            title_tv = (TextView) view
                    .findViewById(R.id.title);
            imgRecycler = (RecyclerView) view.findViewById(R.id.img_recycler);
            publishTime_tv = (TextView) view
                    .findViewById(R.id.publishTime);
            itemLabel_tv = (XXDrawableTextView) view
                    .findViewById(R.id.btnTopicTag);
            location_tv = (TextView) view.findViewById(R.id.location_tv);
            comment_tv = view
                    .findViewById(R.id.tvComment);
            like_tv = (TextView) view.findViewById(R.id.tvLike);
            like_img = view.findViewById(R.id.like);
            comment_img = view.findViewById(R.id.comment);
            bottomLine = view.findViewById(R.id.bottomLine);

            // Horizontal and not reversed, so images run left to right in list order.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                    LinearLayoutManager.HORIZONTAL, false);

            imgRecycler.setLayoutManager(linearLayoutManager);
        }

        public void setData(int position, MyDongTaiBean info) {
            initDongtaiViews(position, info);

            // The image adapter is created on the first bind only. Later binds of a reused row
            // swap in the new list and refresh it, and the post id is set on every bind.
            if (dynamicImgItemAdapter == null) {
                dynamicImgItemAdapter = new DynamicImgItemAdapter(info.img,
                        mContext, info.pv_log);
                imgRecycler.setAdapter(dynamicImgItemAdapter);
            } else {
                dynamicImgItemAdapter.setList(info.img);
                dynamicImgItemAdapter.notifyDataSetChanged();
            }

            dynamicImgItemAdapter.setDynamicId(info.id);
        }
    }

    /**
     * Base holder holding the views that all three layouts share. Subclass constructors fill these
     * fields before initDongtaiViews runs.
     */
    protected class CommonViewHolder {
        protected View itemView;

        protected RoundCornerImageView userHead_img, mainImg;
        protected TextView userName_tv;
        protected TextView location_tv;  //地点
        protected RecyclerView imgRecycler;
        protected TextView title_tv;      //内容
        protected XXDrawableTextView itemLabel_tv; //话题标签
        protected TextView publishTime_tv;
        protected TextView like_tv, comment_tv;
        protected ImageView like_img, comment_img;
        protected View bottomLine;
        /**
         * Remembers the bean that was bound last, because likeClickListener is created once per
         * holder and has to act on whichever post the row shows now.
         */
        private MyDongTaiBean myDongTaiBean;

        public CommonViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * Binds the shared views and sets up the avatar, name, topic, comment, like and row taps.
         * It must run after the subclass constructor has found the views, because it uses them
         * without null checks, except for itemLabel_tv.
         */
        public void initDongtaiViews(final int position, final MyDongTaiBean obj) {
            myDongTaiBean = obj;
            // 头像
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Glide loads the avatar on API 17 and up; Universal Image Loader loads it on
                // older versions.
                GlideUtil.getInstance().getHeadImageView(mContext, obj.userInfo.headicon, userHead_img);
            } else {
                ImageLoader.getInstance().displayImage(obj.userInfo.headicon, userHead_img, ImageUtil
                    .getclub_topic_headImageOptions());
            }
            // The avatar and the name both record the statistics entry and then open the author's
            // home screen.
            userHead_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(obj.pv_log, obj.userId);
                    Common.goUserHomeActivit(mContext, obj.userId, obj.pv_log);
                }
            });
            userName_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(obj.pv_log, obj.userId);
                    Common.goUserHomeActivit(mContext, obj.userId, obj.pv_log);
                }
            });

            // 用户名称
            userName_tv.setText(obj.userInfo.nickname);

            // 标题 内容
            if (Common.notEmpty(obj.content)) {
                // Content text goes through measureWidth. Its callback runs the same open-detail
                // sequence as a tap on the row: register like and reply callbacks, clear the
                // follow list, then open either the fullscreen video screen or the post detail
                // screen.
                title_tv.setVisibility(View.VISIBLE);
                measureWidth(title_tv, obj.content, new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        HandlerLikeList.getInstance().addItemFirst(new HandlerLikeList.LikeCallBack() {
                            @Override
                            public boolean handler(MyTask task) {
                                // These callbacks update both the row's views and the bean, so the
                                // row shows the change at once and a later rebind shows the same
                                // values.
                                like_img.setImageResource(R.drawable.ic_liked);
                                myDongTaiBean.isLike = "1";
                                myDongTaiBean.likeNum = "" + (Common.string2int(myDongTaiBean.likeNum) + 1);
                                like_tv.setText(myDongTaiBean.likeNum);
                                like_tv.setOnClickListener(null);
                                notifyDataSetChanged();
                                return super.handler(task);
                            }
                        });
                        HandlerReplyNumList.getInstance().addItemFirst(new HandlerReplyNumList.ReplyCallBack() {
                            @Override
                            public boolean handler(MyTask task) {
                                obj.replyNum = task.getresult();
                                comment_tv.setText(obj.replyNum);
                                notifyDataSetChanged();
                                return super.handler(task);
                            }
                        });
                        HandlerFollowList.getInstance().clean();

                        // The view type is worked out again when the callback runs, from the
                        // position captured at bind. Video posts copy the id and index into
                        // sendModel and start fullscreen from its stored seek.
                        if(getItemViewType(position) == TYPE_VIDEO) {
                            sendModel.dynamicId = obj.id;
                            sendModel.index = obj.index;
                            FullScreenVideoInfoActivity.goVideoFullScreen(mContext, "", obj.id, sendModel == null ? 0 : sendModel.getSeek(), sendModel.index, obj.pv_log);
                        } else {
                            ActivityUtil.goDongtaiInfoActivity(new TopicBean(mContext,
                                    0, Common.string2int(obj.id), "", obj.pv_log));
                        }
                    }
                });
            } else {
                title_tv.setVisibility(View.GONE);
            }

            // 标签
            if (itemLabel_tv != null) {
                if (obj.activity != null
                    && Common.notEmpty(obj.activity.id)) {
                    itemLabel_tv.setVisibility(View.VISIBLE);
                    itemLabel_tv.setText(obj.activity.title);
                    itemLabel_tv
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityUtil.goTopicMain(mContext,
                                    obj.activity.id, obj.pv_log);
                            }
                        });
                } else {
                    itemLabel_tv.setVisibility(View.GONE);
                }
            }

            // 地点
            if (TextUtils.isEmpty(obj.longlattext)) {
                location_tv.setVisibility(View.GONE);
            } else {
                location_tv.setVisibility(View.VISIBLE);
                location_tv.setText(obj.longlattext);
            }

            // 点赞数
            like_tv.setText(obj.likeNum);

            // 评论数
            comment_tv.setText(obj.replyNum);

            comment_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCommentClick(obj);
                }
            });


            // Only the exact string "0" counts as not liked and turns on the like listener. Any
            // other value, including null, shows the liked icon and removes the like listeners.
            if ("0".equals(obj.isLike)) {
                like_img.setImageResource(R.drawable.ic_like);
                like_tv.setOnClickListener(likeClickListener);
                like_img.setOnClickListener(likeClickListener);
            } else {
                like_img.setImageResource(R.drawable.ic_liked);
                like_tv.setOnClickListener(null);
                like_img.setOnClickListener(null);

            }

            // Adds the publish-time label text in front of createtime.
            publishTime_tv.setText("发布时间：" + obj.createtime);

            // A tap on the whole row repeats the open-detail sequence from the content callback.
            // Video posts go to fullscreen using the seek stored in the shared sendModel.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HandlerLikeList.getInstance().addItemFirst(new HandlerLikeList.LikeCallBack() {
                        @Override
                        public boolean handler(MyTask task) {
                            like_img.setImageResource(R.drawable.ic_liked);
                            myDongTaiBean.isLike = "1";
                            myDongTaiBean.likeNum = "" + (Common.string2int(myDongTaiBean.likeNum) + 1);
                            like_tv.setText(myDongTaiBean.likeNum);
                            like_tv.setOnClickListener(null);
                            notifyDataSetChanged();
                            return super.handler(task);
                        }
                    });
                    HandlerReplyNumList.getInstance().addItemFirst(new HandlerReplyNumList.ReplyCallBack() {
                        @Override
                        public boolean handler(MyTask task) {
                            obj.replyNum = task.getresult();
                            comment_tv.setText(obj.replyNum);
                            notifyDataSetChanged();
                            return super.handler(task);
                        }
                    });
                    HandlerFollowList.getInstance().clean();

                    if(getItemViewType(position) == TYPE_VIDEO) {
                        sendModel.dynamicId = obj.id;
                        sendModel.index = obj.index;
                        FullScreenVideoInfoActivity.goVideoFullScreen(mContext, "", obj.id, sendModel == null ? 0 : sendModel.getSeek(), sendModel.index, obj.pv_log);
                    } else {
                        ActivityUtil.goDongtaiInfoActivity(new TopicBean(mContext,
                                0, Common.string2int(obj.id), "", obj.pv_log));
                    }
                }
            });
            // On the last row the divider is made INVISIBLE, not GONE, so it disappears but keeps
            // its space.
            if (position == listItem.size() - 1) {
                bottomLine.setVisibility(View.INVISIBLE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Does nothing unless the user is logged in and the current bean isn't liked yet. It
         * updates the icon, flag and count in the row before sending the like request with the
         * post id and the author's user_id. For example, a likeNum of "7" becomes "8".
         */
        View.OnClickListener likeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Common.isLogin(mContext))
                    return;
                if (myDongTaiBean != null
                        && !"1".equals(myDongTaiBean.isLike)) {

                    like_img.setImageResource(R.drawable.ic_liked);
                    myDongTaiBean.isLike = "1";
                    myDongTaiBean.likeNum = "" + (Common.string2int(myDongTaiBean.likeNum) + 1);
                    like_tv.setText(myDongTaiBean.likeNum);
                    like_tv.setOnClickListener(null);
                    notifyDataSetChanged();
                    LSRequestManager.getInstance().clickDynamicLike(myDongTaiBean.id, myDongTaiBean.userInfo.user_id, new CallBack() {
                        @Override
                        public void handler(MyTask task) {

                        }
                    });
                }

            }
        };
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }
}
