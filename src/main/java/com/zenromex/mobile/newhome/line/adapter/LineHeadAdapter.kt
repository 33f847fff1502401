/*
 * Fills a list of destination rows by reusing the row binding of DestinationListAdapter. setView
 * inflates or recycles a row and tags it with a ViewHolder that wraps the row in a BaseViewHolder.
 * initDatas lets the shared adapter fill the row, then fixes the divider and hides the weizhiLl
 * block.
 */
package com.zenromex.mobile.newhome.line.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.selection.selection1911.destination.adapter.DestinationListAdapter
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.DestinationListModel
import com.zenromex.mobile.util.MyBaseAdapter

class LineHeadAdapter : MyBaseAdapter<DestinationListModel.ListModel> {

    /**
     * Created only by the two-argument constructor, and read by initDatas for every row.
     */
    private lateinit var mAdapter: DestinationListAdapter

    constructor(c: Activity) : super(c)

    constructor(c: Activity, listItem: List<DestinationListModel.ListModel>) : super(c, listItem) {
        mAdapter = DestinationListAdapter()
        mAdapter.setC(c)
    }

    override fun setView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        if (view == null) {
            view = View.inflate(mContext, R.layout.destination_list_item, null) as View
            // Keeping the holder in the tag lets a recycled convertView skip inflation and its
            // view lookups.
            view.tag = ViewHolder(view)
        }
        (view.tag as ViewHolder).initDatas(position, getItemI(position))
        return view
    }

    inner class ViewHolder(view: View) {
        internal var holderHelper: BaseViewHolder = BaseViewHolder(view)

        fun initDatas(position: Int, item: DestinationListModel.ListModel?) {
            mAdapter.convert(holderHelper, item)
            // Set back to visible first because a recycled row may have been the last one. With
            // count 3, rows 0 and 1 keep the divider and row 2 hides it.
            holderHelper.getView<View>(R.id.line).visibility = View.VISIBLE
            if (position == count-1){
                holderHelper.getView<View>(R.id.line).visibility = View.GONE
            }
            holderHelper.getView<View>(R.id.weizhiLl).visibility = View.GONE
        }
    }
}
