/*
 * Shows and edits the signed-in user's profile by acting as the view side of a presenter contract.
 * onCreate builds the views, creates SetInfoPresenter and asks it for the profile. showInfos then
 * stores the returned SettingInfoModel in userInfo and fills the screen from it. Edits change that
 * same userInfo object in place and send it whole through updateUserInfo. updateUserInfoResult
 * then either re-renders it or rolls the changed fields back from realName, realSex and realBirth.
 * Avatar changes pass a camera permission check, then a camera or gallery pick, a centred square
 * crop and updateHeadImg.
 */
package com.zenromex.mobile.entry;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundedImageView;
import com.zenromex.mobile.engine.base.ResultListener;
import com.zenromex.mobile.mine.login.LoginUtil;
import com.zenromex.mobile.model.SettingInfoModel;
import com.zenromex.mobile.mvp.PresenterImpl.SetInfoPresenter;
import com.zenromex.mobile.mvp.SettingInfoActivityContract;
import com.zenromex.mobile.newhome.NewHomeActivity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.BitmapUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.PopWindowUtil;
import com.zenromex.mobile.util.RuntimePermissionsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

//完善个人资料
public class LsSettingInfoActivity extends ActivityPattern implements SettingInfoActivityContract.IView {

	private TextView changeSexTv;// 点击修改性别
	private TextView changeSignTv;// 点击修改签名
	SettingInfoActivityContract.IPresenter setInfoPresenter;
	private ImageView changeHeaderImg;
	private ImageView ivBack;
	private TextView changeBornTimeTv;
	private TextView userinfoRegistTimeTv;
	private TextView bindPhoneTv;
	private TextView changeAddressTv;
	private Dialog dialog;
	Bitmap bitmap;
	/**
	 * Edge length in pixels of the square avatar bitmap that createTargetBitmap produces.
	 */
	private int bitmapWidth=200;
	/**
	 * borth_ll is the inline date-picker panel; the other three views either close it or confirm
	 * the chosen date.
	 */
	View borth_ll, borthOkView, borthBgView, borthCancleView;
	DatePicker datePicker;


	public LsSettingInfoActivity(){}
	View clearNickName_v, OkBottom_ll, OkBtn_tv,bindPhone_arr_img;

	private EditText editName_et;
	private RoundedImageView userinfoHeadRimg;
	private TextView nick;

	private TextView other,showPhone_tv,sign,born,sex;

