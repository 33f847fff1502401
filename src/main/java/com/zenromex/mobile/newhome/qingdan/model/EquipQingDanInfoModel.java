package com.zenromex.mobile.newhome.qingdan.model;

import com.zenromex.mobile.club.model.BaseModel;

import java.io.Serializable;

/**
 * A list's ("清单") detail: banner, page url, likes, goods count and the cart count.
 */
public class EquipQingDanInfoModel extends BaseModel {

	public ColoumsDetail coloumsDetail;

	public static class ColoumsDetail implements Serializable {
		public String banner_img;
		public String coloumsUrl;
		public String likeNum;
		public String goodsTotal;
		public String cartnum;
	}
}
