/*
 * Shows one row per address, with recipient, phone and address text, and routes taps back to the
 * hosting EquipAddressListActivity for editing and for picking an address. Deleting asks for
 * confirmation through DialogManager, sends a remove request and drops the row from the adapter.
 * Ticking a checkbox makes that address the only default among the rows, redraws the list and
 * posts the choice to the server. The context must be an EquipAddressListActivity, because the
 * edit and select listeners cast it to that type.
 */
package com.zenromex.mobile.newhome.mall.order.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.mall.model.AddressItemModel;
import com.zenromex.mobile.newhome.mall.order.EquipAddressListActivity;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.HashMap;
import java.util.List;

public class AddressListAdapter extends MyBaseAdapter {
	
	/**
	 * Position of the last bound row whose isDefault is "1", or -1 if none has been bound. When
	 * another row is checked, the old default is cleared by scanning all rows instead.
	 */
	private int checkPosition =-1;

	public AddressListAdapter(Activity context, List iterms) {
		super(context, iterms);
	}

	@Override
	public View setView(int position, View convertView, ViewGroup parent) {
		// A row view is inflated only when no recycled view is offered, and its holder is stored
		// as the tag so later binds skip the findViewById lookups.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.equip_address_list_item, null);
			convertView.setTag(new ViewHolder(convertView));
		}

		initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);

		return convertView;
	}

	protected class ViewHolder {
		
		private View layoutMain;
		private TextView tvName;  //收件人
		private TextView tvPhone; //手机号
		private TextView tvAddress; //地址
		private CheckBox checkbox; //默认地址
		private TextView tvDelete;  //删除
		private TextView tvEdit;   //编辑

		public ViewHolder(View base) {
			
			layoutMain =base.findViewById(R.id.layoutMain);
			tvName = (TextView) base.findViewById(R.id.tvName);
			tvPhone = (TextView) base.findViewById(R.id.tvPhone);
			tvAddress = (TextView) base.findViewById(R.id.tvAddress);
			checkbox = (CheckBox) base.findViewById(R.id.checkbox);
			tvDelete = (TextView) base.findViewById(R.id.tvDelete);
			tvEdit = (TextView) base.findViewById(R.id.tvEdit);
		}
	}

	// 赋值
	private void initializeViews(Object object, ViewHolder holder, final int i) {
		
		final AddressItemModel info = (AddressItemModel) object;
		
		// When exactly one address is listed, its delete button is hidden, so this screen cannot
		// remove the last address.
		if(getCount()==1){
			holder.tvDelete.setVisibility(View.GONE);
		}else{
			holder.tvDelete.setVisibility(View.VISIBLE);
		}
		
		holder.tvName.setText(info.consignee);
		holder.tvPhone.setText(info.mobile);
		holder.tvAddress.setText(info.address);
		
		// isDefault is compared as a string, so any value other than "1", null included, shows
		// unchecked. The checked state is set on every bind because a recycled row keeps the
		// previous row's state.
		if("1".equals(info.isDefault)){
			holder.checkbox.setChecked(true);
			checkPosition=i;
		}else{
			holder.checkbox.setChecked(false);
		}

		holder.tvEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 编辑
				((EquipAddressListActivity) mContext).goEditAddress(info);
				
			}
		});
		
		holder.tvDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The handler removes the row by the position captured at bind time. removeAt runs
				// right after the remove request is issued with a null last argument, so it does
				// not wait for a reply.
				DialogManager.getInstance().showEquipDelete(mContext, "\u786e\u5b9a\u5220\u9664\uff1f", new CallBack() {
					
					@Override
					public void handler(MyTask task) {
						// 删除
						LSRequestManager.getInstance().removeAddressItem(info.addressId, null);
						removeAt(i);
					}
				});
				
			}
		});
		
		holder.checkbox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A default address cannot be un-defaulted by tapping it; a toast is shown and the
				// data stays unchanged.
				if("1".equals(info.isDefault)){
					Common.toast("\u4e0d\u80fd\u53d6\u6d88\u9ed8\u8ba4\u5730\u5740");
					return;
				}
				
				info.isDefault="1";
				
				// Every other row is compared by identity and reset to "0", which leaves exactly
				// one default. For example, with A as default, tapping B sets B to "1" and A to
				// "0", and notifyDataSetChanged rebinds both checkboxes.
				for(int k=0;k<getCount();k++){
					AddressItemModel other=(AddressItemModel) getItem(k);
					if(other!=info){
						other.isDefault="0";
					}
				}
				notifyDataSetChanged();
				
				// The local change is already applied before this post, which sends address_id and
				// user_id with a fresh BaseModel and no callback.
				String URL = C.SHOP_ADDRESS_DEFULT;
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("address_id", info.addressId);
				map.put("user_id", Common.getUserId());
				MyRequestManager.getInstance().requestPost(URL, map, new BaseModel(), null);
			}
		});
		
		// Tapping the row body hands this address back through SendResult.
		holder.layoutMain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 选择地址
				((EquipAddressListActivity) mContext).SendResult(info);
			}
		});

	}

}
