/*
 * Binds title and description rows. With content, descTv shows it in black with no tap action.
 * Otherwise descTv, and descTv1 when needed, show the first two entries of list in gold, and a tap
 * on either dials its entry through Common.telPhone.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.LocationDescModel
import com.zenromex.mobile.util.Common

class LocationDescAdapter : BaseQuickAdapter<LocationDescModel.LocationDesc , BaseViewHolder>(R.layout.location_desc_item) {
    override fun convert(helper: BaseViewHolder?, item: LocationDescModel.LocationDesc?) {
        helper!!
        item!!
        val title = helper.getView<TextView>(R.id.title)!!
        val descTv = helper.getView<TextView>(R.id.descTv)!!
        val descTv1 = helper.getView<TextView>(R.id.descTv1)!!
        title.text = item.title
        // The second line is hidden first and only re-shown when list has at least two entries.
        descTv1.visibility = View.GONE
        if (Common.notEmpty(item.content)) {
            descTv.setTextColor(Color.parseColor("#000000"))
            descTv.text = item.content
            // Clears a dial listener left by a recycled row that showed phone numbers.
            descTv.setOnClickListener(null)
        } else {
            // no content: the list holds phone numbers that can be dialed
            descTv.setTextColor(Color.parseColor("#D59C01"))
            if (!Common.isEmpty(item.list)) {
                if (item.list!!.size > 0) {
                    descTv.text = item.list!![0]
                    descTv.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(view: View?) {
                            Common.telPhone(item.list!![0])
                        }

                    })
                }
                // Entries past the second are not shown.
                if (item.list!!.size > 1) {
                    descTv1.visibility = View.VISIBLE
                    descTv1.text = item.list!![1]
                    descTv1.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(view: View?) {
                            Common.telPhone(item.list!![1])
                        }

                    })
                }
            }
        }
    }
}
