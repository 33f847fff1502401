/*
 * Binds each string to the tv TextView and makes a tap remove that row through the hosting
 * TextRecyclerActivity.
 */
package com.zenromex.mobile.util.test

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R

class TextRecyclerAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.text_brand_filter_layout){

    var clickPosition : Float = 0f

    override fun convert(helper: BaseViewHolder, item: String) {
        val view = helper.getView<TextView>(R.id.tv)
        view.text = item

        // adapterPosition is read at click time, so it reflects the row's current place after
        // earlier removals; mContext is cast to TextRecyclerActivity to reach removethis.
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                (mContext as TextRecyclerActivity).removethis(helper.adapterPosition)
            }
        })
    }
}
