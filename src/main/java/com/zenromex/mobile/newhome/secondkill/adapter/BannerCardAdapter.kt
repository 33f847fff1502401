/*
 * Binds each flash-sale card: the cover image, the name, the price after a ¥ sign (killPrice "99"
 * shows ¥99), and a status label chosen by isStart. A card with a video shows its player muted and
 * looping over the cover and tags the player with itself. A card without one hides the player and
 * clears that tag, so a reused view never keeps an earlier card's player. A tap opens the goods
 * detail through ActivityUtil.goEquipInfo with an EquipEntity that holds only the name and the
 * goods id.
 */
package com.zenromex.mobile.newhome.secondkill.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.mall.model.EquipEntity
import com.zenromex.mobile.newhome.secondkill.model.SecondKillBannerModel
import com.zenromex.mobile.newhome.video.view.MyVideoPlayer
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.GlideUtil

/**
 * The cards of the flash-sale banner. A card with a video carries its player on the detailPlayer
 * view's tag under R.id.videoView, where HeaderView looks for the player of the centred card.
 */
class BannerCardAdapter(data: List<SecondKillBannerModel>?) :
    BaseQuickAdapter<SecondKillBannerModel, BaseViewHolder>(R.layout.secondkill_banner_card_item, data) {

    /** Start time of the session shown, as SecondKillGoodsAdapter keeps it. */
    var start_time = ""

    override fun convert(helper: BaseViewHolder?, item: SecondKillBannerModel?) {
        // BaseQuickAdapter hands over nullable values from Java; if the holder or the item is
        // null, nothing is bound.
        if (helper == null || item == null) return
        val cover = helper.itemView.findViewById<ImageView>(R.id.cover)
        // The cast needs mContext to be an Activity; any other context throws ClassCastException
        // here.
        GlideUtil.getInstance().getListImageBG(mContext as Activity, item.getImgUrl(), cover)
        helper.itemView.findViewById<TextView>(R.id.goods_name).text = item.goodsName
        helper.itemView.findViewById<TextView>(R.id.second_kill_price).text = String.format("¥%s", item.killPrice)
        helper.itemView.findViewById<TextView>(R.id.status).text = if (item.isStart()) "马上抢" else "即将开始"
        val player = helper.itemView.findViewById<MyVideoPlayer>(R.id.detailPlayer)
        if (item.haveVideo()) {
            player.visibility = View.VISIBLE
            player.setCover(cover, item.getImgUrl())
            player.setMute(true)
            player.setLoop(true)
            player.setUrlData(item.getVideoUrl())
            player.setTag(R.id.videoView, player)
        } else {
            player.visibility = View.GONE
            player.setTag(R.id.videoView, null)
        }
        helper.itemView.setOnClickListener {
            val entity = EquipEntity()
            entity.goods_name = item.goodsName
            entity.goodsId = item.goodsId
            ActivityUtil.goEquipInfo(mContext, entity)
        }
    }
}
