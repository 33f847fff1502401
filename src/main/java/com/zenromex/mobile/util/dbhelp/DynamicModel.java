/*
 * Holds a post being composed: text, images, and optional activity, location, tag and circle
 * selections. Its methods filter imgList to images with a local path or a url, and build a JSON
 * array string from the images that have a url.
 */
package com.zenromex.mobile.util.dbhelp;

import android.text.TextUtils;

import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicActiveModel;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicLocationModel;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicSprotTypeModel;
import com.zenromex.mobile.newhome.selection.selection1911.model.CircleInfoModel;
import com.zenromex.mobile.util.Common;

import java.util.ArrayList;
import java.util.List;

public class DynamicModel extends BaseModel {

	public int id;

	public String content;
	public ArrayList<ImageEnty> imgList;
	public DynamicActiveModel.CommunitylistEntity activeModel;
	public DynamicLocationModel.LocationlistsEntity currentLication;
	public DynamicSprotTypeModel postPhotoTagModel; 
	public CircleInfoModel circleInfoModel;

	/**
	 * imgList must not be null here or in getImgListUrl, since both loop over it without a check.
	 */
	public List<ImageEnty> getImgListWithOutEmpty() {
		List<ImageEnty> list = new ArrayList<>();
		for (ImageEnty model : imgList) {
			if (!TextUtils.isEmpty(model.getImgPath())) {
				list.add(model);
			}
		}
		return list;
	}

	public List<String> getImgListUrl() {
		List<String> list = new ArrayList<>();
		for (ImageEnty model : imgList) {
			if (!TextUtils.isEmpty(model.getImageUrl())) {
				list.add(model.getImageUrl());
			}
		}
		return list;
	}

	/**
	 * Each value goes in as a quoted string without escaping; e.g. one image with url "a", width
	 * 10 and height 20 yields [{"images":"a","img_width":"10","img_height":"20",...}].
	 */
	public String getUpdataimgJson() {
		if (Common.isEmpty(imgList))
			return "";
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		for (ImageEnty model : imgList) {
			if (!TextUtils.isEmpty(model.getImageUrl()))
				sb.append("{\"images\":\"" + model.getImageUrl() + "\",\"img_width\":\"" + model.getWidth() + "\",\"img_height\":\"" + model.getHeight() + "\",\"latitude\":\"" + model.getLatitude() + "\",\"longitude\":\"" + model.getLongitude() + "\"},");
		}
		// drops the trailing comma, or the "[" itself when no image had a url
		sb.deleteCharAt(sb.length() - 1);
		sb.append("]");

		// A length of 1 means only "]" is left, i.e. no image had a url.
		if (sb.length() == 1) {
			return "";
		}

		return sb.toString();
	}

}
