/*
 * Gson model for a JSON object carrying two file URLs under the keys fileurl and fileurl_i3;
 * toString prints both.
 */
package com.zenromex.mobile.util.image;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class DynamicUpdataModel extends BaseModel {

	@SerializedName("fileurl")
	public String fileurl;
	@SerializedName("fileurl_i3")
	public String fileurl_i3;
	@Override
	public String toString() {
		return "DynamicUpdataModel{" +
				"fileurl='" + fileurl + '\'' +
				", fileurl_i3='" + fileurl_i3 + '\'' +
				'}';
	}
}
