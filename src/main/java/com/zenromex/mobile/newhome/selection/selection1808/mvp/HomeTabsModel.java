/*
 * Gson model for a tab bar, extending BaseModel. tab_list holds one entry per tab, with its
 * display name, type and id.
 */
package com.zenromex.mobile.newhome.selection.selection1808.mvp;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class HomeTabsModel extends BaseModel {

    @SerializedName("tab_list")
    public List<TabListEntity> tabList;

    public static class TabListEntity {
        @SerializedName("tab_name")
        public String tabName;
        @SerializedName("type")
        public String type;
        @SerializedName("id")
        public String id;

        /**
         * Lets code build tab entries directly, without parsing JSON.
         */
        public TabListEntity(String tabName, String type, String id) {
            this.tabName = tabName;
            this.type = type;
            this.id = id;
        }
    }
}
