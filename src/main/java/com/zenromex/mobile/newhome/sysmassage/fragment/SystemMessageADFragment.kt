/*
 * Lists system ad messages from RequestSystemMessage.getSysAd in a pull-to-refresh list. getList
 * returns early while an adapter exists. A header refresh first clears the adapter through
 * cleanList, so the load can run again. onResume starts that refresh only while no adapter is set.
 * request is created in onViewCreated, which runs before onResume.
 */
package com.zenromex.mobile.newhome.sysmassage.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import com.zenromex.mobile.R
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.sysmassage.SysMassageADAdapter
import com.zenromex.mobile.newhome.sysmassage.request.RequestSystemMessage
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.OpenAppUtil

import kotlinx.android.synthetic.main.sys_massage_fragment.*

class SystemMessageADFragment: LSFragment(), PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private var request: RequestSystemMessage? = null
	var adapter: SysMassageADAdapter?= null
	
    override fun initViews(container: ViewGroup?) {
        super.initViews(container)
        body = View.inflate(context, R.layout.sys_massage_fragment, null)
    }

    // Only stops the footer spinner; this screen loads no further pages.
    override fun onFooterRefresh(view: PullToRefreshView?) {
        pull_refresh_view.refreshCompleteWithNoCareAnything()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        pull_refresh_view.refreshCompleteWithNoCareAnything()
        cleanList()
        getList()
    }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		request = RequestSystemMessage()
		pull_refresh_view.setOnFooterRefreshListener(this)
		pull_refresh_view.setOnHeaderRefreshListener(this)
	}
	
	private fun getList() {
		if(adapter != null) return
		request!!.getSysAd({
			
			// An empty result shows the empty view and leaves adapter null, so the next onResume
			// tries again.
			if(Common.isListEmpty(it.list)) {
				empty_view.visibility = View.VISIBLE
				return@getSysAd
			}
			empty_view.visibility = View.GONE
			adapter = SysMassageADAdapter(activity, it.list)
			list.adapter = adapter
            // A tap opens the paidAdInfo of the tapped entry, read from the list captured from
            // this response.
            list.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                OpenAppUtil.get().clickJump(context!!, it.list[position].paidAdInfo)
            }
		}, {
			// On failure the empty view is shown and adapter stays null, so a later resume
			// retries.
			empty_view.visibility = View.VISIBLE
			
		})
	}
	
	private fun cleanList() {
		adapter = null
	}

	override fun onResume() {
		super.onResume()
		if(adapter != null) return
		onHeaderRefresh(pull_refresh_view)
	}
	
	override fun onPause() {
		super.onPause()
	}
	
	override fun onDestroy() {
		super.onDestroy()
	}
}
