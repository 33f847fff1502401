/*
 * Lets the user type a comment and publish it. onCreate reads the PublishedComment to send and
 * titles the screen after the reply target; the publish button trims the text, puts it into that
 * comment and posts it through LSRequestManager. On success the same object, now holding the text,
 * goes back to the caller as "published" and the screen closes.
 */
package com.zenromex.mobile.club.newtopic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.ParserUtil;

/**
 * Writes a comment or a reply ("publish_comment" extra, a PublishedComment; "reply_header" names
 * who is answered) and publishes it. The caller gets it back as "published" with RESULT_OK.
 */
public class PublishCommentActivity extends LSBaseActivity {

	private PublishedComment comment;
	private EditText etComment;

	/** Hands a published comment to the topic's web page. */
	public static void notifyH5PublishCommentResult(WebView webView, PublishedComment comment) {
		// The comment is written as JSON straight into a JavaScript call, so the page must define
		// publishCommentResult and the WebView must have JavaScript enabled.
		webView.loadUrl("javascript:publishCommentResult(" + ParserUtil.getGsonString(comment) + ")");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_comment_activity);
		initViews();
		comment = (PublishedComment) getIntent().getSerializableExtra("publish_comment");
		String header = getIntent().getStringExtra("reply_header");
		// An absent or empty header gives the plain comment title; otherwise the title names the
		// person being answered.
		setTitle(TextUtils.isEmpty(header) ? "评论" : "回复 " + header);
	}

	@Override
	protected void initViews() {
		super.initViews();
		etComment = (EditText) findViewById(R.id.etComment);
		findViewById(R.id.btnPublish).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.btnPublish) {
			super.onClick(v);
			return;
		}
		String text = etComment.getText().toString().trim();
		if (text.isEmpty()) {
			Common.toast(this, "请输入评论内容");
			return;
		}
		comment.setCommentStr(text);
		LSRequestManager.getInstance().publishComment(comment, new CallBack() {
			@Override
			public void handler(MyTask task) {
				setResult(RESULT_OK, new Intent().putExtra("published", comment));
				finish();
			}
		});
	}
}
