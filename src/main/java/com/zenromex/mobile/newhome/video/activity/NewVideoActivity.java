/*
 * Runs the screen for composing a short-video post, where the user attaches one video, writes text
 * and picks a shooting location, a sport-type tag, a topic and a circle. The working post lives in
 * dynamicModel. It comes from the saved instance state, from the UpdataVideoManager singleton's
 * pending model, or is created empty in setInfo. Each picker screen returns its choice through
 * onActivityResult, keyed by a request code, and the matching setX method redraws that row.
 * Publishing in rightAction, and draft saving on back through showSaveDialog and
 * showSaveDialogLittle, both copy the form fields into dynamicModel and hand it to
 * UpdataVideoManager.
 */
package com.zenromex.mobile.newhome.video.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.LSImagePicker;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.application.DemoApplication;
import com.zenromex.mobile.newhome.discover.dynamic.ChooseDynamicLabelActivity;
import com.zenromex.mobile.newhome.discover.dynamic.DynamicActiveActivity;
import com.zenromex.mobile.newhome.discover.dynamic.DynamicLocationActivity;
import com.zenromex.mobile.newhome.discover.dynamic.PublishCircleActivity;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicActiveModel;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicLocationModel;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicSprotTypeModel;
import com.zenromex.mobile.newhome.selection.selection1911.model.CircleInfoModel;
import com.zenromex.mobile.newhome.video.adapter.NewVideoAdapter;
import com.zenromex.mobile.newhome.video.model.NewVideoModel;
import com.zenromex.mobile.newhome.video.viewutil.VideoDialogUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.FileUtil;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.ParserUtil;
import com.zenromex.mobile.util.RuntimePermissionsManager;
import com.zenromex.mobile.util.ToastUtil;
import com.zenromex.mobile.util.emotion.MyEmotionsUtil;
import com.zenromex.mobile.util.shortvideo.MaxVideoActivityUtil;
import com.zenromex.mobile.util.shortvideo.MaxVideoUtil;
import com.zenromex.mobile.util.shortvideo.UpdataVideoManager;
import com.zenromex.mobile.util.shortvideo.upload.impl.TCVideoFileInfo;

import java.io.Serializable;

public class NewVideoActivity extends LSBaseActivity {

	// 地址
	private LinearLayout layoutLocation;
	private TextView tvLocation;
	/**
	 * Request code for the location picker; the four codes 1000–1003 must stay distinct, and being
	 * final with constant initialisers lets them serve as case labels in onActivityResult.
	 */
	private final int location = 1000;

	// 标签
	private LinearLayout layoutTag;
	private TextView tvTag;
	private final int tags = 1001;
	private TextView tvTagAdd;

	// 话题
	private View layoutActive;
	private View layoutSelectTopic;
	private TextView tvSelectTopic;
	private final int actives = 1002;
	private View tvActiveAdd;
	private ImageView ivActiveDot;
	private ImageView ivtag;
	private ImageView ivSelectTopicClose;

	// 圈子
	private View layoutCircle;
	/**
	 * Shown only while circleModel is non-null; setCircle toggles it against tvCircleAdd and
	 * ivCircleDot.
	 */
	private View layoutSelectCircle;// 显示选择的圈子
	private TextView tvCircleAdd;// 去发现/点击添加
	private TextView tvSelectCircle;// 选中的圈子名
	private View ivSelectCircleClose;
	private View ivCircleDot;
	private final int circle = 1003;

	// 内容
	private EditText editInfo;// 输入内容

	// 发送
	private ImageView send;

	private NewVideoAdapter adapter;

	// 选择数量
	private int maxNum = 1;

	private DynamicLocationModel.LocationlistsEntity currentLication;
	private DynamicSprotTypeModel postPhotoTagModel;
	private DynamicActiveModel.CommunitylistEntity activeModel;

	/**
	 * Working post shared with UpdataVideoManager; after setInfo it is never null, because setInfo
	 * falls back to a new model holding an empty TCVideoFileInfo.
	 */
	private NewVideoModel dynamicModel;

