/*
 * Declares the string accessors a banner entry supplies, from title and image URL to visibility
 * flags, so banner code reads each subclass alike.
 */
package com.zenromex.mobile.model;

public abstract class BannerBaseModel
{
    public abstract String getTitle();

    public abstract String getImgUrl();

    public abstract String getUrl();

    public abstract String getId();

    public abstract String getType();

    public abstract String getShareType();

    public abstract String getVisibleLoading();

    public abstract String getVisibleClose();
}
