/*
 * Maps the "adList" key to an insertion-ordered map from string keys to lists of BannerBean
 * entries.
 */
package com.zenromex.mobile.club.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.newhome.mall.model.BannerBean;

import java.util.LinkedHashMap;
import java.util.List;

public class ActiveLineADModel extends BaseModel{

	@SerializedName("adList")
	public LinkedHashMap<String, List<BannerBean>> adlist;
}
