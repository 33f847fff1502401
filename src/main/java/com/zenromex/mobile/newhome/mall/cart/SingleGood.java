/*
 * Wraps one cart record id; the no-argument constructor leaves it null.
 */
package com.zenromex.mobile.newhome.mall.cart;

public class SingleGood {
	String rec_id;
	
	public SingleGood(){}
	
	public SingleGood(String rec_id){
		this.rec_id = rec_id;
	}
}
