/*
 * Binds circle search results in a RecyclerView through BaseQuickAdapter. For each circle, convert
 * loads the cover image and builds the title from the item's highlighted fragments. It also writes
 * a member and post count line and fills a PileLayout with member avatars followed by one fixed
 * trailing icon. The context field must be assigned before items bind, because the image loads and
 * the avatar inflater all use it. Tapping an item opens the circle detail page.
 */
package com.zenromex.mobile.kotlin.search.content20200208.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.easemob.easeui.widget.EaseImageView
import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicActiveModel.CircleList
import com.zenromex.mobile.newhome.mall.equip.equip1812.PileLayout
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil

class SearchContentCircleAdapter: BaseQuickAdapter<CircleList, BaseViewHolder>(R.layout.search_content_circle_layout) {

    /**
     * Assigned by the owner rather than in a constructor; LayoutInflater.from needs a non-null
     * Context, so it must be set before the first bind.
     */
    var context: Context? = null
    override fun convert(helper: BaseViewHolder?, item: CircleList?) {
        // These assertions make convert throw if the holder or item is null, instead of skipping
        // the row.
        helper!!
        item!!

        val image = helper.getView<RoundCornerImageView>(R.id.circle_iv)
        val titleTv = helper.getView<TextView>(R.id.title)
        val numTv = helper.getView<TextView>(R.id.num_tv)
        val pileLayout = helper.getView<PileLayout>(R.id.pileLayout)

        GlideUtil.getInstance().getListImageBG(context as Activity?, item.image, image)

        // Without fragments the title is plain text; there is no search-word fallback here, unlike
        // the header adapter.
        if (!Common.isEmpty(item.ContentArr)){
            // join the highlighted fragments into the words to highlight in the title
            var str = ""
            // Fragments with highlight "1" are joined in order, for example ("ab","1") and
            // ("cd","1") give "abcd", and passed to setTextHighLight as one string.
            for (i in 0..item.ContentArr.size-1) {
                if (item.ContentArr[i].highlight == "1") {
                    str += item.ContentArr[i].string
                }
                if (i==item.ContentArr.size-1) {
                    break
                }
            }
            val stringSpannableBuilder = Common.setTextHighLight(str, item.title)
            titleTv.text = stringSpannableBuilder
        } else {
            titleTv.text = item.title
        }

        // With user_number 8 and dynamic_number 20 this reads "8个成员·20篇内容".
        numTv.text = "${item.user_number}个成员·${item.dynamic_number}篇内容"

        val inflater = LayoutInflater.from(context)
        pileLayout.apply {
            // Holders are recycled, so the avatars from the previous item are cleared first;
            // without this they would accumulate on each bind.
            removeAllViews()
            if (!Common.isEmpty(item.user_headicoon_arr)) {
                for (url in item.user_headicoon_arr) {
                    // Inflating with attachToRoot false returns the avatar view itself, so it can
                    // be styled and then added explicitly; three URLs produce three avatars.
                    val easeImageView = inflater.inflate(R.layout.item_praise_topic, this, false) as EaseImageView
                    easeImageView.apply {
                        radius = 14
                        shapeType = 1
                        borderColor = Color.parseColor("#ffffff")
                        borderWidth = 2
                        GlideUtil.getInstance().getListImageBG(this@SearchContentCircleAdapter.context as Activity?, url, this)
                        addView(easeImageView)
                    }
                }
                // One more avatar, loaded from a local drawable, is appended after the URL
                // avatars, but only when the list has at least one URL; three URLs give four
                // children.
                val easeImageView = inflater.inflate(R.layout.item_praise_topic, this, false) as EaseImageView
                easeImageView.apply {
                    radius = 14
                    shapeType = 1
                    borderColor = Color.parseColor("#ffffff")
                    borderWidth = 2
                    GlideUtil.getInstance().getGifNative(this@SearchContentCircleAdapter.context as Activity?, R.drawable.show_more_head_iv, this)
                    addView(easeImageView)
                }
            }
        }
        // The detail page is opened from LSBaseActivity.activity, not from the context field,
        // using the item's id and pv_log.
        helper.itemView.setOnClickListener {
            ActivityUtil.goCircleDetailActivity(LSBaseActivity.activity, item.id, item.pv_log)
        }
    }
}
