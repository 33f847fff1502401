/*
 * Thin front for network calls: each request method passes its arguments straight to the
 * MaxRequestManager singleton, picking its dialog or no-dialog variant. asBuilder gives a fluent
 * Builder that collects url, parameters, result model and callback, then fires one of those
 * methods. The single instance is created lazily under the class lock.
 */
package com.zenromex.mobile.util;

import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.EasyCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's entry to the network: each call goes through MaxRequestManager (request state 0 =
 * POST, 1 = GET, 2 = image upload). Builder gathers a call step by step.
 */
public class MyRequestManager {

	private static MyRequestManager instance;

	public static synchronized MyRequestManager getInstance() {
		if (instance == null)
			instance = new MyRequestManager();
		return instance;
	}

	public void requestPost(String url, Map<String, Object> map, Object resultModel, CallBack back) {
		MaxRequestManager.getInstance().requestPost(url, map, resultModel, back);
	}

	public void requestPostNoDialog(String url, Map<String, Object> map, Object resultModel, CallBack back) {
		MaxRequestManager.getInstance().requestPostNoDialog(url, map, resultModel, back);
	}

	public void requestGet(String url, Object resultModel, CallBack back) {
		MaxRequestManager.getInstance().requestGet(url, resultModel, back);
	}

	public void requestGetNoDialog(String url, Object resultModel, CallBack back) {
		MaxRequestManager.getInstance().requestGetNoDialog(url, resultModel, back);
	}

	/** Its callers pass a model all the same, so this is requestPost. */
	public void requestPostNoModel(String url, Map<String, Object> map, Object resultModel, CallBack back) {
		requestPost(url, map, resultModel, back);
	}

	/** Uploads the map's byte[] values as images, without the waiting dialog. */
	public void requestImageWithNoDialog(String url, Map<String, Object> map, Object resultModel, CallBack back) {
		MaxRequestManager.getInstance().requset(url, map, resultModel, back, 2, true, false);
	}

	public Builder asBuilder() {
		return new Builder();
	}

	/**
	 * An inner class, so each Builder belongs to the manager instance that asBuilder was called on
	 * and calls that instance's methods.
	 */
	public class Builder {

		private String url;
		/**
		 * Starts empty for each Builder; addKeyValue and map both write into it, so a later key
		 * replaces an earlier one with the same name.
		 */
		private Map<String, Object> map = new HashMap<String, Object>();
		private Object model;
		private CallBack callBack;

		public Builder url(String url) {
			this.url = url;
			return this;
		}

		public Builder addKeyValue(String key, Object value) {
			map.put(key, value);
			return this;
		}

		public Builder map(Map<String, Object> map) {
			this.map.putAll(map);
			return this;
		}

		public Builder model(Object model) {
			this.model = model;
			return this;
		}

		public Builder callback(CallBack callBack) {
			this.callBack = callBack;
			return this;
		}

		public <T> Builder callback(EasyCallBack<T> callBack) {
			// This overload lets an EasyCallBack be passed; it is stored in the same CallBack
			// field.
			this.callBack = callBack;
			return this;
		}

		public void post() {
			requestPost(url, map, model, callBack);
		}

		public void postNoDialog() {
			requestPostNoDialog(url, map, model, callBack);
		}

		public void getNoDialog() {
			// A GET sends no parameter map: keys added to the builder are not passed on, only url,
			// model and callback.
			requestGetNoDialog(url, model, callBack);
		}
	}
}
