/*
 * Binds the thumbnail strip under a banner: each row loads smallImage and shows its selection
 * marker only when its adapter position equals selectPosition, and never when the list holds a
 * single item.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.adapter

import android.app.Activity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.newhome.topicmain.tv.main.model.TvFindBannerModel
import com.zenromex.mobile.util.GlideUtil

class TvFindBannerBottomAdapter :
    BaseQuickAdapter<TvFindBannerModel.ListModel?, BaseViewHolder?>(R.layout.tv_find_banner_bottom_layout) {
    /**
     * Index of the highlighted thumbnail; it is read only in convert, so a new value shows after
     * the affected rows are rebound.
     */
    var selectPosition = 0

    override fun convert(helper: BaseViewHolder?, item: TvFindBannerModel.ListModel?) {
        val image = helper!!.getView<RoundCornerImageView>(R.id.image)
        val selectView = helper.getView<View>(R.id.selectView)
        GlideUtil.getInstance().getListImageBG(mContext as Activity, item!!.smallImage, image)
        if (selectPosition == helper.adapterPosition) {
            selectView.visibility = View.VISIBLE
        } else {
            selectView.visibility = View.GONE
        }
        // With one item the marker is hidden even if selectPosition is 0.
        if (itemCount == 1) {
            selectView.visibility = View.GONE
        }
    }

}
