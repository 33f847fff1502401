/*
 * Reuses MyActivityWebView as a bottom sheet. After the parent's onCreate has built the layout and
 * title bar, it resizes the root, pins the window to the bottom, swaps the title buttons for one
 * close image and turns off pull-to-refresh.
 */
package com.zenromex.mobile.webview;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenromex.mobile.R;
import com.zenromex.mobile.util.Common;

public class MyActivityWebViewDialog extends MyActivityWebView {

	RelativeLayout layoutMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		layoutMain = (RelativeLayout)findViewById(R.id.all_webview_parent_layout);


		// With Common.HEIGHT at 2000 the sheet is 1200 px tall; the int cast drops any fraction.
		double h = Common.HEIGHT * 0.6;
		layoutMain.getLayoutParams().height = (int)h;
		layoutMain.getLayoutParams().width = Common.WIDTH;
		getWindow().setGravity(Gravity.BOTTOM);

		setLeftView(0);
		setRightView(R.drawable.coupon_close_right_btn);
		titleRightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRightImage1.setVisibility(View.GONE);

		pullToRefreshView.setHeaderRefresh(false);
	}

	@Override
	public void finish() {
		super.finish();
		// Set right after super.finish() so this exit plays the closing animation; the 0 leaves no
		// enter animation.
		overridePendingTransition(0, R.anim.activity_close_up_down);
	}
}
