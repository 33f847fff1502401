/*
 * Collects an invite code and exchanges it for a payment screen. The open button checks that the
 * trimmed code is not empty, and openSelections posts the code with the user id. The response's
 * invite_uid is passed to the payment screen, launched with request code goPayCode. When that
 * screen returns RESULT_OK with the same code, this activity finishes. The price text comes from
 * the "selections_price" intent extra.
 */
package com.zenromex.mobile.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.pay.PayActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.HashMap;

/**
 * @Description:特色频道购买 精选师专区 (先开通精选师)
 */
public class OpenSelectionsActivity extends LSBaseActivity {

	private EditText et_yaoqingma;
	/**
	 * Request code for the payment screen; onActivityResult only reacts to results tagged with
	 * 998.
	 */
	private int goPayCode = 998;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_selections);
		String selections_price = getIntent().getStringExtra("selections_price");
		initViews();
		et_yaoqingma = (EditText) findViewById(R.id.et_yaoqingma);
		TextView tv_selections_price = (TextView) findViewById(R.id.selections_price);
		tv_selections_price.setText(selections_price);
		findViewById(R.id.tv_open).setOnClickListener(this);
		// Tapping the field shows the cursor again and sets the alignment from the current text:
		// centred when it has content, left when it is empty.
		et_yaoqingma.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_yaoqingma.setCursorVisible(true);
				if(et_yaoqingma.getText().length() > 0){
					et_yaoqingma.setGravity(Gravity.CENTER);
				}else{
					et_yaoqingma.setGravity(Gravity.LEFT);
				}
			}
		});

		et_yaoqingma.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The same rule runs on every edit: clearing the field restores left alignment and
				// the hint, and the first typed character switches to centred.
				if(s.length() == 0){
					et_yaoqingma.setCursorVisible(true);
					et_yaoqingma.setGravity(Gravity.LEFT);
					et_yaoqingma.setHint("请输入精选师邀请码");
				}else{
					et_yaoqingma.setCursorVisible(true);
					et_yaoqingma.setGravity(Gravity.CENTER);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_open:
				// Whitespace-only input counts as empty: "  " trims to "" and only shows the
				// toast.
				if(TextUtils.isEmpty(et_yaoqingma.getText().toString().trim())){
					Common.toast("请输入邀请码");
					return;
				}
				openSelections();
				break;
		}
	}

	private void openSelections() {
		HashMap<String, Object> parames = new HashMap<>();
		// The trimmed code is sent, matching the check in onClick.
		parames.put("code", et_yaoqingma.getText().toString().trim());
		parames.put("user_id", Common.getUserId());
		MyRequestManager.getInstance().requestPost(C.OPEN_SELECTIONS, parames, new OpenSelectionsModel(), new CallBack() {
			@Override
			public void handler(MyTask task) {
				OpenSelectionsModel model = (OpenSelectionsModel) task.getResultModel();
				String invite_uid = model.invite_uid;
				PayActivityUtil.goJingXuanShiActivity(OpenSelectionsActivity.this, invite_uid, goPayCode);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == goPayCode && resultCode == RESULT_OK) {
			finish();
		}

	}
}
