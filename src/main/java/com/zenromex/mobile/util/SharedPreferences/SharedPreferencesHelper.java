/*
 * Stores every setting as a string under a fixed key in the LS_SHARED_PREFERENCES file through
 * SharePreferencesBase. The private saveBase, getBase and removeBase helpers pin that file name,
 * so the public methods only name keys. A key never saved reads back as an empty string. Compound
 * values are packed into strings: a province is saved as "name,id" and split back by pair, and a
 * user is spread over six keys by saveUser and rebuilt from the same keys by getUser.
 */
package com.zenromex.mobile.util.SharedPreferences;

import com.zenromex.mobile.application.data.UserBean;

/**
 * The app's saved settings: the signed-in user, the chosen and located province/city, drafts and
 * the guide flags. Each value is a string in the one preferences file below.
 */
public class SharedPreferencesHelper extends SharePreferencesBase {

	private static final String FILE = "LS_SHARED_PREFERENCES";

	private static void saveBase(String key, String value) {
		SharePreferencesBase.saveBase(FILE, key, value);
	}

	private static String getBase(String key) {
		// The "" default means getters hand callers an empty string, not null, for a key never
		// written.
		return SharePreferencesBase.getBase(FILE, key, "");
	}

	private static void removeBase(String key) {
		SharePreferencesBase.removeBase(FILE, key);
	}

	// ---- the signed-in user (DataManager)
	public static void saveuser_id(String userId) {
		saveBase("user_id", userId);
	}

	public static void saveUserIdEncrypt(String userIdEncrypt) {
		saveBase("userIdEncrypt", userIdEncrypt);
	}

	public static void savenickname(String nickname) {
		saveBase("nickname", nickname);
	}

	public static void saveheadicon(String headicon) {
		saveBase("headicon", headicon);
	}

	/**
	 * Writes the six fields under six separate keys; a field added here must also be read back in
	 * getUser, or it is saved but lost on reload.
	 */
	public static void saveUser(UserBean user) {
		saveuser_id(user.getUser_id());
		saveUserIdEncrypt(user.getUserIdEncrypt());
		savenickname(user.getNickname());
		saveheadicon(user.getHeadicon());
		saveBase("sex", user.getSex());
		saveBase("accountType", user.getAccountType());
	}

	public static UserBean getUser() {
		// Always a new UserBean: fields never saved come back as "", so a signed-out state shows
		// as an empty user_id rather than a null user.
		UserBean user = new UserBean();
		user.setUser_id(getBase("user_id"));
		user.setUserIdEncrypt(getBase("userIdEncrypt"));
		user.setNickname(getBase("nickname"));
		user.setHeadicon(getBase("headicon"));
		user.setSex(getBase("sex"));
		user.setAccountType(getBase("accountType"));
		return user;
	}

	public static void saveLoginFlag(boolean login) {
		// Kept as "1" or "0" because every value in this file is a string.
		saveBase("login_flag", login ? "1" : "0");
	}

	public static void saveIsMember(String isMember) {
		saveBase("is_member", isMember);
	}

	public static void saveWeixinCode(String code) {
		saveBase("weixin_code", code);
	}

	public static String getWeixinCode() {
		return getBase("weixin_code");
	}

	// ---- location: "1" located, "0" refused, "2" chosen by hand (PopWindowUtil)
	public static void setSuccess(String success) {
		saveBase("location_success", success);
	}

	public static String getSuccess() {
		return getBase("location_success");
	}

	public static void saveLocationProvience(String name, int id) {
		// Packed as "name,id", e.g. a name "Hubei" with id 17 is stored as "Hubei,17".
		saveBase("location_provience", name + "," + id);
	}

	/** {name, id}, or null when none was saved. */
	public static String[] getLocationProvience() {
		return pair(getBase("location_provience"));
	}

	public static void saveLocationCity(String city) {
		saveBase("location_city", city);
	}

	public static String getLocationCity() {
		return getBase("location_city");
	}

	public static void saveProvience(String name, int id) {
		saveBase("provience", name + "," + id);
	}

	/** {name, id}, or null when none was saved. */
	public static String[] getProvience() {
		return pair(getBase("provience"));
	}

	private static String[] pair(String value) {
		// Splits at the last comma so a comma inside the name survives: "A,B,5" gives {"A,B",
		// "5"}. No comma, which includes the "" of a key never saved, gives null. The id comes
		// back as text for the caller to parse.
		int comma = value.lastIndexOf(',');
		return comma < 0 ? null : new String[] { value.substring(0, comma), value.substring(comma + 1) };
	}

	public static void savaLatitudeAndLongitude(double latitude, double longitude) {
		// Both doubles are stored as text through String.valueOf and read back as strings, so
		// callers parse them again.
		saveBase("latitude", String.valueOf(latitude));
		saveBase("longitude", String.valueOf(longitude));
	}

	public static String getLatitude() {
		return getBase("latitude");
	}

	public static String getLongitude() {
		return getBase("longitude");
	}

	// ---- drafts
	public static void saveDynamic(String json) {
		// The draft's JSON is stored as given; after removeDynamic the key is gone and getDynamic
		// returns "".
		saveBase("dynamic", json);
	}

	public static String getDynamic() {
		return getBase("dynamic");
	}

	public static void removeDynamic() {
		removeBase("dynamic");
	}

	public static void saveVideoDynamic(String json) {
		saveBase("video_dynamic", json);
	}

	public static String getVideoDynamic() {
		return getBase("video_dynamic");
	}

	public static void removeVideoDynamic() {
		removeBase("video_dynamic");
	}

	// ---- guides and prompts shown once: "1" once shown
	public static String getDynamicTips() {
		return getBase("dynamic_tips");
	}

	public static void setShowLikeMainView() {
		// Only ever writes "1"; this class offers no way to clear it again.
		saveBase("like_main_view", "1");
	}

	public static void setContributeIsShow(String show) {
		// The value is whatever the caller passes; the section's convention is "1" once the guide
		// has been shown.
		saveBase("contribute_show", show);
	}

	public static String getContributeIsShow() {
		return getBase("contribute_show");
	}

	public static void setTvDetailYindaoShoushiShow(String show) {
		saveBase("tv_detail_shoushi", show);
	}

	public static String getTvDetailYindaoShoushiShow() {
		return getBase("tv_detail_shoushi");
	}

	public static void setTvDetailYindaoCollectionShow(String show) {
		saveBase("tv_detail_collection", show);
	}

	public static String getTvDetailYindaoCollectionShow() {
		return getBase("tv_detail_collection");
	}

	public static void setTvFullDetailYindaoCollectionShow(String show) {
		saveBase("tv_full_detail_collection", show);
	}

	public static String getTvFullDetailYindaoCollectionShow() {
		return getBase("tv_full_detail_collection");
	}

	public static void setDynamicVideoDetailYindaoShow(String show) {
		saveBase("dynamic_video_detail", show);
	}

	public static String getDynamicVideoDetailYindaoShow() {
		return getBase("dynamic_video_detail");
	}
}
