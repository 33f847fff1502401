package com.zenromex.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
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
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.util.push.MyJPushMessageReceiver;
import com.zenromex.mobile.util.share.MaxShareControllerNew;
import com.zenromex.mobile.webview.MyActivityWebView;

import cn.jpush.android.api.NotificationMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The jobs of the shared utilities: search words, web pages, share, push and the profile settings. */
@RunWith(RobolectricTestRunner.class)
public class UtilJobsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		String host = System.getProperty("zenromex.host");
		if (host == null) {
			try (ServerSocket socket = new ServerSocket(0)) {
				host = "http://127.0.0.1:" + socket.getLocalPort();
			}
			System.setProperty("zenromex.host", host);
		}
		server = new StubServer(folder.getRoot(), URI.create(host).getPort()).start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void write(String url, String json) throws Exception {
		File file = new File(folder.getRoot(), URI.create(url).getPath() + ".json");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
	}

	private void idleUntil(List<?> done, int size) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (done.size() < size && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void searchBarHotWordComesBackAsTheResult() throws Exception {
		write(C.SEARCHWORDS_HOTSEARCHING, "{\"error_code\":\"0\",\"search_words\":\"帐篷\"}");
		final List<String> words = new ArrayList<>();
		RequestManager.getInstance().getSearchBarHotWords(RequestManager.SearchType.equip, new CallBack() {
			@Override
			public void handler(MyTask task) {
				words.add(task.getresult());
			}
		});
		idleUntil(words, 1);
		assertEquals("帐篷", words.get(0));
	}

	@Test
	public void webPageScreenOpensTheUrlItIsGiven() {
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
		assertEquals(ShareManager.shareValues.ITEM_NAME_WECAHT_FRIEND_CIRCLE, ShareManager.shareTypeName);
		// No WeChat is installed on the test device, so the SDK's check stops the share with a toast.
		TextView toastText = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_info);
		assertEquals("使用此功能，请先安装微信客户端", toastText.getText().toString());
	}

	@Test
	public void openedPushNotificationStartsTheAppWithItsModel() {
		NotificationMessage message = new NotificationMessage();
		message.notificationId = -1;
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
		new MyJPushMessageReceiver().onNotifyMessageOpened(RuntimeEnvironment.getApplication(), message);
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void profileSettingsLoadThenUpdate() throws Exception {
		write(C.GET_SELF_INFO, "{\"error_code\":\"0\",\"nickname\":\"林\",\"sex\":\"1\"}");
		write(C.UPDATE_USER_INFO, "{\"error_code\":\"0\"}");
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
		idleUntil(results, 1);
		SettingInfoModel info = (SettingInfoModel) results.get(0);
		assertEquals("林", info.nickname);

		info.nickname = "新";
		info.note = "hi";
		info.infoType = "nickname";
		presenter.updateUserInfo(info);
		idleUntil(results, 2);
		assertEquals("true:nickname", results.get(1));
	}

	@Test
	public void profileUpdateRefusedByTheServerReportsFailure() throws Exception {
		write(C.UPDATE_USER_INFO, "{\"error_code\":\"1\",\"error_msg\":\"no\"}");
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
		SettingInfoModel info = new SettingInfoModel();
		info.note = "";
		presenter.updateUserInfo(info);
		idleUntil(results, 1);
		assertFalse((Boolean) results.get(0));
	}
}
