/*
 * Test screen that lists 101 strings in a vertical RecyclerView through TextRecyclerAdapter.
 */
package com.zenromex.mobile.util.test

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity

class TestActivity : LSBaseActivity() {

    val adapter = TextRecyclerAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.test)

        initViews()

        val m = mutableListOf<String>().apply {
            (0 .. 100).forEach { add("我是="+it) }
        }
        adapter.setNewData(m)

        // Both blocks look up the same RecyclerView: the layout manager is set first, then the
        // adapter, which already holds the data.
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            this.layoutManager = LinearLayoutManager(this@TestActivity)
        }

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            this.adapter = this@TestActivity.adapter
        }
    }

    override fun initViews() {
        super.initViews()

    }
}
