/*
 * Shows a member-day price header whose title is either a fixed start or end date or a live
 * countdown. setData draws the struck-through market price, the member or regular price and the
 * title from model.memberDayinfo. When that info is within 24 hours, setData shows diffTime as
 * hh:mm:ss and makes sure a CountDown callback is registered with CountDownUtil. Each tick of that
 * callback lowers diffTime by one in the shared info object and calls setData again, so the redraw
 * reads the new value. stopCoutDown removes the callback and clears the reference, after which
 * startTimeDown can register a fresh one.
 */
package com.zenromex.mobile.kotlin.equip.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.equip.model.EquipInfoModel
import com.zenromex.mobile.kotlin.equip.model.EquipInfoModel.SecondInfoBean
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.CountDownUtil

public class ActiveNewPeopleHeader : RelativeLayout {

    constructor(context: Context): super(context) {
        inflate(context, R.layout.equip_active_new_people_header, this)

        // The context must be an Activity or the cast throws. Ticks that arrive before setData
        // unregister the callback; setData registers it again when a countdown is shown.
        if (coutDown == null) {
            val activity = this.context as Activity

            CountDown(activity).apply {
                coutDown = this
                CountDownUtil.get().addCallBack(this)
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        inflate(context, R.layout.equip_active_new_people_header, this)

        if (coutDown == null) {
            val activity = this.context as Activity

            CountDown(activity).apply {
                coutDown = this
                CountDownUtil.get().addCallBack(this)
            }
        }
    }

    private var model: EquipInfoModel? = null
    private var info: SecondInfoBean? = null
    private var coutDown: CountDown? = null

    @SuppressLint("SetTextI18n")
    fun setData(model: EquipInfoModel) {
        this.model = model

        findViewById<TextView>(R.id.tvPriceMarket).text = "市场价:${model.goodsInfo.marketPrice}"

        //价格划线
        findViewById<TextView>(R.id.tvPriceMarket).apply {
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        val memberDayinfo = model.memberDayinfo ?: return

        // info refers to the same object as model.memberDayinfo, so the tick's change to diffTime
        // is what the next setData reads; the cast throws if the object is of another type.
        this.info = memberDayinfo as SecondInfoBean

        // Any memberStatus other than "0", null included, shows memberPrice; "0" shows goodsPrice.
        findViewById<TextView>(R.id.tvPrice).text =
        if (model.goodsInfo?.memberStatus != "0") {
            memberDayinfo.memberPrice
        } else {
            memberDayinfo.goodsPrice
        }

        // isStart "0" counts down to the start, and any other value counts down to the end; more24
        // "1" shows a fixed date and time instead of a countdown.
        if (memberDayinfo.isStart == "0") {

            if (memberDayinfo.more24 == "1") {
                findViewById<TextView>(R.id.tvTitle).text = "${memberDayinfo.startDate} ${memberDayinfo.startTime} 开始"
            }
            else {
                val s = memberDayinfo.diffTime.getCountDownTime()
                findViewById<TextView>(R.id.tvTitle).text = "距开始 $s\n${memberDayinfo.startTime}"
                // Registers only if no callback is held, so the redraw that each tick triggers
                // does not add duplicates.
                startTimeDown()
            }
        }
        else {
            if (memberDayinfo.more24 == "1") {
                findViewById<TextView>(R.id.tvTitle).text = "${memberDayinfo.endDate} ${memberDayinfo.endTime} 结束"
            }
            else {
                val s = memberDayinfo.diffTime.getCountDownTime()
                findViewById<TextView>(R.id.tvTitle).text = "剩余 $s 结束"
                startTimeDown()
            }
        }
    }


    private fun startTimeDown() {

        if (coutDown == null) {
            val activity = this.context as Activity

            CountDown(activity).apply {
                coutDown = this
                CountDownUtil.get().addCallBack(this)
            }
        }
    }

    fun stopCoutDown() {
        coutDown?.let {
            CountDownUtil.get().removeCallBack(it)
        }
        // Cleared even when nothing was held, so the next startTimeDown creates and registers a
        // new CountDown.
        coutDown = null
    }

    // seconds -> "hh:mm:ss", whole days are dropped
    private fun String.getCountDownTime(): String {

        // For "90061": d=1, which leaves 3661, so h=1, m=1 and s=1, and the result is "01:01:01".
        var time = Common.string2Long(this)

        if (time <= 0)
            return "00:00:00"

        val d = time / 86400

        time -= 86400 * d.toInt()

        val h = (time / 3600).toInt()

        time -= h * 3600

        val m = (time / 60).toInt()

        time -= m * 60

        val s = time.toInt()

        val str = String.format("%s:%s:%s", h.getTime(), m.getTime(), s.getTime())

        return str
    }

    /**
     * Pads one-digit values with a leading zero, so 5 becomes "05"; values of 10 or more are
     * returned unchanged.
     */
    private fun Int.getTime(): String {
        return if (this < 10)
            "0$this"
        else "$this"
    }

    public inner class CountDown(override var activity: Activity): CountDownUtil.CountCallBack {

        @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        override fun handlerCallBack() {
            // Checking isDestroyed first stops ticks from touching the views of a finished
            // activity; this property needs API 17, as the annotation marks.
            if (activity.isDestroyed) {
                stopCoutDown()
                return
            }

            model ?: run { stopCoutDown(); return }
            info ?: run { stopCoutDown(); return }

            val time = Common.string2Long(info!!.diffTime)

            // At zero, diffTime stays as it is, nothing is redrawn and the callback is removed.
            if (time <= 0) {
                stopCoutDown()
                return
            }

            // The decrement writes into the shared info object, so the setData call below reads
            // the new diffTime and redraws the title from it.
            info!!.diffTime = (time - 1).toString()

            // setData also calls startTimeDown on countdown branches, which does nothing while
            // this callback is still held.
            setData(model!!)
        }

    }

}
