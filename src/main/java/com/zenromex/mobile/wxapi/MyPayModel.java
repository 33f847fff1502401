/*
 * Carries one order's payment request: the channel code, order number, total price, order id,
 * whether a result page should show, and the activity that the result screens close when leaving
 * for the order list.
 */
package com.zenromex.mobile.wxapi;

import android.app.Activity;

import com.zenromex.mobile.club.model.BaseModel;

// 支付用的实体类
public class MyPayModel extends BaseModel {

	/**
	 * EquipPayResultLayout calls finish on this activity from its order-list buttons, so it must
	 * be set on that path.
	 */
	public Activity PayBackA;// 支付回调A
	
	// 支付方式
	public static final int WX = 1;
	public static final int ZFB = 2;
	/**
	 * payType holds one of these codes; MyPayResultUtil.pay only acts on WX and ZFB, so YUE starts
	 * no channel there.
	 */
	public static final int YUE = 3;
	
	// 支付类型
	public int payType;
		
	// 订单号
	public String orderSN;
	
	// 订单金额
	private String allPrice;
	
	// 设备系统 订单Id
	public String orderId;
	
	// 是否显示支付结果页
	public boolean visiblePayResult = true;

	public String getAllPrice() {
		return allPrice;
	}

	public void setAllPrice(String allPrice) {
		this.allPrice = allPrice;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	public MyPayModel(){
	}
	
	public MyPayModel(Activity activity, int payType ,String orderSN) {
		PayBackA = activity;
		this.payType = payType;
		this.orderSN = orderSN;
	}
	
	public MyPayModel(Activity activity, int payType ,String orderSN, boolean visiblePayResult) {
		PayBackA = activity;
		this.payType = payType;
		this.orderSN = orderSN;
		this.visiblePayResult = visiblePayResult;
	}

	/**
	 * Sets the same four fields as the four-argument constructor so that one instance can be
	 * reused; allPrice and orderId keep their old values.
	 */
	public void setInfo(Activity activity, int payType ,String orderSN, boolean visiblePayResult) {
        PayBackA = activity;
        this.payType = payType;
        this.orderSN = orderSN;
        this.visiblePayResult = visiblePayResult;
    }
}
