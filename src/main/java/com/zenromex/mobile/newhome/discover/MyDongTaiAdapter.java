/*
 * Binds a list of MyDongTaiBean posts to list rows, choosing one of five row layouts per item from
 * whether it is a video and how many images it carries. setView asks getItemViewType for the
 * layout, then a per-layout helper inflates or reuses a row and calls its holder's setData, which
 * fills the shared fields through CommonViewHolder (image rows) or CommonViewHolder1 (video rows).
 * Before opening a detail screen the code pushes callbacks onto HandlerLikeList and
 * HandlerReplyNumList; these later change the bean's like and reply counts and call
 * notifyDataSetChanged. Video rows write play progress into the shared sendModel and read it back
 * when going full screen, so setSendModel must be called before any video row plays or is tapped.
 * textWidth is measured once and then reused by every video-row title.
 */
package com.zenromex.mobile.newhome.discover;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSClubMyTopicActivity;
import com.zenromex.mobile.club.MyDongTaiModel.MyDongTaiBean;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.engine.base.ResultListener;
import com.zenromex.mobile.mine.LSUserHomeActivityNew;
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
import com.zenromex.mobile.view.XXDrawableTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;

import java.util.List;

/**
 * 我的动态
 */
public class MyDongTaiAdapter extends MyBaseAdapter {
    /**
     * View type codes returned by getItemViewType. The list keeps one pool of recycled rows per
     * type, so every value must stay within 0 to getViewTypeCount() - 1, which is 0..4 here.
     */
    private final int TYPE_DONGTAI_ONE_BIG = 0, TYPE_DONGTAI_ONE_BIG_VERTICAL = 1, TYPE_DONGTAI_FOUR = 2,
            TYPE_DONGTAI_OTHER = 3,TYPE_VIDEO = 4;
    /**
     * Holds the view type of the row most recently built by setView; each setView call overwrites
     * it.
     */
    private int type = 0;
    /**
     * Width in pixels used to lay out video-row titles. It is 0 until measureWidth first measures
     * a title; after that every later call skips the layout listener and reuses this value.
     */
    private int textWidth = 0;
    /**
     * One model shared by all video rows. The player listener overwrites its seek and playOver
     * fields, and the full-screen launches read them, so whichever row played last decides the
     * values.
     */
    private VideoSendModel sendModel; // bean跳转至全屏Activity

    /**
     * The list goes to MyBaseAdapter, which exposes it as listItem. getTotalList returns listItem,
     * and the last-row divider check reads it.
     */
    public MyDongTaiAdapter(Activity context, List mlist) {
        super(context, mlist);
    }

    /**
     * Must be called with a non-null model before video rows receive play events or full-screen
     * taps, because those paths dereference sendModel directly.
     */
    public void setSendModel(VideoSendModel sendModel) {
        this.sendModel = sendModel;
    }

    /**
     * Returns the adapter's own backing list reference, so changes made to it show up after the
     * next notifyDataSetChanged.
     */
    public List getTotalList() {
        return listItem;
    }

    /**
     * Called for each visible position. It picks the layout helper from the view type; the default
     * branch falls back to the single-image layout.
     */
    @Override
    public View setView(int position, View convertView, ViewGroup parent) {

        // The same position-to-type mapping must be used here and by the list's recycler,
        // otherwise a recycled row of the wrong layout would reach a helper and fail its holder
        // cast.
        type = getItemViewType(position);

        switch (type) {
            case TYPE_DONGTAI_ONE_BIG:
                convertView = dongtaiOneBig(position, convertView, parent);
                break;
            case TYPE_DONGTAI_FOUR:
                convertView = dongtaiFour(position, convertView, parent);
                break;
            case TYPE_DONGTAI_OTHER:
                convertView = dongtaiOthers(position, convertView, parent);
                break;
            case TYPE_DONGTAI_ONE_BIG_VERTICAL:
                convertView = dongtaiOneBigVertical(position, convertView, parent);
                break;
            case TYPE_VIDEO:
                convertView = videoInfo(position, convertView, parent);
                break;
            default:
                convertView = dongtaiOneBig(position, convertView, parent);
                break;
        }
        return convertView;
    }

