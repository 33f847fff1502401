/*
 * Gson-mapped response for a column's activity list, carrying the items, the column title, page
 * and item totals as strings, and share data. Only the image, title, text and URL share methods
 * return fields; the rest of ShareInterface returns 0 or null, and setStick ignores its argument.
 */
package com.zenromex.mobile.newhome.selection;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.ShareInterface;
import com.zenromex.mobile.newhome.special.SpecialModel;

import java.util.List;

public class ActiveQingdanInfoModel extends BaseModel implements ShareInterface{

    @SerializedName("activityList")
	public List<SpecialModel.ListEntity> activityList;
	@SerializedName("coloumtitle")
	public String coloumtitle;
	@SerializedName("sharedesc")
	public String sharedesc;
	@SerializedName("shareimg")
	public String shareimg;
	@SerializedName("sharetitle")
	public String sharetitle;
	@SerializedName("shareurl")
	public String shareurl;
	@SerializedName("totalNum")
	public String totalNum;
	/**
	 * Arrives as text; ActiveQingDanInfoActivity converts it with Common.string2int before handing
	 * it to Page.
	 */
	@SerializedName("totalPage")
	public String totalPage;

	@Override
	public String getImageUrl() {
		return shareimg;
	}

	@Override
	public String getTitle() {
		return sharetitle;
	}

	@Override
	public String getShareTxt() {
		return sharedesc;
	}

	@Override
	public String getShareUrl() {
		return shareurl;
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public String getCategory() {
		return null;
	}

	@Override
	public String getIsJoin() {
		return null;
	}

	@Override
	public int getVisibleWeChat() {
		return 0;
	}

	@Override
	public String getClubId() {
		return null;
	}

	@Override
	public String getNewActive() {
		return null;
	}

	@Override
	public void setStick(String s) {

	}

	@Override
	public String getTopicId() {
		return null;
	}

	@Override
	public String getStick() {
		return null;
	}
}
