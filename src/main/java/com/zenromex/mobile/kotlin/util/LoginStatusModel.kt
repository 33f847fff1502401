/*
 * Holds the user info handed to listeners on login or logout.
 */
package com.zenromex.mobile.kotlin.util

import com.zenromex.mobile.club.model.UserInfo

/**
 * 描述： 登录状态的一系列的model
 * */
class LoginStatusModel {
    var userInfo:UserInfo ?= null
}
