package com.zenromex.mobile.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zenromex.mobile.club.topicstrimg.LSTopicStringImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page's LS bridge call opens the native screen that it names. */
@RunWith(RobolectricTestRunner.class)
public class HeaderWebViewBridgeTest {

	@Test
	public void thePagesPublishCallOpensThePostScreen() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HeaderWebView page = new HeaderWebView(activity);
		HeaderWebView.LSJavaScriptInterface bridge = (HeaderWebView.LSJavaScriptInterface) shadowOf(page).getJavascriptInterface("LS");
		bridge.goPublishTopic();
		assertEquals(LSTopicStringImageActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
