/*
 * Runs the screen for composing and posting a photo post: the user picks images, writes text and
 * can attach a shooting location, a sport type, a topic and a circle. All form state lives in
 * dynamicModel, whose imgList ends with an empty ImageEnty that acts as the grid's add slot while
 * fewer than maxNum entries exist. onCreate restores that model from saved instance state, else
 * from the draft JSON in SharedPreferences, else starts empty. Images chosen in the picker arrive
 * through the launching intent or onNewIntent. Tapping send runs rightAction, then updataImage;
 * its callback either refreshes the progress popup or calls sendDynamic, which clears the draft
 * and finishes. The back key and title back button go through showSaveDialog, which can store the
 * form as a draft.
 */
package com.zenromex.mobile.newhome.discover.dynamic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.LSImagePicker;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.entry.application.DemoApplication;
import com.zenromex.mobile.newhome.NewHomeActivity;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicActiveModel;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicLocationModel;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicSendModel;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicSprotTypeModel;
import com.zenromex.mobile.newhome.selection.selection1911.model.CircleInfoModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.ParserUtil;
import com.zenromex.mobile.util.RuntimePermissionsManager;
import com.zenromex.mobile.util.SharedPreferences.SharedPreferencesHelper;
import com.zenromex.mobile.util.ToastUtil;
import com.zenromex.mobile.util.dbhelp.DynamicModel;
import com.zenromex.mobile.util.dbhelp.ImageEnty;
import com.zenromex.mobile.util.emotion.MyEmotionsUtil;
import com.zenromex.mobile.util.image.UpdataImageListManager;
import com.zenromex.mobile.util.photo.LSImagePickerPreviewDeleteActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The int constants 1000 to 1003 below are the request codes that onActivityResult switches on.
 */
public class NewDynamicActivity extends LSBaseActivity {
	/**
	 * 是否打开过图库
	 */
	private boolean Album;
	private TextView send;
	private RecyclerView recyclerView;
	/**
	 * A new instance is made for each upload run in updataImage. onStop stops the current one.
	 */
	private UpdataImageListManager updataImageListManager;
	/**
	 * 定位
	 */
	private LinearLayout layoutLocation;
	/**
	 * 标签
	 */
	private LinearLayout layoutTag;
	/**
	 * 当前定位
	 */
	private DynamicLocationModel.LocationlistsEntity currentLication;
	/**
	 * 定位标签
	 */
	private TextView tvTag, tvLocation;
	private EditText editInfo;
	private TextView tvActive;
	private View tvActiveAdd;

	private ImageView ivActiveDot;
	private TextView tvTagAdd;
	private TextView tvSelectCircle, tvCircleAdd;
	private View layoutActive;
	private ImageView addEmotion;
	private View bottomBar_emotion;
	private LinearLayout emoticonsCover;
	private View parentLayout;
	private ImageView ivtag;
	private TextView tvSelectTopic;
	private View layoutSelectCircle;
	private View layoutCircle;
	private View ivCircleDot;
	private View layoutSelectTopic;
	private View ivSelectCircleClose;
	private ImageView ivSelectTopicClose;

	private ImageView titleLeftImage;
	private RelativeLayout titlehead;
	private RelativeLayout titleLeft;
	private RelativeLayout titleRight;
	private PhotoLayoutManage gridLayoutManager;
	/**
	 * 活动
	 */
	private DynamicActiveModel.CommunitylistEntity activeModel;
	/**
	 * 圈子
	 */
	private CircleInfoModel circleModel;
	/**
	 * 图片选择
	 */
	private DynamicImgAdapter adapter;
	/**
	 * Holds the parsed reply of the last successful post request.
	 */
	private DynamicSendModel sendModel;
	private final int location = 1000;
	private final int tags = 1001;
	private final int actives = 1002;
	private final int circle = 1003;
	/**
	 * Caps the total number of imgList entries, including the add slot. With 20 real images no add
	 * slot is appended. The same value goes to LSImagePicker as both MAX_COUNT and the "MaxCount"
	 * extra.
	 */
	private int maxNum = 20;
	private String visibleTips = "";
	/**
	 * 选择的标签
	 */
	private List<String> selectedTagIds = new ArrayList<String>(3);
	String tagUrl = C.DYNAMIC_TAGS_LIST;

	/**
	 * The sport type chosen on the label screen. Only its select.id is sent, as a one-element JSON
	 * list in "tagjson".
	 */
	private DynamicSprotTypeModel postPhotoTagModel;
	/**
	 * The value "2" means the screen was opened for a topic. onCreate then prefills activeModel
	 * from the TITLE and ID extras.
	 */
	private String catgory = "";
	private String sendTitle = "";
	private String sendId = "";
	private String circleTitle = "";
	private String circleId = "";

	/**
	 * The number of images whose status is ImageEnty.OK after the last upload callback. It drives
	 * both progress popups and their dismissal.
	 */
	private int current = 0;

	/**
	 * A snapshot of the non-empty images, taken in the upload callback. Once it is set, its size
	 * replaces the imgList-based total in the progress text.
	 */
	private List<ImageEnty> imgListWithOutEmpty;
	private ImageView ivSeeMore;
	/**
	 * Flipped by the see-more row. seeMore() reads it to choose the label and to tell the adapter
	 * whether to show every image.
	 */
	private boolean seeMore = false;
	private View layoutSeeMore;
	private TextView tvSeeMore;
	private View line;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**
		 * 之前是否从系统图库过来过，包括登录
		 */
		Album = getIntent().getBooleanExtra("ALBUM", false);
		// This needs a fresh start, so a rotation or process restore does not reopen the picker.
		// An existing draft also blocks it, so the draft is shown instead.
		if (Album && savedInstanceState == null
				&& TextUtils.isEmpty(SharedPreferencesHelper.getDynamic())) {
			goChooseImg();
			finish();
		}
		setContentView(R.layout.new_dynamic_main);
		initViews();

