/*
 * Shows a payment result screen whose single button closes the activity with RESULT_OK, so an
 * activity that started it for a result receives that code.
 */
package com.zenromex.mobile.club.apply;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;

/**
 * 活动付款结果确认
 *
 */
public class LSActivePayResult extends LSBaseActivity {
	private Button btn_ok;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.active_pay_result);
		// initViews has to follow setContentView, because findViewById returns null until the
		// layout is set.
		initViews();
		setTitle("申请成功");
	}
	@Override
	protected void initViews() {
		super.initViews();
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}
	
	/**
	 * 完成
	 */
	private void send() {
		setResult(RESULT_OK);
		finish();
	}
}
