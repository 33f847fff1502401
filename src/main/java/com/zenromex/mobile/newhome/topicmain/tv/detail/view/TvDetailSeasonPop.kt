/*
 * A pop-up panel listing a program's seasons, either as a five-column grid or as a vertical list
 * with a footer, depending on the model given to setData. setData picks the layout, fills the
 * matching adapter and sets a click handler. The handler hides the panel and asks the hosting
 * activity to play the tapped entry. show only toggles visibility and never reloads.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.topicmain.tv.detail.TvDetailActivity
import com.zenromex.mobile.newhome.topicmain.tv.detail.adapter.TvSeasonPopAdapter
import com.zenromex.mobile.newhome.topicmain.tv.detail.adapter.TvSmallSeasonAdapter
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvSeasonListModel
import kotlinx.android.synthetic.main.tv_detail_season_pop.view.*

class TvDetailSeasonPop : LinearLayout {

    private var lm = LinearLayoutManager(context)
    private var adapet: TvSeasonPopAdapter? = null
    private var smallSeasonAdapter : TvSmallSeasonAdapter?=null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    // Both close controls only hide the panel, and its content stays until the next setData.
    init {
        inflate(context, R.layout.tv_detail_season_pop, this)
        visibility = View.GONE
        vSeasonPopTitle.setOnClickListener {
            visibility = View.GONE
        }
        ivSeasonPopClose.setOnClickListener {
            visibility = View.GONE
        }

        adapet = TvSeasonPopAdapter()
        smallSeasonAdapter = TvSmallSeasonAdapter()
        // The footer goes on the list adapter once, here, so only the list layout shows it and
        // repeated setData calls add no more.
        adapet!!.addFooterView(TvListBottom(context))
    }

    fun setBg(bitmap: Bitmap) {
        ivSeasonPopBg.setImageBitmap(bitmap)
    }

    fun setData(tvSesonListModel: TvSeasonListModel) {
        // Hiding both lists first means only the layout chosen below is visible, even if the
        // display type changed since the last call.
        recyclerViewSeasonPop.visibility = View.GONE
        recyclerViewSmallSeason.visibility = View.GONE
        // Exactly "1" selects the grid; any other value, null included, falls through to the list.
        if(tvSesonListModel.display_type == "1"){
            recyclerViewSmallSeason.visibility = View.VISIBLE
            recyclerViewSmallSeason.layoutManager = GridLayoutManager(context , 5)
            recyclerViewSmallSeason.adapter = smallSeasonAdapter
            smallSeasonAdapter?.setNewData(tvSesonListModel.list)
            smallSeasonAdapter?.isAll = true
            smallSeasonAdapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                visibility = GONE
                // Requires a TvDetailActivity host, or the cast throws. The ids are read by
                // clicked position from the model captured by this call.
                val activity = context as TvDetailActivity
                val dynamicId = tvSesonListModel.list[position].dynamicId
                val programId = tvSesonListModel.list[position].programId
                activity.startPlay(dynamicId, programId)
            }
        }else{
            recyclerViewSeasonPop.visibility = View.VISIBLE
            lm = LinearLayoutManager(context)
            recyclerViewSeasonPop.layoutManager = lm
            recyclerViewSeasonPop.adapter = adapet
            adapet?.setNewData(tvSesonListModel.list)
            adapet?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                visibility = GONE

                val activity = context as TvDetailActivity
                val dynamicId = tvSesonListModel.list[position].dynamicId
                val programId = tvSesonListModel.list[position].programId
                activity.startPlay(dynamicId, programId)
            }
        }

    }

    // Only changes visibility; what is shown comes from the last setData call.
    fun show(show: Boolean) {

        if (show) {

            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }
}
