/*
 * Shows three collection tabs whose fragments share one container; each fragment is created on
 * first selection and afterwards only hidden or shown. Tab clicks run selectTv, selectEquip or
 * selectTopic, which pass the fragment to switchContent; that swaps what is visible, ends edit
 * mode and records the fragment in content. The edit button forwards its state to content, and
 * after re-creation the restored fragments are taken up again instead of being added anew.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.collect

import android.os.Bundle
import android.view.View

import com.zenromex.mobile.R
import com.zenromex.mobile.entry.ActivityPattern1
import com.zenromex.mobile.util.widget.SlidingTabLayout

import kotlinx.android.synthetic.main.collect_main.*

class CollectMainActivity : ActivityPattern1() {

    private var tvFragment: CollectTvFragment? = null
    private var equipFragment: CollectEquipFragment? = null
    private var topicFragment: CollectTopicFragment? = null

    // Placeholder with empty methods until a tab is selected, so edit calls made before then do
    // nothing.
    private var content : CollectFragmentBase = object : CollectFragmentBase() {
        override fun refresh() {

        }

        override fun edit(isEdit: Boolean) {

        }

        override fun closeMenu() {

        }

        override fun selectDelete() {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.collect_main)

        editTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // The label holds the edit state: from "编辑" a click enters editing and shows "完成",
                // and from any other label it leaves editing.
                if (editTv.text == "编辑") {
                    editTv.text = "完成"
                    content.edit(true)
                }else {
                    editTv.text = "编辑"
                    content.edit(false)
                }
            }
        })

        titleLeft.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        //头部tab多个
        var strings = ArrayList<String>()
        strings.add("节目")
        strings.add("商品")
        strings.add("内容")
        slidingTabLayout.setData(strings)
        slidingTabLayout.setClickListener(object : SlidingTabLayout.ClickListener {
            override fun onClick(index: Int) {
                // Indexes follow the order of the three titles added above.
                when (index) {
                    0 -> {
                        selectTv()
                    }
                    1 -> {
                        selectEquip()
                    }
                    2 -> {
                        selectTopic()
                    }
                }
            }
        })
        if (savedInstanceState == null) {
            // Fresh start: tab 0 is marked and its fragment created and added.
            slidingTabLayout.setPosition(0)
            selectTv()
        } else {
            // After a re-creation the fragment manager brings the tabs' fragments back, with the
            // one that was shown still shown: they are taken up again, not added over once more.
            for (fragment in supportFragmentManager.fragments) {
                when (fragment) {
                    is CollectTvFragment -> tvFragment = fragment
                    is CollectEquipFragment -> equipFragment = fragment
                    is CollectTopicFragment -> topicFragment = fragment
                }
                if (fragment is CollectFragmentBase && !fragment.isHidden) content = fragment
            }
            // The visible fragment's place in tab order, 0 to 2, selects the matching tab.
            slidingTabLayout.setPosition(listOf(tvFragment, equipFragment, topicFragment).indexOf(content))
        }
    }

    private fun selectTv() {

        // Built once; later selections reuse it, so it keeps its state while hidden.
        if (tvFragment == null)
        tvFragment = CollectTvFragment()
        tvFragment?.let { switchContent(it) }
    }

    private fun selectEquip() {
        if (equipFragment == null)
        equipFragment = CollectEquipFragment()
        equipFragment?.let { switchContent(it) }
    }

    private fun selectTopic() {

        if (topicFragment == null)
        topicFragment = CollectTopicFragment()
        topicFragment?.let { switchContent(it) }
    }

    // Puts the button back to "编辑" and takes the shown fragment out of edit mode.
    fun resetEdit() {
        editTv.text = "编辑"
        content.edit(false)
    }

    fun showEdit(show : Boolean) {

        // Hiding the button also ends editing, since no button would be left to finish it.
        if (show) {
            editTv.visibility = View.VISIBLE
        }else {
            editTv.visibility = View.GONE
            resetEdit()
        }

    }

    // An already added target is only shown, so its view survives tab changes. resetEdit runs
    // before content is replaced, so the fragment being hidden is the one taken out of edit mode.
    private fun switchContent(to: CollectFragmentBase) {
        if (content !== to) {
            val transaction = supportFragmentManager.beginTransaction()
            if (!to.isAdded) { // 先判断是否被add过
                transaction.hide(content).add(R.id.frameLayoutContent, to).commit() // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(content).show(to).commit() // 隐藏当前的fragment，显示下一个
            }
            resetEdit()
            content = to
        }
    }

}
