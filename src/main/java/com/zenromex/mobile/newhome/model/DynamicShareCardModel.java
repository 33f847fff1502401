/*
 * Response for a generated share card, carrying only its images string.
 */
package com.zenromex.mobile.newhome.model;

import com.zenromex.mobile.club.model.BaseModel;

/**
 * 描述：分享卡片生成
 * ========================================
 */
public class DynamicShareCardModel extends BaseModel {

    public String images;
}
