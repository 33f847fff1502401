/*
 * Locates the device by registering on every enabled provider and reports each fix through the
 * getLocation interface. Each report carries an address looked up with Geocoder. The newest
 * last-known fix is delivered at once, and further fixes follow through the listener. The latest
 * fix is kept in a static field shared by all instances.
 */
package com.zenromex.mobile.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.baidu.mapapi.model.LatLng;
import com.zenromex.mobile.entry.application.DemoApplication;

import java.util.List;

/**
 * The device's location through the system's location service. getLocation() starts locating; each fix
 * goes to the listener (latitude, longitude, address) until stopLocation(). Without the location
 * permission or any location provider the listener gets 0, 0 and an empty address: the callers take a
 * 0 as a failed fix. The latest fix stays in bdLocation.
 */
public class LocationUtil {

	public interface getLocation {
		void Location(double latitude, double longitude, String address);
	}

	/**
	 * Static, so it holds whichever instance's fix came last; it stays null until the first fix.
	 */
	public static Location bdLocation;

	private final Context context;
	private final LocationManager manager;
	private getLocation glocation;

	private final LocationListener listener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	/**
	 * Builds a new instance on every call, so stopLocation must be called on the instance that
	 * started locating, because each has its own listener.
	 */
	public static LocationUtil getinstance() {
		return new LocationUtil(DemoApplication.getInstance());
	}

	private LocationUtil(Context context) {
		this.context = context;
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setGlocation(getLocation glocation) {
		this.glocation = glocation;
	}

	public void getLocation() {
		boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
		boolean coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
		// getProviders(true) lists only enabled providers; with none, or with neither permission,
		// the listener hears 0, 0 and "" straight away.
		List<String> providers = manager == null ? null : manager.getProviders(true);
		if ((!fine && !coarse) || providers == null || providers.isEmpty()) {
			if (glocation != null)
				glocation.Location(0, 0, "");
			return;
		}
		try {
			Location last = null;
			for (String provider : providers) {
				Location known = manager.getLastKnownLocation(provider);
				// Keeps the newest fix by its time: of fixes timed 100 and 500, the one at 500
				// wins.
				if (known != null && (last == null || known.getTime() > last.getTime()))
					last = known;
				// Asks for updates every 1000 ms with no minimum distance, delivered on the main
				// looper.
				manager.requestLocationUpdates(provider, 1000, 0, listener, Looper.getMainLooper());
			}
			if (last != null)
				deliver(last);
		} catch (SecurityException e) {
			// A SecurityException thrown during the calls also ends in 0, 0 and "".
			if (glocation != null)
				glocation.Location(0, 0, "");
		}
	}

	public void stopLocation() {
		if (manager != null)
			manager.removeUpdates(listener);
	}

	private void deliver(Location location) {
		bdLocation = location;
		if (glocation != null)
			glocation.Location(location.getLatitude(), location.getLongitude(), address(location));
	}

	private String address(Location location) {
		if (!Geocoder.isPresent())
			return "";
		try {
			List<Address> list = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			// getMaxAddressLineIndex is -1 when an address has no lines; that case, an empty
			// result and an exception all give "".
			if (list != null && !list.isEmpty() && list.get(0).getMaxAddressLineIndex() >= 0)
				return list.get(0).getAddressLine(0);
		} catch (Exception e) {
			Common.log("LocationUtil address " + e);
		}
		return "";
	}

	/** A point in GCJ-02 (the Gaode map's coordinates) converted to BD-09 (the Baidu map's). */
	public LatLng gaode2baidu(LatLng point) {
		double x = point.longitude, y = point.latitude;
		// Converts the point to polar form with longitude as x and latitude as y, nudges the
		// radius and angle by small sine and cosine terms, and converts it back with fixed
		// offsets.
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
		return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
	}
}
