/*
 * Getter contract for recommended items; price is a String, star an int.
 */
package com.zenromex.mobile.club.model;

public interface EquipRecommendInterFace {
	
	String getId();
	
	String getTitle();
	
	String getPrice();
	
	int getStar();

	String getImgUrl();
}
