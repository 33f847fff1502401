/*
 * Binds one business entry to a reused item view that holds four alternative blocks, of which at
 * most one is shown at a time. setData first hides all four blocks, then picks one by the entry's
 * type string. It sizes that block's card from LSRecommendAdapter1911.widthImg, loads its
 * background and goods thumbnails through GlideUtil, and sets its title where it has one. Last, it
 * installs a click listener that routes on the same type. The view's context is cast to Activity
 * for every image load, so the holder expects to be inflated within an Activity.
 */
package com.zenromex.mobile.newhome.selection.selection1911.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.newhome.NewHomeActivity
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.GlideUtil

class BusinessHolder(private val itemView: View) {

    /**
     * Taken once from the item view. The repeated casts to Activity? below throw
     * ClassCastException if this context is not an Activity.
     */
    private val mContext: Context = itemView.context

    // VIP中心
    private val viewVip = itemView.findViewById(R.id.viewVip) as CardView
    /**
     * Background image of the "48" block. ivTag1 to ivTag3 below take goodsImg entries 0, 1 and 2.
     */
    private val ivBg = itemView.findViewById(R.id.ivBg) as ImageView
    private val ivTag1 = itemView.findViewById(R.id.ivTag1) as RoundCornerImageView
    private val ivTag2 = itemView.findViewById(R.id.ivTag2) as RoundCornerImageView
    private val ivTag3 = itemView.findViewById(R.id.ivTag3) as RoundCornerImageView

    // 分销赚钱
    private val layoutSubSell = itemView.findViewById(R.id.layoutSubSell) as LinearLayout
    /**
     * Background image of the "22" block. ivSub1 to ivSub4 below take goodsImg entries 0 through
     * 3.
     */
    private val ivBg1 = itemView.findViewById(R.id.ivBg1) as ImageView
    private val ivSub1 = itemView.findViewById(R.id.ivSub1) as RoundCornerImageView
    private val ivSub2 = itemView.findViewById(R.id.ivSub2) as RoundCornerImageView
    private val ivSub3 = itemView.findViewById(R.id.ivSub3) as RoundCornerImageView
    private val ivSub4 = itemView.findViewById(R.id.ivSub4) as RoundCornerImageView
    // 断码秒杀
    private val layoutDuanMa = itemView.findViewById(R.id.layoutDuanMa) as LinearLayout
    private val ivBgDuanMa = itemView.findViewById(R.id.ivBgDuanMa) as ImageView
    // 大牌专享
    private val layoutDaPai = itemView.findViewById(R.id.layoutDaPai) as LinearLayout
    private val ivBgDaPai = itemView.findViewById(R.id.ivBgDaPai) as ImageView
    private val v = itemView.findViewById(R.id.v) as View
    /**
     * Thumbnails of the "49" block, filled from goodsImg entries 0, 1 and 2.
     */
    private val img1 = itemView.findViewById(R.id.img1) as RoundCornerImageView
    private val img2 = itemView.findViewById(R.id.img2) as RoundCornerImageView
    private val img3 = itemView.findViewById(R.id.img3) as RoundCornerImageView

    private val tvSubSell: TextView = itemView.findViewById(R.id.tvSubSell)
    private val tvDaPai: TextView = itemView.findViewById(R.id.tvDaPai)
    private val tvDuanMa: TextView = itemView.findViewById(R.id.tvDuanMa)

    /**
     * Cards whose height setData overrides on every bind of their type.
     */
    private val cardViewSubSell: CardView = itemView.findViewById(R.id.cardViewSubSell)
    private val cardViewDuanMa: CardView = itemView.findViewById(R.id.cardViewDuanMa)
    private val cardViewDaPai: CardView = itemView.findViewById(R.id.cardViewDaPai)

