/*
 * Shows the club membership offer to a user who has not joined yet. It has a button with a
 * struck-through price and, when the model carries a gift bag, a four-column grid of gift items
 * with a sent and remaining count and a progress bar. init inflates the layout and wires the
 * adapter and click handlers, so setData can only fill views after a constructor has run. Both the
 * button and any grid item open the VIP pay screen.
 */
package com.zenromex.mobile.newhome.mall.equip

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.newhometab2.adapter.ClubVipGoodsAdapter
import com.zenromex.mobile.kotlin.newhometab2.model.ClubInfoModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import kotlinx.android.synthetic.main.club_vip_before_layout.view.*

class ClubVipBeforeView : LinearLayout {
    // Used for inflation and for the Activity casts in the click handlers, so the host context
    // must be an Activity or those casts throw.
    private var mContext: Context? = null
    lateinit var  clubVipGoodsAdapter: ClubVipGoodsAdapter
    var type = "0"
    constructor(context: Context?) : super(context) {
        mContext = context
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
        init()
    }

    fun init() {
        // Inflation must come first, because the synthetic view references below read the inflated
        // children.
        inflate(mContext, R.layout.club_vip_before_layout,this)
        openLl.setOnClickListener {
            ActivityUtil.goVipPayActivity(mContext as Activity,0)
        }

        clubGoodsRecycleView.layoutManager = GridLayoutManager(mContext, 4)
         clubVipGoodsAdapter = ClubVipGoodsAdapter()
        clubGoodsRecycleView.adapter = clubVipGoodsAdapter
        clubVipGoodsAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener{adapter, view, position ->
            ActivityUtil.goVipPayActivity(mContext as Activity,0)
        })
    }

    fun setData(model: ClubInfoModel){
        openButtonTopText.text = model.button.text
        openButtonTopPrice.text = model.button.price
        openTequanSaveMoneyTv.text = model.button.topText

        // ORs in the strike-through flag so the existing paint flags are kept.
        openButtonTopPrice.paint.flags = openButtonTopPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        clubVipBeforeHeaderRl.setBackgroundResource(R.drawable.club_vip_before_header_bg)

        // Both gift views are hidden before the check, so a later setData without a gift bag hides
        // them again.
        gifRl.visibility = View.GONE
        clubGoodsRecycleView.visibility = View.GONE
        if(model.giftBag != null){
            gifRl.visibility = View.VISIBLE
            clubGoodsRecycleView.visibility = View.VISIBLE
            clubVipGoodsAdapter.setNewData(model.giftBag.list)
            // Remaining count is total minus sent, e.g. total 50 and sent 12 give 38.
            val shenyu = Common.string2int(model.giftBag.total_number) - Common.string2int(model.giftBag.send_number)
            val text = "已送"+model.giftBag.send_number+"份/仅剩"+shenyu.toString()+"份"
            val builder = SpannableString(text)
            // With sent 12 and remaining 38 the text is 已送12份/仅剩38份. The first span covers indices
            // 2 to 4 (the sent digits). The second starts after the four characters 份/仅剩, at 8,
            // and covers the remaining digits.
            builder.setSpan(ForegroundColorSpan(Color.parseColor("#FD6F53")), 2, 2+model.giftBag.send_number.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(ForegroundColorSpan(Color.parseColor("#FD6F53")), 2+4+model.giftBag.send_number.length, 2+4+model.giftBag.send_number.length+shenyu.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            jinduTv.text = builder
            val sendnuber = Common.string2Double(model.giftBag.send_number)
            val total = Common.string2Double(model.giftBag.total_number)
            // Share already sent as a percentage, e.g. 12 of 50 gives 24, shown as the seek bar's
            // secondary progress.
            val send = (sendnuber/total)*100
            seekBar.secondaryProgress = send.toInt()
        }

    }
}
