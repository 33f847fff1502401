/*
 * Starts driving navigation in an installed map app through a deep-link URI. The Baidu path passes
 * the points unchanged with coord_type bd09ll, while the Gaode path first converts each point with
 * bd2gcj. Callers can check the matching isInstalled method first, because open limits the intent
 * to that app's package.
 */
package com.zenromex.mobile.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zenromex.mobile.entry.application.DemoApplication;

/**
 * Route navigation in the Baidu or the Gaode map app, when installed. Points are in Baidu's coordinates
 * (BD-09, as the app's map shows them); Gaode gets them converted to GCJ-02.
 */
public class OpenBaiduGaodeMapUtil {

	private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
	private static final String GAODE_PACKAGE = "com.autonavi.minimap";

	public boolean isBaiduMapInstalled() {
		return isInstalled(BAIDU_PACKAGE);
	}

	public boolean isGdMapInstalled() {
		return isInstalled(GAODE_PACKAGE);
	}

	private boolean isInstalled(String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed,
			// which becomes false.
			DemoApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void openBaiDuNavi(Context context, double fromLat, double fromLon, String fromName,
			double toLat, double toLon, String toName) {
		String uri = "baidumap://map/direction?origin=latlng:" + fromLat + "," + fromLon + "|name:" + Uri.encode(fromName)
				+ "&destination=latlng:" + toLat + "," + toLon + "|name:" + Uri.encode(toName)
				+ "&coord_type=bd09ll&mode=driving";
		open(context, uri, BAIDU_PACKAGE);
	}

	public void openGaoDeNavi(Context context, double fromLat, double fromLon, String fromName,
			double toLat, double toLon, String toName) {
		double[] from = bd2gcj(fromLat, fromLon);
		double[] to = bd2gcj(toLat, toLon);
		String uri = "amapuri://route/plan/?sourceApplication=" + Uri.encode(context.getPackageName())
				+ "&slat=" + from[0] + "&slon=" + from[1] + "&sname=" + Uri.encode(fromName)
				+ "&dlat=" + to[0] + "&dlon=" + to[1] + "&dname=" + Uri.encode(toName) + "&dev=0&t=0";
		open(context, uri, GAODE_PACKAGE);
	}

	private void open(Context context, String uri, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		// With the package set, startActivity throws ActivityNotFoundException when that app is
		// absent.
		intent.setPackage(packageName);
		// Lets a context that is not an Activity start the screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** BD-09 to GCJ-02: {latitude, longitude}. */
	private static double[] bd2gcj(double lat, double lon) {
		// Shifts the point, takes its radius and angle, nudges each by a small sine or cosine term
		// and converts back. For lat 30.006, lon 120.0065 the shift gives y 30, x 120, so the
		// result is close to {30, 120}.
		double x = lon - 0.0065, y = lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
		return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
	}
}
