/*
 * Shows the user's topics in two swipeable tabs, with one fragment per tab and a sliding tab strip
 * bound to a ViewPager. onCreate inflates the layout and runs initViews before it sets the header
 * title and wires the close button. initViews builds the title list first and then one
 * MyTopicFragment per title, so both lists stay the same length. The pager adapter serves the
 * fragments and the tab strip draws the titles.
 */
package com.zenromex.mobile.newhome.topicmain

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.zenromex.mobile.R
import com.zenromex.mobile.entry.ActivityPattern1
import com.zenromex.mobile.newhome.topicmain.fragment.MyTopicFragment
import com.zenromex.mobile.util.adapter.MyBaseFragmentAdapter
import com.zenromex.mobile.util.widget.SlidingTabLayout

class MyTopicMainActivity : ActivityPattern1() {

    private lateinit var fragmentList: MutableList<Fragment>
    private lateinit var titleList: MutableList<String>
    private lateinit var adapter: MyBaseFragmentAdapter

    //當前fragment
    private val currentFragment: Fragment? = null

    companion object {
        fun startMyTopicMain(mContext: Context) {
            mContext.startActivity(Intent(mContext, MyTopicMainActivity::class.java))
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_topic_main)
        initViews()
        val title = findViewById<TextView>(R.id.title)
        title.text = "我的话题"
        // The sharedBtn view works as a back button: tapping it closes this screen.
        findViewById<View>(R.id.sharedBtn).setOnClickListener { finish() }
    }

    fun initViews() {
        titleList = ArrayList()
        titleList.add("我关注的")
        titleList.add("我参与的")
        fragmentList = ArrayList()
        var i = 0
        val len = titleList.size
        while (i < len) {
            // Each fragment gets its position, so fragment 0 pairs with the first title and
            // fragment 1 with the second.
            fragmentList.add(MyTopicFragment(i))
            ++i
        }
        // Only the visible page is resumed. getTitle returns an empty string because the tab
        // labels come from titleList through the SlidingTabLayout.
        adapter = object : MyBaseFragmentAdapter(supportFragmentManager, fragmentList, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getTitle(position: Int): String {
                return ""
            }
        }
        val slidingTabLayout = findViewById<SlidingTabLayout>(R.id.slidingTabLayout)
        slidingTabLayout.setData(titleList)
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = adapter
        // Binds the strip to the pager, starting at tab 0, after the adapter has already been set
        // above.
        findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setViewPager(findViewById(R.id.viewPager), 0, true)
    }

}
