/*
 * A serializable pair of name and value strings, bound to the JSON keys name and value, and used
 * for custom traveller fields.
 */
package com.zenromex.mobile.newhome.activeline1902.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NameValueBean implements Serializable
{
    @SerializedName("name")
    public String name;
    @SerializedName("value")
    public String value;
    
    public NameValueBean(String name, String value)
    {
        this.name = name;
        this.value = value;
    }
}
