/*
 * Shows a shipment-tracking page in a WebView and closes itself when the page navigates to the
 * callback host. onCreate loads the URL from the intent's "URL" extra, which needs initViews to
 * have set up the WebView first. The back key and the title-bar left action both step back through
 * WebView history and only finish the activity when there is none.
 */
package com.zenromex.mobile.webview;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.util.Common;

/**
 * 物流跳转界面
 */

public class LogisticsWebActivity extends LSBaseActivity {

	private WebView webView;

	/**
	 * Only its host is used: MyWebClint finishes the activity when a navigation targets this host.
	 */
	String backUrl = "https://www.appgoback.example";
	String url = "https://m.kuaidi100.com/index_all.html?type=%s&postid=%s&callbackurl=" + backUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_webview);

		initViews();

		url = getIntent().getStringExtra("URL");

		url = Common.httpsUrlFomat(url);

		webView.loadUrl(url);
		setTitle("物流详情");

	}

	@Override
	protected void initViews() {
		super.initViews();
		webView = (WebView) findViewById(R.id.bespeak_detail_webview);
		WebSettings settings = webView.getSettings();

		settings.setSaveFormData(false);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		webView.setWebViewClient(new MyWebClint());
	}

	@Override
	protected void leftAction() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) { //表示按返回键
			webView.goBack(); //后退
			return true; //已处理
		}
		return super.onKeyDown(keyCode, event);
	}

	private void cancel() {
		finish();
	}

	class MyWebClint extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// A URL with no host, such as a javascript: link, gives getHost() null; equals(null)
			// is false, so such loads fall through to default handling.
			if (Uri.parse(backUrl).getHost().equals(Uri.parse(url).getHost())) {
				cancel();
				return true;
			}

			return super.shouldOverrideUrlLoading(view, url);
		}

	}

}