	private RuntimePermissionsManager runtimePermissionsManager;
	private RecyclerView recyclerView;

	private ImageView addEmotion;
	private View bottomBar_emotion;
	private LinearLayout emoticonsCover;
	private View parentLayout;
	
	private TextView tvActive;

	private int defaultTagIndex = -1;
	/**
	 * True when the launching intent asks to go straight to video selection (extra SELECT_VIDEO).
	 */
	private boolean selectVideo;

	String tagUrl = C.DYNAMIC_TAGS_LIST;

	/**
	 * Category from the intent extra CATGORY; the value "2" means the topic is preset from TITLE
	 * and ID and cannot be changed by tapping layoutActive.
	 */
	private String catgory = "";
	private String sendTitle = "";
	private String sendId = "";
	private String circleTitle = "";
	private String circleId = "";

	/**
	 * Built from CIRCLE_ID and CIRCLE_TITLE when the intent carries a non-empty circle id,
	 * otherwise null until a circle is picked.
	 */
	private CircleInfoModel circleModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		selectVideo = getIntent().getBooleanExtra("SELECT_VIDEO", false);
		// Example: with SELECT_VIDEO true, a fresh start, and no pending task in the manager, the
		// stale publish is cancelled and the video chooser opens. If a task exists whose model has
		// no video, the same happens. finish() only schedules the close, so the rest of onCreate
		// still runs.
		if (selectVideo && (savedInstanceState == null) && (!UpdataVideoManager.getInstance().havePublishTask() || UpdataVideoManager.getInstance().getVideoModel().isVideoEmpty())) {
			UpdataVideoManager.getInstance().cancelPublish();
			goChooseVideo();
			finish();
		}

		setContentView(R.layout.new_video_main);
		initViews();

		catgory = getIntent().getStringExtra("CATGORY");
		sendTitle = getIntent().getStringExtra("TITLE");
		sendId = getIntent().getStringExtra("ID");

		circleTitle = getIntent().getStringExtra("CIRCLE_TITLE");
		circleId = getIntent().getStringExtra("CIRCLE_ID");
		if (Common.notEmpty(circleId)) {
			circleModel = new CircleInfoModel();
			circleModel.id = circleId;
			circleModel.title = circleTitle;
		}

		// Called even when no circle was passed, so the circle row starts in its empty state.
		setCircle();

		// A preset topic hides the active-row dot, and onClick then ignores taps on that row.
		if ("2".equals(catgory)) {
			activeModel = new DynamicActiveModel.CommunitylistEntity();
			activeModel.title = sendTitle;
			activeModel.card_id = sendId;
			ivActiveDot.setVisibility(View.GONE);
			setActives();
		}

		// A restored model makes setInfo skip the manager lookup and the pre-filling of text,
		// location and tag from it.
		if (savedInstanceState != null) {
			dynamicModel = (NewVideoModel) savedInstanceState.getSerializable("MODEL");
		}

		// Must run before setVideoInfo below, since setInfo guarantees dynamicModel is non-null
		// and creates the adapter.
		setInfo();

