/*
 * Fetches the launch popup ad and shows it, builds coupon page URLs and posts coupon and gift-bag
 * claims. getCouponAD posts device details, stores the caller's offsets on the reply and loads its
 * image. Only once the image has loaded does it start CouponDialogActivity with the model as the
 * MODEL extra. The coupon page helpers end in a web view dialog, a URL activity or
 * PayUseCouponActivity.
 */
package com.zenromex.mobile.newhome.coupon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.CouponADModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DESUtil;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.webview.MyActivityWebViewDialog;
import com.zenromex.mobile.webview.WebViewModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;

public class CouponUtil {

	// 图标分类
	public static String CATE_ACTIVE = "0";
	/**
	 * Another cate query value, alongside CATE_ACTIVE, which goActiveCoupon appends.
	 */
	public static String CATE_MALL = "1";

	private static CouponUtil instance;

	/**
	 * Cleared when an ad reply arrives. Set for a paid ad, for a type 0 reply and by
	 * CouponDialogActivity once a claim request answers.
	 */
	private static boolean noAD;

	/**
	 * Lazily creates one shared instance on the first call.
	 */
	public static CouponUtil getInstance() {

		if (instance == null)
			instance = new CouponUtil();

		return instance;
	}

	public static void setNoAD(boolean aNoAD) {
		noAD = aNoAD;
	}

	public static boolean noAD() {
		return noAD;
	}

	public static boolean isClick;

	public void getCouponAD(final Activity activity, final View view, final int offSetX, final int offSetY) {
		String url = C.FIRST_LAUCH_AD;
		final CouponADModel model = new CouponADModel();

		HashMap<String, Object> params = new HashMap<String, Object>();

		params.put("user_id", Common.getUserId());
		params.put("platform", DeviceInfo.PLATFORM_NEW);
		params.put("channel", DeviceInfo.CHANNELVERSION);
		params.put("version", DeviceInfo.CLIENTVERSIONCODE);

		// model is the parse target for the reply; a null result ends the call without touching
		// noAD or the view.
		MyRequestManager.getInstance().requestPostNoDialog(url, params, model, new CallBack() {

			@Override
			public void handler(MyTask task) {

				CouponADModel result = (CouponADModel) task.getResultModel();

				if (result == null)
					return;

				noAD = false;

				// The caller's offsets ride on the model so that CouponDialogActivity can animate
				// the popup from that point.
				result.offsetX = offSetX;
				result.offsetY = offSetY;

				// A paid ad sets noAD but still goes on to load and show the popup; only type 0
				// hides the view and stops.
				if ("1".equals(result.paidAd)) {
					// 第三方广告
					noAD = true;

				} else if ("0".equals(result.type)) // 返回无内容
				{
					noAD = true;
					view.setVisibility(View.INVISIBLE);
					return;
				}

				getInstance().getCouponADImage(activity, result);

			}

		});
	}

