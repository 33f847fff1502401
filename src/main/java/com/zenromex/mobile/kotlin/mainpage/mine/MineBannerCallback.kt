/*
 * Handles the banner response for the mine fragment in two steps. It first writes the experience
 * URL into every matching entry of the fragment's shared service grid list. It then shows, sizes
 * and fills the top BannerView, or hides it when the advertise list is empty.
 */
package com.zenromex.mobile.kotlin.mainpage.mine

import android.view.View
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.BannerImagePageAdapterCenterCrop
import com.zenromex.mobile.club.widget.BannerView
import com.zenromex.mobile.engine.base.EasyCallBack
import com.zenromex.mobile.newhome.model.MineBannerModel
import com.zenromex.mobile.newhome.model.MineMyServiceModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common

//顶部banner
class MineBannerCallback(private val fragment: LSMineFragment210207): EasyCallBack<MineBannerModel>() {
    override fun handle(model: MineBannerModel?) {
        // A null model, or a response that arrives after the fragment's view is gone, leaves the
        // service grid URLs and the banner exactly as they were.
        if (model == null || fragment.view == null) return
        //体验师申请地址
        for(entity: MineMyServiceModel.Entity in fragment.gridModel.lists) {
            if (entity.name == "申请体验师") {
                entity.url = model.experience_url
            }
        }
        //banner
        val advertise = model.advertise
        // A null advertise list leaves the banner's visibility and content unchanged, while an
        // empty list hides it.
        advertise?.let{
            if (it.size > 0) {
                (fragment.requireView().findViewById<BannerView>(R.id.viewBanner)).visibility = View.VISIBLE
                var mp = fragment.requireView().findViewById<BannerView>(R.id.viewBanner).layoutParams
                // Height is 0.330 of Common.WIDTH, truncated by toInt; a width of 1080 gives
                // 356.4, so the height is 356.
                mp.height = (Common.WIDTH.toDouble() * 0.330).toInt()
                fragment.requireView().findViewById<BannerView>(R.id.viewBanner).layoutParams = mp

                // The adapter gets the list size as its page count, and the listener indexes into
                // the same captured list, so page positions map directly to advertise entries.
                fragment.requireView().findViewById<BannerView>(R.id.viewBanner).defaultInit(
                    BannerImagePageAdapterCenterCrop(fragment.context, it.size),
                    object : BannerView.ItemActionListener {
                        override fun displayedUrl(position: Int): String {
                            return it[position].image
                        }
                        override fun onItemClick(position: Int) {
                            ActivityUtil.bannerGoto(fragment.activity, it[position])
                        }
                    }
                )
            } else {
                (fragment.requireView().findViewById<BannerView>(R.id.viewBanner)).visibility = View.GONE
            }
        }
    }

}
