/*
 * Holds a single AddressItemModel that Gson reads from the "addrdata" key, in a class extending
 * BaseModel.
 */
package com.zenromex.mobile.newhome.mall.order.adapter;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.mall.model.AddressItemModel;

public class AddrDataModel extends BaseModel {
	@SerializedName("addrdata")
	public AddressItemModel addrdata;
}
