/*
 * Province id and name, read by Gson from province_id and province_name or built directly with the
 * two-argument constructor.
 */
package com.zenromex.mobile.club.model;

import com.google.gson.annotations.SerializedName;

/**
 * 省市model_字段重命名
 *
 */
public class ProvinceModel extends BaseModel{
	
	@SerializedName("province_id")
	public int id;
	
	@SerializedName("province_name")
	public String name;
	
	public ProvinceModel(){
		
	}
	
	public ProvinceModel(int id, String name){
		this.id = id;
		this.name = name;
	}

}
