package com.zenromex.mobile.util;

import com.zenromex.mobile.R;

import java.util.HashMap;

/**
 * The backgrounds of the labels the server gives users and community stars (a label's text names
 * its background); a label with no background of its own gets the default one.
 */
public class NativeEntityUtil {

	private static NativeEntityUtil instance;

	private final HashMap<String, Integer> communityStarTags = new HashMap<String, Integer>();

	public static synchronized NativeEntityUtil getInstance() {
		if (instance == null)
			instance = new NativeEntityUtil();
		return instance;
	}

	private NativeEntityUtil() {
		communityStarTags.put("老司机", R.drawable.label_bg_laosiji);
	}

	public HashMap<String, Integer> getCommunityStarTags() {
		return communityStarTags;
	}

	public int getUserLabelBg(String label) {
		Integer bg = label == null ? null : communityStarTags.get(label);
		return bg != null ? bg : R.drawable.label_bg_default;
	}
}
