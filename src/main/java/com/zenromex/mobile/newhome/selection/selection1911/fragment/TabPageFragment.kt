package com.zenromex.mobile.newhome.selection.selection1911.fragment

import android.os.Bundle
import com.zenromex.mobile.newhome.LSFragment

/**
 * A tab's page whose tabId and tabType go into every request. Both are saved with the page and
 * come back in onCreate, before its views are built, when the system recreates it.
 */
abstract class TabPageFragment : LSFragment() {

    protected var tabId = ""
    protected var tabType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            tabId = it.getString("tab_id", tabId)
            tabType = it.getString("tab_type", tabType)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("tab_id", tabId)
        outState.putString("tab_type", tabType)
    }
}