		MyEmotionsUtil.getInstance().setVisibleEmotion(callBack);
		MyEmotionsUtil.getInstance().initView(this, editInfo, bottomBar_emotion, emoticonsCover, parentLayout);
		// Stops the parent from stealing touches while a finger is down on the text field, so the
		// field can scroll its own text; ACTION_UP gives interception back.
		MyEmotionsUtil.getInstance().setOnTouchListener(new MyEmotionsUtil.EditOnTouchListener() {

			@Override
			public void onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						editInfo.getParent().requestDisallowInterceptTouchEvent(true);
						break;
					case MotionEvent.ACTION_UP:
						editInfo.getParent().requestDisallowInterceptTouchEvent(false);
						break;
					default:
						break;
				}
			}
		});

		LSImagePicker.MAX_COUNT = maxNum;

		// Applies a video passed in the TCVIDEOFILEINFO extra on top of whatever setInfo loaded.
		setVideoInfo(getIntent());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate under the same key to restore the working post.
		outState.putSerializable("MODEL", dynamicModel);
	}

	@Override
	protected void initViews() {
		super.initViews();

		layoutCircle = findViewById(R.id.layoutCircle);
		layoutCircle.setOnClickListener(this);
		// The circle row is wired for clicks but hidden, so goCircle is only reachable if the row
		// is made visible again.
		layoutCircle.setVisibility(View.GONE);// 隐藏圈子功能
		layoutSelectCircle = findViewById(R.id.layoutSelectCircle);
		tvCircleAdd = (TextView) findViewById(R.id.tvCircleAdd);
		tvSelectCircle = (TextView) findViewById(R.id.tvSelectCircle);
		ivSelectCircleClose = findViewById(R.id.ivSelectCircleClose);
		ivSelectCircleClose.setOnClickListener(this);
		ivCircleDot = findViewById(R.id.ivCircleDot);

		layoutSelectTopic = findViewById(R.id.layoutSelectTopic);
		layoutSelectTopic.setVisibility(View.GONE);
		tvSelectTopic = (TextView) findViewById(R.id.tvSelectTopic);
		ivSelectTopicClose = (ImageView) findViewById(R.id.ivSelectTopicClose);
		ivSelectTopicClose.setOnClickListener(this);

		ivtag = (ImageView) findViewById(R.id.ivtag);
		ivActiveDot = (ImageView) findViewById(R.id.ivActiveDot);
		tvActive = (TextView) findViewById(R.id.tvActive);
		addEmotion = (ImageView) findViewById(R.id.addEmotion);
		bottomBar_emotion = findViewById(R.id.bottomBar_emotion);
		bottomBar_emotion.setOnClickListener(this);
		emoticonsCover = (LinearLayout) findViewById(R.id.emoticons_cover);
		parentLayout = findViewById(R.id.parentLayout);

		tvActiveAdd = findViewById(R.id.tvActiveAdd);
		layoutActive = findViewById(R.id.layoutActive);
		layoutActive.setOnClickListener(this);

		titleLeftImage = (ImageView) findViewById(R.id.titleLeftImage);
		titleRight = (RelativeLayout) findViewById(R.id.titleRight);
		send = (ImageView) findViewById(R.id.send);

		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

		layoutLocation = (LinearLayout) findViewById(R.id.layoutLocation);
		tvLocation = (TextView) findViewById(R.id.tvLocation);

		layoutTag = (LinearLayout) findViewById(R.id.layoutTag);
		tvTag = (TextView) findViewById(R.id.tvTag);
		tvTagAdd = (TextView) findViewById(R.id.tvTagAdd);

		editInfo = (EditText) findViewById(R.id.editInfo);
		
		layoutTag.setOnClickListener(this);
		layoutLocation.setOnClickListener(this);
		editInfo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Fires on every change once the text reaches 1000 characters or more; it only
				// warns and does not trim the text.
				if (s.length() > 999) {
					Common.toast(activity, "最多允许输入1000个汉字");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void rightAction() {
		super.rightAction();

		Common.hideSoftInput(activity);
		
		// Debounce: a second tap within about one second is ignored. The flag is cleared before
		// validation, so a rejected tap also blocks the next second. A background thread sets it
		// back, which is why canClick is volatile.
		if(canClick == false) return;
		
		canClick = false;
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
					canClick = true;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

		// dynamicModel is non-null here because setInfo always leaves a model; an empty video
		// aborts before any login check.
		if (dynamicModel.isVideoEmpty()) {
			Common.toast(activity, "请添加视频");
			return;
		}

		if (!Common.isLogin(this)) {
			Common.toast(activity, "请先登录");
			return;
		}

		// The send icon is disabled by setSendInvalide whenever the model has no video.
		if (!send.isEnabled()) return;

		// Copies every form selection, including the circle, into the model right before handing
		// it to the manager.
		dynamicModel.activeModel = activeModel;
		dynamicModel.content = editInfo.getText().toString().trim();
		dynamicModel.currentLication = currentLication;
		dynamicModel.postPhotoTagModel = postPhotoTagModel;
		dynamicModel.circleInfoModel = circleModel;

		// The manager receives the video info, the model and this activity before publishVideo
		// starts the upload; then the upload screen opens.
		UpdataVideoManager.getInstance().setPublishVideoInfo(dynamicModel.getVideo());
		// 保存动态
		UpdataVideoManager.getInstance().setVideoModel(dynamicModel);
		UpdataVideoManager.getInstance().setActivity(activity);
		// 发布视频
		UpdataVideoManager.getInstance().publishVideo();
		// 跳转到上传页面
		MaxVideoActivityUtil.goUpdataActivity(activity);
	}

	/**
	 * setSendOk and setSendInvalide pair the enabled flag with the matching icon so both always
	 * agree.
	 */
	private void setSendOk() {
		send.setEnabled(true);
		send.setImageResource(R.drawable.dynamic_video_send_ok);
	}

	private void setSendInvalide() {
		send.setEnabled(false);
		send.setImageResource(R.drawable.dynamic_video_send_fail);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Every click handled here, including the close buttons, requires a logged-in user.
		if (!Common.isLogin(this)) {
			Common.toast(activity, "请先登录");
			return;
		}
		
		switch (v.getId()) {

			case R.id.layoutLocation:
				goLocation();
				break;

			case R.id.layoutTag:
				goTag();
				break;

			case R.id.layoutActive:
				// With a preset topic (catgory "2") the topic row ignores taps; the close button
				// is still handled below.
				if ("2".equals(catgory))
					return;

				goActive();
				break;

			case R.id.layoutCircle:
				goCircle();
				break;

			case R.id.ivSelectTopicClose:
				// Clearing a selection and redrawing the row returns it to its empty state.
				activeModel = null;
				setActives();
				break;

			case R.id.ivSelectCircleClose:
				circleModel = null;
				setCircle();
				break;
		}
	}

	private void goLocation() {
		Intent intent = new Intent(activity, DynamicLocationActivity.class);
		if (currentLication != null) {
			// The current location goes to the picker under MODEL; with none selected, no extra is
			// added.
			intent.putExtra("MODEL", currentLication);
		}
		startActivityForResult(intent, location);
	}

	private void setLocation() {
		if (currentLication == null) {
			tvLocation.setText("添加拍摄地");
		} else {
			tvLocation.setText(currentLication.name);
		}

	}

	private void goTag() {
		Intent intent = new Intent(this, ChooseDynamicLabelActivity.class);
		// Unlike goLocation, the extra is put even when postPhotoTagModel is null.
		intent.putExtra("MODEL", postPhotoTagModel);
		startActivityForResult(intent, tags);
	}

	private void setTags() {
		// Falls back to the placeholder label when there is no model, no selected entry, or a
		// selected entry with an empty name.
		if (postPhotoTagModel == null || postPhotoTagModel.select == null) {
			tvTagAdd.setVisibility(View.VISIBLE);
			tvTag.setText("运动类型");
			return;
		}

		String name = postPhotoTagModel.select.name;
		if (!TextUtils.isEmpty(name)) {
			tvTagAdd.setVisibility(View.GONE);
			tvTag.setText(name);
		} else {
			tvTagAdd.setVisibility(View.VISIBLE);
			tvTag.setText("运动类型");
		}
	}

	private void goActive() {
		startActivityForResult(new Intent(activity, DynamicActiveActivity.class), actives);
	}

	private void goCircle() {
		startActivityForResult(new Intent(activity, PublishCircleActivity.class), circle);

	}

	private void setCircle() {
		if (circleModel == null) {
			ivCircleDot.setVisibility(View.VISIBLE);
			layoutSelectCircle.setVisibility(View.GONE);
			tvCircleAdd.setVisibility(View.VISIBLE);
		} else {
			ivCircleDot.setVisibility(View.GONE);
			layoutSelectCircle.setVisibility(View.VISIBLE);
			tvCircleAdd.setVisibility(View.GONE);
			tvSelectCircle.setText(circleModel.title);
		}
	}

	private void setActives() {
		if (activeModel == null) {
			layoutSelectTopic.setVisibility(View.GONE);
			tvActiveAdd.setVisibility(View.VISIBLE);
		} else {
			layoutSelectTopic.setVisibility(View.VISIBLE);
			tvActiveAdd.setVisibility(View.GONE);
			tvSelectTopic.setText(activeModel.title);
			
			// The hot/new badge is loaded only when the topic carries an icon URL; otherwise the
			// previous badge is hidden so it cannot linger.
			if (Common.notEmpty(activeModel.hot_new_icon)) {
				ivtag.setVisibility(View.VISIBLE);
				GlideUtil.getInstance().getListImageBG(activity, activeModel.hot_new_icon, ivtag);
			} else {
				ivtag.setVisibility(View.GONE);
			}
			
			
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled pickers leave the current selections untouched. On RESULT_OK each picker
		// returns its choice as a Serializable under MODEL, and data is assumed non-null. A null
		// extra clears that selection, which the setX methods show as the empty state.
		if (resultCode == Activity.RESULT_OK) {
			Serializable s;
			switch (requestCode) {
				case location:
					currentLication = (DynamicLocationModel.LocationlistsEntity) data.getSerializableExtra("MODEL");
					setLocation();

					break;

				case tags:
					s = data.getSerializableExtra("MODEL");
					postPhotoTagModel = (DynamicSprotTypeModel) s;
					setTags();
					break;

				case actives:
					activeModel = (DynamicActiveModel.CommunitylistEntity) data.getSerializableExtra("MODEL");
					setActives();
					break;

				case circle:

					circleModel = (CircleInfoModel) data.getSerializableExtra("MODEL");
					setCircle();
					break;

				default:
					break;
			}
		}
	}

	private void setInfo() {
		// Only the text, location and tag are pre-filled from the manager's pending model; the
		// topic and circle rows keep what onCreate set.
		if (dynamicModel == null) {
			UpdataVideoManager.getInstance().havePublishTask();
			dynamicModel = UpdataVideoManager.getInstance().getVideoModel();
			if (dynamicModel != null) {
				editInfo.setText(MyEmotionsUtil.getInstance().getTextWithEmotion(this, dynamicModel.content));
				currentLication = dynamicModel.currentLication;
				setLocation();

				postPhotoTagModel = dynamicModel.postPhotoTagModel;
				setTags();

			}
		}
		// A model whose first video file is judged damaged is dropped here and replaced below by a
		// fresh one. Text already copied into the form stays.
		if (dynamicModel != null && !Common.isEmpty(dynamicModel.videoList) && MaxVideoUtil.isVideoDamaged(dynamicModel.videoList.get(0))) {
			dynamicModel = null;
		}
		
		// The send icon is set only for an existing model; a freshly created one leaves the icon
		// as the layout defines it.
		if (dynamicModel != null) {
			if (dynamicModel.isVideoEmpty()) {
				setSendInvalide();
			} else {
				setSendOk();
			}
		}

		
		// 初始化
		if (dynamicModel == null) {
			// An empty TCVideoFileInfo, not a null video, keeps later calls such as isVideoEmpty()
			// and videoList.get(0) working.
			dynamicModel = new NewVideoModel();
			dynamicModel.setVideo(new TCVideoFileInfo());
		}

		LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
		recyclerView.setLayoutManager(layoutManager);
		// The adapter gets the model's videoList; later changes hand it the list again through
		// setList.
		adapter = new NewVideoAdapter(dynamicModel.videoList, activity);
		recyclerView.setAdapter(adapter);
	}
	
	
	/**
	 * Called from outside this class (the method is public), for example from the adapter, to
	 * remove the attached video after the user confirms in a dialog.
	 */
	public void deleteThisVideo() {
		VideoDialogUtil.showDeleteVideoDialog(activity, new CallBack() {
			
			@Override
			public void handler(MyTask task) {
				// Deletes the first video's file and its thumbnail from storage before the model
				// forgets them.
				if (!Common.isEmpty(dynamicModel.videoList)) {
					FileUtil.deleteFile(dynamicModel.videoList.get(0).getFilePath());
					FileUtil.deleteFile(dynamicModel.videoList.get(0).getThumbPath());
				}
				if(dynamicModel == null) {
					dynamicModel = new NewVideoModel();
				}
				// Resets the model to an empty video rather than removing it, then refreshes the
				// list and disables sending.
				dynamicModel.setVideo(new TCVideoFileInfo());
				adapter.setList(dynamicModel.videoList);
				setSendInvalide();
			}
		});
	}

	
	long lastTime = 0;
	/**
	 * Example: a call at time t opens the chooser; a call at t+3000 ms returns early; one at
	 * t+4000 ms goes through. lastTime starts at 0, so the first call is never blocked.
	 */
	public void goChooseVideo() {//点击事件响应时间判断。时间间隔小于4秒直接拦截
		long t = System.currentTimeMillis();
		if ( (t - lastTime) < 4 * 1000) {
			return;
		}
		lastTime = t;
		
		if (runtimePermissionsManager == null) {
			runtimePermissionsManager = new RuntimePermissionsManager(activity, false);
		}
		// The chooser opens only after write-storage permission is granted; a refusal does
		// nothing. Results come back through onRequestPermissionsResult below.
		runtimePermissionsManager.workwithPermission("android.permission.WRITE_EXTERNAL_STORAGE", new RuntimePermissionsManager.RequestCallback() {
			@Override
			public void requestSuccess() {

				MaxVideoActivityUtil.goChooseVideoActivity(activity);
			}

			@Override
			public void requestFailed() {

			}
		});

	}
	
	public void goSelectCover(TCVideoFileInfo videoInfo) {
		MaxVideoActivityUtil.goCoverVideoActivity(this, videoInfo);
	}

	/**
	 * Swaps the emotion button icon: the result "GONE" shows the face icon, and any other result
	 * shows the keyboard icon.
	 */
	private CallBack callBack = new CallBack() {
		@Override
		public void handler(MyTask task) {
			if("GONE".equals(task.getresult())) {
				addEmotion.setImageResource(R.drawable.emotion_face);
			}else {
				addEmotion.setImageResource(R.drawable.emotion_keybody);
			}
		}
	};

	@Override
	protected void onResume() {
		// Forces the emotion panel back to its hidden state on every resume, both the icon and the
		// popup.
		MyTask task = new MyTask();
		task.setresult("GONE");
		callBack.handler(task);
		MyEmotionsUtil.getInstance().dismissPopupWindow();
		super.onResume();
	}

	@Override
	protected void onPause() {
		Common.hideSoftInput(activity);

		super.onPause();
	}


	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The emotion helper gets the key first, so a key it consumes never reaches the save
		// prompt.
		if (MyEmotionsUtil.getInstance().onKeyDown(keyCode, event))
			return true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Common.hideSoftInput(activity);

			// The save prompt may already have finished the activity, so the key is consumed here
			// and not passed to super.
			showSaveDialog();
			return true;

		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void leftAction() {
		// The title bar's back button takes the same path as the hardware back key, including the
		// save prompt.
		onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private void showSaveDialog() {
		// Returns early when the short flow below has already closed the screen or shown its own
		// dialog.
		if (showSaveDialogLittle())
			return;

		View saveDialogView = View.inflate(activity, R.layout.dialog_drafts_save_pictrue, null);
		final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
		dialog.setContentView(saveDialogView);
		dialog.show();

		// In this dialog, reached only with every field filled, the first button saves a draft and
		// closes. The second only dismisses and keeps editing.
		View v = saveDialogView.findViewById(R.id.dialogBtn1);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ToastUtil.blackCenterToast(DemoApplication.getInstance(), "已经保存到草稿箱");
				saveDynamic();
				finish();
			}
		});
		View v1 = saveDialogView.findViewById(R.id.dialogBtn2);
		v1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	private boolean showSaveDialogLittle() {
		// Three outcomes. With no text and no video, the pending publish is cancelled and the
		// screen closes with no prompt. If any of location, tag, topic, text or video is missing,
		// the short dialog is shown. Otherwise it returns false so the full dialog appears.
		// Example: text and video present but no location gives the short dialog.
		if ("".equals(editInfo.getText().toString().trim()) && dynamicModel.isVideoEmpty()) {
			UpdataVideoManager.getInstance().cancelPublish();
			finish();
			return true;
		} else if (currentLication == null || postPhotoTagModel == null || activeModel == null || "".equals(editInfo.getText().toString().trim()) || dynamicModel.isVideoEmpty()) {
			View saveDialogView = View.inflate(activity, R.layout.dialog_drafts_save, null);
			final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
			dialog.setContentView(saveDialogView);
			dialog.show();

			// Button roles are reversed from the full dialog: here the first button discards the
			// post and cancels the pending publish.
			View v = saveDialogView.findViewById(R.id.dialogBtn1);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					UpdataVideoManager.getInstance().cancelPublish();
					finish();
				}
			});
			// The second button keeps the post as a draft and closes.
			View v1 = saveDialogView.findViewById(R.id.dialogBtn2);
			v1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					saveDynamic();
					finish();
				}
			});
			return true;
		}
		return false;
	}

	private void saveDynamic() {
		// Copies the form into the model as rightAction does, except the circle, then stores the
		// model in the manager and saves it as a draft.
		dynamicModel.activeModel = activeModel;
		dynamicModel.content = editInfo.getText().toString().trim();
		dynamicModel.currentLication = currentLication;
		dynamicModel.postPhotoTagModel = postPhotoTagModel;
		ParserUtil.getGsonString(dynamicModel);
		UpdataVideoManager.getInstance().setVideoModel(dynamicModel);

		UpdataVideoManager.getInstance().saveVideo();
	}

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		super.onSaveInstanceState(outState, outPersistentState);
		// This overload is called by the framework only for activities declared persistable; it
		// writes the model under DATA_MODEL.
		outState.putSerializable("DATA_MODEL", dynamicModel);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A video picked while this activity is already running arrives through a new intent and
		// replaces the attached one.
		setVideoInfo(intent);
	}

	private void setVideoInfo(Intent intent) {
		if(intent == null) return;
		TCVideoFileInfo videoFileInfo = (TCVideoFileInfo) intent.getSerializableExtra("TCVIDEOFILEINFO");
		// Intents without a TCVIDEOFILEINFO extra, including most launches through onCreate, leave
		// the model unchanged.
		if(videoFileInfo == null) return;
		dynamicModel.setVideo(videoFileInfo);
		// The adapter exists once setInfo has run, so the list refresh and enabling sending happen
		// together.
		if(adapter!=null) {
			adapter.setList(dynamicModel.videoList);
			setSendOk();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the emotion helper's singleton state that initView bound to this activity's
		// views.
		MyEmotionsUtil.getInstance().onDestoy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (runtimePermissionsManager != null) {
			// Passes permission results to the manager so the callback given in goChooseVideo can
			// run.
			runtimePermissionsManager.handle(requestCode, permissions, grantResults);
		}
	}
	
	/**
	 * Written by the timer thread in rightAction and read on the UI thread; volatile makes the
	 * reset visible across them.
	 */
	volatile boolean canClick = true;
}
