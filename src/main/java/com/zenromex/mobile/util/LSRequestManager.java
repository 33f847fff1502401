/*
 * Turns each domain action (follows, likes, login codes, comments, cart, orders, refunds,
 * addresses) into one POST through MyRequestManager. Each POST is built from a parameter map and a
 * new instance of a model class. The lazily created singleton keeps no state, so calls do not
 * affect one another. post and postNoDialog choose between MyRequestManager's two request methods.
 * Cart and after-sales requests share map builders, and buyNow chains a follow-up onto the answer
 * by opening the order screen.
 */
package com.zenromex.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zenromex.mobile.club.filter.model.FilterConditionModel;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.BindPhoneAuthModel;
import com.zenromex.mobile.club.model.MyFriendsRecommendModel;
import com.zenromex.mobile.club.model.NewCaptchaModel;
import com.zenromex.mobile.club.model.PhoneLoginModel;
import com.zenromex.mobile.club.model.TopicSeriesBatchsListModel;
import com.zenromex.mobile.club.newtopic.DetialModel;
import com.zenromex.mobile.club.newtopic.PublishedComment;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.mobel.LSRegistModel;
import com.zenromex.mobile.model.UpdataDeviceInfoModel;
import com.zenromex.mobile.newhome.activeline1902.model.TopicSeriesBatchsListNewModel;
import com.zenromex.mobile.newhome.cutprice.model.CutHelpListModel;
import com.zenromex.mobile.newhome.mall.equip.equip_april.model.EquipTabModel;
import com.zenromex.mobile.newhome.mall.model.AddCartResultModel;
import com.zenromex.mobile.newhome.mall.model.AttributeModel;
import com.zenromex.mobile.newhome.mall.model.CartNumberModel;
import com.zenromex.mobile.newhome.mall.model.RefundReasonModel;
import com.zenromex.mobile.newhome.mall.model.ShopAddressListModel;
import com.zenromex.mobile.newhome.mall.order.EquipOrderEnterActivity;
import com.zenromex.mobile.newhome.model.DynamicShareCardModel;
import com.zenromex.mobile.newhome.selection.selection190101.model.SelectionModel;
import com.zenromex.mobile.newhome.selection.selection190101.reply.model.PublishReplyModel;
import com.zenromex.mobile.newhome.together.TogetherModel;
import com.zenromex.mobile.newhome.video.model.TXVideoSignatureModel;
import com.zenromex.mobile.util.cart.CartUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's domain requests (follow, like, cart, orders, login …), each one call through
 * MyRequestManager.
 */
public class LSRequestManager {

	/**
	 * Created on the first getInstance call and then reused.
	 */
	private static LSRequestManager instance;

	/**
	 * Synchronized so that two threads using it for the first time cannot each create an instance.
	 */
	public static synchronized LSRequestManager getInstance() {
		if (instance == null)
			instance = new LSRequestManager();
		return instance;
	}

