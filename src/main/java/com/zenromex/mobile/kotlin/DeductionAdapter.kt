/*
 * Binds each DeductionGoodsModel to one item_welfware_center cell of a BaseQuickAdapter list,
 * showing image, name, coin-deduction text and pre-deduction price, and makes the cell open the
 * goods detail screen when clicked.
 */
package com.zenromex.mobile.kotlin

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.mine.DeductionGoodsModel
import com.zenromex.mobile.newhome.mall.model.EquipEntity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.GlideUtil
import kotlinx.android.synthetic.main.item_welfware_center.view.*

class DeductionAdapter : BaseQuickAdapter<DeductionGoodsModel, BaseViewHolder>(R.layout.item_welfware_center) {
    override fun convert(helper: BaseViewHolder?, item: DeductionGoodsModel?) {
        // Both parameters are forced non-null, so a null item or holder throws instead of binding
        // an empty cell.
        item!!
        helper!!.itemView.apply {
            GlideUtil.getInstance().getDefualt(mContext as Activity, item.imgOriginal, goods_img)
            goods_name.text = item.goodsName
            goods_brief.text = String.format("%s币抵¥%s", item.score, item.money)
            deduction_price.text = String.format("抵扣前¥%s", item.shopPrice)

            setOnClickListener {
                // Only the name, id, sn, webview and pv_log are copied into a fresh EquipEntity
                // for ActivityUtil.goEquipInfo.
                var entity = EquipEntity()
                entity.goods_name = item.goodsName;
                entity.goodsId = item.goodsId;
                entity.goodsSn = item.goodsSn;
                entity.webview = item.webview;
                entity.pv_log = item.pv_log
                ActivityUtil.goEquipInfo(context, entity)
            }
        }
    }


}
