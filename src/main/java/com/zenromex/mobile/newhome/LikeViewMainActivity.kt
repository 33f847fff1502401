/*
 * Shows a grid of like items loaded through CommunityRequest, lets the user toggle them, and
 * submits the chosen ids as a JSON array. onCreate sizes the status-bar spacer, reads the "from"
 * extra, runs initViews, then sets up the title buttons. Every change to the selection goes
 * through findSelect, which updates haveSelect and restyles tvOK; the tvOK handler then uses
 * haveSelect to decide whether to submit. Both title actions just finish the screen.
 */
package com.zenromex.mobile.newhome

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.newhome.adapter.LikeMainGridAdapter
import com.zenromex.mobile.newhome.selection.selection1911.model.LikeMainListModel
import com.zenromex.mobile.newhome.selection.selection1911.request.CommunityRequest
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.ParserUtil
import com.zenromex.mobile.util.SharedPreferences.SharedPreferencesHelper
import com.zenromex.mobile.util.StatusUtil
import com.zenromex.mobile.util.ToastUtil

class LikeViewMainActivity : LSBaseActivity() {

    /**
     * Stays null until getLikeMainList returns a non-empty list, which is why every handler copies
     * it to a local and checks for null.
     */
    internal var adapter: LikeMainGridAdapter? = null
    private var from: String? = null
    /**
     * True when at least one item in the adapter's list is selected; only findSelect sets it.
     */
    var haveSelect = false
    internal var request = CommunityRequest()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusUtil.setStatusBarFontColor(this, false)
        StatusUtil.setStatusBar(this)
        setContentView(R.layout.like_main_view)
        val height = Common.getStatusBarHeight(this)
        val layout = findViewById<View>(R.id.statusBar)
        var param: ViewGroup.LayoutParams? = layout.layoutParams
        // The spacer is given the status bar's height; the !! throws if the view has no layout
        // params.
        param!!.height = height
        layout.layoutParams = param

        from = intent.getStringExtra("from")
        initViews()
        // When opened with from "main", the back button is hidden and the right button shows "跳过",
        // which also just finishes; otherwise the right button is hidden.
        if ("main" == this.from) {
            val re = findViewById<RelativeLayout>(R.id.titleLeft)
            re.visibility = View.INVISIBLE
            this.setRightView("跳过")
        } else {
            titleRight.visibility = View.INVISIBLE
        }
        SharedPreferencesHelper.setShowLikeMainView()
    }

    override fun leftAction() {
        super.leftAction()
        this.finish()
    }

    override fun rightAction() {
        super.rightAction()
        this.finish()
    }

    override fun initViews() {
        super.initViews()
        // The second callback runs on failure and does nothing, so the grid stays empty.
        request.getLikeMainList({ model ->
            if (Common.isListEmpty(model.list)) {
                ToastUtil.blackCenterToast(this@LikeViewMainActivity, "没有数据")
            } else {

                adapter = LikeMainGridAdapter(this@LikeViewMainActivity, model.list)
                (findViewById<View>(R.id.gridView) as GridView).adapter = adapter
                // Run once after binding so tvOK matches any items that arrive already selected.
                findSelect()
                findViewById<GridView>(R.id.gridView).onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                    val adapt = adapter
                    if (adapt != null) {
                        val listEntity = adapt.listWithInstance[position]
                        // Toggles the tapped item, redraws the grid, then findSelect recomputes
                        // the button state.
                        listEntity.setselect(!listEntity.isSelect)
                        adapt.notifyDataSetChanged()
                        findSelect()
                    }
                }
            }
        }, { })

        findViewById<TextView>(R.id.tvOK).setOnClickListener setOnClickListener@{
            val adapt = adapter
            // Taps do nothing until something is selected.
            if (!this@LikeViewMainActivity.haveSelect) {
                return@setOnClickListener
            }
            if (adapt != null) {
                val selectArray = java.util.ArrayList<String>()
                val list = adapt.listWithInstance

                if (list != null) {
                    for (item in list) {
                        if (item.isSelect()) {
                            selectArray.add(item.id)
                        }
                    }
                }
                if (Common.isListEmpty(selectArray)) {
                    return@setOnClickListener
                }
                // With selected items whose ids are "3" and "7", this gives the string ["3","7"].
                val tJson = ParserUtil.getGsonString(selectArray)
                // On success the server message is shown only if non-empty and the screen closes
                // either way; on failure nothing happens and the user can tap again.
                request.submitLikeInfo(tJson, { model ->
                    if (Common.notEmpty(model.msg)) {
                        ToastUtil.blackCenterToast(this@LikeViewMainActivity, model.msg)
                    }
                    this@LikeViewMainActivity.finish()
                }, {})
            }
        }
    }

    /**
     * Scans the whole list; any selected item sets haveSelect. If adapter is null, haveSelect is
     * left false and tvOK keeps its current look.
     */
    fun findSelect() {

        haveSelect = false
        val adapt = adapter
        if (adapt != null) {
            val list = adapt.listWithInstance
            if (list != null) {
                for (item in list) {
                    if (item.isSelect()) {
                        haveSelect = true
                    }
                }
            }
            if (haveSelect) {
                findViewById<TextView>(R.id.tvOK).setBackgroundResource(R.drawable.round_oranged33_5dp)
                findViewById<TextView>(R.id.tvOK).setTextColor(Color.parseColor("#000000"))
            } else {
                findViewById<TextView>(R.id.tvOK).setBackgroundResource(R.drawable.round_white_bg_5dp)
                findViewById<TextView>(R.id.tvOK).setTextColor(Color.parseColor("#747474"))
            }
        }
    }
}
