/*
 * Renders the header of a line detail screen from a LineDetailHeaderModel. init inflates the
 * layout, and setData then fills the cover image, title, tag chips, the optional introduction
 * text, an embedded HeaderWebView and a destination list backed by LineHeadAdapter. onDestroy
 * releases the web view and the adapter, so the host should call it when the screen is torn down.
 */
package com.zenromex.mobile.newhome.line.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenromex.mobile.R
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.newhome.line.adapter.LineHeadAdapter
import com.zenromex.mobile.newhome.line.model.LineDetailHeaderModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.view.MyListView
import com.zenromex.mobile.webview.HeaderWebView
import com.wefika.flowlayout.FlowLayout

class LineDetailHeader : LinearLayout {

    private var adapter: LineHeadAdapter? = null

    private var webView: HeaderWebView? = null
    var model: LineDetailHeaderModel? = null
    private var tvWidth: Int = 0

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        inflate(context, R.layout.line_detail_header, this)
    }

    fun setData(m: LineDetailHeaderModel) {
        // Stored before the routeDetail block runs because setTags reads the tags through model,
        // not through m.
        model = m

        m.routeDetail?.apply {
            // The context is cast to Activity here and again when the adapter is created, so the
            // header must be built with an Activity context.
            GlideUtil.getInstance().getListImageBG(context as Activity, coverImg, findViewById<ImageView>(R.id.ivHead))
            findViewById<TextView>(R.id.tvTitle).text = title
            setTags()
            if (Common.notEmpty(activityDesc)) { //活动简介不为空
                findViewById<TextView>(R.id.tvIntroduce).text = activityDesc
                findViewById<LinearLayout>(R.id.layoutIntroduce).visibility = View.VISIBLE
            } else { //否则隐藏
                findViewById<LinearLayout>(R.id.layoutIntroduce).visibility = View.GONE
            }

            // The web view is created in code and added to the layoutWebViewParent placeholder,
            // then loads the introduceH5 address of the route detail.
            webView = HeaderWebView(context)
            findViewById<FrameLayout>(R.id.layoutWebViewParent).addView(webView)

            webView?.loadUrl(introduceH5)
        }

        // An empty location list hides both the destination heading and its list. Otherwise a new
        // LineHeadAdapter over m.location is attached.
        if (Common.isEmpty(m.location)) {
            findViewById<TextView>(R.id.tvDestination).visibility = View.GONE
            findViewById<MyListView>(R.id.listView).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvDestination).visibility = View.VISIBLE
            findViewById<MyListView>(R.id.listView).visibility = View.VISIBLE
            adapter = LineHeadAdapter(context as Activity, m.location)
            findViewById<MyListView>(R.id.listView).adapter = adapter
        }
    }

    private fun setTags() {
        var tags: MutableList<LineDetailHeaderModel.RouteDetailBean.Tags>? = model?.routeDetail?.tags
        if (Common.isEmpty(tags)) {
            findViewById<FlowLayout>(R.id.flowLayout).visibility = View.GONE
        } else {
            tags = model?.routeDetail?.tags

            // Each tag becomes its own inflated TextView with wrap-content size and a 10dp left
            // margin converted to pixels. The views are appended to the FlowLayout in list order.
            tags?.forEach {
                val view = inflate(context, R.layout.line_detail_tag_view, null)

                val params = FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                params.leftMargin = Common.dip2px(10f)

                (view as TextView).text = it.name
                view.layoutParams = params
                findViewById<FlowLayout>(R.id.flowLayout).addView(view)
            }
            findViewById<FlowLayout>(R.id.flowLayout).visibility = View.VISIBLE
        }
    }

    fun invisibleMoreLineTitle() {
        val layoutMoreTitle = findViewById<LinearLayout>(R.id.layoutMoreTitle)
        layoutMoreTitle.visibility = View.GONE
    }

    /**
     * webView and adapter stay null until setData creates them, so before data arrives the ?.
     * calls skip both and nothing happens.
     */
    fun onDestroy() {
        webView?.destroy()
        adapter?.clean()
    }
    private fun close(width: Int, call: CallBack) {

    }

    private fun open(width: Int, call: CallBack) {

    }
}
