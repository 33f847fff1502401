/*
 * Runs the same chooser-to-order flow as SKUDialog, but through a different chooser call and cart
 * helper. An optional origin name and id pair set by setComeFrom is recorded in ComeFrom whenever
 * the chooser reports a result, provided both parts are non-empty. A purchase calls onBuyNow
 * before sending the order. A cart addition goes through ManJianAddCartUtil, keyed by the model's
 * equipId, and the listener hears only after the response: an empty code on success, or error code
 * "8" or "9" on failure. Any other error reaches the listener as nothing at all. The dialog closes
 * right away in both branches, without waiting for the cart response.
 */
package com.zenromex.mobile.newhome.qingdan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.zenromex.mobile.club.model.ErrorBaseModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.engine.base.ResultListener;
import com.zenromex.mobile.newhome.mall.equip.GoodsinfoBean2Json;
import com.zenromex.mobile.newhome.mall.equip.ManJianAddCartUtil;
import com.zenromex.mobile.newhome.mall.model.AttributeModel;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.SKUDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class SKUDialog4ManJian {

	Context context;
	String goodsId;
	SKUListener skuListener;
	private Dialog dialog;
	AttributeModel attributeModel;
	
	private String comeFromName;
	private String comeFromId;
	
	/**
	 * Both values are checked only when the chooser reports a result, so this may be called at any
	 * time before that.
	 */
	public void setComeFrom(String name, String id){
		
		comeFromName = name;
		comeFromId = id;
		
	}
	
	public SKUDialog4ManJian(Context context, String goodsId) {
		this.context = context;
		this.goodsId = goodsId;
	}
	
	public void setSkuListener(SKUListener skuListener) {
		this.skuListener = skuListener;
	}

	public void showSKU(AttributeModel attributeModel) {

		this.attributeModel = attributeModel;

		if(this.attributeModel == null || this.attributeModel.attributeList == null || this.attributeModel.attributeList.size() == 0)
			return;
		
		dialog = SKUDialogUtil.manjianShowChooseEquipAttributesDialog(
				(Activity) context, "-1", null, attributeModel,
				new ResultListener() {
					
					@Override
					public void onResult(Object... obj) {
						
						// 对比过了  comeFromName 和comefromid
						if (Common.notEmpty(comeFromName) && Common.notEmpty(comeFromId)) {
							ComeFrom.getInstance().setFromEquip(comeFromName, comeFromId);
						}
						
						String buyType = (String) obj[0];
						AttributeModel.SKUBean sb = (AttributeModel.SKUBean) obj[1];
						
						if ("buy".equals(buyType))//buy
						{
							if( skuListener != null)
								skuListener.onBuyNow();
							
							List<GoodsinfoBean2Json> ainfo = new ArrayList<GoodsinfoBean2Json>();
							
							// Same one-line order as in SKUDialog: productId, goods id, slot 2 as
							// String and slot 3 as text.
							ainfo.add(new GoodsinfoBean2Json("0",sb.productId, goodsId, (String)obj[2], obj[3]+""));
							
							LSRequestManager.getInstance().buyNow((Activity) context, "", "", ainfo, 0);
							
							dialog.dismiss();
							
						} 
						else if ("addCart".equals(buyType)) //add cart
						{
							List<GoodsinfoBean2Json> ainfo = new ArrayList<GoodsinfoBean2Json>();
							
							ainfo.add(new GoodsinfoBean2Json("0",sb.productId, goodsId, (String)obj[2], obj[3]+""));
							
							// equipId is read from the model passed to showSKU, so the caller has
							// to fill it in before showing the dialog.
							ManJianAddCartUtil.add2Cart(attributeModel.equipId, ainfo, "", new CallBack() {
								
								@Override
								public void handler(MyTask task) {
									
									if (skuListener != null) {
										skuListener.onAddCart("");
									}
									
								}
								
								@Override
								public void handlerError(MyTask task) {
									
									ErrorBaseModel error = task.getErrorBaseModel();
									// A null error model, or any code other than "8" or "9", ends
									// here without notifying the listener.
									if (error != null) {
										//发出回调
										if (("8".equals(error.error_code) || "9".equals(error.error_code)) && skuListener != null) {
											
											skuListener.onAddCart(error.error_code);
										}
									}
								}
							});

							
							// The dialog is dismissed before the cart response arrives, so the
							// listener's onAddCart comes after the dialog has closed.
							dialog.dismiss();
						}

					}
				});

	}
	
	public interface SKUListener
	{
		void onBuyNow();
		/**
		 * The code is empty on success, or "8" or "9" when the cart request fails with one of
		 * those codes.
		 */
		void onAddCart(String code);
	}

}
