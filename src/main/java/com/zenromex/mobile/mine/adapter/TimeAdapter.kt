/*
 * Binds each experience entry as a timeline card with year, month, content and a horizontal strip
 * of its images, driven by a fresh TimeImgAdapter. Entries of type "0" hide the highlight tag and
 * image strip and show belowRv. Every other type shows the tag and images instead. Tapping an
 * image opens TimeImgPreViewActivity with the tapped index, the whole entry and userName.
 */
package com.zenromex.mobile.mine.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.mine.TimeImgPreViewActivity
import com.zenromex.mobile.mine.model.AllExperienceListModel
import com.zenromex.mobile.util.Common
import java.io.Serializable

class TimeAdapter : BaseQuickAdapter<AllExperienceListModel.ListModel?, BaseViewHolder?>(R.layout.time_item) {
    /**
     * Empty until the owner sets it; passed to the preview screen as is.
     */
    var userName = ""
    override fun convert(helper: BaseViewHolder?, item: AllExperienceListModel.ListModel?) {
        val yearTv = helper!!.getView<TextView>(R.id.yearTv)
        val monthTv = helper!!.getView<TextView>(R.id.monthTv)
        val contentTv = helper!!.getView<TextView>(R.id.contentTv)
        val highTimeTagIv = helper!!.getView<ImageView>(R.id.highTimeTagIv)
        val highTimeTagView = helper!!.getView<View>(R.id.highTimeTagView)
        val vw = helper!!.getView<View>(R.id.vw)
        val belowRv = helper!!.getView<View>(R.id.belowRv)
        val rl = helper!!.getView<RelativeLayout>(R.id.rl)
        // Posted so rl has its measured height. The vertical line vw is set dip2px(11) taller than
        // the card, e.g. 300px plus 33px gives 333px.
        rl.post(Runnable {
            val height = rl.height + Common.dip2px(11f)
            val params = vw.getLayoutParams()
            params.height = height
            vw.setLayoutParams(params)
        })
        val recyclerView = helper!!.getView<RecyclerView>(R.id.recyclerView)
        yearTv.text = item!!.year
        monthTv.text = item.month
        contentTv.text = item.content
        recyclerView.layoutManager = LinearLayoutManager(mContext, OrientationHelper.HORIZONTAL, false)
        // A new inner adapter on every bind means images from a recycled row never carry over.
        val adapter = TimeImgAdapter()
        recyclerView.adapter = adapter
        // With no images, the inner adapter keeps its initial data and shows nothing new.
        if (!Common.isEmpty(item.experience_img)) {
            adapter.setNewData(item.experience_img)
        }
        // Only the exact string "0" selects the plain layout; any other value takes the
        // highlighted branch.
        if (item.type.equals("0")) {
            highTimeTagIv.visibility = View.GONE
            highTimeTagView.visibility = View.GONE
            recyclerView.visibility = View.GONE
            belowRv.visibility = View.VISIBLE
        } else {
            highTimeTagIv.visibility = View.VISIBLE
            highTimeTagView.visibility = View.VISIBLE
            recyclerView.visibility = View.VISIBLE
            belowRv.visibility = View.GONE
        }
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val intent = Intent(mContext, TimeImgPreViewActivity::class.java)
                intent.putExtra("page", position)
                // The whole entry is sent rather than just its images. The cast throws if
                // ListModel is not Serializable.
                intent.putExtra("photos", item as Serializable)
                intent.putExtra("userName", userName)
                mContext.startActivity(intent)
            }
        }
    }
}
