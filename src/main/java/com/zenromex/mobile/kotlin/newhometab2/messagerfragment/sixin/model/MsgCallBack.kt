/*
 * Contract for delivering message items, the target user's info and unread counts to a consumer,
 * mostly keyed by list position.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.model

import com.zenromex.mobile.model.UserInfoBeanModel

interface MsgCallBack {

    //设置一个消息
    fun upData(model: SiXinItemModel, position: Int)

    //向某个位置集体添加消息
    fun setData(model: List<SiXinItemModel>, startPosition: Int)

    //获取目标用户信息
    fun setUserInfo(user: UserInfoBeanModel)

    //设置获取到的未读消息数量
    fun setDataWithNoReadCount(count: Int, position: Int)
}
