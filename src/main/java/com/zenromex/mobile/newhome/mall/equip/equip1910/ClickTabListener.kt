/*
 * Two mutable flags plus a callback that tab pages implement together.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910

interface ClickTabListener {
    var isClick: Boolean
    fun clickTabListener()
    var isCreated: Boolean
}