	public void getCouponADImage(final Activity activity, final CouponADModel model) {
		// The popup is shown only after the image loads; a failed or cancelled load shows nothing.
		ImageLoader.getInstance().loadImage(model.imgUrl, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

				showCouponDialog(activity, model);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}

		});
	}

	public void showCouponDialog(final Activity activity, final CouponADModel model) {
		Intent intent = new Intent(activity, CouponDialogActivity.class);
		intent.putExtra("MODEL", model);
		activity.startActivity(intent);
		// No transition here, so the dialog's own opening animation is the only one seen.
		activity.overridePendingTransition(0, 0);
	}

	public void goActiveCoupon(Activity activity, String activeId) {

		String url = "https://api2.mobile-app.example/coupon";
		if (!TextUtils.isEmpty(activeId))
			url += "?activity_id=" + activeId;

		// Example: activeId 7 gives .../coupon?activity_id=7&cate=0, and an empty id gives
		// .../coupon?cate=0. goInfoCoupon then adds the version.
		url += (url.contains("?") ? "&" : "?") + "cate=" + CATE_ACTIVE;

		goInfoCoupon(activity, url);
	}

	public void goMallCoupon(Activity activity, String goodsId) {

		String url = null;
		// C.TESTHOST picks the test host. A goods id adds goods_id and the encrypted user id;
		// without one the URL has no query, and goInfoCoupon starts one with ?version=.
		if (C.TESTHOST) {
			url = "https://simm.mobile-app.example/h5/coupon/coupon.html";
		} else {
			url = "https://m.mobile-app.example/h5/coupon/coupon.html";
		}
		if (!TextUtils.isEmpty(goodsId)) // 指定商品
		{
			url += "?goods_id=" + goodsId + "&userID=" + Common.getUserIdEncrypt();
		}

		goInfoCoupon(activity, url);
	}

	/**
	 * The version is appended with "&", or with "?" if the URL has no query yet. visibleClose "0" hides the web view's close button
	 * because the page adds its own.
	 */
	private void goInfoCoupon(Activity activity, String url) {

		url += (url.contains("?") ? "&" : "?") + "version=" + DeviceInfo.CLIENTVERSIONCODE;

		WebViewModel model = new WebViewModel(url, "0");
		model.visibleClose = "0";// 自己加关闭

		Intent t = new Intent(activity, MyActivityWebViewDialog.class);

		t.putExtra("WEBVIEWMODEL", model);

		activity.startActivity(t);
		activity.overridePendingTransition(R.anim.activity_open_down_up, 0);
	}

	/**
	 * 活动-------选择优惠券
	 */
	public static void goCouponInPayActive(Activity activity, String aids, String producttype) {
		Intent t = new Intent(activity, PayUseCouponActivity.class);
		// Parameters reach the payment coupon screen through PayUseCouponInterFace.setInstance
		// before the activity starts, not through the intent.
		PayUseCouponInterFace.setInstance(aids, producttype, activity, C.MY_COUPON_APY_LIST);
		activity.startActivity(t);
	}

	/**
	 * 商城--------选择优惠券
	 */
	@Deprecated
	public static void goCouponInPayMall(Activity activity, String type, String countOrList, String sgids, String nprprice,
			String amount, String bonus, String orderPrice) {
		Intent t = new Intent(activity, PayUseCouponActivity.class);
		PayUseCouponInterFace.setInstance(type, countOrList, sgids, nprprice, amount, bonus, activity, C.MY_COUPON_PAYUSER_MALL,
				orderPrice);
		activity.startActivity(t);
	}

	/**
	 * 商城--------选择优惠券
	 */
	public static void goCouponInPayMall(Activity activity, String coupon_id, String actmodel, String allPrice) {
		Intent t = new Intent(activity, PayUseCouponActivity.class);
		PayUseCouponInterFace.setInstance(activity, coupon_id, actmodel, C.MY_COUPON_PAYUSER_MALL, allPrice);
		activity.startActivity(t);
	}

	/**
	 * 领优惠券
	 * 
	 * @param activity
	 * @param activeId
	 */
	public static void goGetCouponCenter(Activity activity, String activeId) {

		String url = "https://api2.mobile-app.example/coupon/";
		if (!TextUtils.isEmpty(activeId))
			url += "?activity_id=" + activeId;

		// Unlike goActiveCoupon, no cate or version parameter is added, and the page opens through
		// ActivityUtil.goURLActivity.
		ActivityUtil.goURLActivity(activity, new WebViewModel(url, "0"));
	}

	public void getCoupon(String rule_id, CallBack callBack) {

		String url = C.FIRST_LAUCH_AD_GET_COUPON;
		HashMap<String, Object> params = new HashMap<String, Object>();

		String uid = Common.getUserId();
		// With no user id the request is not sent and callBack never runs.
		if (TextUtils.isEmpty(uid)) {
			Common.toast("id is null");
			return;
		}

		// The coupon claim sends the DES-encoded user id, while getGiftBag sends it plain,
		// together with the platform.
		params.put("user_id", DESUtil.encode(uid));
		params.put("rule_id", rule_id);

		MyRequestManager.getInstance().requestPostNoDialog(url, params, new BaseModel(), callBack);
	}

	/**
	 * 礼包领取
	 * 
	 * @param id
	 * @param callBack
	 */
	public void getGiftBag(String id, CallBack callBack) {

		String url = C.FIRST_LAUCH_AD_GET_GIFTBAG;
		HashMap<String, Object> params = new HashMap<String, Object>();

		String uid = Common.getUserId();
		if (TextUtils.isEmpty(uid)) {
			Common.toast("id is null");
			return;
		}

		params.put("user_id", uid);
		params.put("id", id);
		params.put("platform", DeviceInfo.PLATFORM_NEW);

		MyRequestManager.getInstance().requestPostNoDialog(url, params, new BaseModel(), callBack);
	}

	/**
	 * 礼包图标
	 */
	public void getCouponIcon(final CallBack callBack) {
		String url = C.EQUIP_COUPON_ICON;
		// The wrapper forwards to callBack only when the reply parsed, hbimg is non-empty and
		// callBack is not null; otherwise the result is dropped.
		MyRequestManager.getInstance().requestGet(url, new CouponIconModel(), new CallBack() {

			@Override
			public void handler(MyTask task) {
				CouponIconModel result = (CouponIconModel) task.getResultModel();
				if (result != null && !TextUtils.isEmpty(result.hbimg) && callBack != null) {
					callBack.handler(task);
				}

			}
		});
	}

}
