/*
 * Shows a reply-writing screen pinned to the bottom of the window, with a text box, an emotion
 * panel and a send button, and returns the published comment to its caller. The text box drives
 * the send button's enabled state, and the send button or the keyboard's send key starts a chain:
 * a login check, an empty-text check, a phone-binding check, then the publish request. A draft and
 * the user it was written for are kept in static fields, so they outlive the activity and are
 * restored when the screen is reopened for the same user.
 */
package com.zenromex.mobile.newhome.selection.selection190101.reply;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.newtopic.PublishedComment;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.kotlin.util.CommonRequestManagerKt;
import com.zenromex.mobile.newhome.analyse.MaxAnalyserService;
import com.zenromex.mobile.newhome.analyse.UserBehaviorAnalyser;
import com.zenromex.mobile.newhome.selection.selection190101.reply.model.PublishReplyModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.emotion.MyEmotionsUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 写评论页面
 */

public class PublishReplyListActivity extends LSBaseActivity {
	private LinearLayout layout;
	private TextView tvTitle;
	private String replyUser;
	/**
	 * Read from the "publish_comment" extra in onCreate; sending writes the typed text into it and
	 * returns it to the caller as the "published" extra.
	 */
	PublishedComment publishedComment;

	/**
	 * Set from the "from" extra; the value "2" switches the screen to the dark colour scheme.
	 */
	private String from;

	/** 界面基本元素开始 */
	public static final String ReplyTopicUser = "MAX-s-huwai-xxx";
	private EditText bodyView;
	private ImageView btnEmotion;
    private TextView tvSend;

	/** 界面基本元素结束 */

	private ImageView ivClose;

	/** 回复内容暂存 */
	private static String body = "";
	private static String replyHeaderStr = "";

	public static final int ACTIVITY_REQUEST_CODE = 10110;
    private View layoutMainBg;
    private LinearLayout footerForEmoticons;
    private View viewBottomLine;

