package com.zenromex.mobile.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.application.data.UserBean;
import com.zenromex.mobile.club.newtopic.LSRichTextTopicInfoActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.engine.base.ResultListener;
import com.zenromex.mobile.entry.application.DemoApplication;
import com.zenromex.mobile.mine.LSLoginActivity;
import com.zenromex.mobile.mine.LSUserHomeActivity202004;
import com.zenromex.mobile.model.TopicBean;
import com.zenromex.mobile.newhome.activeline1902.activity.ActiveDetialActivity;
import com.zenromex.mobile.util.SharedPreferences.SharedPreferencesHelper;
import com.zenromex.mobile.util.comefrom.StatisticsEntity;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Helpers the whole app shares: empty checks and number parsing, toasts and logs, sizes, the
 * signed-in user, and small view and text helpers.
 */
public class Common {

	private static final String TAG = "zenromex";

	/** Screen size in pixels and density, from the system display. */
	public static int WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
	public static int HEIGHT = Resources.getSystem().getDisplayMetrics().heightPixels;
	public static float scale = Resources.getSystem().getDisplayMetrics().density;

	/** One-character separator between a label and a price in server messages. */
	public static final String FENGE = "|";

	/** Set on sign-in, sign-out and membership change; the tabs reload on resume and clear them. */
	public static boolean loginStatusChange = false;
	public static boolean isLogOut = false;
	public static boolean isVipStatus = false;

	/** The city chosen on the line and destination tabs. */
	public static String locationCityName;
	public static int locationCityId;

	/** Keeps the latest real location fix (LocationUtil.bdLocation) for the requests that send it. */
	public static void saveRealLocation(android.location.Location location) {
		if (location != null)
			SharedPreferencesHelper.savaLatitudeAndLongitude(location.getLatitude(), location.getLongitude());
	}

	// ---------------------------------------------------------------- empty checks and parsing

	/** False for null, an empty or blank string, and an empty collection or array. */
	public static boolean notEmpty(Object value) {
		if (value == null) return false;
		if (value instanceof CharSequence) return value.toString().trim().length() > 0;
		if (value instanceof Collection) return !((Collection<?>) value).isEmpty();
		if (value instanceof Object[]) return ((Object[]) value).length > 0;
		return true;
	}

	public static boolean isEmpty(Object value) {
		return !notEmpty(value);
	}

	public static boolean isListEmpty(Object list) {
		return !notEmpty(list);
	}

	private static String number(Object value) {
		return value == null ? "" : value.toString().trim();
	}

