/*
 * Keeps one IWXAPI, created from the application context and registered with APP_ID. The share
 * methods each wrap a webpage, image or mini-program object in a WXMediaMessage and hand it to
 * send. send checks that WeChat is installed, showing a toast and returning false if not, and
 * otherwise returns sendReq's result. The outcome of a share comes back later through
 * WXEntryActivity, which passes intents to getApi().handleIntent.
 */
package com.zenromex.mobile.weibo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenromex.mobile.util.ToastUtil;

/**
 * Shares web pages, images and mini programs to WeChat through the WeChat SDK.
 */
public class LsWeiboWeixin {
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	/**
	 * This mutable static is read by every mini-program share, so changing it affects later
	 * shares.
	 */
	public static int WXProgramShareTyep = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
	private static LsWeiboWeixin instance;
	private final Context context;
	private final IWXAPI api;

	private LsWeiboWeixin(Context context) {
		// The application context is kept so the singleton holds no activity.
		this.context = context.getApplicationContext();
		api = WXAPIFactory.createWXAPI(this.context, APP_ID, false);
		api.registerApp(APP_ID);
	}

	public static LsWeiboWeixin getInstance(Context context) {
		if (instance == null) {
			// Only the first caller's context is used; later contexts are ignored.
			instance = new LsWeiboWeixin(context);
		}
		return instance;
	}

	public IWXAPI getApi() {
		return api;
	}

	/** scene 0 = chat, 1 = moments. */
	public boolean share1(String url, String title, String text, String imgUrl, int scene) {
		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(page);
		msg.title = title;
		msg.description = text;
		// A scene of 1 posts to moments; any other value sends to a chat.
		return send("webpage", msg, scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
	}

	public boolean shareWXImageCard(String imagePath, boolean isCircle) {
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
		// If the file can't be decoded, an empty image object is sent instead.
		WXMediaMessage msg = new WXMediaMessage(bitmap != null ? new WXImageObject(bitmap) : new WXImageObject());
		return send("img", msg, isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
	}

	public boolean directlyShareMiniProgram(String url, String programId, String path, String title, String description, String image) {
		WXMiniProgramObject program = new WXMiniProgramObject();
		program.webpageUrl = url;
		program.userName = programId;
		program.path = path;
		program.miniprogramType = WXProgramShareTyep;
		WXMediaMessage msg = new WXMediaMessage(program);
		msg.title = title;
		msg.description = description;
		// Mini programs are always sent to a chat.
		return send("miniProgram", msg, SendMessageToWX.Req.WXSceneSession);
	}

	private boolean send(String type, WXMediaMessage msg, int scene) {
		if (!api.isWXAppInstalled()) {
			ToastUtil.blackCenterToast(context, "使用此功能，请先安装微信客户端");
			return false;
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction is the type followed by the current time in milliseconds, which tells
		// requests apart.
		req.transaction = type + System.currentTimeMillis();
		req.message = msg;
		req.scene = scene;
		return api.sendReq(req);
	}
}
