package com.zenromex.mobile.kf.easemob;

import android.app.Activity;
import android.content.Context;

import com.zenromex.mobile.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Customer service chat. The Easemob help desk SDK is not served, so this is a stand-in: the message that a chat
 * would open with is built for real, and opening the chat says that the service is not available.
 */
public class KFCommon {

	/** The picture card (visitor line, image, order or goods id, title, description) a chat opens with. */
	public static JSONObject getMessageExtFromPicture(String visitor, String imageUrl, String itemId, String title, String desc) {
		JSONObject msgtype = new JSONObject();
		try {
			JSONObject track = new JSONObject();
			track.put("title", title);
			track.put("desc", desc);
			track.put("img_url", imageUrl);
			track.put("item_url", itemId);
			msgtype.put("track", track);
			msgtype.put("visitor", visitor);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msgtype;
	}

	/** A text-only opening: the visitor line, sent as the chat's first message when sendNow. */
	public static JSONObject getMessageExtFromPicture(String visitor, boolean sendNow) {
		JSONObject msgtype = new JSONObject();
		try {
			msgtype.put("visitor", visitor);
			msgtype.put("send_now", sendNow);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msgtype;
	}

	public static void goKFActivity(Context context, JSONObject ext) {
		ToastUtil.blackCenterToast(context, "客服暂不可用");
	}

	public static void goKFActivityInGoods(Activity activity, JSONObject ext) {
		goKFActivity(activity, ext);
	}

	public static void goKFActivityInActive(Activity activity, JSONObject ext) {
		goKFActivity(activity, ext);
	}
}
