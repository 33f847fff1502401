/*
 * Both member endpoints follow one pattern: set the url and a fresh result model, add the id,
 * register the success and error callbacks, then post. getHeader parses into MemberHeaderModel,
 * while getWelfare parses into UserInfoModel.
 */
package com.zenromex.mobile.kotlin.newhometab2.request

import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.kotlin.newhometab2.model.MemberHeaderModel
import com.zenromex.mobile.kotlin.newhometab2.model.UserInfoModel
import com.zenromex.mobile.util.C

class MemberRightRequest : RequestBaseModelKL() {

     fun getHeader(id:String,call: (MemberHeaderModel) -> Unit, err: (MyTask?) -> Unit){
        url = C.MEMBER_RIGHT_HEADER
        resultModel = MemberHeaderModel()
        addKeyValues("id",id)
        setCall(call = call, callErr = err)
        post()
    }

    fun getWelfare(id:String,call: (UserInfoModel) -> Unit, err: (MyTask?) -> Unit){
        url = C.MEMBER_RIGHT_GET_WELFATE
        resultModel = UserInfoModel()
        // The same id argument is sent under the key obj_id here, not id.
        addKeyValues("obj_id",id)
        setCall(call = call, callErr = err)
        post()
    }

}
