/*
 * Plain model with source, first_category and second_category strings and no Gson name mappings.
 */
package com.zenromex.mobile.search.model;

import com.zenromex.mobile.club.model.BaseModel;

public class FirstOrderFilterModel extends BaseModel{

    public String source;
    public String first_category;
    public String second_category;



}
