/*
 * Static helpers that build the Intent for each bargain-related screen, putting the extras under
 * the key names those screens read. Some of them first record a statistics position so the next
 * screen can be credited to its source.
 */
package com.zenromex.mobile.newhome.cutprice;

import android.app.Activity;
import android.content.Intent;

import com.zenromex.mobile.newhome.mall.order.EquipOrderInfoActivity;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.util.comefrom.StatisticsEntity;

public class CutPriceActivityUtil {
	
	/**
	 * A null or empty attr_id is stored as an empty string, so goods_attr_id is always a String;
	 * the result comes back to the caller under requestCodeCutPrice.
	 */
	public static void goCutPriceOrderEnter(Activity activity, int requestCodeCutPrice, String bargain_user_id, String attr_id, String product_id) {
		Intent intent = new Intent(activity, CutPriceOrderEnterActivity.class);
		intent.putExtra("bargain_user_id", bargain_user_id);
		intent.putExtra("product_id", product_id);
		
		if (attr_id == null || attr_id.equals("")) {
			intent.putExtra("goods_attr_id", "");
		} else {
			intent.putExtra("goods_attr_id", attr_id);
		}
		
		activity.startActivityForResult(intent, requestCodeCutPrice);
	}
	
	public static void goGoodsDetail(Activity activity, String bargain_id, StatisticsEntity sourceEntity){
		// The statistics entry is tagged with bargain_id before the detail screen opens.
		Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(sourceEntity,bargain_id);
		
		Intent intent = new Intent(activity, CutPriceGoodsDetailActivity.class);
		intent.putExtra("bargain_id", bargain_id);
		activity.startActivity(intent);
	}
	
	public static void goCutPriceDetail(Activity activity, String bargain_user_id, StatisticsEntity sourceEntity){
		Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(sourceEntity,bargain_user_id);
		
		Intent intent = new Intent(activity, CutPriceInfoActivity.class);
		intent.putExtra("bargain_user_id", bargain_user_id);
		activity.startActivity(intent);
	}
	
	public static void goCutPriceHelpList(Activity activity, String bargain_user_id){
		// Records a fixed position label, because no source entity is passed in.
		Statistics.INSTANCE.setStatisticsEntityPosition("kanjia_help_record");
		
		Intent intent = new Intent(activity, CutPriceListActivity.class);
		intent.putExtra("bargain_user_id", bargain_user_id);
		activity.startActivity(intent);
	}
	
	public static void goCutReadMe(Activity activity){
		Intent intent = new Intent(activity, CutPriceReadMeActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * Opens the same order screen as goOrderInfo, with from_cut_price set to true.
	 */
	public static void goCutPriceOrderInfo(Activity activity, String order_id){
		Intent intent = new Intent(activity, EquipOrderInfoActivity.class);
		intent.putExtra("ORDERID", order_id);
		intent.putExtra("from_cut_price", true);
		activity.startActivity(intent);
	}
	
	public static void goOrderInfo(Activity activity, String order_id){
		Intent intent = new Intent(activity, EquipOrderInfoActivity.class);
		intent.putExtra("ORDERID", order_id);
		activity.startActivity(intent);
	}
	
	public static void goCutPriceListMain(Activity activity, int requestCodeCutPrice){
		Intent intent = new Intent(activity, CutPriceActiveActivity.class);
		// With CLEAR_TOP, if the list screen is already in the task, the activities above it are
		// finished and it comes to the front.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
