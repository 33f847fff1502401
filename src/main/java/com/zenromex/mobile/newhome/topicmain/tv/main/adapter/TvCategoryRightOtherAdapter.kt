/*
 * Binds one tag section per item: a title shown only when tag_name is non-empty, and a nested
 * two-column grid of that tag's programs drawn by TvCategoryRightBookAdapter. A tap on a grid item
 * opens the detail screen for the program at that position.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.topicmain.tv.main.model.TvCategoryRightOtherModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common

class TvCategoryRightOtherAdapter : BaseQuickAdapter<TvCategoryRightOtherModel.ListModel, BaseViewHolder>(R.layout.tv_category_right_other_layout) {

   override fun convert(helper: BaseViewHolder?, item: TvCategoryRightOtherModel.ListModel?) {
      helper!!
      item!!

      val titleTv = helper.getView<TextView>(R.id.titleTv)
      val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)

      if(Common.notEmpty(item.tag_name)){
         titleTv.visibility = View.VISIBLE
         titleTv.text = item.tag_name
      }else{
         titleTv.visibility = View.GONE
      }

      // A new layout manager and inner adapter are built on every bind, so a recycled row drops
      // the grid of whatever section it showed before.
      recyclerView.layoutManager = GridLayoutManager(mContext,2)
      val adapter = TvCategoryRightBookAdapter()
      recyclerView.adapter = adapter
      adapter.setNewData(item.tagData.programList)

      adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener{
         override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            // The position indexes item.tagData.programList, the same list passed to setNewData,
            // so it points at the tapped program as long as that list is not changed.
            ActivityUtil.goTvDetailActivity(mContext,item.tagData.programList.get(position).dynamic_id,item.tagData.programList.get(position).id,item.tagData.programList.get(position).pv_log)
         }
      }
   }
}
