package com.zenromex.mobile.club.model;

/**
 * 支付宝支付 生成订单类
 *
 */
public class PayEnterOrderModel extends BaseModel{
	
	public String ordercode;//支付订单号

}