	/** -1 when the value is null or not a whole number. */
	public static int string2int(Object value) {
		try {
			return Integer.parseInt(number(value));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** 0 when the value is null or not a number. */
	public static long string2Long(Object value) {
		try {
			return Long.parseLong(number(value));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 0 when the value is null or not a number. */
	public static double string2Double(Object value) {
		try {
			return Double.parseDouble(number(value));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static double string2double(Object value) {
		return string2Double(value);
	}

	public static float string2Float(Object value) {
		return (float) string2Double(value);
	}

	public static float string2float(Object value) {
		return string2Float(value);
	}

	public static String safeText(Object value) {
		return value == null ? "" : value.toString();
	}

	// ---------------------------------------------------------------- toasts and logs

	public static void toast(String text) {
		toast(DemoApplication.getInstance(), text);
	}

	public static void toast(Context context, String text) {
		if (context == null || TextUtils.isEmpty(text)) return;
		Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}

	public static void toastInMiddle(Context context, String text) {
		if (context == null || TextUtils.isEmpty(text)) return;
		Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/** Shown only in a test build. */
	public static void toastInTest(String text) {
		if (isTest()) toast(text);
	}

	public static void Log_i(String text) {
		Log.i(TAG, String.valueOf(text));
	}

	public static void log(String text) {
		Log.d(TAG, String.valueOf(text));
	}

	public static void log1(String text) {
		Log.d(TAG, String.valueOf(text));
	}

	public static void logRequest(String text) {
		Log.d(TAG + "-request", String.valueOf(text));
	}

	public static void logComeFrom(String text) {
		Log.d(TAG + "-comefrom", String.valueOf(text));
	}

	/** A test build: debuggable, or the "ttest" channel. */
	public static boolean isTest() {
		return "ttest".equals(DeviceInfo.CHANNELVERSION) || isApkInDebug(DemoApplication.getInstance());
	}

	public static boolean isApkInDebug(Context context) {
		return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	// ---------------------------------------------------------------- sizes

	public static int dip2px(float dp) {
		return (int) (dp * scale + 0.5f);
	}

	public static int dip2px(int dp) {
		return dip2px((float) dp);
	}

	public static int dp2px(float dp) {
		return dip2px(dp);
	}

	public static int dp2px(int dp) {
		return dip2px((float) dp);
	}

	public static int px2dip(float px) {
		return (int) (px / scale + 0.5f);
	}

	public static int getStatusBarHeight(Context context) {
		Resources res = context == null ? Resources.getSystem() : context.getResources();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	public static Point getDisplay(Activity activity) {
		Point point = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(point);
		return point;
	}

	public static int getHEIGHT(Activity activity) {
		return getDisplay(activity).y;
	}

	/** The height left below the view, down to the bottom of the screen. */
	public static int getPopupwindowHeightInWindow(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return HEIGHT - location[1] - view.getHeight();
	}

	// ---------------------------------------------------------------- the signed-in user

	public static String getUserId() {
		return safeText(DataManager.getInstance().getUser().getUser_id());
	}

	public static String getUserIdEncrypt() {
		return safeText(DataManager.getInstance().getUser().getUserIdEncrypt());
	}

	/** Whether a user is signed in; if not, the sign-in screen opens. */
	public static boolean isLogin(Context context) {
		boolean login = notEmpty(getUserId());
		if (!login && context != null)
			context.startActivity(new Intent(context, LSLoginActivity.class));
		return login;
	}

	public static void logOut() {
		DataManager.getInstance().setUser(new UserBean());
		DataManager.getInstance().setLogin_flag(false);
		SharedPreferencesHelper.saveIsMember("");
		isLogOut = true;
	}

	public static boolean isModerator(String moderator) {
		return "1".equals(moderator);
	}

	// ---------------------------------------------------------------- navigation

	/** A user's home page. */
	public static void goUserHomeActivit(Context context, Object userId) {
		goUserHomeActivit(context, userId, null);
	}

	public static void goUserHomeActivit(Context context, Object userId, StatisticsEntity pv_log) {
		if (context == null || isEmpty(userId)) return;
		Intent intent = new Intent(context, LSUserHomeActivity202004.class);
		intent.putExtra("userID", userId.toString());
		start(context, intent);
	}

	public static void goTopic(Context context, int category, int topicId) {
		goTopic(context, category, topicId, null);
	}

	public static void goTopic(Context context, int category, int topicId, StatisticsEntity pv_log) {
		goTopicNew(new TopicBean(context, category, topicId, null, pv_log));
	}

	/** Category 4 is an activity (line) page; the others open the topic detail. */
	public static void goTopicNew(TopicBean topic) {
		Intent intent = new Intent();
		if (topic.catgory == 4) {
			intent.setClass(topic.context, ActiveDetialActivity.class);
		} else {
			intent.setClass(topic.context, LSRichTextTopicInfoActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("from", topic.from);
			intent.putExtra("keyword", topic.keyword);
		}
		intent.putExtra("topicID", topic.topicId);
		start(topic.context, intent);
	}

	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void telPhone(String phone) {
		if (isEmpty(phone)) return;
		start(DemoApplication.getInstance(), new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	public static String httpsUrlFomat(String url) {
		return url != null && url.startsWith("http://") ? "https://" + url.substring(7) : url;
	}

	// ---------------------------------------------------------------- input, clipboard, clicks

	public static void hideSoftInput(Activity activity) {
		View focus = activity == null ? null : activity.getCurrentFocus();
		if (focus == null) return;
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}

	public static void showSoftInput(Context context, View view) {
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void copyText(Context context, String text) {
		copyText(context, text, "复制成功");
	}

	public static void copyText(Context context, String text, String message) {
		if (context == null || text == null) return;
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
		toast(context, message);
	}

	/** An 11-digit mobile number starting with 1; otherwise a toast says so. */
	public static boolean isPhoneNum(Context context, String phone) {
		boolean ok = phone != null && phone.trim().matches("1\\d{10}");
		if (!ok) toast(context, "请输入正确的手机号");
		return ok;
	}

	/** 13812345678 becomes 138****5678. */
	public static String phoneCover(String phone) {
		if (phone == null || phone.length() < 7) return phone;
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	private static long lastClick;
	private static final long[] clicks = new long[4];

	/** True when this call comes within half a second of the one before. */
	public static boolean isDoubleClick() {
		long now = SystemClock.uptimeMillis();
		boolean dbl = now - lastClick < 500;
		lastClick = now;
		return dbl;
	}

	/** True on the fourth call within a second and a half. */
	public static boolean isFourClick() {
		System.arraycopy(clicks, 1, clicks, 0, clicks.length - 1);
		clicks[clicks.length - 1] = SystemClock.uptimeMillis();
		return clicks[0] > 0 && clicks[clicks.length - 1] - clicks[0] < 1500;
	}

	/** "" with no network, "wifi", or "mobile". */
	public static String getAPNType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) return "";
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	// ---------------------------------------------------------------- views

	/** The view with the id shows when show is true, or when show is an empty list. */
	public static void showEmptyView(Activity activity, int id, Object show) {
		View view = activity == null ? null : activity.findViewById(id);
		if (view == null) return;
		boolean visible = show instanceof Boolean ? (Boolean) show : isEmpty(show);
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** A count badge: hidden when the count is empty or equals zero ("0"). */
	public static void showEquipRedDot(TextView view, String count, String zero) {
		if (view == null) return;
		if (isEmpty(count) || count.equals(zero)) {
			view.setVisibility(View.GONE);
		} else {
			view.setText(count);
			view.setVisibility(View.VISIBLE);
		}
	}

	public static void showNewEquipRedDot(TextView view, String count, String zero) {
		showEquipRedDot(view, count, zero);
	}

	/** A count badge: hidden for an empty or zero count unless showZero. */
	public static void showYellowDot(TextView view, String count, boolean showZero) {
		showEquipRedDot(view, count, showZero ? null : "0");
	}

	public static void setCommentDrawable(TextView view) {
		view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.util_comment, 0, 0, 0);
		view.setCompoundDrawablePadding(dip2px(4));
	}

	public static void setBtnAttention(TextView view) {
		view.setText("已关注");
		view.setSelected(true);
	}

	public static void setBtnNoAttention(TextView view) {
		view.setText("+ 关注");
		view.setSelected(false);
	}

	/** A "+1" that rises from the clicked view and fades. */
	public static void showLikeAnimation(Activity activity, View clicked, final View animView, boolean like, boolean fullScreen) {
		if (animView == null || !like) return;
		animView.setVisibility(View.VISIBLE);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new ScaleAnimation(0.5f, 1.5f, 0.5f, 1.5f, animView.getWidth() / 2f, animView.getHeight() / 2f));
		set.addAnimation(new AlphaAnimation(1f, 0f));
		set.setDuration(600);
		animView.startAnimation(set);
		animView.postDelayed(new Runnable() {
			@Override
			public void run() {
				animView.setVisibility(View.GONE);
			}
		}, 600);
	}

	/** Gives a ListView inside a scroll view the height of all its rows. */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) return;
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/**
	 * Once fatherView is laid out, the width of each of viewCount equal cells with space px between
	 * them goes to the listener as an Integer.
	 */
	public static void getSelfAdaptionWidth(final View fatherView, final int space, final int viewCount, final ResultListener listener) {
		fatherView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				fatherView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				if (listener != null) listener.onResult((fatherView.getMeasuredWidth() - space * (viewCount - 1)) / viewCount);
			}
		});
	}

	/** Moves the item at from to the place of to, as a drag in a grid does. */
	public static <T> void moveList(int from, int to, List<T> list) {
		if (list == null || from < 0 || to < 0 || from >= list.size() || to >= list.size()) return;
		list.add(to, list.remove(from));
	}

	// ---------------------------------------------------------------- text

	/** The text with each occurrence of key in the app's highlight colour. */
	public static SpannableString setTextHighLight(String key, String text) {
		SpannableString span = new SpannableString(text == null ? "" : text);
		if (isEmpty(key) || text == null) return span;
		int from = text.indexOf(key);
		while (from >= 0) {
			span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6A00")), from, from + key.length(), 0);
			from = text.indexOf(key, from + key.length());
		}
		return span;
	}

	/** The title after a small tag: 1 selected, 2 add-on purchase, 6 TV. */
	public static void setSelectTextTagSpan(Context context, TextView view, String title, int type) {
		String[] tags = view.getResources().getStringArray(R.array.util_text_tags);
		String tag = type >= 0 && type < tags.length ? tags[type] : "";
		setTitleHaveTvBg(null, view, title, type, tag);
	}

	public static void setSelectTextTag(Activity activity, TextView view, String title, int type) {
		setSelectTextTagSpan(activity, view, title, type);
	}

	/** The title after a tag drawn on a coloured background. */
	public static void setTitleHaveTvBg(Activity activity, TextView view, String title, int type, String tag) {
		if (isEmpty(tag)) {
			view.setText(title);
			return;
		}
		SpannableStringBuilder text = new SpannableStringBuilder(" " + tag + " ");
		text.setSpan(new BackgroundColorSpan(Color.parseColor("#FF6A00")), 0, text.length(), 0);
		text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), 0);
		text.append(" ").append(title == null ? "" : title);
		view.setText(text);
	}

	/** The text with size (px) on everything from the decimal point on, as prices show. */
	public static void sizeSpan(TextView view, String text, int size) {
		SpannableString span = new SpannableString(text == null ? "" : text);
		int dot = span.toString().indexOf('.');
		if (dot >= 0) span.setSpan(new AbsoluteSizeSpan(size), dot, span.length(), 0);
		view.setText(span);
	}

	public static String getTagString(String tag) {
		return tag == null ? "" : tag;
	}

	/** Milliseconds as mm:ss, or h:mm:ss from an hour on. */
	public static String getTime(int millis) {
		int seconds = Math.max(0, millis / 1000);
		int h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
		return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
	}

	/** 1.5 becomes "1.5X", 2.0 "2.0X". */
	public static String getRateStr(float rate) {
		return rate + "X";
	}

	/** The content on the view; a click on it runs the callback. */
	public static void setDynamicText(Context context, TextView view, String content, CallBack callBack) {
		setDynamicText(context, view, content, "", callBack);
	}

	public static void setDynamicText(Context context, TextView view, String content, String more, final CallBack callBack) {
		view.setText(content);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callBack != null) callBack.handler(new MyTask());
			}
		});
	}

	/** The content in at most maxLines lines of width px; cut text ends in "…" and the label more, whose click runs the callback. */
	public static void setDynamicText(Context context, TextView view, String content, String more, int maxLines, int width, CallBack callBack) {
		fitText(view, content, "…", more, maxLines, width, callBack, false);
	}

	public static void setDynamicTextAdapter(Activity activity, TextView view, String content, String more, int maxLines, int width, CallBack callBack) {
		fitText(view, content, "…", more, maxLines, width, callBack, false);
	}

	/** The text and then the price, cut to maxLines lines of width px so that the price always shows. */
	public static void setHotReserveText(Activity activity, TextView view, String text, String price, int maxLines, int width, CallBack callBack) {
		fitText(view, text, "… ", price, maxLines, width, callBack, true);
	}

	private static void fitText(TextView view, String content, String ellipsis, String label, int maxLines, int width,
			final CallBack callBack, boolean alwaysLabel) {
		content = content == null ? "" : content;
		label = label == null ? "" : label;
		TextPaint paint = view.getPaint();
		width = width > 0 ? width : WIDTH;
		String shown = content;
		boolean cut = false;
		StaticLayout layout = new StaticLayout(content + (alwaysLabel ? " " + label : ""), paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
		if (maxLines > 0 && layout.getLineCount() > maxLines) {
			int lineStart = Math.min(layout.getLineStart(maxLines - 1), content.length());
			int end = Math.min(layout.getLineEnd(maxLines - 1), content.length());
			float tail = paint.measureText(ellipsis + label);
			while (end > lineStart && layout.getLineLeft(maxLines - 1) + paint.measureText(content, lineStart, end) + tail > width) {
				end--;
			}
			shown = content.substring(0, Math.min(end, content.length())) + ellipsis;
			cut = true;
		}
		SpannableStringBuilder text = new SpannableStringBuilder(shown);
		if (cut || alwaysLabel) {
			int start = text.length();
			text.append(alwaysLabel && !cut ? " " + label : label);
			text.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					if (callBack != null) callBack.handler(new MyTask());
				}
			}, start, text.length(), 0);
			view.setMovementMethod(LinkMovementMethod.getInstance());
		}
		view.setText(text);
	}

