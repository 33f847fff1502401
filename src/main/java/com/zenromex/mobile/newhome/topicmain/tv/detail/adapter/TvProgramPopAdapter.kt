/*
 * Binds program entries for a popup list in the tv_program_pop_item1 layout, with the same image,
 * name and description as the program list. Here the update label goes into peopleNumTv and the
 * date text is hidden. A ViewHolder kept in itemView.tag holds the looked-up views.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvDetailSeasonListModel
import com.zenromex.mobile.util.GlideUtil

class TvProgramPopAdapter : BaseQuickAdapter<TvDetailSeasonListModel.ListEntity, BaseViewHolder>(R.layout.tv_program_pop_item1) {
    override fun convert(helper: BaseViewHolder?, item: TvDetailSeasonListModel.ListEntity) {
        var viewHolder = helper!!.itemView.tag as ViewHolder?
        if (viewHolder == null) {
            viewHolder = ViewHolder(helper)
            helper.itemView.tag = viewHolder
        }

        viewHolder.setData(item, helper.adapterPosition)

    }

    protected inner class ViewHolder(view: BaseViewHolder) {

        private val ivBg: ImageView = view.getView(R.id.ivBg)
        private val peopleNumTv: TextView = view.getView(R.id.peopleNumTv)

        private val tvSeasonTitle: TextView = view.getView(R.id.tvSeasonTitle)
        private val tvPlayNum: TextView = view.getView(R.id.tvPlayNum)

        private val dataTv: TextView = view.getView(R.id.dataTv)

        /**
         * The view is hidden once, when the ViewHolder is created. setData never shows it again,
         * so it stays hidden for every item bound to this row.
         */
        init {
            dataTv.visibility = View.GONE
        }

        fun setData(info: TvDetailSeasonListModel.ListEntity, position: Int) {

            GlideUtil.getInstance().getListImageBG(mContext as Activity,info.image,ivBg)

            tvSeasonTitle.text = info.name
            tvPlayNum.text = info.desc
            // peopleNumTv carries the period update label here, not a count of people.
            peopleNumTv.text = "更新至${info.period}期"

        }

    }

}
