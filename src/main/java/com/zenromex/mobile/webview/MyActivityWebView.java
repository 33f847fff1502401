/*
 * Sets up a JavaScript-enabled WebView inside a PullToRefreshView whose header pull reloads the
 * page; the page finishing ends the refresh. The page can call showPriceDetail through an object
 * named "LS", which subclasses override. The title comes from the TITLE extra, or else from the
 * page's own title when the title view is still empty. Back, from the key or the title bar, walks
 * the WebView history before closing the screen.
 */
package com.zenromex.mobile.webview;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.util.Common;

/**
 * A web page screen. It opens the url of the "WEBVIEWMODEL" extra, or of the "URL" extra (with "TITLE"); a pull
 * down reloads the page.
 */
public class MyActivityWebView extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener {
	protected RelativeLayout layoutMain;
	protected WebView webView;
	protected PullToRefreshView pullToRefreshView;
	protected ImageView titleRightImage1;
	protected WebViewModel webViewModel;
	protected String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_webview);
		initViews();
		// A WEBVIEWMODEL extra takes priority over the URL extra; TITLE is applied in both cases.
		webViewModel = (WebViewModel) getIntent().getSerializableExtra("WEBVIEWMODEL");
		String pageTitle = getIntent().getStringExtra("TITLE");
		if (webViewModel != null) {
			url = webViewModel.url;
		} else {
			url = getIntent().getStringExtra("URL");
		}
		if (Common.notEmpty(pageTitle)) {
			setTitle(pageTitle);
		}
		// With no url, nothing is loaded.
		if (Common.notEmpty(url)) {
			loadUrl(url);
		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		layoutMain = (RelativeLayout) findViewById(R.id.all_webview_parent_layout);
		titleRightImage1 = (ImageView) findViewById(R.id.titleRightImage1);
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		// Only the header pull is used; footer refresh is turned off.
		pullToRefreshView.setFooterRefresh(false);
		webView = (WebView) findViewById(R.id.bespeak_detail_webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Stops the refresh indicator that a pull started.
				pullToRefreshView.onHeaderRefreshComplete();
			}
		});
		// The page's JavaScript calls this object on a background thread, so the call is moved
		// onto the UI thread before reaching the overridable showPriceDetail.
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void showPriceDetail() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MyActivityWebView.this.showPriceDetail();
					}
				});
			}
		}, "LS");
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String pageTitle) {
				// The page's title is used only when the title view is empty, so a TITLE extra set
				// in onCreate wins.
				if (title != null && title.getText().length() == 0 && pageTitle != null) {
					setTitle(pageTitle);
				}
			}
		});
	}

	public void loadUrl(String url) {
		// Keeps url in step with what was last loaded, so subclasses reading it see the current
		// page.
		this.url = url;
		webView.loadUrl(url);
	}

	/** The page's price button (LS.showPriceDetail()); a screen with a price overlay shows it. */
	public void showPriceDetail() {
	}

	public void hideTitleRight1() {
		titleRightImage1.setVisibility(View.GONE);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		webView.reload();
	}

	@Override
	protected void leftAction() {
		// Walks the page history first and closes the screen only when the history is exhausted.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before the activity's own teardown.
		webView.destroy();
		super.onDestroy();
	}
}