    /**
     * Set by sendNow and cleared on every early return and every request callback, so repeated
     * taps or Enter presses cannot start a second request while one is pending.
     */
    private boolean isSending;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.reply_list_edit_reply);

        viewBottomLine = findViewById(R.id.viewBottomLine);
		layout = findViewById(R.id.layout);
		// Together with the full-width root view below, this places the page as a sheet along the
		// bottom edge.
		getWindow().setGravity(Gravity.BOTTOM);
		View contentView = findViewById(R.id.root_view);
		contentView.getLayoutParams().width = Common.WIDTH;
        layoutMainBg = findViewById(R.id.page_main_bg);
        footerForEmoticons = findViewById(R.id.footer_for_emoticons);


		tvSend = (TextView) findViewById(R.id.tvSend);
		tvSend.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                sendNow();
            }
        });

        // Tapping the background closes the page; the draft is still kept because finish() saves
        // the text.
        layoutMainBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.hideSoftInput(PublishReplyListActivity.this);
                finish();
            }
        });

		bodyView = findViewById(R.id.bodyView);
		bodyView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				String input = s.toString();
                setSendEnable(input);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		bodyView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				// Both the IME send action and a hardware Enter key send; returning true consumes
				// the event so Enter does not insert a newline.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					sendNow();
					return true;
				}
				return false;
			}
		});


		btnEmotion = (ImageView) findViewById(R.id.btnEmotion);

		//设置是否可隐藏
		MyEmotionsUtil.getInstance().setVisibleEmotion(callBack);
		// The callback must be registered before initView so that it receives the panel's
		// visibility changes.
		MyEmotionsUtil.getInstance().initView(this, bodyView, btnEmotion, footerForEmoticons, layoutMainBg);

		ivClose = findViewById(R.id.iv_close);
		tvTitle = findViewById(R.id.tv_title);

		ivClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Common.hideSoftInput(ActivityPattern.activity);
				finish();
			}
		});

		publishedComment = (PublishedComment) getIntent().getSerializableExtra("publish_comment");
		replyUser = getIntent().getStringExtra("replyUser");
        // The draft is restored only for the same user it was written for. For example, if "A" is
        // typed and closed, reopening for "A" refills it, while opening for "B" shows an empty box
        // and makes "B" the tracked user.
        if (Common.notEmpty(replyUser) && replyUser.equals(replyHeaderStr) && Common.notEmpty(body)) {
            bodyView.setText(body);
        }
		if (Common.notEmpty(replyUser)) {
			if (!replyUser.equals(ReplyTopicUser))
				bodyView.setHint("回复 @" + replyUser);
            replyHeaderStr = replyUser;
		}

		String replyNum = getIntent().getStringExtra("replyNum");
		// A missing or empty count is shown as "全部评论(0)".
		if (!Common.notEmpty(replyNum))
			replyNum = "0";

		tvTitle.setText("全部评论(" + replyNum + ")");

		from = getIntent().getStringExtra("from");
		setBlackStyle();
		// Runs after the draft may have been restored, so a restored draft starts with the send
		// button enabled.
		setSendEnable(bodyView.getText().toString());
        bodyView.requestFocus();
	}

	private boolean isBlackStyle() {
		if ("2".equals(from)) {
			return true;
		}
		return false;
	}

	private void setBlackStyle() {
		if (!isBlackStyle()) {
			return;
		} else {
            viewBottomLine.setVisibility(View.GONE);
		    tvSend.setTextColor(Color.parseColor("#B3B3B3"));
			btnEmotion.setImageResource(R.drawable.reply_list_emotion_icon_black);
			layout.setBackgroundColor(Color.parseColor("#212121"));
            bodyView.setTextColor(Color.parseColor("#999999"));
            bodyView.setBackgroundResource(R.drawable.round_black_10dp_color_343233);
		}
	}

	/**
	 * A "GONE" result puts the emotion icon back on the button; any other result hides the soft
	 * keyboard and shows the keyboard icon, with dark-style variants of each icon.
	 */
	private CallBack callBack = new CallBack() {
		@Override
		public void handler(MyTask task) {
			if ("GONE".equals(task.getresult())) {
				if (isBlackStyle()) {
					btnEmotion.setImageResource(R.drawable.reply_list_emotion_icon_black);
				} else {
					btnEmotion.setImageResource(R.drawable.reply_list_emotion_icon);
				}
			} else {
				Common.hideSoftInput(ActivityPattern.activity);
				if (isBlackStyle()) {
					btnEmotion.setImageResource(R.drawable.reply_list_keybody_icon_black);
				} else {
					btnEmotion.setImageResource(R.drawable.reply_list_keybody_icon);
				}
			}
		}
	};

	public void sendNow() {
        if (isSending) {
            return;
        }
	    isSending = true;
        Common.hideSoftInput(activity);
        publish4ShitH5();
    }

	/**
	 * In the dark style the colour stays "#B3B3B3" in both states, so only the enabled flag
	 * changes there.
	 */
	private void setSendEnable(String input) {
        if (Common.notEmpty(input)) {
            tvSend.setEnabled(true);
            if (isBlackStyle()) {
                tvSend.setTextColor(Color.parseColor("#B3B3B3"));
            } else {
                tvSend.setTextColor(getResources().getColor(R.color.black));
            }
        } else {
            tvSend.setEnabled(false);
            if (isBlackStyle()) {
                tvSend.setTextColor(Color.parseColor("#B3B3B3"));
            } else {
                tvSend.setTextColor(Color.parseColor("#939393"));
            }
        }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 拦截表情键盘的返回
		if (MyEmotionsUtil.getInstance().onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected synchronized void publish4ShitH5() {
		if (!Common.isLogin(activity)) {
		    isSending = false;
		    return;
        }

		// The trimmed text also goes into the static draft, so text that is only spaces counts as
		// empty.
		body = bodyView.getText().toString().trim();
		if (TextUtils.isEmpty(body)) {
			Common.toast("内容不能为空");
            isSending = false;
			return;
		}

		publishedComment.setCommentStr(body);
		// The first callback continues to the network request; the second only clears the sending
		// flag so the user can try again.
		CommonRequestManagerKt.userIsBindPhone(this, new Function0<Unit>() {
			@Override
			public Unit invoke() {
				sendReplyMessage();
				return null;
			}
		}, new Function0<Unit>() {
			@Override
			public Unit invoke() {
                isSending = false;
				return null;
			}
		});
	}

	private void sendReplyMessage() {
		LSRequestManager.getInstance().publishComment(publishedComment, new CallBack() {
			@Override
			public void handler(MyTask task) {
                isSending = false;
				// A null result model only clears the flag and keeps the page open with its text.
				PublishReplyModel replyId = (PublishReplyModel) task.getResultModel();
				if (replyId != null) {
					Intent intent = new Intent();
					intent.putExtra("ReplyCode", replyId.replyId);
					intent.putExtra("published", publishedComment);
					setResult(RESULT_OK, intent);

					UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
					UserBehaviorAnalyser.ReplyParams param = (UserBehaviorAnalyser.ReplyParams) analyser.getParam("reply");
					param.dataType = "reply";
					// The analytics target prefers the parent comment id, then the commented id,
					// then the body id. For example, an empty parent id with commented id "c1"
					// reports "c1".
					if (TextUtils.isEmpty(publishedComment.getParentCommentId())) {
						if (TextUtils.isEmpty(publishedComment.getCommentedId())) {
							param.bodyId = publishedComment.getBodyId();
						} else {
							param.bodyId = publishedComment.getCommentedId();
						}
					} else {
						param.bodyId = publishedComment.getParentCommentId();
					}
					param.toUid = publishedComment.getUserIde();
					analyser.commit(param);
					finish();
					// Cleared after finish(), because finish() has just saved the sent text as the
					// draft; this order leaves the next draft empty.
					body = "";
				}
			}

            @Override
            public void handlerError(MyTask myTask) {
                super.handlerError(myTask);
                isSending = false;
            }
        });
	}

	@Override
	public void finish() {
		super.finish();
		// Passing 0 for both animations closes the page with no exit transition.
		overridePendingTransition(0, 0);
		body = bodyView.getText().toString().trim();
	}

	@Override
	protected void onResume() {
		// Hides the emotion panel before the activity resumes.
		MyEmotionsUtil.getInstance().hideEmoj();
		super.onResume();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyEmotionsUtil.getInstance().onDestoy();
	}
}
