/*
 * Gson model for a tab screen response made of three lists, icon, tab and hot, of link entries.
 * Each entry carries an id, name, image, a jumpto target, a type and a template. Icon and hot
 * entries also carry a share_image, which tab entries lack.
 */
package com.zenromex.mobile.newhome.mall.equip.equip_april.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class EquipTabModel extends BaseModel {

    /**
     * Type strings for the entries' type field. H5 and ZIMAICHANG both hold "url", so a type of
     * "url" matches either constant and the two cannot be told apart.
     */
    public static final String EQUIPLIST="tag";
    public static final String RECOMMEND="recommend";
    public static final String H5="url";
    public static final String BRAND="brand";
    public static final String ZIMAICHANG="url";


    @SerializedName("icon")
    public List<IconEntity> icon;

    /**
     * The JSON array under the key "tab" fills entityList; each element is an Entity.
     */
    @SerializedName("tab")
    public List<Entity> entityList;

    /**
     * Same fields as HotEntity; the two differ only in where they sit in the response, under
     * "icon" or under "hot".
     */
    public static class IconEntity {
        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("image")
        public String image;

        @SerializedName("share_image")
        public String share_image;

        @SerializedName("jumpto")
        public String jumpto;

        @SerializedName("type")
        public String type;

        @SerializedName("template")
        public String template;
    }

   /**
    * Tab entry; unlike IconEntity and HotEntity it has no share_image field.
    */
   public static class Entity {
        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("image")
        public String image;

       @SerializedName("jumpto")
       public String jumpto;


       //类型名：标签，推荐，自麦尝，url
        @SerializedName("type")
        public String type;

        @SerializedName("template")
        public String template;
    }

    @SerializedName("hot")
    public List<HotEntity> hot;

    public static class HotEntity {
        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("image")
        public String image;

        @SerializedName("share_image")
        public String share_image;

        @SerializedName("jumpto")
        public String jumpto;

        @SerializedName("type")
        public String type;

        @SerializedName("template")
        public String template;
    }

}
