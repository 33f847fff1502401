/*
 * Response model that adds one webview string to BaseModel.
 */
package com.zenromex.mobile.newhome.selection;

import com.zenromex.mobile.club.model.BaseModel;

public class ApplyCashModel extends BaseModel {

	public String webview;
}
