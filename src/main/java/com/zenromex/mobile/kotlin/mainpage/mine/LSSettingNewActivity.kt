/*
 * Declares an activity whose onCreate only calls the base activity's version.
 */
package com.zenromex.mobile.kotlin.mainpage.mine

import android.os.Bundle
import com.zenromex.mobile.club.LSBaseActivity

class LSSettingNewActivity :LSBaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
