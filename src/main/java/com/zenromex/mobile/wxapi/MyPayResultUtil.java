/*
 * A lazily created singleton keeps the current payment's model and product code, so screens opened
 * later, such as the result layouts, can rerun or inspect the payment. Callers set both through
 * the chained setters. pay then picks a PayUtil method from the product code and the model's
 * channel, and passes only the order number.
 */
package com.zenromex.mobile.wxapi;

import com.zenromex.mobile.util.PayUtil;

// 支付用的工具类
public class MyPayResultUtil {
	
	private static MyPayResultUtil instance;
	
	private int payFrom;
	
	/**
	 * Stays set until it is replaced; pay and visibleResult treat null as nothing to do.
	 */
	private MyPayModel payModel;
	
	//对应支付产品
	public static final int topic = 1;
	public static final int h5 = 2;
	public static final int equip = 3;
	public static final int vip = 4;
	public static final int jingxuanshi = 5;
	public static final int line = 6;
	
	public static MyPayResultUtil getInstance(){
		if(instance == null){
			instance = new MyPayResultUtil();
		}
		return instance;
	}
	
	public MyPayModel getPayModel(){
		return payModel;
	}
	
	public MyPayResultUtil setPayModel(MyPayModel model){
		payModel = model;
		return this;
	}
	
	public int getPayFrom() {
		return payFrom;
	}

	public MyPayResultUtil setPayFrom(int payFrom) {
		this.payFrom = payFrom;
		return this;
	}

	//通过类型去调相应的支付界面
	public void pay(){
		if(payModel == null){
			return;
		}
		// An unknown payFrom, including the default 0 before setPayFrom is called, starts no
		// payment; within each product only WX and ZFB start one.
		switch (payFrom) {
			case topic:
				if(payModel.payType == MyPayModel.WX){
					//话题的微信支付
					PayUtil.getInstance().payWeiXin(payModel.orderSN);
				}else if(payModel.payType == MyPayModel.ZFB){
					//话题的支付宝支付
					PayUtil.getInstance().payZhiFuBao(payModel.orderSN);
				}
				break;
			// h5 and equip call different PayUtil pairs, payEquip and payEquipNew, so the two
			// codes are not interchangeable.
			case h5:
				//h5 的微信支付
				if(payModel.payType == MyPayModel.WX){
					PayUtil.getInstance().payEquipWX(payModel.orderSN);
				}else if(payModel.payType == MyPayModel.ZFB){
					PayUtil.getInstance().payEquipZFB(payModel.orderSN);
				}
				break;
				
			case equip:
				//设备的支付方式
				if(payModel.payType == MyPayModel.WX){
					PayUtil.getInstance().payEquipNewWX(payModel.orderSN);
				}else if(payModel.payType == MyPayModel.ZFB){
					PayUtil.getInstance().payEquipNewZFB(payModel.orderSN);
				}
				break;
			case vip:
			// vip and jingxuanshi share this branch and call the same methods.
			case jingxuanshi:
				//vip 的支付方式
				if(payModel.payType == MyPayModel.WX){
					PayUtil.getInstance().payVipWX(payModel.orderSN);
				}else if(payModel.payType == MyPayModel.ZFB){
					PayUtil.getInstance().payVipZFB(payModel.orderSN);
				}
				break;
			case line:
				if(payModel.payType == MyPayModel.WX){
					PayUtil.getInstance().payLineWX(payModel.orderSN);
				}else if(payModel.payType == MyPayModel.ZFB){
					PayUtil.getInstance().payLineZFB(payModel.orderSN);
				}
				break;
	
			default:
				break;
			}
	}
	
	//是否显示支付结果页
	public boolean visibleResult(){
		if(payModel == null){
			return false;
		}
		return payModel.visiblePayResult;
	}
}
