/*
 * Holds one page of recommended products returned after an equipment payment, with the total page
 * count kept as text.
 */
package com.zenromex.mobile.wxapi;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.util.Common;

import java.util.List;

//支付完成页 设备 推荐列表
public class EquipPayCancelTimeEndModel extends BaseModel{
	// 总页数
	public String totalpage;
	public String totNum;
	
	@SerializedName("goods_list")
	public List<EquipEntity> goods_list;
	
	/**
	 * The result layout reads this once, from the first response, to set its Page total.
	 */
	public int getTotalpage() {
		return Common.string2int(totalpage);
	}
}
