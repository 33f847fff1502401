/*
 * Collects sign-up entries for an online club topic and submits them in two server steps. On
 * create it seeds the shared static list `updata` with one blank entry, fetches the flags saying
 * which fields are required, builds the MyApplyItem adapter over that same list, and then
 * overwrites entry 0 with the first saved contact. Pressing OK checks every entry against the
 * flags, posts the application reason, and uploads the entries as JSON only when that post reports
 * status "OK". A non-null upload result opens LSActivePayResult under request 999, and its
 * RESULT_OK finishes this screen with RESULT_OK. Edits come back under request 998 and replace one
 * entry by position.
 */
package com.zenromex.mobile.club.activeonline;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.apply.LSActivePayResult;
import com.zenromex.mobile.club.model.ApplyContactsListModel;
import com.zenromex.mobile.club.model.ClubTopicGetApplyList;
import com.zenromex.mobile.club.model.NewApplyUpData;
import com.zenromex.mobile.club.model.PayEnterOrderModel;
import com.zenromex.mobile.club.widget.applywidget.MyApplyItem;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ContactsUtil;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.ParserUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

import cz.msebera.android.httpclient.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 在线活动报名新版报名
 * 
 * @ClassName: LSOnLineApplayNew
 * 
 */
public class LSOnLineApplayNew extends LSBaseActivity {
	/**
	 * Static and shared: the adapter is given this same list object, and onDestroy clears it, so
	 * any other screen holding it sees the cleared list.
	 */
	public static ArrayList<NewApplyUpData> updata;
	private MyApplyItem adapter;
	private ListView list;
	private int topicID;
	/**
	 * Its items list holds one flag string per field, indexed 0 name, 1 ID number, 2 sex, 3
	 * mobile, 4 emergency phone, 5 QQ, 7 postal address, 8 address; isOk treats "1" as required
	 * and never reads index 6.
	 */
	private ClubTopicGetApplyList listmodel;

