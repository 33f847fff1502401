/*
 * Binds coupon entries with their spending threshold, face value, description and a vertical claim
 * label, and lets logged-in users claim coupons not yet received. is_all_cate "0" selects the
 * plain background and hides the all-categories label; any other value shows the label with the
 * alternate background. A claim runs as tap, then login check, then getOpenVipGetCoupon; on
 * success is_receive becomes "1" and the list is refreshed, so the row rebinds in its claimed
 * state.
 */
package com.zenromex.mobile.newhome.mall.equip.adapter

import android.app.Activity
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.newhome.mall.equip.equip1910.brand_detail.model.NewBrandDetailModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.LSRequestManager
import kotlinx.android.synthetic.main.brand_coupon_layout.view.*

class BrandCouponAdapter : BaseQuickAdapter<NewBrandDetailModel.CouponList, BaseViewHolder>(R.layout.brand_coupon_layout) {
    override fun convert(helper: BaseViewHolder?, item: NewBrandDetailModel.CouponList?) {
        with(helper!!.itemView) {
            // A null item leaves the row's views and listener unchanged.
            if (item!=null){
                // For example, full_amount 100 renders as "满100元使用".
                tv_use_money.text = "满${item.full_amount}元使用"
                tv_money.text = item.face_value
                tv_money.setSpacing(-2f)
                tv_desc.text = item.introduction
                if (item.is_all_cate.equals("0")){
                    allTv.visibility = View.GONE
                    couponRl.setBackgroundResource(R.drawable.brand_coupon_item_bg)
                }else{
                    allTv.visibility = View.VISIBLE
                    couponRl.setBackgroundResource(R.drawable.brand_coupon_item_bg_all)
                }
                if (item.is_receive.equals("0")){
                    // A newline after each character makes the label stack vertically.
                    getCouponTv.text = "立\n即\n领\n取"
                    setOnClickListener {
                        // When Common.isLogin returns false, the tap ends here and no claim
                        // request is sent.
                        if (!Common.isLogin(helper.itemView.context as Activity)) {
                            return@setOnClickListener
                        }
                        LSRequestManager.getInstance().getOpenVipGetCoupon(item.id, object : CallBack() {
                            override fun handler(mTask: MyTask) {
                                getCouponTv.text = "领\n取\n成\n功"
                                // Updating the model and refreshing the list makes the rebind
                                // install the toast listener, so this row sends no further claim
                                // requests.
                                item.is_receive="1"
                                notifyDataSetChanged()
                            }

                            // Only the base CallBack handling runs here; is_receive stays "0", so
                            // tapping again sends the request again.
                            override fun handlerError(mTask: MyTask) {
                                super.handlerError(mTask)
                            }
                        })
                    }
                }else{
                    getCouponTv.text = "领\n取\n成\n功"
                    setOnClickListener {
                        Common.toast("已领取")
                    }
                }

            }
        }
    }

}
