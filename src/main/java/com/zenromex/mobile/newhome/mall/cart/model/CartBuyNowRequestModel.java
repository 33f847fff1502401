/*
 * Request for the cart's pay check: the constructor fixes the endpoint and an empty
 * CartBuyNowModel as the result holder, and setInfo adds the two form fields.
 */
package com.zenromex.mobile.newhome.mall.cart.model;

import com.zenromex.mobile.model.BaseRequestModel;
import com.zenromex.mobile.util.C;

public class CartBuyNowRequestModel extends BaseRequestModel {

    public CartBuyNowRequestModel() {
        setUrl(C.CHECK_PAY_IN_CART);
        setResultModel(new CartBuyNowModel());
    }

    public BaseRequestModel setInfo (String cartinfo, String allfullreduceid) {
        addKeyValues("cartinfo", cartinfo);
        addKeyValues("allfullreduceid", allfullreduceid);
        return this;
    }
}
