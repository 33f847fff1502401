/*
 * Binds TagModel items to a filter list where at most one tag is marked selected through the
 * selected flags on the items. Each row shows cat_name and a checkable filterFenleiTv. Tapping an
 * unselected row stores its cat_id in selectId, appends it to selectImgList, moves the selection
 * to that item and redraws the list. Tapping the selected row removes its id and clears selectId.
 * The row text turns black when its item is selected and grey otherwise.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910.brand_detail.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.mall.equip.TagModel
import kotlinx.android.synthetic.main.brand_filter_with_img_layout.view.*

class BrandFilterWithImgAdapter : BaseQuickAdapter<TagModel, BaseViewHolder>(R.layout.brand_filter_with_img_layout) {
    var selectId = ""
    var selectImgList = ArrayList<String>()
    var isSelect = false

    override fun convert(helper: BaseViewHolder?, item: TagModel?) {
        helper!!.itemView.name.text = item!!.cat_name
        // Rows are recycled, so the checked and selected state is reset before this item's state
        // is applied.
        helper.itemView.filterFenleiTv.isChecked = false
        helper.itemView.filterFenleiTv.isSelected = false
        helper.itemView.filterFenleiTv.setOnClickListener {
            // clicking the currently selected tag again clears the selection
            if (this.selectId == item.cat_id) {
                this.selectImgList.remove(selectId)
                selectId = ""

                item.setSelected(false)
                helper.itemView.filterFenleiTv.isChecked = false
                item.setSelected(false)
                helper.itemView.filterFenleiTv.setTextColor(Color.parseColor("#666666"))
            }else {
                selectId = item.cat_id
                selectImgList.add(selectId)
                // All flags are cleared before this item is marked, so at most one item in data
                // stays selected.
                for (tag in data) tag.setSelected(false)
                item.setSelected(true)
                notifyDataSetChanged()
            }
        }

        // This runs on every bind, including the rebind caused by notifyDataSetChanged, so the
        // check mark and colour always follow the item's flag.
        if (item.isSelected) {
            helper.itemView.filterFenleiTv.isChecked = true
            item.setSelected(true)
            helper.itemView.filterFenleiTv.setTextColor(Color.parseColor("#000000"))
        }else {
            helper.itemView.filterFenleiTv.isChecked = false
            item.setSelected(false)
            helper.itemView.filterFenleiTv.setTextColor(Color.parseColor("#666666"))
        }
    }
    
}