    /**
     * Fills the holder from one entry. The position argument is not read here.
     */
    fun setData(info: RecommendModel.Business?, position: Int) {

        // With a null entry the view keeps whatever the previous bind showed, including its old
        // click listener.
        if (info == null) return

        // The holder is reused across entries, so every block is hidden first. Without this reset,
        // a block from an earlier entry of another type would stay visible.
        viewVip.visibility = View.GONE
        layoutDaPai.visibility = View.GONE
        layoutDuanMa.visibility = View.GONE
        layoutSubSell.visibility = View.GONE

        // A type matching none of these branches leaves all four blocks hidden. The click listener
        // below is still set, but it does nothing for that type.
        when (info.type) {

            // VIP中心
            "48" -> {
                // Slots are reset to INVISIBLE rather than GONE, so missing images keep their
                // space. For example, two goodsImg URLs show ivTag1 and ivTag2, while ivTag3 stays
                // blank but still takes up room.
                ivTag1.visibility = View.INVISIBLE
                ivTag2.visibility = View.INVISIBLE
                ivTag3.visibility = View.INVISIBLE
                viewVip.visibility = View.VISIBLE
                // also changes the card's existing params in place. Assigning them back through
                // let requests a new layout with the new height.
                viewVip.layoutParams.also {
                    // Height is widthImg times 1.33, truncated toward zero; for example, widthImg
                    // 300 gives 399.
                    it.height = (LSRecommendAdapter1911.widthImg * 1.33).toInt()
                }.let {
                    viewVip.layoutParams = it
                }
                GlideUtil.getInstance().getListImageBG(mContext as Activity?, info.image, ivBg)
                // A null goodsImg leaves all three tags invisible. Entries past index 2 match no
                // branch and are ignored.
                info.goodsImg?.forEachIndexed { index, url ->
                    when(index) {
                        0 -> {
                            ivTag1.visibility = View.VISIBLE
                            GlideUtil.getInstance().getListImageBG(mContext as Activity?, url, ivTag1)
                        }
                        1 -> {
                            ivTag2.visibility = View.VISIBLE
                            GlideUtil.getInstance().getListImageBG(mContext as Activity?, url, ivTag2)
                        }
                        2 -> {
                            ivTag3.visibility = View.VISIBLE
                            GlideUtil.getInstance().getListImageBG(mContext as Activity?, url, ivTag3)
                        }
                    }
                }
            }

            // 分销赚钱
            "22" -> {
                ivSub1.visibility = View.INVISIBLE
                ivSub2.visibility = View.INVISIBLE
                ivSub3.visibility = View.INVISIBLE
                ivSub4.visibility = View.INVISIBLE
                layoutSubSell.visibility = View.VISIBLE
                cardViewSubSell.layoutParams.also {
                    // Unlike the "48" block, this card's height is set to exactly widthImg.
                    it.height = LSRecommendAdapter1911.widthImg
                }.let {
                    cardViewSubSell.layoutParams = it
                }
                tvSubSell.text = info.title
                GlideUtil.getInstance().getListImageBG(mContext as Activity?, info.image, ivBg1)
                // Four slots here. A fifth URL or later is ignored, and fewer than four leave the
                // trailing slots invisible.
                info.goodsImg?.forEachIndexed { index, url ->
                    when(index) {
                        0 -> {
                            ivSub1.visibility = View.VISIBLE
                            GlideUtil.getInstance().getListImageBG(mContext as Activity?, url, ivSub1)
                        }
                        1 -> {
                            ivSub2.visibility = View.VISIBLE
                            GlideUtil.getInstance().getListImageBG(mContext as Activity?, url, ivSub2)
                        }
                        2 -> {
                            ivSub3.visibility = View.VISIBLE
                            GlideUtil.getInstance().getListImageBG(mContext as Activity?, url, ivSub3)
                        }
                        3 -> {
                            ivSub4.visibility = View.VISIBLE
                            GlideUtil.getInstance().getListImageBG(mContext as Activity?, url, ivSub4)
                        }
                    }
                }
            }

            // 断码秒杀
            "50" -> {
                // This block shows only a background and a title. goodsImg is not read for this
                // type.
                layoutDuanMa.visibility = View.VISIBLE
                cardViewDuanMa.layoutParams.also {
                    it.height = LSRecommendAdapter1911.widthImg
                }.let {
                    cardViewDuanMa.layoutParams = it
                }
                GlideUtil.getInstance().getListImageBG(mContext as Activity?, info.image, ivBgDuanMa)
                tvDuanMa.text = info.title
            }

            // 大牌专享
            "49" -> {
                img1.visibility = View.INVISIBLE
                img2.visibility = View.INVISIBLE
                img3.visibility = View.INVISIBLE
                layoutDaPai.visibility = View.VISIBLE
                cardViewDaPai.layoutParams.also {
                    it.height = LSRecommendAdapter1911.widthImg
                }.let {
                    cardViewDaPai.layoutParams = it
                }
                tvDaPai.text = info.title
                GlideUtil.getInstance().getListImageBG(mContext as Activity?, info.image, ivBgDaPai)
                // Same slot rule as the "48" block: up to three URLs are shown, and the rest are
                // ignored.
                info.goodsImg?.forEachIndexed { index, url ->
                    when(index) {
                        0 -> {
                            img1.visibility = View.VISIBLE
                            GlideUtil.getInstance().getListImageBG(mContext as Activity?, url, img1)
                        }
                        1 -> {
                            img2.visibility = View.VISIBLE
                            GlideUtil.getInstance().getListImageBG(mContext as Activity?, url, img2)
                        }
                        2 -> {
                            img3.visibility = View.VISIBLE
                            GlideUtil.getInstance().getListImageBG(mContext as Activity?, url, img3)
                        }
                    }
                }
            }
        }

        // A new listener replaces the one from any earlier bind, so clicks always follow the
        // current entry's type. Only "22" passes the entry's url. "50" and "49" both open the sale
        // screen, differing only in the string they pass.
        itemView.setOnClickListener {
            when(info.type) {
                "48" -> NewHomeActivity.goNewHomeVipCenter(mContext)
                "22" -> ActivityUtil.goURLActivity(mContext, info.url)
                "50" -> ActivityUtil.goSaleActivity(mContext, "3")
                "49" -> ActivityUtil.goSaleActivity(mContext, "2")
            }
        }
    }
}
