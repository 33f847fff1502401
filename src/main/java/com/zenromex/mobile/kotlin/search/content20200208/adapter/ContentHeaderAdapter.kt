/*
 * Displays a search page's header list of topic results, showing at most two rows no matter how
 * many items are supplied. setView reuses a recycled row view when one is given and rebinds every
 * field so no value from an earlier item is left behind. Clicking a row opens the topic's main
 * page with the item's card id and pv_log. The title is set from the item's highlight fragments if
 * it has any, otherwise from searchWords, otherwise as plain text.
 */
package com.zenromex.mobile.kotlin.search.content20200208.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicActiveModel.CommunitylistEntity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.MyBaseAdapter

class ContentHeaderAdapter : MyBaseAdapter<CommunitylistEntity> {

    /**
     * Used only for items with no ContentArr fragments, so it must be set before rows bind for it
     * to affect them.
     */
    var searchWords: String? = null
    constructor(c: Activity?) : super(c) {}
    constructor(c: Activity?, listItem: MutableList<CommunitylistEntity>?) : super(c, listItem)

    /**
     * Caps the row count at 2: a list of 5 shows 2 rows, a list of 1 shows 1, and an empty list
     * shows 0.
     */
    override fun getCount(): Int {
        val size = if (Common.isEmpty(listItem)) 0 else {
            if (listItem!!.size > 2) 2 else listItem!!.size
        }
        return size
    }

    override fun setView(i: Int, view: View?, viewGroup: ViewGroup?): View {
        // A new row is inflated only when no recycled view is passed in; a recycled row keeps its
        // old content until the steps below overwrite it.
        val view = if (view == null) View.inflate(mContext, R.layout.search_content_header_topic_item, null) else view
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        val tvInfo = view.findViewById<TextView>(R.id.tv_info)
        val ivTag = view.findViewById<ImageView>(R.id.iv_tag)
        val itemI = getItemI(i)
        if (itemI != null) {
            // The listener is set again on every bind so that a recycled row opens the item it now
            // shows.
            view.setOnClickListener {
                ActivityUtil.goTopicMain(view.context as Activity, itemI.card_id, itemI.pv_log)
            }

            tvName.maxWidth = Common.WIDTH / 2

            // Visibility is set in both branches so a recycled row does not keep the tag icon of
            // an earlier item.
            if (Common.notEmpty(itemI.hot_new_icon)) {
                ivTag.visibility = View.VISIBLE
                GlideUtil.getInstance().getListImageBG(mContext, itemI.hot_new_icon, ivTag)
            } else {
                ivTag.visibility = View.GONE
            }

            // With scan_num "12" and join_num "3" this gives "12人围观 · 3人讨论".
            tvInfo.text = itemI.scan_num + "人围观 · " + itemI.join_num + "人讨论"

            if (!Common.isEmpty(itemI.ContentArr)){
                // join the highlighted fragments into the words to highlight in the title
                var str = ""
                // Only fragments whose highlight is "1" are concatenated in order: ("foo","1"),
                // ("bar","0"), ("baz","1") give "foobaz", which is then passed as a single string.
                for (i in 0..itemI.ContentArr.size-1) {
                    if (itemI.ContentArr[i].highlight == "1") {
                        str += itemI.ContentArr[i].string
                    }
                    if (i==itemI.ContentArr.size-1) {
                        break
                    }
                }
                val stringSpannableBuilder = Common.setTextHighLight(str, itemI.title)
                tvName.text = stringSpannableBuilder
            } else {
                if (Common.notEmpty(searchWords)) {
                    val stringSpannableBuilder = Common.setTextHighLight(searchWords, itemI.title)
                    tvName.text = stringSpannableBuilder
                } else {
                    tvName.text = itemI.title
                }
            }
        }
        return view
    }
}
