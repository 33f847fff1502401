/*
 * Gson response for the search filter panel: lists of brand, category, sex and price options plus
 * a filter list, and a SearchParamBean that ties them to the current query. setFilterStatus marks
 * options as selected from the bean's values, and getSearchParamBean writes the selected options
 * back into new id lists on the bean. Call setSearchParamBean before setFilterStatus, because
 * setFilterStatus does nothing while the bean is null.
 */
package com.zenromex.mobile.search.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.search.SearchParamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取筛选信息结果
 * 
 */
public class FilterInfoModel extends BaseModel {

	@SerializedName("filter")
	public List<Filter> filter;

	/** 品牌信息 */
	@SerializedName("brandinfo")
	public List<FilterGridModel> listBrand;
	/** 类目信息 */
	@SerializedName("cateinfo")
	public List<FilterGridModel> listCategory;
	/** 性别信息 */
	@SerializedName("peopleinfo")
	public List<FilterGridModel> listSex;
	/** 价格信息 */
	@SerializedName("priceinfo")
	public List<FilterGridModel> listPrice;

	/**
	 * Because the field is transient, Gson neither reads nor writes the bean; it is set only in
	 * code.
	 */
	public transient SearchParamBean searchParamBean;

	public void setSearchParamBean(SearchParamBean searchParamBean) {
		this.searchParamBean = searchParamBean;
	}

	// 每个列表只勾选第一个匹配项
	public void setFilterStatus() {
		if (searchParamBean == null) {
			return;
		}

		// 品牌勾选
		if (listBrand != null) {
			for (FilterGridModel model : listBrand) {
				// Matches by list membership. Example: if brand_id holds the ids of two listed
				// brands, only the earlier one in listBrand is marked, because the loop breaks at
				// the first hit.
				if (searchParamBean.brand_id != null && searchParamBean.brand_id.contains(model.getFilterId())) {
					model.setSelect(true);
					break;
				}
			}
		}

		// 类目状态勾选
		if (listCategory != null) {
			for (FilterGridModel model : listCategory) {
				if (searchParamBean.cate_id != null && searchParamBean.cate_id.contains(model.getFilterId())) {
					model.setSelect(true);
					break;
				}
			}
		}
		// 价格状态勾选
		if (listPrice != null) {
			for (FilterGridModel model : listPrice) {
				// A price matches only when both bounds equal priceStart and priceEnd as strings,
				// so 100 does not match 100.0.
				if (model.priceLow.equals(searchParamBean.priceStart)&&model.priceHeight.equals(searchParamBean.priceEnd)) {
					model.setSelect(true);
					break;
				}
			}
		}


		// 性别状态勾选
		if (listSex != null) {
			for (FilterGridModel model : listSex) {
				if (searchParamBean.sex_id != null && searchParamBean.sex_id.contains(model.getFilterId())) {
					model.setSelect(true);
					break;
				}
			}
		}
	}

	/**
	 * Creates a bean when none is set, then replaces its brand, category and sex id lists with new
	 * lists built from models whose select is 1. Price bounds on the bean are left unchanged.
	 */
	public SearchParamBean getSearchParamBean() {
		if (searchParamBean == null) {
			searchParamBean = new SearchParamBean();
		}

		// 品牌值
		searchParamBean.brand_id = new ArrayList<String>();

		// 类目
		searchParamBean.cate_id = new ArrayList<String>();

		// 性别值
		searchParamBean.sex_id = new ArrayList<String>();

		if (listBrand != null && listBrand.size() != 0) {
			for (FilterGridModel model : listBrand) {
				if (model.select == 1) {
					searchParamBean.brand_id.add(model.getFilterId());
				}
			}
		}

		if (listCategory != null) {
			for (FilterGridModel model : listCategory) {
				if (model.select == 1) {
					searchParamBean.cate_id.add(model.getFilterId());
				}
			}
		}

		if (listSex != null) {
			for (FilterGridModel model : listSex) {
				if (model.select == 1) {
					searchParamBean.sex_id.add(model.getFilterId());
				}
			}
		}
		return searchParamBean;
	}
	

}
