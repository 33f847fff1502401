package com.zenromex.mobile.kotlin.newhometab2.request

/**
 * How category goods are laid out; position is the adapter's item type for the style.
 */
enum class ListStyle(val position: Int) {
    Grid(0), List(1)
}
