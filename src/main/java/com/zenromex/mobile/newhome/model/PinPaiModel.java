/*
 * Brand page data: a top image and a brand list whose entries add a local isSelect flag to the
 * parsed brand fields.
 */
package com.zenromex.mobile.newhome.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class PinPaiModel extends BaseModel {

    @SerializedName("topimg")
    public String topimg;

    @SerializedName("brandlist")
    public List<PinPaiEntry> brandlist;

    public static class PinPaiEntry extends BaseModel {

        @SerializedName("brand_id")
        public String brandId;
        @SerializedName("brand_name")
        public String brandName;
        @SerializedName("brand_logo")
        public String brandLogo;
        @SerializedName("brand_desc")
        public String brandDesc;
        @SerializedName("order")
        public String order;



        /**
         * False after parsing; setSelect and isSelect only read and write this flag, so any rule
         * such as single choice must be enforced by the caller.
         */
        public boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
