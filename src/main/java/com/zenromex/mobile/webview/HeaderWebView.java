/*
 * Hosts H5 pages in a WebView with JavaScript, DOM storage and no HTTP cache, and exposes a bridge
 * object to page script under the name "LS". Page script calls the bridge to open native screens,
 * read the plain or DES-encoded user id, start payments, show toasts and dialogs, and resize the
 * view. Bridge calls arrive on a WebView background thread, and most post their work to this
 * view's Handler so UI work runs on the main thread. Login-related bridge calls set flags that a
 * later onresume() call consumes to send the user id to the page or reload it. MyWebViewClient
 * tracks each main-frame load to show or hide the view and the waiting dialog, and
 * MyWebChromeClient hosts full-screen video in the activity's decor view.
 */
package com.zenromex.mobile.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.choiceness.ActiveAllActivity;
import com.zenromex.mobile.club.LSClubTopicActivity;
import com.zenromex.mobile.club.LSClubTopicNewActivity;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.ShareModel;
import com.zenromex.mobile.club.newtopic.FirstLevelCommentListActivity;
import com.zenromex.mobile.club.newtopic.LSRichTextTopicInfoActivity;
import com.zenromex.mobile.club.newtopic.PublishedComment;
import com.zenromex.mobile.club.newtopic.PublishedDynamicComment;
import com.zenromex.mobile.club.newtopic.PublishedTopicComment;
import com.zenromex.mobile.club.newtopic.SecondLevelCommentListActivity;
import com.zenromex.mobile.club.topicstrimg.LSTopicStringImageActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.kotlin.util.CommonRequestManagerKt;
import com.zenromex.mobile.mine.LSBindPhone;
import com.zenromex.mobile.model.TopicBean;
import com.zenromex.mobile.newhome.NewHomeActivity;
import com.zenromex.mobile.newhome.coupon.CouponUtil;
import com.zenromex.mobile.newhome.coupon.MyCouponActivity;
import com.zenromex.mobile.newhome.cutprice.CutPriceActiveActivity;
import com.zenromex.mobile.newhome.mall.equip.QingDanListActivity;
import com.zenromex.mobile.newhome.mall.model.AttributeModel;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.newhome.qingdan.activity.EquipQingDanInfoActivity;
import com.zenromex.mobile.newhome.selection.util.SelectionActivityUtil;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DESUtil;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.InternetUtil;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.ToastUtil;
import com.zenromex.mobile.util.share.ShareRequest;
import com.zenromex.mobile.wxapi.MyPayModel;
import com.zenromex.mobile.wxapi.MyPayResultUtil;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class HeaderWebView extends WebView {
	/**
	 * Recorded into ComeFrom before goods or outline-road navigation, but only when both this and
	 * comeFromId are non-empty; goRichTopic checks only this field.
	 */
	private String comeFrom;// 商品跳转的来源
	private String comeFromId;
	public void setShowSku(showSku showSku) {
		this.showSku = showSku;
	}

	/**
	 * When false, fetchHeight returns at once, so neither the page nor onPageFinished can resize
	 * the view.
	 */
	private boolean measureHeight = false;
	/**
	 * Read in onPageStarted together with isRefresh; the waiting dialog appears only when this is
	 * true and isRefresh is false. init() forces it back to true.
	 */
	private boolean showLoading = true;
	/**
	 * Context passed to the constructor. Many bridge methods and FullScreenPlay cast it to
	 * Activity, so a non-Activity context makes those paths throw ClassCastException.
	 */
	private Context mContext;
	/**
	 * When true, onPageStarted does not show the waiting dialog, whatever showLoading says.
	 */
	private boolean isRefresh = false;

	private PopupWindow pop;
	private String shareTitle;
	private String shareMessage;

	/**
	 * Callback type that maps a goods id to its AttributeModel.
	 */
	public interface showSku {
		public AttributeModel showSku(String goodId);
	}
	
	private showSku showSku = null;

	public void setMeasureHeight(boolean measureHeight) {
		this.measureHeight = measureHeight;
	}

	public void setShowLoading(boolean showLoading) {
		this.showLoading = showLoading;
	}

	/**
	 * Each method returns true when the listener has handled the outcome itself; on false, or with
	 * no listener set, MyWebViewClient stops the waiting dialog and shows or hides the view on its
	 * own.
	 */
	public interface onFailedListener {
		public boolean onFailed();
		public boolean onOk();
	}

	public void setOnFailedListener(onFailedListener onFailedListener) {
		this.onFailedListener = onFailedListener;
	}

	private onFailedListener onFailedListener;

	/**
	 * Created during construction, so it posts to the looper of the constructing thread, normally
	 * the main thread. Bridge methods post UI work here, fetchHeight posts delayed resizes, and
	 * destroy() clears every pending task.
	 */
	private Handler handler = new Handler();
	/**
	 * Base page address. Only onresume's coupon branch reads it, appending an encrypted user_id
	 * before loading it again.
	 */
	private String url;

	/**
	 * Only records the address for onresume; it does not start a load.
	 */
	public void setUrl(String url) {
		this.url = url;
		
		
	}
	@Override
	public void loadUrl(String url) {
		super.loadUrl(url);
	}
	
	@Override
	public void reload() {
		super.reload();
	}
	
	/**
	 * Every constructor stores the context before init(), because init() builds the bridge from
	 * mContext.
	 */
	public HeaderWebView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public HeaderWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	public HeaderWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	/**
	 * Returns false and shows the no-network dialog when InternetUtil reports no connection;
	 * otherwise returns true.
	 */
	private boolean hasNetWork() {
		if (!InternetUtil.checkNetWorkStatus(mContext)) {
			DialogManager.getInstance().showNoNetWorkDialog(mContext, null);
			return false;
		}
		return true;
	}
	/**
	 * Both values must be non-empty for goEquipInfo and goOutLineRoadInfo to record them.
	 */
	public void setComeFrom(String comeFrom, String comeFromId) {
		this.comeFrom = comeFrom;
		this.comeFromId = comeFromId;
	}
	
	public void setComeFrom(String comeFrom) {
		this.comeFrom = comeFrom;
	}

	/**
	 * Sets up the page settings, registers the "LS" bridge, and installs both clients; each
	 * constructor calls it once.
	 */
	private void init() {

		showLoading = true;

		WebSettings settings = getSettings();

		// Required both for page script and for the "LS" bridge to be reachable at all.
		settings.setJavaScriptEnabled(true);
		// Pins text zoom at 100%, so the system font-size setting does not rescale page text.
		settings.setTextZoom(100);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLoadWithOverviewMode(true);
		// 使用localStorage则必须打开
		settings.setDomStorageEnabled(true);

		settings.setBlockNetworkImage(false);
		settings.setBlockNetworkLoads(false);

		// SINGLE_COLUMN asks WebView to fit content to the view width where it can.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		// Stops WebView from storing what users type into forms.
		settings.setSaveFormData(false);

		// 隐藏滚动条
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);

		// 支持自动适应大小
		settings.setUseWideViewPort(true);
		// Allows file: URLs to be loaded in this view.
		settings.setAllowFileAccess(true);

		settings.setSupportZoom(true);

		// 缓存设置
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// Appends ";LISHI-MAX" to the default user agent, so page script and servers can test the
		// UA string for it.
		settings.setUserAgentString(settings.getUserAgentString()+";LISHI-MAX");
		// The instance is kept in a field so destroy() can release it; page script reaches it as
		// window.LS.
		lsJavaScriptInterface = new LSJavaScriptInterface(mContext, this);
		addJavascriptInterface(lsJavaScriptInterface, "LS");
		myWebChromeClient = new MyWebChromeClient();
		setWebChromeClient(myWebChromeClient);
		// All link navigation goes through MyWebViewClient, which loads links in this same view.
		setWebViewClient(new MyWebViewClient());
	}
	
	/**
	 * Told by MyWebChromeClient before a video goes full screen and after it leaves full screen.
	 */
	private FullScreenListener fullScreenListener;
	public void setFullScreenListener(FullScreenListener fullScreenListener) {
		this.fullScreenListener = fullScreenListener;
	}

	public interface FullScreenListener {
		void onFullScreen();
		void onHideFullScreen();
	}
	
	private boolean NeedReload = false;//回调标记
	private boolean CouponReload = false;//优惠券用的回调标记
	private boolean encryptReload = false;//LS.login 与 LS.logOut 用的回调标记
	/**
	 * Meant to run when the host becomes visible again. It handles at most one pending flag per
	 * call, in order NeedReload, CouponReload, encryptReload; any later flag stays set for the
	 * next call. Each flag is cleared before the login check, so a user who is still logged out
	 * loses that request.
	 */
	public void onresume() {
		if (NeedReload) {
			NeedReload = false;
			String userId = DataManager.getInstance().getUser().getUser_id();
			if (TextUtils.isEmpty(userId)) {
				return;
			}
			// The id goes into the script text as-is, e.g. user id 12345 runs
			// javascript:sendUserId(12345) in the page.
			loadUrl("javascript:sendUserId("+ userId + ")");
		}else if(CouponReload){
			CouponReload =false;
			String userId = Common.getUserId();
			if(TextUtils.isEmpty(userId)) {
				return;
			}
			String entryptId= DESUtil.encode(userId);
			if (TextUtils.isEmpty(url)) {
				return;
			}
			// Example: url "page?a=1" becomes "page?a=1&user_id=E", and "page" becomes
			// "page?user_id=E", where E is the DESUtil-encoded id.
			loadUrl(url + (url.contains("?") ? "&" : "?") + "user_id=" + entryptId);
		}else if(encryptReload){
			// A full reload makes the page query the LS getters again, so it sees the new login or
			// logout state.
			reload();
			encryptReload = false;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key first walks the page history; only when there is none does the default
		// handling run.
		if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	HeightListener heightListener;

	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh) {
		super.onSizeChanged(w, h, ow, oh);
		// 回调新的高度
		if (heightListener != null) {
			heightListener.callback(h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public interface HeightListener {
		public void callback(int newHeight);
	}

	/**
	 * Despite its name, this only registers the HeightListener that onSizeChanged calls.
	 */
	public void setActivity(HeightListener heightListener) {
		this.heightListener = heightListener;

	}

	private Runnable runnable;

	@JavascriptInterface
	public void fetchHeight(final float height) {

		if (!measureHeight)
			return;
		runnable = new Runnable() {

			@Override
			public void run() {
				int temp = (int)(height * Common.scale);
				
				if(temp ==0)
				{
					temp = (int)(getContentHeight()* getResources().getDisplayMetrics().density);
				}
				
				
				// Only LinearLayout or FrameLayout parents are resized; under any other parent
				// type the height is left unchanged.
				if(getLayoutParams() instanceof LinearLayout.LayoutParams )
				{
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
					params.height = temp;// 设置高度
					setLayoutParams(params);
				}
				else if(getLayoutParams() instanceof FrameLayout.LayoutParams )
				{
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
					params.height = temp;// 设置高度
					setLayoutParams(params);
				}
				
				
				
			}
		};
		if (handler != null) {
			
			handler.postDelayed(runnable, 300);
		}

	}

	public interface WebviewScrollListener {
		public void onScroll(int scrollY);
	}

	WebviewScrollListener mScrollListener;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		if (mScrollListener != null) {
			mScrollListener.onScroll(getScrollY());
		}
	}

	public void setOnScrollListener(WebviewScrollListener listener) {
		this.mScrollListener = listener;
	}
	
	private LSJavaScriptInterface lsJavaScriptInterface;
	
	private MyWebChromeClient myWebChromeClient;
	@TargetApi(Build.VERSION_CODES.O)
	public boolean hideFullScreenPlayView() {
		if (myWebChromeClient != null) {
			return myWebChromeClient.fullScreenPlay.hideCustomView();
		}
		return false;
	}
	
	@Override
	public void destroy() {
		//置空lsJavaScriptInterface
		if (lsJavaScriptInterface != null) {
			lsJavaScriptInterface.destroy();
			lsJavaScriptInterface = null;
		}
		handler.removeCallbacksAndMessages(null);
		super.destroy();
		
	}
	
	/**
	 * The object page script calls as window.LS. Calls arrive on a WebView background thread;
	 * methods that touch views or start activities mostly post to the outer handler. Some state it
	 * sets, such as NeedReload, CouponReload, encryptReload and shareMessage, belongs to the outer
	 * view.
	 */
	public class LSJavaScriptInterface extends MyBaseJavaScriptInterface{

		public LSJavaScriptInterface(Context mContext, WebView view) {
			super(mContext, view);
		}

		@JavascriptInterface
		public void commentOKAddPoints(final String pointsChange) {
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					if(Common.notEmpty(pointsChange))
					{
						Common.toast((Activity)mContext,pointsChange);
					}
				}
			});
		}
		@JavascriptInterface
		public void deleteCommentOKChangePoints(final String pointsChange) {
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					if(Common.notEmpty(pointsChange))
					{
						Common.toast((Activity)mContext,pointsChange);
					}
				}
			});
		}

		/**
		 * 保存页面描述，用作分享文案
		 */
		@JavascriptInterface
		public void showDescription(String description) {
			if (TextUtils.isEmpty(shareMessage)) {
				shareMessage = description;
			}
		}

		@JavascriptInterface
		public void goPublishTopic() {
			Common.toastInTest("跳转到发帖页");
			mContext.startActivity(new Intent(mContext, LSTopicStringImageActivity.class));
		}

		@JavascriptInterface
		public void setCouponInfo(final String id) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					WebViewNotificationUtil.getInstance().handleH5(id);
				}
			});

		}

		@JavascriptInterface
		public void copyText(final String str) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					Common.copyText((Activity)mContext, str);
				}
			});
		}

		@JavascriptInterface
		public void goActiveMain() {
			handler.post(new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent(mContext, ActiveAllActivity.class);
					mContext.startActivity(intent);
				}
			});
		}

		@JavascriptInterface
		public void goBargainActive() {
			handler.post(new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent(mContext, CutPriceActiveActivity.class);
					mContext.startActivity(intent);
				}
			});
		}

		@JavascriptInterface
		public void showMessageDialog(String title, String content) {
			DialogManager.getInstance().alert((Activity)mContext, title, content);

		}

		@JavascriptInterface
		public void shareTo(final String title, final String content, final String image_url, final String url) {
			Common.log("title =" + title + "\n content=" + content + "\n image_url=" + image_url + "\n url=" + url);

			handler.post(new Runnable() {

				@Override
				public void run() {
					ShareModel shareModel = new ShareModel();
					shareModel.title = title;
					shareModel.shareTxt = content;
					shareModel.imageUrl = image_url;
					shareModel.shareUrl = url;
					ShareRequest.getInstance().init((Activity)mContext, null).getH5NativeShare(title, content, url, image_url);
				}
			});

		}

		/**
		 * JS调用android的方法，让页面执行 sendUserId
		 */
		@JavascriptInterface
		public void clickOnAndroid() {
			handler.post(new Runnable() {

				@Override
				public void run() {
					HeaderWebView.this.loadUrl("javascript:sendUserId()");
				}
			});
		}
		@JavascriptInterface
		public void couponLogin() {
			if (!Common.isLogin((Activity)mContext)) {
				CouponReload = true;
			}
		}
		@JavascriptInterface
		public String getEncryptUserId() {
			String userId = Common.getUserId();
			
			if(!TextUtils.isEmpty(userId)) {
				return DESUtil.encode(userId);
			}else	{
			
				return "";
			}
		}

		@JavascriptInterface
		public void showCouponInfo(final String content) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					DialogManager.getInstance().showCouponInfoDialog(content);
				}
			});

		}

		@JavascriptInterface
		public String getUserId() {
			if (!Common.isLogin((Activity)mContext)) {
				NeedReload = true;
				return "";
			}
			return DataManager.getInstance().getUser().getUser_id();
		}

		@JavascriptInterface
		public void goTopicInfo(final int topic_id, final int id) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					switch (id) {
					case 2:
						Intent topicIntent = new Intent(mContext, LSClubTopicNewActivity.class);
						topicIntent.putExtra("topicID", topic_id);
						mContext.startActivity(topicIntent);
						break;
					case 0:
					case 1:
						Intent intent = new Intent(mContext, LSClubTopicActivity.class);
						intent.putExtra("topicID", topic_id);
						mContext.startActivity(intent);
						break;
					case 5:
						Common.goTopic(mContext, 4, topic_id, null);
						break;
					case 6:
						Common.goTopic(mContext, 3, topic_id, null);
						break;
					default:
						break;
					}

				}

			});

		}

		@JavascriptInterface
		public void showCouponInfo(final String title, final String content) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					DialogManager.getInstance().showCouponInfoDialog(title, content);

				}
			});

		}

		@JavascriptInterface
		public void sendTel(String phone) {
			Common.telPhone(phone);
		}

		@JavascriptInterface
		public void payEquip(final int type, final String orderCode) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					switch (type) {
					case 1:
						MyPayModel myPayModel = new MyPayModel(null, 1, orderCode, false);
						MyPayResultUtil.getInstance().setPayFrom(2).setPayModel(myPayModel).pay();
						break;
					case 2:
						 myPayModel = new MyPayModel(null, 2, orderCode, false);
						MyPayResultUtil.getInstance().setPayFrom(2).setPayModel(myPayModel).pay();
						break;

					default:
						break;
					}
				}
				
			});
		}

		@JavascriptInterface
		public void goEquipHome() {
			handler.post(new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent(mContext, NewHomeActivity.class);
					intent.putExtra("webview", true);
					// With FLAG_ACTIVITY_CLEAR_TOP, an existing NewHomeActivity in the task is
					// brought forward and the activities above it are finished; the "webview"
					// extra is true.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(intent);
				}
			});

		}

		@JavascriptInterface
		public void goQingdanInfo(final String id, final String title, final String image_url, final String url) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					
					ActivityUtil.goEquipQingDanInfoActivity(mContext, id, url, title, null);
				}
			});
		}

		@JavascriptInterface
		public void goAllQingdanList() {
			handler.post(new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent(mContext, QingDanListActivity.class);
					mContext.startActivity(intent);
				}
			});
		}

		@JavascriptInterface
		public void goFenLeiList() {
			handler.post(new Runnable() {

				@Override
				public void run() {
				}
			});
		}

		@JavascriptInterface
		public void goBindPhone() {
			handler.post(new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent(mContext, LSBindPhone.class);
					mContext.startActivity(intent);
				}
			});

		}

		@JavascriptInterface
		public void goWebView(final String url) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					ActivityUtil.goURLActivity(mContext, new WebViewModel(url));
				}
			});

		}

		@JavascriptInterface
		public String getEncryptId() {
			return Common.getUserIdEncrypt();
		}

		/**
		 * 获取用户的加密id,无登录则跳转登录页
		 */
		@JavascriptInterface
		public String getUserIdOrLogin() {
			Common.isLogin((Activity)mContext);
			return Common.getUserIdEncrypt();
		}

		@JavascriptInterface
		public void login() {
			if (!Common.isLogin((Activity)mContext)) {
				encryptReload = true;
			}
		}

		@JavascriptInterface
		public void logOut() {
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					encryptReload = true;
					
					Common.logOut();
				}
			});
		}
		@JavascriptInterface
		public void goFreeUser(final String category, final String topicId, final String url) {
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					if("7".equals(category)) {
						ActivityUtil.goURLActivity(mContext, new WebViewModel(url));
						return;
					}
					TopicBean topicBean = new TopicBean(mContext, Common.string2int(category), Common.string2int(topicId), url);
					Common.goTopicNew(topicBean);
				}
			});
		}

		@JavascriptInterface
		public void goEquipInfo(final String goodsId, final String goodsSn, final String goods_name, final String originalPrice,
				final String price, final String equip_image, final String discount, final String nowPriceLabel,
				final String webview) {
			
			final EquipEntity info = new EquipEntity();
			info.goodsId = goodsId;
			info.goodsSn = goodsSn;
			info.goods_name = goods_name;
			
			info.originalPrice = originalPrice;
			info.price = price;
			info.equip_image = equip_image;
			info.discount = discount;
			info.nowPriceLabel = nowPriceLabel;
			info.webview = webview;
			
			handler.post(new Runnable() {
				@Override
				public void run() {
					if(!TextUtils.isEmpty(comeFrom) && !TextUtils.isEmpty(comeFromId)) {
						ComeFrom.getInstance().setFromEquip(comeFrom, comeFromId);
					}
					ActivityUtil.goEquipInfo(mContext, info);
				}
			});
		}
		
		@JavascriptInterface
		public void jumpGoodsInfo(final String comeFrom, final String comeFromId, final String goodsID, final String goodsName, final String goodsImg,final String jumpUrl ){
			handler.post(new Runnable() {

				@Override
				public void run() {
					EquipEntity equipEntity = new EquipEntity(goodsID,goodsName,goodsImg,jumpUrl);
					ComeFrom.getInstance().setFromEquip(comeFrom,comeFromId);
					ActivityUtil.goEquipInfo(mContext, equipEntity);
				}
			});
		}

		@JavascriptInterface
		public void goEquipInfo(final String goodsId, final String goods_name, final String originalPrice, final String webview) {
			EquipEntity info = new EquipEntity();
			info.goodsId = goodsId;
			info.goods_name = goods_name;
			info.originalPrice = originalPrice;
			info.webview = webview;
			
			final EquipEntity of = info;
			handler.post(new Runnable() {
				@Override
				public void run() {
					ActivityUtil.goEquipInfo(mContext, of);
				}
			});
		
			
		}

		@JavascriptInterface
		public void showSKUDialog(final String goodsId, final String goodsName) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (mContext instanceof EquipQingDanInfoActivity) {
						((EquipQingDanInfoActivity) mContext).showSKU(goodsId, goodsName);
					}
				}

			});

		}


		@JavascriptInterface
		public void goOutLineRoadInfo(final String topic_id) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if(!TextUtils.isEmpty(comeFrom) && !TextUtils.isEmpty(comeFromId)) {
						ComeFrom.getInstance().setFromEquip(comeFrom, comeFromId);
					}
				
					
					Common.goTopic(mContext, 4, Common.string2int(topic_id),null);
					
				}
			});
		}

		@Override
		@JavascriptInterface
		public void goRichTopic(final String topicsId) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					int topicId = Common.string2int(topicsId);
					if(!TextUtils.isEmpty(comeFrom)) {
						ComeFrom.getInstance().setFromEquip(comeFrom,topicsId );
					}
					TopicBean topicBean = new TopicBean(mContext, 6, topicId, "");
					Common.goTopicNew(topicBean);
					
				}
			});
		}

		@Override
		@JavascriptInterface
		public void gotoPersonal(final String userId) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					ActivityUtil.goUserHomeActivity(mContext, userId,null);
				}
			});
		}

		@JavascriptInterface
		public void zhuiJia() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					((LSRichTextTopicInfoActivity) mContext).zhuiJia();
				}
			});
		}

		@JavascriptInterface
		public void previewPhotos(final String[] picList, final int index) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					ArrayList<String> list = new ArrayList<String>(picList.length);
					for(String s : picList) {
						list.add(s);
					}
					ActivityUtil.goImageGralleryActivity(mContext, index, list);
				}
			});
		}
		
		@JavascriptInterface
		public void callToast(final String toastStr) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					ToastUtil.blackSquareToast(mContext, toastStr, R.drawable.publish_comment_ok_tip);
				}
			});
		}
		
		@JavascriptInterface
		public void setSecondLevelCommentPageTitle(final String titleStr) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mContext instanceof SecondLevelCommentListActivity) {
						((SecondLevelCommentListActivity)mContext).setCommentTitle(titleStr);
					}
				}
			});
		}
		
		@Override
		@JavascriptInterface
		public void showToast(final String toast) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Common.toast((Activity)mContext, toast);
				}
			});
		}
		
		@JavascriptInterface
		public void showDetailMessage(final String message) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Common.toast((Activity) mContext,message);
				}
			});
			
		}
		
		@JavascriptInterface
		public void dianZan(final String type) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mContext instanceof LSRichTextTopicInfoActivity) {
						((LSRichTextTopicInfoActivity) mContext).dianzan(type);
					}
				}
			});
		}
		
		@JavascriptInterface
		public void commentOk() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mContext instanceof LSRichTextTopicInfoActivity) {
						((LSRichTextTopicInfoActivity) mContext).commentOk();
					}
				}
			});
		}
		
		@JavascriptInterface
		public void dianZan() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mContext instanceof LSRichTextTopicInfoActivity) {
						((LSRichTextTopicInfoActivity) mContext).dianzan("topic");
					}
				}
			});
		}
		
		@JavascriptInterface
		public void guanzhu() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mContext instanceof LSRichTextTopicInfoActivity) {
						((LSRichTextTopicInfoActivity) mContext).guanzhu();
					}
				}
			});
		}
		
		/**
		 * 对评论进行点赞
		 */
		@JavascriptInterface
		public void clickCommentLike(final String commentId) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mContext instanceof LSRichTextTopicInfoActivity) {
						LSRequestManager.getInstance().clickCommentLike(commentId, new CallBack() {
							
							@Override
							public void handler(MyTask myTask) {
								Common.toast("评论点赞成功，等着回调h5");
							}
						});
					}
				}
			});
		}
		
		@JavascriptInterface
		public void helloAndroid(final String str) {
			/*
			JS调试代码
			可以在控制台调用下列方法 测试接口
			window.LS.helloAndroid('测试文字')
			 */
			handler.post(new Runnable() {
				@Override
				public void run() {
					Common.toast("我是安卓: " + str);
				}
			});
		}
		
		@JavascriptInterface
		public void goTagPage(final String id) {
			handler.post(new Runnable() {
				@Override
				public void run() {
				  ActivityUtil.goSpecialInfoActivity(mContext, Common.string2int(id));
				}
			});
			
		}
		
		@JavascriptInterface
		public void goMyCoupon() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(mContext, MyCouponActivity.class);
					mContext.startActivity(intent);
				}
			});
		}
		
		@JavascriptInterface
		public void goEquipCategory(final String cat1, final String cat2) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					ActivityUtil.goEquipListActivityWithCaregory(mContext, cat1, cat2);
				}
			});
		}
		
		@JavascriptInterface
		public void goEquipBrandInfo(final String brandId) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					ActivityUtil.goPinPaiInfoActivity(mContext, brandId);
				}
			});
		}
		@JavascriptInterface
		public void goEquipBrandList() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					ActivityUtil.goAllPinPaiListActivity(mContext);
				}
			});
		}
		@JavascriptInterface
		public int getClientVersionCode() {
			String versionText = "" + DeviceInfo.CLIENTVERSIONCODE;
			return DeviceInfo.CLIENTVERSIONCODE;
		}
		
		@JavascriptInterface
		public String getClientPlatform() {
			return DeviceInfo.PLATFORM_NEW;
		}
		
		@JavascriptInterface
		public void goPublishCommentActivity(String type, final String objectID, String parentId, String commentedID, final String replyName){
			final PublishedComment publishedComment;
			if ("topic".equals(type)) {
				publishedComment = new PublishedTopicComment();
			}else {
				publishedComment = new PublishedDynamicComment();
			}
			publishedComment
					.setObjectId(objectID)
					.setParentCommentId(parentId)
					.setCommentedId(commentedID)
					.setUserId(Common.getUserIdEncrypt())
					.setCurrentLoginUserHeadUrl(DataManager.getInstance().getUser().getHeadicon());
				
			handler.post(new Runnable() {
				@Override
				public void run() {
					//检查是否绑定手机
					CommonRequestManagerKt.userIsBindPhone(mContext, new Function0<Unit>() {
						@Override
						public Unit invoke() {
							ActivityUtil.goPublishCommentActivity(mContext, publishedComment, replyName);
							return null;
						}
					}, new Function0<Unit>() {
						@Override
						public Unit invoke() {
							return null;
						}
					});
				}
			});
			
		}
		
		@JavascriptInterface
		public void goFirstLevelCommentActivity() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mContext instanceof LSRichTextTopicInfoActivity) {
						((LSRichTextTopicInfoActivity) mContext).goFirstLevelCommentActivity();
					}
				}
			});
		}
		
		@JavascriptInterface
		public void checkMoreComment(String a) {
			
		}
		
		@JavascriptInterface
		public void clickTest() {
			

		}
		
		@JavascriptInterface
		public void showDeleteDialog(final String parentId, final String commentId) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					DialogManager.getInstance().showH5DeleteCommentDialog(parentId, commentId, HeaderWebView.this);
				}
			});
		}
		
		
		@JavascriptInterface
		public void visibleNormalTitle(String b) {
			
		}
		
		@JavascriptInterface
		public void goDynamicTagPage(final String url) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					ActivityUtil.goURLActivity((Activity) mContext, url);
				}
			});
		}
		

		public void showShortVideoShareDialog() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mContext instanceof LSRichTextTopicInfoActivity) {
						((LSRichTextTopicInfoActivity) mContext).share(4);
					}
				}
			});
		}
		@JavascriptInterface
		public void goDynamicInfoActivity(final String id) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					TopicBean topicBean = new TopicBean(mContext, 0, Common.string2int(id), "");
					ActivityUtil.goDongtaiInfoActivity(topicBean);
				}
			});
		}

		@JavascriptInterface
		public void goSecondLevelCommentActivity(final String url, final String firstId) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mContext instanceof LSRichTextTopicInfoActivity) {
						((LSRichTextTopicInfoActivity) mContext).goSecondLevelCommentActivity(firstId, url);
					}else if (mContext instanceof FirstLevelCommentListActivity) {
						((FirstLevelCommentListActivity) mContext).goSecondLevelCommentActivity(firstId, url);
					}
				}
			});
		}
		@JavascriptInterface
		public void goEditDynamic(final String catgory, final String title, final String id) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					ActivityUtil.goDynamicSendTopic(mContext, catgory, title, id);
				}
			});
		}
		
		@JavascriptInterface
		public void goWebViewWithCount(final String url, final String from_id, final String from_type) {
			ComeFrom.getInstance().setFromEquip(from_type, from_id);
			handler.post(new Runnable() {
				@Override
				public void run() {
					ActivityUtil.goURLActivity(mContext, new WebViewModel(url));
				}
			});
		}
		@JavascriptInterface
		public void getCoupon(final String id) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					CouponUtil.getInstance().getCoupon(id, new CallBack() {
						@Override
						public void handler(MyTask myTask) {
							BaseModel baseModel = (BaseModel) myTask.getResultModel();
							if (baseModel != null) {
								Common.toast(baseModel.msg);
							}
						}
					});
				}
			});
		}
		
		@JavascriptInterface
		public void getCouponGift(final String id) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					CouponUtil.getInstance().getCoupon(id, new CallBack() {
						@Override
						public void handler(MyTask myTask) {
							BaseModel baseModel = (BaseModel) myTask.getResultModel();
							if (baseModel != null) {
								Common.toast(baseModel.msg);
							}
						}
					});
				}
			});
		}
		@JavascriptInterface
		public void goActiveTheme(final String id) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					ActivityUtil.goActiveZhuanti(mContext, Common.string2int(id),"");
				}
			});
		}
		@JavascriptInterface
		public void goActiveQingDanInfo(final String id, final String webview, final String title) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					ActivityUtil.goActiveQingDanInfoActivity(mContext, id, webview, title, "", null);
				}
			});
		}
		@JavascriptInterface
		public void goEquiopAllCategory() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					ActivityUtil.goAllFenleiPage(mContext, 0);
				}
			});
		}
		
		@JavascriptInterface
		public void goSetPackage(final String packageId, final String mainGoodId) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					ActivityUtil.goSetPackageActivity(mContext, packageId, mainGoodId);
				}
			});
		}
		
		@JavascriptInterface
		public void setWebviewHeight(String height) {
			int h = Common.string2int(height);
			HeaderWebView.this.fetchHeight(h);
		}
		@JavascriptInterface
		public void goEquipQingDanList() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					ActivityUtil.goEquipQingDanListActivity(mContext);
				}
			});
		}
		@JavascriptInterface
		public void goLineActiveDetail(String topicId) {
			// The id is parsed on the bridge thread and opened as goTopic type 4.
			final int id = Common.string2int(topicId);
			handler.post(new Runnable() {
				@Override
				public void run() {
					Common.goTopic(mContext, 4, id, null);
				}
			});
		}
		@JavascriptInterface
		public void goChannelPage(String channel) {
			ActivityUtil.goEquipChannelActivity((Activity) mContext, channel);
		}
		@JavascriptInterface
		public void goEquipTabPage() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					ActivityUtil.goEquipMain(mContext);
				}
			});
		}
		
		
		@JavascriptInterface
		public void goReplyListPage(String id, String type, String parentID) {
			final String mId = id;
			final String mType = type;
			final String pId = parentID;
			handler.post(new Runnable() {
				@Override
				public void run() {
					SelectionActivityUtil.showReply(mContext,mId , mType, 1, pId, null);
				}
			});
		}
	}
	
	/**
	 * Keeps at most one full-screen custom view. It wraps the view in a black FullscreenHolder
	 * added to the activity's decor view, hides the status bar while the view is shown, and keeps
	 * the WebView callback so hideCustomView can report the view gone.
	 */
	public class FullScreenPlay {

		private View customView;
		private FrameLayout fullscreenContainer;
		private WebChromeClient.CustomViewCallback customViewCallback;
		protected final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		/**显示自定义视图，即全屏播放视频*/
		public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
			// if a view already exists then immediately terminate the new one
			if (customView != null) {
				callback.onCustomViewHidden();
				return;
			}
			// Casts the decor view to FrameLayout and needs mContext to be an Activity.
			FrameLayout decor = (FrameLayout) ((Activity)mContext).getWindow().getDecorView();
			fullscreenContainer = new FullscreenHolder(mContext);
			fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
			decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
			customView = view;
			setStatusBarVisibility(false);
			// The callback is kept so hideCustomView can tell WebView the view was removed.
			customViewCallback = callback;
		}

		/**隐藏视图，即退出全屏播放视频*/
		public boolean hideCustomView() {
			// Returns false when nothing is shown, which hideFullScreenPlayView passes on to its
			// caller.
			if (customView == null) {
				return false;
			}

			setStatusBarVisibility(true);
			FrameLayout decor = (FrameLayout) ((Activity)mContext).getWindow().getDecorView();
			decor.removeView(fullscreenContainer);
			fullscreenContainer = null;
			customView = null;
			// WebView is told only after the container is removed and the status bar restored.
			customViewCallback.onCustomViewHidden();
			return true;
		}

		private void setStatusBarVisibility(boolean visible) {
			//全屏播放视频时隐藏状态栏，退出全屏播放时显示状态栏
			int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
			((Activity)mContext).getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}


		class FullscreenHolder extends FrameLayout {

			public FullscreenHolder(Context context) {
				super(context);
				setBackgroundColor(context.getResources().getColor(android.R.color.black));
			}

			/**
			 * Consumes every touch, so touches on the black overlay never reach the views beneath
			 * it.
			 */
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				return true;
			}
		}
	}
	
	/**
	 * Routes WebView's full-screen video requests into FullScreenPlay and notifies
	 * fullScreenListener. The alert, confirm, prompt and title overrides keep WebView's default
	 * behaviour.
	 */
	final class MyWebChromeClient extends WebChromeClient {
		
		
		private final FullScreenPlay fullScreenPlay = new FullScreenPlay();
		
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}
		
		@Override
		public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		}
		
		public MyWebChromeClient() {
			super();
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		@Override
		public View getVideoLoadingProgressView() {
			// Supplies an empty full-size FrameLayout as the view shown while a video loads.
			FrameLayout frameLayout = new FrameLayout(mContext);
			frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			return frameLayout;
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// The listener hears about full screen before the view is added; on hide it hears
			// after the view is removed.
			if (fullScreenListener != null) {
				fullScreenListener.onFullScreen();
			}

			fullScreenPlay.showCustomView(view, callback);
		}

		@Override
		public void onHideCustomView() {
			fullScreenPlay.hideCustomView();

			if (fullScreenListener != null) {
				fullScreenListener.onHideFullScreen();
			}
		}
	}
	
	/**
	 * Tracks the state of one page load. isError is set by either error callback and cleared in
	 * onPageFinished; isOldStar marks that the deprecated error callback already handled the
	 * error.
	 */
	class MyWebViewClient extends WebViewClient
	{
		private boolean isSuccess = false;
		private boolean isError = false;
		/**
		 * Once set, the newer onReceivedError ignores further errors until onPageFinished clears
		 * it.
		 */
		private boolean isOldStar = false;
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			if (TextUtils.isEmpty(url))
				return true;

			if(url.contains("tel:"))
			{
				return true;
			}
			
			loadUrl(url);
			return true;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			// A load counts as successful only when no main-frame error was seen. Unless onOk
			// returns true, the waiting dialog stops, the view becomes visible, and fetchHeight(0)
			// sizes it from the content height when measureHeight is on.
			if (!isError) {
				isSuccess = true;
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						if (onFailedListener == null || !onFailedListener.onOk()) {
							DialogManager.getInstance().stopWaitting();
							HeaderWebView.this.setVisibility(View.VISIBLE);
							fetchHeight(0);
						}
						
					}
				});
			}
			// Clears the flags so the next load starts fresh.
			isError = false;
			isOldStar = false;
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Shows the waiting dialog only when not refreshing and showLoading is on.
					if (!isRefresh && showLoading) {
						DialogManager.getInstance().startWaiting(mContext);
					}
				}
			});
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			if (isOldStar) {
				return;
			}
			// Only main-frame errors mark the load as failed; sub-resource errors such as images
			// or scripts leave the page visible.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request.isForMainFrame()) {
				isError = true;
				isSuccess = false;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Unless onFailed returns true, the waiting dialog stops and the view is
						// hidden with GONE.
						if (onFailedListener == null || !onFailedListener.onFailed()) {
							DialogManager.getInstance().stopWaitting();
							HeaderWebView.this.setVisibility(View.GONE);
						}
					}
				});
			}
			super.onReceivedError(view, request, error);
		}
		
		@SuppressWarnings("deprecation")
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// The deprecated callback treats every error as a failure and sets isOldStar, so the
			// newer callback skips that load.
			isOldStar = true;
			isError = true;
			isSuccess = false;
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (onFailedListener == null || !onFailedListener.onFailed()) {
						DialogManager.getInstance().stopWaitting();
						HeaderWebView.this.setVisibility(View.GONE);
					}
				}
			});
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

}
