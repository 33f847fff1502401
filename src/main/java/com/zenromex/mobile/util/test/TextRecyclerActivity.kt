/*
 * Shows a paged list of strings in a RecyclerView driven by DouYinLayoutManager and
 * TextRecyclerAdapter, logging each page selection and release. It starts with 11 items and
 * appends 11 more when scrolling settles past position 5 while the list is still short. The
 * adapter calls back into removethis when a row is tapped, which drops that item and redraws the
 * list.
 */
package com.zenromex.mobile.util.test

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.DouYinLayoutManager

class TextRecyclerActivity : LSBaseActivity() {

    val adapter : TextRecyclerAdapter = TextRecyclerAdapter()
    /**
     * Created during construction, so it exists when onCreate assigns it to the RecyclerView.
     */
    val manager : DouYinLayoutManager = DouYinLayoutManager(this, 1, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.text_recycler_view)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = manager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        var list : MutableList<String> = mutableListOf()
        // 0..10 is inclusive, giving 11 items.
        for(i in 0..10) {
            list .add("我是=" + i)
        }

        adapter.setNewData(list)

        // Both callbacks log the direction flag and the page's tv text; a null view makes the log
        // show null.
        manager.setOnViewPagerListener(object : DouYinLayoutManager.OnViewPagerListener {
            override fun onPageSelected(isUp: Boolean, view: View?) {
                Common.log1("up=" + isUp + "; tv=" + view?.findViewById<TextView>(R.id.tv)?.text)
            }

            override fun onPageRelease(isUp: Boolean, view: View?) {
                Common.log1("up=" + isUp + "; tv=" + view?.findViewById<TextView>(R.id.tv)?.text)
            }

        })

        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The check runs only after scrolling has settled.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With 11 items, the first idle stop beyond position 5 appends 11 more to make
                    // 22, after which the size check fails unless removals bring the count below
                    // 13.
                    if(manager.findFirstVisibleItemPosition() > 5 && adapter.data.size < 13) {
                        Common.log1("==================add")
                        add()
                    }
                }
            }
        })
    }

    /**
     * position comes from the adapter's click handler; the whole list is redrawn rather than a
     * single removal notified.
     */
    fun removethis(position : Int) {
        adapter.data.removeAt(position)
        adapter.notifyDataSetChanged()
    }

    /**
     * Appends 11 entries (0..10 inclusive) through addData, which extends the existing list.
     */
    fun add() {
        var list : MutableList<String> = mutableListOf()
        for(i in 0..10) {
            list .add("我是我是我是=" + i)
        }

        adapter.addData(list)
    }
}
