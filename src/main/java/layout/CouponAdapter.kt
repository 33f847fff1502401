/*
 * Binds coupon entries to open_vip_icon_item rows, filling each row's money, price tag, name and
 * validity period from a CouponInfo.
 */
package layout

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.mine.vip.vip202004.model.OpenVipAfterModel

class CouponAdapter : BaseQuickAdapter<OpenVipAfterModel.CouponInfo, BaseViewHolder>(R.layout.open_vip_icon_item) {
    override fun convert(helper: BaseViewHolder?, item: OpenVipAfterModel.CouponInfo?) {
        // With a null holder nothing is bound, and with a null item the views keep their current
        // text.
        if (helper != null) {
            val tvMoney = helper.getView<TextView>(R.id.tvMoney)
            val tvpriceTag = helper.getView<TextView>(R.id.tvpriceTag)
            val tvCouponName = helper.getView<TextView>(R.id.tvCouponName)
            val tvTime = helper.getView<TextView>(R.id.tvTime)
            if (item != null) {
                tvMoney.text = item.faceValue
                tvpriceTag.text = item.platformMsg
                tvCouponName.text = item.name
                // The period is the start text, the 至 separator, then the end text: start A and
                // end B give "A至B".
                tvTime.text = "${item.startTimeMsg}至${item.endTimeMsg}"
            }
        }
    }
}
