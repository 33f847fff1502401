/*
 * Screen that creates a new shipping address or edits an existing one. onCreate reads the STATUS
 * extra, ADD or EDIT, and when editing fills the form from the AddressItemModel in MODEL. Choosing
 * a region opens the city dialog. The indices selected there are looked up in the static
 * AddressData tables to set the three region ids. The button validates the form, then getInfo
 * posts it to the add or edit endpoint, passes the server's address back through setResult and
 * finishes.
 */
package com.zenromex.mobile.newhome.mall.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.widget.ioscitychoose.AddressData;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.mall.model.AddressItemModel;
import com.zenromex.mobile.newhome.mall.order.adapter.AddrDataModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.HashMap;

/** 地址添加
 */
public class EquipAddAddresActivity extends LSBaseActivity {

	private TextView tvAddress, tvError;
	private Animation animationShow, animationDiss;
	/**
	 * Holds the province id, which is sent as the "province" parameter.
	 */
	private String cityId;
	/**
	 * Holds the city id, which is sent as the "city" parameter.
	 */
	private String countyId;
	/**
	 * Holds the district id, or "0" when the chosen city has no matching district.
	 */
	private String townId;
	public static final int ADD = 0;
	public static final int EDIT = 1;
	/**
	 * ADD or EDIT. It decides the title, whether the form is prefilled and which endpoint getInfo
	 * calls.
	 */
	private int status;
	/**
	 * The address being edited, taken from the MODEL extra. getInfo reads its addressId in EDIT
	 * mode.
	 */
	private AddressItemModel model;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.equip_add_address);
		// Must run before the prefill below, because tvAddress is only assigned inside initViews.
		initViews();
		
		// A missing extra defaults to ADD.
		status = getIntent().getIntExtra("STATUS", ADD);
		model = (AddressItemModel) getIntent().getSerializableExtra("MODEL");
		if(status == ADD){
			
			setTitle("新建收货地址");
		}else if(status == EDIT){
			
			setTitle("编辑收货地址");
			if(model != null){
				
				getEtName().setText(model.consignee);
				getEtAddress().setText(model.addressedit);
				getEtPhone().setText(model.mobile);
				if(model.localarea != null
						&& model.localarea.city != null
						&& model.localarea.province != null){
					
					// Joins the province and city names with no separator and appends the district
					// name only when present. The picker path separates the parts with spaces
					// instead.
					tvAddress.setText(model.localarea.province.name + model.localarea.city.name + (model.localarea.district == null ? "" : model.localarea.district.name));
					cityId = model.localarea.province.id;
					countyId = model.localarea.city.id;
					// "0" marks no district, the same value the picker uses when a city has no
					// usable district.
					townId = model.localarea.district == null ? "0" : model.localarea.district.id;
				}
			}
		}
		
		animationShow = AnimationUtils.loadAnimation(this, R.anim.error_address_anim_show);
		animationDiss = AnimationUtils.loadAnimation(this, R.anim.error_address_anim_diss);
		
		
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		tvAddress.setOnClickListener(this);
		
		tvError = (TextView) findViewById(R.id.tvError);
		findViewById(R.id.btn).setOnClickListener(this);
		
		// INVISIBLE keeps the layout space of the error line, so the form does not shift when a
		// message appears.
		tvError.setVisibility(View.INVISIBLE);
		
		// Touching the phone field turns all three inputs back to black, undoing the red set by
		// showPhoneError. Returning false lets the EditText still handle the touch for focus and
		// cursor.
		getEtPhone().setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					
					getEtPhone().setTextColor(getResources().getColor(R.color.text_color_black));
					getEtAddress().setTextColor(getResources().getColor(R.color.text_color_black));
					getEtName().setTextColor(getResources().getColor(R.color.text_color_black));
				}
				return false;
			}
		});
	}
	
	private EditText getEtName() {
		return (EditText) findViewById(R.id.etName);
	}

	private EditText getEtPhone() {
		return (EditText) findViewById(R.id.etPhone);
	}

	private EditText getEtAddress() {
		return (EditText) findViewById(R.id.etAddress);
	}
	
	/**
	 * Shows one message and tints the failing field red. The region error passes null because it
	 * has no EditText. Each call replaces the listener on the shared animationShow. When the show
	 * animation ends, the dismiss animation starts and the line is hidden again.
	 */
	private void showPhoneError(String error, EditText editText){
		tvError.setText(error);
		
		if(editText != null){
			editText.setTextColor(Color.parseColor("#ff4d4d"));
		}
		
		tvError.startAnimation(animationShow);
		tvError.setVisibility(View.VISIBLE);
		animationShow.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				tvError.startAnimation(animationDiss);
				tvError.setVisibility(View.INVISIBLE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		 if(i == R.id.tvAddress){
			
			 // The callback's argument is only logged. The selection itself is read from
			 // DialogManager's static province, city and district indices.
			 DialogManager.getInstance().showCityChooseDialog(activity, object -> {
					
					Common.log1("object is="+object);
					// Loads the static region tables on first use, before they are indexed below.
					if(AddressData.PID == null){
						new AddressData().setCity(activity);
					}
					
					String str = "";
					// Builds text of the form "province city district", with a space after each of
					// the first two parts, and records the matching ids.
					str = str + AddressData.PROVINCES[DialogManager.provinceIndex]+" ";
					str = str + AddressData.CITIES[DialogManager.provinceIndex][DialogManager.cityIndex]+" ";
					cityId = AddressData.PID[DialogManager.provinceIndex];
					countyId = AddressData.CITYID[DialogManager.provinceIndex][DialogManager.cityIndex];
					// A null county array or a districtIndex past its end means no district. For
					// example, a city with 3 counties and districtIndex 3 meets 3 <= 3, so townId
					// becomes "0" and the text ends after the city.
					if(AddressData.COUNTIES[DialogManager.provinceIndex][DialogManager.cityIndex] == null
							|| AddressData.COUNTIES[DialogManager.provinceIndex][DialogManager.cityIndex].length <= DialogManager.districtIndex){
						
						townId = "0";
						str = str + "";
					} else{
						str = str + AddressData.COUNTIES[DialogManager.provinceIndex][DialogManager.cityIndex][DialogManager.districtIndex];
						townId = AddressData.COUNTYID[DialogManager.provinceIndex][DialogManager.cityIndex][DialogManager.districtIndex];
					}
					tvAddress.setText(str);
				});
		}else if(i == R.id.btn){
			
			// The checks run in this order and stop at the first failure, so only one message
			// shows at a time. The phone check counts characters only, so any 11 characters pass.
			if(getEtPhone().getText().toString().length() != 11){
				
				showPhoneError("手机格式有误", getEtPhone());
				return;
			}
			if(TextUtils.isEmpty(getEtAddress().getText().toString())){
				showPhoneError("详细地址不能为空", getEtAddress());
				return;
			}
			if(TextUtils.isEmpty(getEtName().getText().toString())){
				showPhoneError("姓名", getEtName());
				return;
			}
			
			if(TextUtils.isEmpty(tvAddress.getText().toString())){
				showPhoneError("所在地区不能为空", null);
				return;
			}
			// Runs after the emptiness check. A 16-character name gets this far and is rejected,
			// while a 15-character name passes.
			if(getEtName().getText().toString().length() > 15){
				showPhoneError("收件人最多输入15个字", getEtName());
				return;
			}
			
			getInfo();
		}
	}
	
	/**
	 * Both branches send consignee, mobile, address and the three region ids. ADD identifies the
	 * owner with user_id, and EDIT identifies the record with the model's addressId.
	 */
	private void getInfo() {
		if(status == ADD){
			
			String shopAddressAdd = C.SHOP_ADDRESS_ADD;
			HashMap<String, Object> map = new HashMap<>();
			map.put("user_id", Common.getUserId());
			map.put("consignee", getEtName().getText().toString());
	    	map.put("mobile", getEtPhone().getText().toString());
	    	map.put("address", getEtAddress().getText().toString());
	    	if(AddressData.PID == null){
				new AddressData().setCity(activity);
			}
	    	map.put("province", cityId);
	    	map.put("city", countyId);
	    	map.put("district", townId);
	    	
			// On success the response address goes back as ADDRESS with isEdit false, and the
			// screen closes with RESULT_OK.
			MyRequestManager.getInstance().requestPost(shopAddressAdd, map, new AddrDataModel(), new CallBack() {
				
				@Override
				public void handler(MyTask task) {
					
					Common.toast("添加成功");
					AddrDataModel model = (AddrDataModel) task.getResultModel();
					Intent i = new Intent();
					i.putExtra("isEdit", false);
					i.putExtra("ADDRESS", model.addrdata);
					setResult(RESULT_OK, i);
					EquipAddAddresActivity.this.finish();
				}
			});
		}else if(status == EDIT){
			
			String shopAddressEdit = C.SHOP_ADDRESS_EDIT;
			HashMap<String, Object> map = new HashMap<String, Object>();
			// EDIT mode depends on the MODEL extra, because its addressId selects the record to
			// update.
			map.put("address_id", model.addressId);
			map.put("consignee", getEtName().getText().toString());
	    	map.put("mobile", getEtPhone().getText().toString());
	    	map.put("address", getEtAddress().getText().toString());
	    	if(AddressData.PID == null){
				new AddressData().setCity(activity);
			}
	    	map.put("province", cityId);
	    	map.put("city", countyId);
	    	map.put("district", townId);
			MyRequestManager.getInstance().requestPost(shopAddressEdit, map, new AddrDataModel(), new CallBack() {
				
				@Override
				public void handler(MyTask task) {
					
					// This local model is the server response and shadows the field being edited.
					// Its addrdata supplies both the addressId extra and ADDRESS.
					AddrDataModel model = (AddrDataModel) task.getResultModel();
					Common.toast("修改成功");
					Intent i = new Intent();
					i.putExtra("isEdit", true);
					i.putExtra("addressId", model.addrdata.addressId);
					i.putExtra("ADDRESS", model.addrdata);
					setResult(RESULT_OK, i);
					EquipAddAddresActivity.this.finish();
				}
			});
		}
		
	}

	/**
	 * Recomputes the three region ids from DialogManager's current indices, using the same
	 * no-district rule as the picker callback, and leaves the region text unchanged.
	 */
	private void updata(){
		if(AddressData.PID == null){
			new AddressData().setCity(activity);
		}
		cityId = AddressData.PID[DialogManager.provinceIndex];
		
		
		countyId = AddressData.CITYID[DialogManager.provinceIndex][DialogManager.cityIndex];
		if(AddressData.COUNTIES[DialogManager.provinceIndex][DialogManager.cityIndex] == null
				|| AddressData.COUNTIES[DialogManager.provinceIndex][DialogManager.cityIndex].length <= DialogManager.districtIndex){
			
			townId = "0";
		} else{
			townId = AddressData.COUNTYID[DialogManager.provinceIndex][DialogManager.cityIndex][DialogManager.districtIndex];
		}
	}
	
}
