/*
 * Binds ranking entries into list rows that show a title, a short description and three images
 * drawn from the entry's module list. setView reuses a recycled row through the ViewHolder kept in
 * its tag, then initializeViews fills the text and hands each image to setImage. setImage loads
 * the picture and attaches a click handler that records the click source and then navigates
 * according to the module's type.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.mall.equip.equip1910.model.EquipHeaderModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.MyBaseAdapter

class TopListAdapter: MyBaseAdapter<Any> {

    constructor(c: Activity?): super(c) {

    }

    constructor(c: Activity?, listItem: List<Any>?): super(c, listItem) {

    }

    protected class ViewHolder(view: View) {
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvDesc = view.findViewById<TextView>(R.id.tvDesc)
        val iv= view.findViewById<ImageView>(R.id.iv)
        val iv1= view.findViewById<ImageView>(R.id.iv1)
        val iv2= view.findViewById<ImageView>(R.id.iv2)
        val layoutMain= view.findViewById<View>(R.id.layoutMain)
    }

    /**
     * A row is inflated only when convertView is null, and its ViewHolder is stored in the tag so
     * recycled rows skip the findViewById lookups.
     */
    override fun setView(position: Int, convertView: View?, viewGroup: ViewGroup?): View? {

        var v = convertView
        if (v == null) {
            v = View.inflate(mContext, R.layout.equip_main_top_item, null)
            v.tag = ViewHolder(v)
        }
        val item = getItem(position)
        initializeViews(position, item, v!!.tag as ViewHolder)
        return v
    }

    private fun initializeViews(position: Int, item: Any?, holder: TopListAdapter.ViewHolder) {

        if (item == null) {
            return
        }

        // Every non-null item must be a ToprankListEntity, because this cast throws
        // ClassCastException for any other type.
        item as EquipHeaderModel.ToprankListEntity
        holder.tvTitle.text = item.rankName
        holder.tvDesc.text = item.shortDesc

        // With an empty module list, only the title and description are set and no image is bound.
        if (item.moduleList.isEmpty())
            return

        // Missing entries fall back to the first module's image
        val item0 = item.moduleList[0]
        setImage(item0, holder.iv)

        // For example, with two modules iv shows module 0, iv1 shows module 1 and iv2 shows module
        // 0.
        if (item.moduleList.size > 1) {
            val item1 = item.moduleList[1]
            setImage(item1, holder.iv1)
        } else {
            setImage(item0, holder.iv1)
        }

        if (item.moduleList.size > 2) {
            val item2 = item.moduleList[2]
            setImage(item2, holder.iv2)
        } else {
            setImage(item0, holder.iv2)
        }

    }

    /**
     * The click listener is replaced on every bind, so a recycled ImageView opens the module it
     * currently shows. Type "1" opens webviewUrl, type "2" opens the brand goods list with jumpto
     * and pv_log, and any other type only records the source.
     */
    private fun setImage(item: EquipHeaderModel.ToprankListEntity.ModuleList, image: ImageView) {
        GlideUtil.getInstance().getListImageBG(mContext, item.image, image)
        image.setOnClickListener {
            // The source is recorded before the type check, so it is set on every click, including
            // clicks on unknown types.
            ComeFrom.getInstance().setFromEquip("TM_ranking_list", "")
            when(item.type) {
                "1"-> {
                    ActivityUtil.goURLActivity(mContext, item.webviewUrl)
                }
                "2"-> {
                    ActivityUtil.goBrandSiteGoodsListActivity(mContext, item.jumpto, item.pv_log)
                }
                else-> {

                }
            }
        }
    }


}
