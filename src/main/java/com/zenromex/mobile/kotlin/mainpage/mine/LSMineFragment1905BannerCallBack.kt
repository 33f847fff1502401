/*
 * Fills the mine page banner and one grid link from a MineBannerModel response. It copies
 * experience_url into matching grid entries, then either shows, sizes and binds the banner to the
 * advertise list, or hides it when that list is empty.
 */
package com.zenromex.mobile.kotlin.mainpage.mine

import android.view.View
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.BannerImagePageAdapterCenterCrop
import com.zenromex.mobile.club.widget.BannerView
import com.zenromex.mobile.engine.base.EasyCallBack
import com.zenromex.mobile.newhome.model.MineBannerModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common

class LSMineFragment1905BannerCallBack(val fragment: LSMineFragment1905) : EasyCallBack<MineBannerModel>() {

    override fun handle(t: MineBannerModel?) {
        if (t == null) return

        fragment.gridModel.lists.forEach {
            // Every grid item with this name gets experience_url, even if advertise turns out to
            // be null below.
            if ("申请体验师" == it.name) it.url = t.experience_url
        }
        // A null advertise list returns here without touching the banner's visibility.
        val advertise = t.advertise ?: return
        if (advertise.size > 0) {
            fragment.requireView().findViewById<BannerView>(R.id.viewBanner).visibility = View.VISIBLE
            //banner height is a third of the screen width
            val params = fragment.requireView().findViewById<BannerView>(R.id.viewBanner).layoutParams
            // For example, a Common.WIDTH of 1080 gives 356.4, which toInt truncates to 356.
            params.height = (Common.WIDTH * 0.33).toInt()
            fragment.requireView().findViewById<BannerView>(R.id.viewBanner).layoutParams = params
            // The adapter is sized by advertise.size, and both listener methods index that same
            // captured list by position.
            fragment.requireView().findViewById<BannerView>(R.id.viewBanner).defaultInit(BannerImagePageAdapterCenterCrop(fragment.context, advertise.size), object : BannerView.ItemActionListener {
                override fun displayedUrl(position: Int): String {
                    return advertise[position].image
                }

                override fun onItemClick(position: Int) {
                    ActivityUtil.bannerGoto(fragment.activity, advertise[position])
                }
            })
        } else {
            // An empty list hides the banner.
            fragment.requireView().findViewById<BannerView>(R.id.viewBanner).visibility = View.GONE
        }
    }
}
