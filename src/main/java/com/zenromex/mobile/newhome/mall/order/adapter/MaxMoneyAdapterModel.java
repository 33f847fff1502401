package com.zenromex.mobile.newhome.mall.order.adapter;

/**
 * 
 * @ClassName: MaxMoneyAdapterModel 
 * @Description: 用于储存adapter 信息
 *
 */
public class MaxMoneyAdapterModel {

	// 已选中积分商品
	public String score_list;   //score_goods -- option_id   字符串
	/**
	 * Running totals for the selected items. Both start at 0.0.
	 */
	public double itemSaveMoneySum;  //折扣总金额 为
	public double itemUseMaxScoreSum; // 总积分
}
