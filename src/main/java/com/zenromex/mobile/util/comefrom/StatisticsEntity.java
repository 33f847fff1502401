/*
 * Serializable record of three string fields that can be copied with clone.
 */
package com.zenromex.mobile.util.comefrom;

import java.io.Serializable;

public class StatisticsEntity implements Serializable, Cloneable {

	public String current_p;

	// 当前Id
	public String current_id;

	public String position;

	/**
	 * The class implements Cloneable, so super.clone() does not throw here and returns a
	 * field-by-field copy.
	 */
	@Override
	public Object clone() {
		StatisticsEntity entity = null;
		try {
			entity = (StatisticsEntity) super.clone();
		} catch (CloneNotSupportedException e2) {
			e2.printStackTrace();
		}
		return entity;
	}
}
