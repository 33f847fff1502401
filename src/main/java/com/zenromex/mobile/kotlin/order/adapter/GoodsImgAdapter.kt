/*
 * Binds a list of image strings, one row each, loading every string into the row's rounded image
 * view through the project's GlideUtil helper.
 */
package com.zenromex.mobile.kotlin.order.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.util.GlideUtil

class GoodsImgAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.goods_img_item) {


    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper!!
        item!!
        // The cast requires the item view's context to be an Activity, otherwise it throws
        // ClassCastException; a null helper or item throws before this line.
        GlideUtil.getInstance().getDefualt(helper.itemView.context as Activity, item,helper.itemView.findViewById<RoundCornerImageView>(R.id.iv) )
    }

}
