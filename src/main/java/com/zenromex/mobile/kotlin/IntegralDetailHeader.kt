/*
 * A LinearLayout header that inflates header_integral_detail and shows the user's score from the
 * model passed to setupModel. Its go_max button opens the model's maxscoreUrl. Each setData call
 * also records the laid-out height in headerHeight through a one-shot global layout listener.
 */
package com.zenromex.mobile.kotlin

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import com.zenromex.mobile.R
import com.zenromex.mobile.mine.IntegralDetailModel
import com.zenromex.mobile.util.ActivityUtil

class IntegralDetailHeader(context: Context) : LinearLayout(context) {
    val view: View
    var headerHeight = 0
    var model: IntegralDetailModel? = null
    init {
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToRoot false and then added explicitly, so the inflated root becomes
        // this layout's single child.
        view = inflater.inflate(R.layout.header_integral_detail, this, false)
        addView(view)
    }

    fun setupModel(model: IntegralDetailModel) {
        this.model = model
        setData()
    }

    fun setData() {
        (findViewById<View>(R.id.current_max_currency_money) as TextView).text = model?.userMaxscore ?: "0"
        findViewById<View>(R.id.go_max).setOnClickListener {
            // A null or empty maxscoreUrl makes the click do nothing.
            if (model?.maxscoreUrl == null || model?.maxscoreUrl!!.length <= 0) return@setOnClickListener
            ActivityUtil.goURLActivity(context as Activity, model?.maxscoreUrl)
        }


        // Every setData call registers a new listener, and each one removes itself after the first
        // layout pass.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                headerHeight = this@IntegralDetailHeader.height
                // Removal is guarded for API 16 and up; below that, the listener stays registered
                // and keeps updating headerHeight on each layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) viewTreeObserver.removeOnGlobalLayoutListener(this)

            }

        })
    }
}
