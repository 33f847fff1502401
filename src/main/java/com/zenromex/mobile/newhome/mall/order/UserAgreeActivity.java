/*
 * Fetches a notice from the HAITAONOTICE endpoint with no parameters and shows its text in a
 * scrollable TextView; the close button finishes the activity. If the response model is null the
 * TextView keeps its layout content.
 */
package com.zenromex.mobile.newhome.mall.order;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.mall.model.HaitaoNoticeModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.MyRequestManager;

public class UserAgreeActivity extends LSBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_agree_activity);

		final TextView content = (TextView) findViewById(R.id.content);

		findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		MyRequestManager.getInstance().requestPost(C.HAITAONOTICE, null, new HaitaoNoticeModel(), new CallBack() {
			@Override
			public void handler(MyTask task) {
				HaitaoNoticeModel v = (HaitaoNoticeModel) task.getResultModel();
				if (v == null)
					return;

				content.setText(v.notice);
				// ScrollingMovementMethod lets long notice text scroll inside the TextView itself,
				// without a ScrollView.
				content.setMovementMethod(ScrollingMovementMethod.getInstance());

			}
		});
	}
}
