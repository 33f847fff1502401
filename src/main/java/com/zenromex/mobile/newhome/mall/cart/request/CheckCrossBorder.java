/*
 * Cross-border check request whose result is a plain BaseModel; each of the three methods adds its
 * own form fields, sets the callback and posts.
 */
package com.zenromex.mobile.newhome.mall.cart.request;

import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.engine.base.EasyCallBack;
import com.zenromex.mobile.model.BaseRequestModel;
import com.zenromex.mobile.util.C;

public class CheckCrossBorder extends BaseRequestModel {

    public CheckCrossBorder() {
        setUrl(C.CHECK_CROSS_BRODER);
        setResultModel(new BaseModel());
    }

    /**
     * Fields are added to this same object and never removed here, so a second call on one
     * instance also carries the first call's fields.
     */
    public void getInfoGoods (String goods_id, String goods_number, EasyCallBack<BaseModel> easyCallBack) {
        addKeyValues("goods_id", goods_id);
        addKeyValues("goods_number", goods_number);

        setCallBack(easyCallBack);
        post();
    }

    public void getInfoOrder (String order_id, EasyCallBack<BaseModel> easyCallBack) {
        addKeyValues("order_id", order_id);

        setCallBack(easyCallBack);
        post();
    }

    public void getInfoCart (String cartinfo, EasyCallBack<BaseModel> easyCallBack) {
        addKeyValues("cartinfo", cartinfo);

        setCallBack(easyCallBack);
        post();
    }
}
