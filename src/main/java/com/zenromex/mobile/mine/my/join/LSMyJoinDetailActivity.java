/*
 * Shows one order's detail. onCreate reads the order id from the Intent, sets up views, then posts
 * a request. The callback fills the title, order code and an applicant list. Tapping an applicant
 * opens MyJoinActivePeopleInfo, and tapping the title opens the topic. A new Intent carrying a
 * non-empty CLOSE extra finishes the screen with RESULT_OK.
 */
package com.zenromex.mobile.mine.my.join;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.mine.MyJoinActivePeopleInfo;
import com.zenromex.mobile.mine.adapter.LSMyActivityPersonAdapter;
import com.zenromex.mobile.mine.model.LSMyActivity;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.HashMap;
import java.util.Map;

public class LSMyJoinDetailActivity extends LSBaseActivity {

	TextView titleView;
	ListView listView;
	TextView orderIDView;
	String orderID;
	LSMyActivity activity;
	LSMyActivityPersonAdapter adapter;
	public static Map<String, String> commentStatus = new HashMap<String, String>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_join_detail);
		// The id comes from the "orderID" extra and is sent as orderid. If the extra is missing,
		// the request is sent with a null id.
		orderID = getIntent().getStringExtra("orderID");
		// initViews runs before getData so listView and the text views exist when the request
		// callback uses them.
		initViews();
		setTitle("我报名的活动");
		getData();
	}

	@Override
	protected void initViews() {
		super.initViews();
		titleView = (TextView) findViewById(R.id.titleView);
		// This Activity is the click listener, and onClick below handles the title.
		titleView.setOnClickListener(this);
		orderIDView = (TextView) findViewById(R.id.orderIDView);
		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Taps before the response arrives, or when it had no applicants, find no adapter
				// and are ignored.
				if (adapter == null) {
					return;
				}

				LSMyActivity.Applicant info = (LSMyActivity.Applicant) adapter.getItem(position);
				if (info == null) {
					return;
				}

				Intent intent = new Intent(LSMyJoinDetailActivity.this,
						MyJoinActivePeopleInfo.class);
				intent.putExtra("PEOPLEINFO", info);
				// NUM is the one-based position, so the first row sends 1.
				intent.putExtra("NUM", position + 1);
				startActivity(intent);
			}

		});
	}

	private void getData() {

		// When the user is not logged in, no request is made and activity stays null, which
		// onClick checks for.
		if (!Common.isLogin(this)) {
			return;
		}

		String url = C.MY_ORDER_DETAIL_NEW;

		HashMap<String, Object> map = new HashMap<>();
		map.put("orderid", orderID);
		map.put("user_id", DataManager.getInstance().getUser().getUser_id());

		// A blank LSMyActivity is given to requestPost as the target model. The callback then
		// replaces the field with the parsed result.
		this.activity = new LSMyActivity();

		MyRequestManager.getInstance().requestPost(url, map, this.activity,
				new CallBack() {

					@Override
					public void handler(MyTask task) {
						activity = (LSMyActivity) task.getResultModel();

						if (activity == null) {
							return;
						}

						// The adapter is set only when there is at least one applicant, so an
						// empty apply_info leaves the list without an adapter.
						if (activity.apply_info != null && activity.apply_info.size() != 0) {
							adapter = new LSMyActivityPersonAdapter(LSMyJoinDetailActivity.this, activity.apply_info);
							listView.setAdapter(adapter);
						}


						titleView.setText(activity.title);
						orderIDView.setText(activity.ordercode);
					}
				});

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titleView:
				// activity is null only when getData returned early or the callback received no
				// result.
				if (activity == null) {
					break;
				}
				// category and topic_id arrive as strings and are converted with Common.string2int
				// before opening the topic.
				Common.goTopic(this, Common.string2int(activity.category),
						Common.string2int(activity.topic_id),
						activity.pv_log);
				break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newest Intent rather than the one that
		// first started the screen.
		setIntent(intent);
		String isClose = intent.getStringExtra("CLOSE");
		if (!TextUtils.isEmpty(isClose)) {
			sendResult();
		}
	}

	/**
	 * Reports RESULT_OK to the caller and closes the screen.
	 */
	private void sendResult(){
		setResult(Activity.RESULT_OK);
		finish();
	}
}
