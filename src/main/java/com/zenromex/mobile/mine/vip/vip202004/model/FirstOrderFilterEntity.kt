/*
 * Holds the filter, category, page and sort state for a paged list request, which
 * RequestOpenVipSecondModel.getFirstOrderList reads through its getters. Filter strings go into a
 * private list that addFilter keeps free of repeats, and second_category reads that list back as
 * JSON. sort_type chooses which of the three Sort fields the sort getter reads, and the change
 * methods flip that field's direction. reset puts everything back to sales sort with default
 * directions.
 */
package com.zenromex.mobile.mine.vip.vip202004.model

import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.ParserUtil

class FirstOrderFilterEntity {

    /**
     * Each direction maps to a string in getSortType: sortUp gives "1", sortDown gives "0", and
     * sortNomal gives "".
     */
    enum class Sort(valut: Int) {
        sortUp(1),
        sortDown(0),
        sortNomal(-1)
    }

    var page: Page = Page()

    var first_category: String = ""

    // 读取时返回已选筛选项的 JSON
    var second_category: String = ""
        get() {
            // The stored field is never read, so the value comes only from filters. An empty list
            // gives "[]", and otherwise Gson output such as ["a","b"].
            if (com.zenromex.mobile.util.Common.isEmpty(filters))
                return "[]"

            return ParserUtil.getGsonString(filters)
        }

    /**
     * 0 means price, 1 means sales and 2 means discount; the default 1 matches setSellSort.
     */
    var sort_type: Int = 1

    var sort: String = "0"
        get() {
            // For example, sort_type 0 with priceSort sortUp gives "1", and a sort_type outside
            // 0..2 gives "".
            return when {
                isPriceSort() -> getSortType(priceSort)
                isSellSort() -> getSortType(sellSort)
                isDiscountSort() -> getSortType(sellOffSort)
                else -> ""
            }
        }

    //价格排序 0  1,
    var priceSort: Sort = Sort.sortUp

    //销量排序 0
    var sellSort: Sort = Sort.sortDown

    //折扣
    var sellOffSort: Sort = Sort.sortDown

    var fromSource = "0"

    /**
     * Holds strings in insertion order, which is the order second_category serializes.
     */
    private var filters = ArrayList<String>()

    fun resetFilter() {
        filters = ArrayList<String>()
    }

    // 添加filter
    // 是否重复添加过
    fun addFilter(str: String) {
        if (filters == null)
            filters = ArrayList<String>()

        // Checking contains first keeps each string in the list at most once, so adding the same
        // filter twice is a no-op.
        filters?.let {
            if (it.contains(str))
                return@addFilter
            else
                it.add(str)
        }

    }

    // 移除
    fun removeFilter(str: String) {
        // A string that is not in the list leaves it unchanged.
        filters?.let {
            if (it.contains(str))
                it.remove(str)
        }
    }

    /**
     * Besides clearing filters and the page, this restores sales sort with price up and sales and
     * discount down.
     */
    fun reset() {
        resetFilter()
        page = Page()
        sort = "0"

        setSellSort()

        priceSort = Sort.sortUp
        sellSort = Sort.sortDown
        sellOffSort = Sort.sortDown
    }

    fun isPriceSort(): Boolean {
        return 0 == sort_type
    }

    fun isSellSort(): Boolean {
        return 1 == sort_type
    }

    fun isDiscountSort(): Boolean {
        return 2 == sort_type
    }

    fun setPriceSort() {
        sort_type = 0
    }

    fun setSellSort() {
        sort_type = 1
    }

    fun setDiscountSort() {
        sort_type = 2
    }

    private fun getSortType(sort: Sort): String {
        var str = ""

        when (sort) {
            Sort.sortUp -> {
                str = "1"
            }
            Sort.sortDown -> {
                str = "0"
            }
            else -> {}
        }

        return str
    }

    fun changePriceSort() {
        priceSort = changeSort(priceSort)
    }

    fun changeSellSort() {
        sellSort = changeSort(sellSort)
    }

    fun changeDiscountSort() {
        sellOffSort = changeSort(sellOffSort)
    }

    /**
     * Toggles between up and down, and sortNomal becomes sortUp, so repeated change calls
     * alternate 1, 0, 1.
     */
    private fun changeSort(sort: Sort): Sort {
        var newSort: Sort = Sort.sortUp

        when (sort) {
            Sort.sortUp -> {
                newSort = Sort.sortDown
            }
            Sort.sortDown -> {
                newSort = Sort.sortUp
            }
            else -> {
                newSort = Sort.sortUp
            }
        }

        return newSort
    }

    override fun toString(): String {
        return "FirstOrderFilterEntity(page=${page.pageNo}, first_category='$first_category', second_category='$second_category', sort_type=$sort_type, priceSort=$priceSort, sellSort=$sellSort, sellOffSort=$sellOffSort)"
    }
}
