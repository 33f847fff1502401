/*
 * Response model for a brand filter result: string position and brand-id lists alongside the brand
 * entries.
 */
package com.zenromex.mobile.newhome.mall.equip;

import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.model.PinPaiModel;

import java.util.List;

public class PinpaiFilterModel extends BaseModel {

    public List<String> listPosition;
    public List<String> brandsIdList;
    public List<PinPaiModel.PinPaiEntry> brandlist;
}
