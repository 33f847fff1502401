/*
 * Holds one selected goods line and renders it as a JSON object member keyed by goods and product
 * id.
 */
package com.zenromex.mobile.newhome.mall.order.adapter;

public class SelectGoodsInfo {

	public String goods_id;
	public String product_id;
	public String goods_number;
	
	/**
	 * E.g. ids 12 and 34 with number 2 give "12:34":{...} followed by a comma for joining; null
	 * fields print as null.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("\"");
		sb.append(goods_id);
		sb.append(":");
		sb.append(product_id);
		sb.append("\":{");
		sb.append("\"goods_id\":\"");
		sb.append(goods_id);
		sb.append("\", ");
		sb.append("\"product_id\":\"");
		sb.append(product_id);
		sb.append("\", ");
		sb.append("\"goods_number\":\"");
		sb.append(goods_number);
		sb.append("\"},");
		return sb.toString();
	}
}
