package com.zenromex.mobile.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.mine.login.LoginUtil;
import com.zenromex.mobile.util.Common;

/**
 * The sign-in screen that Common.isLogin opens when nobody is signed in: by phone and SMS code,
 * by account and password, or by WeChat. It ends with "login" = LoginStatus.loginOK once a user
 * is signed in, or LoginStatus.loginCancel.
 */
public class LSLoginActivity extends LSBaseActivity {

	private static final int LOGIN = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ls_login_activity);
		initViews();
		setTitle("登录");
	}

	@Override
	protected void initViews() {
		super.initViews();
		findViewById(R.id.btnPhoneLogin).setOnClickListener(this);
		findViewById(R.id.btnNameLogin).setOnClickListener(this);
		findViewById(R.id.btnWxLogin).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnPhoneLogin) {
			LoginUtil.goPhoneLogin(this, LOGIN);
		} else if (id == R.id.btnNameLogin) {
			LoginUtil.goNamePassWordLogin(this, LOGIN);
		} else if (id == R.id.btnWxLogin) {
			startActivityForResult(new Intent(this, WxLoginActivity.class), LOGIN);
		} else {
			super.onClick(v);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == LOGIN && Common.notEmpty(Common.getUserId())) {
			Intent intent = new Intent();
			intent.putExtra("login", LoginStatus.loginOK);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected void leftAction() {
		Intent intent = new Intent();
		intent.putExtra("login", LoginStatus.loginCancel);
		setResult(RESULT_OK, intent);
		finish();
	}
}
