/*
 * Binds DeductionGoodsModel items into item_exclusive cells. Each cell shows either a goods item
 * that opens its detail screen, or, as the last cell of a list longer than 10, a see-more entry
 * that opens the exclusive goods screen.
 */
package com.zenromex.mobile.kotlin

import android.app.Activity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.mine.DeductionGoodsModel
import com.zenromex.mobile.newhome.mall.model.EquipEntity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.GlideUtil
import kotlinx.android.synthetic.main.item_exclusive.view.*

class ExclusiveAdapter : BaseQuickAdapter<DeductionGoodsModel, BaseViewHolder>(R.layout.item_exclusive) {
    override fun convert(helper: BaseViewHolder?, item: DeductionGoodsModel?) {
        item!!
        helper!!.itemView.apply {
            // With more than 10 items, the last cell shows a "see more" entry instead of a goods item
            if (data.size > 10 && data.indexOf(item) == data.size - 1) {
                // Visibility is set in both branches because a recycled view may still carry the
                // other branch's state.
                item_goods.visibility = View.GONE
                seeMoreLl.visibility = View.VISIBLE
                // The see-more cell hides its own item's goods; e.g. with 11 items, the 11th is
                // replaced by see-more and 10 goods appear.
                setOnClickListener {
                    ActivityUtil.goExclusive(mContext)
                }
            } else {
                item_goods.visibility = View.VISIBLE
                seeMoreLl.visibility = View.GONE
                GlideUtil.getInstance().getDefualt(mContext as Activity, item.imgOriginal, goods_img)
                goods_name.text = item.goodsName
                deduction_price.text = String.format("%s币抵¥%s", item.score, item.money)
                shop_price.text = String.format("抵扣前¥%s", item.shopPrice)
                // The click listener is reassigned in each branch, so a recycled cell never keeps
                // the other branch's target.
                setOnClickListener {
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
}
