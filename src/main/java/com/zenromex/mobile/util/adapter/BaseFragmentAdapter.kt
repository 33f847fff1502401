package com.zenromex.mobile.util.adapter

import androidx.fragment.app.FragmentManager

/**
 * Adapter whose pages all get an empty title unless a subclass overrides getTitle.
 */
open class BaseFragmentAdapter : MyBaseFragmentAdapter{

    constructor(fm: FragmentManager?) : super(fm)
    {

    }

    constructor(fm: FragmentManager?, list: List<Any>?) : super(fm, list)
    {

    }

    constructor(fm: FragmentManager?, list: List<Any>?, behavior: Int) : super(fm, list, behavior)
    {

    }

    //Fragment Title
    override fun getTitle(position: Int): String {
        return ""
    }
}
