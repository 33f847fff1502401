/*
 * Operations each collection tab fragment offers; the collection screen calls edit on the shown
 * one.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.collect

import com.zenromex.mobile.newhome.LSFragment

abstract class  CollectFragmentBase : LSFragment() {

    abstract fun refresh()
    abstract fun edit(isEdit: Boolean)
    abstract fun closeMenu()
    abstract fun selectDelete()
}
