/*
 * Builds and shows the dialogs of the price-cut flow. Each method inflates its own layout into a
 * Dialog with cutDialogStyle, shows it and returns it so the caller can dismiss it later. Every
 * button dismisses the dialog, and most then report the choice through the CallBack as
 * handler(null) or handlerCancel(null). The callback may be null. A touch outside the dialog
 * dismisses it without calling the callback.
 */
package com.zenromex.mobile.newhome.cutprice;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;

public class CutDialogUtil {

	/**
	 * Has a single button, which reports through handler.
	 */
	public Dialog showCutPriceInvalid(Context context, final CallBack callBack) {
		final Dialog dialog = new Dialog(context, R.style.cutDialogStyle);
		View inflate = View.inflate(context, R.layout.cut_price_invalid_dialog,
				null);
		inflate.findViewById(R.id.btnKnowInvalid).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (callBack != null)
							callBack.handler(null);
					}
				});
		dialog.setContentView(inflate);
		// Cancelling by an outside touch skips the callback, so the caller gets neither handler
		// nor handlerCancel.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		return dialog;

	}

	/**
	 * 确认订单,
	 * */
	public Dialog showCutPriceHaveOrderDialog(Context context,
			final CallBack callBack) {
		// btnCutAgain reports through handlerCancel and btnGetCoupon through handler.
		final Dialog dialog = new Dialog(context, R.style.cutDialogStyle);
		View inflate = View.inflate(context,
				R.layout.cut_price_have_order_dialog, null);
		inflate.findViewById(R.id.btnCutAgain).setOnClickListener(
				new View.OnClickListener() {

					// 再测一刀
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (callBack != null)
							callBack.handlerCancel(null);

					}
				});
		inflate.findViewById(R.id.btnGetCoupon).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (callBack != null)
							callBack.handler(null);
					}
				});
		dialog.setContentView(inflate);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		return dialog;
	}
	/**
	 * Same button-to-callback mapping as showCutPriceHaveOrderDialog, with a different layout.
	 */
	public Dialog showCutPriceHaveOrderDialogSeeGuiGe(Context context,
			final CallBack callBack) {
		final Dialog dialog = new Dialog(context, R.style.cutDialogStyle);
		View inflate = View.inflate(context,
				R.layout.cut_price_have_order_dialog_see_guige, null);
		inflate.findViewById(R.id.btnCutAgain).setOnClickListener(
				new View.OnClickListener() {

					// 再测一刀
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (callBack != null)
							callBack.handlerCancel(null);
					}
				});
		inflate.findViewById(R.id.btnGetCoupon).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (callBack != null)
							callBack.handler(null);
					}
				});
		dialog.setContentView(inflate);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		return dialog;
	}

	/**
	 * 还差多少
	 * */
	public Dialog showCutPriceBuyDialog(Context context, String money,
			final CallBack callBack) {
		// The mapping here is the reverse of the other two-button dialogs: btnCutAgain calls
		// handler and btnGetCoupon calls handlerCancel. The amount is shown with "元" appended, so
		// "12.5" shows as "12.5元".
		final Dialog dialog = new Dialog(context, R.style.cutDialogStyle);
		View inflate = View.inflate(context,
				R.layout.cut_price_buy_new_dialog, null);
		TextView tvContent108 = (TextView) inflate
				.findViewById(R.id.tvContent108);
		tvContent108.setText(money + "元");
		inflate.findViewById(R.id.btnCutAgain).setOnClickListener(
				new View.OnClickListener() {

					// 再测一刀
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (callBack != null)
							callBack.handler(null);
					}
				});
		inflate.findViewById(R.id.btnGetCoupon).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (callBack != null)
							callBack.handlerCancel(null);
					}
				});
		dialog.setContentView(inflate);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		return dialog;
	}

	/**
	 * btnKnow dismisses and calls handler, while close_dialog only dismisses and calls neither
	 * callback method.
	 */
	public Dialog showCutOverPrice(Context context, String m, final CallBack callBack) {
		final Dialog dialog = new Dialog(context, R.style.cutDialogStyle);
		View inflate = View.inflate(context, R.layout.cut_price_over_price_dialog, null);
		
		TextView tvContent108 = (TextView) inflate.findViewById(R.id.tvContent108);
		tvContent108.setText(m+"元");
		inflate.findViewById(R.id.btnKnow).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (callBack != null)
							callBack.handler(null);
					}
				});
		inflate.findViewById(R.id.close_dialog).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.setContentView(inflate);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		
		return dialog;
	}
	
	
	/**
	 * 降价太多,第一次进入
	 */
	public Dialog showCutFirstIn(Context context, String m, final CallBack callBack) {
		// Same buttons and behaviour as showCutOverPrice on its own layout, with the amount shown
		// as m followed by "元".
		final Dialog dialog = new Dialog(context, R.style.cutDialogStyle);
		View inflate = View.inflate(context, R.layout.cut_price_first_in, null);
		
		TextView tvContent108 = (TextView) inflate.findViewById(R.id.tvContent108);
		tvContent108.setText(m+"元");
		
		View btnKnow = inflate.findViewById(R.id.btnKnow);
		
		inflate.findViewById(R.id.close_dialog).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		
		btnKnow.setOnClickListener(
				new View.OnClickListener() {

					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (callBack != null)
							callBack.handler(null);
					}
				});
		dialog.setContentView(inflate);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		
		return dialog;
	}
	
	
	/**
	 * 刀刀精品
	 * */
	public Dialog showCutGoodsNull(Context context, final CallBack callBack) {
		// btnCutAgain reports through handlerCancel and btnGetCoupon through handler.
		final Dialog dialog = new Dialog(context, R.style.cutDialogStyle);
		View inflate = View.inflate(context,
				R.layout.cut_goods_null_dialog, null);
		inflate.findViewById(R.id.btnCutAgain).setOnClickListener(
				new View.OnClickListener() {

					// 再测一刀
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (callBack != null)
							callBack.handlerCancel(null);
					}
				});
		inflate.findViewById(R.id.btnGetCoupon).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (callBack != null)
							callBack.handler(null);
					}
				});
		dialog.setContentView(inflate);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		return dialog;
	}
}
