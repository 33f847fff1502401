/*
 * Bridges a WebView page to native screens, sharing, statistics and cart flows. The page calls the
 * annotated methods, and most of them wrap their work in a Runnable posted to handler, which runs
 * it on the looper of the thread that built this object. The state they share is mContext, the
 * hosting WebView and handler, all set in the constructor and cleared by destroy. Results go back
 * to the page by loading javascript: URLs into webView, as goSelectCity and showConfirmSku do.
 * Server calls go through MyRequestManager and resume in CallBack handlers.
 */
package com.zenromex.mobile.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.zenromex.mobile.club.model.PaidAdModel;
import com.zenromex.mobile.club.widget.ioscitychoose.AddressData;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.model.TopicBean;
import com.zenromex.mobile.newhome.NewHomeActivity;
import com.zenromex.mobile.newhome.cutprice.CutPriceActivityUtil;
import com.zenromex.mobile.newhome.mall.equip.GoodsinfoBean2Json;
import com.zenromex.mobile.newhome.mall.model.AttributeModel;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.newhome.mall.order.OrderRefundActivity;
import com.zenromex.mobile.newhome.video.activity.FullScreenVideoInfoActivity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.OpenAppUtil;
import com.zenromex.mobile.util.SKUDialogUtil;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.util.comefrom.StatisticsEntity;
import com.zenromex.mobile.util.share.ShareRequest;
import com.zenromex.mobile.wxapi.WXProgramOpenUtil;

import java.util.HashMap;

/**
 * 装webview 时的接口类
 */
public class MyBaseJavaScriptInterface {

	/**
	 * Many methods cast this to Activity, so those calls require the constructor to receive an
	 * Activity context.
	 */
	public Context mContext;
	private Handler handler;
	private PopupWindow pop;
	/**
	 * Target for page callbacks such as getOpenAddress, getSkuString and closeSkuModal.
	 */
	WebView webView;
	public MyBaseJavaScriptInterface(Context context,WebView webView) {
		mContext = context;
		this.webView = webView;
		// Handler() binds to the constructing thread's Looper; bridge methods are invoked on a
		// WebView background thread, so posting here moves Activity and view work onto that
		// looper.
		handler = new Handler();
	}

