/*
 * Binds each experience entry to an experience_item row. The entry's title goes into the view
 * named timeTv and its content into contentTv.
 */
package com.zenromex.mobile.mine.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.mine.model.AllExperienceListModel

class ExperienceAdapter : BaseQuickAdapter<AllExperienceListModel.ListModel?, BaseViewHolder?>(R.layout.experience_item) {
    override fun convert(helper: BaseViewHolder?, item: AllExperienceListModel.ListModel?) {
        val timeTv = helper!!.getView<TextView>(R.id.timeTv)
        val contentTv = helper!!.getView<TextView>(R.id.contentTv)
        // The time view shows the entry's title; no separate date field is read here.
        timeTv.text = item!!.title
        contentTv.text = item.content
    }
}
