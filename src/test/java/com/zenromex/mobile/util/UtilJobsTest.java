/*
 * Runs the app's shared utilities under Robolectric, with a StubServerRule serving canned JSON per
 * C URL. It covers the search bar's hot word, the web page screen, sharing through
 * MaxShareControllerNew, opened JPush notifications, and SetInfoPresenter loading and saving a
 * profile. Server steps are awaited with idleUntil on a list the callback fills. Screens and
 * receivers are checked through the intents, toasts and WebView loads that Robolectric's shadows
 * record. The zenromex.host system property gives the base for URLs built by hand.
 */
package com.zenromex.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.LsStartupActivity;
import com.zenromex.mobile.model.SettingInfoModel;
import com.zenromex.mobile.mvp.PresenterImpl.SetInfoPresenter;
import com.zenromex.mobile.mvp.SettingInfoActivityContract;
import com.zenromex.mobile.search.util.RequestManager;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.push.MyJPushMessageReceiver;
import com.zenromex.mobile.util.share.MaxShareControllerNew;
import com.zenromex.mobile.webview.MyActivityWebView;

import cn.jpush.android.api.NotificationMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The jobs of the shared utilities: search words, web pages, share, push and the profile settings. */
@RunWith(RobolectricTestRunner.class)
public class UtilJobsTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void searchBarHotWordComesBackAsTheResult() throws Exception {
		// search_words is a plain string, and getresult hands it over unchanged.
		server.write(C.SEARCHWORDS_HOTSEARCHING, "{\"error_code\":\"0\",\"search_words\":\"帐篷\"}");
		final List<String> words = new ArrayList<>();
		RequestManager.getInstance().getSearchBarHotWords(RequestManager.SearchType.equip, new CallBack() {
			@Override
			public void handler(MyTask task) {
				words.add(task.getresult());
			}
		});
		StubServerRule.idleUntil(() -> words.size() >= 1);
		assertEquals("帐篷", words.get(0));
	}

	@Test
	public void webPageScreenOpensTheUrlItIsGiven() {
		// Any page path works: the check is only that the WebView was told to load this URL.
		String url = System.getProperty("zenromex.host") + "/page.html";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyActivityWebView.class);
		intent.putExtra("URL", url);
		intent.putExtra("TITLE", "活动");
		MyActivityWebView activity = Robolectric.buildActivity(MyActivityWebView.class, intent).setup().get();
		WebView webView = activity.findViewById(R.id.bespeak_detail_webview);
		assertEquals(url, shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void shareToWeChatGoesThroughTheSdkAndMarksTheChannel() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MaxShareControllerNew controller = new MaxShareControllerNew(activity, new CallBack() {
			@Override
			public void handler(MyTask task) {
			}
		});
		controller.shareWechatCircle();
		// shareTypeName names the channel even though the share stops at the SDK check.
		assertEquals(ShareManager.shareValues.ITEM_NAME_WECAHT_FRIEND_CIRCLE, ShareManager.shareTypeName);
		// No WeChat is installed on the test device, so the SDK's check stops the share with a toast.
		TextView toastText = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_info);
		assertEquals("使用此功能，请先安装微信客户端", toastText.getText().toString());
	}

	@Test
	public void snapshotShareStartedOfflineEndsWithItsFailureToast() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With no active network the card's snapshot cannot be made, so the controller's failure
		// toast is the last one shown.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		new MaxShareControllerNew(activity, new CallBack() {
			@Override
			public void handler(MyTask task) {
			}
		}).getControllerAssistant().ShareWXChatCard(System.getProperty("zenromex.host") + "/card");
		// The toast arrives later, so the test waits until any toast exists.
		StubServerRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("快照生成失败，请重新操作", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openedPushNotificationStartsTheAppWithItsModel() {
		NotificationMessage message = new NotificationMessage();
		message.notificationId = -1;
		// These extras are what the receiver builds the pushModel extra from.
		message.notificationExtras = "{\"type\":1}";
		new MyJPushMessageReceiver().onNotifyMessageOpened(RuntimeEnvironment.getApplication(), message);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LsStartupActivity.class.getName(), started.getComponent().getClassName());
		assertNotNull(started.getSerializableExtra("pushModel"));
	}

	@Test
	public void openedPushNotificationWithoutExtrasStartsNothing() {
		NotificationMessage message = new NotificationMessage();
		message.notificationId = -1;
		// Without extras the receiver starts no activity.
		new MyJPushMessageReceiver().onNotifyMessageOpened(RuntimeEnvironment.getApplication(), message);
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void profileSettingsLoadThenUpdate() throws Exception {
		// Both URLs are answered: the load reads nickname and sex, and the update needs only
		// error_code 0.
		server.write(C.GET_SELF_INFO, "{\"error_code\":\"0\",\"nickname\":\"林\",\"sex\":\"1\"}");
		server.write(C.UPDATE_USER_INFO, "{\"error_code\":\"0\"}");
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Object> results = new ArrayList<>();
		SetInfoPresenter presenter = new SetInfoPresenter(new SettingInfoActivityContract.IView() {
			@Override
			public void updateUserInfoResult(boolean result, String updateType) {
				results.add(result + ":" + updateType);
			}

			@Override
			public void showInfos(SettingInfoModel infoModel) {
				results.add(infoModel);
			}

			@Override
			public void updateHeadImgResult(boolean result, Bitmap bitmap, String imgUrl) {
			}

			@Override
			public Activity getActivity() {
				return activity;
			}
		});
		presenter.getInfos("7");
		// showInfos is the first result, so results.get(0) is the loaded model.
		StubServerRule.idleUntil(() -> results.size() >= 1);
		SettingInfoModel info = (SettingInfoModel) results.get(0);
		assertEquals("林", info.nickname);

		info.nickname = "新";
		info.note = "hi";
		// infoType names the field being saved and comes back as the text after the colon in the
		// result.
		info.infoType = "nickname";
		presenter.updateUserInfo(info);
		StubServerRule.idleUntil(() -> results.size() >= 2);
		assertEquals("true:nickname", results.get(1));
	}

	@Test
	public void profileUpdateRefusedByTheServerReportsFailure() throws Exception {
		// error_code 1 makes updateUserInfoResult report false.
		server.write(C.UPDATE_USER_INFO, "{\"error_code\":\"1\",\"error_msg\":\"no\"}");
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Object> results = new ArrayList<>();
		SetInfoPresenter presenter = new SetInfoPresenter(new SettingInfoActivityContract.IView() {
			@Override
			public void updateUserInfoResult(boolean result, String updateType) {
				results.add(result);
			}

			@Override
			public void showInfos(SettingInfoModel infoModel) {
			}

			@Override
			public void updateHeadImgResult(boolean result, Bitmap bitmap, String imgUrl) {
			}

			@Override
			public Activity getActivity() {
				return activity;
			}
		});
		// A fresh model with only note set is enough; no load comes first.
		SettingInfoModel info = new SettingInfoModel();
		info.note = "";
		presenter.updateUserInfo(info);
		StubServerRule.idleUntil(() -> results.size() >= 1);
		assertFalse((Boolean) results.get(0));
	}
}
