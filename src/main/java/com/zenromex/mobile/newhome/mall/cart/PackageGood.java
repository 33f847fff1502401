/*
 * Holds a package id and a fixed number of rec_id slots, which addRecId fills in order.
 */
package com.zenromex.mobile.newhome.mall.cart;

import android.text.TextUtils;

class PackageGood {
	String packages_id;
	String[] rec_id;
	
	public PackageGood(String packages_id, int count) {
		this.packages_id = packages_id;
		rec_id = new String[count];
	}
	
	
	/**
	 * Stores recId in the first empty slot. Once every slot is filled, further ids are dropped
	 * without notice.
	 */
	public void addRecId(String recId){
		for (int i = 0; i < rec_id.length; i++) {
			if (TextUtils.isEmpty(rec_id[i])) {
				rec_id[i] = recId;
				return;
			}
		}
	}
}