		catgory = getIntent().getStringExtra("CATGORY");
		sendTitle = getIntent().getStringExtra("TITLE");
		sendId = getIntent().getStringExtra("ID");
		circleTitle = getIntent().getStringExtra("CIRCLE_TITLE");
		circleId = getIntent().getStringExtra("CIRCLE_ID");
		// A circle passed in through the intent is preselected. setCircle runs in either case so
		// the dot, add text and selected row start in the right visibility.
		if (Common.notEmpty(circleId)) {
			circleModel = new CircleInfoModel();
			circleModel.id = circleId;
			circleModel.title = circleTitle;
		}
		setCircle();

		this.visibleTips = SharedPreferencesHelper.getDynamicTips();
		if ("2".equals(catgory)) {
			activeModel = new DynamicActiveModel.CommunitylistEntity();
			activeModel.title = sendTitle;
			activeModel.card_id = sendId;
			ivActiveDot.setVisibility(View.GONE);
			setActives();
		}
		// The saved model must be in place before setInfo. setInfo reads the SharedPreferences
		// draft only when dynamicModel is still null, so restored state wins over the draft.
		if (savedInstanceState != null) {
			dynamicModel = (DynamicModel) savedInstanceState
					.getSerializable("MODEL");
		}
		// setInfo must run after initViews, because it uses recyclerView and the send button. It
		// must also run before setSelectImg, which needs both dynamicModel and adapter.
		setInfo();
		/**
		 * 表情设置
		 */
		MyEmotionsUtil.getInstance().setVisibleEmotion(callBack);
		MyEmotionsUtil.getInstance().initView(this, editInfo, bottomBar_emotion,
				emoticonsCover, parentLayout);

