/*
 * Parses a nested JSON city list, read once through assetsUtil, into static parallel arrays. Index
 * i selects a top-level entry, j a city within it and p a county within that city, so each ID
 * array and its name array share one shape. Any code reading these arrays must call setCity first.
 */
package com.zenromex.mobile.club.widget.ioscitychoose;

import android.app.Activity;

import com.zenromex.mobile.util.assetsUtil;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressData{
	public static String[] PID;
    public static String[] PROVINCES;
    public static String[][] CITIES;
    public static String[][] CITYID;
    public static String[][][] COUNTIES;
    public static String[][][] COUNTYID;

	public void setCity(Activity mContext) {
		// PID is assigned before the parsing starts, so every call after the first returns at
		// once.
		if (PID != null)
			return;
		try {
			String jsonStr = assetsUtil.getInstance().getCity(mContext);
			JSONObject jsonObject = new JSONObject(jsonStr);
			PID = new String[jsonObject.length()];
			PROVINCES = new String[PID.length];
			CITIES = new String[PID.length][];
			CITYID = new String[PID.length][];
			COUNTIES = new String[PID.length][][];
			COUNTYID = new String[PID.length][][];
			Iterator<String> keys = jsonObject.keys();
			int i = 0;
			while (keys.hasNext()) {
				PID[i] = keys.next();
				JSONObject jb = jsonObject.optJSONObject(PID[i]);
				Iterator<String> k = jb.keys();
				// Only the first key of each entry object is read as its name. That key's value
				// maps city ids to cities.
				PROVINCES[i] = k.next();
				JSONObject jb2 = jb.optJSONObject(PROVINCES[i]);
				Iterator<String> k2 = jb2.keys();
				CITYID[i] = new String[jb2.length()];
				CITIES[i] = new String[jb2.length()];
				COUNTIES[i] = new String[jb2.length()][];
				COUNTYID[i] = new String[jb2.length()][];
				int j = 0;
				while (k2.hasNext()) {
					CITYID[i][j] = k2.next();

					JSONObject jb3 = jb2.getJSONObject(CITYID[i][j]);
					Iterator<String> k3 = jb3.keys();
					CITIES[i][j] = k3.next();
					JSONArray jb4 = jb3.getJSONArray(CITIES[i][j]);
					int len = jb4.length();
					COUNTIES[i][j] = new String[len];
					COUNTYID[i][j] = new String[len];
					for (int p = 0; p < len; p++) {
						JSONObject jb5 = jb4.getJSONObject(p);
						Iterator<String> k4 = jb5.keys();
						// Each county object gives only its first key as the id and that key's
						// string value as the name.
						COUNTYID[i][j][p] = k4.next();
						COUNTIES[i][j][p] = jb5
								.optString(COUNTYID[i][j][p]);
					}
					j++;
				}
				i++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
