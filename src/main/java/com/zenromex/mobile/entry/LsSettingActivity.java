/*
 * Settings screen that routes five rows through one click handler: the profile row opens only for
 * a signed-in user, feedback and recommend open their screens, clean deletes the files directly
 * inside the cache directory and shows a toast, and logout signs out and closes the screen.
 */
package com.zenromex.mobile.entry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;

/**
 * The settings of the Mine tab: the profile, feedback, recommending the app, cleaning the cache
 * and signing out.
 */
public class LsSettingActivity extends LSBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ls_setting_activity);
		// Must run after setContentView, because the views it looks up come from that layout.
		initViews();
		setTitle("设置");
	}

	@Override
	protected void initViews() {
		super.initViews();
		findViewById(R.id.layoutInfo).setOnClickListener(this);
		findViewById(R.id.layoutFeedback).setOnClickListener(this);
		findViewById(R.id.layoutRecommend).setOnClickListener(this);
		findViewById(R.id.layoutClean).setOnClickListener(this);
		findViewById(R.id.btnLogout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layoutInfo) {
			// For a signed-out user the tap does nothing.
			if (Common.isLogin(this)) {
				ActivityUtil.goSetInfoActivity(this);
			}
		} else if (id == R.id.layoutFeedback) {
			startActivity(new Intent(this, LsSettingFeedbackActivity.class));
		} else if (id == R.id.layoutRecommend) {
			startActivity(new Intent(this, LsSettingRecommendActivity.class));
		} else if (id == R.id.layoutClean) {
			// Only plain files at the top of the cache directory are removed; subfolders and their
			// contents stay.
			DataCleanManager.deleteFilesByDirectory(getCacheDir());
			Common.toast(this, "缓存已清除");
		} else if (id == R.id.btnLogout) {
			Common.logOut();
			finish();
		} else {
			// Any other id, such as a view the base class wires, is left to the base class.
			super.onClick(v);
		}
	}
}
