/*
 * Inflates the VIP purchase result screen and shows its failure area as soon as it is built. A
 * retry button reruns the stored payment through MyPayResultUtil.pay.
 */
package com.zenromex.mobile.wxapi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zenromex.mobile.R;

//购买达人付款结果页
public class VipPayResultLayout extends LinearLayout implements
		View.OnClickListener {

	private Context mContext;
	private View view;
	private LinearLayout layoutFail;
	

	public VipPayResultLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	public VipPayResultLayout(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private void init() {
		view = View.inflate(mContext, R.layout.vip_pay_result, null);
		this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		layoutFail = (LinearLayout) findViewById(R.id.layoutFail);
		
		findViewById(R.id.btnBuyAgain).setOnClickListener(this);

		// Shown straight after inflation, so the layout opens in its failure state without any
		// call from outside.
		payFail();
	}

	// 付款失败时， 初始化界面
	public void payFail(){
		clean();
		layoutFail.setVisibility(View.VISIBLE);
	}

	// 隐藏结果界面
	public void clean(){
		// The failure area is the only result area here; payFail hides it, then shows it again.
		layoutFail.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 再次购买
		case R.id.btnBuyAgain:
			// Does nothing if MyPayResultUtil holds no pay model.
			MyPayResultUtil.getInstance().pay();
			break;

		default:
			break;
		}
	}
}
