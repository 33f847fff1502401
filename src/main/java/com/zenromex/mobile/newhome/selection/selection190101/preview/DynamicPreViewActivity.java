/*
 * Shows a post's original images in a full-screen, swipeable pager, with like, reply and share
 * controls on top. onCreate reads a start page and a RecommendModel from the intent. It builds the
 * pager from the model's originImg list and registers callbacks in the shared like and reply-count
 * lists. A long press leads through a download dialog and a storage-permission request to saving
 * that image as a timestamped JPEG. On destroy the callbacks are unregistered and the static
 * callBack receives the model, while finish always returns the last viewed page as "position".
 */
package com.zenromex.mobile.newhome.selection.selection190101.preview;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern1;
import com.zenromex.mobile.newhome.analyse.MaxAnalyserService;
import com.zenromex.mobile.newhome.analyse.UserBehaviorAnalyser;
import com.zenromex.mobile.newhome.selection.selection190101.adapter.LSDynamicPreViewAdapter;
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel;
import com.zenromex.mobile.newhome.selection.util.FormatUtil;
import com.zenromex.mobile.newhome.selection.util.SelectionActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.FileUtil;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.HandlerLikeList;
import com.zenromex.mobile.util.HandlerReplyNumList;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.RuntimePermissionsManager;
import com.zenromex.mobile.util.ShareManager;
import com.zenromex.mobile.util.ToastUtil;
import com.zenromex.mobile.util.TopicUtil;
import com.zenromex.mobile.util.share.ShareRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DynamicPreViewActivity extends ActivityPattern1 implements
	LSDynamicPreViewAdapter.LSImageGralleryListner
   ,LSDynamicPreViewAdapter.LSImageGralleryLongClickListner
   ,LSDynamicPreViewAdapter.LSImageGralleryGetView

