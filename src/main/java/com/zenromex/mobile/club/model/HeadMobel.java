/*
 * Response model adding a single string img field to BaseModel.
 */
package com.zenromex.mobile.club.model;

public class HeadMobel extends BaseModel {
	
	public String img;    //(string):头像,
	
}
