/*
 * Each sort state pairs a mutable string code with a drawable resource id for its icon.
 */
package com.zenromex.mobile.kotlin.newhometab2.request

import com.zenromex.mobile.R

enum class Sort(var value: String, var icon: Int) {
    sortNomal("", R.drawable.price_unselect),
    sortDown("0", R.drawable.price_down),
    sortUp("1", R.drawable.price_up),
}
