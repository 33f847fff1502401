/*
 * Membership purchase screen. On creation it fetches price info, which fills tvVipInfo, preselects
 * a payment radio, and stores the agreement URL and a local freeze flag. Pressing ok requires
 * login and loaded info, rejects a locally frozen account, then checks the freeze state again on
 * the server before goPayNow creates an order and hands it to MyPayResultUtil with the chosen
 * payType. Completion is detected either by onNewIntent carrying RESULT "ok" or by onResume seeing
 * the static isSuccess flag. Both routes open NewHomeActivity with "goMine" and finish this
 * screen.
 */
package com.zenromex.mobile.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.mine.model.VIpPayModel;
import com.zenromex.mobile.mine.model.VipFreezeModel;
import com.zenromex.mobile.mine.model.VipPayInfoModel;
import com.zenromex.mobile.newhome.NewHomeActivity;
import com.zenromex.mobile.newhome.mall.equip.EquipDetailActivity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.webview.WebViewModel;
import com.zenromex.mobile.wxapi.MyPayModel;
import com.zenromex.mobile.wxapi.MyPayResultUtil;

import java.util.HashMap;

public class VipPayActivity extends LSBaseActivity{

	private TextView tvReadMe,tvVipInfo;
	/**
	 * Public and static so it can be set from outside this instance. onResume acts on it only
	 * after a return to this screen, and clears it once handled.
	 */
	public static boolean isSuccess;
	/**
	 * Sent as pay_type: 2 goes with radioZhifubao (the default) and 1 with radioWeixin.
	 */
	private int payType = 2;
	private Button btnOk;
	private VIpPayModel vipModel;
	private RadioGroup radioGroup;
	private RadioButton radioZhifubao,radioWeixin,currentRadio;
	private RelativeLayout layoutZhifubao,layoutWeixin;
	private String readMeUrl;
	private VipPayInfoModel info;
	/**
	 * True only when the price info reported isFreeze "1". It blocks payment before any server
	 * call is made.
	 */
	private boolean isFreeze;
	private String order_sn;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCreate = true;
		setContentView(R.layout.vip_pay_main);
		initViews();
		setTitle("购买会员");
		// Must be set before the listener is attached, because the listener unchecks currentRadio
		// when switching.
		currentRadio = radioZhifubao;
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// Keeps the two radios exclusive by hand: the previous radio is unchecked, the new
				// one is checked, and payType is updated. Choosing the radio that is already
				// current returns early, so payType changes only on a real switch.
				switch (checkedId) {
				case R.id.radio_weixin:
					if(currentRadio == radioWeixin)return;
					currentRadio.setChecked(false);
					currentRadio = radioWeixin;
					currentRadio.setChecked(true);
					payType = 1;
					break;
					
				case R.id.radio_zhifubao:
					if(currentRadio == radioZhifubao)return;
					currentRadio.setChecked(false);
					currentRadio = radioZhifubao;
					currentRadio.setChecked(true);
					payType = 2;
					break;
				}
			}
		});
		// Fires the listener, but because currentRadio is already radioZhifubao it returns early
		// and payType stays 2.
		radioGroup.check(radioZhifubao.getId());
		
		tvReadMe.setText(Html.fromHtml("<font color='#666666'>支付即视为同意</font><font color='#f5a200'>《MAX会员-用户协议》</font>"));
		getInfo();
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		tvReadMe = (TextView)findViewById(R.id.tvReadMe);
		tvReadMe.setOnClickListener(this);
		tvVipInfo = (TextView)findViewById(R.id.tvVipInfo);
		tvVipInfo.setOnClickListener(this);
		btnOk = (Button)findViewById(R.id.ok);
		btnOk.setOnClickListener(this);
		radioGroup = (RadioGroup)findViewById(R.id.radiogro);
		layoutZhifubao = (RelativeLayout)findViewById(R.id.layout_zhifubao);
		layoutZhifubao.setOnClickListener(this);
		radioZhifubao = (RadioButton)findViewById(R.id.radio_zhifubao);
		layoutWeixin = (RelativeLayout)findViewById(R.id.layout_weixin);
		layoutWeixin.setOnClickListener(this);
		radioWeixin = (RadioButton)findViewById(R.id.radio_weixin);
	}
	
	private void getInfo(){
		
		String url = C.VIP_GET_VIP_PRICE;
		
		MyRequestManager.getInstance().requestGet(url, new VipPayInfoModel(), new CallBack() {
			
			@Override
			public void handler(MyTask task) {
				info = (VipPayInfoModel) task.getResultModel();
				// For example, a memberPrice of "199" shows "MAX会员(¥199/年)".
				tvVipInfo.setText("MAX会员(¥"+info.memberPrice+"/年)");
				// The server's preferred method is applied through radioGroup.check, so the change
				// listener also updates payType. Any value other than "1" selects radioZhifubao.
				if("1".equals(info.payType)){
					radioGroup.check(radioWeixin.getId());
				}else{
					radioGroup.check(radioZhifubao.getId());
				}
				readMeUrl = info.memberAgreement;
				isFreeze = "1".equals(info.isFreeze);
			}
		});
	}
	
	private void getVipIsFreeze() {
		String url = C.VIP_IS_FREEZE;
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", Common.getUserId());
		
		MyRequestManager.getInstance().requestPost(url, params, new VipFreezeModel(),
				new CallBack() {

					@Override
					public void handler(MyTask task) {
						VipFreezeModel freeze = (VipFreezeModel) task.getResultModel();
						// Only "2" blocks here. Any other value, null included, goes straight on
						// to create the order.
						if(!"2".equals(freeze.isFreeze)){
							goPayNow();
						}else{
							Common.toast("会员已被冻结，不能再次购买");
						}
					}
				});
	}
	
	private void goPayNow(){
		
		String url = C.VIP_OPEN_PAY;
		String user_id = Common.getUserId();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", user_id);
		params.put("pay_type", payType);
		params.put("from", ComeFrom.getInstance().getResultJsonFrom());
		MyRequestManager.getInstance().requestPost(url, params,
				new VIpPayModel(), new CallBack() {
					
					@Override
					public void handler(MyTask task) {
						vipModel = (VIpPayModel) task.getResultModel();
						order_sn = vipModel.orderSn;
						
						MyPayModel payModel = MyPayResultUtil.getInstance().getPayModel();

						// An existing pay model whose PayBackA is an EquipDetailActivity is reused
						// with the new order and type. Otherwise a fresh model is bound to
						// ActivityPattern.activity.
						if(payModel != null && payModel.PayBackA != null && EquipDetailActivity.class.isInstance(payModel.PayBackA)){
							payModel.orderSN = order_sn;
							payModel.payType = payType;
						} else {
							payModel = new MyPayModel(ActivityPattern.activity, payType, order_sn);
						}
						
						// Marks the payment source as 4 before starting the payment through
						// MyPayResultUtil.
						MyPayResultUtil.getInstance().setPayFrom(4).setPayModel(payModel).pay();
					}
				});
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		Common.Log_i("VipPayActivity:-------onNewIntent");
		// Set before anything else so the onResume that follows this intent skips its isSuccess
		// check and does not navigate a second time.
		isOnNewIntentRun = true;
		super.onNewIntent(intent);
		if (intent == null) {
			Common.Log_i("VipPayActivity:-------intent == null");
			return;
		}
		String result = intent.getStringExtra("RESULT");
		// Only a RESULT of "ok" leaves the screen. Any other value, or a missing one, keeps it
		// open.
		if("ok".equals(result)){
			Common.Log_i("VipPayActivity:-------OK");
			Intent newIntent = new Intent(activity,NewHomeActivity.class);
			newIntent.putExtra("goMine", true);
			// CLEAR_TOP drops the activities above an existing NewHomeActivity, including this
			// one, and finish() below also closes this screen.
			newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(newIntent);
			Common.Log_i("VipPayActivity:-------start ok");
			Common.Log_i("VipPayActivity:-------before finish");
			finish();
			Common.Log_i("VipPayActivity:-------after finish");
		}
	}
	
	@Override
	protected void onDestroy() {
		Common.Log_i("VipPayActivity:-------onDestroy");
		super.onDestroy();
	}
	
	/**
	 * True through the first onResume after onCreate, so that resume skips the success check, and
	 * false on every later resume.
	 */
	private boolean isCreate = true;
	private boolean isOnNewIntentRun = false;
	
	@Override
	protected void onResume() {
		super.onResume();
		Common.Log_i("VipPayActivity:-------onResume");
		if(isOnNewIntentRun){
			isOnNewIntentRun = false;
			return;
		}
		// Example: returning from the payment flow with isSuccess true (and no onNewIntent just
		// before) sends the user to the mine tab, finishes, and resets the flag.
		if(!isCreate && isSuccess){
			Intent intent = new Intent(activity,NewHomeActivity.class);
			intent.putExtra("goMine", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			Common.Log_i("VipPayActivity:-------isSuccess result");
			finish();
			isSuccess = false;
		}
		isCreate = false;
	}
	
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.ok:
			// Checks run in order: login, then price info (fetched again if missing, and this
			// press does nothing more), then the local freeze flag, then the server freeze check.
			if(!Common.isLogin(activity))return;
			if(info == null){
				getInfo();
				return;
			}
			if(isFreeze){
				Common.toast("会员已被冻结，不能再次购买");
				return;
			}
			getVipIsFreeze();
			break;
			
		case R.id.tvReadMe:
			// Does nothing until getInfo has supplied a non-empty agreement URL.
			if(TextUtils.isEmpty(readMeUrl))return;
			ActivityUtil.goURLActivity(activity, new WebViewModel(readMeUrl));
			break;
			
		case R.id.layout_zhifubao:
			// Tapping the surrounding layout selects its radio through the group, which runs the
			// same listener logic.
			radioGroup.check(radioZhifubao.getId());
			break;

		case R.id.layout_weixin:
			radioGroup.check(radioWeixin.getId());
			break;
		}
		
	}
	
	
	
}
