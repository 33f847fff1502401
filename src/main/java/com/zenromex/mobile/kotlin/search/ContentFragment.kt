/*
 * Declares a fragment that adds no behavior: initViews only calls LSFragment's version.
 */
package com.zenromex.mobile.kotlin.search

import android.view.ViewGroup

import com.zenromex.mobile.newhome.LSFragment

class ContentFragment : LSFragment() {

    override fun initViews(container: ViewGroup?) {
        super.initViews(container)
    }

}