	private TextView showAddressTv;// 显示地址的textView
	private TextView account;
	private TextView password;
	private TextView showPasswordTv;//隐藏设置密码的控件，有些第三方登录不需要密码
	private String realName;//保存修改昵称前的昵称
	private String realSex;// sex as last shown, restored when an update fails
	private String realBirth;// birth as last shown, restored when an update fails
	/**
	 * Profile shared by all handlers; it stays null until showInfos runs, so most edit handlers
	 * check for null before touching it.
	 */
	private SettingInfoModel userInfo;
	String userId;
	private static final int REQUEST_CODE_CHANGE_SELF_SIGN = 111;//修改签名
	private final static int REQUEST_CODE_BIND_PHONE = 222;
	public static final int ACTIVITY_REQUSET_CODE=8989;
	private RuntimePermissionsManager runtimePermissionsManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ls_setting_info);

		initViews();
		setInfoPresenter=new SetInfoPresenter(this);
		// The profile comes back through showInfos; until it does, userInfo is null and the
		// handlers that check it do nothing.
		setInfoPresenter.getInfos(Common.getUserIdEncrypt());
	}

	public void initViews() {
		bindPhone_arr_img = findViewById(R.id.bind_phone_arr_img);
		borth_ll = findViewById(R.id.borth_ll);
		datePicker = (DatePicker) findViewById(R.id.choose_borth_dp);
		borthCancleView = findViewById(R.id.borth_cancle);
		borthOkView = findViewById(R.id.borth_ok);
		borthBgView = findViewById(R.id.borth_bg);

		ivBack = (ImageView) findViewById(R.id.iv_back);
		userinfoHeadRimg = (RoundedImageView) findViewById(R.id.userinfo_head_rimg);
		changeHeaderImg = (ImageView) findViewById(R.id.change_header_img);
		userinfoRegistTimeTv = (TextView) findViewById(R.id.userinfo_regist_time_tv);
		nick = (TextView) findViewById(R.id.nick);
		sex = (TextView) findViewById(R.id.sex);
		changeSexTv = (TextView) findViewById(R.id.change_sex_tv);
		born = (TextView) findViewById(R.id.born);
		changeBornTimeTv = (TextView) findViewById(R.id.change_born_time_tv);
		sign = (TextView) findViewById(R.id.sign);
		changeSignTv = (TextView) findViewById(R.id.change_sign_tv);
		account = (TextView) findViewById(R.id.account);
		password = (TextView) findViewById(R.id.password);
		showPasswordTv = (TextView) findViewById(R.id.show_password_tv);
		bindPhoneTv = (TextView) findViewById(R.id.bind_phone_tv);
		other = (TextView) findViewById(R.id.other);
		changeAddressTv = (TextView) findViewById(R.id.change_address_tv);
		showAddressTv = (TextView) findViewById(R.id.show_address_tv);
		editName_et = (EditText) findViewById(R.id.edit_nick_name_et);
		showPhone_tv = (TextView)findViewById(R.id.show_phone_tv);
		clearNickName_v = (View) findViewById(R.id.clear_nickname_img);
		OkBottom_ll = (View) findViewById(R.id.wancheng_ll);
		OkBtn_tv = (View) findViewById(R.id.wancheng_tv);

		// Default picker date for a profile with no birth date; the max date stops a future date
		// from being chosen.
		datePicker.init(1990, 0, 1, null);
		datePicker.setMaxDate(System.currentTimeMillis());

		editName_et.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();
						// r will be populated with the coordinates of your view that area still visible.
						activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

						// Height hidden below the visible frame. When it exceeds a fifth of the
						// root height the soft keyboard is taken as open and the confirm bar
						// shows. Example: root 2000, visible bottom 1200 gives 800 > 400, so the
						// bar shows; visible bottom 1900 gives 100, so it hides.
						int heightDiff = activity.getWindow().getDecorView().getRootView().getHeight() - r.bottom;
						if (heightDiff > activity.getWindow().getDecorView().getRootView().getHeight() / 5) {
							OkBottom_ll.setVisibility(View.VISIBLE);
						} else {
							OkBottom_ll.setVisibility(View.GONE);
						}
					}
				});

		editName_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// The clear button shows only while there is text and the confirm bar is visible,
				// that is, while the keyboard is up.
				if (s.length() > 0 &&OkBottom_ll.getVisibility()==View.VISIBLE) {
					clearNickName_v.setVisibility(View.VISIBLE);
				} else {
					clearNickName_v.setVisibility(View.GONE);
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

		clearNickName_v.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				editName_et.setText("");

			}
		});

		OkBtn_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String newName= editName_et.getText().toString().trim();
				// Only a non-empty trimmed name that differs from the current one is sent. The old
				// name goes into realName and infoType is set to "name" so that a failure can
				// restore it.
				if(!TextUtils.isEmpty(newName)&&userInfo!=null&&!newName.equals(userInfo.nickname)){
					realName=userInfo.nickname;
					userInfo.nickname=newName;
					userInfo.infoType="name";
					setInfoPresenter.updateUserInfo(userInfo);

				}
			}
		});

		ivBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		changeSignTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LsSettingInfoActivity.this, LsChangeSelfSignActivity.class);
				intent.putExtra("user_info", userInfo);
				startActivityForResult(intent, REQUEST_CODE_CHANGE_SELF_SIGN);
			}
		});
		changeHeaderImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				addImage();
			}
		});
		changeAddressTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityUtil.goSetAddressActivity(LsSettingInfoActivity.this, "", 31);
			}
		});
		changeSexTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is kept so updateUserInfoResult can dismiss it after a successful
				// change; the chosen value is written into userInfo before the server answers.
				dialog = PopWindowUtil.showChangeSexDialog(LsSettingInfoActivity.this, changeSexTv.getText().toString(), new ResultListener() {

					@Override
					public void onResult(Object... objs) {
						if (userInfo != null) {
							userInfo.sex = (String) objs[0];
							setInfoPresenter.updateUserInfo(userInfo);
						}

					}
				});
			}
		});
		password.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LoginUtil.goResetPassWord(activity);
			}
		});
		changeBornTimeTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The panel opens even without a stored birth date, keeping its previous or
				// default date. A stored date is parsed as yyyy-MM-dd and moves the picker; one
				// that fails to parse is logged and ignored.
				if (userInfo == null) return;
				borth_ll.setVisibility(View.VISIBLE);
				String birth = userInfo.birth;
				if (TextUtils.isEmpty(birth)) return;
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date date = new Date();

				try {
					date = sdf.parse(birth);
					long time = date.getTime();
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(date);
					datePicker.init(calendar.get(Calendar.YEAR),
							calendar.get(Calendar.MONTH),
							calendar.get(Calendar.DAY_OF_MONTH),
							null);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});

		borthBgView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				borth_ll.setVisibility(View.GONE);

			}
		});

		borthCancleView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				borth_ll.setVisibility(View.GONE);

			}
		});

		borthOkView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int year = datePicker.getYear();
				// DatePicker months are zero-based, hence the +1. Example: picking 5 March 1990
				// gives year 1990 and month 2+1=3, stored as "1990-3-5". The panel closes only
				// when the update succeeds.
				int month = datePicker.getMonth() + 1;
				int dayOfMonth = datePicker.getDayOfMonth();
				if (userInfo != null) {
					userInfo.birth = year + "-" + month + "-" + dayOfMonth;
					setInfoPresenter.updateUserInfo(userInfo);
				}

			}
		});

		editName_et.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Common.notEmpty(editName_et.getText().toString())) {
					clearNickName_v.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	/**
	 * The avatar picker runs only after the camera permission is granted. The manager is created
	 * once and reused, and onRequestPermissionsResult forwards results to it; a denied request
	 * does nothing.
	 */
	private void addImage(){
		if(runtimePermissionsManager==null)
			runtimePermissionsManager=new RuntimePermissionsManager(this,false);
		runtimePermissionsManager.workwithPermission(Manifest.permission.CAMERA, new RuntimePermissionsManager.RequestCallback() {
			@Override
			public void requestSuccess() {
				doAaddImage();
			}

			@Override
			public void requestFailed() {

			}
		});
	}

	private void doAaddImage() {
		PopWindowUtil.showChangeUserHeadImgDialog(LsSettingInfoActivity.this, new ResultListener() {
			@Override
			public void onResult(Object... objs) {
				// Index 0 opens the camera and 1 the gallery; 2 and any other value do nothing.
				switch ((int) objs[0]) {
					case 0:
						// set from camera
						BitmapUtil.doTakePhoto(LsSettingInfoActivity.this);
						break;
					case 1:
						// set from gallery
						BitmapUtil.doPickPhotoFromGallery(LsSettingInfoActivity.this);
						break;
					case 2:
						break;
					default:
						break;
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each case handles one request code; the signature and phone-binding screens report back
		// through extras on the returned Intent.
		switch (requestCode) {
			case REQUEST_CODE_CHANGE_SELF_SIGN:
				try {
					if (data != null) {
						String sign = data.getStringExtra("sign");
						if (sign != null) {
							changeSignTv.setText(sign);
							// The new signature is written into userInfo and the whole screen is
							// re-rendered from it.
							userInfo.note = sign;
							showInfos(userInfo);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case REQUEST_CODE_BIND_PHONE:
				try {
					// After a phone is bound the user is sent to the home screen with
					// CHANGE_LOGIN_USER set, and this screen closes.
					if (data != null && "yes".equals(data.getStringExtra("bind"))) {
						ActivityUtil.goNewHomeActivity(this);
						NewHomeActivity.CHANGE_LOGIN_USER = true;
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case BitmapUtil.CAMERA_WITH_DATA:
				// photo taken with the camera
				try {
					// The camera writes its photo to temp.jpg under C.HEAD_IMAGE_PATH; a cancelled
					// shot or a missing file leaves the avatar unchanged.
					if (resultCode != RESULT_OK) {
						break;
					}
					File file = new File(C.HEAD_IMAGE_PATH + "temp.jpg");
					if (!file.exists()) {
						break;
					}

					bitmap = createTargetBitmap(BitmapUtil.getThumbnail(file,this));
					setInfoPresenter.updateHeadImg(Common.getUserIdEncrypt(), bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Uploads whatever bitmap the last camera or gallery result left in the bitmap field.
			case 3020:
				try {
					setInfoPresenter.updateHeadImg(Common.getUserIdEncrypt(), bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case BitmapUtil.PHOTO_PICKED_WITH_DATA:
				// select from gallery
				try {
					// The picked image's URI is thumbnailed, cropped square and uploaded the same
					// way as a camera photo.
					Uri dat = data.getData();

					bitmap = createTargetBitmap(BitmapUtil.getThumbnail(dat,this));
					setInfoPresenter.updateHeadImg(Common.getUserIdEncrypt(), bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}

	/**
	 * 创建等目标大小的方图Bitmap
	 */
	private Bitmap createTargetBitmap(Bitmap bmp) {
		//创建一个新的等比bitmap
		int originalBmpSize = 0;
		// The square side is the shorter edge and the crop is centred. Example: 400x300 gives side
		// 300, x offset 200-150=50, y offset 0, so columns 50 to 349 are kept before scaling to
		// bitmapWidth square.
		if (bmp.getWidth() > bmp.getHeight()) {
			originalBmpSize = bmp.getHeight();
		} else {
			originalBmpSize = bmp.getWidth();
		}
		bmp = Bitmap.createBitmap(bmp, bmp.getWidth() / 2 - originalBmpSize / 2, bmp.getHeight() / 2 - originalBmpSize / 2, originalBmpSize, originalBmpSize);
		//调整头像大小
		bmp = Bitmap.createScaledBitmap(bmp, bitmapWidth, bitmapWidth, true);
		return bmp;
	}

	@Override
	public void showInfos(SettingInfoModel userInfo) {
		// realSex and realBirth record what is now shown, so a failed sex or birth update can be
		// rolled back to it.
		this.userInfo = userInfo;
		realSex = userInfo.sex;
		realBirth = userInfo.birth;
		ImageLoader.getInstance().displayImage(userInfo.headicon, userinfoHeadRimg, ImageUtil.getclub_topic_headImageOptions());
		userinfoRegistTimeTv.setText("注册日期 " + userInfo.createTime);
		editName_et.setText(userInfo.nickname);
		// Sex "0" shows as female; any other value, including null, shows as male.
		String sex = "0";
		if (sex.equals(userInfo.sex)) {
			changeSexTv.setText("女");
		} else {
			changeSexTv.setText("男");
		}
		changeBornTimeTv.setText(userInfo.birth);
		changeSignTv.setText(userInfo.note);
		// The password row and its divider show only when passwordSet is "1".
		if ("1".equals(userInfo.passwordSet)) {
			findViewById(R.id.view5).setVisibility(View.VISIBLE);
			password.setVisibility(View.VISIBLE);
			showPasswordTv.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.view5).setVisibility(View.GONE);
			password.setVisibility(View.GONE);
			showPasswordTv.setVisibility(View.GONE);
		}
		// With no mobile number the bind row starts the phone-binding login under
		// REQUEST_CODE_BIND_PHONE. Once a number exists the row does nothing and its arrow is
		// hidden but still keeps its space.
		if (!Common.notEmpty(userInfo.mobile)) {
			bindPhoneTv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityUtil.bindLogin(activity, REQUEST_CODE_BIND_PHONE);
				}
			});
			bindPhone_arr_img.setVisibility(View.VISIBLE);
		} else {
			bindPhoneTv.setOnClickListener(null);
			bindPhone_arr_img.setVisibility(View.INVISIBLE);
		}
		showPhone_tv.setText(userInfo.mobile);

		showAddressTv.setText(userInfo.addressInfo);
	}

	@Override
	public void updateHeadImgResult(boolean isSuccess, Bitmap bitmap, String headImg) {
		// On success the uploaded bitmap is shown directly and the server's head image value is
		// stored in userInfo; setResult tells the caller that the profile changed.
		if (isSuccess) {
			userinfoHeadRimg.setImageBitmap(bitmap);
			userInfo.headicon = headImg;
			setResult(RESULT_OK);
		} else {
			Common.toast("上传失败，请重新上传");
		}
	}

	@Override
	public void updateUserInfoResult(boolean isSuccess, String updateInfoType) {
		// Success closes the sex dialog and the date panel, then re-renders from userInfo, which
		// also refreshes the rollback values set in showInfos.
		if (isSuccess) {
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			borth_ll.setVisibility(View.GONE);
			showInfos(userInfo);
			setResult(RESULT_OK);
		} else {
			// On failure a name update restores the nickname from realName; other updates restore
			// sex and birth as last shown. Name failures stay silent because the marker was set at submit.
			if ("name".equals(updateInfoType)) {
				userInfo.nickname = realName;
			} else {
				userInfo.sex = realSex;
				userInfo.birth = realBirth;
			}
			if (!"name".equals(updateInfoType))
				Common.toast("数据提交失败，请重新上传");
		}
		// The type marker is cleared after every result, so the next update does not carry it.
		userInfo.infoType = "";
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Null means no permission request was made from this screen, so there is nothing to
		// forward.
		if(runtimePermissionsManager!=null)
			runtimePermissionsManager.handle(requestCode, permissions, grantResults);
	}

	@Override
	public void finish() {
		// Every exit reports RESULT_OK to the caller, whether or not anything was edited.
		sendResult();
		super.finish();
	}

	private void sendResult(){
		setResult(RESULT_OK);
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
