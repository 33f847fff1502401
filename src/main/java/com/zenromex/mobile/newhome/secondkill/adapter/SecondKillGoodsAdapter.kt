/*
 * Binds each flash-sale goods bean to one recycled list row. convert fills the cover, name and
 * price, then hides every state-dependent part and shows only one of two layouts: a running sale
 * with a stock progress bar when kill_status is "0", or an upcoming sale with a reminder toggle
 * otherwise. The reminder toggle passes start_time to showReservation and rebinds its own row with
 * the result. Tapping anywhere else on the row opens the goods detail page.
 */
package com.zenromex.mobile.newhome.secondkill.adapter

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.kotlin.util.showReservation
import com.zenromex.mobile.newhome.mall.model.EquipEntity
import com.zenromex.mobile.newhome.secondkill.model.SecondKillGoodsBean
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil

class SecondKillGoodsAdapter : BaseQuickAdapter<SecondKillGoodsBean, BaseViewHolder>(R.layout.item_second_kill_goods) {
    override fun convert(helper: BaseViewHolder?, item: SecondKillGoodsBean?) {
        // Rows with a missing holder or bean are left exactly as the recycler hands them over.
        if (item == null || helper == null) return
        // The cast means the adapter's context must be an Activity, or binding throws
        // ClassCastException.
        GlideUtil.getInstance().getListImageBG(mContext as Activity, item.imgOriginal, helper.itemView.findViewById<RoundCornerImageView>(R.id.goods_cover))
        helper.itemView.findViewById<TextView>(R.id.goods_name).text = item.goodsName
        val s = String.format("¥%s", item.kill_price)
        val string = SpannableString(s)
        // The span covers only index 0, the currency sign, so "9.90" renders as "¥9.90" with just
        // "¥" at 10dp (converted to pixels) and the digits at the layout's size.
        string.setSpan(AbsoluteSizeSpan(Common.dp2px(10f)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        helper.itemView.findViewById<TextView>(R.id.second_kill_price).text = string
        // Every branch-specific view and the status listener are reset first, because a recycled
        // holder still carries the visibility and click handler of whatever item it showed before.
        helper.itemView.findViewById<LinearLayout>(R.id.processing).visibility = View.GONE
        helper.itemView.findViewById<LinearLayout>(R.id.about_to_start).visibility = View.GONE
        helper.itemView.findViewById<LinearLayout>(R.id.processing_bar).visibility = View.GONE
        helper.itemView.findViewById<TextView>(R.id.remind).visibility = View.GONE
        helper.itemView.findViewById<TextView>(R.id.status).setOnClickListener(null)
        // Any kill_status not equal to "0" takes the upcoming-sale branch.
        if (item.kill_status != "0") {
            helper.itemView.findViewById<LinearLayout>(R.id.about_to_start).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.market_price1).text = String.format("历史售卖价¥%s", item.marketPrice)
            helper.itemView.findViewById<TextView>(R.id.status).setBackgroundResource(R.drawable.bg_2_round_45af3b)
            helper.itemView.findViewById<TextView>(R.id.status).setTextColor(Color.parseColor("#ffffff"))
            // The button label follows kill_make_status: "0" gets one text, any other value gets
            // the other.
            helper.itemView.findViewById<TextView>(R.id.status).text = if (item.kill_make_status == "0") "提醒我" else "取消提醒"
            helper.itemView.findViewById<TextView>(R.id.remind).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.remind).text = String.format("%s已设置提醒", item.kill_num)
            helper.itemView.findViewById<TextView>(R.id.status).setOnClickListener {
                showReservation(mContext, item.kill_make_status, item.parent_id, item.goodsId, start_time) { boolean ->
                    if (boolean) {
                        item.kill_make_status = "1"
                        notifyItemChanged(helper.adapterPosition)
                    } else {
                        item.kill_make_status = "0"
                        notifyItemChanged(helper.adapterPosition)
                    }
                }
            }
        } else {
            helper.itemView.findViewById<LinearLayout>(R.id.processing).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.market_price).text = String.format("秒杀结束后\n¥%s", item.marketPrice)
            helper.itemView.findViewById<TextView>(R.id.status).setBackgroundResource(R.drawable.bg_2_round_fecd33)
            helper.itemView.findViewById<TextView>(R.id.status).setTextColor(Color.parseColor("#000000"))
            helper.itemView.findViewById<TextView>(R.id.status).text = "马上抢"
            helper.itemView.findViewById<LinearLayout>(R.id.processing_bar).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.number).text = item.kill_progress_str
            // Only an exact match on this text switches the count colour and bar drawable to the
            // alternate style.
            if (item.kill_progress_str == "即将抢光") {
                helper.itemView.findViewById<TextView>(R.id.number).setTextColor(Color.parseColor("#FE9D02"))
                helper.itemView.findViewById<ProgressBar>(R.id.bar).progressDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_spick_progress)
            } else {
                helper.itemView.findViewById<TextView>(R.id.number).setTextColor(Color.parseColor("#999999"))
                helper.itemView.findViewById<ProgressBar>(R.id.bar).progressDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_spick_progress1)
            }
            // kill_progress is treated as a fraction, so "0.35" becomes 35. A non-numeric string
            // makes toFloat throw and aborts the bind.
            helper.itemView.findViewById<ProgressBar>(R.id.bar).progress = ((item.kill_progress.toFloat()) * 100).toInt()
            helper.itemView.findViewById<TextView>(R.id.status).setOnClickListener(null)
            // In the running state the status label only displays text and reacts to no taps.
            helper.itemView.findViewById<TextView>(R.id.status).isClickable = false
        }
        // The detail page gets a fresh EquipEntity carrying only these five fields copied from the
        // bean.
        helper.itemView.setOnClickListener {
            val entity = EquipEntity()
            entity.goods_name = item.goodsName
            entity.goodsId = item.goodsId
            entity.goodsSn = item.goodsSn
            entity.webview = item.webview
            entity.pv_log = item.pv_log
            ActivityUtil.goEquipInfo(mContext, entity)
        }
    }

    /**
     * Shared by every row's reminder button. The owner must set it before users tap, otherwise the
     * empty default is what gets sent.
     */
    var start_time = ""
}
