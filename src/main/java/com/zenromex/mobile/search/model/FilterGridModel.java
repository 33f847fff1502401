/*
 * One selectable filter option mapped by Gson and used for brands, categories, sex and prices. It
 * carries an id, a name, a logo, low and high price bounds, and an int select flag that setSelect,
 * isSelect and resetSelect read and write as 0 or 1.
 */
package com.zenromex.mobile.search.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.util.Common;

public class FilterGridModel extends BaseModel {

	@SerializedName("priceLow")
	public String priceLow = "";
	@SerializedName("priceHeight")
	public String priceHeight = "";
	
	
	@SerializedName("brand_logo")
	public String imgUrl;// 品牌图
	@SerializedName("name")
	public String filterName;// 品牌名称

	public int select;// 选中状态 0 是未选中 1是选中

	@SerializedName("id")
	public String filterId;

	/**
	 * Returns an empty string when Common.notEmpty rejects filterId, and the id itself otherwise.
	 */
	public String getFilterId() {
		if (!Common.notEmpty(filterId)) {
			return "";
		}
		return filterId;
	}

	/**
	 * Example: priceLow 100 and priceHeight 200 give 100-200; when Common.notEmpty rejects
	 * priceHeight the label is 100+.
	 */
	public String getPriceName(){
		if(!Common.notEmpty(priceHeight)){
			return priceLow+"+";
		}
		
		return priceLow+"-"+priceHeight;
	}
	
	public void setSelect(boolean isSelect) {
		if (isSelect) {
			this.select = 1;
		} else {
			this.select = 0;
		}
	}

	/**
	 * Only the value 1 counts as selected; any other int reads as unselected.
	 */
	public boolean isSelect() {
		if (this.select == 1) {
			return true;
		}
		return false;
	}

	public void resetSelect() {
		this.select = 0;
	}

	@Override
	public String toString() {
		return "FilterGridModel{" + "imgUrl='" + imgUrl + '\'' + ", filterName='" + filterName + '\'' + ", select=" + select + ", filterId=" + filterId + '}';
	}
}
