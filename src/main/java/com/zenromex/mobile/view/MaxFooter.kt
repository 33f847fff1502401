/*
 * Builds a footer view by inflating the listview_footer layout once, at construction, and adding
 * it as this LinearLayout's child.
 */
package com.zenromex.mobile.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.zenromex.mobile.R

class MaxFooter(context: Context) : LinearLayout(context) {

    init {
        val inflate = LayoutInflater.from(context).inflate(R.layout.listview_footer, this, false)
        addView(inflate)
    }
}
