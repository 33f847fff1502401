/*
 * Grid adapter for the service icons that reuses row views through a holder kept in the view tag.
 * It binds only items that are Entity instances, setting the icon, name and red dot. It also
 * remembers the icon of the first bound entry whose name equals the literal in the check. On that
 * icon's next layout pass, it calls callBack once, so callBack must be set before then or the call
 * is lost.
 */
package com.zenromex.mobile.mine.adapter

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import com.zenromex.mobile.R
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.newhome.model.MineMyServiceModel.Entity
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.MyBaseAdapter

/**
 * Fragment我的服务图标适配
 */
class MineServiceGridAdapter<T> : MyBaseAdapter<T> {

    /**
     * Icon of the matching entry, set once and never cleared here, so rebinding that row adds no
     * further listeners.
     */
    var jxsView: View? = null
    var callBack: CallBack? = null
    /**
     * Observer holding the one-shot listener. It is refetched if it dies before the listener runs,
     * so removal targets a live observer.
     */
    var viewTreeObserver: ViewTreeObserver? = null
    override fun setView(i: Int, view: View?, viewGroup: ViewGroup?): View {
        var view = view
        val holder: MyHolder
        // A new row is inflated and tagged only when no recycled view is passed in.
        if (view == null) {
            view = View.inflate(mContext, R.layout.mine_fragment_grid_service_item, null)
            holder = MyHolder(view)
            view.tag = holder
        } else
            holder = view.tag as MyHolder
        val data = getItem(i)
        // Items of any other type leave a recycled view showing its previous content.
        if (data is Entity) {
            val entity = data as Entity?
            GlideUtil.getInstance().getGifNative(mContext, entity!!.imgId, holder.iv)
            holder.tv.text = entity.name

            // The dot is hidden first so a recycled row never keeps an old dot; visibleRedDot then
            // forces it visible after showEquipRedDot has handled dotNum.
            holder.tvDot.visibility = View.GONE
            Common.showEquipRedDot(holder.tvDot, entity.dotNum, "0")
            if (entity.visibleRedDot) {
                holder.tvDot.visibility = View.VISIBLE
            }

            if ("邀请精选师" == entity.name && jxsView == null) {
                jxsView = holder.iv
                viewTreeObserver = holder.iv.getViewTreeObserver()
                if (viewTreeObserver != null) {
                    viewTreeObserver!!.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            if (!viewTreeObserver!!.isAlive()) {
                                viewTreeObserver = holder.iv.getViewTreeObserver()
                            }
                            if (callBack != null)
                                callBack!!.handler(null)
                            // Removal runs only on API 16 and above; on older versions the
                            // listener stays registered and the callback can fire on every layout.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                viewTreeObserver?.removeOnGlobalLayoutListener(this)
                            }
                        }
                    })
                }
            }
        }
        return view!!
    }

    class MyHolder(var item: View) {
        var tv: TextView
        var iv: ImageView
        var tvDot: TextView

        init {
            tv = item.findViewById(R.id.tv)
            iv = item.findViewById(R.id.iv)
            tvDot = item.findViewById(R.id.tvDot)
        }
    }

    constructor(c: Activity?) : super(c) {
    }

    constructor(c: Activity?, list: MutableList<T>?) : super(c, list) {
    }
}
