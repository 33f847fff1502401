/*
 * Key and value strings plus an isLast flag, which is false by default.
 */
package com.zenromex.mobile.club.model;

public class KeyValueModel extends BaseModel {
	
	  public String key;
      public String valule;
      public boolean isLast;
      
}
