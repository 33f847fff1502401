/*
 * Edit screen for the user's note. It receives a SettingInfoModel, shows its note in a text field,
 * and sends the edited note through the SetInfoPresenter. On a successful update it returns the
 * new note to the caller under the "sign" extra with RESULT_OK. The presenter reports back through
 * the SettingInfoActivityContract.IView callbacks.
 */
package com.zenromex.mobile.entry;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.model.SettingInfoModel;
import com.zenromex.mobile.mvp.PresenterImpl.SetInfoPresenter;
import com.zenromex.mobile.mvp.SettingInfoActivityContract;
import com.zenromex.mobile.util.Common;

/**
 *
 *   关于我界面
 */

public class LsChangeSelfSignActivity extends ActivityPattern implements SettingInfoActivityContract.IView{
	ImageView back_img;
	TextView saveName_tv;
	EditText editName_et;
	View clearView;
	/**
	 * This holds the text last read from the field when save is pressed.
	 */
	String edittedSign ="";
	/**
	 * This is the note as it was on entry, kept to compare against the edited text.
	 */
	String note;
	SettingInfoActivityContract.IPresenter setInfoPresenter;
	SettingInfoModel userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ls_change_name_activity);
		setInfoPresenter = new SetInfoPresenter(this);
		// The caller must pass a SettingInfoModel under the "user_info" extra, because the next
		// line reads its note right away.
		userInfo = (SettingInfoModel) getIntent().getSerializableExtra("user_info");
		note = userInfo.note;
		back_img = (ImageView) findViewById(R.id.cancel_img);
		saveName_tv = (TextView) findViewById(R.id.tv_save);
		editName_et = (EditText) findViewById(R.id.tv_nickname);
		clearView = (View) findViewById(R.id.clear_img);
		editName_et.setText(userInfo.note);

		back_img.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				// The soft keyboard is hidden before finishing, and no result is set, so the
				// caller gets the default canceled result.
				Common.hideSoftInput(LsChangeSelfSignActivity.this);
				LsChangeSelfSignActivity.this.finish();
			}
			
		});

		saveName_tv.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				edittedSign = editName_et.getText().toString();
				// Both branches store the edited text on the model and submit it, so every press
				// of save sends an update request, even when the note has not changed.
				if(!note.equals(edittedSign)){
					//新的签名和旧的签名不一样的时候，请求接口
					userInfo.note = edittedSign;
					setInfoPresenter.updateUserInfo(userInfo);
				}else{
					userInfo.note = edittedSign;
					setInfoPresenter.updateUserInfo(userInfo);
				}


				
			}
			
		});

		clearView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// This only empties the field; nothing is sent until save is pressed.
				editName_et.setText("");
			}
		});
	}

	@Override
	public void showInfos(SettingInfoModel result) {

	}

	@Override
	public void updateUserInfoResult(boolean isSuccess, String errorMsg) {
		// userInfo.note already holds the edited text from the save handler, so that text is what
		// the caller gets back.
		if (isSuccess) {
			Intent intent = new Intent();
			intent.putExtra("sign", userInfo.note);

			setResult(RESULT_OK, intent);
			finish();
		}else{
			// On failure the screen stays open with the user's edit still in place, so they can
			// press save again.
			Common.toast("数据提交失败，请重新上传");
		}
	}

	@Override
	public void updateHeadImgResult(boolean isSuccess, Bitmap bitmap, String url) {

	}

	/**
	 * The presenter uses this to get the hosting activity through the contract.
	 */
	@Override
	public Activity getActivity() {
		return LsChangeSelfSignActivity.this;
	}
}
