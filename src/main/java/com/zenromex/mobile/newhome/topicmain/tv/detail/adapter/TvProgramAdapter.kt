/*
 * Binds program entries into the tv_program_item layout, showing a cover, an update label built
 * from period, a name and a description. Views are looked up once per row through a ViewHolder
 * kept in itemView.tag. Later binds of the same row reuse that ViewHolder.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvDetailSeasonListModel
import com.zenromex.mobile.util.GlideUtil

class TvProgramAdapter: BaseQuickAdapter<TvDetailSeasonListModel.ListEntity, BaseViewHolder>(R.layout.tv_program_item) {

    override fun convert(helper: BaseViewHolder, item: TvDetailSeasonListModel.ListEntity) {
        // A non-null tag is the ViewHolder stored when this row was first bound.
        var viewHolder = helper.itemView.tag as ViewHolder?

        if (viewHolder == null) {
            viewHolder = ViewHolder(helper)
            helper.itemView.tag = viewHolder
        }

        viewHolder.setData(helper, item)

    }

    protected inner class ViewHolder(helper: BaseViewHolder) {

        private val ivBg: ImageView = helper.getView(R.id.ivBg)
        private val tvSeasonNum: TextView = helper.getView(R.id.tvSeasonNum)
        private val tvSeasonTitle: TextView = helper.getView(R.id.tvSeasonTitle)
        private val tvPlayNum: TextView = helper.getView(R.id.tvPlayNum)

        fun setData(helper: BaseViewHolder, item: TvDetailSeasonListModel.ListEntity) {
            GlideUtil.getInstance().getListImageBG(mContext as Activity,item.image,ivBg)
            // For example, period 12 produces "更新至12期".
            tvSeasonNum.text = "更新至${item.period}期"
            tvSeasonTitle.text = item.name
            tvPlayNum.text = item.desc

        }

    }


}
