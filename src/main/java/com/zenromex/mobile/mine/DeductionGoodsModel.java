package com.zenromex.mobile.mine;

import java.io.Serializable;

/**
 * A goods item that points can pay for (DeductionModel / ExclusiveModel lists).
 */
public class DeductionGoodsModel implements Serializable {
    public String goodsId;
    public String goodsName;
    public String goodsImg;
    public String score;
    public String shopPrice;
}
