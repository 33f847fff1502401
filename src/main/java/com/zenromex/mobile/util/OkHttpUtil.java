package com.zenromex.mobile.util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The blocking HTTP calls behind MyRequest. Every call carries the client information of
 * RequestHeadInfo: in the query for GET, as form fields for POST.
 */
public class OkHttpUtil {

	private static OkHttpUtil instance;

	private final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(15, TimeUnit.SECONDS)
			.readTimeout(30, TimeUnit.SECONDS)
			.writeTimeout(60, TimeUnit.SECONDS)
			.build();

	public static synchronized OkHttpUtil getInstance() {
		if (instance == null)
			instance = new OkHttpUtil();
		return instance;
	}

	public String get(String url) throws IOException {
		return execute(new Request.Builder()
				.url(RequestHeadInfo.getInstance().assembleHeads(url)).build());
	}

	public String post(String url, Map<String, Object> map) throws IOException {
		FormBody.Builder form = new FormBody.Builder();
		for (Map.Entry<String, Object> entry : withHeads(map).entrySet()) {
			if (entry.getValue() != null)
				form.add(entry.getKey(), String.valueOf(entry.getValue()));
		}
		return execute(new Request.Builder().url(url).post(form.build()).build());
	}

	/**
	 * A multipart POST: byte[] values go as JPEG files named after their key, the rest as fields.
	 */
	public String postImage(String url, Map<String, Object> map) throws IOException {
		MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
		for (Map.Entry<String, Object> entry : withHeads(map).entrySet()) {
			Object value = entry.getValue();
			if (value instanceof byte[]) {
				body.addFormDataPart(entry.getKey(), entry.getKey() + ".jpg",
						RequestBody.create(MediaType.get("image/jpeg"), (byte[]) value));
			} else if (value != null) {
				body.addFormDataPart(entry.getKey(), String.valueOf(value));
			}
		}
		return execute(new Request.Builder().url(url).post(body.build()).build());
	}

	/** The caller's map stays as it was; the client information goes into a copy. */
	private Map<String, Object> withHeads(Map<String, Object> map) {
		Map<String, Object> params = new HashMap<String, Object>();
		if (map != null)
			params.putAll(map);
		return RequestHeadInfo.getInstance().assembleHeads(params);
	}

	private String execute(Request request) throws IOException {
		Response response = client.newCall(toHostSetting(request)).execute();
		try {
			if (!response.isSuccessful())
				throw new IOException("HTTP " + response.code() + " " + request.url());
			return response.body().string();
		} finally {
			response.close();
		}
	}

	/**
	 * The few URLs that the code writes out with a host of their own (statistics, coupons, order
	 * withdrawal) go to the host setting "zenromex.host" too, when it is set, so that a test or the
	 * start command reaches this machine's server with every request.
	 */
	private static Request toHostSetting(Request request) {
		String setting = System.getProperty("zenromex.host");
		HttpUrl host = setting == null ? null : HttpUrl.parse(setting);
		if (host == null || request.url().host().equals(host.host()))
			return request;
		return request.newBuilder().url(request.url().newBuilder().scheme(host.scheme())
				.host(host.host()).port(host.port()).build()).build();
	}
}
