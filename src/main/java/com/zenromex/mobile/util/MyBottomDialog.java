/*
 * Full-width dialog pinned to the bottom of the screen that shows a view the caller passes in. The
 * three-argument constructor stores the view and the cancel flag and applies the bottom-menu
 * style. onCreate then installs the view and sizes the window to full width and content height.
 */
package com.zenromex.mobile.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenromex.mobile.R;

public class MyBottomDialog extends Dialog {

	private boolean isCancelAble = true;
	private Context mContext;
	private View view;
	
	public MyBottomDialog(Context context, int theme) {
        super(context, theme);
    }
	
	public MyBottomDialog(Context context) {
        super(context);
    }
	
	public MyBottomDialog(Context context, boolean isCancelAble, View view) {
		super(context, R.style.dialogBottomMenu);
		this.isCancelAble = isCancelAble;
		mContext = context;
		this.view = view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
		// Affects only touches outside the dialog; the back key is unchanged.
		setCanceledOnTouchOutside(isCancelAble);
		Window mWindow = getWindow();
		mWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams wl = mWindow.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mWindow.setAttributes(wl);
	}
}
