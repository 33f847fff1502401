/*
 * Shows the replies under one first-level comment in a WebView, loading the CommentItem's weburl
 * with the user id added, and lets the user add a reply through PublishCommentActivity. reply()
 * builds a topic or dynamic PublishedComment from the item and waits for the result;
 * onActivityResult then passes the published comment to the page and sets this screen's own result
 * to RESULT_OK with its level. Without a CommentItem or a weburl the screen closes at once.
 */
package com.zenromex.mobile.club.newtopic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.model.CommentItem;
import com.zenromex.mobile.util.Common;

/**
 * 二级评论页面: the replies under one first-level comment, shown by the comment web page that
 * the CommentItem names (weburl). The page sets the title through HeaderWebView's
 * setSecondLevelCommentPageTitle, which calls {@link #setCommentTitle(String)}.
 */
public class SecondLevelCommentListActivity extends LSBaseActivity {

    public static final int ON_ACTIVITY_RESULT = 111;
    private static final int PUBLISH_COMMENT_CODE = 10110;

    protected WebView commentWebView;
    CommentItem mCommentItem;
    /** The "level" extra; the router passes 1 (second level). */
    int level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_b_second_level_comment_list);
        initViews();
        // Defaults to 1 when absent and is only echoed back in the result intent.
        level = getIntent().getIntExtra("level", 1);
        mCommentItem = (CommentItem) getIntent().getSerializableExtra("comment_item");
        setTitle(getString(R.string.screens_b_reply_title));
        // finish() does not end onCreate, so the return keeps loadWebview from running with a null
        // item.
        if (mCommentItem == null || TextUtils.isEmpty(mCommentItem.weburl)) {
            finish();
            return;
        }
        loadWebview(mCommentItem.weburl);
    }

    @Override
    protected void initViews() {
        super.initViews();
        commentWebView = (WebView) findViewById(R.id.screens_b_comment_webview);
        WebSettings settings = commentWebView.getSettings();
        // JavaScript must be on for the page and for the publishCommentResult call made after a
        // reply.
        settings.setJavaScriptEnabled(true);
        settings.setSaveFormData(false);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        commentWebView.setWebViewClient(new WebViewClient());
        findViewById(R.id.screens_b_reply_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reply();
            }
        });
    }

    /** Adds HTTP_USERID to the page's query, as the first-level page does. */
    private void loadWebview(String url) {
        // Example: "a.html" becomes "a.html?HTTP_USERID=<id>", while "a.html?x=1" becomes
        // "a.html?x=1&HTTP_USERID=<id>".
        url = url + (url.contains("?") ? "&" : "?") + "HTTP_USERID=" + Common.getUserIdEncrypt();
        commentWebView.loadUrl(url);
    }

    /** Called by the comment page with the title it wants, e.g. how many replies there are. */
    public void setCommentTitle(String titleStr) {
        setTitle(titleStr);
    }

    /** Opens the comment publisher for a reply under this first-level comment. */
    private void reply() {
        if (!Common.isLogin(this)) {
            return;
        }
        // Any type other than "topic" is treated as a dynamic.
        PublishedComment publishedComment = "topic".equals(mCommentItem.type)
                ? new PublishedTopicComment() : new PublishedDynamicComment();
        publishedComment.setObjectId(mCommentItem.objectId)
                .setUserId(Common.getUserIdEncrypt())
                .setParentCommentId(mCommentItem.firstLevelCommentId)
                .setCurrentLoginUserHeadUrl(mCommentItem.currentLoginUserHeadUrl);
        Intent intent = new Intent(this, PublishCommentActivity.class);
        // An empty header keeps the publisher's plain comment title.
        intent.putExtra("reply_header", "");
        intent.putExtra("publish_comment", publishedComment);
        startActivityForResult(intent, PUBLISH_COMMENT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PUBLISH_COMMENT_CODE && data != null) {
            PublishedComment publishedComment = (PublishedComment) data.getSerializableExtra("published");
            if (publishedComment != null) {
                PublishCommentActivity.notifyH5PublishCommentResult(commentWebView, publishedComment);
                // Set only after a successful publish, so closing without a reply returns the
                // default canceled result.
                setResult(RESULT_OK, new Intent().putExtra("level", level));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (commentWebView != null) {
            // Destroyed here so the page stops running once the screen goes away.
            commentWebView.destroy();
        }
    }
}
