/*
 * Fills list rows with circle topics, inflating a new topic item view or reusing one and setting
 * its name, participant count and optional tag icon. Clicking a row opens that topic's main screen
 * through ActivityUtil, with the topic id and pv_log value. Both constructors pass the activity to
 * MyBaseAdapter, and one of them also passes an initial list.
 */
package com.zenromex.mobile.newhome.topicmain.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.topicmain.model.CircleDetailModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.MyBaseAdapter

class CircleDetailCircleListAdapter: MyBaseAdapter<CircleDetailModel.CircleTopics> {

    constructor(c: Activity?) : super(c) {
    }

    constructor(c: Activity?, listItem: List<CircleDetailModel.CircleTopics>) : super(c, listItem) {
    }

    override fun setView(i: Int, convertView: View?, view: ViewGroup?): View {

        var convertView = convertView

        // A recycled view is reused; a new one is inflated only when none is given.
        if (null == convertView)
            convertView = View.inflate(mContext, R.layout.search_content_header_topic_item, null)

        if (null == convertView)
            throw NullPointerException()

        val tvName = convertView?.findViewById<TextView>(R.id.tv_name)
        val tvInfo = convertView?.findViewById<TextView>(R.id.tv_info)
        val ivTag = convertView?.findViewById<ImageView>(R.id.iv_tag)

        // If getItemI yields null, the row is returned with its previous text, icon and click
        // listener unchanged.
        val item = getItemI(i)

        item?.apply {

            convertView?.setOnClickListener{
                ActivityUtil.goTopicMain(it.context as Activity, id, pv_log)
            }

            // Caps the name at half of Common.WIDTH, for example 540 when WIDTH is 1080.
            tvName?.maxWidth = Common.WIDTH / 2

            // The tag shows only when hot_new_icon is non-empty; otherwise it is hidden, so a
            // recycled row does not keep an old icon.
            if (Common.notEmpty(hot_new_icon))
            {
                ivTag?.visibility = View.VISIBLE
                GlideUtil.getInstance().getListImageBG(mContext, hot_new_icon, ivTag)
            }
            else
                ivTag?.visibility = View.GONE

            // For join_num 12 the text reads "12人讨论", meaning 12 people discussing.
            tvInfo?.text = "${join_num}人讨论"
            tvName?.text = title
        }

        return convertView
    }
}
