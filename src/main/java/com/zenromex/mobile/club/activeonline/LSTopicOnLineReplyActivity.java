package com.zenromex.mobile.club.activeonline;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.HashMap;

/**
 * 回复: answers one reply of an online event ("replyedName", "replyedcontent", "replyedfloor",
 * "replyedId", "clubId", "topicId") through C.TOPIC_ONLINE_REPLAY; on success it closes with the
 * page the answer landed on ("lastPage"), which the event page then shows.
 */
public class LSTopicOnLineReplyActivity extends LSBaseActivity {

	/** The server's answer: the page of the reply list that now holds the new reply. */
	public static class ReplyResult extends BaseModel {
		public int lastPage = -1;
	}

	private EditText content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.club_topic_online_reply);
		initViews();
		setTitle(getString(R.string.club_reply));
		setRightView(getString(R.string.club_publish));
		Intent intent = getIntent();
		((TextView) findViewById(R.id.club_reply_quote)).setText(getString(R.string.club_reply_quote,
				intent.getStringExtra("replyedfloor"), intent.getStringExtra("replyedName"), intent.getStringExtra("replyedcontent")));
		content = (EditText) findViewById(R.id.club_reply_content);
	}

	@Override
	protected void rightAction() {
		String text = content.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			Common.toast(getString(R.string.club_reply_empty));
			return;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("content", text);
		map.put("club_id", getIntent().getStringExtra("clubId"));
		map.put("id", getIntent().getStringExtra("topicId"));
		map.put("reply_id", getIntent().getStringExtra("replyedId"));
		map.put("user_id", Common.getUserId());
		MyRequestManager.getInstance().requestPost(C.TOPIC_ONLINE_REPLAY, map, new ReplyResult(), new CallBack() {
			@Override
			public void handler(MyTask task) {
				ReplyResult result = (ReplyResult) task.getResultModel();
				setResult(RESULT_OK, new Intent().putExtra("lastPage", result == null ? -1 : result.lastPage));
				finish();
			}
		});
	}
}
