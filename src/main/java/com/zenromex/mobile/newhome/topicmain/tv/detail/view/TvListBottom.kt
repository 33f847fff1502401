/*
 * A plain LinearLayout holding R.layout.tv_list_bottom, which TvDetailVideoPop appends as its
 * end-of-list footer.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.zenromex.mobile.R

class TvListBottom : LinearLayout {

    /**
     * Both constructors inflate the same layout, so code and XML creation show identical content.
     */
    constructor(context: Context?) : super(context) {
        View.inflate(context, R.layout.tv_list_bottom, this)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.tv_list_bottom, this)
    }
}
