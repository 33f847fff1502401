package com.zenromex.mobile.mine;

import com.zenromex.mobile.util.comefrom.BaseModelStatistics;

/**
 * A goods item that points can pay for (DeductionModel / ExclusiveModel lists): score points
 * take money off shopPrice; webview is its detail page.
 */
public class DeductionGoodsModel extends BaseModelStatistics {
    public String goodsId;
    public String goodsSn;
    public String goodsName;
    public String imgOriginal;
    public String score;
    public String money;
    public String shopPrice;
    public String webview;
}
