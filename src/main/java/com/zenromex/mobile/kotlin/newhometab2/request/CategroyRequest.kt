/*
 * Builds and sends category-screen requests. Each method first sets the endpoint from C, then a
 * fresh result model to parse into, then its form parameters, then the success and error
 * callbacks, and calls post last. getTabList is the only method here that calls resetMap before
 * adding parameters. It also adds its filter keys only when they are present, so unset filters are
 * left out of the request.
 */
package com.zenromex.mobile.kotlin.newhometab2.request

import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.model.club_20200704.TabBaseModel
import com.zenromex.mobile.newhome.mall.model.CategoryEquipChannelMainModel
import com.zenromex.mobile.newhome.model.PinPaiModel
import com.zenromex.mobile.search.SearchParamBean
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.Page

class CategroyRequest : RequestBaseModelKL() {

    fun getTabs(id: String, cate: String, is_more: String, call: (TabBaseModel) -> Unit, err: (MyTask?) -> Unit) {
        url = C.SCREEN_CATEGROY_TAB
        resultModel = TabBaseModel()
        addKeyValues("id", id)
        addKeyValues("cate", cate)
        addKeyValues("is_more", is_more)
        setCall(call = call, err)
        post()
    }

    fun getTabList(page: Page, searchParamBean: SearchParamBean, id: String, type: String, cate: String, sort: String?, call: (CategoryEquipChannelMainModel) -> Unit, err: (MyTask?) -> Unit) {
        url = C.SCREEN_CATEGROY_LIST
        resetMap()
        resultModel = CategoryEquipChannelMainModel()
        addKeyValues("page", page.pageNo)
        // Filter keys take different names on the wire: priceStart is sent as priceLow and
        // priceEnd as priceHeight, and each is added only when Common.notEmpty accepts it.
        if (Common.notEmpty(searchParamBean.priceStart)) addKeyValues("priceLow", searchParamBean.priceStart)
        if (Common.notEmpty(searchParamBean.priceEnd)) addKeyValues("priceHeight", searchParamBean.priceEnd)
        if (!Common.isEmpty(searchParamBean.brand_id)) {
            addKeyValues("brandId", searchParamBean.brand_id)
        }
        if (!Common.isEmpty(searchParamBean.sex_id)) {
            addKeyValues("people_cat_id", searchParamBean.sex_id)
        }
        if (!Common.isEmpty(searchParamBean.cate_id)) {
            addKeyValues("cat_id", searchParamBean.cate_id)
        }

        addKeyValues("id", id)
        addKeyValues("type", type)
        addKeyValues("cate", cate)
        // A null sort adds no sort key at all, so the request carries only the other parameters.
        sort?.let {
            addKeyValues("sort", it)
        }

        setCall(call = call, err)
        post()
    }

    fun getBrandList(type: String, id: String, call: (PinPaiModel) -> Unit, err: (MyTask?) -> Unit) {
        url = C.SCREEN_CATEGROY_BRAND_LIST
        resultModel = PinPaiModel()
        addKeyValues("type", type)
        addKeyValues("id", id)
        setCall(call = call, err)
        post()
    }

}
