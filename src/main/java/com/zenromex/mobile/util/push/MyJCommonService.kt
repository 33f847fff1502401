/*
 * Subclasses the JPush common service without adding any members or behaviour.
 */
package com.zenromex.mobile.util.push

import cn.jpush.android.service.JCommonService

class MyJCommonService : JCommonService()
