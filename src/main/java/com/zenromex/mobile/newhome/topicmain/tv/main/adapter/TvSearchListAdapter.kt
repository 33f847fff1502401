/*
 * Binds suggested search words to list rows, marking the typed keywords within each word when
 * keyWords is set and showing the plain word otherwise.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.search.model.AssociationalWordModel
import com.zenromex.mobile.util.Common

class TvSearchListAdapter :
    BaseQuickAdapter<AssociationalWordModel.WordListBean, BaseViewHolder>(R.layout.tv_search_list_layout) {

    /**
     * Read during every bind, so a new value reaches rows already on screen only once they are
     * bound again.
     */
    var keyWords = ""
    override fun convert(helper: BaseViewHolder?, item: AssociationalWordModel.WordListBean) {

        var nameTv = helper!!.getView<TextView>(R.id.nameTv)

        if (Common.notEmpty(keyWords)) {
            var hightWrite = Common.setTextHighLight(keyWords, item.words)
            nameTv.text = hightWrite
        }else{
            nameTv.text = item.words
        }
    }
}
