/*
 * Shows one dynamic (a post with a video or images) as a fixed list of rows, with a bottom bar
 * holding like and reply counts, and hands the updated state back to the caller when it closes.
 * Data enters as a VideoSendModel under the intent key "info". If it already carries a
 * VideoFullScreenModel, setInfo builds the rows at once. Otherwise onHeaderRefresh runs
 * getDynamicsCode, then getInfo, then setInfo, which ends in setLikeReply. Like, follow and reply
 * changes arrive through callbacks registered on shared singleton handler lists. The adapter's
 * video player is paused, resumed and destroyed with the activity's lifecycle and driven by a
 * network receiver that is registered only while the activity is resumed.
 */
package com.zenromex.mobile.newhome.video.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.newtopic.DetialModel;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.selection.selection190101.reply.model.MySectionModel;
import com.zenromex.mobile.newhome.selection.selection190101.reply.model.OneReplyFirstItemModel;
import com.zenromex.mobile.newhome.selection.util.FormatUtil;
import com.zenromex.mobile.newhome.selection.util.SelectionActivityUtil;
import com.zenromex.mobile.newhome.video.adapter.VideoInfoAdatper;
import com.zenromex.mobile.newhome.video.model.VideoFullScreenModel;
import com.zenromex.mobile.newhome.video.model.VideoInfoModel;
import com.zenromex.mobile.newhome.video.model.VideoSendModel;
import com.zenromex.mobile.newhome.video.util.VideoManager;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.HandlerFollowList;
import com.zenromex.mobile.util.HandlerLikeList;
import com.zenromex.mobile.util.HandlerReplyNumList;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.NetWorkChangReceiver;
import com.zenromex.mobile.util.ShareManager;
import com.zenromex.mobile.util.pageactionlistener.ActionController;
import com.zenromex.mobile.util.pageactionlistener.ActionListener;
import com.zenromex.mobile.util.share.ShareRequest;
import com.zenromex.mobile.util.shortvideo.bean.DeleteVideo;
import com.zenromex.mobile.util.shortvideo.bean.DeleteVideoType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the header-refresh listener so a refresh reloads the dynamic, and listens for
 * DeleteVideo actions so this page closes when its dynamic is deleted elsewhere.
 */
public class VideoInfoActivity extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener, ActionListener<DeleteVideo>
{

    private View layoutMain;
    private RecyclerView recyclerView;

    private PullToRefreshView pullRefreshDynamic;
    private LinearLayoutManager linearLayoutManager;

    private RelativeLayout layoutBottom;
    private LinearLayout layoutLike;
    private ImageView ivLike;
    private TextView tvLike;
    private LinearLayout layoutReply;
    private TextView tvReplyNum;
    private RoundCornerImageView userHeadInBottomImg;
    private TextView tvReply;

    /**
     * Comes from the intent, is filled in along the way (model, video url and size, isDelete) and
     * is returned as the result on back; onActivityResult may replace it.
     */
    private VideoSendModel sendModel;

    /**
     * Full-screen payload for the dynamic; null until passed in or loaded, so every callback and
     * click handler checks it first.
     */
    private VideoFullScreenModel model;

    private String url = C.VIDEO_FULL_SCREEN_INFO;
    /**
     * Taken from the intent and overwritten by getDynamicsCode; getInfo refuses to request without
     * it.
     */
    private String dynamics_code;

    /**
     * Shared singleton lists. This page's callbacks are added in initHandler and removed on
     * destroy, so the page stops getting updates once it is gone.
     */
    private HandlerLikeList handlerLikeList;
    private HandlerLikeList.LikeCallBack likeCallBack;
    private HandlerFollowList followList;
    private HandlerFollowList.FollowCallBack followCallBack;
    private HandlerReplyNumList replyNumList;
    private HandlerReplyNumList.ReplyCallBack replyCallBack;

    /**
     * Created in onCreate but registered only between onResume and onPause.
     */
    private NetWorkChangReceiver netWorkChangReceiver;

    private VideoInfoAdatper adatper;

    /**
     * Rows last built by setInfo; showReplyList walks it to patch reply previews.
     */
    List<VideoInfoModel> listModel;

    private DetialModel detialModel;

