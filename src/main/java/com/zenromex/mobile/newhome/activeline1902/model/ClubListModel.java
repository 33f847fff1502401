/*
 * Gson-mapped page of clubs with total (a string), total_page (an int) and a club_list whose
 * entries act as MultiItemEntity rows for the BaseQuickAdapter library.
 */
package com.zenromex.mobile.newhome.activeline1902.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

// 俱乐部列表
public class ClubListModel extends BaseModel {
    @SerializedName("total")
    public String total;

    @SerializedName("total_page")
    public int totalPage;

    @SerializedName("club_list")
    public List<ClubListBean> clubList;

    public static class ClubListBean implements MultiItemEntity {

        @SerializedName("id")
        public int id;
        @SerializedName("title")
        public String title;
        @SerializedName("logo")
        public String logo;
        @SerializedName("slogan")
        public String slogan;
        @SerializedName("tags")
        public List<String> tags;
        /**
         * Returned by getItemType to choose the row layout. It defaults to 0, and only the
         * one-argument constructor sets another value, so rows of other types are made in code.
         */
        public int type = 0;


        public ClubListBean() {
        }

        public ClubListBean(int type) {
            this.type = type;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }
}
