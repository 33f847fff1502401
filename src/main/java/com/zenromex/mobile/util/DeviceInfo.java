package com.zenromex.mobile.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.zenromex.mobile.entry.application.DemoApplication;
import com.zenromex.mobile.util.SharedPreferences.SharedPreferencesHelper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * What the requests tell the server about this device and build. Read from the application once,
 * when the class is first used.
 */
public class DeviceInfo {

	public static final String PLATFORM = "android";
	public static final String PLATFORM_NEW = "android";
	public static final int SDKVERSIONCODE = Build.VERSION.SDK_INT;
	public static final String MODEL = Build.MODEL;
	public static final String MANUFACTURER = Build.MANUFACTURER;

	public static int CLIENTVERSIONCODE;
	public static String CLIENTVERSION = "";
	/** The channel in the manifest's UMENG_CHANNEL meta-data; "ttest" marks a test build. */
	public static String CHANNELVERSION = "official";
	/** The device id: Android's id for this app and user (the IMEI is not readable). */
	public static String IMEI = "";
	public static String UUID = "";
	public static String network = "";

	static {
		Context context = DemoApplication.getInstance();
		if (context != null) {
			try {
				PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				CLIENTVERSIONCODE = info.versionCode;
				CLIENTVERSION = info.versionName == null ? "" : info.versionName;
				ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if (app.metaData != null && app.metaData.getString("UMENG_CHANNEL") != null) {
					CHANNELVERSION = app.metaData.getString("UMENG_CHANNEL");
				}
			} catch (PackageManager.NameNotFoundException e) {
				Common.log("DeviceInfo " + e);
			}
			String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			IMEI = id == null ? "" : id;
			UUID = java.util.UUID.nameUUIDFromBytes(IMEI.getBytes()).toString();
			network = Common.getAPNType(context);
		}
	}

	public static boolean haveNetWork() {
		return Common.notEmpty(Common.getAPNType(DemoApplication.getInstance()));
	}

	public static boolean isWifiAvailable() {
		return "wifi".equals(Common.getAPNType(DemoApplication.getInstance()));
	}

	/** {province, city, district} as last located; "" where unknown. */
	public static String[] getLocationInfo() {
		String[] province = SharedPreferencesHelper.getLocationProvience();
		return new String[] { province == null ? "" : province[0], SharedPreferencesHelper.getLocationCity(), "" };
	}

	public static String getLocalIpAddress() {
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(nif.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) return address.getHostAddress();
				}
			}
		} catch (SocketException | NullPointerException e) {
			Common.log("getLocalIpAddress " + e);
		}
		return "";
	}

	/** The push registration id; none is kept yet, so "". */
	public static String getJToken() {
		return "";
	}
}
