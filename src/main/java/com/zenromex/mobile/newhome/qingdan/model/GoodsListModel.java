package com.zenromex.mobile.newhome.qingdan.model;

import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/**
 * One page of a list's ("清单") goods, with the goods total and the page count.
 */
public class GoodsListModel extends BaseModel {

	public String total;
	public String totalPage;
	public List<GoodsListsBean> goodsList;

	public static class GoodsListsBean extends BaseModel {
		public String goodsId;
		public String goodsName;
		public String originalImg;
		public String webview;
		public String goodsType;
		public String shopPrice;
		public String activityPrice;
		public String marketPrice;
	}
}