    /**
     * Creates the like, follow and reply callbacks and adds each to its singleton list. Each
     * callback returns false without calling super when no dynamic is loaded; otherwise it patches
     * the model and views and then defers to the base handler.
     */
    private void initHandler()
    {

        handlerLikeList = HandlerLikeList.getInstance();
        followList = HandlerFollowList.getInstance();
        replyNumList = HandlerReplyNumList.getInstance();

        likeCallBack = new HandlerLikeList.LikeCallBack()
        {


            @Override
            public boolean handler(MyTask mTask)
            {

                if (model == null || model.dynamic == null)
                    return false;

                // Counts are kept as strings: "12" becomes "13", and an empty count becomes "1".
                if (!TextUtils.isEmpty(model.dynamic.likeNum))
                {
                    model.dynamic.likeNum = (Common.string2int(model.dynamic.likeNum) + 1) + "";
                }
                else
                {
                    model.dynamic.likeNum = "1";
                }
                model.dynamic.likeStatus = "1";
                // Only the bottom bar is redrawn here; the rows are not rebuilt for a like.
                tvLike.setText(FormatUtil.formatLikeAndReply(model.dynamic.likeNum));
                ivLike.setImageResource(R.drawable.ic_liked);

                return super.handler(mTask);
            }

        };

        followCallBack = new HandlerFollowList.FollowCallBack()
        {

            @Override
            public boolean handler(MyTask mTask)
            {

                if (model == null || model.dynamic == null || model.dynamic.userInfo == null || adatper == null)
                    return false;

                // The header row was given this same userInfo object in setInfo, so setting
                // isFollow here and notifying the adapter is enough to redraw the follow state.
                model.dynamic.userInfo.isFollow = mTask.getresult();

                adatper.notifyDataSetChanged();

                return super.handler(mTask);
            }
        };

        replyCallBack = new HandlerReplyNumList.ReplyCallBack()
        {

            @Override
            public boolean handler(MyTask mTask)
            {

                if (model == null || model.dynamic == null)
                    return false;

                // The task result replaces the count outright rather than adding to it.
                model.dynamic.replyNum = mTask.getresult();

                tvReplyNum.setText(FormatUtil.formatLikeAndReply(model.dynamic.replyNum));

                if(adatper != null) {
                    adatper.notifyDataSetChanged();
                }
                return super.handler(mTask);
            }
        };

        // Registration comes after the first load has started; the load is asynchronous, so its
        // results still find these callbacks in place.
        handlerLikeList.addItem(likeCallBack);
        followList.addItem(followCallBack);
        replyNumList.addItem(replyCallBack);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_info_activity);

        sendModel = (VideoSendModel) getIntent().getSerializableExtra("info");
        // Without a dynamicId nothing can be loaded, so the page shows a toast and closes. The
        // return skips all later setup, so views, handlers and the receiver are never created in
        // that case.
        if (sendModel == null || !Common.notEmpty(sendModel.dynamicId))
        {
            Common.toast(activity, "没有取到id信息");
            finish();
            return;
        }
        dynamics_code = sendModel.dynamicCode;
        model = sendModel.model;
        detialModel = sendModel.detialModel;
        // Views and the adapter must exist before setInfo or onHeaderRefresh, because both write
        // to them.
        initViews();
        setRightView(R.drawable.dynamic_title_share_icon);
        // A model handed in by the caller is shown directly; otherwise the data is fetched.
        if (model == null)
        {
            onHeaderRefresh(pullRefreshDynamic);
        }
        else
        {
            setInfo();
        }
        initHandler();

