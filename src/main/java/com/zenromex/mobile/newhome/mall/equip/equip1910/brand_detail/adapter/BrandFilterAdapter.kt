/*
 * Renders filter chips and keeps the current selection in adapter fields: category ids in
 * selectList, where many may be on, one price range in priceStart and priceEnd, and the stock flag
 * in checkStock. Each bind works out the chip's checked state from those fields and writes it back
 * to the model's isSelected. Clicking a chip toggles those fields and reports the position through
 * onItemClickListener. setSelectStatus lets the caller restore an earlier category and price
 * selection, and the public fields expose the result to the caller.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910.brand_detail.adapter

import android.view.View
import android.widget.RadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.search.model.Filter
import com.zenromex.mobile.util.Common

class BrandFilterAdapter: BaseQuickAdapter<Filter, BaseViewHolder>(R.layout.brand_filter_layout) {
    var isSelect = false
    var selectList: ArrayList<String> = ArrayList()   // 选中品牌分类
    var priceStart = ""
    var priceEnd = ""
    /**
     * "1" asks for in-stock goods only; "0" means no stock filter.
     */
    var checkStock = "0"
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun convert(helper: BaseViewHolder?, tagModel: Filter?) {
        val itemView: View = helper!!.itemView
        if (tagModel!!.type == "category") {
            itemView.findViewById<RadioButton>(R.id.filterFenleiTv).text = tagModel.name
        } else if (tagModel.type == "price") {
            // Price chips show their bounds joined by a dash, for example "100-200".
            itemView.findViewById<RadioButton>(R.id.filterFenleiTv).text = tagModel.priceStart + "-" + tagModel.priceEnd
        } else {
            itemView.findViewById<RadioButton>(R.id.filterFenleiTv).text = tagModel.name
        }
        // Checked and selected states are cleared first because the view may be recycled from
        // another chip.
        itemView.findViewById<RadioButton>(R.id.filterFenleiTv).isChecked = false
        itemView.findViewById<RadioButton>(R.id.filterFenleiTv).isSelected = false

        // 分类是否选中 value = id
        if (tagModel.type == "category") {
            tagModel.isSelected = false
            if (selectList.size > 0) {
                selectList.forEach {
                    if (it == tagModel.id) {
                        tagModel.isSelected = true
                        itemView.findViewById<RadioButton>(R.id.filterFenleiTv).isChecked = true
                    }
                }
            } else {
                tagModel.isSelected = false
                itemView.findViewById<RadioButton>(R.id.filterFenleiTv).isChecked = false
            }
        }

        // 价格是否选中：起止价格都一致
        if (tagModel.type == "price") {
            // Both bounds must be non-empty and match, so a "100-200" chip is checked only when
            // priceStart is "100" and priceEnd is "200".
            if (Common.notEmpty(priceEnd) && Common.notEmpty(priceStart) && priceEnd == tagModel.priceEnd && priceStart == tagModel.priceStart) {
                tagModel.isSelected = true
                itemView.findViewById<RadioButton>(R.id.filterFenleiTv).isChecked = true
            } else {
                tagModel.isSelected = false
                itemView.findViewById<RadioButton>(R.id.filterFenleiTv).isChecked = false
            }
        }

        // 有货
        if (tagModel.type == "check_stock") {
            tagModel.isSelected = false
            if (Common.notEmpty(checkStock) && checkStock == "1") {
                tagModel.isSelected = true
                itemView.findViewById<RadioButton>(R.id.filterFenleiTv).isChecked = true
            } else {
                tagModel.isSelected = false
                itemView.findViewById<RadioButton>(R.id.filterFenleiTv).isChecked = false
            }
        }



        // Any type other than category or price falls into the else branches below and toggles
        // checkStock.
        itemView.findViewById<RadioButton>(R.id.filterFenleiTv).setOnClickListener{
            if (tagModel.isSelected) {
                // 已经被选中 点击后取消选中 清空相关属性
                if (tagModel.type == "category") {
                    // remove drops only the first matching id; an id is added only when its chip
                    // was unselected, so clicks alone do not create duplicates.
                    selectList.remove(tagModel.id)
                } else if (tagModel.type == "price") {
                    priceEnd = ""
                    priceStart = ""
                } else {
                    checkStock = "0"
                }

                tagModel.isSelected = false
                itemView.findViewById<RadioButton>(R.id.filterFenleiTv).isChecked = false
                onItemClickListener?.onItemClick(helper.adapterPosition)
            } else {
                // 未被选中 点击后选中 保存一些参数
                if (tagModel.type == "category") {
                    selectList.add(tagModel.id)
                } else if (tagModel.type == "price") {
                    priceEnd = tagModel.priceEnd
                    priceStart = tagModel.priceStart
                } else {
                    checkStock = "1"
                }

                tagModel.isSelected = true
                // Selecting refreshes every chip so that a previously checked price chip is
                // unchecked, since only one range is stored; deselecting updates only this chip.
                onItemClickListener?.onItemClick(helper.adapterPosition)
                notifyDataSetChanged()
            }
        }

        // itemView的选中是否选中
        if (tagModel.isSelected) {
            itemView.findViewById<RadioButton>(R.id.filterFenleiTv).isChecked = true
            tagModel.isSelected = true
        } else {
            itemView.findViewById<RadioButton>(R.id.filterFenleiTv).isChecked = false
            tagModel.isSelected = false
        }

    }

    /**
     * selectList becomes the caller's list itself, so later clicks add to and remove from that
     * same list; checkStock is left unchanged.
     */
    fun setSelectStatus(cat_id: ArrayList<String>, priceStart: String, priceEnd: String) {
        selectList = cat_id
        this.priceStart = priceStart
        this.priceEnd = priceEnd
        notifyDataSetChanged()
    }


}
