/*
 * Shows the registration-success screen: it binds views, reads the registered phone number from
 * the intent's "PHONENUM" extra, builds a greeting from it, and closes when the go button is
 * tapped.
 */
package com.zenromex.mobile.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;

public class LSRegisterSuccessActivity extends LSBaseActivity {	
	// 注册成功提示文字
	private TextView prompt;
	// 按钮，点击后关闭页面
	private Button go;	
	
	
	
	private String phone;	
	private String type = "手机号 ";
	
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_success);
		// Must run before setPrompt, which writes to prompt.
		initViews();
		// 获取注册的手机号
		phone = getIntent().getStringExtra("PHONENUM");
		// A missing extra leaves phone null, which concatenation prints as "null".
		setPrompt(phone, type);	
	}
	
	
	@Override
	protected void initViews() {
		prompt = (TextView) findViewById(R.id.tv_prompt);
		go = (Button) findViewById(R.id.btn_go);
		go.setOnClickListener(this);

	}
	
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_go) {
			finish();
		}
		// The base handler still receives every click, including after finish.
		super.onClick(v);
	}
		

	/**
	 * 用户注册成功后，设置向用户显示的消息
	 *
	 * @param text
	 * @param type
	 */
	private void setPrompt(String text, String type) {
		prompt.setText("亲爱的用户\n您的" + type + text + " 注册成功\n欢迎加入MAX户外");
	}
	
}
