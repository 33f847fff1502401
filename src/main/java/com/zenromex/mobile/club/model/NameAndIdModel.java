/*
 * Name and id pair with an optional from_id. The constructor takes id before name and leaves
 * from_id null.
 */
package com.zenromex.mobile.club.model;

import com.google.gson.annotations.SerializedName;

public class NameAndIdModel extends BaseModel {
	
	 	@SerializedName("name")
	    public String  name;
	 	
	 	@SerializedName("id")
	    public String  id;
	 	
	 	@SerializedName("from_id")
	    public String  from_id;


		public NameAndIdModel(String id, String name){
			this.id = id ;
			this.name = name ;
		}
}
