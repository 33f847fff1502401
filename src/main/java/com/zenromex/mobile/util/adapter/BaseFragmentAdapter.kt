/*
 * A thin open subclass of MyBaseFragmentAdapter that forwards all three constructor forms to the
 * parent unchanged and overrides only the page title.
 */
package com.zenromex.mobile.util.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

open class BaseFragmentAdapter : MyBaseFragmentAdapter{

    constructor(fm: FragmentManager?) : super(fm)
    {

    }

    constructor(fm: FragmentManager?, list: List<Fragment>?) : super(fm, list)
    {

    }

    constructor(fm: FragmentManager?, list: List<Fragment>?, behavior: Int) : super(fm, list, behavior)
    {

    }

    //Fragment Title
    override fun getTitle(position: Int): String {
        return ""
    }
}
