/*
 * Binds hot search words to rows of tv_search_hot_layout, numbering each row by its place in the
 * list.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.search.model.HotWordsItemModel

class TvSearchHotAdapter :
    BaseQuickAdapter<HotWordsItemModel, BaseViewHolder>(R.layout.tv_search_hot_layout) {

    override fun convert(helper: BaseViewHolder?, item: HotWordsItemModel) {

        var image = helper!!.getView<ImageView>(R.id.image)
        var nameTv = helper.getView<TextView>(R.id.nameTv)
        // adapterPosition counts from 0, so the row at 0 with word w reads "1.w".
        nameTv.text = "${helper.adapterPosition + 1}." + item.words
    }
}
