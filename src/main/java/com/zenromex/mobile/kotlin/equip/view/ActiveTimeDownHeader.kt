/*
 * Shows a timed-sale price header for an EquipInfoModel. setData picks the sale block by goodsType
 * and fills in the struck-through market price, the sale price and a start or end line. When the
 * start or end is not marked as more than a day away, it registers one CountDown callback with the
 * shared CountDownUtil. Each callback lowers the stored diffTime by one and calls setData again
 * with the kept model. The callback removes itself at zero or when the Activity is destroyed, and
 * stopCoutDown does the same for the owner.
 */
package com.zenromex.mobile.kotlin.equip.view

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.equip.model.EquipInfoModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.CommonKotlin
import com.zenromex.mobile.util.CountDownUtil
import kotlinx.android.synthetic.main.equip_active_time_down_header.view.*

class ActiveTimeDownHeader : RelativeLayout {

    constructor(context: Context) : super(context) {
        inflate(getContext(), R.layout.equip_active_time_down_header, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(getContext(), R.layout.equip_active_time_down_header, this)
    }

    // Last model given to setData; each countdown callback re-renders from it.
    private var model : EquipInfoModel? = null
    // Sale block from the last setData that found one; the countdown lowers its diffTime in place,
    // the only state carried between callbacks.
    private var info : EquipInfoModel.SecondInfoBean? = null
    fun setData(pModel: EquipInfoModel){

        model = pModel
        // goodsType 1, 2 and 4 pick the second, flash and member-day blocks; any other type, or a
        // missing block, gives null.
        val info =
            if (model?.goodsType == 1 && model?.secondInfo != null){
                model?.secondInfo
            }else if (model?.goodsType == 2 && model?.flashInfo != null){
                model?.flashInfo
            }else if (model?.goodsType == 4 && model?.memberDayinfo != null){
                model?.memberDayinfo
            } else {
                null
            }


        tvPrice2.text = model?.goodsInfo?.marketPrice?.toString() ?: ""
        tvPrice2.paint.flags = tvPrice2.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        // With no sale block only the market price changes; the earlier tag, price and timer text
        // stay as they were.
        if (info == null) {
            return
        }
        this.info = info

        tvTag.text = info?.goodsPriceName.toString()

        // Any memberStatus other than "0", null included, shows the member price.
        if (model?.goodsInfo?.memberStatus != "0") {
            CommonKotlin.setFloatPrice(info?.memberPrice,tvPrice, tvPrice1)
        }else{
            CommonKotlin.setFloatPrice(info.goodsPrice,tvPrice, tvPrice1)
        }

        // isStart "0" is the not-yet-started branch; more24 "1" shows a fixed date and time
        // instead of a live countdown.
        if (info.isStart == "0"){
            if (info.more24 == "1"){
                tvInfo.text = info.startDate + " " + info.startTime  + " 开始"
            }else{
                // diffTime must be non-null here, or the !! throws.
                tvInfo.text = "距开始 " + getCountDownTime(info.diffTime!!) + '\n' + info.startTime
                startTimeDown()
            }
        }else{
            if (info.more24 == "1"){
                tvInfo.text = info.endDate + " " + info.endTime  + " 结束"
            }else {
                tvInfo.text = "剩余 " + getCountDownTime(info.diffTime!!) + " 结束"
                startTimeDown()
            }
        }
    }

    // The null check keeps the setData call made on every callback from registering a second
    // callback; the cast needs the view's context to be an Activity.
    private fun startTimeDown(){
        if (coutDown == null) {
            coutDown = CountDown(context as Activity)
            CountDownUtil.get().addCallBack(coutDown!!)
        }
    }

    fun stopCoutDown(){
        coutDown?.let {
            CountDownUtil.get().removeCallBack(it)
        }
        coutDown = null
    }

    private var coutDown : CountDown? = null
    inner class CountDown(activity: Activity) : CountDownUtil.CountCallBack{
        override var activity : Activity = activity
        @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        override fun handlerCallBack() {
            // isDestroyed needs API 17, hence the annotation; a destroyed host unregisters the
            // callback before any view is touched.
            if (activity.isDestroyed) {
                stopCoutDown()
                return
            }
            model?.let {

                if (info == null)
                    return

                val diffTime = Common.string2Long(info!!.diffTime)

                // At zero the timer stops without another redraw, since the previous callback
                // already drew 00:00:00.
                if (diffTime <= 0)
                {
                    stopCoutDown()
                    return
                }
                info?.diffTime = (diffTime - 1).toString()
                setData(it)
            }

        }
    }

    // Reads the value as seconds and prints HH:MM:SS with days split off and not shown, so 90061
    // (1 day, 1 h, 1 min, 1 s) gives 01:01:01; zero or less gives 00:00:00.
    private fun getCountDownTime(diffMsesend: String) : String {
        val diffTime = Common.string2Long(diffMsesend)

        if (diffTime <= 0)
            return "00:00:00"

        var day: Int
        var hour: Int
        var mins: Int
        var second: Int
        day = (diffTime / (24 * 60 * 60)).toInt()

        hour = ((diffTime - day * 24 * 60 * 60) / 3600).toInt()
        mins = ((diffTime - day * 24 * 60 * 60 - hour * 3600) / 60).toInt()
        second = ((diffTime - day * 24 * 60 * 60 - hour * 3600 - mins * 60)).toInt()

        return String.format("%s:%s:%s", getTime(hour), getTime(mins), getTime(second))

    }

    // Pads values below 10 with one zero, so 5 becomes 05.
    private fun getTime(i: Int) : String {
        var s = i.toString()
        if (i < 10)
        {
            s = "0$i"
        }
        return s
    }
}
