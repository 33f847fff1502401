/*
 * Wraps the header_welfare_title layout in a LinearLayout as its only child, with no data or click
 * handling.
 */
package com.zenromex.mobile.kotlin

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.zenromex.mobile.R

@SuppressLint("ViewConstructor")
class WelfareTitleHeader(context: Context): LinearLayout(context) {

    init {
        addView(LayoutInflater.from(context).inflate(R.layout.header_welfare_title, this, false))
    }
}