	// ---------------------------------------------------------------- bitmaps

	public static Bitmap convertViewToBitmap(View view) {
		int width = view.getWidth() > 0 ? view.getWidth() : WIDTH;
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		return draw(view);
	}

	/** A bitmap of a view that is not on screen, laid out at width by height px. */
	public static Bitmap convertViewToBitmapGone(View view, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		return draw(view);
	}

	private static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static Bitmap getBitmapInImageView(ImageView view) {
		Drawable drawable = view.getDrawable();
		if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
		return drawable == null ? null : ImageUtil.drawableToBitmap(drawable);
	}

	/** Saves the image shown in the view to the pictures folder and says where. */
	public static void saveImage(Activity activity, ImageView view) {
		Bitmap bitmap = getBitmapInImageView(view);
		if (bitmap == null) {
			toast(activity, "保存失败");
			return;
		}
		File dir = activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
		String path = new File(dir, System.currentTimeMillis() + ".jpg").getPath();
		ImageUtil.saveImageOK(activity, ImageUtil.saveBitmapToFile(activity, bitmap, path));
	}

	/** A copy of the bitmap with the text on a coloured strip at its bottom left. */
	public static Bitmap drawLable(Bitmap bitmap, String text, int textSize, String bgColor, String textColor) {
		Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		if (isEmpty(text)) return out;
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(textSize);
		float pad = textSize / 2f;
		float width = paint.measureText(text) + pad * 2;
		float top = out.getHeight() - textSize - pad * 3;
		paint.setColor(Color.parseColor(bgColor));
		canvas.drawRect(pad, top, pad + width, top + textSize + pad * 2, paint);
		paint.setColor(Color.parseColor(textColor));
		canvas.drawText(text, pad * 2, top + pad + textSize * 0.85f, paint);
		return out;
	}
}
