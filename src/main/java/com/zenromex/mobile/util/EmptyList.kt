/*
 * Inflates the empty_data layout into a LinearLayout, giving a ready-made empty-state view.
 */
package com.zenromex.mobile.util

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.zenromex.mobile.R

class EmptyList(
    context: Context
) : LinearLayout(context){

    init {
        addView(
            LayoutInflater.from(context).inflate(R.layout.empty_data,this,false)

        )
    }

}
