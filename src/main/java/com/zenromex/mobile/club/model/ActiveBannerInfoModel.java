/*
 * Plain banner entry with id, name and result id; it does not extend BaseModel.
 */
package com.zenromex.mobile.club.model;

public class ActiveBannerInfoModel   {
    
    
    public int id;
    public String name;
    public int resultId;
    
}
