package com.zenromex.mobile.club.model;

/** A banner of the club main page (ClubMainModel.banners). */
public class LSClubBannerItem extends BaseModel {
}
