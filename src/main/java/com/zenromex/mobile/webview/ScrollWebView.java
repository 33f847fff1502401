/*
 * Wraps a WebView so that each scroll change is reported to one optional listener as an up or down
 * direction plus the new vertical offset. The listener is registered with setListener. Without
 * one, scrolling runs only the platform behaviour.
 */
package com.zenromex.mobile.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollWebView extends WebView{

	public OnScrollListener listener;
	
	public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollWebView(Context context) {
		super(context);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(listener!=null){
			// A move of at least 2 counts as a direction, so a 1-pixel jitter fires neither.
			// scrollHeight always gets t; for example, t=100 and oldt=95 fires onScrollDown, then
			// scrollHeight(100).
			if(t - oldt >= 2)
				listener.onScrollDown();
			if(oldt - t >= 2)
				listener.onScrollUp();
			listener.scrollHeight(t);
		}
	}

	public void setListener(OnScrollListener listener) {
		this.listener = listener;
	}

	public interface OnScrollListener{
		public void onScrollUp();
		public void onScrollDown();
		public void scrollHeight(int height);
	}
}