    /**
     * Standard holder reuse. A new row is inflated only when convertView is null, and its holder
     * is kept in the view tag. A reused row recovers that holder, which is safe because the list
     * only offers back rows of the same view type.
     */
    private View dongtaiOneBig(int position, View convertView, ViewGroup parent) {
        ViewHolderDongTaiOneBig holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.my_dongtaipage_list_item_dongtai_one, null);
            holder = new ViewHolderDongTaiOneBig(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderDongTaiOneBig) convertView.getTag();
        }
        // Binding runs on every call, including reuse, so all visible fields are overwritten with
        // the current item's data.
        holder.setData(position, (MyDongTaiBean) getItem(position));
        return convertView;
    }

    /**
     * Same reuse pattern as dongtaiOneBig, using the layout for a single upright image.
     */
    private View dongtaiOneBigVertical(int position, View convertView, ViewGroup parent) {
        ViewHolderDongTaiOneBigVertical holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.community_home_list_item_dongtai_one_vertical, null);
            holder = new ViewHolderDongTaiOneBigVertical(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderDongTaiOneBigVertical) convertView.getTag();
        }
        holder.setData(position, (MyDongTaiBean) getItem(position));
        return convertView;
    }

    /**
     * Same reuse pattern, for items with exactly four images.
     */
    private View dongtaiFour(int position, View convertView, ViewGroup parent) {
        ViewHolderDongTaiFour holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.community_home_list_item_dongtai_four, null);
            holder = new ViewHolderDongTaiFour(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderDongTaiFour) convertView.getTag();
        }
        holder.setData(position, (MyDongTaiBean) getItem(position));
        return convertView;
    }

    /**
     * Same reuse pattern, for image counts other than one or four; its holder has nine image
     * slots.
     */
    private View dongtaiOthers(int position, View convertView, ViewGroup parent) {
        ViewHolderDongTaiOthers holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.community_home_list_item_dongtai_others, null);
            holder = new ViewHolderDongTaiOthers(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderDongTaiOthers) convertView.getTag();
        }
        holder.setData(position, (MyDongTaiBean) getItem(position));
        return convertView;
    }

    /**
     * Five layouts, matching the type codes 0 to 4 above.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    /**
     * Video is checked before the image count. For a non-video item, img must be non-null because
     * size() is called on it. Examples: a video with one cover image gives 4; one image with
     * is_vertical "1" gives 1; one image with any other is_vertical, including null, gives 0; four
     * images gives 2; zero, two, three or five or more images give 3.
     */
    @Override
    public int getItemViewType(int position) {
        MyDongTaiBean item = (MyDongTaiBean) getItem(position);

        // Checked first so a video that also has a cover in img never falls through to an image
        // layout.
        if (item.isVideo()) return TYPE_VIDEO;

        int imgsNum = item.img.size();
        // is_vertical is compared as the string "1", so only that exact value selects the upright
        // layout.
        if (imgsNum == 1)
            return "1".equals(item.is_vertical) ? TYPE_DONGTAI_ONE_BIG_VERTICAL : TYPE_DONGTAI_ONE_BIG;
        if (imgsNum == 4)
            return TYPE_DONGTAI_FOUR;
        // This catch-all also covers an empty img list. In that case all nine slots of the others
        // layout are hidden, and for more than nine images only the first nine are shown.
        return TYPE_DONGTAI_OTHER;
    }

