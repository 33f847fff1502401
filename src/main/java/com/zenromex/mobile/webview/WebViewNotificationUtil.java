/*
 * Lazily created process-wide holder for a single callback that web page code reaches through
 * handleH5. Calling handleH5 before setCallBack, or after clean, does nothing.
 */
package com.zenromex.mobile.webview;

import java.util.List;

//webview 回调 给h5用
public class WebViewNotificationUtil {
	
	private static WebViewNotificationUtil instance;
	
	private List<String> tagsList;
	private CallBack callBack;
	
	
	
	public CallBack getCallBack() {
        return callBack;
    }


    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }


    public static WebViewNotificationUtil getInstance(){
		if(instance==null){
			instance = new WebViewNotificationUtil();
		}
		return instance;
	}

	public void clean(){
		tagsList = null;
		callBack = null;
	}
	
	public interface CallBack<T>{
		/**
		 * 提供给webview 调用后该方法处理一些事情
		 */
		public void HandlerH5(T o);
	}
	
	/**
	 * Because CallBack is used raw, the string goes to HandlerH5 unchecked, whatever type
	 * parameter the registered callback declared.
	 */
	public void handleH5(String value){
	    if(callBack == null){
	        return;
	    }
	    callBack.HandlerH5(value);
	}
}
