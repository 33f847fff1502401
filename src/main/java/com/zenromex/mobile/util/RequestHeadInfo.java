/*
 * Builds the client header values (device details, location, user id, time zone and a Base64 token
 * over time zone, timestamp, secret and IMEI) in one shared map. Each assembleHeads call first
 * refreshes the map and token under the instance lock. It then either merges the map into the
 * caller's parameters or appends every entry to a URL as query parameters.
 */
package com.zenromex.mobile.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * 由于需要保证请求时加密的数据正确性和高效性，所以在这里进行了map的话的持久化
 * 有一点需要注意，客户端的信息不是唯一的，我们对其加了缓存，在做网络请求的时候，
 * 调用assembleHeads方法，会对时间格式重新进行了更换，切记！！！
 */
public class RequestHeadInfo implements RequestHeadInterface {
	/**
	 * Shared header map, rewritten on every assembleHeads call, so it is only touched from
	 * synchronized methods.
	 */
	private HashMap<String, Object> map = new HashMap<String, Object>();
	private static RequestHeadInfo instance;
	private String secretInfo = "YOUR_SECRET_INFO";
	private String IMEI = DeviceInfo.IMEI;
	/**
	 * Set by initMap; the token reads the value left by the previous initMap run.
	 */
	private String timeZone;
	/**
	 * 构造方法
	 */
	public RequestHeadInfo() {
		if (this.map == null)
			this.map = new HashMap<String, Object>();
		initMap();
	}

	/**
	 * The method is already synchronized, so only one thread can create the single instance.
	 */
	public static synchronized RequestHeadInfo getInstance() {
		if (instance == null) {
			synchronized (RequestHeadInfo.class) {
				if (instance == null) {
					instance = new RequestHeadInfo();
				}
			}
		}
		return instance;
	}
	/**
	 * 
	 * 初始化时间戳和token，这个方法涉及到主要client的唯一性，没写一次接口，都会更新，特此注明
	 */
	private synchronized void initTimeStamp() {
		int versionCode = (Integer) map.get("client_versioncode");
		if (map == null || versionCode == 0) {
			map = new HashMap<String, Object>();
			initMap();
		}
		// Milliseconds since the epoch, so each request gets a new token.
		String timeStamp = "" + System.currentTimeMillis();
		// token: 时区,时间戳,密钥,IMEI 的 Base64
		String token = DESUtil.encodeBase64(timeZone + "," + timeStamp + "," + secretInfo + "," + IMEI);
		// Reloads the device values after the token is built, so the next token uses these values.
		initMap();
		map.put("encrypt_id", Common.getUserIdEncrypt());
		map.put("Token", token);
	}

	/**
	 * 初始化map
	 */
	private void initMap() {
		timeZone = TimeZone.getDefault().getID();
		secretInfo = "YOUR_SECRET_INFO";
		IMEI = DeviceInfo.IMEI;

		map.put("client_imei", DeviceInfo.IMEI);
		map.put("client_uuid", DeviceInfo.UUID);
		map.put("client_channelversion", DeviceInfo.CHANNELVERSION);
		map.put("client_versioncode", DeviceInfo.CLIENTVERSIONCODE);
		map.put("client_brand", DeviceInfo.MODEL);
		map.put("os_version", DeviceInfo.SDKVERSIONCODE);
		map.put("platform", DeviceInfo.PLATFORM_NEW);
		map.put("ip", DeviceInfo.getLocalIpAddress());
		map.put("network", DeviceInfo.network);
		map.put("local_province", DeviceInfo.getLocationInfo()[0]);
		map.put("local_city", DeviceInfo.getLocationInfo()[1]);
		map.put("local_district", DeviceInfo.getLocationInfo()[2]);
		map.put("encrypt_id", Common.getUserIdEncrypt());
		map.put("max_j_token",DeviceInfo.getJToken());
		map.put("client_bundleid", "com.zenromex.mobile");
	}

	/**
	 * Requests run on several threads at once, and each one refreshes the shared map. So the map
	 * is read under the same lock, and a caller without params gets a copy of it.
	 */
	@Override
	public synchronized Map<String, Object> assembleHeads(Map<String, Object> params) {
		//每次请求时，对时间戳计算，并对客户端信息更新
		initTimeStamp();

		if(params == null || params.isEmpty()){
			return new HashMap<String, Object>(this.map);
		}else{
			// Caller keys that match header keys are overwritten by the header values, and the
			// caller's own map is changed.
			params.putAll(this.map);
			return params;
		}

	}

	@Override
	public synchronized String assembleHeads(String requestURL) {
		// An empty or null URL returns "" and does not refresh the token.
		if(TextUtils.isEmpty(requestURL)){
			return "";
		}
		//每次请求时，对时间戳计算，并对客户端信息更新
		initTimeStamp();

		// HashMap order is unspecified, so parameter order in the URL can vary between calls.
		for (String key : map.keySet()) {
			String value = String.valueOf(map.get(key));
			try {
				value = URLEncoder.encode(value, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// If encoding fails, the unencoded value is appended.
				e.printStackTrace();
			}
			if (!requestURL.contains("?")) {
				requestURL += "?" + key + "=" + value;
			} else {
				requestURL += "&" + key + "=" + value;
			}
		}

		return requestURL;
	}
}
