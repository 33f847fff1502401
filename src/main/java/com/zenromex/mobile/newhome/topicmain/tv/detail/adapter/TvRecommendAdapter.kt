/*
 * Binds each TvSeasonListItem to a tv_recommend_item row, showing its image, time text, title,
 * play count and an optional progress block. setView inflates a row only when no recycled view is
 * given and caches its child views in a ViewHolder stored in the view's tag. It then hands the
 * item and holder to initializeViews.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.selection.util.FormatUtil
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvSeasonListItem
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.MyBaseAdapter

/**
 * 超火综艺预览
 */
class TvRecommendAdapter(activity: Activity?) :
    MyBaseAdapter<TvSeasonListItem>(activity) {

    /**
     * A recycled view is trusted to carry a ViewHolder in its tag, so every view passed here must
     * have been created by this adapter.
     */
    override fun setView(i: Int, view: View?, viewGroup: ViewGroup?): View? {
        var view = view
        if (view == null) {
            val v: View = View.inflate(mContext, R.layout.tv_recommend_item, null)
            v.tag = ViewHolder(v)
            view = v
        }
        val item: Any = getItem(i)
        val holder = view.tag as ViewHolder
        initializeViews(item, holder, i)
        return view
    }

    private fun initializeViews(item: Any, holder: ViewHolder, position: Int) {
        // Any item that is not a TvSeasonListItem throws ClassCastException here.
        val item1 = item as TvSeasonListItem
        GlideUtil.getInstance().getListImageBG(mContext, item1.images, holder.ivBg)
        holder.peopleNumTv.text = item1.timeText
        holder.tvSeasonTitle.text = item1.title
        holder.tvPlayNum.text = " 播放" + FormatUtil.formatLikeAndReplyWan(item1.lookNumber) + "次"
        // Both branches set visibility because a recycled row may still show the progress block
        // from an earlier item.
        if (Common.notEmpty(item1.browsePer)){
            holder.tvProgress.text = item1.browsePer
            holder.layoutProgress.visibility = View.VISIBLE
        }else{
            holder.layoutProgress.visibility = View.GONE
        }

    }


    /**
     * Each child is looked up once per inflated row, and the casts fail if the layout's views
     * differ in type.
     */
    protected inner class ViewHolder constructor(view: View) {
        val tvProgress: TextView = view.findViewById(R.id.tvProgress)
        val layoutProgress: View = view.findViewById(R.id.layoutProgress)
        val ivBg = view.findViewById<View>(R.id.ivBg) as ImageView
        val liveLl = view.findViewById<View>(R.id.liveLl) as LinearLayout
        val peopleNumTv = view.findViewById<View>(R.id.peopleNumTv) as TextView
        val tvSeasonTitle = view.findViewById<View>(R.id.tvSeasonTitle) as TextView
        val tvPlayNum = view.findViewById<View>(R.id.tvPlayNum) as TextView

    }

}
