/*
 * Builds the request that posts chosen goods to the add-to-cart endpoint and parses the reply into
 * an AddCartResultModel. Callers chain addRecId with either setInfo or add2Cart. Those two put the
 * same keys and differ only in the buy_now value, 1 versus 0.
 */
package com.zenromex.mobile.newhome.mall.equip;

import com.google.gson.GsonBuilder;
import com.zenromex.mobile.model.BaseRequestModel;
import com.zenromex.mobile.newhome.mall.model.AddCartResultModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DeviceInfo;

import java.util.List;

public class EquipDetailBuyModel extends BaseRequestModel {

	public EquipDetailBuyModel() {
		super();
		
		setUrl(C.ACTIVITY_SET_PACKAGE_ADD_TO_CART);
		setResultModel(new AddCartResultModel());
	}
	
	public EquipDetailBuyModel addRecId(String id) {
		// An empty id adds nothing, so the request then carries no base_rec_id key at all.
		if(Common.notEmpty(id)) {
			getMap().put("base_rec_id", id);
		}
			
		return this;
	}
	
	public EquipDetailBuyModel setInfo(List<GoodsinfoBean2Json> list) {
		// The list is wrapped in an outer object and sent as one string value. For example, two
		// beans become {"goodsinfo":[{…},{…}]} under the goodsinfo key.
		String infoStr = "{\"goodsinfo\":" + new GsonBuilder().create().toJson(list) + "}";
		getMap().put("device_id", DeviceInfo.IMEI);
		// This is the only value that differs from add2Cart, which sends 0.
		getMap().put("buy_now", 1);
		getMap().put("packages_id", "");
		getMap().put("newfrom", ComeFrom.getInstance().getResultJsonFrom());
		getMap().put("goodsinfo", infoStr);
		
		return this;
	}
	
	public EquipDetailBuyModel add2Cart(List<GoodsinfoBean2Json> list) {
		String infoStr = "{\"goodsinfo\":" + new GsonBuilder().create().toJson(list) + "}";
		getMap().put("device_id", DeviceInfo.IMEI);
		getMap().put("buy_now", 0);
		getMap().put("packages_id", "");
		getMap().put("newfrom", ComeFrom.getInstance().getResultJsonFrom());
		getMap().put("goodsinfo", infoStr);
		
		return this;
	}
}
