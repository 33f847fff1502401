/*
 * Gson model holding a list of shipping addresses as AddressItemModel entries under the key
 * "addrdata".
 */
package com.zenromex.mobile.newhome.mall.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class ShopAddressListModel extends BaseModel {

    @SerializedName("addrdata")
    public List<AddressItemModel> addrdata;

}