	/**
	 * Arguments alternate key and value: map("page", 2) gives {page=2}. An odd count throws
	 * ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException, and a repeated
	 * key keeps its last value.
	 */
	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2)
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return map;
	}

	private void post(String url, Map<String, Object> map, Object model, CallBack back) {
		MyRequestManager.getInstance().requestPost(url, map, model, back);
	}

	private void postNoDialog(String url, Map<String, Object> map, Object model, CallBack back) {
		MyRequestManager.getInstance().requestPostNoDialog(url, map, model, back);
	}

	// users

	public void followTo(String userId, CallBack back) {
		// Follow and unfollow send the same single key to different endpoints.
		postNoDialog(C.USER_FOLLOW, map("user_id", userId), new BaseModel(), back);
	}

	public void unfollow(String userId, CallBack back) {
		postNoDialog(C.USER_UNFOLLOW, map("user_id", userId), new BaseModel(), back);
	}

	public void getFriendsAttentionRecommend(int pageNo, CallBack back) {
		postNoDialog(C.FRIENDS_ATTENTION_RECOMMEND, map("page", pageNo), new MyFriendsRecommendModel(), back);
	}

	public void emailLogin(String id, String password, CallBack back) {
		post(C.EMAIL_LOGIN, map("id", id, "password", password), new LSRegistModel(), back);
	}

	public void phoneLogin(String mobile, String smsCode, CallBack back) {
		post(C.PHONE_LOGIN, map("mobile", mobile, "sms_code", smsCode), new PhoneLoginModel(), back);
	}

	/** type: what the code is for ("bind", "login", "reset" …). */
	public void getAuthCode(String mobile, String captcha, String type, CallBack back) {
		post(C.GET_AUTHCODE, map("mobile", mobile, "captcha", captcha, "type", type), new BindPhoneAuthModel(), back);
	}

	public void getCaptchaStatus(String userName, String captcha, String type, CallBack back) {
		// Unlike getAuthCode, this goes without the dialog variant and sends user_name instead of
		// mobile.
		postNoDialog(C.CAPTCHA_STATUS, map("user_name", userName, "captcha", captcha, "type", type),
				new NewCaptchaModel(), back);
	}

	public void upDataInfo(UpdataDeviceInfoModel info) {
		// Only active_type is read from the model, and a null callback is passed, so no caller
		// receives the answer.
		postNoDialog(C.UPDATA_DEVICE_INFO, map("active_type", info.getActive_type()), new BaseModel(), null);
	}

	/** Points for an action such as "share" or "sign". */
	public void jifen(String action) {
		// Sends the action alone; LSScoreManager posts to the same endpoint with an id added and
		// passes the answer on.
		postNoDialog(C.JIFEN, map("action", action), new BaseModel(), null);
	}

	public void countKeywords(String words, int type, int tabType) {
		postNoDialog(C.COUNT_KEYWORDS, map("words", words, "type", type, "tab_type", tabType), new BaseModel(), null);
	}

	// dynamics, topics and comments

	public void clickDynamicLike(String id, CallBack back) {
		postNoDialog(C.DYNAMIC_LIKE, map("dynamics_id", id), new BaseModel(), back);
	}

	public void clickDynamicLike(String id, String userId, CallBack back) {
		// Same endpoint as the one-argument form, with user_id added.
		postNoDialog(C.DYNAMIC_LIKE, map("dynamics_id", id, "user_id", userId), new BaseModel(), back);
	}

	public void getDynamicCode(String dynamicsId, CallBack back) {
		postNoDialog(C.TOPIC_OR_DYNAMIC_DETIAL, map("dynamics_id", dynamicsId), new DetialModel(), back);
	}

	/** apiPath: the complete URL that the share information gives for deleting. */
	public void deleteDynamic(String apiPath, CallBack back) {
		// No parameters are added; the request goes to the URL exactly as given.
		post(apiPath, map(), new BaseModel(), back);
	}

	public void getThemePoster(String dynamicsId, CallBack back) {
		post(C.THEME_POSTER, map("dynamics_id", dynamicsId), new DynamicShareCardModel(), back);
	}

	public void getPictrueTabs(CallBack back) {
		postNoDialog(C.PICTRUE_TABS, map(), new SelectionModel(), back);
	}

	public void clubTopicLikeNew(int topicId, CallBack back) {
		postNoDialog(C.CLUB_TOPIC_LIKE, map("topic_id", topicId), new BaseModel(), back);
	}

	public void mClubTopicInfoLike(String replytopicId, CallBack back) {
		postNoDialog(C.CLUB_TOPIC_INFO_LIKE, map("replytopic_id", replytopicId), new BaseModel(), back);
	}

	public void clickCommentLike(String commentId, CallBack back) {
		postNoDialog(C.COMMENT_LIKE, map("comment_id", commentId), new BaseModel(), back);
	}

	/** Posts the comment's fields. */
	public void publishComment(PublishedComment comment, CallBack back) {
		Map<String, Object> map = map();
		// Serialises the comment to JSON and flattens its top-level fields. Primitives are sent as
		// their text, so {"floor":3,"imgs":["a"]} becomes floor="3" and imgs="[\"a\"]". Nested
		// objects and arrays go as JSON text, and a JSON null as the text null.
		for (Map.Entry<String, JsonElement> field : JsonParser
				.parseString(ParserUtil.getGsonString(comment)).getAsJsonObject().entrySet()) {
			JsonElement value = field.getValue();
			map.put(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
		}
		post(C.PUBLISH_COMMENT, map, new PublishReplyModel(), back);
	}

	public void getTXVideoSignature(CallBack back) {
		postNoDialog(C.TX_VIDEO_SIGNATURE, map(), new TXVideoSignatureModel(), back);
	}

	/** One page of the dynamics that a banner of type 37-40 gathers under id. */
	public void getTogetherPage(String id, String type, Page page, CallBack back) {
		// Only the page number is read from page; no page size is sent.
		postNoDialog(C.TOGETHER_PAGE, map("id", id, "type", type, "page", page.getPageNo()), new TogetherModel(), back);
	}

	// activities

	public void getFilterCondition(double latitude, double longitude, int type, String cityId, CallBack back) {
		// Latitude and longitude are sent as given, with no check for a 0, 0 fix.
		postNoDialog(C.FILTER_CONDITION, map("latitude", latitude, "longitude", longitude, "type", type, "city_id", cityId),
				new FilterConditionModel(), back);
	}

	public void getSericeTimes(int topicId, CallBack back) {
		post(C.SERIES_TIMES, map("topic_id", topicId), new TopicSeriesBatchsListModel(), back);
	}

	public void getDateAndBatchOfActive(int activityId, CallBack back) {
		post(C.ACTIVE_DATE_AND_BATCH, map("activity_id", activityId), new TopicSeriesBatchsListNewModel(), back);
	}

	// mall: cart, goods, coupons

	public void refreshCartNumber(CallBack back) {
		postNoDialog(C.CART_NUMBER, map(), new CartNumberModel(), back);
	}

	/** Shows the cart count on the view, as CartUtil does for every view it keeps. */
	public void refreshCartNumber(Context context, TextView cartNumber) {
		// context is not used; CartUtil fetches the count and shows it on the view.
		CartUtil.getInstance().getCartNum(cartNumber);
	}

	/**
	 * Same as refreshCartNumber(Context, TextView); the activity is not used.
	 */
	public void newRefreshCartNumber(Activity activity, TextView cartNumber) {
		CartUtil.getInstance().getCartNum(cartNumber);
	}

	/** single: recId is one id; else a comma-separated list of ids. */
	public void cartRemoveItem(boolean single, String recId, CallBack back) {
		// The key follows single: true sends rec_id="12", while false sends rec_ids="12,15".
		post(C.CART_REMOVE_ITEM, map(single ? "rec_id" : "rec_ids", recId), new BaseModel(), back);
	}

	public void add2Cart(String packagesId, List<?> goodsInfo, CallBack back) {
		// add2Cart sends buy_now 0 and buyNow sends 1 to the same endpoint, so that flag alone
		// tells the two requests apart.
		post(C.ACTIVITY_SET_PACKAGE_ADD_TO_CART, cartMap(packagesId, goodsInfo, 0), new AddCartResultModel(), back);
	}

	/** Puts the goods in a cart of their own and opens the order screen for it. */
	public void buyNow(final Activity activity, String recId, String packagesId, List<?> goodsInfo,
			final int requestCode) {
		Map<String, Object> map = cartMap(packagesId, goodsInfo, 1);
		// base_rec_id is added only when Common.notEmpty accepts recId.
		if (Common.notEmpty(recId))
			map.put("base_rec_id", recId);
		post(C.ACTIVITY_SET_PACKAGE_ADD_TO_CART, map, new AddCartResultModel(), new CallBack() {
			@Override
			public void handler(MyTask task) {
				AddCartResultModel model = (AddCartResultModel) task.getResultModel();
				// Returns quietly, with no screen change, when no model or no cart info came back.
				if (model == null || !Common.notEmpty(model.cartinfo))
					return;
				// As ActivityUtil.goEquipEnterActivity does.
				Intent intent = new Intent(activity, EquipOrderEnterActivity.class);
				// The cart info string is passed on unparsed under "JSON", and the order screen's
				// result comes back to the activity with requestCode.
				intent.putExtra("JSON", model.cartinfo);
				activity.startActivityForResult(intent, requestCode);
			}
		});
	}

	private Map<String, Object> cartMap(String packagesId, List<?> goodsInfo, int buyNow) {
		// goodsinfo is the serialised goods list wrapped as an object, for example
		// {"goodsinfo":[…]}, and sent as one string parameter.
		return map("device_id", DeviceInfo.IMEI, "buy_now", buyNow, "packages_id", packagesId,
				"goodsinfo", "{\"goodsinfo\":" + ParserUtil.getGsonString(goodsInfo) + "}");
	}

	public void getAttribute(boolean showDialog, String goodsId, CallBack back) {
		// showDialog only chooses between the two request methods; the URL, parameters and model
		// are the same either way.
		if (showDialog)
			post(C.EQUIP_INFO, map("goods_id", goodsId), new AttributeModel(), back);
		else
			postNoDialog(C.EQUIP_INFO, map("goods_id", goodsId), new AttributeModel(), back);
	}

	public void getEquipTabRecommend(CallBack back) {
		postNoDialog(C.EQUIP_TAB_RECOMMEND, map(), new EquipTabModel(), back);
	}

	public void getOpenVipGetCoupon(String id, CallBack back) {
		post(C.OPEN_VIP_GET_COUPON, map("id", id), new BaseModel(), back);
	}

	public void getCutPriceHelpList(Activity activity, String bargainUserId, Page page, int pageSize, CallBack back) {
		// activity is not used; page supplies the page number and pageSize the size.
		postNoDialog(C.CUT_PRICE_HELP_LIST,
				map("bargain_user_id", bargainUserId, "page", page.getPageNo(), "page_size", pageSize),
				new CutHelpListModel(), back);
	}

	// mall: orders and addresses

	public void getRequestPayBefore(String orderId, CallBack back) {
		// The order actions from here to deleteEquipOrder each send only order_id through the
		// dialog variant.
		post(C.EQUIP_ORDER_PAY_BEFORE, map("order_id", orderId), new BaseModel(), back);
	}

	public void equipOrderEnterOK(String orderId, CallBack back) {
		post(C.EQUIP_ORDER_ENTER_OK, map("order_id", orderId), new BaseModel(), back);
	}

	public void equipOrderCancelRefund(String orderId, CallBack back) {
		post(C.EQUIP_ORDER_CANCEL_REFUND, map("order_id", orderId), new BaseModel(), back);
	}

	public void deleteEquipOrder(String orderId, CallBack back) {
		post(C.EQUIP_ORDER_DELETE, map("order_id", orderId), new BaseModel(), back);
	}

	public void getRefundReason(CallBack back) {
		post(C.REFUND_REASON, map(), new RefundReasonModel(), back);
	}

	public void equipOrderServiceRefund(String orderId, String goodsId, String productId, String reason,
			String remark, String recId, CallBack back) {
		// Refund and exchange send the same six fields from serviceMap and differ only in the
		// endpoint.
		post(C.EQUIP_ORDER_SERVICE_REFUND, serviceMap(orderId, goodsId, productId, reason, remark, recId),
				new BaseModel(), back);
	}

	public void equipOrderServiceChange(String orderId, String goodsId, String productId, String reason,
			String remark, String recId, CallBack back) {
		post(C.EQUIP_ORDER_SERVICE_CHANGE, serviceMap(orderId, goodsId, productId, reason, remark, recId),
				new BaseModel(), back);
	}

	private Map<String, Object> serviceMap(String orderId, String goodsId, String productId, String reason,
			String remark, String recId) {
		// A null argument stays in the map as a null value, which HashMap accepts.
		return map("order_id", orderId, "goods_id", goodsId, "product_id", productId, "reason", reason,
				"remark", remark, "rec_id", recId);
	}

	public void getShopAddressList(CallBack back) {
		post(C.SHOP_ADDRESS_LIST, map(), new ShopAddressListModel(), back);
	}

	public void removeAddressItem(String addressId, CallBack back) {
		post(C.SHOP_ADDRESS_REMOVE, map("address_id", addressId), new BaseModel(), back);
	}
}
