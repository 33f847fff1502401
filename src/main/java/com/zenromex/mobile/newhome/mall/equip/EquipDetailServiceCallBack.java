/*
 * Customer-service callback for the goods detail page. Confirming dials a fixed number. Cancelling
 * opens an in-app chat for logged-in users, sending the user id together with the current goods'
 * image, id, name and webview fields.
 */
package com.zenromex.mobile.newhome.mall.equip;

import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.kf.easemob.KFCommon;
import com.zenromex.mobile.util.Common;

class EquipDetailServiceCallBack extends CallBack {
	
	private final EquipDetailActivity activity;
	
	EquipDetailServiceCallBack(EquipDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handler(MyTask task) {
		Common.telPhone("4000000000");
	}
	
	@Override
	public void handlerCancel(MyTask task) {
		// The base cancel handling runs first, even for users who are not logged in.
		super.handlerCancel(task);
		
		// The login check returns early for users who are not logged in, so they get no chat.
		if (!Common.isLogin(ActivityPattern.activity)) {
			return;
		}

		KFCommon.goKFActivityInGoods(ActivityPattern.activity,
				KFCommon.getMessageExtFromPicture("用户ID-"+Common.getUserId(),
						activity.equipEntity.equip_image,
						activity.equipEntity.goodsId,
						activity.equipEntity.goods_name,
						activity.equipEntity.webview));
		
	}

}
