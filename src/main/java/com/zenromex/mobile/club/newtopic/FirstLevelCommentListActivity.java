/*
 * Shows a comment thread in a HeaderWebView and wraps it in native chrome: a title bar with the
 * thread owner and a follow button, and a bottom bar with the logged-in user's head icon and a
 * publish entry. Everything is driven by the CommentItem and level passed in the Intent. onCreate
 * reads them, fills the title views for the top level or blanks them otherwise, then loads the
 * item's weburl with the encrypted user id appended. Follow toggling and returns from other
 * screens write back into mCommentItem, which goSecondLevelCommentActivity clones when opening a
 * deeper page.
 */
package com.zenromex.mobile.club.newtopic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.kotlin.util.CommonRequestManagerKt;
import com.zenromex.mobile.model.CommentItem;
import com.zenromex.mobile.newhome.analyse.MaxAnalyserService;
import com.zenromex.mobile.newhome.analyse.UserBehaviorAnalyser;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.webview.HeaderWebView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 *  话题评论页面 和 单条动态评论页面
 */

public class FirstLevelCommentListActivity extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * A header pull reloads the web view; a footer pull only ends its animation.
     */
    protected PullToRefreshView pullToRefreshView;
    /**
     * Follow button; its background shows followed or not-followed, and guanzhu flips it.
     */
    protected TextView guanzhu_tv;
    protected RoundCornerImageView userHeadImgIntitle_img;
    /**
     * Bottom-bar icon for the logged-in user; tapping it opens that user's home page, but only
     * when logged in.
     */
    protected RoundCornerImageView userHeadImgInBottom_img;
    protected TextView userNameIntitle_tv;
    protected View publishCommentView;
    protected HeaderWebView headerWebView;
    
    public static final int ON_ACTIVITY_RESULT = 111;
    protected int PINGLUN_CODE = 12345;
    /**
     * Read from the comment_item extra in onCreate and dereferenced with no null check, so callers
     * must supply it. It is later changed for follow state and head icon.
     */
    CommentItem mCommentItem;
    /**
     * Holds LEVEL_TOP or LEVEL_SECOND from the level extra, defaulting to LEVEL_TOP when the extra
     * is absent.
     */
    int level;
    public static final int LEVEL_TOP = 0;
    public static final int LEVEL_SECOND = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up the views, and initViews must run
        // before the level branch below uses them.
        setContentView(R.layout.comment_list_activity);
        initViews();
        level = getIntent().getIntExtra("level", LEVEL_TOP);
        mCommentItem = (CommentItem) getIntent().getSerializableExtra("comment_item");

        // The top level shows the owner in the title bar; any other level hides both head images
        // and blanks the name.
        if (level == LEVEL_TOP) {
            userHeadImgIntitle_img.setVisibility(View.VISIBLE);
            userNameIntitle_tv.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(mCommentItem.ownerHeadUrl, userHeadImgIntitle_img, ImageUtil.getclub_topic_headImageOptions());
            userNameIntitle_tv.setText(mCommentItem.ownerName);
            // isFollow values "1" and "3" each get their own background plus a click handler that
            // calls guanzhu. Any other value, including null, hides the follow button.
            if ("1".equals(mCommentItem.isFollow)) {
                guanzhu_tv.setBackgroundResource(R.drawable.followed_bg);
                guanzhu_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        guanzhu();
                    }
                });
            } else if ("3".equals(mCommentItem.isFollow)) {
                guanzhu_tv.setBackgroundResource(R.drawable.un_follow_bg);
                guanzhu_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        guanzhu();
                    }
                });
            } else {
                guanzhu_tv.setVisibility(View.GONE);
            }

            // Both the owner's head and name open the owner's home page, passing the item's pv_log
            // along.
            userHeadImgIntitle_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.goUserHomeActivity(FirstLevelCommentListActivity.this, mCommentItem.ownerId,mCommentItem.pv_log);
                }
            });
            userNameIntitle_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.goUserHomeActivity(FirstLevelCommentListActivity.this, mCommentItem.ownerId,mCommentItem.pv_log);
                }
            });
        } else {
            userHeadImgIntitle_img.setVisibility(View.GONE);
            userHeadImgInBottom_img.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the button's space in the title bar, and its click
            // handler is cleared so it cannot toggle follow.
            guanzhu_tv.setVisibility(View.INVISIBLE);
            guanzhu_tv.setOnClickListener(null);
            userNameIntitle_tv.setVisibility(View.VISIBLE);
            userNameIntitle_tv.setText("");
        }

        // Loaded for both levels, but only when a head URL is present; otherwise the image view is
        // left as it is.
        if (!TextUtils.isEmpty(mCommentItem.currentLoginUserHeadUrl)) {
            ImageLoader.getInstance().displayImage(mCommentItem.currentLoginUserHeadUrl, userHeadImgInBottom_img, ImageUtil.getclub_topic_headImageOptions());
        }

        // weburl must be non-null, because loadWebview calls contains on it.
        loadWebview(mCommentItem.weburl);

    }

    @Override
    protected void initViews() {

        pullToRefreshView = (PullToRefreshView) findViewById(R.id.clubDetails_pullTorefreshView);
        userHeadImgIntitle_img = (RoundCornerImageView) findViewById(R.id.userHeadImg_img);
        userHeadImgInBottom_img = (RoundCornerImageView) findViewById(R.id.user_head_in_bottom_img);
        userNameIntitle_tv = (TextView) findViewById(R.id.userName_tv);
        guanzhu_tv = (TextView) findViewById(R.id.guanzhu_tv_in_title_tv);

        publishCommentView = findViewById(R.id.publish_comment_view);
        // Opens the current user's page, not the comment owner's, and does nothing when logged
        // out.
        userHeadImgInBottom_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.isLogin(FirstLevelCommentListActivity.this)) {
                    ActivityUtil.goUserHomeActivity(FirstLevelCommentListActivity.this, Common.getUserId(), null);
                }
            }
        });
        // This activity serves as both refresh listeners; see onHeaderRefresh and onFooterRefresh.
        pullToRefreshView.setOnFooterRefreshListener(this);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        publishCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first Function0 builds and launches the publish request; the second is an
                // empty callback that returns null.
                CommonRequestManagerKt.userIsBindPhone(FirstLevelCommentListActivity.this,
                        new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                // Defaults to a dynamic comment and switches to a topic comment
                                // only when type equals "topic". type must be non-null, since
                                // equals is called on it.
                                PublishedComment publishedComment = new PublishedDynamicComment();


                                if (mCommentItem.type.equals("topic")) {
                                    publishedComment = new PublishedTopicComment();
                                }

                                // Replies are attached under mCommentItem.firstLevelCommentId,
                                // which goSecondLevelCommentActivity sets for deeper pages.
                                publishedComment.setObjectId(mCommentItem.objectId)
                                        .setUserId(Common.getUserIdEncrypt())
                                        .setParentCommentId(mCommentItem.firstLevelCommentId)
                                        .setCurrentLoginUserHeadUrl(mCommentItem.currentLoginUserHeadUrl);

                                ActivityUtil.goPublishCommentActivity(FirstLevelCommentListActivity.this, publishedComment, "");
                                Common.toastInTest("从一级页面去往评论发布页");

                                return null;
                            }
                        }, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                return null;
                            }
                        });
            }
        });

        headerWebView = findViewById(R.id.rich_text_webview);
        headerWebView.setComeFrom("artice_id", "");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Form data is not saved and JavaScript is enabled. Zoom is supported with built-in
        // controls, while the on-screen zoom buttons are hidden.
        WebSettings settings = headerWebView.getSettings();
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        // 设置可以支持缩放
        settings.setSupportZoom(true);
        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        // 隐藏缩放控件
        settings.setDisplayZoomControls(false);
    }


    /**
     * Appends the encrypted user id as an HTTP_USERID query parameter, choosing the separator by
     * whether the URL already has a query. For example, page?id=5 becomes
     * page?id=5&HTTP_USERID=<id>, and a bare page becomes page?HTTP_USERID=<id>.
     */
    private void loadWebview(String url) {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("HTTP_USERID", Common.getUserIdEncrypt());
        if (url.contains("?")) {
            url = url + "&HTTP_USERID=" + Common.getUserIdEncrypt();
        } else {
            url = url + "?HTTP_USERID=" + Common.getUserIdEncrypt();
        }
        headerWebView.loadUrl(url);
    }

    public void refresh() {

    }

    /**
     * Flips the owner's follow state. When isFollow is "1" it sends unfollow and, on success,
     * moves to "3". When it is "3" it sends followTo and, on success, moves to "1". Any other
     * value, a null item or a logged-out user does nothing.
     */
    private void guanzhu() {
        if (mCommentItem == null) {
            return;
        }
        if (!Common.isLogin(this)) {
            return;
        }

        if ("1".equals(mCommentItem.isFollow)) {
            LSRequestManager.getInstance().unfollow(mCommentItem.ownerId, new CallBack() {
                @Override
                public void handler(MyTask task) {
                    BaseModel m = (BaseModel) task.getResultModel();
                    // A null result model is the only failure test; on failure the button and
                    // isFollow stay unchanged, so another tap repeats the same request.
                    if (m != null) {
                        guanzhu_tv.setBackgroundResource(R.drawable.un_follow_bg);
                        mCommentItem.isFollow = "3";
                    }

                    // Committed whether or not m is null, with behaviorType "0" on this unfollow
                    // path and "1" on the follow path below.
                    UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                    UserBehaviorAnalyser.AttentionParams param = (UserBehaviorAnalyser.AttentionParams) analyser.getParam("attention");
                    param.dataType = "0";
                    param.toUid = mCommentItem.ownerId;
                    param.bodyId = "0";
                    param.behaviorType = "0";
                    analyser.commit(param);
                }
            });
        } else if ("3".equals(mCommentItem.isFollow)) {
            LSRequestManager.getInstance().followTo(mCommentItem.ownerId, new CallBack() {
                @Override
                public void handler(MyTask task) {
                    BaseModel m = (BaseModel) task.getResultModel();
                    if (m != null) {
                        guanzhu_tv.setBackgroundResource(R.drawable.followed_bg);
                        mCommentItem.isFollow = "1";
                    }

                    UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                    UserBehaviorAnalyser.AttentionParams param = (UserBehaviorAnalyser.AttentionParams) analyser.getParam("attention");
                    param.dataType = "0";
                    param.toUid = mCommentItem.ownerId;
                    param.bodyId = "0";
                    param.behaviorType = "1";
                    analyser.commit(param);
                }
            });
        }

    }

    /**
     * Acts only on RESULT_OK. Code 999 calls refresh, 10110 handles a return from the publish
     * screen, and 787 only updates the bottom head icon.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            if (requestCode == 999) {
                refresh();
            } else if (requestCode == 10110) { // 评论返回
                if (data != null) {
                    // Forwards the published comment to the page in headerWebView through
                    // PublishCommentActivity.notifyH5PublishCommentResult; this step is skipped if
                    // no comment came back.
                    PublishedComment publishedComment = (PublishedComment) data.getSerializableExtra("published");
                    if (publishedComment != null) {
                        PublishCommentActivity.notifyH5PublishCommentResult(headerWebView, publishedComment);
                    }

                    // Takes the head icon from DataManager's user and shows it in the bottom bar.
                    // It also returns the icon to this activity's caller under head_icon with
                    // RESULT_OK; an empty icon leaves the result unset.
                    String user_heade = DataManager.getInstance().getUser().getHeadicon();
                    if (!TextUtils.isEmpty(user_heade)) {
                        ImageLoader.getInstance().displayImage(user_heade, userHeadImgInBottom_img, ImageUtil.getclub_topic_headImageOptions());
                        mCommentItem.currentLoginUserHeadUrl = user_heade;
                        Intent intent = new Intent();
                        intent.putExtra("head_icon", mCommentItem.currentLoginUserHeadUrl);
                        setResult(RESULT_OK, intent);
                    }
                }

            } else if (requestCode == 787) {
                // Same head-icon update as the 10110 branch, with no data check, since nothing is
                // read from data here.
                String user_heade = DataManager.getInstance().getUser().getHeadicon();
                if (!TextUtils.isEmpty(user_heade)) {
                    ImageLoader.getInstance().displayImage(user_heade, userHeadImgInBottom_img, ImageUtil.getclub_topic_headImageOptions());
                    mCommentItem.currentLoginUserHeadUrl = user_heade;
                    Intent intent = new Intent();
                    intent.putExtra("head_icon", mCommentItem.currentLoginUserHeadUrl);
                    setResult(RESULT_OK, intent);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (headerWebView != null) {
            // Releases the WebView once the activity is being destroyed.
            headerWebView.destroy();
        }
    }

    /**
     * There is no native list to page, so the footer animation is ended at once.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        view.onFooterRefreshComplete();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The header animation ends before reload is called, and WebView.reload runs
        // asynchronously, so the spinner is gone while the page is still loading.
        view.onHeaderRefreshComplete();
        headerWebView.reload();
    }


    /**
     * Builds the request for a deeper page from the object mCommentItem.clone() returns. weburl
     * and firstLevelCommentId are set on that object, so the new page loads that URL and posts
     * replies under that comment. Its other fields, such as type and objectId, come from the
     * clone.
     */
    public void goSecondLevelCommentActivity(String firstLevelCommentId, String weburl) {

        CommentItem item = (CommentItem) mCommentItem.clone();
        item.weburl = weburl;
        item.firstLevelCommentId = firstLevelCommentId;
        ActivityUtil.goSecondLevelCommentListActivity(this, item);

    }

    public void showLikeAnimation(View iamgeView) {


    }

}
