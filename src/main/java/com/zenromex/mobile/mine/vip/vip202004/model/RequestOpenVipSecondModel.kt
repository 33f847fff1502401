/*
 * Builds POST requests for tab and list data on RequestBaseModelKL, each sending the encrypted
 * user id. Every method follows one order: set url and resultModel, add the parameters, register
 * the callbacks, and then post. getFirstOrderList takes its paging, category and sort values from
 * a FirstOrderFilterEntity and its optional price, brand, gender and category values from a
 * SearchParamBean.
 */
package com.zenromex.mobile.mine.vip.vip202004.model

import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.search.SearchParamBean
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common

class RequestOpenVipSecondModel : RequestBaseModelKL() {

    /**
     * Sends memberType and goodsType with the encrypted user id.
     */
    fun getTab(
        memberType: String,
        goodsType: String,
        call: (OpenVipSecondTabModel) -> Unit,
        err: (MyTask) -> Unit
    ) {
        url = C.OPEN_VIP_SECOND_TAB
        resultModel = OpenVipSecondTabModel()
        addKeyValues("memberType", memberType)
        addKeyValues("user_id", Common.getUserIdEncrypt())
        addKeyValues("goodsType", goodsType)
        setCall(call, err)
        post()
    }

    fun getInfo(
        page: Int,
        memberType: String,
        goodsType: String,
        source: String,
        fromSource: String,
        call: (OpenVipSecondInfoModel) -> Unit,
        err: (MyTask) -> Unit
    ) {
        url = C.OPEN_VIP_SECOND
        resultModel = OpenVipSecondInfoModel()
        addKeyValues("source", fromSource)
        addKeyValues("page", page)
        addKeyValues("memberType", memberType)
        addKeyValues("user_id", Common.getUserIdEncrypt())
        addKeyValues("goodsType", goodsType)
        addKeyValues("source", source)
        setCall(call, err)
        post()
    }


    /**
     * fromSource is nullable and is passed to addKeyValues unchanged.
     */
    fun getFirstOrderTabs(
        fromSource: String?,
        call: (FirstOrderTabModel) -> Unit,
        err: (MyTask) -> Unit
    ) {
        url = C.FIRST_ORDER_TABS
        resultModel = FirstOrderTabModel()
        addKeyValues("user_id", Common.getUserIdEncrypt())
        addKeyValues("source", fromSource)

        setCall(call, err)
        post()
    }

    /**
     * Reading entity.second_category and entity.sort runs their getters, so the request carries
     * the filter JSON and the direction of the sort key chosen by sort_type.
     */
    fun getFirstOrderList(
        entity: FirstOrderFilterEntity,
        searchParamBean: SearchParamBean,
        call: (FirstOrderListModel) -> Unit, err: (MyTask) -> Unit) {

        url = C.FIRST_ORDER_LIST
        resultModel = FirstOrderListModel()
        addKeyValues("source", (entity.fromSource))
        addKeyValues("page", (entity.page.pageNo))
        addKeyValues("first_category", (entity.first_category))
        addKeyValues("second_category", (entity.second_category))
        addKeyValues("sort_type", (entity.sort_type))
        addKeyValues("sort", (entity.sort))


        // A price bound is sent only when it is non-null and non-empty; the upper bound goes under
        // the key "priceHeight".
        var d = searchParamBean.priceStart
        d?.let {
            if (com.zenromex.mobile.util.Common.notEmpty(it))
                addKeyValues("priceLow", it)
        }

        d = searchParamBean.priceEnd
        d?.let {
            if (com.zenromex.mobile.util.Common.notEmpty(it))
                addKeyValues("priceHeight", it)
        }

        // Each id is sent only when non-empty, and sex_id is sent under the key "people_cat_id".
        if (!com.zenromex.mobile.util.Common.isEmpty(searchParamBean.brand_id))
            addKeyValues("brandId", (searchParamBean.brand_id))

        if (!com.zenromex.mobile.util.Common.isEmpty(searchParamBean.sex_id))
            addKeyValues("people_cat_id", (searchParamBean.sex_id))

        if (!com.zenromex.mobile.util.Common.isEmpty(searchParamBean.cate_id))
            addKeyValues("cat_id", (searchParamBean.cate_id))

        setCall(call, err)

        post()

    }
}