		// While a finger is down on the text field, the parent is told not to intercept touches,
		// so the field scrolls its own text instead of the page. On lift the parent gets touches
		// back.
		MyEmotionsUtil.getInstance().setOnTouchListener(
				new MyEmotionsUtil.EditOnTouchListener() {

					@Override
					public void onTouch(View v, MotionEvent event) {
						int action = event.getAction();
						switch (action) {
						case MotionEvent.ACTION_DOWN:
							// 按下 禁止父节点拦截事件
							editInfo.getParent()
									.requestDisallowInterceptTouchEvent(true);
							break;
						case MotionEvent.ACTION_UP:
							editInfo.getParent()
									.requestDisallowInterceptTouchEvent(false);
							break;
						}
					}
				});
		LSImagePicker.MAX_COUNT = maxNum;
		// Images handed over in the launching intent replace the list here. A later pick arrives
		// through onNewIntent and takes the same path.
		setSelectImg(getIntent());
		visibleSeeMore();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under "MODEL", the key onCreate reads back. The other onSaveInstanceState
		// overload below writes the same key.
		outState.putSerializable("MODEL", dynamicModel);
	}

	@Override
	protected void initViews() {
		super.initViews();
		layoutCircle = findViewById(R.id.layoutCircle);
		layoutCircle.setOnClickListener(this);
		layoutCircle.setVisibility(View.GONE);
		layoutSelectCircle = findViewById(R.id.layoutSelectCircle);
		tvCircleAdd = (TextView) findViewById(R.id.tvCircleAdd);
		tvSelectCircle = (TextView) findViewById(R.id.tvSelectCircle);
		ivSelectCircleClose = findViewById(R.id.ivSelectCircleClose);
		ivSelectCircleClose.setOnClickListener(this);

		ivCircleDot = findViewById(R.id.ivCircleDot);
		ivtag = (ImageView) findViewById(R.id.ivtag);
		layoutSeeMore = findViewById(R.id.layoutSeeMore);
		layoutSeeMore.setOnClickListener(this);
		line = findViewById(R.id.line);

		layoutSelectTopic = findViewById(R.id.layoutSelectTopic);
		layoutSelectTopic.setVisibility(View.GONE);
		tvSeeMore = (TextView) findViewById(R.id.tvSeeMore);
		tvSelectTopic = (TextView) findViewById(R.id.tvSelectTopic);
		ivSeeMore = (ImageView) findViewById(R.id.ivSeeMore);
		ivSelectTopicClose = (ImageView) findViewById(R.id.ivSelectTopicClose);
		ivSelectTopicClose.setOnClickListener(this);

		ivActiveDot = (ImageView) findViewById(R.id.ivActiveDot);
		tvActive = (TextView) findViewById(R.id.tvActive);
		addEmotion = (ImageView) findViewById(R.id.addEmotion);

		bottomBar_emotion = findViewById(R.id.bottomBar);
		bottomBar_emotion.setOnClickListener(this);
		emoticonsCover = (LinearLayout) findViewById(R.id.emoticons_covers);
		parentLayout = findViewById(R.id.main_outside_layout);
		tvActiveAdd = findViewById(R.id.tvActiveAdd);
		layoutActive = findViewById(R.id.layoutActive);
		layoutActive.setOnClickListener(this);

		titlehead = (RelativeLayout) findViewById(R.id.titlehead);
		titleLeft = (RelativeLayout) findViewById(R.id.titleLeft);
		titleLeftImage = (ImageView) findViewById(R.id.titleLeftImage);
		titleRight = (RelativeLayout) findViewById(R.id.titleRight);
		send = (TextView) findViewById(R.id.send);
		recyclerView = (RecyclerView) findViewById(R.id.editImgGridView);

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
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Fires once the text reaches 1000 characters. It only shows a toast and does not
				// trim the text.
				if (s.length() > 999) {
					Common.toast(ActivityPattern.activity, "最多允许输入1000个汉字");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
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
		if (canClick == false) {
			return;
		}
		// canClick goes back to true one second later from a background thread, whatever happens
		// below.
		canClick = false;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(1000);
					canClick = true;
				} catch (InterruptedException e) {
					e.printStackTrace();
					DialogManager.getInstance().stopWaitting();
				}
			}
		}).start();
		// The list always holds at least the add slot, so one entry or fewer means no photo has
		// been picked.
		if (dynamicModel.imgList.size() <= 1) {
			Common.toast(activity, "请添加图片");
			return;
		}
		if (Common.isLogin(this) == false) {
			Common.toast(activity, "请先登录");
			return;
		}
		if (send.isEnabled() == false) {
			DialogManager.getInstance().stopWaitting();
			return;
		}
		Common.hideSoftInput(this);
		showUpdataImageDialog(current);
		updataImage();

	}

	/**
	 * Uploads every imgList entry through UpdataImageListManager. A result of "0" means the upload
	 * finished and the post is sent. Any other result, or a null task, recounts the OK images into
	 * current and refreshes the progress popup. Errors switch to the retry popup on the UI thread.
	 */
	private void updataImage() {
		updataImageListManager = new UpdataImageListManager();

		for (ImageEnty enty : dynamicModel.imgList) {
			// Each entry's count is reset before every run, including a retry from the error
			// popup.
			enty.count = 0;
		}

		updataImageListManager.setInfo(C.UPDATA_IMAGE_LIST,
				dynamicModel.imgList, new CallBack() {

					@Override
					public void handler(MyTask myTask) {
						if (myTask == null
								|| "0".equals(myTask.getresult()) == false) {
							current = 0;
							imgListWithOutEmpty = dynamicModel
									.getImgListWithOutEmpty();

							// Example: with 5 picked images of which 3 report OK, current becomes
							// 3 and the popup shows "3/5".
							for (ImageEnty enty : dynamicModel
									.getImgListWithOutEmpty())
								if (enty.getStatus() == ImageEnty.OK)
									current++;
							showUpdataImageDialog(current);

						} else {

							sendDynamic();
						}

					}

					@Override
					public void handlerError(MyTask myTask) {
						super.handlerError(myTask);
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								showErrorImageDialog();
							}
						});

					}
				});
		updataImageListManager.start();
	}

	private PopupWindow popupWindow;
	private PopupWindow popupWindowError;
	private View rootView;
	private View rootViewError;
	private LinearInterpolator linearInterpolator;
	private ImageView rotate;
	private Animation animation;

	/**
	 * Shows the spinning upload popup with its progress. The parameter sets the bar's current
	 * value, but the total and the finish check read the field this.current. The popup is inflated
	 * once and reused until onResume drops it.
	 */
	private void showUpdataImageDialog(int current) {
		if (popupWindowError != null && popupWindowError.isShowing()) {
			popupWindowError.dismiss();
			backgroundAlpha(1f);
		}

		if (popupWindow == null) {

			rootView = View.inflate(this, R.layout.my_dynamic_picture_dialog,
					null);

			popupWindow = new PopupWindow(rootView, Common.dip2px(286),
					LayoutParams.WRAP_CONTENT);
			rotate = (ImageView) rootView.findViewById(R.id.rotate_iv);
			animation = new RotateAnimation(0f, 360f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			linearInterpolator = new LinearInterpolator();
		}

		animation.setDuration(800);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setInterpolator(linearInterpolator);
		rotate.startAnimation(animation);

		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(false);
		popupWindow.setContentView(rootView);

		CustomizedProgressBar circleProgressBar = (CustomizedProgressBar) rootView
				.findViewById(R.id.progress_bar);
		TextView cuoLabelTv = (TextView) rootView
				.findViewById(R.id.progress_tv);

		circleProgressBar.setCurrentCount(current);

		// 一开始进度为0的时候
		if (this.current == 0) {
			// 列表已满，没有添加按钮
			if (dynamicModel.imgList.size() == 9
					&& !TextUtils.isEmpty(dynamicModel.imgList.get(8)
							.getImgPath())) {
				circleProgressBar.setMaxCount(dynamicModel.imgList.size());
				cuoLabelTv
						.setText(this.current + "/" + dynamicModel.imgList.size());
			} else {
				// 去除末尾的添加按钮
				circleProgressBar.setMaxCount(dynamicModel.imgList.size() - 1);
				cuoLabelTv
						.setText(this.current + "/" + (dynamicModel.imgList.size() - 1));
			}

		}
		if (imgListWithOutEmpty != null && imgListWithOutEmpty.size() > 0) {
			circleProgressBar.setMaxCount(imgListWithOutEmpty.size());
			cuoLabelTv.setText(current + "/" + imgListWithOutEmpty.size());
			// When every non-empty image is OK, the popup closes instead of reopening.
			if (this.current == imgListWithOutEmpty.size()) {
				dismissUpdataDialog();
				return;
			}
		}
		// Showing is posted to the send view's queue, so the popup is attached after the current
		// layout pass. The window is dimmed to 0.4 alpha while it shows.
		findViewById(R.id.send).post(new Runnable() {
			@Override
			public void run() {
				popupWindow.showAtLocation(send, Gravity.CENTER, 0, 0);
				backgroundAlpha(0.4f);
			}
		});

	}

	/**
	 * 上传失败，弹出窗口
	 */
	private void showErrorImageDialog() {
		// The progress popup is closed first so only one of the two popups is visible. The totals
		// below are worked out the same way as in showUpdataImageDialog.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			backgroundAlpha(1f);
		}
		if (popupWindowError == null) {

			rootViewError = View
					.inflate(this, R.layout.my_dynamic_picture_dialog_error,
							null);

			popupWindowError = new PopupWindow(rootViewError,
					Common.dip2px(286), LayoutParams.WRAP_CONTENT);
		}

		popupWindowError.setOutsideTouchable(false);
		popupWindowError.setFocusable(false);

		popupWindowError.setContentView(rootViewError);

		CustomizedProgressBar circleProgressBar = (CustomizedProgressBar) rootViewError
				.findViewById(R.id.progress_bar);
		TextView cuoLabelTv = (TextView) rootViewError
				.findViewById(R.id.progress_tv);
		// 返回去继续
		Button btn_go = (Button) rootViewError.findViewById(R.id.btn_go);
		Button btn_giveup = (Button) rootViewError
				.findViewById(R.id.btn_giveup);
		// 设置进度和蒙版原理如上
		circleProgressBar.setCurrentCount(current);

		// 一开始进度为0的时候
		if (this.current == 0) {
			// 列表已满，没有添加按钮
			if (dynamicModel.imgList.size() == 9
					&& !TextUtils.isEmpty(dynamicModel.imgList.get(8)
							.getImgPath())) {
				circleProgressBar.setMaxCount(dynamicModel.imgList.size());
				cuoLabelTv
						.setText(current + "/" + dynamicModel.imgList.size());
			} else {
				// 去除末尾的添加按钮
				circleProgressBar.setMaxCount(dynamicModel.imgList.size() - 1);
				cuoLabelTv.setText(current + "/"
						+ (dynamicModel.imgList.size() - 1));
			}

		}
		if (imgListWithOutEmpty != null && imgListWithOutEmpty.size() > 0) {
			circleProgressBar.setMaxCount(imgListWithOutEmpty.size());
			cuoLabelTv.setText(current + "/" + imgListWithOutEmpty.size());
			if (this.current == imgListWithOutEmpty.size()) {
				if (popupWindowError != null && popupWindowError.isShowing()) {
					popupWindowError.dismiss();
				}
				backgroundAlpha(1f);
			}
		}

		// "Go on" closes this popup and runs a full new upload round.
		btn_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindowError != null && popupWindowError.isShowing()) {
					popupWindowError.dismiss();
					backgroundAlpha(1f);
				}
				showUpdataImageDialog(current);
				updataImage();
			}
		});
		// "Give up" resets each entry's count and moves on to the save-or-discard flow.
		btn_giveup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindowError.dismiss();
				backgroundAlpha(1f);
				for (ImageEnty enty : dynamicModel.imgList) {
					enty.count = 0;
				}
				showSaveDialog();

			}
		});
		findViewById(R.id.send).post(new Runnable() {

			@Override
			public void run() {
				popupWindowError.showAtLocation(send, Gravity.CENTER, 0, 0);
				backgroundAlpha(0.4f);
			}
		});
	}

	/**
	 * Sets the alpha of this whole window. Every popup close path calls it with 1f to undo the 0.4
	 * dim.
	 */
	private void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0

		getWindow().setAttributes(lp);

	}

	/**
	 * Posts the form to C.DYNAMIC_SEND once all images are uploaded. Optional fields are added
	 * only when their selection is present. The image list goes as the JSON from getUpdataimgJson.
	 */
	private void sendDynamic() {
		List<String> tags = new ArrayList<String>();
		if (postPhotoTagModel != null && postPhotoTagModel.select != null)
			tags.add(postPhotoTagModel.select.id);

		String url = C.DYNAMIC_SEND;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", Common.getUserIdEncrypt());
		params.put("content", editInfo.getText().toString().trim());
		if (currentLication != null) {
			params.put("longitude", currentLication.longitude);
			params.put("latitude", currentLication.latitude);
			params.put("longlattext", currentLication.name);
			params.put("longlataddress", currentLication.address);
			params.put("location_id", currentLication.id);
		}
		if (Common.isEmpty(tags) == false) {
			params.put("tagjson", ParserUtil.getGsonString(tags));
		}
		if (activeModel != null) {
			params.put("communitycardid", activeModel.card_id);
		}
		if (circleModel != null) {
			params.put("circle_id", circleModel.id);
		}
		params.put("source", DeviceInfo.PLATFORM_NEW);
		params.put("imgurls", dynamicModel.getUpdataimgJson());
		MyRequestManager.getInstance().requestPost(url, params,
				new DynamicSendModel(), new CallBack() {

					@Override
					public void handler(MyTask myTask) {
						// On success a null reply model leaves the screen open and the draft kept.
						// Otherwise the draft is removed, NewHomeActivity is started with CLOSE
						// set to "NewDynamic", RESULT_OK is set and this screen finishes.
						dismissUpdataDialog();
						sendModel = (DynamicSendModel) myTask.getResultModel();
						if (sendModel == null) {
							return;
						}

						SharedPreferencesHelper.removeDynamic();

						Intent intent = new Intent(ActivityPattern.activity,
								NewHomeActivity.class);
						intent.putExtra("CLOSE", "NewDynamic");
						ActivityPattern.activity.startActivity(intent);

						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void handlerError(MyTask myTask) {
						super.handlerError(myTask);
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// On a request error only the popup closes, so the form and draft
								// stay for another try.
								dismissUpdataDialog();
							}
						});
					}

				});
	}

	private void dismissUpdataDialog() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		backgroundAlpha(1f);
	}

	/**
	 * Drops entries whose file no longer exists on disk. setInfo calls it before appending the add
	 * slot, so that slot is added after this check.
	 */
	private void cleanInvalidImage() {
		Iterator iterator = dynamicModel.imgList.iterator();
		while (iterator.hasNext()) {
			ImageEnty value = (ImageEnty) iterator.next();
			if (new File(value.getImgPath()).exists() == false) {
				iterator.remove();
			}
		}
	}

	/**
	 * 完成按钮有效
	 */
	private void setSendOk() {
		// The enabled state set here is checked again in rightAction before any upload.
		send.setEnabled(true);
		send.setBackgroundResource(R.drawable.round_btn_oranged33_14dp);
		send.setTextColor(Color.parseColor("#000000"));
	}

	/**
	 * 完成按钮无效
	 */
	private void setSendInvalide() {
		send.setEnabled(false);
		send.setBackgroundResource(R.drawable.round_btn_gray_f6_14dp);
		send.setTextColor(Color.parseColor("#a7a7a7"));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Expanding and collapsing works without a login. Every other action below requires one.
		if (v == layoutSeeMore) {
			seeMore = !seeMore;
			seeMore();
			return;
		}

		if (Common.isLogin(this) == false) {
			Common.toast(activity, "请先登录");
			return;
		}
		switch (v.getId()) {
		case R.id.layoutTag:
			goTag();
			break;
		case R.id.layoutActive:
			goActive();
			break;
		case R.id.layoutLocation:
			goLocation();
			break;
		case R.id.layoutCircle:
			goCircle();
			break;
		case R.id.ivSelectCircleClose:
			// 圈子---清除
			circleModel = null;
			setCircle();
			break;
		case R.id.ivSelectTopicClose:
			// 话题---清除
			activeModel = null;
			setActives();
			break;
		}

	}

	/**
	 * 展开收起
	 */
	private void seeMore() {
		if (!seeMore) {
			tvSeeMore.setText("收起");
			ivSeeMore.setImageResource(R.drawable.dynamic_img_up);

			if (adapter != null)
				adapter.setSeeMore(true);
		} else {
			int count = getRealSize() - 9;
			tvSeeMore.setText("展示余下" + count + "张");
			ivSeeMore.setImageResource(R.drawable.dynamic_img_down);
			if (adapter != null)
				adapter.setSeeMore(false);
		}
	}

	/**
	 * 是否显示更多
	 */
	private void visibleSeeMore() {
		// The toggle appears only for more than 9 real images. Otherwise it is hidden and seeMore
		// is forced to false. seeMore() always runs at the end so the adapter matches the flag.
		if (getRealSize() > 9) {
			layoutSeeMore.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
		} else {
			layoutSeeMore.setVisibility(View.INVISIBLE);
			line.setVisibility(View.GONE);
			seeMore = false;
		}
		seeMore();
	}

	/**
	 * 去选择拍摄地
	 */
	private void goLocation() {
		// Opens the location picker with the current choice, if any, and with the coordinates of
		// the picked images as "LOCATIONINFO". The extra is left off when there are no images, and
		// set to an empty string when none has coordinates.
		Intent intent = new Intent(activity, DynamicLocationActivity.class);
		if (currentLication != null) {
			intent.putExtra("MODEL", currentLication);
		}
		if (dynamicModel == null || Common.isEmpty(dynamicModel.imgList)) {

		} else {
			// 请求拍摄地 位置信息
			String result = getLocations(dynamicModel.imgList);
			Common.log1("result=" + result);
			intent.putExtra("LOCATIONINFO", result);
		}
		startActivityForResult(intent, location);
	}

	/**
	 * 设置定位信息
	 */
	private void setLocation() {
		if (currentLication == null) {
			tvLocation.setText("添加拍摄地");
		} else {
			tvLocation.setText(currentLication.name);
		}
	}

	/**
	 * 去标签选择
	 */
	private void goTag() {
		Intent intent = new Intent(this, ChooseDynamicLabelActivity.class);
		intent.putExtra("MODEL", postPhotoTagModel);
		startActivityForResult(intent, tags);
	}

	/**
	 * 设置标签
	 */
	private void setTags() {
		// The "运动类型" placeholder and add marker show when nothing is chosen and also when the
		// chosen entry has an empty name.
		if (postPhotoTagModel == null || postPhotoTagModel.select == null) {
			tvTagAdd.setVisibility(View.VISIBLE);
			tvTag.setText("运动类型");
		} else {
			String tagName = postPhotoTagModel.select.name;
			if (!TextUtils.isEmpty(tagName)) {
				tvTagAdd.setVisibility(View.GONE);
				tvTag.setText(tagName);
			} else {
				tvTagAdd.setVisibility(View.VISIBLE);
				tvTag.setText("运动类型");
			}
		}
	}

	/**
	 * 去活动
	 */
	private void goActive() {
		Intent intent = new Intent(activity, DynamicActiveActivity.class);
		startActivityForResult(intent, actives);
	}

	/**
	 * 去选择圈子
	 */
	private void goCircle() {
		Intent intent = new Intent(activity, PublishCircleActivity.class);
		startActivityForResult(intent, circle);
	}

	/**
	 * 设置选择圈子
	 */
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

	/**
	 * 设置话题
	 */
	private void setActives() {
		// Clearing the topic restores the dot and add text. A chosen topic shows its title and,
		// when it has a hot_new_icon URL, loads that icon with Glide.
		if (activeModel == null) {
			ivActiveDot.setVisibility(View.VISIBLE);
			layoutSelectTopic.setVisibility(View.GONE);
			tvActiveAdd.setVisibility(View.VISIBLE);
		} else {
			ivActiveDot.setVisibility(View.GONE);
			layoutSelectTopic.setVisibility(View.VISIBLE);
			tvActiveAdd.setVisibility(View.GONE);
			tvSelectTopic.setText(activeModel.title);
			if (Common.notEmpty(activeModel.hot_new_icon)) {
				ivtag.setVisibility(View.VISIBLE);
				GlideUtil.getInstance().getListImageBG(activity,
						activeModel.hot_new_icon, ivtag);
			} else {
				ivtag.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK replies are handled. Each branch stores the "MODEL" extra and refreshes
		// its row, so a reply without that extra clears the matching selection.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case location:
				currentLication = (DynamicLocationModel.LocationlistsEntity) data
						.getSerializableExtra("MODEL");
				setLocation();
				break;
			case tags:
				postPhotoTagModel = (DynamicSprotTypeModel) data
						.getSerializableExtra("MODEL");
				setTags();
				break;
			case actives:
				activeModel = (DynamicActiveModel.CommunitylistEntity) data
						.getSerializableExtra("MODEL");
				setActives();
				break;
			case circle:
				circleModel = (CircleInfoModel) data
						.getSerializableExtra("MODEL");
				setCircle();
				break;
			default:
				break;
			}

		}

	}

	private DynamicModel dynamicModel;

	/**
	 * Builds the image grid from dynamicModel, loading the SharedPreferences draft when nothing
	 * was restored. A restored draft brings back the text with emotions, the location and the
	 * sport type.
	 */
	private void setInfo() {
		if (dynamicModel == null) {
			String json = SharedPreferencesHelper.getDynamic();
			if (!TextUtils.isEmpty(json)) {
				dynamicModel = (DynamicModel) ParserUtil.getGosnParser(json,
						new DynamicModel());
				editInfo.setText(MyEmotionsUtil.getInstance()
						.getTextWithEmotion(this, dynamicModel.content));
				currentLication = dynamicModel.currentLication;
				setLocation();

				postPhotoTagModel = dynamicModel.postPhotoTagModel;
				setTags();
			}
		}
		if (dynamicModel != null) {
			cleanInvalidImage();
			// The add slot is appended only below maxNum. A full list of 20 keeps no add slot.
			if (dynamicModel.imgList.size() < maxNum) {
				dynamicModel.imgList.add(new ImageEnty());
			}
		}

		// With no saved state and no draft the list starts with just the add slot, so send starts
		// disabled.
		if (dynamicModel == null) {
			dynamicModel = new DynamicModel();
			dynamicModel.imgList = new ArrayList<ImageEnty>();
			dynamicModel.imgList.add(new ImageEnty());
		}
		if (dynamicModel.imgList.size() <= 1) {
			setSendInvalide();
		} else {
			setSendOk();
		}
		gridLayoutManager = new PhotoLayoutManage(this, 3);
		recyclerView.setLayoutManager(gridLayoutManager);
		adapter = new DynamicImgAdapter(dynamicModel.imgList, activity);
		recyclerView.setAdapter(adapter);
		// Attaches the drag-to-reorder helper declared at the end of the class.
		helper.attachToRecyclerView(recyclerView);
		adapter.setOnItemClickLitener(new MyBaseRecycler.OnItemClickLitener() {

			private long lastTime = 0;

			@Override
			public void onItemClick(int position) {
				long currentTime = System.currentTimeMillis();
				// Taps less than 1000 ms after the last handled tap are ignored. A tap on the
				// empty add slot opens the picker, and a tap on an image opens the preview.
				if (currentTime - lastTime < 1000) {
					return;
				}
				lastTime = currentTime;
				if (dynamicModel != null && dynamicModel.imgList != null
						&& dynamicModel.imgList.size() > position) {
					if (TextUtils.isEmpty(dynamicModel.imgList.get(position)
							.getImgPath())) {
						goChooseImg();
					} else {
						preView(position);
					}
				}

			}
		});
	}

	/**
	 * Only entries with a path are passed on. The add slot is kept last, so an image's adapter
	 * position is also its index in this filtered list.
	 */
	private void preView(int position) {
		ArrayList<ImageEnty> uris = new ArrayList<ImageEnty>();

		for (ImageEnty info : dynamicModel.imgList) {
			if (TextUtils.isEmpty(info.getImgPath())) {
				continue;
			}
			uris.add(info);
		}
		Intent intent = new Intent(activity,
				LSImagePickerPreviewDeleteActivity.class);
		intent.putExtra("totalUri", uris);
		intent.putExtra("selectUri", uris);
		intent.putExtra("position", position);
		intent.putExtra("CLASSNAME", getComponentName().getClassName());
		intent.putExtra("isEdit", true);
		startActivity(intent);
	}

	/**
	 * Starts the picker only after the CAMERA permission is granted. A denial does nothing.
	 */
	private void goChooseImg() {
		if (runtimePermissionsManagers == null) {
			runtimePermissionsManagers = new RuntimePermissionsManager(this,
					false);
		}
		runtimePermissionsManagers.workwithPermission(
				android.Manifest.permission.CAMERA,
				new RuntimePermissionsManager.RequestCallback() {

					@Override
					public void requestSuccess() {
						doGoChooseImg();
					}

					@Override
					public void requestFailed() {

					}
				});
	}

	private void doGoChooseImg() {
		// The current non-empty images go to the picker as "uris", along with maxNum and this
		// class name.
		ArrayList<ImageEnty> uris = new ArrayList<ImageEnty>();
		if (dynamicModel != null) {
			for (ImageEnty info : dynamicModel.getImgListWithOutEmpty()) {
				uris.add(info);
			}
		}
		Intent intent = new Intent(activity, LSImagePicker.class);
		intent.putExtra("CLASSNAME", getComponentName().getClassName());
		intent.putExtra("MaxCount", maxNum);
		intent.putExtra("uris", uris);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		// Resets the emotion button to its face icon and closes the emotion popup. Both upload
		// popups are then dismissed and set to null, so they are built fresh next time and the
		// window dim is cleared.
		MyTask myTask = new MyTask();
		myTask.setresult("GONE");
		callBack.handler(myTask);
		MyEmotionsUtil.getInstance().dismissPopupWindow();
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			backgroundAlpha(1f);
			popupWindow = null;
		}

		if (popupWindowError != null && popupWindowError.isShowing()) {
			popupWindowError.dismiss();
		}
		backgroundAlpha(1f);
		popupWindowError = null;
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The emotion helper gets the key first and may consume it. A back press otherwise hides
		// the keyboard and starts the save-or-discard flow instead of closing.
		if (MyEmotionsUtil.getInstance().onKeyDown(keyCode, event))
			return true;
		// 退出动态
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Common.hideSoftInput(activity);
			showSaveDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void leftAction() {
		// The title bar's back button sends a synthetic back key, so it follows the same save flow
		// as the hardware key.
		onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP,
				KeyEvent.KEYCODE_BACK));
	}

	private void showSaveDialog() {
		// showSaveDialogLittle handles every case except a fully filled form. Only when all fields
		// are set does this dialog offer save-and-close or stay.
		if (showSaveDialogLittle())
			return;
		View v1 = View.inflate(activity, R.layout.dialog_drafts_save_pictrue,
				null);
		final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
		dialog.setContentView(v1);
		dialog.show();
		v1.findViewById(R.id.dialogBtn1).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						ToastUtil.blackCenterToast(
								DemoApplication.getInstance(), "已经保存到草稿箱");
						saveDynamic();
						finish();
					}
				});
		v1.findViewById(R.id.dialogBtn2).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
	}

	private boolean showSaveDialogLittle() {
		// With no text and no images there is nothing to keep, so any old draft is removed and the
		// screen closes without a dialog.
		if ("".equals(editInfo.getText().toString().trim())
				&& dynamicModel.getImgListWithOutEmpty().size() == 0) {
			SharedPreferencesHelper.removeDynamic();
			finish();
			return true;
		}

		// If any of location, sport type, topic, text or images is missing, a dialog offers
		// discard (button 1) or save as draft (button 2). The circle is not part of this check.
		if (currentLication == null
				|| postPhotoTagModel == null
				|| activeModel == null
				||

				("").equals(editInfo.getText().toString().trim())
				|| dynamicModel.getImgListWithOutEmpty().size() <= 0) {
			View v1 = View
					.inflate(activity, R.layout.dialog_drafts_save, null);
			final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
			dialog.setContentView(v1);
			dialog.show();
			v1.findViewById(R.id.dialogBtn1).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							SharedPreferencesHelper.removeDynamic();
							finish();
						}
					});
			v1.findViewById(R.id.dialogBtn2).setOnClickListener(
					new View.OnClickListener() {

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

	/**
	 * Copies the current selections and trimmed text into dynamicModel and stores it as Gson JSON.
	 * That JSON is what setInfo and onCreate read back, and the stored imgList includes the add
	 * slot.
	 */
	private void saveDynamic() {
		dynamicModel.activeModel = activeModel;
		dynamicModel.content = editInfo.getText().toString().trim();
		dynamicModel.currentLication = currentLication;
		dynamicModel.postPhotoTagModel = postPhotoTagModel;
		dynamicModel.circleInfoModel = circleModel;
		SharedPreferencesHelper.saveDynamic(ParserUtil
				.getGsonString(dynamicModel));
	}

	@Override
	public void onSaveInstanceState(Bundle outState,
			PersistableBundle outPersistentState) {
		super.onSaveInstanceState(outState, outPersistentState);
		outState.putSerializable("MODEL", dynamicModel);
	}

	private ArrayList<ImageEnty> uris;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setSelectImg(intent);

	}

	/**
	 * A "uris" extra replaces the whole image list rather than merging. A missing extra leaves the
	 * list untouched. adapter must already exist, which setInfo guarantees in onCreate.
	 */
	private void setSelectImg(Intent intent) {
		uris = (ArrayList<ImageEnty>) intent.getSerializableExtra("uris");
		if (uris == null) {
			return;
		}
		dynamicModel.imgList = new ArrayList<ImageEnty>();
		if (uris != null && uris.size() > 0) {
			dynamicModel.imgList.addAll(uris);
		}
		setSelectResult();
	}

	/**
	 * 选择图片后，进行填充
	 */
	private void setSelectResult() {

		// 填充上最后一个空对象
		if (dynamicModel.imgList.size() < maxNum) {
			dynamicModel.imgList.add(new ImageEnty());
		}
		adapter.setList(dynamicModel.imgList);
		visibleSeeMore();
		if (dynamicModel.imgList.size() <= 1) {
			setSendInvalide();
		} else {
			setSendOk();
		}

	}

	/**
	 * 删除图片
	 */
	public void deleteImg(int position) {
		// Positions past the end are ignored. After a removal the add slot is restored when the
		// list is below maxNum and ends in a real image: deleting one of 20 images leaves 19 and
		// adds the slot back to 20 entries.
		if (dynamicModel.imgList.size() <= position) {
			return;
		}
		dynamicModel.imgList.remove(position);
		if (dynamicModel.imgList.size() < maxNum
				&& !TextUtils.isEmpty(dynamicModel.imgList
						.get(dynamicModel.imgList.size() - 1).getImgPath()))
			dynamicModel.imgList.add(new ImageEnty());

		adapter.setList(dynamicModel.imgList);
		visibleSeeMore();
	}

	/**
	 * Counts real images by leaving out a trailing empty entry. 5 images plus the slot give 5, and
	 * 20 images with no slot give 20.
	 */
	private int getRealSize() {
		if (dynamicModel == null || dynamicModel.imgList == null) {
			return 0;
		} else {
			int count = dynamicModel.imgList.size();
			if (!Common
					.notEmpty(dynamicModel.imgList.get(
							dynamicModel.imgList.size() - 1).getImgPath())) {
				count--;
			}
			return count;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While either upload popup shows, every touch is swallowed before it reaches the form, so
		// nothing can be edited mid-upload.
		if (popupWindow != null && popupWindow.isShowing())
			return false;
		if (popupWindowError != null && popupWindowError.isShowing())
			return false;
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (updataImageListManager != null) {
			// Stops an upload still running when the screen is no longer visible.
			updataImageListManager.stop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyEmotionsUtil.getInstance().onDestoy();
	}

	/**
	 * 请求拍摄地 位置信息
	 */
	private String getLocations(List<ImageEnty> imageEntys) {
		// Joins getLatitudeAndLongitude of each entry with both coordinates into "[a,b]". The add
		// slot and images without coordinates are skipped. If none qualifies, only "[" is in the
		// buffer and an empty string is returned.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		for (ImageEnty imageEnty : imageEntys) {
			if (!Common.notEmpty(imageEnty.getLatitude())
					|| !Common.notEmpty(imageEnty.getLongitude())) {
				continue;
			}
			buffer.append(imageEnty.getLatitudeAndLongitude());
			buffer.append(",");
		}
		if (buffer.length() == 1) {
			return "";
		}
		buffer.deleteCharAt(buffer.length() - 1);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * A grid manager whose height fits every row, so the grid can sit in a scrolling page.
	 */
	public class PhotoLayoutManage extends GridLayoutManager {

		public PhotoLayoutManage(Context context, int spanCount) {
			super(context, spanCount);
		}

		@Override
		public void onMeasure(RecyclerView.Recycler recycler,
				RecyclerView.State state, int widthSpec, int heightSpec) {

			try {

				if (adapter != null && adapter.getItemHeight() > 0) {
					int width = View.MeasureSpec.getSize(widthSpec);
					// Rows are rounded up: 7 items over 3 columns give 2 full rows plus 1. The
					// height is then the adapter's item height times 3. Until the item height is
					// known, or if anything throws, default measuring is used.
					int count = adapter.getItemCount() / getSpanCount();
					if (adapter.getItemCount() % getSpanCount() > 0) {
						count += 1;
					}
					setMeasuredDimension(width, adapter.getItemHeight() * count);

				} else {
					super.onMeasure(recycler, state, widthSpec, heightSpec);
				}
			} catch (Exception ex) {
				super.onMeasure(recycler, state, widthSpec, heightSpec);
			}
		}
	}

	@Override
	protected void onPause() {
		Common.hideSoftInput(this);
		super.onPause();
	}

	/**
	 * Handles long-press dragging of images. The add slot gets no movement flags and is rejected
	 * as a drop target, so it stays last. Swiping is disabled.
	 */
	private ItemTouchHelper helper = new ItemTouchHelper(
			new ItemTouchHelper.Callback() {
				@Override
				public int getMovementFlags(RecyclerView recyclerView,
						RecyclerView.ViewHolder viewHolder) {
					int pos = viewHolder.getAdapterPosition();
					return makeMovementFlags(
							TextUtils.isEmpty(dynamicModel.imgList.get(pos)
									.getImgPath()) ? 0 : ItemTouchHelper.UP
									| ItemTouchHelper.DOWN
									| ItemTouchHelper.LEFT
									| ItemTouchHelper.RIGHT, 0);
				}

				@Override
				public boolean isLongPressDragEnabled() {
					return true;
				}

				@Override
				public void onSwiped(RecyclerView.ViewHolder viewHolder,
						int direction) {
				}

				@Override
				public boolean onMove(RecyclerView recyclerView,
						RecyclerView.ViewHolder source,
						RecyclerView.ViewHolder target) {

					int pos = target.getAdapterPosition();
					// 添加按钮的位置不能作为拖动目标
					if (TextUtils.isEmpty(dynamicModel.imgList.get(pos)
							.getImgPath())) {
						return false;
					}
					int toPosition = target.getAdapterPosition();
					int fromPosition = source.getAdapterPosition();
					// The model list is reordered before the adapter is notified, so the grid and
					// dynamicModel.imgList stay in the same order.
					Common.moveList(fromPosition, toPosition,
							dynamicModel.imgList);
					adapter.notifyItemMoved(source.getAdapterPosition(),
							target.getAdapterPosition());
					return true;
				}

				@Override
				public void onSelectedChanged(
						RecyclerView.ViewHolder viewHolder, int actionState) {
					super.onSelectedChanged(viewHolder, actionState);
					// While an item is being dragged it is shown at 0.8 alpha and the device
					// vibrates for 70 ms. clearView puts the alpha back to 1.
					if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
						// 改变透明度
						viewHolder.itemView.setAlpha(0.8f);
						Vibrator vibrator = (Vibrator) NewDynamicActivity.this
								.getSystemService(Context.VIBRATOR_SERVICE);
						vibrator.vibrate(70);
					}

				}

				@Override
				public void clearView(RecyclerView recyclerView,
						RecyclerView.ViewHolder viewHolder) {
					super.clearView(recyclerView, viewHolder);
					viewHolder.itemView.setAlpha(1.0f);
				}
			});

	/**
	 * Cleared by rightAction and set back to true one second later by its background thread.
	 */
	boolean canClick = true;
	/**
	 * Switches the emotion button icon. A result of "GONE" shows the face icon and any other
	 * result shows the keyboard icon. It is given to MyEmotionsUtil and called directly in
	 * onResume.
	 */
	CallBack callBack = new CallBack() {
		@Override
		public void handler(MyTask myTask) {
			if ("GONE".equals(myTask.getresult())) {
				addEmotion.setImageResource(R.drawable.emotion_face);
			} else {
				addEmotion.setImageResource(R.drawable.emotion_keybody);
			}
		}
	};

}
