/*
 * Gson-mapped response for the column list, carrying the items in coulumslist, a page total as a
 * string, and share data served through ShareInterface. The remaining interface methods return 0
 * or null, and setStick does nothing.
 */
package com.zenromex.mobile.newhome.selection;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.ShareInterface;

import java.util.List;

public class EquipZhongCaoQingDanListModel extends BaseModel implements ShareInterface
{
	@SerializedName("content")
	public String content;
	@SerializedName("shareimg")
	public String shareimg;
	@SerializedName("shareurl")
	public String shareurl;
	@SerializedName("title")
	public String title;
	@SerializedName("totNum")
	public String totNum;
	/**
	 * The key is lower-case totalpage, unlike totalPage in ActiveQingdanInfoModel;
	 * EquipQingDanListActivity parses it to an int.
	 */
	@SerializedName("totalpage")
	public String totalpage;
	@SerializedName("coulumslist")
    public List<SelectionHomeHeaderModel2.ColoumsBean> coulumslist;

    /**
     * Returns the same list as the field, but raw-typed, so callers lose the element type.
     */
    public List getCoulumslist() {
        return coulumslist;
    }

    public void setCoulumslist(List<SelectionHomeHeaderModel2.ColoumsBean> coulumslist) {
        this.coulumslist = coulumslist;
    }

    @Override
	public String getImageUrl() {
		return shareimg;
	}
	@Override
	public String getTitle() {
		// The list title doubles as the share title, and content serves as the share text.
		return title;
	}
	@Override
	public String getShareTxt() {
		return content;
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
