/*
 * Renders one privilege group per row: its name as the title, a divider image chosen by type, and
 * a four-column grid of the group's list entries bound by a nested OpenVipServiceItemAdapter.
 */
package com.zenromex.mobile.kotlin.vip.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.vip.model.MemberMainBeforeOpenModel

class OpenVipServiceAdapter :
    BaseQuickAdapter<MemberMainBeforeOpenModel.Privilege.PrivilegeBean, BaseViewHolder>(R.layout.open_vip_service_layout) {

    /**
     * 0 selects tequan_fenge_line, and any other value selects jingying_fenge_line. It is also
     * copied into every nested adapter.
     */
    var type = 0

    override fun convert(helper: BaseViewHolder, item: MemberMainBeforeOpenModel.Privilege.PrivilegeBean) {
        val title: TextView = helper.getView(R.id.title)
        val fengeLineIv: ImageView = helper.getView(R.id.fengeLineIv)
        val rv: RecyclerView = helper.getView(R.id.recyclerview)

        title.text = item.name

        // A new inner adapter and grid manager are built on every bind. type is set before
        // setNewData so the first inner binding already uses it.
        val adapter = OpenVipServiceItemAdapter()
        adapter.type = type
        val layoutManager = GridLayoutManager(mContext, 4)
        rv.layoutManager = layoutManager
        rv.adapter = adapter
        adapter.setNewData(item.list)

        if (type == 0) {
            fengeLineIv.setImageResource(R.drawable.tequan_fenge_line)
        } else {
            fengeLineIv.setImageResource(R.drawable.jingying_fenge_line)
        }
    }
}
