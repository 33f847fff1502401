package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.util

import android.view.View
import android.widget.TextView
import com.zenromex.mobile.util.Common
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Helpers of the message pages: unread badges and the time tips between chat messages.
 */
object MessageUtil {

    /** Messages further apart than this (ms) get a time tip between them. */
    const val msgBetweenLimit = 5 * 60 * 1000L

    /** Shows the unread count on the badge, "99+" above 99. */
    @JvmStatic
    fun formatRedDotNum(tv: TextView, number: String?) {
        val n = Common.string2Long(number)
        tv.text = if (n > 99) "99+" else n.toString()
        tv.visibility = View.VISIBLE
    }

    /** A chat time tip for a time in ms: the time today, "昨天" and the time yesterday, else the date too. */
    @JvmStatic
    fun getChatListString(time: Long): String {
        val then = Calendar.getInstance().apply { timeInMillis = time }
        val now = Calendar.getInstance()
        val sameYear = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
        val days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR)
        val pattern = when {
            sameYear && days == 0 -> "HH:mm"
            sameYear && days == 1 -> "昨天 HH:mm"
            sameYear -> "MM-dd HH:mm"
            else -> "yyyy-MM-dd HH:mm"
        }
        return SimpleDateFormat(pattern, Locale.CHINA).format(Date(time))
    }
}
