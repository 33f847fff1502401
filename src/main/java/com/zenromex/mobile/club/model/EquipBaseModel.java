/*
 * Combines four parts in one item: an equipment type, a nearby shop, a recommendation and a list
 * of appraisal profiles.
 */
package com.zenromex.mobile.club.model;

import java.util.ArrayList;

public class EquipBaseModel extends BaseModel
{
	public EquipTypeModel EquipTypeItem;
	public NearbyModel.Shoplist NearbyItem;
	public EquipRecommendModel RecommendItem;
	public ArrayList<EquipAppraiseModel.Profilelist> AppraiseItem;

}
