/*
 * Parses a list of tabs, each with an id, a name and a string selection flag.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class TabModelBase extends BaseModel {
    @SerializedName("tabList")
    public List<TabListEntity> tabList;

    public static class TabListEntity extends BaseModel {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("selected")
        public String selected;

        /**
         * Tabs built here leave selected null, so they report unselected.
         */
        public TabListEntity(String id, String name) {

            this.name = name;
            this.id = id;
        }



        /**
         * Only the exact string "1" counts as selected; null or any other text gives false, and
         * putting the literal first means this never throws on null.
         */
        public boolean isSelected() {
            return "1".equals(selected);
        }
    }
}