{
	/**
	 * Receives taps, long presses and page-view creation from the pager through the three listener
	 * fields set in onCreate, all pointing back at this activity.
	 */
	LSDynamicPreViewAdapter adapter;

	/**
	 * The same list handed to the adapter; getView indexes it by page position to load each image.
	 */
	ArrayList<String> photos;
	View backView;
	TextView posTextView;
    ViewPager vp;

	private View layoutReply;
	private View layoutLike;

	private ImageView ivReply;
	private ImageView ivShare;
	private TextView tvReply;
	private ImageView ivLike;
	private TextView tvLike;

	/**
	 * The post being shown; the like and reply callbacks change its likeNum, isLike and replyNum,
	 * and handle() passes this object to the static callBack.
	 */
	private RecommendModel model;

	private HandlerLikeList handlerLikeList;
	private HandlerLikeList.LikeCallBack likeCallBack;
	private HandlerReplyNumList replyNumList;
	private HandlerReplyNumList.ReplyCallBack replyCallBack;

	/**
	 * Both lists are singletons, so the callbacks registered here outlive this screen unless
	 * onDestroy removes them; onClick triggers them through handlerAall.
	 */
	private void initHandler() {
		handlerLikeList = HandlerLikeList.getInstance();
		replyNumList = HandlerReplyNumList.getInstance();

		likeCallBack = new HandlerLikeList.LikeCallBack() {
			@Override
			public boolean handler(MyTask task) {

			    if (model == null) return false;

				setisLike(true);
				// The count is kept as a string, so it is parsed, incremented and turned back into
				// a string, e.g. "12" becomes "13".
				model.likeNum = (Common.string2int(model.likeNum)+1)+"";
				tvLike.setText(FormatUtil.formatLikeAndReply(model.likeNum));
				ivLike.setImageResource(R.drawable.full_screen_video_liked);
				return super.handler(task);
			}
		};

		replyCallBack = new HandlerReplyNumList.ReplyCallBack() {
			@Override
			public boolean handler(MyTask task) {
			    if (model == null) return false;
			    // Unlike the like count, the reply count is replaced by the task's result rather
			    // than incremented.
			    model.replyNum = task.getresult();
				tvReply.setText(FormatUtil.formatLikeAndReply(model.replyNum));

				return super.handler(task);
			}
		};

		handlerLikeList.addItem(likeCallBack);
		replyNumList.addItem(replyCallBack);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.dynamic_preview);

        // Runs before the model is read, which is why both callbacks check for a null model.
        initHandler();

        int page = getIntent().getIntExtra("page", 0);
        // Seeded with the start page so that closing without swiping still returns it from finish.
        position = page;
        model = (RecommendModel) getIntent().getSerializableExtra("RecommendModel");

		// The intent must carry a RecommendModel, and its originImg is treated as a list of
		// strings.
		photos = (ArrayList<String>) model.originImg;

		adapter = new LSDynamicPreViewAdapter(DynamicPreViewActivity.this, photos);
		adapter.lsImageGralleryListner = this;
		adapter.lsImageGralleryLongClickListner = this;
		adapter.lsImageGralleryGetView = this;

		vp = (ViewPager) findViewById(R.id.vp);
        // Keeps one page on each side of the current one loaded.
        vp.setOffscreenPageLimit(1);
		vp.setAdapter(adapter);
        vp.setCurrentItem(page);

		backView = findViewById(R.id.iv_return_btn);
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		posTextView = (TextView) findViewById(R.id.tv_title);
		// The counter is 1-based: page 0 of 5 images reads "1/5".
		posTextView.setText(page+1 + "/" + adapter.getCount());

		vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				posTextView.setText(arg0+1 + "/" + adapter.getCount());
                // Kept in step with the visible page so finish reports where the user stopped.
                position = arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		ivShare = findViewById(R.id.ivShare);
		ivReply = findViewById(R.id.ivReply);
		tvReply = findViewById(R.id.tvReply);
		ivLike = findViewById(R.id.ivLike);
		tvLike = findViewById(R.id.tvLike);

		layoutReply = findViewById(R.id.layoutReply);
		layoutLike = findViewById(R.id.layoutLike);

		// All three controls route to this activity's onClick, which dispatches on the view id
		// after the base class has handled the click.
		ivShare.setOnClickListener(this);
		layoutReply.setOnClickListener(this);
		layoutLike.setOnClickListener(this);

		setInfo();

	}

	/**
	 * Fills both counts and picks the liked or unliked icon from the model; does nothing when
	 * there is no model.
	 */
	private void setInfo() {
        if (model == null) return;
        tvLike.setText(FormatUtil.formatLikeAndReply(model.likeNum));
        tvReply.setText(FormatUtil.formatLikeAndReply(model.replyNum));
		if (isLike()) {
			ivLike.setImageResource(R.drawable.full_screen_video_liked);
		} else {
			ivLike.setImageResource(R.drawable.full_screen_video_like);
		}

	}

	private boolean isLike() {
        if (model == null) return false;
		// Any value other than "0", null included, counts as liked.
		return !"0".equals(model.isLike);
	}

	public void setisLike(boolean isLike) {
	    if (model == null) return;
		model.isLike = isLike ? "1" : "0";
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {

		case R.id.ivShare:
			// Starts sharing the post by id; the callback records an analytics share event only
			// for the two options it names, and other choices commit nothing.
			ShareRequest.getInstance().init(activity, new CallBack() {
				@Override
				public void handler(MyTask task) {
					String shareItemSel = ShareManager.shareTypeName;
					if ("微信好友".equals(shareItemSel)) {
						// 微信好友
						UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
						UserBehaviorAnalyser.ShareParams params = (UserBehaviorAnalyser.ShareParams) analyser.getParam("share");
						params.shareType = "friend";
						params.dataType = "dynamic";
						params.bodyId = model.id;
						analyser.commit(params);
					} else if (ShareManager.shareValues.ITEM_NAME_WECAHT_FRIEND_CIRCLE.equals(shareItemSel)) {
						// 朋友圈
						UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
						UserBehaviorAnalyser.ShareParams params = (UserBehaviorAnalyser.ShareParams) analyser.getParam("share");
						params.shareType = "friend_circle";
						params.dataType = "dynamic";
						params.bodyId = model.id;
						analyser.commit(params);
					}
				}
			}).getDynamics(model.id);

			break;
		case R.id.layoutReply:
			// Passes dynamicsCode when the post's topic type is dynamic, otherwise topicCode. The
			// callback hands the result to the reply list and runs every registered reply
			// callback, this screen's included.
			SelectionActivityUtil.showReply(activity, model.id, model.type, 0,
                TopicUtil.getType(activity, model.type) == TopicUtil.TopicEnum.dynamic?model.dynamicsCode:model.topicCode,
			    new CallBack() {

				@Override
				public void handler(MyTask task) {
					replyNumList.setObject(task);
					replyNumList.handlerAall();
				}
			});
			break;

		case R.id.layoutLike:
		// Not logged in, or already liked: the click does nothing.
		if (!Common.isLogin(activity))
			return;
			if (isLike())
				return;
			// Updates every registered like callback before the request is sent, so the count
			// rises at once; the request itself is sent with a null callback.
			handlerLikeList.handlerAall();
			LSRequestManager.getInstance().clickDynamicLike(model.id, model.userInfo.userId, null);
			break;

		default:
			break;
		}
	}

	/**
	 * Wraps the model in a MyTask for the static callBack, but only when both are set.
	 */
	private void handle() {

		if (callBack != null && model != null) {

			MyTask getTask = new MyTask();
			getTask.setResultModel(model);
			callBack.handler(getTask);
		}
	}

	@Override
	public void onClickPageView(View view) {
		finish();
	}

	/**
	 * 保存图片的文件路径
	 */
	private String filePath = FileUtil.picturePath;

	/**
	 * Saves the bitmap of the long-pressed image view, not the page chosen by index. The progress
	 * dialog is dismissed on both the no-storage path and the save path.
	 */
	private void saveImage() {
		int index = vp.getCurrentItem();

		if (photos != null) {

			saveDialog = ProgressDialog.show(this, "保存图片", "图片正在保存中，请稍等...",
					true);

			// Without storage the dialog is closed, a toast is shown and nothing is written.
			if (!FileUtil.haveSdCard()) {
				if (saveDialog != null) {
					saveDialog.dismiss();
					saveDialog = null;
				}
				ToastUtil.blackCenterToast(activity, "您的本地储存未授权访问，快去进行授权设置");
				return;
			}

			SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss");
			String date = simpleDate.format(new Date(System.currentTimeMillis()));
			// Names the file after the local time down to the second, as fourteen digits followed
			// by ".jpg", under FileUtil.picturePath.
			String filename = filePath + date + ".jpg";

			Bitmap bitmap = Common.getBitmapInImageView(selectImageView);

			ImageUtil.saveBitmapToFile(this, bitmap, filename);

			if (saveDialog != null) {
				saveDialog.dismiss();
				saveDialog = null;
			}

		}
	}

	private int position = 0;

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Removes the callbacks registered in initHandler so the shared lists no longer refer to
		// this destroyed screen.
		if (handlerLikeList != null) {
			handlerLikeList.removeItem(likeCallBack);
		}

		if (replyNumList != null) {
			replyNumList.removeItem(replyCallBack);
		}
		handle();
		// Cleared after one use, so a later instance only reports back if a caller sets callBack
		// again.
		callBack = null;
	}

	ProgressDialog saveDialog;

	@Override
	public void onLongClickPageView(ImageView imageView, final int position) {
		DialogManager.getInstance().showDownImageDialog(activity, new CallBack() {

			@Override
			public void handler(MyTask myTask) {
				selectImageView = imageView;
				showRunTime();
			}
		});
	}

	private ImageView selectImageView;
	private RuntimePermissionsManager runtimePermissionsManager;

	/**
	 * The manager is created once and reused; onRequestPermissionsResult forwards the system's
	 * answer to it, which in turn calls requestSuccess or requestFailed.
	 */
	private void showRunTime() {

		if (runtimePermissionsManager == null) {
			runtimePermissionsManager = new RuntimePermissionsManager(this,false);
		}
		runtimePermissionsManager.workwithPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				new RuntimePermissionsManager.RequestCallback() {
					@Override
					public void requestSuccess() {
						saveImage();
					}

					@Override
					public void requestFailed() {
						showNoPermissionDialog();
					}
				});
	}

	/**
	 * A non-cancelable dialog: cancel only closes it, while the other button closes it and opens
	 * this app's details page in system settings.
	 */
	public void showNoPermissionDialog() {

		final Dialog dialog = new Dialog(LSBaseActivity.activity, R.style.CustomDialog);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		dialog.setContentView(R.layout.open_permission_dialog);

		TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
		TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
		Button btn_cancel = (Button) dialog.findViewById(R.id.cancel);
		Button btn_ok = (Button) dialog.findViewById(R.id.ok);

		tv_content.setText("下一步操作需要开启存储权限，不开启将无法正常工作！");
		btn_cancel.setText("取消");
		btn_ok.setText("开启");

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
				Intent localIntent = new Intent();
				localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				localIntent.setData(Uri.fromParts("package", getPackageName(), null));
				startActivity(localIntent);
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (runtimePermissionsManager != null) {
			runtimePermissionsManager.handle(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void getView(int position, final ImageView imageView, View progressBar) {

		GlideUtil.getInstance().getImageGrallery(activity,
				photos.get(position),
				imageView,
				progressBar,
				new GlideUtil.CallBack() {
					@Override
					@TargetApi(19)
					public void handler(Bitmap bitmap) {
						String p = "MAX户外@" + model.userInfo.nickname;
						Bitmap resizeBitmap = ImageUtil.resizeBitmap(bitmap,bitmap.getWidth(),bitmap.getHeight());
						// Scales a 14-unit label size by the bitmap's width relative to
						// Common.WIDTH, e.g. a 2160-pixel-wide bitmap with WIDTH 1080 gives 28;
						// the cast truncates before dip2px converts it.
						int fontSize = (int)(14f/ Common.WIDTH *bitmap.getWidth());
						// Replaces the loaded image with a copy carrying a text label built from
						// the poster's nickname, drawn in white on a half-transparent black
						// background.
						imageView.setImageBitmap(Common.drawLable(resizeBitmap, p,Common.dip2px(fontSize),"#80000000","#ffffff"));
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through finish so the page position is returned; the base class still receives
		// the key afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("position",position);
        // The result is always RESULT_OK with the "position" extra, whether the user leaves by
        // back, tap or the return button.
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

	/**
	 * Set by a caller before this screen starts; handle() sends it the model on destroy, and it is
	 * then cleared.
	 */
	public static CallBack callBack;

}
