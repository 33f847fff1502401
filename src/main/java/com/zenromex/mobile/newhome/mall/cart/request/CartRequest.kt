/*
 * Posts a request to the cart coupon dialog endpoint with a CartCouponModel as result model. URL,
 * model and callbacks must all be set before post() runs.
 */
package com.zenromex.mobile.newhome.mall.cart.request

import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.newhome.mall.cart.model.CartCouponModel
import com.zenromex.mobile.util.C

class CartRequest: RequestBaseModelKL() {
    fun getCartCouponInfo(call: (CartCouponModel) -> Unit, err: (MyTask?) -> Unit) {
        setUrl(C.CART_COUPON_DIALOG)
        setResultModel(CartCouponModel())
        setCall(call, err)
        post()
    }
}
