/*
 * Gson model for a paged list of places, each with a name, an address, coordinates and images.
 */
package com.zenromex.mobile.newhome.discover.dynamic.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class DynamicLocationModel extends BaseModel{

    @SerializedName("list")
    public List<LocationlistsEntity> locationlists;
    @SerializedName("total")
    public int                       total;
    /**
     * The JSON key is camelCase "totalPage" here.
     */
    @SerializedName("totalPage")
    public int                       totalPage;
    @SerializedName("title")
    public String                    title;

    public static class LocationlistsEntity extends BaseModel {

        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("address")
        public String address;
        /**
         * Coordinates are kept as strings, as received.
         */
        @SerializedName("latitude")
        public String latitude;
        @SerializedName("longitude")
        public String longitude;
        @SerializedName("images")
        public String images;
    }
}
