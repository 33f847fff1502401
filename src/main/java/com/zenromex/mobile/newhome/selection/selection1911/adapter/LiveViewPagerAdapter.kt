/*
 * Supplies the pages of a ViewPager from a list of LiveBean entries, building a fresh view for
 * each page instead of reusing one. instantiateItem fills a cover, a title and a status badge from
 * the wrapped list entry, then adds the view to the container. It returns that same view as the
 * page key, which isViewFromObject matches by identity and destroyItem removes. The context must
 * be an Activity, because every image load and title helper casts it.
 */
package com.zenromex.mobile.newhome.selection.selection1911.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.newhome.selection.selection190101.model.LiveBean
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.wxapi.WXProgramOpenUtil

/**
 * Pages appear endless: getCount reports Integer.MAX_VALUE for a non-empty live list and each
 * position wraps onto the live list by modulo.
 */
class LiveViewPagerAdapter(var context: Context?, var live: List<LiveBean>) : PagerAdapter() {
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Wraps the pager position onto the list, so 5 items at position 12 show index 2. An empty
        // list has no pages (see getCount), so it never gets here.
        val p = position % live.size

        // Inflated without a parent, so it is not attached until the addView call just before
        // returning.
        val view = View.inflate(context, R.layout.live_viewpager_item, null)
        val liveCover: RoundCornerImageView = view.findViewById(R.id.liveCover)
        val liveGif: ImageView = view.findViewById(R.id.liveGif)
        val liveIv: ImageView = view.findViewById(R.id.liveIv)

        val title: TextView = view.findViewById(R.id.title)
        val peopleNumTv: TextView = view.findViewById(R.id.peopleNumTv)
        val yuGaoOrHuifangTv: TextView = view.findViewById(R.id.yuGaoOrHuifangTv)
        val liveLl: LinearLayout = view.findViewById(R.id.liveLl)

        // Casting context to Activity throws if it is null or any other kind of Context.
        GlideUtil.getInstance().getListImageBG(context as Activity,live[p].main_page_img, liveCover)

        // Both badges start hidden so that only the status branch below reveals one of them.
        yuGaoOrHuifangTv.visibility = View.GONE
        liveLl.visibility = View.GONE

        if (Common.notEmpty(live[p].tag)){
            Common.setTitleHaveTvBg(context as Activity,title,live[p].title,0, live[p].tag)
        }else{
            title.text = live[p].title
        }

        //直播状态 0:预约中，1:直播中，2:回放
        liveIv.visibility = View.GONE
        // Status 2 shows view_num on the replay background and 0 shows start on the booking
        // background. Any other value, not just 1, falls through to the live row with the viewer
        // count and the animated icon.
        if (live[p].live_status == 2) {
            yuGaoOrHuifangTv.visibility = View.VISIBLE
            yuGaoOrHuifangTv.text = live[p].view_num
            yuGaoOrHuifangTv.setBackgroundResource(R.drawable.ls_user_live_status_huifang_bg)
        }else if (live[p].live_status == 0){
            yuGaoOrHuifangTv.visibility = View.VISIBLE
            yuGaoOrHuifangTv.text = live[p].start
            yuGaoOrHuifangTv.setBackgroundResource(R.drawable.ls_user_live_status_yugao_bg)
        }else {
            liveLl.visibility = View.VISIBLE
            liveIv.visibility = View.VISIBLE
            peopleNumTv.text = live[p].view_num
            GlideUtil.getInstance().getGifNative(context as Activity, R.drawable.live_gif_icon, liveGif)
        }

        // The listener captures p, so a tap opens the program_id and path of the entry this page
        // was built from.
        liveCover.setOnClickListener {
            WXProgramOpenUtil().openWXProgram(context, live[p].program_id, live[p].path)
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

        // The object is the view that instantiateItem returned.
        container.removeView(`object` as View?)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return `view` === `object`
    }

    override fun getCount(): Int {
        return if (live.isEmpty()) 0 else Integer.MAX_VALUE
    }

}
