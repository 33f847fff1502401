/*
 * Inflates a one-button payment confirmation screen; the button starts the stored payment through
 * MyPayResultUtil.pay. Nothing happens if no pay model is stored there.
 */
package com.zenromex.mobile.wxapi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenromex.mobile.R;

public class JingXuanShiPayLayout extends LinearLayout {
	
	private Context mContext;
	private View view;
	private Button btnOk;

	public JingXuanShiPayLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	public JingXuanShiPayLayout(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private void init() {
		view = View.inflate(mContext, R.layout.jingxuanshi_pay_enter, null);
		this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		btnOk = (Button) view.findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// pay chooses the channel from the shared payFrom and payType; the jingxuanshi
				// code takes the same branch as vip.
				MyPayResultUtil.getInstance().pay();
			}
		});
	}

}