//*******************************************方法集

    /**
     * 自适应值
     *
     * @param fatherView
     * @param space  间距
     * @param viewCount
     * @param resultListener
     */
    public void getSelfAdaptionWidth(final View fatherView, final int space, final int viewCount, final ResultListener resultListener) {
        // Waits for the next global layout so fatherView has a measured width, then splits that
        // width into viewCount equal cells with space pixels between neighbours. Example: width
        // 1000, space 18, viewCount 3 gives (1000 - 36) / 3 = 321, with the leftover pixel dropped
        // by integer division.
        ViewTreeObserver vto = fatherView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            // Only holds the most recent result; callers receive it through resultListener.
            int w ;
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                int width = fatherView.getMeasuredWidth();
                w = (width-space*(viewCount-1))/viewCount;
                if (resultListener != null) resultListener.onResult(w);
                // The listener removes itself after its first run so the width is reported once.
                // The observer is fetched again because the one obtained at registration may no
                // longer be alive. removeOnGlobalLayoutListener needs API 16, hence the TargetApi
                // annotation.
                ViewTreeObserver obs = fatherView.getViewTreeObserver();
                obs.removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 获取三张图片的自适应宽度
     * @param rootView
     * @param padding
     * @param listener
     */
    public void getSelfAdaptionWidthIn3Pic(final View rootView, final int padding, final ResultListener listener) {
        // Same one-shot layout wait as getSelfAdaptionWidth, fixed to three columns with two gaps
        // of padding. Both imageWidth and padding go to the listener. Example: width 720 and
        // padding 12 give (720 - 24) / 3 = 232.
        ViewTreeObserver vto = rootView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                int width = rootView.getMeasuredWidth();
                int imageWidth = (width - padding * 2) / 3;
                if (listener != null) listener.onResult(imageWidth, padding);
                ViewTreeObserver obs = rootView.getViewTreeObserver();
                obs.removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 评论点击
     * @param item
     */
    public void setCommentClick(final MyDongTaiBean item) {
        // Tags the source of the navigation, then registers three callbacks that update this item
        // when the detail screen reports back, and only then opens the detail screen, so the
        // callbacks are in place before it can fire them.
        ComeFrom.getInstance().setFrom("hot_recommendation");
        // Marks the item liked and adds one to its count, stored back as a string: "12" becomes
        // "13". notifyDataSetChanged then rebinds every visible row.
        HandlerList.getInstance().addItem(new CallBack() {
            @Override
            public void handler(MyTask task) {
                item.isLike = "1";
                item.likeNum = (Common.string2int(item.likeNum) + 1)+"";
                notifyDataSetChanged();

            }
        });

        // addItemFirst puts this callback at the head of the shared like queue. It applies the
        // same local like update and returns whatever the base LikeCallBack.handler returns.
        HandlerLikeList.getInstance().addItemFirst(new HandlerLikeList.LikeCallBack() {
            @Override
            public boolean handler(MyTask task) {

                item.isLike = "1";
                item.likeNum = (Common.string2int(item.likeNum ) + 1) + "";
                notifyDataSetChanged();
                return super.handler(task);
            }
        });

        // The reply count is replaced by the string result of the task, not incremented.
        HandlerReplyNumList.getInstance().addItemFirst(new HandlerReplyNumList.ReplyCallBack() {
            @Override
            public boolean handler(MyTask task) {
                item.replyNum = task.getresult();
                notifyDataSetChanged();
                return super.handler(task);
            }
        });

        // Opens the detail screen with code 6 and the item id parsed to int. The row-click paths
        // elsewhere use code 0.
        ActivityUtil.goDongtaiInfoActivity(new TopicBean(mContext, 6, Common.string2int(item.id), "",item.pv_log));
    }

    class MyOnCLickListener implements OnClickListener {
        private MyDongTaiBean obj;

        public MyOnCLickListener(MyDongTaiBean obj) {
            this.obj = obj;
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Fields shared by the four image layouts. Each subclass constructor fills them with
     * findViewById, and initDongtaiViews binds them, so every field it touches must be assigned
     * there before setData runs.
     */
    protected class CommonViewHolder {
        /**
         * Two per-user label views; binding always hides both.
         */
        protected TextView[] userLabel_tvs;
        protected RoundCornerImageView userHead_img;
        /**
         * Array length fixes how many images a layout can show: 1, 4 or 9, depending on the
         * subclass.
         */
        protected RoundCornerImageView[] mainImgsArr;
        protected TextView userName_tv, contents_tv, title_tv, publishTime_tv;
        protected XXDrawableTextView like_tv, location_tv, comment_tv,itemLabel_tv;
        protected View imgs_rl;
        protected View bottomLine;
        protected View itemView;

        public CommonViewHolder(View convertView) {
            // The whole row view; it receives the row click listener that opens the detail screen.
            itemView = convertView;
        }

        /**
         * Fills the row from obj and attaches click handlers. position is used only to hide the
         * divider under the last row.
         */
        public void initDongtaiViews(final int position, final MyDongTaiBean obj) {
            // When userInfo is null the method returns before touching any view, so a reused row
            // keeps the text, images and listeners of the item it showed before.
            if (obj.userInfo == null)
                return;
            GlideUtil.getInstance().getHeadImageView(mContext,obj.userInfo.headicon,userHead_img);
            userName_tv.setText(obj.userInfo.nickname);

            // Both user labels are hidden on every bind.
            userLabel_tvs[0].setVisibility(View.GONE);
            userLabel_tvs[1].setVisibility(View.GONE);
            if (Common.notEmpty(obj.content)) {
                title_tv.setVisibility(View.VISIBLE);
                // The callback handed to setDynamicText opens the detail screen with code 0 for
                // this item.
                Common.setDynamicText(mContext, title_tv, obj.content, "", new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        //帖子详情页跳转操作在这
                        ActivityUtil.goDongtaiInfoActivity(new TopicBean(mContext, 0, Common.string2int(obj.id), "",obj.pv_log));
                    }
                });
            } else {
                title_tv.setVisibility(View.GONE);
            }

            //主要图片集合
            for (int i = 0; i < mainImgsArr.length; i++) {
                if (i < obj.img.size()) {
                    mainImgsArr[i].setVisibility(View.VISIBLE);

                    //图片
                    GlideUtil.getInstance().getListImageRoundBG(mContext,obj.img.get(i),mainImgsArr[i]);
                } else {
                    mainImgsArr[i].setVisibility(View.GONE);
                }
            }

            //标签
            if (mContext instanceof LSUserHomeActivityNew) {
                if (obj.activity != null && Common.notEmpty(obj.activity.id)) {
                    itemLabel_tv.setVisibility(View.VISIBLE);
                    itemLabel_tv.setText(obj.activity.title);
                    itemLabel_tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityUtil.goURLActivity(mContext, obj.activity.link);
                        }
                    });
                } else {
                    itemLabel_tv.setVisibility(View.GONE);
                }
            } else {
                itemLabel_tv.setVisibility(View.GONE);
            }
            // TextUtils.isEmpty treats null and "" the same, so either hides the location.
            if (TextUtils.isEmpty(obj.longlattext)) {
                location_tv.setVisibility(View.GONE);
            } else {
                location_tv.setVisibility(View.VISIBLE);
                location_tv.setText(obj.longlattext);
            }

            // Counts are shown exactly as the server strings, with no formatting.
            like_tv.setText(obj.likeNum);
            comment_tv.setText(obj.replyNum);

            // A new listener is attached on each bind, so a click always acts on the item
            // currently shown.
            comment_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCommentClick(obj);
                }
            });

            // 点赞
            if ("0".equals(obj.isLike)) {
                like_tv.setDrawableInSide(R.drawable.ic_like_big, 0);
            } else {
                like_tv.setDrawableInSide(R.drawable.ic_liked_big, 0);
            }
            // Requires login and does nothing for an item that is already liked. Otherwise it runs
            // the shared like queue, switches the icon, plays the host activity's like animation,
            // increments the count locally, and then sends the like request.
            like_tv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!Common.isLogin(mContext)) return;
                    if ("1".equals(obj.isLike)) return;

                    // The shared like queue is run before this row changes its own state.
                    HandlerLikeList.getInstance().handlerAall();

                    like_tv.setDrawableInSide(R.drawable.ic_liked_big, 0);
                    if (mContext instanceof LSClubMyTopicActivity) {
                        ((LSClubMyTopicActivity) mContext).showLikeAnimation(like_tv);
                    } else if (mContext instanceof LSUserHomeActivityNew) {
                        ((LSUserHomeActivityNew) mContext).showLikeAnimation(like_tv);
                    }

                    obj.isLike = "1";
                    obj.likeNum = (Common.string2int(obj.likeNum) + 1) + "";
                    like_tv.setText(obj.likeNum);
                    // Detaching the listener stops a second tap from counting twice while this
                    // binding lasts. After a rebind the listener is attached again, and the isLike
                    // check at its start then blocks another like.
                    like_tv.setOnClickListener(null);

                    // The request callback is empty, so the count on screen stays the locally
                    // incremented value.
                    LSRequestManager.getInstance().clickDynamicLike(obj.id, obj.userInfo.user_id, new CallBack() {
                        @Override
                        public void handler(MyTask task) {

                        }
                    });
                }
            });
            // Publish time is shown as the raw createtime string.
            publishTime_tv.setText(obj.createtime);

            // Row click: it first registers like and reply callbacks tied to this row's views,
            // clears the follow queue, and then opens the detail screen, so results from that
            // screen can update this row.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The callback captures like_tv and obj from this binding. If the row is
                    // reused before it fires, it updates the views now showing another item.
                    HandlerLikeList.getInstance().addItemFirst(new HandlerLikeList.LikeCallBack() {

                        @Override
                        public boolean handler(MyTask task) {
                            like_tv.setDrawableInSide(R.drawable.ic_liked_big, 0);
                            if (mContext instanceof LSClubMyTopicActivity) {
                                ((LSClubMyTopicActivity) mContext).showLikeAnimation(like_tv);
                            } else if (mContext instanceof LSUserHomeActivityNew) {
                                ((LSUserHomeActivityNew) mContext).showLikeAnimation(like_tv);
                            }

                            obj.isLike = "1";

                            obj.likeNum = (Common.string2int(obj.likeNum) + 1) + "";
                            like_tv.setText(obj.likeNum);
                            like_tv.setOnClickListener(null);

                            return super.handler(task);
                        }
                    });

                    HandlerReplyNumList.getInstance().addItemFirst(new HandlerReplyNumList.ReplyCallBack() {
                        @Override
                        public boolean handler(MyTask task) {
                            obj.replyNum = task.getresult();
                            comment_tv.setText(obj.replyNum);
                            // Notifying the adapter also rebinds the other rows that show this
                            // item's counts.
                            MyDongTaiAdapter.this.notifyDataSetChanged();
                            return super.handler(task);
                        }
                    });

                    //清空关注队列
                    HandlerFollowList.getInstance().clean();

                    ActivityUtil.goDongtaiInfoActivity(new TopicBean(mContext, 0,Common.string2int(obj.id), "",obj.pv_log));
                }
            });

            // Only the last row hides its divider. INVISIBLE keeps the divider's space so all rows
            // keep the same height. Example: with 10 items, position 9.
            if (position == listItem.size() - 1) {
                bottomLine.setVisibility(View.INVISIBLE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holder for the single wide image layout. It only looks up views; all binding is inherited.
     */
    protected class ViewHolderDongTaiOneBig extends CommonViewHolder {
        public ViewHolderDongTaiOneBig(View convertView) {
            super(convertView);
            userHead_img = (RoundCornerImageView) convertView.findViewById(R.id.user_head_img_round);
            userName_tv = (TextView) convertView.findViewById(R.id.user_name);
            userLabel_tvs = new TextView[2];
            userLabel_tvs[0] = (TextView) convertView.findViewById(R.id.user_label);
            userLabel_tvs[1] = (TextView) convertView.findViewById(R.id.user_label2);
            mainImgsArr = new RoundCornerImageView[1];
            mainImgsArr[0] = (RoundCornerImageView) convertView.findViewById(R.id.img1);
            title_tv = (TextView) convertView.findViewById(R.id.title);
            contents_tv = (TextView) convertView.findViewById(R.id.contents);
            publishTime_tv = (TextView) convertView.findViewById(R.id.publishTime);
            itemLabel_tv = (XXDrawableTextView) convertView.findViewById(R.id.label);
            location_tv = (XXDrawableTextView) convertView.findViewById(R.id.location_tv);
            comment_tv = (XXDrawableTextView) convertView.findViewById(R.id.comment);
            like_tv = (XXDrawableTextView) convertView.findViewById(R.id.like);
            bottomLine = convertView.findViewById(R.id.bottomLine);

            // The comment icon is set once per inflated row, not on each bind.
            Common.setCommentDrawable(comment_tv);
        }

        public void setData(int position, MyDongTaiBean obj) {
            initDongtaiViews(position, obj);
        }
    }
    /**
     * Holder for the single upright image layout. It uses the same view ids as the wide layout but
     * a different layout file.
     */
    protected class ViewHolderDongTaiOneBigVertical extends CommonViewHolder {
        public ViewHolderDongTaiOneBigVertical(View convertView) {
            super(convertView);
            userHead_img = (RoundCornerImageView) convertView.findViewById(R.id.user_head_img_round);
            userName_tv = (TextView) convertView.findViewById(R.id.user_name);
            userLabel_tvs = new TextView[2];
            userLabel_tvs[0] = (TextView) convertView.findViewById(R.id.user_label);
            userLabel_tvs[1] = (TextView) convertView.findViewById(R.id.user_label2);
            mainImgsArr = new RoundCornerImageView[1];
            mainImgsArr[0] = (RoundCornerImageView) convertView.findViewById(R.id.img1);
            title_tv = (TextView) convertView.findViewById(R.id.title);
            contents_tv = (TextView) convertView.findViewById(R.id.contents);
            publishTime_tv = (TextView) convertView.findViewById(R.id.publishTime);
            itemLabel_tv = (XXDrawableTextView) convertView.findViewById(R.id.label);
            location_tv = (XXDrawableTextView) convertView.findViewById(R.id.location_tv);
            comment_tv = (XXDrawableTextView) convertView.findViewById(R.id.comment);
            like_tv = (XXDrawableTextView) convertView.findViewById(R.id.like);
            bottomLine = convertView.findViewById(R.id.bottomLine);

            Common.setCommentDrawable(comment_tv);
        }

        public void setData(int position, MyDongTaiBean obj) {
            initDongtaiViews(position, obj);
        }
    }

    /**
     * Holder for the four-image grid, with slots img1 to img4.
     */
    protected class ViewHolderDongTaiFour extends CommonViewHolder {
        public ViewHolderDongTaiFour(View convertView) {
            super(convertView);
            userHead_img = (RoundCornerImageView) convertView.findViewById(R.id.user_head_img_round);
            userName_tv = (TextView) convertView.findViewById(R.id.user_name);
            userLabel_tvs = new TextView[2];
            userLabel_tvs[0] = (TextView) convertView.findViewById(R.id.user_label);
            userLabel_tvs[1] = (TextView) convertView.findViewById(R.id.user_label2);
            mainImgsArr = new RoundCornerImageView[4];
            mainImgsArr[0] = (RoundCornerImageView) convertView.findViewById(R.id.img1);
            mainImgsArr[1] = (RoundCornerImageView) convertView.findViewById(R.id.img2);
            mainImgsArr[2] = (RoundCornerImageView) convertView.findViewById(R.id.img3);
            mainImgsArr[3] = (RoundCornerImageView) convertView.findViewById(R.id.img4);
            title_tv = (TextView) convertView.findViewById(R.id.title);
            contents_tv = (TextView) convertView.findViewById(R.id.contents);
            publishTime_tv = (TextView) convertView.findViewById(R.id.publishTime);
            itemLabel_tv = (XXDrawableTextView) convertView.findViewById(R.id.label);
            location_tv = (XXDrawableTextView) convertView.findViewById(R.id.location_tv);
            comment_tv = (XXDrawableTextView) convertView.findViewById(R.id.comment);
            like_tv = (XXDrawableTextView) convertView.findViewById(R.id.like);
            bottomLine = convertView.findViewById(R.id.bottomLine);

            Common.setCommentDrawable(comment_tv);
        }

        public void setData(int position, MyDongTaiBean obj) {
            initDongtaiViews(position, obj);
        }
    }

    /**
     * Holder for the nine-slot grid. After the first layout it turns every slot into a square a
     * third of the container's width wide, minus two gaps.
     */
    protected class ViewHolderDongTaiOthers extends CommonViewHolder {
        /**
         * Cell size in pixels; it is 0 until the layout callback below stores a measured value.
         */
        int w = 0;

        public ViewHolderDongTaiOthers(View convertView) {
            super(convertView);
            userHead_img = (RoundCornerImageView) convertView.findViewById(R.id.user_head_img_round);
            userName_tv = (TextView) convertView.findViewById(R.id.user_name);
            userLabel_tvs = new TextView[2];
            userLabel_tvs[0] = (TextView) convertView.findViewById(R.id.user_label);
            userLabel_tvs[1] = (TextView) convertView.findViewById(R.id.user_label2);
            mainImgsArr = new RoundCornerImageView[9];
            mainImgsArr[0] = (RoundCornerImageView) convertView.findViewById(R.id.img1);
            mainImgsArr[1] = (RoundCornerImageView) convertView.findViewById(R.id.img2);
            mainImgsArr[2] = (RoundCornerImageView) convertView.findViewById(R.id.img3);
            mainImgsArr[3] = (RoundCornerImageView) convertView.findViewById(R.id.img4);
            mainImgsArr[4] = (RoundCornerImageView) convertView.findViewById(R.id.img5);
            mainImgsArr[5] = (RoundCornerImageView) convertView.findViewById(R.id.img6);
            mainImgsArr[6] = (RoundCornerImageView) convertView.findViewById(R.id.img7);
            mainImgsArr[7] = (RoundCornerImageView) convertView.findViewById(R.id.img8);
            mainImgsArr[8] = (RoundCornerImageView) convertView.findViewById(R.id.img9);
            title_tv = (TextView) convertView.findViewById(R.id.title);
            contents_tv = (TextView) convertView.findViewById(R.id.contents);
            publishTime_tv = (TextView) convertView.findViewById(R.id.publishTime);
            itemLabel_tv = (XXDrawableTextView) convertView.findViewById(R.id.label);
            location_tv = (XXDrawableTextView) convertView.findViewById(R.id.location_tv);
            comment_tv = (XXDrawableTextView) convertView.findViewById(R.id.comment);
            like_tv = (XXDrawableTextView) convertView.findViewById(R.id.like);
            bottomLine = convertView.findViewById(R.id.bottomLine);
            Common.setCommentDrawable(comment_tv);
            // Each newly built holder starts with w at 0, so every inflated row of this type
            // registers one layout listener.
            if (w == 0) {
                // The parent of the first slot is the container whose width is split into three
                // cells with gaps of Common.dip2px(6). Example: if that container is 1080 px wide
                // and the gap is 18 px, each slot becomes (1080 - 36) / 3 = 348 px square.
                getSelfAdaptionWidth((View) mainImgsArr[0].getParent(), Common.dip2px(6), 3,
                        new ResultListener() {
                            @Override
                            public void onResult(Object... obj) {
                                w = (Integer) obj[0];
                                RoundCornerImageView[] imgsArr = mainImgsArr;
                                for (RoundCornerImageView im : imgsArr) {
                                    // The cast requires every slot to sit directly inside a
                                    // RelativeLayout in this layout; any other parent type would
                                    // throw ClassCastException.
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) im.getLayoutParams();
                                    params.width = w;
                                    params.height = w;
                                    im.setLayoutParams(params);
                                }
                            }
                        });
            }
        }

        public void setData(int position, MyDongTaiBean obj) {
            initDongtaiViews(position, obj);
        }
    }


    /**
     * Shared by all measureWidth calls; each call replaces it with the observer of the TextView it
     * is measuring.
     */
    private ViewTreeObserver viewTreeObserver;

    /**
     * Same reuse pattern as the image layouts, but the holder is stored under the key R.id.tag.
     * This keeps the plain tag free, and VideoInfoHolder also stores the player under the key
     * R.id.videoPlay.
     */
    private View videoInfo(final int position, View convertView, ViewGroup parent){

        VideoInfoHolder holder;
        if (convertView == null){

            convertView = View.inflate(mContext, R.layout.user_home_list_item_dongtai_video, null);
            holder = new VideoInfoHolder(convertView);
            convertView.setTag(R.id.tag, holder);
        }else{

            holder = (VideoInfoHolder) convertView.getTag(R.id.tag);
        }
        holder.setData(position, (MyDongTaiBean) getItem(position));
        return convertView;
    }

    /**
     * Holder for video rows. It adds an inline player, seek bar, play, sound and full-screen
     * controls, and up to four tag chips to the fields from CommonViewHolder1.
     */
    public class VideoInfoHolder extends CommonViewHolder1 {

        private VideoPlay videoPlay;
        private TextView progressTime;
        private TextView tag1, tag2, tag3, tag4, currentProgressTime;
        private ImageView ivPlay, ivSound, ivFullscreen, ivSeekBarBg;
        private SeekBar seekbar;
        private View tagLayout;
        private ConstraintLayout layoutConstraint;

        public VideoInfoHolder(View convertView) {
            super(convertView);

            layoutConstraint = (ConstraintLayout) convertView.findViewById(R.id.layoutConstraint);
            ivSeekBarBg = (ImageView) convertView.findViewById(R.id.ivSeekBarBg);
            // The seek bar background is hidden once, when the row is created.
            ivSeekBarBg.setVisibility(View.GONE);
            userHead_img = (RoundCornerImageView) convertView.findViewById(R.id.user_head_img_round);
            userName_tv = (TextView) convertView.findViewById(R.id.user_name);
            title_tv = (TextView) convertView.findViewById(R.id.title);
            publishTime_tv = (TextView) convertView.findViewById(R.id.publishTime);
            // These are plain TextViews because CommonViewHolder1 declares like and comment as
            // separate count TextViews and icon ImageViews.
            location_tv = (TextView) convertView.findViewById(R.id.location_tv);
            comment_tv = (TextView) convertView.findViewById(R.id.tvComment);
            like_tv = (TextView) convertView.findViewById(R.id.tvLike);
            like_img = (ImageView) convertView.findViewById(R.id.like);
            comment_img  = (ImageView) convertView.findViewById(R.id.comment);
            bottomLine = convertView.findViewById(R.id.bottomLine);

            videoPlay = (VideoPlay) convertView.findViewById(R.id.videoPlay);
            seekbar = (SeekBar) convertView.findViewById(R.id.seekbar);
            // Adds Common.dip2px(8) of horizontal padding on each side of the seek bar.
            seekbar.setPadding(Common.dip2px(8), 0, Common.dip2px(8), 0);
            ivPlay = (ImageView) convertView.findViewById(R.id.iv_play);
            ivSound = (ImageView) convertView.findViewById(R.id.iv_sound);
            ivFullscreen = (ImageView) convertView.findViewById(R.id.iv_fullscreen);
            progressTime = (TextView) convertView.findViewById(R.id.progress_time);
            currentProgressTime = (TextView) convertView.findViewById(R.id.tvLine);
            tag1 = (TextView) convertView.findViewById(R.id.tag1);
            tag2 = (TextView) convertView.findViewById(R.id.tag2);
            tag3 = (TextView) convertView.findViewById(R.id.tag3);
            tag4 = (TextView) convertView.findViewById(R.id.tag4);
            tagLayout = convertView.findViewById(R.id.tagLayout);

            // Stores the player on the row view under the key R.id.videoPlay, so code holding only
            // the row view can reach its player.
            convertView.setTag(R.id.videoPlay, videoPlay);

            // Copies player state into the shared sendModel. A progress event stores the bundle's
            // progress value and clears playOver. An end event sets playOver and resets seek to 0,
            // so a later full-screen launch starts from the beginning.
            videoPlay.setLivePlayListener(new ITXLivePlayListener() {
                @Override
                public void onPlayEvent(int i, Bundle bundle) {

                    if (i == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS){

                        sendModel.setSeek(bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS));
                        sendModel.setPlayOver(false);
                    }else if (i == TXLiveConstants.PLAY_EVT_PLAY_END){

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
         * Binds the shared fields first, then rebuilds the tag chips from scratch and configures
         * the player for this item's video.
         */
        public void setData(int position, final MyDongTaiBean info){

            initDongtaiViews(position, info);
            // All four chips and their container are hidden first, because a reused row may still
            // show the previous item's chips.
            tag1.setVisibility(View.GONE);
            tag2.setVisibility(View.GONE);
            tag3.setVisibility(View.GONE);
            tag4.setVisibility(View.GONE);
            tagLayout.setVisibility(View.GONE);
            // One listener serves every list-tag chip. It reads the link from the clicked view's
            // tag, so each chip's setTag must run before it can be tapped.
            OnClickListener tagClickListener = new OnClickListener() {
                @Override
                public void onClick(View view) {

                    ActivityUtil.goURLActivity(mContext, (String) view.getTag());
                }
            };
            // Up to three chips come from tagList, and the activity, if any, takes the next free
            // chip. Examples: two tags plus an activity fill tag1 and tag2 from the list and put
            // the activity in tag3. With four or more tags, the default branch leaves the activity
            // hidden and only the first three tags show.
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
                // Activity chips still store the link in their tag, but their own listener opens
                // goTopicMain with the activity id and pv_log instead.
                if (info.activity != null) {
                    switch (info.tagList.size()) {
                        case 1:
                            tag2.setVisibility(View.VISIBLE);
                            tag2.setText(info.activity.title);
                            tag2.setTag(info.activity.link);
                            tag2.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityUtil.goTopicMain(mContext, info.activity.id, info.activity.pv_log);
                                }
                            });
                            break;
                        case 2:
                            tag3.setVisibility(View.VISIBLE);
                            tag3.setText(info.activity.title);
                            tag3.setTag(info.activity.link);
                            tag3.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityUtil.goTopicMain(mContext, info.activity.id, info.activity.pv_log);
                                }
                            });
                            break;
                        case 3:
                            tag4.setVisibility(View.VISIBLE);
                            tag4.setText(info.activity.title);
                            tag4.setTag(info.activity.link);
                            tag4.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityUtil.goTopicMain(mContext, info.activity.id, info.activity.pv_log);
                                }
                            });
                            break;

                        default:
                            break;
                    }
                }
            }else{
                // With no tags, the activity alone goes in tag1. With neither tags nor an
                // activity, the chip container stays hidden.
                if (info.activity != null) {
                    tagLayout.setVisibility(View.VISIBLE);
                    tag1.setVisibility(View.VISIBLE);
                    tag1.setText(info.activity.title);
                    tag1.setTag(info.activity.link);
                    tag1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtil.goTopicMain(mContext, info.activity.id, info.activity.pv_log);
                        }
                    });
                }
            }

            // The player gets this item's URL and file size on every bind, replacing whatever a
            // reused row held.
            videoPlay.setUrlData(info.video_url);
            videoPlay.setFileSize(info.video_size);
            // The cover is set only when img has an entry, and the first image is used.
            if (!Common.isEmpty(info.img)) {
                videoPlay.setCover(info.img.get(0), new MyVideoPlayer.CallBack() {
                    @Override
                    public void handler(String width, String height) {

                        // When the player reports the cover's size, the ratio "h,W:H" makes
                        // ConstraintLayout compute videoPlay's height from its width. Example:
                        // width "1280" and height "720" on a 1080 px wide player give a height of
                        // about 607 px.
                        ConstraintSet constraintSet = new ConstraintSet();
                        constraintSet.clone(layoutConstraint);

                        //需要改变的比例：h
                        //参考组件的id：videoPlay
                        String ratio = "h," + width + ":" + height;
                        constraintSet.setDimensionRatio(videoPlay.getId(), ratio);
                        constraintSet.applyTo(layoutConstraint);
                    }
                });
            }
            videoPlay.setSeekbar(seekbar, progressTime, currentProgressTime);
            videoPlay.setIvPlay(ivPlay, false);
            videoPlay.setSound(ivSound, R.drawable.video_info_mute_icon, R.drawable.video_info_sound_icon);
            // Mute state comes from the static VideoManager.isVideoSoundMute, so all video rows
            // start with the same setting.
            videoPlay.setMute(VideoManager.isVideoSoundMute);
            // Stops inline playback before leaving, writes this item's URL and pv_log into
            // sendModel, and opens FullScreenVideoActivity. The seek value stored by the progress
            // listener is still in sendModel at that point.
            ivFullscreen.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    videoPlay.stopPlay(false);
                    sendModel.setVideoUrl(info.video_url);

                    sendModel.pv_log = info.pv_log;
                    FullScreenVideoActivity.goUrl(mContext, sendModel);
                }
            });
        }
    }

    /**
     * Binding for video rows, where like and comment each have a separate icon and count view. It
     * keeps the current bean in myDongTaiBean, so the single likeClickListener created with each
     * holder always acts on the item bound last.
     */
    protected class CommonViewHolder1 {
        protected RoundCornerImageView userHead_img;
        protected RoundCornerImageView mainImg;
        protected TextView userName_tv, title_tv, publishTime_tv;
        protected TextView like_tv, location_tv, comment_tv;
        protected ImageView like_img;
        protected ImageView comment_img;
        protected RecyclerView imgRecycler;
        protected View bottomLine;
        protected View itemView;
        /**
         * Replaced on every bind; likeClickListener and the like-queue callbacks read it instead
         * of a captured parameter.
         */
        private MyDongTaiBean myDongTaiBean;

        public CommonViewHolder1(View convertView) {
            itemView = convertView;
        }

        public void initDongtaiViews(final int position, final MyDongTaiBean obj) {

            // Assigned before any listener is attached, because those listeners read it.
            myDongTaiBean = obj;

            // Unlike CommonViewHolder, a null userInfo skips only the avatar and name. The rest of
            // the row is still bound, and the avatar and name keep the values from any earlier
            // item.
            if (obj.userInfo != null) {

                // The avatar is loaded through ImageLoader with the club-topic head options, not
                // through GlideUtil as in the image rows.
                ImageLoader.getInstance().displayImage(obj.userInfo.headicon, userHead_img,
                        ImageUtil.getclub_topic_headImageOptions());
                userName_tv.setText(obj.userInfo.nickname);
            }

            if (Common.notEmpty(obj.content)) {
                title_tv.setVisibility(View.VISIBLE);
                // Lays out the content with a three-line limit and a "详情" suffix via measureWidth.
                // The callback passed in then runs the same steps as a row click: register like
                // and reply callbacks, clear the follow queue, and navigate.
                measureWidth(title_tv, obj.content, new CallBack() {
                    @Override
                    public void handler(MyTask task) {

                        // This callback changes myDongTaiBean, the holder's current item, while
                        // the reply callback below writes to obj, the item from this bind. The two
                        // differ if the row is reused before they fire.
                        HandlerLikeList.getInstance().addItemFirst(new HandlerLikeList.LikeCallBack() {
                            @Override
                            public boolean handler(MyTask task) {
                                like_img.setImageResource(R.drawable.ic_liked_big);

                                myDongTaiBean.isLike = "1";
                                myDongTaiBean.likeNum = (Common.string2int(myDongTaiBean.likeNum) + 1) + "";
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

                        //清空关注队列
                        HandlerFollowList.getInstance().clean();

                        // The type is computed again from position. Video items open the
                        // full-screen player; anything else opens the detail screen with code 0.
                        if (getItemViewType(position) == TYPE_VIDEO){

                            // The id, index and pv_log are stored in sendModel before launch, and
                            // the seek last written by the player listener is passed as the start
                            // point.
                            sendModel.dynamicId = obj.id;
                            sendModel.index = obj.index;
                            sendModel.pv_log = obj.pv_log;
                            FullScreenVideoInfoActivity.goVideoFullScreen(mContext, obj.dynamicsCode, sendModel.dynamicId,
                                    (sendModel == null ? 0 : sendModel.getSeek()),
                                    sendModel.index, obj.pv_log);
                        }else{
                            ActivityUtil.goDongtaiInfoActivity(new TopicBean(mContext, 0,Common.string2int(obj.id), "",obj.pv_log));
                        }
                    }
                });

            } else {
                title_tv.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(obj.longlattext)) {
                location_tv.setVisibility(View.GONE);
            } else {
                location_tv.setVisibility(View.VISIBLE);
                location_tv.setText(obj.longlattext);
            }

            like_tv.setText(obj.likeNum);
            comment_tv.setText(obj.replyNum);

            comment_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCommentClick(obj);
                }
            });

            // 点赞
            if ("0".equals(obj.isLike)) {
                like_img.setImageResource(R.drawable.ic_like_big);
                like_tv.setOnClickListener(likeClickListener);
                like_img.setOnClickListener(likeClickListener);
            } else {
                like_img.setImageResource(R.drawable.ic_liked_big);
                like_tv.setOnClickListener(null);
                like_img.setOnClickListener(null);
            }

            // Prefixes the raw createtime with the label "发布时间：".
            publishTime_tv.setText("发布时间：" + obj.createtime);

            // Same steps as the title callback. The difference is that this path does not write
            // pv_log into sendModel and passes obj.pv_log only as the launch argument.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    HandlerLikeList.getInstance().addItemFirst(new HandlerLikeList.LikeCallBack() {

                        @Override
                        public boolean handler(MyTask task) {
                            like_img.setImageResource(R.drawable.ic_liked_big);

                            myDongTaiBean.isLike = "1";

                            myDongTaiBean.likeNum = (Common.string2int(myDongTaiBean.likeNum) + 1) + "";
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

                    //清空关注队列
                    HandlerFollowList.getInstance().clean();

                    // The video launch uses sendModel's seek value and index. For other types the
                    // detail screen opens with code 0.
                    if (getItemViewType(position) == TYPE_VIDEO){
                        sendModel.dynamicId = obj.id;
                        sendModel.index = obj.index;
                        FullScreenVideoInfoActivity.goVideoFullScreen(mContext, obj.dynamicsCode, sendModel.dynamicId,
                                (sendModel == null ? 0 : sendModel.getSeek()),
                                sendModel.index, obj.pv_log);
                    }else{
                        ActivityUtil.goDongtaiInfoActivity(new TopicBean(mContext, 0,Common.string2int(obj.id), "",obj.pv_log));
                    }
                }
            });

            // Hides the divider only under the last row, keeping its space as INVISIBLE does.
            if (position == listItem.size() - 1) {
                bottomLine.setVisibility(View.INVISIBLE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Created once per holder and shared by the like icon and the like count. It acts on
         * myDongTaiBean, so it always targets the item bound last.
         */
        View.OnClickListener likeClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!Common.isLogin(mContext))
                    return;
                // Also stops when there is no current item or no userInfo, because the request
                // below needs userInfo.user_id.
                if (myDongTaiBean == null || myDongTaiBean.userInfo == null)
                    return;
                if ("1".equals(myDongTaiBean.isLike))
                    return;

                // The like is applied locally before the request: "7" becomes "8".
                // notifyDataSetChanged then rebinds the row, and since isLike is now "1", the bind
                // shows the liked icon and detaches the icon's listener too.
                myDongTaiBean.isLike = "1";
                myDongTaiBean.likeNum = (Common.string2int(myDongTaiBean.likeNum) + 1) + "";
                like_tv.setText(myDongTaiBean.likeNum);
                like_tv.setOnClickListener(null);

                notifyDataSetChanged();

                // The shared like queue is run after the local update, and then the request is
                // sent. The request's empty callback leaves the local count in place.
                HandlerLikeList.getInstance().handlerAall();
                LSRequestManager.getInstance().clickDynamicLike(myDongTaiBean.id, myDongTaiBean.userInfo.user_id, new CallBack() {
                    @Override
                    public void handler(MyTask task) {

                    }
                });
            }
        };
    }

    /**
     * Sets a video-row title to content, limited to three lines and followed by "详情", using a
     * width in pixels. The first call waits for a layout pass to measure the TextView; later calls
     * use the cached textWidth straight away.
     */
    private void measureWidth(final TextView textView, final String content, final CallBack callBack) {

        // Fast path: once any title has been measured, every later row skips the layout wait.
        if (textWidth != 0){

            Common.setDynamicText(mContext, textView, content, "详情", 3, textWidth, new CallBack() {
                @Override
                public void handler(MyTask task) {
                    if (callBack != null) callBack.handler(null);
                }
            });

            return;
        }

        // The observer is kept in the field so the listener can remove itself. A later call that
        // overwrites the field makes the listener use the newer observer.
        viewTreeObserver = textView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // A ViewTreeObserver that is no longer alive throws IllegalStateException when
                // used, so a fresh one is fetched from the view before removing the listener.
                if (!viewTreeObserver.isAlive()) {
                    viewTreeObserver = textView.getViewTreeObserver();
                }
                textWidth = textView.getMeasuredWidth();

                // A measured width of 0 falls back to Common.WIDTH minus Common.dip2px(30).
                // Example: if those are 1080 and 90, the title width becomes 990.
                if (textWidth == 0) {
                    textWidth = Common.WIDTH - Common.dip2px(30);
                }

                // removeOnGlobalLayoutListener exists only from API 16, so on older devices the
                // listener stays registered and this block runs again on later layouts.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                }

                // Same rendering as the fast path, now using the width just measured or the
                // fallback width.
                Common.setDynamicText(mContext, textView, content, "详情", 3, textWidth, new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        if (callBack != null) callBack.handler(null);
                    }
                });
            }
        });
    }
}
