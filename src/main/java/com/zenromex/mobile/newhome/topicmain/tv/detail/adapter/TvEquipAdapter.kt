/*
 * Binds equipment items for a TV detail screen. When the last item carries allGoodsNumber, that
 * row becomes a "see all" row showing only the total count, with no image, title or price. Tapping
 * that row opens the equipment popup on the hosting TvDetailActivity. Tapping any other row opens
 * equipment info built from that item's goodsId and pv_log.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.newhome.mall.model.EquipEntity
import com.zenromex.mobile.newhome.topicmain.tv.detail.TvDetailActivity
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvInfoModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil

class TvEquipAdapter: BaseQuickAdapter<TvInfoModel.VideoGoodsEntity.ListEntity, BaseViewHolder>(R.layout.tv_equip_item) {

    override fun convert(helper: BaseViewHolder?, item: TvInfoModel.VideoGoodsEntity.ListEntity) {
        val tvMore: TextView = helper!!.getView(R.id.tvMore)
        val ivHead: RoundCornerImageView = helper.getView(R.id.ivHead)

        val layoutInfo: View = helper.getView(R.id.layoutInfo)
        val tvTitle: TextView = helper.getView(R.id.tvTitle)

        //判断是否是最后
        var isLast = true
        // True only at the final adapter position when allGoodsNumber is non-empty. For example,
        // with 5 items, position 4 gives 4 + 1 >= 5. A final item without a count binds as a
        // normal product row.
        isLast = helper.adapterPosition + 1 >= itemCount && Common.notEmpty(item.allGoodsNumber)

        // The listener captures isLast from this bind, so each rebind of a recycled row replaces
        // it with the current value.
        helper.itemView.setOnClickListener {
            if (isLast) {
                (mContext as TvDetailActivity).showEquipPop(true)
            } else {
                val entity = EquipEntity(item.goodsId, item.pv_log)
                ActivityUtil.goEquipInfo(mContext, entity)
            }
        }

        // Both branches set all three visibilities because a recycled row may arrive in either
        // state.
        if (isLast) {
            ivHead.visibility = View.GONE
            layoutInfo.visibility = View.GONE
            tvMore.visibility = View.VISIBLE
            tvMore.text = "共${item.allGoodsNumber}件装备"
        } else {
            ivHead.visibility = View.VISIBLE
            layoutInfo.visibility = View.VISIBLE
            tvMore.visibility = View.GONE

            GlideUtil.getInstance().getListImageBG(mContext as Activity, item.originalImg, ivHead)
            tvTitle.text = item.goodsName
            helper.getView<TextView>(R.id.tvGoodsPrice).text = "¥${item.goodsPrice}"
        }


    }
}
