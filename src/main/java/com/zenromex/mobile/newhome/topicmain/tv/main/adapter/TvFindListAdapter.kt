/*
 * Binds each discovery section: a title, a see-more link, and one of two nested program lists fed
 * from the same programList. display_type "0" shows a horizontal list; otherwise auto_type "1"
 * shows a two-column grid plus an optional banner card, and any other combination shows neither.
 * Item taps in either list and the see-more link open other screens through ActivityUtil, passing
 * ids and pv_log from the section or its programs.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.adapter

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.BannerView
import com.zenromex.mobile.newhome.mall.model.BannerBean
import com.zenromex.mobile.newhome.topicmain.tv.main.model.TvFindListModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.UniversalSpaceItemDecoration
import com.zenromex.mobile.club.widget.ImagePageAdapter

class TvFindListAdapter :
    BaseQuickAdapter<TvFindListModel.ListModel?, BaseViewHolder?>(R.layout.tv_find_list_layout) {
    override fun convert(helper: BaseViewHolder?, item: TvFindListModel.ListModel?) {
        val textView = helper!!.getView<TextView>(R.id.textView)
        val seeMoreTv = helper.getView<TextView>(R.id.seeMoreTv)
        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
        val recyclerViewGrid = helper.getView<RecyclerView>(R.id.recyclerViewGrid)
        val bannerCard = helper.getView<CardView>(R.id.bannerCard)
        val banner: BannerView = helper.getView<BannerView>(R.id.recyclerViewBanner)
        val viewLine = helper.getView<View>(R.id.viewLine)
        // Defaults are reset on each bind because views are recycled; the branches below re-enable
        // what applies.
        viewLine.visibility = View.VISIBLE
        bannerCard.visibility = View.GONE
        // Child adapters are created fresh on every bind, so no data or listener from a previously
        // bound section carries over.
        val adapter = TvFindListItemAdapter()
        val adapterGrid = TvFindListGridItemAdapter()
        recyclerView.adapter = adapter
        recyclerViewGrid.adapter = adapterGrid
        recyclerViewGrid.visibility = View.GONE
        recyclerView.visibility = View.GONE
        // display_type "0" picks the horizontal list even when auto_type is "1"; an empty
        // display_type with auto_type "1" takes the grid branch.
        if (Common.notEmpty(item!!.display_type) && item.display_type.equals("0")) {
            recyclerView.visibility = View.VISIBLE
            recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            adapter.type = item.display_type
            adapter.hot = item.auto_type
        } else if (item.auto_type == "1") {
            // The grid stays hidden when programList is empty, but the banner is still handled
            // below.
            if (!Common.isListEmpty(item.programList)) {
                recyclerViewGrid.visibility = View.VISIBLE
                recyclerViewGrid.layoutManager = GridLayoutManager(mContext, 2)
                adapterGrid.type = item.display_type
                adapterGrid.hot = item.auto_type
            }
            // The divider line is hidden whenever a banner list is present.
            if (!Common.isListEmpty(item.bannerList)) {
                viewLine.visibility = View.GONE
            }
            // setBanner decides by itself whether the card appears, based on bannerList.
            setBanner(bannerCard, banner, item.bannerList)
        }
        adapter.setNewData(item.programList)
        adapterGrid.setNewData(item.programList)
        textView.text = item.title
        seeMoreTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The see-more screen receives "2" for auto_type "1" sections and "3" for all
                // others, alongside a fixed "0".
                val showBang = if (item.auto_type == "1") "2" else "3"
                ActivityUtil.goTvFindSecondActivity(
                    mContext, item.id,
                    "0", item.auto_type, showBang, item.pv_log
                )
            }
        })
        // position indexes programList directly, which holds because that same list was set as
        // this adapter's data.
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                ActivityUtil.goTvDetailActivity(
                    mContext, item.programList.get(position).dynamic_id,
                    item.programList.get(position).id, item.programList.get(position).pv_log
                )
            }
        })
        adapterGrid.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                ActivityUtil.goTvDetailActivity(
                    mContext, item.programList.get(position).dynamic_id,
                    item.programList.get(position).id, item.programList.get(position).pv_log
                )
            }
        })
    }

    /**
     * Shows the card only for a non-empty list, sets the dot drawables and builds a BannerView
     * with banner.size pages; each page reads its image URL and click target from banner by index.
     */
    fun setBanner(
        bannerCard: CardView, bannerView: BannerView,
        banner: List<BannerBean>?,
    ) {
        // Hidden first so a card shown for an earlier section does not linger when this list is
        // null or empty.
        bannerCard.visibility = View.GONE
        if (banner == null || banner.size == 0) {
            return
        }
        bannerCard.visibility = View.VISIBLE
        bannerView.setDot(R.drawable.banner_539_select_dot, R.drawable.banner_539_nomal_dot)
        bannerView.defaultInit(ImagePageAdapter(mContext, banner.size), object : BannerView.ItemActionListener {
            override fun displayedUrl(i: Int): String {
                return banner.get(i).image
            }

            override fun onItemClick(i: Int) {
                ActivityUtil.bannerGoto(mContext, banner.get(i))
            }
        }
        )
    }

    private fun getDecoration(): UniversalSpaceItemDecoration {
        val builder: UniversalSpaceItemDecoration.GridBuilder = UniversalSpaceItemDecoration.GridBuilder()
        builder.topSpace = 10F
        builder.bottomSpace = 10F
        return builder.build()
    }
}
