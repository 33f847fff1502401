/*
 * Shows a two-tab pager in which both pages are MyJoinAndHelpFragment instances that differ only
 * in their type value. The intent flag isMyJoin picks the title and is also passed to both
 * fragments. The two fragments are kept in fields, handed to AwardCollectionVpAdapter in tab
 * order, and linked to the SlidingTabLayout. Loading is driven by pager callbacks: the first
 * scroll event loads the first page, and each page selection records currPosition and reloads that
 * page. refreshData reloads whichever page currPosition names, and MyHelpAdapter calls it after a
 * successful request.
 */
package com.zenromex.mobile.mine.maxExploreJoin

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.zenromex.mobile.R
import com.zenromex.mobile.entry.ActivityPattern1
import com.zenromex.mobile.newhome.selection.selection190101.adapter.AwardCollectionVpAdapter
import com.zenromex.mobile.util.widget.SlidingTabLayout

class MyJoinAndHelpActivity: ActivityPattern1() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_join_and_help_activity)

        findViewById<ImageView>(R.id.leftback).setOnClickListener {
            finish()
        }

        // If the extra is missing, the default of false makes the screen use the second title.
        val isMyJoin = intent.getBooleanExtra("isMyJoin", false)
        if (isMyJoin) {
            findViewById<TextView>(R.id.titleTv).text = "我的报名"
        } else {
            findViewById<TextView>(R.id.titleTv).text = "我的助力"
        }

        // The label order must match the fragments list below: index 0 is fragment with type "0",
        // and index 1 is fragment1 with type "1".
        val list = ArrayList<String>()
        list.add("户外梦想")
        list.add("户外影响力")
        findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setData(list)

        val fragments  = ArrayList<MyJoinAndHelpFragment>()
        // fragment and fragment1 are property initializers, so they already exist when the
        // activity object is built, before onCreate runs.
        fragment.isMyJoin = isMyJoin
        fragment.type = "0"
        fragment1.isMyJoin = isMyJoin
        fragment1.type = "1"
        fragments.add(fragment)
        fragments.add(fragment1)

        val fragmentPagerAdapter = AwardCollectionVpAdapter(supportFragmentManager, fragments)
        findViewById<ViewPager>(R.id.viewPager).adapter = fragmentPagerAdapter

        findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setViewPager(findViewById<ViewPager>(R.id.viewPager), 0)

        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Only the first onPageScrolled call loads fragment. Clearing isFirst stops later
                // scroll events, which arrive many times per swipe, from reloading it.
                if (isFirst) {
                    fragment.setData()
                    isFirst = false
                }
            }

            override fun onPageSelected(position: Int) {
                // currPosition is recorded first because refreshData reads it to decide which page
                // to reload.
                currPosition = position
                if (position == 0) {
                    // type is set again before every setData, with the same value given in
                    // onCreate.
                    fragment.type = "0"
                    fragment.setData()
                } else {
                    fragment1.type = "1"
                    fragment1.setData()
                }

            }

        })
    }

    var isFirst: Boolean = true

    var fragment: MyJoinAndHelpFragment = MyJoinAndHelpFragment()
    var fragment1: MyJoinAndHelpFragment = MyJoinAndHelpFragment()

    /**
     * This is 0 until a page is selected, and refreshData treats any value other than 0 as the
     * second page.
     */
    var currPosition: Int = 0

    fun refreshData() {
        if (currPosition == 0) {
            fragment.type = "0"
            fragment.setData()
        } else {
            fragment1.type = "1"
            fragment1.setData()
        }
    }

}
