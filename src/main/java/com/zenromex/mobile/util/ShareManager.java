package com.zenromex.mobile.util;

import com.zenromex.mobile.util.share.ItemType;

/**
 * Share defaults and the name of the channel last chosen, read back by the screens that handle the share result.
 */
public class ShareManager {
	public static ItemType shareValues = new ItemType();
	public static String shareTypeName;
	public static String shareUrlMain = "";
	public static String shareTextMain = "";
	public static String shareTitle = "";
	public static String shareImgUrl = "";
}
