/*
 * Dialog that shows one message with a single confirm button, using the dialog_new_theme layout
 * and the whiteRoundDialog style. The constructor inflates the view and sets the text, so the
 * message is fixed at construction. onCreate then attaches the view, sizes the window and wires
 * the button. When a listener is set, the button calls only that listener and the dialog stays
 * open unless the listener closes it; without one, the button dismisses the dialog.
 */
package com.zenromex.mobile.newhome.cutprice;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenromex.mobile.R;

public class MessageDialog extends Dialog {

	private Context mContext;

	private View mRootView;

	private TextView tvMsg;
	private Button btnSure;

	public MessageDialog(@NonNull Context context,String msg) {
		super(context, R.style.whiteRoundDialog);
		mContext = context;

		initLayout(msg);
	}

	public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
		mOnSureClickListener = onSureClickListener;
	}

	private OnSureClickListener mOnSureClickListener;

	/**
	 * Package-private, so only classes in this package can supply a confirm action.
	 */
	interface OnSureClickListener{
		void onSureClick();
	}

	private void initLayout(String msg) {
		mRootView = View.inflate(mContext, R.layout.dialog_new_theme, null);

		tvMsg = (TextView) mRootView.findViewById(R.id.tvMsg);

		btnSure = (Button) mRootView.findViewById(R.id.btnSure);

		tvMsg.setText(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mRootView);

		setDialogSize();

		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mOnSureClickListener != null) {
					mOnSureClickListener.onSureClick();
				} else {
					dismiss();
				}
			}
		});

	}


	/**
	 * The width is 76% of the display width, truncated to an int; for example, 1080 px gives 820
	 * px. The height wraps the content, and the dialog is centred.
	 */
	private void setDialogSize() {
		Point point = new Point();
		getWindow().getWindowManager().getDefaultDisplay().getSize(point);

		WindowManager.LayoutParams params = getWindow().getAttributes();

		params.width = (int) (point.x * 0.76);
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;

		getWindow().setAttributes(params);
	}
}
