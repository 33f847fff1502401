/*
 * Serializable set of order parameters, carried between screens as the "PAYMODEL" extra; screens
 * fill in fields such as batchId and startTime as the user moves through payment.
 */
package com.zenromex.mobile.club.activityinfo;

import com.zenromex.mobile.club.model.NewApplyUpData;
import com.zenromex.mobile.club.model.SpecInfoListModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PayModel implements Serializable {
	public double price;
	public int clubId;// 俱乐部ID
	public int topicId;// 活动ID
	public String enroll_type;// 报名类型
	public String img_url;// 俱乐部图片地址
	public int batchId;// 批次id
	public int selectNum;// 选中的个数
	public String startTime;// 开始时间
	public ArrayList<NewApplyUpData> updata;//核对信息和上传身份照
	public ArrayList<SpecInfoListModel.GuigelistEntity> joinList;
	public LinkedHashMap<Integer, Integer> batchs; 
}
