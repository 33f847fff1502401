/*
 * Bundles three lists: banners, club groups under clubtyperank, and joined clubs as
 * ClubMainListModel entries.
 */
package com.zenromex.mobile.club.model;

import java.util.ArrayList;

public class ClubMainModel extends BaseModel
{
	public ArrayList<LSClubBannerItem> banners;
	public ArrayList<LSClubGroup> clubtyperank;
	public ArrayList<ClubMainListModel> joinclub;
}
