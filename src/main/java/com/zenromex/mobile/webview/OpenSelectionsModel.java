/*
 * Response of the invite-code request; its invite_uid goes to the payment screen.
 */
package com.zenromex.mobile.webview;

import com.zenromex.mobile.club.model.BaseModel;

public class OpenSelectionsModel extends BaseModel{
	public String invite_uid;
}
