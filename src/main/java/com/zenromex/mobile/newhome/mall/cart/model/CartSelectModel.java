/*
 * Response of the cart item select call, carrying full-reduction descriptions, totals and the
 * reduce amount, which the two methods copy onto a CartProductInfoModel.
 */
package com.zenromex.mobile.newhome.mall.cart.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.mall.model.CartProductInfoModel;

public class CartSelectModel extends BaseModel {

    @SerializedName("fullreduceskip_desc")
    public String fullreduceskipDesc;
    @SerializedName("fullreduce_desc")
    public String fullreduceDesc;
    @SerializedName("total_money")
    public String totalMoney;
    @SerializedName("total_save_money")
    public String totalSaveMoney;
    @SerializedName("reduce_amount")
    public String reduce_amount;
    @SerializedName("is_reduce")
    public String is_reduce;

    /**
     * Items whose type is "3" keep their own full-reduction descriptions; every item, type "3"
     * included, gets reduce_amount and is_reduce overwritten, even with null.
     */
    public void setCartProductInfoModel (CartProductInfoModel m) {
        if (!"3".equals(m.type)) {
            m.fullreduce_desc = this.fullreduceDesc;
            m.fullreduceskip_desc = this.fullreduceskipDesc;
        }
        
        m.reduce_amount = this.reduce_amount;
        m.is_reduce = this.is_reduce;
    }

    public void setReduce_amount (CartProductInfoModel m) {
        m.reduce_amount = this.reduce_amount;
    }
}