        netWorkChangReceiver = new NetWorkChangReceiver();
        // Registers under a fresh DeleteVideoType; onDestroy removes it the same way.
        ActionController.getInstance().addListener(new DeleteVideoType(), this);

    }

    @Override
    protected void initViews()
    {
        super.initViews();

        layoutMain = findViewById(R.id.layout_main);
        layoutBottom = (RelativeLayout) findViewById(R.id.layoutBottom);
        layoutLike = (LinearLayout) findViewById(R.id.layout_like);
        ivLike = (ImageView) findViewById(R.id.iv_like);
        tvLike = (TextView) findViewById(R.id.tv_like);
        layoutReply = (LinearLayout) findViewById(R.id.layout_reply);
        tvReplyNum = (TextView) findViewById(R.id.tv_reply_num);
        userHeadInBottomImg = (RoundCornerImageView) findViewById(R.id.user_head_in_bottom_img);
        tvReply = (TextView) findViewById(R.id.tv_reply);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        pullRefreshDynamic = (PullToRefreshView) findViewById(R.id.pull_refresh_dynamic);
        pullRefreshDynamic.setOnHeaderRefreshListener(this);
        pullRefreshDynamic.activeHeaderRefreshAnimation(true);
        pullRefreshDynamic.setFooterRefresh(false);
        pullRefreshDynamic.setHeaderRefresh(false);
        // The list never scrolls vertically by itself, and with nested scrolling off, any
        // scrolling is left to the views that contain it.
        linearLayoutManager = new LinearLayoutManager(this)
        {
            @Override
            public boolean canScrollVertically()
            {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        // Starts with no data; setInfo supplies the rows through setNewData.
        adatper = new VideoInfoAdatper(null);
        adatper.setParentActivity(this);
        recyclerView.setAdapter(adatper);

        // These clicks all go to onClick below.
        tvReply.setOnClickListener(this);
        layoutReply.setOnClickListener(this);
        layoutLike.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId())
        {
            case R.id.layout_like:
            {

                // Liking needs a loaded dynamic, a logged-in user and a known likeStatus. An
                // already-liked dynamic returns early, so this button never unlikes.
                if (model == null || model.dynamic == null)
                    return;

                if (!Common.isLogin(activity))
                    return;

                if (TextUtils.isEmpty(model.dynamic.likeStatus))
                    return;

                if (model.dynamic.isLike())
                {
                    return;
                }

                // On success, handlerAall notifies every registered like callback, including this
                // page's own, and that callback raises the count and swaps the icon.
                LSRequestManager.getInstance().clickDynamicLike(model.dynamic.id, model.dynamic.userInfo.userId, new CallBack() {
                    @Override
                    public void handler(MyTask mTask) {

                        handlerLikeList.handlerAall();
                    }
                });
            }
            break;

            // The reply label and the reply area both open the same reply list.
            case R.id.tv_reply:
            case R.id.layout_reply:
            {
                if (model == null || model.dynamic == null)
                    return;
                showReplyList(model.dynamic.id, model.dynamic.dynamicsCode);
            }
            break;

            default:
                break;
        }
    }

    /**
     * Resolves the code for sendModel.dynamicId, keeps the returned DetialModel, and then chains
     * into getInfo with the new code.
     */
    private void getDynamicsCode()
    {
        LSRequestManager.getInstance().getDynamicCode(sendModel.dynamicId, new CallBack() {
            @Override
            public void handler(MyTask mTask) {

                detialModel = (DetialModel) mTask.getResultModel();
                dynamics_code = detialModel.list.objCode;

                getInfo();
            }
        });
    }

    private void getInfo()
    {
        // Nothing is requested when the code is empty; a toast explains why.
        if (!Common.notEmpty(dynamics_code))
        {
            Common.toast(activity, "Id不能为空");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("dynamics_code", dynamics_code);
        // The request sends the code together with the encrypted current user id.
        params.put("user_id", Common.getUserIdEncrypt());

        MyRequestManager.getInstance().requestPost(url, params, new VideoFullScreenModel(), new CallBack() {
            @Override
            public void handler(MyTask mTask) {

                // The refresh animation is finished on both success and error, so it never stays
                // spinning.
                if(pullRefreshDynamic != null)
                {
                    pullRefreshDynamic.onHeaderRefreshComplete();
                }
                model = (VideoFullScreenModel) mTask.getResultModel();
                // Stored back into sendModel so the loaded data travels with the result on back.
                sendModel.model = model;

                setInfo();
            }

            @Override
            public void handlerError(MyTask mTask) {
                super.handlerError(mTask);

                if(pullRefreshDynamic != null)
                {
                    pullRefreshDynamic.onHeaderRefreshComplete();
                }
            }
        });
    }

    /**
     * Builds rows in a fixed order: a header row, then a single video row or one row per image,
     * then one reply/other row, then one row per goods item. For example, an image dynamic with 3
     * images and 2 goods gives 1 + 3 + 1 + 2 = 7 rows.
     */
    private void setInfo() {

        if (model == null || model.dynamic == null)
            return;

        listModel = new ArrayList<>();

        VideoInfoModel infoModel = new VideoInfoModel();
        infoModel.userInfo = model.dynamic.userInfo;
        infoModel.content = model.dynamic.content;
        infoModel.createtime = model.dynamic.createtime;
        infoModel.setHead();
        listModel.add(infoModel);

        if (model.dynamic.isVideoDynamic()) {
            VideoInfoModel videoInfoModel = new VideoInfoModel();
            videoInfoModel.setVideo();
            videoInfoModel.video_fileId = model.dynamic.video_fileId;
            videoInfoModel.video_size = model.dynamic.video_size;
            videoInfoModel.video_time = model.dynamic.video_time;
            videoInfoModel.video_url = model.dynamic.video_url;

            // The video url and size are copied into sendModel so they are returned to the caller.
            sendModel.setVideoUrl(videoInfoModel.video_url);
            sendModel.setVideo_size(videoInfoModel.video_size);

            // A video row takes only the first image of the dynamic.
            if (!Common.isEmpty(model.dynamic.img)) {
                videoInfoModel.appImg = model.dynamic.img.get(0);
            }

            listModel.add(videoInfoModel);
        } else {
            if (!Common.isEmpty(model.dynamic.img)) {
                for (int i = 0; i < model.dynamic.img.size(); i++) {
                    VideoInfoModel infoModel1 = new VideoInfoModel();
                    infoModel1.setImage();

                    // Each image row keeps its position in the image list.
                    infoModel1.setIndex(i);
                    infoModel1.appImg = model.dynamic.img.get(i);

                    listModel.add(infoModel1);
                }

            }
        }

        VideoInfoModel infoModel2 = new VideoInfoModel();
        infoModel2.setReplyOther();
        infoModel2.longlattext = model.dynamic.longlattext;
        infoModel2.activity = model.dynamic.activity;
        infoModel2.tagList = model.dynamic.tag;
        infoModel2.topicReplyList = model.dynamic.topicReplyList;
        infoModel2.id = model.dynamic.id;
        infoModel2.dynamicsCode = model.dynamic.dynamicsCode;

        infoModel2.oneReplyNum = model.dynamic.oneReplyNum;
        infoModel2.replyNum = model.dynamic.replyNum;

        listModel.add(infoModel2);

        if (!Common.isEmpty(model.dynamic.dynamicsGoodsList)) {
            for (int i = 0; i < model.dynamic.dynamicsGoodsList.size(); i++) {
                VideoInfoModel infoModel1 = new VideoInfoModel();
                infoModel1.setGoods();

                infoModel1.dynamicsGoods = model.dynamic.dynamicsGoodsList.get(i);
                // Marks the first goods item directly on the shared goods object, not on a copy.
                if (i == 0)
                    infoModel1.dynamicsGoods.isFirst = true;

                listModel.add(infoModel1);
            }
        }

        // The adapter gets sendModel before the new rows.
        adatper.setSendModel(sendModel);
        adatper.setNewData(listModel);
        setLikeReply();
    }

    /**
     * Expects model and model.dynamic to be non-null; setInfo checks both before calling this.
     */
    public void setLikeReply()
    {
        tvReplyNum.setText(FormatUtil.formatLikeAndReply(model.dynamic.replyNum));
        tvLike.setText(FormatUtil.formatLikeAndReply(model.dynamic.likeNum));
        if (model.dynamic.isLike())
        {
            ivLike.setImageResource(R.drawable.ic_liked);
        }
        else
        {
            ivLike.setImageResource(R.drawable.ic_like);
        }
    }

    /**
     * Opens the reply screen for this dynamic. Each result is broadcast to every registered
     * reply-count callback. Rows whose item type is 3 then get their preview list and one-reply
     * count patched: a MySectionModel result removes the matching preview, and an
     * OneReplyFirstItemModel result adds the new second-level comment at the top.
     */
    public void showReplyList(String objId, String objCode)
    {
        SelectionActivityUtil.showReply(activity, objId, "dynamic", 1, objCode, new CallBack() {
            @Override
            public void handler(MyTask mTask) {

                // The task is stored on the shared list before every registered reply callback,
                // this page's included, is notified.
                replyNumList.setObject(mTask);
                HandlerReplyNumList.getInstance().handlerAall();

                // The loop variable shadows the model field, so inside the loop "model" is the
                // row, not the dynamic.
                for (VideoInfoModel model: listModel) {

                    if (model.getItemType() != 3)
                        continue;

                    Object obj = mTask.getResultModel();
                    if(obj == null) {
                        continue;
                    }


                    if(obj instanceof MySectionModel && !Common.isEmpty(model.topicReplyList)){

                        // a reply was deleted: drop it from the preview list
                        MySectionModel myObj = (MySectionModel) obj;

                        String name = myObj.nickname;
                        String contentX = myObj.content;

                        for (VideoFullScreenModel.DynamicEntity.TopicReplyListEntity entity : model.topicReplyList) {
                            // A preview matches when the nickname is non-empty and both nickname
                            // and content are equal; only the first match is removed.
                            if(Common.notEmpty(name) && name.equals(entity.nickname) && contentX.equals(entity.content)){
                                // Breaking right after the removal is required, because changing
                                // the list during a for-each would throw
                                // ConcurrentModificationException on the next step.
                                int index = model.topicReplyList.indexOf(entity) ;
                                model.topicReplyList.remove(index);
                                break;
                            }
                        }

                        // The count goes down by one, for example from "3" to "2", and never below
                        // zero.
                        int num = Common.string2int(model.oneReplyNum);
                        if (num > 0) {
                            num--;
                            model.oneReplyNum = num + "";
                        }
                    }else if (obj instanceof OneReplyFirstItemModel){

                        // a second-level reply was added: put it on top of the preview list
                        OneReplyFirstItemModel myObj = (OneReplyFirstItemModel) obj;
                        if(myObj.twoComments != null) {

                            VideoFullScreenModel.DynamicEntity.TopicReplyListEntity twoCommentsModel = new VideoFullScreenModel.DynamicEntity.TopicReplyListEntity();
                            twoCommentsModel.nickname = myObj.twoComments.nickname;
                            twoCommentsModel.content = myObj.twoComments.content;

                            if (model.topicReplyList == null)
                                model.topicReplyList = new ArrayList<>();

                            // The new comment goes to the front and indices above 3 are dropped,
                            // so at most four previews remain; for example, 4 previews plus 1 new
                            // gives 5, and index 4 is removed.
                            model.topicReplyList.add(0, twoCommentsModel);
                            for (int i = model.topicReplyList.size() - 1; i >= 0; i--) {
                                if (i > 3)
                                    model.topicReplyList.remove(i);
                            }

                            // For example, "2" becomes "3".
                            int num = Common.string2int(model.oneReplyNum);
                            if (num > 0) {
                                num++;
                                model.oneReplyNum = num + "";
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Unregisters the three callbacks and destroys the player. It is called from both
     * onBackPressed and onDestroy, so it can run twice for one page.
     */
    private void setDestroy()
    {
        if(handlerLikeList != null) {
            handlerLikeList.removeItem(likeCallBack);
        }

        if(followList != null) {
            followList.removeItem(followCallBack);
        }

        if(replyNumList != null) {
            replyNumList.removeItem(replyCallBack);
        }

        if(adatper != null && adatper.getVideoPlay() != null)
        {
            adatper.getVideoPlay().onDestroy();
        }
    }

    /**
     * Always reloads through getDynamicsCode, even if a code is already known.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view)
    {
        getDynamicsCode();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if(handlerLikeList != null) {
            handlerLikeList.removeItem(likeCallBack);
        }

        if(followList != null) {
            followList.removeItem(followCallBack);
        }

        if(replyNumList != null) {
            replyNumList.removeItem(replyCallBack);
        }

        ActionController.getInstance().removeListener(new DeleteVideoType(), this);

        setDestroy();
    }

    @Override
    protected void leftAction()
    {
        onBackPressed();
    }

    /**
     * Saves sendModel to VideoManager and as the "info" extra with RESULT_OK before super finishes
     * the activity; the result has to be set before finishing for the caller to receive it.
     */
    @Override
    public void onBackPressed()
    {
        setDestroy();

        VideoManager.setVideoSendModel(sendModel);
        Intent intent = new Intent();
        intent.putExtra("info", sendModel);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Matches the registration in onResume; the change listener is cleared as well.
        if(netWorkChangReceiver != null)
        {
            unregisterReceiver(netWorkChangReceiver);
            netWorkChangReceiver.setNetWorkChange(null);
        }
        if(adatper != null && adatper.getVideoPlay() != null)
        {
            adatper.getVideoPlay().onPause();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        netWorkChangReceiver.setShowFristInInspect(true);
        // Listens for Wi-Fi state, network state and connectivity broadcasts.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        registerReceiver(netWorkChangReceiver, intentFilter);

        // Routes network changes to the player: Wi-Fi calls hasWifi, non-Wi-Fi calls stopNoWifi,
        // and no network calls noNetWork.
        netWorkChangReceiver.setNetWorkChange(new NetWorkChangReceiver.NetWorkChange() {

            @Override
            public void isWifi()
            {
                if(adatper != null && adatper.getVideoPlay() != null)
                {
                    adatper.getVideoPlay().hasWifi();
                }
            }

            @Override
            public void isNotWifi()
            {
                if(adatper != null && adatper.getVideoPlay() != null)
                {
                    adatper.getVideoPlay().stopNoWifi();
                }
            }

            @Override
            public void noNetWork()
            {
                if(adatper != null && adatper.getVideoPlay() != null)
                {
                    adatper.getVideoPlay().noNetWork();
                }
            }
        });

        // The player resumes after the receiver is in place.
        if(adatper != null && adatper.getVideoPlay() != null)
        {
            adatper.getVideoPlay().onResume();
        }
    }

    /**
     * Opens the share menu. Video dynamics use getVideoDynamics and all others use getDynamics,
     * both keyed by dynamicId. If the user picks the delete item, sendModel.isDelete is set and
     * onBackPressed returns it to the caller.
     */
    @Override
    protected void rightAction() {
        super.rightAction();

        if(model == null)
            return;

        // A null dynamic falls into the non-video branch.
        if (model.dynamic != null && model.dynamic.isVideoDynamic()) {

            String dbDynamicCode = dynamics_code;

            if (Common.getUserId().equals(model.dynamic.userId))
                dbDynamicCode = dbDynamicCode;

            ShareRequest.getInstance().init(activity, new CallBack() {
                @Override
                public void handler(MyTask mTask) {
                    String result = ShareManager.shareTypeName;

                    if (ShareManager.shareValues.ITEM_NAME_DELETE.equals(result))
                    {
                        sendModel.isDelete = true;
                        onBackPressed();
                    }
                }
            }).getVideoDynamics(sendModel.dynamicId);
        } else {
            String dbDynamicCode = dynamics_code;

            if (model.dynamic != null && Common.getUserId().equals(model.dynamic.userId))
                dbDynamicCode = dbDynamicCode;

            ShareRequest.getInstance().init(activity, new CallBack() {
                @Override
                public void handler(MyTask mTask) {
                    String result = ShareManager.shareTypeName;

                    if (ShareManager.shareValues.ITEM_NAME_DELETE.equals(result))
                    {
                        sendModel.isDelete = true;
                        onBackPressed();
                    }
                }
            }).getDynamics(sendModel.dynamicId);
        }
    }

    /**
     * A RESULT_OK result for request code 999 carries an updated VideoSendModel under "info", and
     * that replaces sendModel. If playback was not finished, the player seeks to the saved
     * position and then pauses or plays to match; if it was finished, it seeks to 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 999:
                {
                    {
                        if (adatper != null) {
                            VideoSendModel m = (VideoSendModel) data.getSerializableExtra("info");
                            if (m != null) {
                                sendModel = m;
                                if(adatper.getVideoPlay() != null) {
                                    if (!sendModel.isPlayOver()) {
                                        adatper.getVideoPlay().setSeek(sendModel.getSeek());
                                        if (sendModel.isPause()) {
                                            adatper.getVideoPlay().stopPlay(false);
                                        } else {
                                            adatper.getVideoPlay().startPlay();
                                        }
                                    } else {
                                        adatper.getVideoPlay().setSeek(0);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    // tells other pages listening for deletions that this video was removed
    public void thisVideoDelete()
    {
        // The event carries dynamics_code and sendModel.index and goes to every listener
        // registered with ActionController for DeleteVideoType.
        DeleteVideo deleteVideo = new DeleteVideo();
        deleteVideo.code = dynamics_code;
        deleteVideo.index = sendModel.index;
        DeleteVideoType actionType = new DeleteVideoType();
        actionType.value = deleteVideo;
        ActionController.getInstance().ActionRunning(actionType);
    }

    /**
     * Closes this page when the deleted code equals its sendModel.dynamicCode; a null code is
     * ignored. It always returns false.
     */
    @Override
    public boolean onActionChanged(DeleteVideo data)
    {
        if(data.code != null && data.code.equals(sendModel.dynamicCode))
        {
            finish();
        }
        return false;
    }

    @Override
    public boolean isRunSelf() {
        return true;
    }

    @Override
    public boolean isIntercept() {
        return false;
    }
}
