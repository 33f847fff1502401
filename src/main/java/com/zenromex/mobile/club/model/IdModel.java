/*
 * Response model adding only a string id to BaseModel.
 */
package com.zenromex.mobile.club.model;

public class IdModel extends BaseModel {
	public String id;
}
