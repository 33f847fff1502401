/*
 * Fragment adapter that shifts the ids it reports for each page every time notifyDataSetChanged
 * runs, so pages get new ids after each refresh instead of keeping their old ones.
 */
package com.zenromex.mobile.util.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class BaseFragmentAddRemoveAdapter : BaseFragmentAdapter {

    var baseId:Long = 0L
    fun changeId(n:Int){
        // Example: with count 3 and baseId 0, changeId(1) makes baseId 4, so positions 0 to 2
        // report ids 4 to 6.
        baseId += (count + n).toLong()
    }

    constructor(fm: FragmentManager?) : super(fm)
    {
    }

    constructor(fm: FragmentManager?, list: List<Fragment>?) : super(fm, list)
    {
    }

    constructor(fm: FragmentManager?, list: List<Fragment>?, behavior: Int) : super(fm, list, behavior)
    {
    }

    override fun notifyDataSetChanged() {
        changeId(1)
        super.notifyDataSetChanged()
    }

    //baseId 在每次 notifyDataSetChanged() 时变化，使各页得到新的 id
    fun getItemId(position: Int): Long
    {
        return baseId + position
    }
}
