/*
 * Common response base inherited by the response models here: raw JSON text, error code, message,
 * and optional point information with points and action.
 */
package com.zenromex.mobile.club.model;

import com.zenromex.mobile.util.comefrom.BaseModelStatistics;

public class BaseModel  extends BaseModelStatistics{

	/**
	 * Starts as an empty string rather than null.
	 */
	public String resultJson = "";//返回的json数据
	public String error;
	public String error_code;
	public String msg;
	public static final long serialVersionUID = 1L;
	public PointInfo point_info;

	public class PointInfo {
		public String points;
		public String action;
	}
}
