/*
 * Hosts three notification tabs in a ViewPager, backed by BaseFragmentAdapter and driven by a
 * SlidingTabLayout. The tabs are a fans list and two InteractionLikeView instances that differ
 * only in their type. Each fragment loads its own data when it resumes.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sub.interaction

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.zenromex.mobile.R
import com.zenromex.mobile.entry.ActivityPattern1
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.util.adapter.BaseFragmentAdapter
import com.zenromex.mobile.util.widget.SlidingTabLayout

// 互动消息主页
class InteractionMessageActivity: ActivityPattern1() {

    private var adapter: BaseFragmentAdapter? = null
    private var fansView: InteractionFansView? = null
    private var likeView: InteractionLikeView? = null
    /**
     * Same class as likeView; only its type differs.
     */
    private var replyView: InteractionLikeView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.interaction_main)
        initViews()

        findViewById<RelativeLayout>(R.id.titleLeft).setOnClickListener {
            finish()
        }
    }

    /**
     * The titles and fragments lists are matched by index, so adding or reordering a tab means
     * changing both in step.
     */
    fun initViews() {
        var fragments = arrayListOf<LSFragment>()

        var titles = arrayListOf<String>()
        titles.add("粉丝")
        titles.add("赞")
        titles.add("回复")

        fansView = InteractionFansView()
        fragments.add(fansView!!)

        likeView = InteractionLikeView()
        // Set before the fragment goes to the adapter, which its first load needs.
        likeView!!.type = "parise"
        fragments.add(likeView!!)

        replyView = InteractionLikeView()
        replyView!!.type = "reply"
        fragments.add(replyView!!)

        // Takes the fragment list built above, in title order.
        adapter = BaseFragmentAdapter(supportFragmentManager, fragments, 1)
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter

        findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setData(titles)
        // Hooked up after the pager has its adapter and after setData has given the tab strip its
        // titles.
        findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setViewPager(findViewById<ViewPager>(R.id.viewPager), 0)
    }
}
