/*
 * Issues tab, list and click-count requests, and in every method post runs after the url and any
 * parameters are set. Unlike getTab and getMaxLiveList, getList delivers its result through an
 * EasyCallBack passed to setCallBack rather than through lambdas.
 */
package com.zenromex.mobile.kotlin.newhometab2.request

import com.zenromex.mobile.engine.base.EasyCallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.kotlin.newhometab2.model.MallMaxLiveModel
import com.zenromex.mobile.model.club_20200704.TabBaseModel
import com.zenromex.mobile.newhome.mall.equip.equip1812.model.LikeModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.Page

class TabRequest : RequestBaseModelKL() {

    /**
     * 获取栏目
     */
     fun getTab(call: (TabBaseModel) -> Unit, err: (MyTask?) -> Unit) {
        url = C.CLUB_TAB
        resultModel = TabBaseModel()
        setCall(call = call, err)
        post()
    }

    /**
     * 获取列表
     */
    fun getList(page: Page,type:String,id:String,callBack: EasyCallBack<LikeModel>) {
        url = C.CLUB_LIKE_LIST
        // The user id comes from Common.getUserIdEncrypt() and is added before the paging and
        // filter keys.
        addKeyValues("user_id",Common.getUserIdEncrypt())
        addKeyValues("page",page.pageNo)
        addKeyValues("type",type)
        addKeyValues("id",id)
        resultModel = LikeModel()
        setCallBack(callBack)
        post()
    }

    /**
     * 附近长线的点击总数
     */
    fun nearbyLongLineClickNum(id:String){
        url = C.CLUB_NERBY_LINE_LINE_CLICK_NUM
        addKeyValues("id",id)
        // Neither a resultModel nor a callback is set before this post, and the method returns
        // nothing to its caller.
        post()
    }

    /**
     * 获取MaxLiveList
     */
    fun getMaxLiveList(page:Int,call: (MallMaxLiveModel) -> Unit,err: (MyTask?) -> Unit){
        url = C.MALL_MAX_LIVE_TAB_LIST
        // page is a plain Int here, not a Page, so the caller supplies the page number directly.
        addKeyValues("page",page)
        resultModel = MallMaxLiveModel()
        setCall(call = call,callErr = err)
        post()
    }

}
