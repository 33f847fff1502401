/*
 * Gson model for a paged list of column entries under "coulumslist" that also supplies share
 * content through ShareInterface. The four share getters return the shareurl, title, content and
 * shareimg fields. Every other interface method returns a fixed null, 0 or empty string, so this
 * model gives no club, topic or stick data.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.ShareInterface;

import java.util.List;

public class QingDanModel extends BaseModel implements ShareInterface {

    @SerializedName("totalpage")
    public String totalpage;
    @SerializedName("totNum")
    public String totNum;
    @SerializedName("coulumslist")
    public List<EquipHomeHeaderModel.ColumsdataBean> coulumslist;

    /**
     * Returns the coulumslist object as a raw List, so callers lose its element type,
     * EquipHomeHeaderModel.ColumsdataBean.
     */
    public List getList() {
        return coulumslist;
    }

    @SerializedName("shareurl")
    public String shareurl;
    @SerializedName("title")
    public String shareTitle;
    @SerializedName("content")
    public String shareContent;
    @SerializedName("shareimg")
    public String shareImg;

    @Override
    public String getImageUrl() {
        return shareImg;
    }

    @Override
    public String getTitle() {
        return shareTitle;
    }

    @Override
    public String getShareTxt() {
        return shareContent;
    }

    @Override
    public String getShareUrl() {
        return shareurl;
    }

    @Override
    public String getCategory() {
        return null;
    }

    @Override
    public String getClubId() {
        return null;
    }

    @Override
    public String getIsJoin() {
        return null;
    }

    @Override
    public String getNewActive() {
        return null;
    }

    /**
     * Ignores its argument, and getStick below always yields an empty string, so this model keeps
     * no stick state.
     */
    @Override
    public void setStick(String isChecked) {

    }

    @Override
    public String getStick() {
        return "";
    }

    @Override
    public String getTopicId() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getVisibleWeChat() {
        return 0;
    }
}
