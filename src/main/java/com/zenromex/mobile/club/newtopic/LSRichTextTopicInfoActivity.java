/*
 * Shows one rich-text topic or dynamic post in a web view inside a pull-to-refresh layout, with
 * native title, like, reply, follow and collect controls around it. onCreate reads the post id and
 * type from the intent, builds the detail request map, records a visit and calls getDetial. The
 * asynchronous response fills detialModel, and initDatas then fills the views and loads the page
 * URL with the encrypted user id appended. Like, follow, reply and collect go through request
 * managers, and several of them report success back to the page by running JavaScript functions in
 * the web view. A chrome client hands full-screen video to showCustomView and hideCustomView,
 * which share customView and fullscreenContainer, and page dwell time is started in onResume and
 * committed in onStop.
 */
package com.zenromex.mobile.club.newtopic;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.adapter.LSClubTopicImageListener;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.topicstrimg.LSTopicStringImageActivity;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.model.CommentItem;
import com.zenromex.mobile.newhome.analyse.ActivityPageAnalyser;
import com.zenromex.mobile.newhome.analyse.MaxAnalyserService;
import com.zenromex.mobile.newhome.analyse.UserBehaviorAnalyser;
import com.zenromex.mobile.newhome.analyse.VisitBehaviorAnalyser;
import com.zenromex.mobile.newhome.selection.util.SelectionActivityUtil;
import com.zenromex.mobile.newhome.topicmain.tv.main.request.CollectParamsModel;
import com.zenromex.mobile.newhome.topicmain.tv.main.request.RequestCollect;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.HandlerLikeList;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.ToastUtil;
import com.zenromex.mobile.util.share.ShareRequest;
import com.zenromex.mobile.webview.HeaderWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 富文本topic详细页
 */
