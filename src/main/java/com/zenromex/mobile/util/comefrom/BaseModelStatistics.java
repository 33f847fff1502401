/*
 * Serializable holder for one StatisticsEntity in the pv_log field.
 */
package com.zenromex.mobile.util.comefrom;

import java.io.Serializable;

public class BaseModelStatistics implements Serializable{

	public StatisticsEntity pv_log;
}
