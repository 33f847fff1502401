/*
 * Keeps a test-or-release switch as a "1" or "0" string under one preference group and copies it
 * into C.TESTHOST when initUrl is called. Both setters log the user out and start NewHomeActivity
 * after saving.
 */
package com.zenromex.mobile.util.SharedPreferences;

import android.content.Context;
import android.content.Intent;

import com.zenromex.mobile.newhome.NewHomeActivity;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;

public class SharedPreferencesNetWord extends SharePreferencesBase {

	/**
	 * Group name passed to every base save, get and remove call in this class, so the flag is kept
	 * apart from other preference groups.
	 */
	private static final String TAB_NEWWORK = "TAB_LIS99_TEST_RELEASE";

	private static void saveBase(String key, String value) {
		SharePreferencesBase.saveBase(TAB_NEWWORK, key, value);
	}

	private static void removeBase(String key) {
		SharePreferencesBase.removeBase(TAB_NEWWORK, key);
	}

	private static String getBase(String key, String defValue) {
		return SharePreferencesBase.getBase(TAB_NEWWORK, key, defValue);
	}

	/**
	 * Saves before closeApp runs, so the value is already stored when NewHomeActivity starts.
	 */
	public static void saveIsTest(Context context) {
		saveBase("ISTEST", "1");
		closeApp(context);
	}

	private static String getIsTest() {
		return getBase("ISTEST", "0");
	}

	public static void saveNoTest(Context context) {
		saveBase("ISTEST", "0");
		closeApp(context);
	}

	private static void removeTest() {
		removeBase("ISTEST");
	}

	/**
	 * Only an exact "1" counts as test; the default "0" or any other stored string gives false.
	 */
	public static boolean isTest() {
		return "1".equals(getIsTest());
	}

	/**
	 * 
	 * @param context
	 *            退出登录 并 跳转至首页NewHomeActivity
	 */
	private static void closeApp(Context context) {
		Common.logOut();
		Intent intent = new Intent(context, NewHomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("CLOSE", "CLOSE");
		context.startActivity(intent);
	}

	/**
	 * Reads the stored flag and writes the result into C.TESTHOST.
	 */
	public static void initUrl() {
		if (isTest()) {
			C.TESTHOST = true;
			Common.log("isTest=========true");
		} else {
			C.TESTHOST = false;
			Common.log("isTest=========false");
		}
	}

	/**
	 * With the key removed, getIsTest returns its "0" default, so isTest then gives false.
	 */
	public static void cleanAll() {
		removeTest();
	}

}
