/*
 * Binds each month-list destination entry into a row. convert looks for an Item holder in the
 * convert view's tag under R.id.id, creates one on the first bind of that view, and passes it the
 * entry, its adapter position and the adapter's itemCount. Item looks up every child view once in
 * its constructor. setData then refills text, image and visibility on each bind, so a recycled row
 * keeps nothing from the entry it showed before.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.DestinationMainMonthListModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil

class DestinationMainListAdapter : BaseQuickAdapter<DestinationMainMonthListModel.ListEntity, BaseViewHolder>(R.layout.destination_main_list_item) {

    override fun convert(helper: BaseViewHolder?, item: DestinationMainMonthListModel.ListEntity?) {
        helper?.let {
            // the view holder keeps its Item in the convert view's tag
            var item2 = it.convertView.getTag(R.id.id)
            // No tag yet means this view was never bound; Item's constructor stores itself in the
            // tag, so later binds of the same recycled view reuse it instead of repeating the view
            // lookups.
            if (item2 == null) {
                item2 = Item(it)
            }

            // The type check means nothing is bound if some other object sits under that tag id,
            // and a null entry is skipped as well.
            if(item2 is Item) {
                if (item != null) {
                    item2.setData(item, it.adapterPosition, itemCount)
                }
            }

        }
    }

    /**
     * Holds the row's child views; constructing it also registers it as the convert view's tag,
     * which is what convert relies on to find it again.
     */
    class Item(help: BaseViewHolder){

        private var line : View ?= null
        private var iv : RoundCornerImageView ?= null
        private var nameTv : TextView ?= null
        private var descTv : TextView ?= null

        private var playLl : LinearLayout? = null
        private var playTv : TextView ?= null
        private var playTvName : TextView ?= null

        private var weizhiLl : LinearLayout ?= null
        private var weizhiLeftIv : ImageView ?= null
        private var locationAddressTv : TextView ?= null

        private var tvDesc : TextView ?= null
        private var layoutDesc : View ?= null

        init {
            line = help.getView(R.id.line)
            iv = help.getView(R.id.iv)
            nameTv = help.getView(R.id.nameTv)
            descTv = help.getView(R.id.descTv)

            playLl = help.getView(R.id.playLl)
            playTv = help.getView(R.id.playTv)
            playTvName = help.getView(R.id.playTvName)
            weizhiLl = help.getView(R.id.weizhiLl)
            weizhiLeftIv = help.getView(R.id.weizhiLeftIv)
            locationAddressTv = help.getView(R.id.locationAddressTv)

            tvDesc = help.getView(R.id.tvDesc)
            layoutDesc = help.getView(R.id.layoutDesc)

            help.convertView.setTag(R.id.id , this)
        }

        fun setData(item : DestinationMainMonthListModel.ListEntity, position: Int, count: Int){

            // The divider is made visible first because a recycled row may have been hidden by an
            // earlier bind.
            line!!.visibility = View.VISIBLE
            // Hides the divider on the second-to-last adapter position: with count 10, only
            // position 8 hides it.
            if (position == count - 2) {
                line!!.visibility = View.GONE
            }

            nameTv!!.text = item.poiName
            // The image view's context is cast to Activity, so the list must be inflated with an
            // Activity context or the cast throws.
            GlideUtil.getInstance().getListImageBG(iv!!.context as Activity, item.thumImg, iv)

            // A dynamicNum of "0" drops the suffix: clockInNum 12 with dynamicNum "3" gives
            // "12人在此打卡 · 3条经验", while dynamicNum "0" gives "12人在此打卡".
            val dynamicNum = if ("0" == item.dynamicNum) "" else " · ${item.dynamicNum}条经验"
            val playNum = "${item.clockInNum}人在此打卡${dynamicNum}"
            descTv!!.text = playNum

            // Only poi_type "1" shows the first label with item.height; an empty or any other
            // value shows the second label with item.tagName.
            if (Common.notEmpty(item.poi_type) && item.poi_type == "1"){
                playTvName!!.text = "海拔高度："
                playTv!!.text = item.height
            }else{
                playTvName!!.text = "最佳玩法："
                playTv!!.text = item.tagName
            }

            val addre = item.province + item.city
            locationAddressTv!!.text = addre

            // The label prefix is exactly 5 characters, so spans 0 to 5 make it bold black, and
            // the rest of the text, the reason itself, is grey.
            if(Common.notEmpty(item.reason)){
                val res = "推荐理由：" + item.reason
                val spannable = SpannableString(res)
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    5,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    ForegroundColorSpan(
                        Color.parseColor(
                            "#000000"
                        )
                    ),
                    0,
                    5,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // Keeps the grey span from having an empty range.
                if (res.length > 5) {
                    spannable.setSpan(
                        ForegroundColorSpan(
                            Color.parseColor(
                                "#747474"
                            )
                        ),
                        5,
                        res.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                tvDesc!!.text = spannable
                layoutDesc!!.visibility = View.VISIBLE
            }else{
                // Hiding here also clears a reason block left visible by a recycled row.
                layoutDesc!!.visibility = View.GONE
            }

        }
    }

}