    /**
     * 进入个人主页面
     * @param userid
     */
	@JavascriptInterface
	public void gotoPersonal(final String userid) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				ActivityUtil.goUserHomeActivity(mContext, userid, null);

			}
		});
	}

	/**
	 * 进入位置详情界面
	 * @param location_id
	 * @param position
	 */
	@JavascriptInterface
	public void LocationDetail(final String location_id,final String position) {
		// Packs the position and location id into a StatisticsEntity passed along with the
		// navigation; goTvDetail and goTopicActive follow the same pattern.
		handler.post(() -> {
            StatisticsEntity entiry = new StatisticsEntity();
            entiry.position = position;
            entiry.current_id = location_id;
            ActivityUtil.goLocationDetailInfoActivity(mContext, location_id, entiry);
        });
	}

	/**
	 * 跳转到新的话题banner 界面
	 * @param topicid
	 */
	@JavascriptInterface
	public void goRichTopic(final String topicid) {
		// Runs directly on the bridge thread without handler; string2int converts the id, and the
		// TopicBean is built with the literal 6 and an empty string.
		int tiId = Common.string2int(topicid);
		TopicBean topicBean = new TopicBean(mContext,
				6, tiId, "");
		Common.goTopicNew(topicBean);
	}

	/**
	 * 跳到TV 显示界面
	 * @param type
	 * @param topic_id
	 * @param position
	 */
	@JavascriptInterface
	public void goTvDetail(final String type,final String topic_id,final String position) {
		handler.post(() -> {
            StatisticsEntity entity = new StatisticsEntity();
            entity.position = position;
            entity.current_id = topic_id;
            ActivityUtil.goTvDetailActivity(mContext, type,topic_id,entity);
        });

	}

	/**
	 * 广告跳转方法
	 * @param jsonurl
	 * @param topic_id
	 * @param position
	 */
	@JavascriptInterface
	public void goPaidAd(final String topic_id,final String jsonurl,final String type,final String position){
		handler.post(() -> {
            // Fields are filled by argument position, not by name: topic_id goes to type, jsonurl
            // to url, type to openType and position to openID, and clickJump then reads them.
            PaidAdModel adModel = new PaidAdModel();
            adModel.type = topic_id;
            adModel.url = jsonurl;
            adModel.openType= type;
            adModel.openID = position;
            OpenAppUtil.Companion.get().clickJump(mContext, adModel);
        });
	}

	/**
	 * 进入设备错误率链接
	 * @param goods_id
	 * @param sn
	 */
	@JavascriptInterface
    public void goEquipErrorInfo(final String goods_id, final String sn) {
        handler.post(() -> {
            EquipEntity entity = new EquipEntity();
            entity.goodsId = goods_id;
            ActivityUtil.goEquipErrorInfo(mContext, entity);
        });

    }

	/**
	 * 进入视频信息页面
	 * @param dynamic_code
	 */
	@JavascriptInterface
	public void goVideoDynamicInfoActivity(final String dynamic_code) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				FullScreenVideoInfoActivity.goVideoFullScreen((Activity)mContext,dynamic_code,null,0,0,null);
			}
		});
	}

	@JavascriptInterface
	public void showToast(final String msg){
		handler.post(new Runnable() {
			@Override
			public void run() {
				Common.toast((Activity)mContext,msg);
			}
		});
	}
    /**
     * h5调用方法
     * url 类 source 设备数据类
     *
     * @param url
     * @param source
     */
    @JavascriptInterface
    public void setComeFrom(final String url, final String source) {
        // Runs directly on the bridge thread; the two- and three-argument forms both record the
        // page URL and source in the ComeFrom singleton, and the latter also passes current_id.
        ComeFrom.getInstance().setFromEquip(url, source);
    }

    @JavascriptInterface
    public void setComeFrom(final String url, final String source, String current_id) {
        ComeFrom.getInstance().setFromEquip(url, source, current_id);
    }

	/**
	 * 进入开通会员方法
	 */
	@JavascriptInterface
	public void goNativeOpenVip() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				ActivityUtil.goNativeOpenVipActivity((Activity)mContext);
			}
		});
	}

	/**
	 * 进入vip支付页面 code 值 先使用10101
	 */
	public static final int PAY = 10101; // 支付时回调使用
	@JavascriptInterface
	public void goVipPay() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				ActivityUtil.goVipPayActivity(mContext, PAY);
			}
		});
	}

	private String comeFrom, comeFromId;

	@Deprecated
	@JavascriptInterface
	public void ShareWXProgram(final String json) {
	}

	/**
	 * 分享功能
	 * @param mSource  设备名
	 * @param mSourceId  设备id
	 */
	@JavascriptInterface
	public void showShareCommon(final String mSource,final String mSourceId){
		handler.post(new Runnable() {
			@Override
			public void run() {
				// init is called with the current Activity on each call before share data is
				// requested for the given source name and id.
				ShareRequest.getInstance().init((Activity)mContext,null).getShareWithTypeAndId(mSource,mSourceId);
			}
		});
	}

	@JavascriptInterface
	public void showVideoShare(final String id,String from,String from_id){
		handler.post(new Runnable() {
			@Override
			public void run() {
				ShareRequest.getInstance().init((Activity)mContext,null).getVideoDynamics(id);
			}
		});
	}


	/**
	 * 跳转到微信小程序
	 * @param userName 小程序原始ID
	 * @param path 路径
	 */
	@JavascriptInterface
	public void goWXProgram(final String userName, final String path) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				WXProgramOpenUtil wxProgramOpenUtil = new WXProgramOpenUtil();
				wxProgramOpenUtil.openWXProgram(mContext, userName, path);
			}
		});
	}

	/**
	 * 跳转到选择城市界面
	 */
	@JavascriptInterface
	public void goSelectCity() {
		// Shows the city picker; on confirm, the chosen indices are read from DialogManager's
		// static provinceIndex, cityIndex and districtIndex and used to index AddressData's
		// parallel tables.
		handler.post(new Runnable() {
			@Override
			public void run() {
				DialogManager.getInstance().showCityChooseDialog((Activity)mContext, new DialogManager.callBack() {
					@Override
					public void onCallBack(Object backObj) {
						// A null PID means the static tables are not filled yet, so setCity runs
						// on a new AddressData before the lookups below.
						if (AddressData.PID == null) {
							AddressData addressData = new AddressData();
							addressData.setCity((Activity) mContext);
						}
						String province = AddressData.PROVINCES[DialogManager.provinceIndex];
						String city = AddressData.CITIES[DialogManager.provinceIndex][DialogManager.cityIndex];
						String pId = AddressData.PID[DialogManager.provinceIndex];
						String cityId = AddressData.CITYID[DialogManager.provinceIndex][DialogManager.cityIndex];
						String area = "";
						String areaId = "";
						// The county level is optional: area is filled only when the county array
						// exists and districtIndex lies within it; otherwise area stays empty, so
						// province P and city C give "P C " with a trailing space.
						if (AddressData.COUNTIES[DialogManager.provinceIndex][DialogManager.cityIndex] != null && AddressData.COUNTIES[DialogManager.provinceIndex][DialogManager.cityIndex].length > DialogManager.districtIndex) {
							area = AddressData.COUNTIES[DialogManager.provinceIndex][DialogManager.cityIndex][DialogManager.districtIndex];
							areaId = AddressData.COUNTYID[DialogManager.provinceIndex][DialogManager.cityIndex][DialogManager.districtIndex];
						}
						String address = province + " " + city + " " + area;
						// Hands the space-joined address to the page's getOpenAddress function as
						// one single-quoted argument.
						webView.loadUrl("javascript:getOpenAddress('" + address + "')");


					}
				});
			}
		});
	}

	/**
	 * 跳转到装备订单详情界面
	 * @param orderId  装备订单id
	 */
	@JavascriptInterface
	public void goEquipOrderInfo(final String orderId) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				CutPriceActivityUtil.goOrderInfo((Activity)mContext, orderId);
			}
		});
	}

	/**
	 * 进入退款列表界面
	 */
	@JavascriptInterface
	public void goOrderRefundList() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				mContext.startActivity(new Intent(mContext, OrderRefundActivity.class));
			}
		});
	}
	/**
	 * 统计 当前 page 的 位置（position），和ID （current_id）
	 * @param pagePosition
	 * @param fromId
	 * @param currentId
	 */
	@JavascriptInterface
	public void setCurrentPagePositionAndId(final String pagePosition, final String fromId, final String currentId) {
		// Runs directly on the bridge thread; all three values are logged, but only position and
		// currentId reach Statistics.
		Common.log1("!!pagePosition="+pagePosition+"==fromId=="+fromId+"==currentId=="+currentId);
		Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(pagePosition, currentId);
	}

	/**
	 * 统计当前 page 页的 对应的页面名称，和 对应的页面名称Id
	 * @param pagePosition
	 * @param currentId
	 */
	@JavascriptInterface
	public void setCurrentPageName(final String pagePosition, final String currentId) {
		// Only logs; nothing is stored or sent.
		handler.post(new Runnable() {
			@Override
			public void run() {
				Common.log1("!!pageName=="+pagePosition+"==currentId=="+currentId);
			}
		});
	}

	/**
	 * 统计广告 和 权益的详情 所在 位置点
	 * @param pagePosition 位置点名称
	 * @param currentId 位置点Id
	 */
	@JavascriptInterface
	public void setAdPageName(final String pagePosition,final String currentId) {
		// Runs without handler and builds a fresh StatisticsEntity on each call for the ad
		// statistics sender.
		final StatisticsEntity statisticsEntity = new StatisticsEntity();
		statisticsEntity.position = pagePosition;
		statisticsEntity.current_id = currentId;
		Statistics.INSTANCE.sendAdStaticsEntityPosition(statisticsEntity);
	}

	/**
	 * 进入购物车
	 */
	@JavascriptInterface
	public void goShopcart() {
        handler.post(() -> ActivityUtil.goCartActivity(mContext));

	}

	//聚焦品牌
	@JavascriptInterface
	public void goBrandSiteGoodsListActivity (final String brand_id) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				ActivityUtil.goBrandSiteGoodsListActivity(mContext, brand_id, null);
			}
		});
	}
	
	
	//消毁
		public void destroy() {
			// Drops the handler, context and WebView references so this object no longer holds the
			// Activity or view; the bridge methods rely on all three, so this belongs at teardown,
			// after the page stops calling in.
			if(null != handler){
				handler = null;
			}
			if(null != mContext){
				mContext = null;
			}
			if(null != webView){
				webView = null;
			}
		}

	/**
	 * 展示SKU dialog -->点击确定, 调用  javascript:getSkuString('"+goodsInfoJson+",'"+sum.toString()+"','"+sku.imgUrl+"')
	 * 点击X,调用javascript:closeSkuModal()
	 */
	@JavascriptInterface
	public void showConfirmSku(final String goods_Id) {
		handler.post(() -> {
            // The request sends the device IMEI, the user id (or "0" when Common.getUserId() is
            // empty) and the goods id.
            HashMap<String,Object> map = new HashMap<>();
            map.put("device_id", DeviceInfo.IMEI);
            if (Common.notEmpty(Common.getUserId())) {
                map.put("user_id",Common.getUserId());
            } else {
                map.put("user_id","0");
            }
            map.put("goods_id",goods_Id);
            MyRequestManager.getInstance().requestPost(C.EQUIP_INFO,map, new AttributeModel(), new CallBack() {
                @Override
                public void handler(MyTask task) {
                    AttributeModel resultModel = (AttributeModel) task.getResultModel();
                    // A null result model ends the flow silently, so no SKU dialog appears.
                    if (resultModel == null) {
                        return;
                    }
                    SKUDialogUtil.showJSSpecification((Activity)mContext, resultModel, results -> {
						    // The dialog reports back through an Object array: a first element of
						    // "dismiss" means the user closed it, and the page is told through
						    // closeSkuModal().
						    if (results[0].equals("dismiss")) {
						        webView.loadUrl("javascript:closeSkuModal()");
						        return;
                            }
                            // A confirmed choice arrives as six elements: [1] the chosen SKUBean,
                            // [2] the cart id, [3] the count, [4] the total price and [5] the
                            // Dialog itself. Arrays of any other length are ignored.
                            if (results.length == 6) {
                                AttributeModel.SKUBean sku = (AttributeModel.SKUBean) results[1];
                                // Gson turns this into the goods-info JSON handed to getSkuString;
                                // the first field is the literal "0", and the count becomes a
                                // string by concatenation, so 2 becomes "2".
                                GoodsinfoBean2Json json = new GoodsinfoBean2Json("0",
                                        sku.productId, // product_id
                                        goods_Id, // goods_id
                                        (String) results[2],// cartid
                                        "" + results[3]); // count
                                String goodsInfoJson = new Gson().toJson(json);
                                String totalPrice = results[4].toString();

                                // The JSON, the price and the image URL go to getSkuString as
                                // three quoted arguments; the dialog is dismissed only after the
                                // page call.
                                webView.loadUrl("javascript:getSkuString('"+goodsInfoJson+"','"+totalPrice+"','"+sku.imgUrl+"')");
                                ((Dialog)results[5]).dismiss();
                            }
                        });
                }

                @Override
                public void handlerError(MyTask task) {
                    super.handlerError(task);
                }
            });
        });
	}

	/**
	 * 一键返购添加购物车
	 *
	 */
	@JavascriptInterface
	public void oneKeyOnAddShopcart(final String returnGB) {

		handler.post(() -> {
            // goodsinfo is forwarded as the raw string from the page, with buy_now fixed at 0.
            HashMap<String, Object> parmas = new HashMap<String, Object>();
            parmas.put("device_id", DeviceInfo.IMEI);
            parmas.put("goodsinfo", returnGB);
            parmas.put("buy_now", 0);
            MyRequestManager.getInstance().requestPost(C.ACTIVITY_SET_PACKAGE_ADD_TO_CART, parmas, new OneKeyOnAddCart(), new CallBack() {
                @Override
                public void handler(MyTask task) {
                    OneKeyOnAddCart mo = (OneKeyOnAddCart) (task.resultModel);
                    if (mo == null) {
                        return;
                    }
                    // Success is recognized only when msg equals the exact text 添加成功; any other
                    // message leaves the user on the page.
                    if (mo.msg != null && mo.msg.equals("添加成功")) {
                        /* 进入购物车 */
                        ActivityUtil.goCartActivityResult((Activity)mContext);
                    }
                }

                @Override
                public void handlerError(MyTask task) {
                    super.handlerError(task);
                    // On failure, the server's error text is shown as a toast when the model
                    // carries one, after the default error handling.
                    OneKeyOnAddCart mo = (OneKeyOnAddCart) (task.resultModel);
                    if (mo != null && mo.error != null) {
                        Common.toast(mo.error);
                    }
                }
            });
        });

	}

	/**
	 * 会员中心
	 */
	@JavascriptInterface
	public void goVipCenter() {
		// goVipCenter, goEquipBuy and goMallLiveTab all hand navigation to NewHomeActivity's
		// static helpers with only the context.
		handler.post(() -> NewHomeActivity.goNewHomeVipCenter(mContext));
	}

	/**
	 * 装备购买
	 */
	@JavascriptInterface
	public void goEquipBuy() {
		handler.post(() -> NewHomeActivity.goNewHomeClubEquipBuy(mContext));
	}

	/**
	 * 附近
	 */
	@JavascriptInterface
	public void goNearby(String cityId) {
		// goNearby and goLongLine open the same location screen; the literal "0" or "1" picks the
		// variant, and the city id is passed through.
		handler.post(() ->
				ActivityUtil.goPlayLocationActivity(mContext,
						"0", cityId));
	}

	/**
	 * 长线
	 */
	@JavascriptInterface
	public void goLongLine(String cityId) {
		handler.post(() ->
				ActivityUtil.goPlayLocationActivity(mContext,
						"1", cityId));
	}

	/**
	 * 会员权益详情
	 */
	@JavascriptInterface
	public void goMemberRightDetail(String id) {
		handler.post(() ->
				ActivityUtil.goMemberRightsDetailActivity((Activity) mContext, id));
	}

	/**
	 * 场景分类
	 */
	@JavascriptInterface
	public void goSceneCategroy(String cateId) {
		handler.post(() ->
				ActivityUtil.goScreenCategroyMainActivity(mContext, cateId));
	}

	/**
	 * 品牌促销
	 */
	@JavascriptInterface
	public void goBrand() {
		// goBrand and goShort open the same sale screen and differ only in the literal "2" or "3".
		handler.post(() ->
				ActivityUtil.goSaleActivity(mContext, "2"));
	}

	/**
	 * 短时促销
	 */
	@JavascriptInterface
	public void goShort() {
		handler.post(() ->
				ActivityUtil.goSaleActivity(mContext, "3"));
	}

	/**
	 * 活动详情
	 */
	@JavascriptInterface
	public void goTopicActive(String id, String postion) {
		handler.post(() -> {
			StatisticsEntity entity = new StatisticsEntity();
			entity.position = postion;
			entity.current_id = id;
			ActivityUtil.goTopicMain((Activity) mContext, id, entity);
		});
	}

	/**
	 * go mall live tab
	 */
	@JavascriptInterface
	public void goMallLiveTab() {
		handler.post(() -> NewHomeActivity.goMallTabMaxLive(mContext));
	}
}
