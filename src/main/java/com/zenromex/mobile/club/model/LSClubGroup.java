package com.zenromex.mobile.club.model;

/** A club type of the club main page's ranking (ClubMainModel.clubtyperank). */
public class LSClubGroup extends BaseModel {
}
