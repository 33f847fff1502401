/*
 * Click handler that rebuilds the given LSTvFragmentKt's tabs through its initTabs.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main

import android.view.View

/**
 * 点击后重新加载Tab
 */
internal class SetTabClickListener(private val fragment: LSTvFragmentKt) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.initTabs()
    }
}
