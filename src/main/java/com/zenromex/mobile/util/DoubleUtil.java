/*
 * Rounds numbers half-up to a fixed number of decimal places through BigDecimal, returning double,
 * float or String.
 */
package com.zenromex.mobile.util;

import java.math.BigDecimal;

public class DoubleUtil {

	//输出特定格式 保留2位小数带四舍五入
	public static double getInfo(double data){
		// new BigDecimal(double) keeps the exact binary value, so 2.675, stored as slightly less,
		// rounds to 2.67.
		BigDecimal bg = new BigDecimal(data);
		return bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	//输出特定格式 保留1位小数带四舍五入
	public static double getOne(double data){
		BigDecimal bg = new BigDecimal(data);
		return bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	//输出特定格式 保留2位小数 带四舍五入
	public static float getInfo(float data){
		BigDecimal bg = new BigDecimal(data);
		return bg.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
	}
	
	//输出特定格式  保留n位小数 带四舍五入
	public static float getNumWithDot(float data, int dotNum){
		BigDecimal bg = new BigDecimal(data);
		return bg.setScale(dotNum, BigDecimal.ROUND_HALF_UP).floatValue();
	}
	
	//输出特定格式  保留n位小数 带四舍五入
	public static String getNumWithDot(String data, int dotNum){
		// The string is parsed exactly, so "2.675" with dotNum 2 gives "2.68"; non-numeric text
		// throws NumberFormatException.
		BigDecimal bg = new BigDecimal(data);
		return bg.setScale(dotNum, BigDecimal.ROUND_HALF_UP).toString();
	}
}
