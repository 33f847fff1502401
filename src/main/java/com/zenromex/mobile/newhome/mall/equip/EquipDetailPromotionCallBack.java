/*
 * Reacts to a promotion lookup for the detail page, reaching the activity through the JavaScript
 * interface. An ended promotion shows the expired dialog, whose confirm reloads the page data via
 * getDatas. A lone plain coupon is first checked with the server and then handed to jumpType.
 * Every other case shows the coupon list dialog. Each dialog's dismiss resumes playback through
 * startPlay unless the activity's sendModel reports a pause.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.content.DialogInterface;

import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.HashMap;

class EquipDetailPromotionCallBack extends CallBack {

	private final EquipDetailActivity.LSJavaScriptInterface jsInterface;
	
	EquipDetailPromotionCallBack(EquipDetailActivity.LSJavaScriptInterface jsInterface) {
		this.jsInterface = jsInterface;
	}

	@Override
	public void handler(MyTask task) {
		final PromotionModel sendModel = (PromotionModel) task.getResultModel();

		// A null result ends the handler silently, with no dialog and no toast.
		if (sendModel == null) {
			return;
		}

		// Only 0 counts as running; any other value takes the expired branch.
		if (sendModel.is_over == 0) {
			// 还没结束

			if (sendModel.list == null || sendModel.list.size() == 0) {

				return;
			}

			// A list of exactly one coupon may be claimed directly. Two or more coupons fall to
			// the list dialog below.
			if (sendModel.list.size() == 1) {// 如果只有一个优惠券则直接领取
				// A "MAX币" entry, or one whose isShow is true, still gets the list dialog instead
				// of a direct claim.
				if (sendModel.list.get(0).typeName.equals("MAX币")
						|| sendModel.list.get(0).isShow()) {
					// 是MAX币或者显示领取则弹显示dialog列表
					DialogManager.getInstance().showPromotions(jsInterface.activity,
							sendModel.list).setOnDismissListener(new
							DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface arg0) {
									if(!jsInterface.activity.sendModel.isPause()) {
										jsInterface.activity.startPlay();
									}
									
								}
							});

				} else {
					// Only success versus error matters here; the check reply's content is never
					// read.
					HashMap<String, Object> data = new HashMap<String, Object>();
					data.put("fullreduce_id", sendModel.list.get(0).fullreduceId);
					// 调接口检查优惠券是否有效

					MyRequestManager.getInstance().requestPost(C.EQUIP_INFO_CHECK,
							data, new BaseModel(), new CallBack() {

								@Override
								public void handler(MyTask task) {

									// The first list entry is passed on, which is the only entry
									// in this branch.
									jsInterface.activity.jumpType(sendModel.list.get(0));

								}

								// A failed check is shown as an expired coupon. Its confirm casts
								// mContext to EquipDetailActivity, so that context must be the
								// detail activity.
								@Override
								public void handlerError(MyTask task) {
									// 失效提示框
									DialogManager
											.getInstance()
											.showPromotionsExpried(
													jsInterface.mContext,
													new CallBack() {
														@Override
														public void handler(
																MyTask task) {
															((EquipDetailActivity) jsInterface.mContext)
																	.getDatas();
														}

													}).setOnDismissListener(
															new DialogInterface.OnDismissListener() {

																@Override
																public void onDismiss(
																		DialogInterface arg0) {
																	if(!jsInterface.activity.sendModel.isPause()) {
																		jsInterface.activity.startPlay();
																	}
																	
																}
															});

								}
							});

				}

			} else {

				// Reached when the list holds two or more coupons.
				DialogManager.getInstance()
						.showPromotions(jsInterface.activity, sendModel.list)
						.setOnDismissListener(new
								DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface arg0) {
								// Resuming here means that closing the dialog restarts playback
								// that was running before it opened.
								if(!jsInterface.activity.sendModel.isPause()) {
									jsInterface.activity.startPlay();
								}
								
							}
						});

			}

		} else {
			// 已结束
			DialogManager.getInstance()
					.showPromotionsExpried(jsInterface.activity,
							new CallBack() {

								@Override
								public void handler(MyTask task) {

									jsInterface.activity.getDatas();

								}

							}).setOnDismissListener(new
							DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface arg0) {
							if(!jsInterface.activity.sendModel.isPause()) {
								jsInterface.activity.startPlay();
							}
							
						}
					});

		}

	}

	@Override
	public void handlerError(MyTask task) {
		// A failed promotion lookup shows only a fixed toast, with no dialog.
		Common.toast("未知错误");
	}

}
