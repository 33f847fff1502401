/*
 * Binds each TagsBean to a goods_tag_item cell that shows its name and its images value loaded
 * through GlideUtil. The image height comes from a column width that is computed once, when the
 * adapter is created.
 */
package com.zenromex.mobile.kotlin.equip.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.equip.model.EquipInfoModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil

class GoodsTagAdapter : BaseQuickAdapter<EquipInfoModel.TagsBean, BaseViewHolder> {

    constructor() : super(R.layout.goods_tag_item)

    override fun convert(helper: BaseViewHolder?, item: EquipInfoModel.TagsBean?) {
        if (helper == null || item == null) {
            return
        }

        val ll = helper.getView<LinearLayout>(R.id.ll)
        val img = helper.getView<ImageView>(R.id.imageIv)
        val tvTitle = helper.getView<TextView>(R.id.title)

        var lp = img.getLayoutParams()
        // Height is 0.68 of width, truncated, so a width of 200 px gives 136 px. The image width
        // itself is left as the layout sets it.
        lp.height = (width * 0.68).toInt()
        img.setLayoutParams(lp)

        GlideUtil.getInstance().getListImageBG(mContext as Activity?, item?.images, img)
        tvTitle.text = item.name
    }

    public var width = 0
    init {
        // This is Common.WIDTH less 152 dp in pixels, split four ways. For example, 1080 minus 456
        // at 3x density leaves 624, so width is 156.
        width = (Common.WIDTH - Common.dip2px(152.0f)) / 4
    }

    public var webveiw = ""
}
