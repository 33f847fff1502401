/*
 * Each category constant carries a mutable string value used as its code.
 */
package com.zenromex.mobile.kotlin.newhometab2.request

enum class Cate(var value: String) {
    cateNomal(""),
    sale("0"),
    newGoods("1"),
    price("2"),
}