	private Button btn_ok;
	private int clubID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lsclub_new_apply_main);

		initViews();
		setTitle("报名");
		topicID = getIntent().getIntExtra("topicID", 0);
		clubID = getIntent().getIntExtra("clubID", 0);
		updata = new ArrayList<NewApplyUpData>();

		NewApplyUpData data = new NewApplyUpData();
		updata.add(data);

		getApplyList();

	}

	@Override
	protected void initViews() {
		super.initViews();
		list = ((ListView) findViewById(R.id.list));

		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_ok:
			if (!isOk())
				return;
			publish();
			break;

		}
	}

	/**
	 * Returns false until the list request's callback has built the adapter. It checks each entry
	 * in list order and stops at the first missing or malformed required field, showing one toast
	 * for it.
	 */
	private boolean isOk() {
		if (adapter == null)
			return false;

		for (int i = 0; i < this.updata.size(); i++) {

			NewApplyUpData data = updata.get(i);
			if (listmodel.items.get(0).equals("1")) {
				if (TextUtils.isEmpty(data.name)) {
					Common.toast("姓名不能为空");
					return false;
				}
			}

			if (listmodel.items.get(1).equals("1")) {
				if (TextUtils.isEmpty(data.credentials)) {
					Common.toast("身份证号码不能为空");
					return false;
				}
			}

			if (listmodel.items.get(2).equals("1")) {
				if (TextUtils.isEmpty(data.sex)) {
					Common.toast("性别不能为空");
					return false;
				}
			}

			if (listmodel.items.get(3).equals("1")) {
				if (TextUtils.isEmpty(data.mobile)) {
					Common.toast("手机号不能为空");
					return false;
				}
			}

			if (listmodel.items.get(4).equals("1")) {
				if (TextUtils.isEmpty(data.phone)) {
					Common.toast("紧急联系电话不能为空");
					return false;
				}
			}

			if (listmodel.items.get(5).equals("1")) {
				if (TextUtils.isEmpty(data.qq)) {
					Common.toast("QQ不能为空");
					return false;
				}
			}

			if (listmodel.items.get(7).equals("1")) {
				if (TextUtils.isEmpty(data.postaladdress)) {
					Common.toast("邮寄地址不能为空");
					return false;
				}
			}
			if (listmodel.items.get(8).equals("1")) {
				if (TextUtils.isEmpty(data.address)) {
					Common.toast("地址不能为空");
					return false;
				}
			}

			// 需要验证手机号
			if (listmodel.items.get(3).equals("1")) {
				// Runs only after the emptiness check above has passed, so mobile is non-empty
				// here; a 10-character number such as "1380013800" fails.
				if (data.mobile.length() != 11) {
					Common.toast("手机号码格式错误");
					return false;
				}
			}

			// 需要验证身份证号
			if (listmodel.items.get(1).equals("1")) {
				if (!TextUtils.isEmpty(data.credentials)) {
					// Accepts exactly 18 characters that are either all digits or 17 digits
					// followed by X or x; "11010119900101123X" passes, while "11010119900101123A"
					// has the right length but fails the format check.
					if (data.credentials.length() != 18) {
						Common.toast("身份证号位数不正确");
						return false;
					}
					if (data.credentials.matches("[0-9]{18}")
							|| data.credentials.matches("[0-9]{17}(X|x)")) {
					} else {
						if (listmodel.items.get(1).equals("1")) {

							Common.toast("身份证号格式不正确");
							return false;
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * 获取报名列表
	 */
	private void getApplyList() {
		// A fresh model is passed to requestPost to be filled, and the callback reassigns the
		// field to the task's result model.
		listmodel = new ClubTopicGetApplyList();
		String url = C.TOPIC_ONLINE_APPLY_LIST;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("activity_id", this.topicID);
		MyRequestManager.getInstance().requestPost(url, map, listmodel,
				new CallBack() {

					@Override
					public void handler(MyTask task) {
						listmodel = (ClubTopicGetApplyList) task.getResultModel();

						// When the server sends no flags, nine defaults are used so that isOk can
						// read up to index 8; only the name is required.
						if (listmodel.items == null) {
							// 默认
							listmodel.items = new ArrayList<String>();
							listmodel.items.add("1");
							listmodel.items.add("0");
							listmodel.items.add("0");
							listmodel.items.add("0");
							listmodel.items.add("0");
							listmodel.items.add("0");
							listmodel.items.add("0");
							listmodel.items.add("0");
							listmodel.items.add("0");
						}
						// The adapter shares updata, so later replacements in the list only need
						// setList to refresh the view.
						adapter = new MyApplyItem(ActivityPattern.activity, updata);
						adapter.setISONLINE(true);
						adapter.setVisibleItem(listmodel.items);
						list.setAdapter(adapter);

						// Chained here, not in onCreate, so that setInfo finds listmodel.items
						// already set.
						getContacts();
					}
				});
	}

	/**
	 * 获取默认信息
	 */
	private void getContacts() {
		// Errors are ignored, which leaves the first entry blank for the user to fill in.
		ContactsUtil.getInstance().getContactsList(new CallBack() {

			@Override
			public void handlerError(MyTask task) {

			}

			@Override
			public void handler(MyTask task) {
				ApplyContactsListModel model = (ApplyContactsListModel) task
						.getResultModel();
				if (model != null) {
					if (model.user_list != null && model.user_list.size() != 0) {
						NewApplyUpData data = setInfo(
								listmodel.items,
								model.user_list.get(0));
						// Fills slot 0 with the first contact, adding it if the list is empty and
						// replacing the blank seed entry otherwise.
						if (updata.size() == 0) {
							updata.add(data);
						} else
							updata.set(0, data);

						if (adapter != null) {
							adapter.setList(updata);
						}
					}
				}

			}
		});
	}

	/**
	 * 按显示项复制联系人信息，状态为"0"的项不填充
	 */
	private NewApplyUpData setInfo(ArrayList<String> items, NewApplyUpData list) {

		// With no flags, the contact object itself is returned.
		if (items == null)
			return list;
		NewApplyUpData data = new NewApplyUpData();
		// Only name, ID number, sex and mobile are copied, each only when its flag is not "0"; for
		// flags ["1","0","0","1",...] the new entry gets the name and mobile, and every other
		// field keeps its default.
		if (!"0".equals(items.get(0))) {
			data.name = list.name;
		}

		if (!"0".equals(items.get(1))) {
			data.credentials = list.credentials;
		}
		if (!"0".equals(items.get(2))) {
			data.sex = list.sex;
		}

		if (!"0".equals(items.get(3))) {
			data.mobile = list.mobile;
		}
		return data;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		updata.clear();
	}

	/*
	 * 只有结果返回为-1时，才执行结束操作
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 999 is the pay result screen; request 998 returns an edited entry as the INFO
		// extra, placed at the POSITION extra.
		if (requestCode == 999 && resultCode == RESULT_OK) {
			sendResult();
		} else if (requestCode == 998 && resultCode == RESULT_OK) {

			NewApplyUpData info = (NewApplyUpData) data
					.getSerializableExtra("INFO");
			int position = data.getIntExtra("POSITION", -1);
			updata.set(position, info);
			if (adapter != null)
				adapter.setList(updata);

		}
	}

	/**
	 * 向服务器发送回复
	 */
	protected void publish() {
		// Does nothing until the adapter exists. The reason text entered in the adapter is
		// required, and message code 3 reports it when empty.
		if (adapter == null)
			return;
		String reply = adapter.getReply();
		if (TextUtils.isEmpty(reply)) {
			postMessage(3, "请填写申请理由");
			return;
		}

		String user_id = DataManager.getInstance().getUser().getUser_id();

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("source", DeviceInfo.PLATFORM);
		params.put("version", DeviceInfo.CLIENTVERSIONCODE);
		params.put("content", reply);
		params.put("club_id", clubID);
		params.put("id", topicID);
		params.put("user_id", user_id);

		client.post(C.TOPIC_ONLINE_REPLAY, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onStart() {
						// Code 1 with the sending text is posted on start and code 2 on finish,
						// for both success and failure.
						postMessage(1,
								getString(R.string.sending));
					}

					@Override
					public void onFinish() {
						postMessage(2);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						Common.log(response.toString());
						// Any other status, or a JSON array response, ends the flow without
						// uploading entries.
						if ("OK".equals(response.optString("status", ""))) {
							SubmitOrderList();
							
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONArray response) {
					}

				});
	}

	/**
	 * 上传报名结果
	 */
	private void SubmitOrderList() {
		String user_id = DataManager.getInstance().getUser().getUser_id();
		int client_version = DeviceInfo.CLIENTVERSIONCODE;
		String platform = DeviceInfo.PLATFORM;

		String url = C.TOPIC_ONLINE_SUBMIT_JOININFO;
		// Serializes every entry in updata and wraps the array under the name "lists", which is
		// then sent as apply_info along with pay_type "0".
		String json = ParserUtil.getGsonString(this.updata);
		String name = ParserUtil.getJsonArrayWithName("lists", json);
		Common.log("OrderList==" + name);

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("topic_id", topicID);
		map.put("user_id", user_id);
		map.put("club_id", clubID);
		map.put("pay_type", "0");
		map.put("client_version", client_version);
		map.put("platform", platform);
		map.put("apply_info", name);

		PayEnterOrderModel model = new PayEnterOrderModel();
		MyRequestManager.getInstance().requestPost(url, map, model,
				new CallBack() {

					@Override
					public void handler(MyTask task) {
						PayEnterOrderModel result = (PayEnterOrderModel) task
								.getResultModel();
						// The 999 request code ties this launch to the branch in onActivityResult
						// that closes the screen.
						if (result != null) {
							Intent intent = new Intent(ActivityPattern.activity,
									LSActivePayResult.class);
							startActivityForResult(intent, 999);
						}
					}
				});
	}

	private void goPayList() {
	}

	private void sendResult() {
		setResult(RESULT_OK);
		finish();

	}

	private void cleanList() {
	}
}
