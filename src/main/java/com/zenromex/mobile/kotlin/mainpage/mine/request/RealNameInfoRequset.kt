/*
 * Builds and sends the two real-name requests. getInfo fetches the stored record and parses it
 * into a RealNameInfoModel, while submitInfo posts the name, ID number, captcha, mobile and
 * optional ID photos and parses the reply into a plain BaseModel. Each method sets the URL, result
 * model, callback and parameters on this same object, calls post() last and returns the object, so
 * one instance holds the state of one request.
 */
package com.zenromex.mobile.kotlin.mainpage.mine.request

import com.zenromex.mobile.club.model.BaseModel
import com.zenromex.mobile.engine.base.EasyCallBack
import com.zenromex.mobile.kotlin.mainpage.mine.model.RealNameInfoModel
import com.zenromex.mobile.model.BaseRequestModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common

class RealNameInfoRequset : BaseRequestModel() {
    fun <T> getInfo(call: EasyCallBack<T>): BaseRequestModel {
        setUrl(C.REAL_NAME_INFO)
        setResultModel(RealNameInfoModel())
        addKeyValues("user_id", Common.getUserIdEncrypt())
        setCallBack(call)
        post()
        return this
    }

    /**
     * user_id 是 用户Id
     * real_name    是 真实姓名
     * identify_no  是 证件号码
     * front_image  否 身份证正面照
     * back_image   否 身份证背面照
     * captcha      是 手机验证码
     * mobile       是 手机号码
     */
    fun <T> submitInfo(realName: String, identifyNo: String, leftImag: String?, rightImg: String?, captcha: String,
                       mobile: String, call: EasyCallBack<T>): BaseRequestModel {
        setUrl(C.REAL_NAME_ADD)
        setResultModel(BaseModel())
        setCallBack(call)
        addKeyValues("user_id", Common.getUserIdEncrypt())
        addKeyValues("real_name", realName)
        addKeyValues("identify_no", identifyNo)
        addKeyValues("captcha", captcha)
        addKeyValues("mobile", mobile)
        // front_image is added only when Common.notEmpty accepts leftImag, so a missing photo
        // leaves the key out of the parameters instead of sending it blank; back_image works the
        // same way.
        if (Common.notEmpty(leftImag)) {
            addKeyValues("front_image", leftImag)
        }
        if (Common.notEmpty(rightImg)) {
            addKeyValues("back_image", rightImg)
        }
        post()
        return this
    }
}
