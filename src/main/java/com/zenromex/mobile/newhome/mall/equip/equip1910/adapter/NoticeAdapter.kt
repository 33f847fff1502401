/*
 * Binds notice entries into a list with the single layout type 0, each row showing a title and an
 * icon picked from the entry's type. A tap records the notice as the entry source, then navigates
 * only for the "colomns" target type.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.mall.equip.equip1910.model.EquipHeaderModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.ComeFrom

class NoticeAdapter(data: MutableList<EquipHeaderModel.NoticeListEntity>?) : BaseMultiItemQuickAdapter<EquipHeaderModel.NoticeListEntity, NoticeAdapter.MyHolder>(data) {

    init {
        // Each NoticeListEntity must report type 0 to use this layout.
        addItemType(0, R.layout.equip_notice_title_img)
    }

    override fun convert(helper: MyHolder?, item : EquipHeaderModel.NoticeListEntity?) {
        item ?: return
        helper?.apply {
            tvNotice?.text = item.title
            // Only "hot" and "new" set an icon. Any other type leaves the image view as it already
            // was.
            when(item.type) {
                "hot" -> ivNotice?.setImageResource(R.drawable.equip_notice_hot_icon)
                "new" -> ivNotice?.setImageResource(R.drawable.equip_notice_new_icon)
            }
            itemView.setOnClickListener { view ->
                ComeFrom.getInstance().setFromEquip("TM_notice", "")
                // Any totype other than "colomns" only records the source and opens nothing.
                when (item.totype) {
                    "colomns" -> {
                        ActivityUtil.goEquipQingDanInfo(view.context, item.id, item.pv_log)
                    }
                }
            }
        }

    }

    /**
     * Caches the icon and title views. They are null if the layout lacks those ids.
     */
    class MyHolder(view : View?) : BaseViewHolder(view) {
        var ivNotice : ImageView ?= null
        var tvNotice : TextView ?= null
        init {
            view?.apply {
                ivNotice = findViewById(R.id.ivNotice)
                tvNotice = findViewById(R.id.tvNotice)
            }
        }
    }
}
