/*
 * Handles the reply of a phone lookup for a goods item. It masks the returned mobile and shows it
 * in a notice dialog. When the user confirms, it posts the goods id and the chosen number to the
 * goods-notice endpoint, then toasts the server message. The lookup reply must arrive before the
 * dialog opens, and the second request is only sent from the dialog's confirm action.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.text.TextUtils;

import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.HashMap;

class EquipDetailNoticeCallBack extends CallBack {

	private EquipDetailActivity activity;

	EquipDetailNoticeCallBack(EquipDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handler(MyTask task) {
		PhoneModel sendModel2 = (PhoneModel) task.getResultModel();
		
		String phoneNumber = "";
		
		if(sendModel2!=null&& !TextUtils.isEmpty(sendModel2.mobile)) {
			// Only the masked form is shown to the user. The raw number stays in sendModel so the
			// confirm handler can map the masked text back to it.
			phoneNumber = Common.phoneCover(sendModel2.mobile);
		}
		
		final String phoneNumber2 = phoneNumber;
		final PhoneModel sendModel = sendModel2;
		
		DialogManager.getInstance().showPhoneNotice(activity, phoneNumber, phoneN -> {
				String phone = null;
				
				// If the user leaves the prefilled text unchanged, the dialog hands back the
				// masked string. In that case the stored unmasked mobile is validated and sent.
				// Any edited text is validated as typed instead.
				if(phoneNumber2.equals(phoneN) && sendModel != null) {
					if(Common.isPhoneNum(activity, sendModel.mobile)) {
						phone = sendModel.mobile;
					}
					
				}else {
					if(Common.isPhoneNum(activity, phoneN)) {
						phone = phoneN;
					}
				}

				// Empty or invalid input sends no request.
				if (TextUtils.isEmpty(phone)) {
					return;
				}

				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("goods_id", activity.goodId);
				map.put("mobile", phone);
				MyRequestManager.getInstance().requestPost(C.EQUIP_DETAILS_GOODS_NOTICE, 
						map, 
						new BaseModel(), 
						new CallBack(){

					@Override
					public void handler(MyTask task) {
						BaseModel sendModel = (BaseModel) task.getResultModel();
						// A reply without msg, and any request error, both fall back to the same
						// fixed toast.
						if (sendModel != null && !TextUtils.isEmpty(sendModel.msg)) {
							Common.toast(sendModel.msg);
						} else {
							Common.toast("未知错误");
						}
					}

					@Override
					public void handlerError(MyTask task) {
						Common.toast("未知错误");

					}

				});
		});

	}

	@Override
	public void handlerError(MyTask task) {
		Common.toast("获取失败");
	}
}
