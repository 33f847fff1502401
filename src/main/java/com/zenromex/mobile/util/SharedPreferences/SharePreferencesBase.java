/*
 * Static helpers that store, delete and read string entries in private SharedPreferences files
 * taken from the application instance. The first argument picks the preferences file and the
 * second picks the entry inside it, so callers pass both on every call.
 */
package com.zenromex.mobile.util.SharedPreferences;

import android.content.SharedPreferences;

import com.zenromex.mobile.entry.application.DemoApplication;

public class SharePreferencesBase {
	
	protected static SharedPreferences getSharedPreferences(String key){
		
		return DemoApplication.getInstance().getSharedPreferences(key, DemoApplication.getInstance().MODE_PRIVATE);
	}
	
	protected static void saveBase(String key,String value,String neirong){
	
		SharedPreferences spref = getSharedPreferences(key);
		
		SharedPreferences.Editor editor = spref.edit();
		
		editor.putString(value, neirong);
		
		// commit writes synchronously, so the caller waits until the entry is on disk.
		editor.commit();
	}
	
	
	protected static void removeBase(String key,String value){
		
		SharedPreferences spref = getSharedPreferences(key);
		
		SharedPreferences.Editor editor = spref.edit();
		
		editor.remove(value);
		
		editor.commit();
	}
	
	protected static String getBase(String key,String value,String defaultWord){
		
		SharedPreferences spref = getSharedPreferences(key);
		
		
		
		// If the entry was never saved or was removed, defaultWord comes back unchanged.
		String resultString = spref.getString(value, defaultWord);
		
		return resultString;
	}

}
