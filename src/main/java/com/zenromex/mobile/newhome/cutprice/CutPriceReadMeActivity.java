/*
 * Shows the activity rules screen. It clears the text view, fetches the rule text with a GET
 * request and shows the response's rule field. If the result model is null, the view stays empty.
 */
package com.zenromex.mobile.newhome.cutprice;

import android.os.Bundle;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.cutprice.model.CutReadMeModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.MyRequestManager;

public class CutPriceReadMeActivity extends LSBaseActivity {


	private TextView tvInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cut_readme);
		initViews();

		setTitle("活动规则");

		// Found after initViews and setContentView, so the view exists before getInfo's callback
		// writes to it.
		tvInfo = (TextView) findViewById(R.id.tvInfo);

		tvInfo.setText("");

		getInfo();

	}

	private void getInfo() {
		String url = C.CUT_PRICE_INFO_README;

		MyRequestManager.getInstance().requestGet(url, new CutReadMeModel(), new CallBack() {
			@Override
			public void handler(MyTask task) {
				CutReadMeModel cutReadMeModel = (CutReadMeModel) task.getResultModel();

				if (cutReadMeModel == null) {
					return;
				}

				tvInfo.setText(cutReadMeModel.rule);
			}
		});
	}
}
