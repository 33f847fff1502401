/*
 * Shows each goods item attached to a dynamic as a list row, loading its original image through
 * GlideUtil and setting its name and a prefixed goods number. Tapping the row copies the item's
 * name, id, number, webview and pv_log fields into a new EquipEntity and hands it to
 * ActivityUtil.goEquipInfo with the adapter's context.
 */
package com.zenromex.mobile.newhome.selection.selection1911.dynamic.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.mall.model.EquipEntity
import com.zenromex.mobile.newhome.video.model.VideoFullScreenModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.GlideUtil

class GoodsRecyclerViewAdapter :
    BaseQuickAdapter<VideoFullScreenModel.DynamicEntity.DynamicsGoodsListEntity, BaseViewHolder>(R.layout.goods_recyclerview_item) {

    override fun convert(
        helper: BaseViewHolder?,
        item: VideoFullScreenModel.DynamicEntity.DynamicsGoodsListEntity?
    ) {
        // A null holder or item leaves the row's views as they were last bound.
        if (helper == null || item == null)
            return

        val imageView = helper.itemView.findViewById<ImageView>(R.id.goodsIv)
        GlideUtil.getInstance().getListImageBG(mContext as Activity?, item.imgOriginal, imageView)

        helper.setText(butterknife.R.id.title, item.goodsName)
        helper.setText(R.id.goodsNum, "商品编号:" + item.goodsSn)

        val clRoot =
            helper.itemView.findViewById<RelativeLayout>(R.id.clRoot)
        // The listener is set again on every bind, so a recycled row always opens the item it
        // currently shows.
        clRoot.setOnClickListener {
            val entity = EquipEntity()
            entity.goods_name = item.goodsName
            entity.goodsId = item.goodsId
            entity.goodsSn = item.goodsSn
            entity.webview = item.webview
            entity.pv_log = item.pv_log

            ActivityUtil.goEquipInfo(mContext, entity)
        }
    }
}
