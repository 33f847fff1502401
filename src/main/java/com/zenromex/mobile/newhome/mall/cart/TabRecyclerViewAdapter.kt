/*
 * Shows tab titles and highlights the tab whose adapter position equals selectPosition with a
 * darker title and a visible underline; all other tabs get a lighter title and a hidden line.
 */
package com.zenromex.mobile.newhome.mall.cart

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.mall.cart.model.PurchaseTabModel

class TabRecyclerViewAdapter : BaseQuickAdapter<PurchaseTabModel.TabModel,BaseViewHolder>(R.layout.tab_recyclerview_item){

    /**
     * Index of the highlighted tab, 0 by default; convert reads it only while binding, so rows
     * show a new value only after they are rebound.
     */
    var selectPosition = 0

    override fun convert(helper: BaseViewHolder?, item: PurchaseTabModel.TabModel?) {
        helper!!
        item!!
        val title = helper.getView<TextView>(R.id.title)
        val lineView = helper.getView<View>(R.id.lineView)
        title.text = item.title
        // Both branches set color and visibility, because recycled rows keep their previous state.
        if (helper.adapterPosition ==  selectPosition){
            title.setTextColor(Color.parseColor("#000000"))
            lineView?.visibility = View.VISIBLE
        }else{
            title.setTextColor(Color.parseColor("#7E7E7E"))
            lineView?.visibility = View.GONE
        }
    }
}
