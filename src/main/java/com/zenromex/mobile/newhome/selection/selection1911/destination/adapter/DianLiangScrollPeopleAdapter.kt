/*
 * Feeds a list that appears endless: getItemCount reports Int.MAX_VALUE, and getItem and
 * getItemViewType wrap the position with a modulo so the data repeats. convert binds avatar and
 * message and forces each row to itemHeight, a value captured from the first row measured after
 * layout.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination.adapter

import android.app.Activity
import android.os.Build
import android.view.ViewTreeObserver
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.LocationDetailInfoModel
import com.zenromex.mobile.util.GlideUtil

/**
 * @description 点亮 :滚动列表
 */
class DianLiangScrollPeopleAdapter : BaseQuickAdapter<LocationDetailInfoModel.Light.ListModel , BaseViewHolder>(R.layout.dian_liang_scroll_people_item) {
    /**
     * 0 means not measured yet; a global layout listener registered in convert sets it, and from
     * then on every bind applies it.
     */
    var itemHeight : Int = 0

    override fun convert(helper: BaseViewHolder?, item: LocationDetailInfoModel.Light.ListModel?) {
        if (helper != null && item != null) {
            val iv = helper.itemView.findViewById<RoundCornerImageView>(R.id.userHeadIv)
            val title = helper.itemView.findViewById<TextView>(R.id.title)
            GlideUtil.getInstance().getListImageBG(helper.itemView.context as Activity , item.images , iv)
            title.text = item.message
            // Rows bound before the first measurement keep their layout height, and each of them
            // registers its own listener.
            if(itemHeight != 0){
                helper.itemView.layoutParams.height = itemHeight
            }else {
                // measure the first laid out item once and reuse its height
                var vto = helper.itemView.getViewTreeObserver()
                vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // A dead observer can no longer remove listeners, so the view's current
                        // observer is fetched.
                        if (!vto.isAlive()) {
                            vto = helper.itemView.getViewTreeObserver()
                        }

                        itemHeight =  helper.itemView.getMeasuredHeight()
                        // removeOnGlobalLayoutListener exists from API 16; below that the listener
                        // stays registered and rewrites itemHeight on every layout.
                        if (Build.VERSION.SDK_INT >= 16) {
                            vto.removeOnGlobalLayoutListener(this)
                        }
                    }
                })
            }
        }
    }

    /**
     * Wraps the position into the data: with 4 entries, position 10 reads index 2. This needs
     * non-empty data, because a size of 0 makes the modulo throw ArithmeticException.
     */
    override fun getItem(position: Int): LocationDetailInfoModel.Light.ListModel? {
        val mDataSize = data.size
        val pos = position % mDataSize
        return data[pos]
    }

    override fun getItemViewType(position: Int): Int {
        // Header rows count toward the size, and the size is clamped to 1 so the modulo never
        // divides by zero: 4 entries plus 1 header maps position 12 to 2.
        var size = data.size + headerLayoutCount
        if (size <= 0) size = 1
        val pos: Int = position % size
        return super.getItemViewType(pos)
    }

    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }
}
