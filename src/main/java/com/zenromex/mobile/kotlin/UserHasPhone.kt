/*
 * Data model holding an integer type that defaults to 0, built on BaseModel.
 */
package com.zenromex.mobile.kotlin

import com.zenromex.mobile.club.model.BaseModel

data class UserHasPhone(val type: Int = 0) : BaseModel()
