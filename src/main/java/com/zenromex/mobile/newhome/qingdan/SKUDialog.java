/*
 * Shows a variant chooser for one goods item and turns the chooser's result into an immediate
 * purchase or a cart addition. The context passed to the constructor is cast to Activity, so it
 * must be one. The caller may set a listener and then calls showSKU with attribute data it has
 * fetched. The chooser's callback array carries the action in slot 0, the chosen SKU in slot 1,
 * and values for the order line in slots 2 and 3. On either action the listener is told first, the
 * request is sent next, and the dialog is dismissed last.
 */
package com.zenromex.mobile.newhome.qingdan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.engine.base.ResultListener;
import com.zenromex.mobile.newhome.mall.equip.GoodsinfoBean2Json;
import com.zenromex.mobile.newhome.mall.model.AttributeModel;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.SKUDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class SKUDialog {

	Context context;
	String goodsId;
	SKUListener skuListener;
	private Dialog dialog;
	AttributeModel attributeModel;
	
	public SKUDialog(Context context, String goodsId) {
		this.context = context;
		this.goodsId = goodsId;
	}
	
	public void setSkuListener(SKUListener skuListener) {
		this.skuListener = skuListener;
	}

	public void showSKU(AttributeModel attributeModel) {

		this.attributeModel = attributeModel;

		// A null model, null list or empty list returns without showing anything, and `dialog`
		// keeps whatever it held before.
		if(this.attributeModel == null || this.attributeModel.attributeList == null || this.attributeModel.attributeList.size() == 0)
			return;

		dialog = SKUDialogUtil.showChooseEquipAttributesDialog(
				(Activity) context, null, this.attributeModel,
				new ResultListener() {
					
					@Override
					public void onResult(Object... obj) {
						String buyType = (String) obj[0];
						AttributeModel.SKUBean sb = (AttributeModel.SKUBean) obj[1];
						
						
						// Only "buy" and "addCart" are handled; any other action value leaves the
						// dialog open and sends nothing.
						if ("buy".equals(buyType))//buy
						{
							if( skuListener != null)
								skuListener.onBuyNow();
							
							List<GoodsinfoBean2Json> ainfo = new ArrayList<GoodsinfoBean2Json>();
							
							// Builds a one-line order from the SKU's productId, the goods id, slot
							// 2 cast to String, and slot 3 turned into text by concatenation (for
							// example 2 becomes "2").
							ainfo.add(new GoodsinfoBean2Json("0",sb.productId, goodsId, (String)obj[2], obj[3]+""));
							
							LSRequestManager.getInstance().buyNow((Activity) context, "", "", ainfo, 0);
							
							dialog.dismiss();
						} 
						else if ("addCart".equals(buyType)) //add cart
						{
							if( skuListener != null)
								skuListener.onAddCart();
							
							List<GoodsinfoBean2Json> ainfo = new ArrayList<GoodsinfoBean2Json>();
							
							ainfo.add(new GoodsinfoBean2Json("0",sb.productId, goodsId, (String)obj[2], obj[3]+""));
							
							// The cart callback does nothing, so onAddCart, which was already
							// called above, runs before this request is answered.
							LSRequestManager.getInstance().add2Cart("", ainfo,
									new CallBack() {

										@Override
										public void handler(MyTask task) {
										}
									});
							dialog.dismiss();
						}

					}
				});

	}
	
	/**
	 * Receives a notification for each action, always before the matching request is sent.
	 */
	public interface SKUListener
	{
		public void onBuyNow();
		public void onAddCart();
	}

}