public class LSRichTextTopicInfoActivity extends LSBaseActivity implements LSClubTopicImageListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * Compared against the intent's "type" extra. onCreate treats any value other than
     * TYPE_DONGTAI as a topic, while initDatas compares type with the literal 1.
     */
    public static final int TYPE_DONGTAI = 0; // 动态
    public static final int TYPE_ARTICLE = 1; // 话题

    HeaderWebView headerWebView;
    /**
     * Match-parent params shared by two steps: wrapping the full-screen video view, and adding its
     * holder to the window decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * fullscreenContainer, customView and customViewCallback are set together in showCustomView
     * and cleared in hideCustomView. customView being non-null is the full-screen test used by
     * both methods and by onKeyUp.
     */
    private FrameLayout fullscreenContainer;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    private RelativeLayout layoutMain;

    /**
     * Post id as text, set in onCreate from the int extra "topicID". An extra of 42 gives "42",
     * and a missing extra gives "-1".
     */
    private String topicId = "";

    View shareImgInbottom, pengyouquanView;
    View weixinView, diandiandianView;
    /**
     * Default only; onCreate overwrites it from the "type" extra.
     */
    int type = 1;   // 动态或话题


    PullToRefreshView pullToRefreshView;
    RoundCornerImageView userHeadImgIntitle_img, userHeadImgInBottom;
    TextView userNameIntitle_tv, guanzhu_tv;
    private ImageView  titleRightImage;
    private ImageView iv_like;
    private View layout_like;
    private View layout_reply;
    private ImageView like4Animation_img;//动画
    private TextView tv_reply,tv_like;
    private TextView tv_reply_num;
    /**
     * Shared like list. likeCallBack is added to it in addCallLike and removed again in onDestroy.
     */
    private HandlerLikeList handlerLikeList = HandlerLikeList.getInstance();
    private HandlerLikeList.LikeCallBack likeCallBack;
    /**
     * detialUrl and detialMap are the endpoint and POST parameters for getDetial. detialModel
     * stays null until the first successful response, so most handlers check it first.
     */
    private String detialUrl = C.TOPIC_OR_DYNAMIC_DETIAL;
    private DetialModel detialModel;
    private HashMap<String, Object> detialMap;
    private Animation animation;

    private CallBack shareFandW = new CallBack() {
        @Override
        public void handler(MyTask task) {
            Common.toast("分享成功");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content, so
        // this call must stay above it.
        this.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setContentView(R.layout.club_new_topic_list_main);
        initViews();

        // analyser and param must exist before onResume first runs, because onResume and onStop
        // use them unconditionally.
        activityPageAnalyser = (ActivityPageAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_ACTIVITY_PAGE);
        param = new ActivityPageAnalyser.TimeAnalyseParam();

        // Concatenating with "" turns the int into the string form that every request below uses.
        topicId = getIntent().getIntExtra("topicID", -1) + "";

        type = getIntent().getIntExtra("type", 1);
        animation = AnimationUtils.loadAnimation(this, R.anim.like_anim);
        Common.toastInTest("id= " + topicId + "   type=" + type);
        // The like callback is registered before any detail arrives; it returns false while
        // detialModel is still null.
        addCallLike();
        // The same map is reused when getDetial runs again (request code 787), and the reply
        // handler reads its "type" value back.
        detialMap = new HashMap<>();
        detialMap.put("obj_id", topicId);
        detialMap.put("user_id", Common.getUserIdEncrypt());
        if (type == TYPE_DONGTAI)
            detialMap.put("type", "dynamic");
        else
            detialMap.put("type", "topic");

        // 访问行为
        VisitBehaviorAnalyser vBehaviorAnalyser = (VisitBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_VISIT);
        // The visit record mirrors the post type. keyword is filled only when "from" equals
        // "search", and isEmpty also guards against a null extra before equals runs.
        VisitBehaviorAnalyser.BehaviorParams vBehaviorParams = vBehaviorAnalyser.getAParams();
        if (type == TYPE_DONGTAI)
            vBehaviorParams.visitType = "dynamic";
        else
            vBehaviorParams.visitType = "topic";
        vBehaviorParams.pageSource = "";
        vBehaviorParams.mainId = String.valueOf(topicId);
        String from = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(from) && from.equals("search")) {
            String keyword = getIntent().getStringExtra("keyword");
            vBehaviorParams.keyword = keyword;
        }
        vBehaviorAnalyser.commitVisit(vBehaviorParams);
        // Asynchronous: the views keep their layout defaults until the response reaches initDatas.
        getDetial();
    }

    @Override
    protected void initViews() {
        // collectionIv is declared further down in the class; it must be found here before onClick
        // can use it.
        collectionIv = (ImageView) this.findViewById(R.id.collection);
        collectionIv.setOnClickListener(this);
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);

        userHeadImgIntitle_img = (RoundCornerImageView) findViewById(R.id.user_head_in_title_img);
        userNameIntitle_tv = (TextView) findViewById(R.id.user_name_in_title_tv);
        guanzhu_tv = (TextView) findViewById(R.id.guanzhu_tv_in_title_tv);
        pengyouquanView = findViewById(R.id.pengyouquan_view);
        weixinView = findViewById(R.id.weixin_view);
        diandiandianView = findViewById(R.id.title_ddd_view);

        userHeadImgInBottom = (RoundCornerImageView) findViewById(R.id.user_head_in_bottom_img);
        pullToRefreshView.setOnFooterRefreshListener(this);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        userHeadImgIntitle_img.setOnClickListener(this);
        userNameIntitle_tv.setOnClickListener(this);
        guanzhu_tv.setOnClickListener(this);
        pengyouquanView.setOnClickListener(this);
        weixinView.setOnClickListener(this);
        diandiandianView.setOnClickListener(this);
        userHeadImgInBottom.setOnClickListener(this);
        // The title avatar, name and follow button start hidden; the scroll listener reveals them
        // once the page scrolls 400px or more.
        userHeadImgIntitle_img.setVisibility(View.GONE);
        userNameIntitle_tv.setVisibility(View.GONE);
        guanzhu_tv.setVisibility(View.GONE);
        like4Animation_img = (ImageView) findViewById(R.id.like_in_activity);


        headerWebView = (HeaderWebView) findViewById(R.id.rich_text_webview);
        headerWebView.setComeFrom("artice_id", "" + topicId);
        findViewById(R.id.return_btn).setOnClickListener(this);
        layoutMain = (RelativeLayout) findViewById(R.id.layout_main);

        // title_ddd_view was already looked up as diandiandianView, so both fields hold the same
        // view and it receives this as its listener twice.
        titleRightImage = (ImageView) findViewById(R.id.title_ddd_view);
        tv_reply = (TextView) findViewById(R.id.tv_reply);
        tv_like = (TextView) findViewById(R.id.tv_like);
        tv_reply_num = (TextView) findViewById(R.id.tv_reply_num);
        iv_like = (ImageView) findViewById(R.id.iv_like);

        layout_like = findViewById(R.id.layout_like);
        layout_reply = findViewById(R.id.layout_reply);
        tv_reply.setOnClickListener(this);
        layout_like.setOnClickListener(this);
        layout_reply.setOnClickListener(this);
        titleRightImage.setOnClickListener(this);
        // webview配置
        WebSettings webSettings = headerWebView.getSettings();
        // JavaScript must be enabled because native code calls page functions through javascript:
        // URLs (getCommentList507, guanZhuSuccess, dianZanSuccess, pinLunSuccess). Pinch zoom is
        // allowed, but the on-screen zoom buttons are hidden.
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        headerWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(LSRichTextTopicInfoActivity.this);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                LSRichTextTopicInfoActivity.this.showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                LSRichTextTopicInfoActivity.this.hideCustomView();
            }
        });
        headerWebView.setOnScrollListener(new HeaderWebView.WebviewScrollListener() {

            @Override
            public void onScroll(int scrollY) {
                Common.Log_i("scroll==" + scrollY);
                // A 400px cross-fade. At scrollY 200 the share icons are at alpha 1 - 200/400 =
                // 0.5. At scrollY 600 the title avatar and name are at (600 - 400)/400 = 0.5. From
                // 400 upward the share icons are gone and the title items are visible.
                if (scrollY >= 0 && scrollY < 400) {
                    // 图标淡出
                    pengyouquanView.setAlpha(1 - scrollY / 400f);
                    weixinView.setAlpha(1 - scrollY / 400f);
                }
                if (scrollY >= 400 && scrollY < 800) {// 头像淡入
                    userHeadImgIntitle_img.setAlpha((scrollY - 400) / 400f);
                    userNameIntitle_tv.setAlpha((scrollY - 400) / 400f);
                    // The follow button only fades in when the author's careStatus is not "2".
                    // Before the detail arrives detialModel is null, so the button stays untouched
                    // here and becomes INVISIBLE below.
                    if (detialModel != null && !"2".equals(detialModel.list.careStatus))
                        guanzhu_tv.setAlpha((scrollY - 400) / 400f);
                }

                if (scrollY >= 400) {
                    userHeadImgIntitle_img.setVisibility(View.VISIBLE);
                    userNameIntitle_tv.setVisibility(View.VISIBLE);
                    pengyouquanView.setVisibility(View.GONE);
                    weixinView.setVisibility(View.GONE);
                    if (detialModel != null && !"2".equals(detialModel.list.careStatus))
                        guanzhu_tv.setVisibility(View.VISIBLE);
                    else
                        guanzhu_tv.setVisibility(View.INVISIBLE);
                } else {
                    userHeadImgIntitle_img.setVisibility(View.GONE);
                    userNameIntitle_tv.setVisibility(View.GONE);
                    pengyouquanView.setVisibility(View.VISIBLE);
                    weixinView.setVisibility(View.VISIBLE);
                    guanzhu_tv.setVisibility(View.GONE);
                }
            }
        });
        // Both outcomes stop the pull-to-refresh header. Only a successful load also turns off the
        // web view's loading indicator. Both return false.
        headerWebView.setOnFailedListener(new HeaderWebView.onFailedListener() {
            @Override
            public boolean onFailed() {
                pullToRefreshView.onHeaderRefreshComplete();
                return false;
            }

            @Override
            public boolean onOk() {
                pullToRefreshView.onHeaderRefreshComplete();
                headerWebView.setShowLoading(false);
                return false;
            }
        });
    }

    // 初始化数据
    private void initDatas() {
        // Precondition: detialModel and its list are non-null, which getDetial guarantees for the
        // model before calling. The setComeFrom key depends on whether type equals 1.
        if(type == 1)
            headerWebView.setComeFrom("artice_id", "" + topicId);
        else
            headerWebView.setComeFrom("dynamics_recommend_id", "" + topicId);
        fTopicTitle = detialModel.list.title;
        tv_reply_num.setText("" + detialModel.list.replyNum);

        tv_like.setText("" + detialModel.list.likeNum);

        // Only "1" counts as collected; any other value, including null, shows the uncollected
        // icon.
        if ("1".equals(detialModel.list.is_collect))
            collectionIv.setImageResource(R.drawable.collection_iv_black);
        else
            collectionIv.setImageResource(R.drawable.uncollection_iv_black);

        // Once liked, iv_like is disabled. A tap on layout_like still reaches dianzan, which
        // returns early when isLike is "1".
        if (detialModel.list.isLike.equals("1")) {
            iv_like.setImageResource(R.drawable.ic_liked_big);
            iv_like.setEnabled(false);
        } else {
            iv_like.setEnabled(true);
            iv_like.setImageResource(R.drawable.ic_like_big);
        }
        loadWebview(detialModel.list.webUrl);
        GlideUtil.getInstance().getHeadImageViewGray(activity, detialModel.list.headicon, userHeadImgIntitle_img);
        userNameIntitle_tv.setText(detialModel.list.nickname);
        // 已关注状态
        if (detialModel.list.careStatus.equals("1"))
            guanzhu_tv.setBackgroundResource(R.drawable.followed_bg);
        else if (detialModel.list.careStatus.equals("3"))
            guanzhu_tv.setBackgroundResource(R.drawable.un_follow_bg);
        else {
            // For statuses other than "1" and "3" the button loses its click listener. The scroll
            // listener can still show it for any status except "2".
            guanzhu_tv.setVisibility(View.GONE);
            guanzhu_tv.setOnClickListener(null);
        }
        if (!TextUtils.isEmpty(detialModel.list.currentLoginUserHeadUrl))
            GlideUtil.getInstance().getHeadImageViewGray(activity, detialModel.list.currentLoginUserHeadUrl, userHeadImgInBottom);
    }

    /**
     * Passes the encrypted user id as a query parameter. "page" becomes "page?userID=X", and
     * "page?a=1" becomes "page?a=1&userID=X".
     */
    private void loadWebview(String url) {
        Map<String, String> headers = new HashMap<>();

        headers.put("userID", Common.getUserIdEncrypt());
        if (url.contains("?"))
            url = url + "&userID=" + Common.getUserIdEncrypt();
        else
            url = url + "?userID=" + Common.getUserIdEncrypt();
        headerWebView.loadUrl(url);
    }

    public void getDetial() {
        // Posts detialMap and parses the reply into a new DetialModel. A null result leaves the
        // previous model and views untouched. objectType is set from type before initDatas runs,
        // and errors go to the base CallBack handling.
        MyRequestManager.getInstance().requestPost(detialUrl, detialMap, new DetialModel(), new CallBack() {

            @Override
            public void handler(MyTask task) {
                detialModel = (DetialModel) task.getResultModel();
                if (detialModel != null) {
                    if (type == TYPE_DONGTAI)
                        detialModel.list.objectType = "dynamic";
                    else
                        detialModel.list.objectType = "topic";
                    initDatas();
                }

            }

            @Override
            public void handlerError(MyTask task) {
                super.handlerError(task);

            }
        });
    }

    /**
     * Requests share data for topicId through ShareRequest; the completion callback does nothing.
     */
    public void share(int type) {
        ShareRequest.getInstance().init(activity, new CallBack() {

            @Override
            public void handler(MyTask task) {

            }
        }).getTopics(topicId);
    }

    @Override
    @TargetApi(21)
    public void onClick(View view) {

        // The base activity handles its clicks first, then the ids below are dispatched here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.user_head_in_title_img:
            case R.id.user_name_in_title_tv:
                if (detialModel != null && detialModel.list != null)
                    ActivityUtil.goUserHomeActivity(this, detialModel.list.userId, detialModel.list.pv_log);
                break;
            case R.id.return_btn:
                finish();
                break;
            case R.id.layout_like://点赞
                // The like target string follows the post type: "topic" for TYPE_ARTICLE,
                // "dynamic" otherwise.
                if (type == TYPE_ARTICLE) {
                    dianzan("topic");
                } else {
                    dianzan("dynamic");
                }

                break;

            case R.id.tv_reply:
            case R.id.layout_reply:
                if (detialModel == null || detialModel.list == null)
                    break;
                // After a reply is published, the callback shows the result text as the new reply
                // count and asks the page to reload its comment list.
                String _type = (String) detialMap.get("type");
                SelectionActivityUtil.showReplyAndPublish(
                        activity,
                        topicId,
                         _type,
                        1,
                        detialModel.list.objCode,
                        new CallBack() {
                            @Override
                            public void handler(MyTask task) {
                                tv_reply_num.setText(task.getresult());
                                headerWebView.loadUrl("javascript:getCommentList507(\"asd\")");
                            }
                        }

                );
                break;
            case R.id.title_ddd_view:
                share(3);
                break;
            case R.id.collection:
                // Requires a logged-in user and loaded details. The params object alone decides
                // between collect and uncollect, and the same deleteCollect call sends either one.
                if(!Common.isLogin(this)){
                    return ;
                }
                if (detialModel == null || detialModel.list == null)
                    break;
                CollectParamsModel collectParamsModel = new CollectParamsModel();

                //"0" 不收藏
                //"1" 收藏
                if ("1".equals(detialModel.list.is_collect))
                    collectParamsModel.unCollectTopic(topicId);
                else
                    collectParamsModel.collectTopic(topicId);
                new RequestCollect().deleteCollect(collectParamsModel,
                        baseModelV21 -> {
                            Common.toastInMiddle(activity, baseModelV21.msg);
                            if (detialModel != null && detialModel.list != null) {
                                // Toggles the local flag after success: "1" becomes "0", and any
                                // other value becomes "1". The icon then follows the new flag, and
                                // a failed request changes nothing.
                                detialModel.list.is_collect = "1".equals(detialModel.list.is_collect)?  "0" : "1";
                                collectionIv.setImageResource("1".equals(detialModel.list.is_collect)? R.drawable.collection_iv_black : R.drawable.uncollection_iv_black);
                            }
                            return null;
                        },
                        failModel -> null
                        );
                break;
            case R.id.guanzhu_tv_in_title_tv:
                guanzhu();
                break;
        }
    }

    /**
     * Toggles following the post author. careStatus "1" leads to an unfollow and sets it to "3";
     * any other status leads to a follow and sets it to "1". Each success notifies the page, swaps
     * the button background and records attention analytics with behaviorType "0" or "1". Nothing
     * changes when the result model is null.
     */
    public void guanzhu() {
        if (detialModel == null || detialModel.list == null
                || TextUtils.isEmpty(detialModel.list.userId)) {
            return;
        }
        if(!Common.isLogin(this)){
            return;
        }
        if ("1".equals(detialModel.list.careStatus)) {//取消关注
            LSRequestManager.getInstance().unfollow(detialModel.list.userId,
                    new CallBack() {

                        @Override
                        public void handler(MyTask task) {
                            BaseModel baseModel = (BaseModel) task
                                    .getResultModel();
                            if (baseModel != null) {
                                headerWebView.loadUrl("javascript:guanZhuSuccess(\"3\")");
                                detialModel.list.careStatus = "3";
                                guanzhu_tv.setBackgroundResource(R.drawable.un_follow_bg);

                                // 统一用户关注
                                UserBehaviorAnalyser behaviorAnalyser = (UserBehaviorAnalyser) MaxAnalyserService
                                        .getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                                UserBehaviorAnalyser.AttentionParams params = (UserBehaviorAnalyser.AttentionParams) behaviorAnalyser
                                        .getParam("attention");
                                params.dataType = "topic";
                                params.toUid = detialModel.list.userId;
                                params.bodyId = detialModel.getTopicId();
                                params.behaviorType = "0";
                                behaviorAnalyser.commit(params);

                            }
                        }
                    });
        } else {//关注
            LSRequestManager.getInstance().followTo(detialModel.list.userId,
                    new CallBack() {

                        @Override
                        public void handler(MyTask task) {
                            BaseModel baseModel = (BaseModel) task
                                    .getResultModel();
                            if (baseModel != null) {
                                headerWebView.loadUrl("javascript:guanZhuSuccess(\"1\")");
                                detialModel.list.careStatus = "1";
                                guanzhu_tv
                                        .setBackgroundResource(R.drawable.followed_bg);

                                // 统一用户关注
                                UserBehaviorAnalyser behaviorAnalyser = (UserBehaviorAnalyser) MaxAnalyserService
                                        .getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                                UserBehaviorAnalyser.AttentionParams params = (UserBehaviorAnalyser.AttentionParams) behaviorAnalyser
                                        .getParam("attention");
                                params.dataType = "topic";
                                params.toUid = detialModel.list.userId;
                                params.bodyId = detialModel.getTopicId();
                                params.behaviorType = "1";
                                behaviorAnalyser.commit(params);
                            }
                        }
                    });
        }
    }

    /**
     * Opens the append editor for this topic with request code 999, and onActivityResult answers
     * that code by reloading the page. Requires detialModel to be loaded.
     */
    public void zhuiJia() {
        Intent i = new Intent(this, LSTopicStringImageActivity.class);
        i.putExtra("clubID", detialModel.list.clubId);
        i.putExtra("topicId", Common.string2int(topicId));
        i.putExtra("clubName", "");
        i.putExtra("ADD", true);
        i.putExtra("TITLE", detialModel.list.title);
        startActivityForResult(i, 999);
    }

    /**
     * Returns early when details are not loaded or the post is already liked, and does nothing
     * unless the user is logged in. The like icon and count are updated by likeCallBack in the
     * shared like list, not by the request callbacks here. Topic likes send the int id and record
     * praise analytics; dynamic likes send the string id plus the author id and record none.
     */
    public void dianzan(final String target) {
        if (detialModel == null)
            return;
        if (detialModel.list.isLike.equals("1"))
            return;
        if (Common.isLogin(activity)) {
            handlerLikeList.handlerAall();
            if ("topic".equals(target)) {
                LSRequestManager.getInstance().clubTopicLikeNew(Common.string2int(topicId),
                        new CallBack() {

                            @Override
                            public void handler(MyTask task) {
                                ToastUtil.blackSquareToast(LSRichTextTopicInfoActivity.this, "点赞成功", R.drawable.publish_comment_ok_tip);
                                headerWebView.loadUrl("javascript:dianZanSuccess()");

                                // 统一点赞
                                UserBehaviorAnalyser behaviorAnalyser = (UserBehaviorAnalyser) MaxAnalyserService
                                        .getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                                UserBehaviorAnalyser.LikeParams params = (UserBehaviorAnalyser.LikeParams) behaviorAnalyser
                                        .getParam("praise");
                                params.dataType = "topic";
                                params.toUid = detialModel.list.userId;
                                params.bodyId = topicId;
                                behaviorAnalyser.commit(params);
                            }
                        });
            } else {
                LSRequestManager.getInstance().clickDynamicLike(topicId + "",detialModel.list.userId, new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        ToastUtil.blackSquareToast(LSRichTextTopicInfoActivity.this, "点赞成功", R.drawable.publish_comment_ok_tip);
                        headerWebView.loadUrl("javascript:dianZanSuccess()");
                    }
                });

            }
        }
    }

    /**
     * Marks the post liked and shows likeNum + 1 without storing it back. For example, a likeNum
     * of "7" displays 8. The isLike flag set here is what stops dianzan from sending a second
     * like.
     */
    public void addCallLike() {
        likeCallBack = new HandlerLikeList.LikeCallBack() {

            @Override
            public boolean handler(MyTask task) {
                if (detialModel == null)
                    return false;
                detialModel.list.isLike = "1";
                iv_like.setImageResource(R.drawable.ic_liked_big);
                int like = Common.string2int(detialModel.list.likeNum);
                like = like + 1;
                tv_like.setText(like + "");
                return super.handler(task);
            }
        };
        handlerLikeList.addItem(likeCallBack);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled: 999 reloads the page, 10110 passes a published
        // comment to the page, PINGLUN_CODE bumps the reply count, 787 refetches details,
        // ON_ACTIVITY_RESULT (a comment list) updates the bottom head image.
        if (resultCode == RESULT_OK) {
            if (requestCode == 999) {
                refresh();
            } else if (10110 == requestCode) {
                if (data != null) {
                    PublishedComment info = (PublishedComment) data.getSerializableExtra("published");
                    if (info != null) {
                        // The page is told about the new comment first, then the native reply
                        // count goes up by one.
                        PublishCommentActivity.notifyH5PublishCommentResult(headerWebView, info);

                        commentOk();
                    }

                    String path = data.getStringExtra("head_icon");
                    if (Common.notEmpty(path)) {
                        GlideUtil.getInstance().getHeadImageViewGray(activity, path, userHeadImgInBottom);
                        // Stores the head image in the model so comment pages opened later receive
                        // it.
                        detialModel.list.currentLoginUserHeadUrl = path;
                    }

                }

            } else if (PINGLUN_CODE == requestCode) {
                headerWebView.loadUrl("javascript:pinLunSuccess()");
                // 评论字数刷新

                commentOk();
            } else if (requestCode == 787) {
                getDetial();
            } else if (requestCode == FirstLevelCommentListActivity.ON_ACTIVITY_RESULT) {
                String path = data.getStringExtra("head_icon");
                if (Common.notEmpty(path)) {
                    GlideUtil.getInstance().getHeadImageViewGray(activity, path, userHeadImgInBottom);
                    detialModel.list.currentLoginUserHeadUrl = path;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the web view and takes likeCallBack back out of the shared list.
        super.onDestroy();
        if (headerWebView != null)
            headerWebView.destroy();
        if (handlerLikeList != null)
            handlerLikeList.removeItem(likeCallBack);
    }

    private ImageView collectionIv;

    private ActivityPageAnalyser activityPageAnalyser;
    private ActivityPageAnalyser.TimeAnalyseParam param;

    @Override
    protected void onResume() {
        super.onResume();
        // The same param object is refilled on each resume. mainId is set only for topics. onStop
        // commits the time started here.
        param.time = System.currentTimeMillis();
        if (type == TYPE_DONGTAI) {
            param.pageType = "dynamic";
        } else {
            param.pageType = "topic";
            param.mainId = topicId;
        }
        activityPageAnalyser.startTime(param);
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityPageAnalyser.commitTime();
    }

    public void showLikeAnimation(View v) {
        Common.showLikeAnimation(activity, v, like4Animation_img, true, false);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // There is nothing to page in, so the footer spinner is dismissed at once.
        view.onFooterRefreshComplete();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Reloads the current page. The header spinner is cleared by the onOk or onFailed listener
        // set in initViews.
        headerWebView.reload();
    }

    @Override
    public void onClickImage(String imageUrl) {

    }

    public void commentOk() {
        // Increments the displayed number in place; text "12" becomes "13".
        tv_reply_num.setText("" + (Common.string2int(tv_reply_num.getText()
                .toString()) + 1));
    }

    public class RichText {
        public String url;


        public RichText(String url) {
            this.url = url;
        }


    }

    public String fTopicTitle = "评论列表";
    private String shareCommentStr = "shareCommentStr";
    /**
     * Request code that onActivityResult matches to report a new comment to the page and bump the
     * count.
     */
    private int PINGLUN_CODE = 12345;

    /**
     * While one view is already full screen, a new request is refused at once by reporting it
     * hidden. Otherwise the video view is wrapped in a black holder, added over the whole decor
     * view, the status bar is hidden, and the callback is kept for hideCustomView.
     */
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        getWindow().getDecorView();


        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(activity);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }


    /**
     * Undoes showCustomView in reverse order and tells the web view last. It does nothing when no
     * view is full screen.
     */
    public void hideCustomView() {
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
    }

    private String sharedElementName = "user_head_img";

    /**
     * Black backdrop for full-screen video. It consumes every touch so none reach the page
     * underneath.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);

            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is the mask, so visible clears the flag (value 0) and hidden sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back first leaves full-screen video, otherwise it finishes the activity; either way the
        // event is consumed. Other keys go to the base class.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (customView != null) {
                    hideCustomView();
                } else {
                    finish();
                }
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Reloads through loadWebview so the user id is appended again; it does nothing before details
     * arrive.
     */
    public void refresh() {
        if (detialModel != null)
            loadWebview(detialModel.list.webUrl);
    }

    /**
     * Copies the author, follow status and object code from the loaded detail into a CommentItem
     * for the first-level list. onActivityResult handles
     * FirstLevelCommentListActivity.ON_ACTIVITY_RESULT by updating the bottom avatar.
     */
    public void goFirstLevelCommentActivity() {
        if (detialModel == null)
            return;
        CommentItem commentItem = new CommentItem();
        commentItem.weburl = detialModel.list.firstLevelCommentUrl;
        if (type == TYPE_DONGTAI)
            commentItem.type = "dynamic";
        else
            commentItem.type = "topic";
        commentItem.isFollow = detialModel.list.careStatus;
        commentItem.objectId = detialModel.list.objCode;
        commentItem.firstLevelCommentId = "";
        commentItem.ownerHeadUrl = detialModel.list.headicon;
        commentItem.ownerName = detialModel.list.nickname;
        commentItem.ownerId = detialModel.list.userId;
        commentItem.currentLoginUserHeadUrl = detialModel.list.currentLoginUserHeadUrl;
        ActivityUtil.goFirstLevelCommentListActivity(this, commentItem);
    }

    /**
     * Same as the first-level method, but uses the given comment id and URL and leaves isFollow
     * unset.
     */
    public void goSecondLevelCommentActivity(String firstLevelCommentId, String weburl) {
        if (detialModel == null)
            return;
        CommentItem commentItem = new CommentItem();
        commentItem.weburl = weburl;
        if (type == TYPE_DONGTAI)
            commentItem.type = "dynamic";
        else
            commentItem.type = "topic";
        commentItem.objectId = detialModel.list.objCode;
        commentItem.firstLevelCommentId = firstLevelCommentId;
        commentItem.ownerHeadUrl = detialModel.list.headicon;
        commentItem.ownerName = detialModel.list.nickname;
        commentItem.ownerId = detialModel.list.userId;
        commentItem.currentLoginUserHeadUrl = detialModel.list.currentLoginUserHeadUrl;
        ActivityUtil.goSecondLevelCommentListActivity(this, commentItem);
        Common.toastInTest("去二级评论页");
    }

    /**
     * Opens the full reply list with the topic and club ids converted to int. It uses
     * startActivity, so no result comes back here.
     */
    public void gotoAllPinglunList(String pLname) {
        if (detialModel == null)
            return;
        Intent i = new Intent(activity, LSClubNewTopicListMainReply.class);
        i.putExtra("TITLE", pLname);
        i.putExtra("TOPICID", Common.string2int(topicId));
        i.putExtra("CLUBID", Common.string2int(detialModel.list.clubId));
        startActivity(i);
    }
}
