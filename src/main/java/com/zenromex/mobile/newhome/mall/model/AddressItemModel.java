/*
 * Gson model for one delivery address. The province arrives as a flat id string, while the richer
 * province, city and district data sits in the nested localarea object. getLocalarea fills the gap
 * when the server sends only the flat id.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class AddressItemModel extends BaseModel {

    @SerializedName("address_id")
    public String addressId;   //":"91",

    @SerializedName("user_id")
    public String userId;
    
    @SerializedName("consignee")
    public String consignee;
    
    /**
     * Flat province id; getLocalarea copies it into localarea.province.id when no localarea object
     * was parsed.
     */
    @SerializedName("province")
    public String province;   //":"2",
    
    @SerializedName("mobile")
    public String mobile;
    
    @SerializedName("address")
    public String address;
    
    @SerializedName("is_default")
    public String isDefault;   //":"N",

    /**
     * Flag string sent as "Y" or "N", the same form used for is_default.
     */
    @SerializedName("is_gang_ao_tai")
    public String is_gang_ao_tai;   //":"Y"

    //1.修改地址 2.删除地址 3.设置为默认地址; 如果没有此字段不显
    @SerializedName("addressedit")
    public String addressedit;

    @SerializedName("identify_no")
    public String identify_no;

    @SerializedName("localarea")
    public LocalareaEntity localarea;

    public static class LocalareaEntity extends BaseModel {
        @SerializedName("province")
        public ProvinceEntity province;

        @SerializedName("city")
        public ProvinceEntity city;

        @SerializedName("district")
        public ProvinceEntity district;

        public static class ProvinceEntity extends BaseModel {
            @SerializedName("id")
            public String id;

            @SerializedName("name")
            public String name;

        }
    }


    /**
     * Returns the parsed localarea when present and ignores the flat province field in that case.
     * Otherwise it builds a LocalareaEntity on first call, stores it in the field so later calls
     * return the same object, and sets only province.id. For example, JSON with "province":"2" and
     * no "localarea" yields province.id "2" with a null province name, and a null city and
     * district.
     */
    public LocalareaEntity getLocalarea() {
        if(localarea == null) {
            localarea = new LocalareaEntity();
            if(localarea.province == null) {
                localarea.province = new LocalareaEntity.ProvinceEntity();
            }
            localarea.province.id = province;
        }

        return localarea;
    }
}
