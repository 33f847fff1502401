/*
 * Binds each club list section: a header with title, description, an optional corner image and a
 * "see more" link, above a nested three-column grid of the section's goods. For each row, convert
 * builds a new GridLayoutManager and ClubVipAndJingyingGoodsAdapter, sets the child's comeFrom
 * from the row's goods_type, and feeds it item.list. The adapter-wide type field, set by the
 * caller before binding, picks one of two color and background themes and decides the memberType
 * passed to navigation. Click handlers route by goods_type to screens opened through
 * NewHomeActivity and ActivityUtil.
 */
package com.zenromex.mobile.kotlin.newhometab2.adapter

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.kotlin.newhometab2.model.ClubInfoModel
import com.zenromex.mobile.newhome.NewHomeActivity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil

class GoodsListItemAdapter : BaseQuickAdapter<ClubInfoModel.ListBean, BaseViewHolder>(R.layout.goods_list_item) {


    /**
     * These color strings go through Color.parseColor, which throws IllegalArgumentException
     * unless they are in "#RRGGBB" or "#AARRGGBB" form.
     */
    var vipTextColor = "#2D3136"
    var jingyingTextColor = "#F7ECD5"
    var vipSeeMoreTextColor = "#966630"
    var jingyingSeeMoreTextColor = "#4C868C"
    /**
     * Compared against "0", "1" and "2". The default "0" selects the vip theme and memberType "0".
     */
    var type = "0"


    override fun convert(helper: BaseViewHolder?, item: ClubInfoModel.ListBean?) {

        // These assertions throw on a null item or holder and let the rest of convert use both
        // without null checks.
        item!!
        helper!!
        var topRl = helper.getView<RelativeLayout>(R.id.topRl)
        var topLeftIv = helper.getView<RoundCornerImageView>(R.id.topLeftIv)
        var bottomLl = helper.getView<LinearLayout>(R.id.bottomLl)
        var titleTv = helper.getView<TextView>(R.id.titleTv)
        var desvTv = helper.getView<TextView>(R.id.desvTv)
        var seeMoreTv = helper.getView<TextView>(R.id.seeMoreTv)
        var itemRecyclerView = helper.getView<RecyclerView>(R.id.itemRecyclerView)
        // A fresh layout manager and child adapter are created on every bind, so a recycled row
        // never keeps the previous row's grid.
        var layoutManager = GridLayoutManager(mContext, 3)
        itemRecyclerView.layoutManager = layoutManager
        var itemAdapter = ClubVipAndJingyingGoodsAdapter()
        // Any goods_type other than "0", "1", "2" or "5" leaves comeFrom at the child adapter's
        // own default.
        when (item.goods_type) {
            "0" -> {//年度会费
                itemAdapter.comeFrom = "refund_membershipFee"
            }
            "1" -> {//精英会所
                itemAdapter.comeFrom = "exclusive_members"
            }
            "2" -> {//器材
                itemAdapter.comeFrom = "find_equipment"
            }
            "5" -> {
                itemAdapter.comeFrom = "members_firstOrder"
            }
        }

        itemRecyclerView.adapter = itemAdapter


        itemAdapter.setNewData(item.list)

        titleTv.text = item.title
        desvTv.text = item.desc


        // "0" and "2" get the vip theme; any other value, including "1", gets the jingying theme.
        if (type.equals("0") || type.equals("2")) {
            topRl.setBackgroundResource(R.drawable.club_list_title_bg_vip)
            titleTv.setTextColor(Color.parseColor(vipTextColor))
            desvTv.setTextColor(Color.parseColor(vipTextColor))
            seeMoreTv.setTextColor(Color.parseColor(vipSeeMoreTextColor))

            var myDrawable = mContext.resources.getDrawable(R.drawable.club_vip_more_iv)!!
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size.
            myDrawable.setBounds(0, 0, myDrawable.minimumWidth, myDrawable.minimumHeight)
            seeMoreTv.setCompoundDrawables(null, null, myDrawable, null)
        } else {
            topRl.setBackgroundResource(R.drawable.club_list_title_bg_jingying)
            titleTv.setTextColor(Color.parseColor(jingyingTextColor))
            desvTv.setTextColor(Color.parseColor(jingyingTextColor))
            seeMoreTv.setTextColor(Color.parseColor(jingyingSeeMoreTextColor))
            var myDrawable = mContext.resources.getDrawable(R.drawable.club_jingying_more_iv)!!
            myDrawable.setBounds(0, 0, myDrawable.minimumWidth, myDrawable.minimumHeight)
            seeMoreTv.setCompoundDrawables(null, null, myDrawable, null)
        }

        // The corner image is shown only when add_purchase_img is non-empty. GONE removes it from
        // layout so the header does not reserve space. The cast requires an Activity context.
        if (Common.notEmpty(item.add_purchase_img)) {
            topLeftIv.visibility = View.VISIBLE
            GlideUtil.getInstance().getWithWidth(mContext as Activity, item.add_purchase_img, topLeftIv)
        } else {
            topLeftIv.visibility = View.GONE
        }



        // The initial "-1" is always overwritten: "1" only when type is "1", otherwise "0". For
        // example, type "2" gives "0".
        var memberType = "-1"

        if (type.equals("1")) {
            memberType = "1"
        } else {
            memberType = "0"
        }

        seeMoreTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each matched branch returns early. An unmatched goods_type such as "3" falls
                // through to the second-level screen with 0; "0" and "1" open the same screen.
                when (item.goods_type) {
                    "0" -> {//年度会费
                        NewHomeActivity.goNewHomeClubEquipBuy(mContext)
                        return
                    }
                    "1" -> {//精英会所
                        NewHomeActivity.goNewHomeClubEquipBuy(mContext)
                        return
                    }
                    "2" -> {//器材
                        ActivityUtil.goVipSecondActivity(mContext, memberType, 3, "")
                        return
                    }
                    "5" -> {
                        ActivityUtil.goVipFirstOrderActivity(mContext, memberType, "-1", "-1", "1")
                        return
                    }

                }

                ActivityUtil.goVipSecondActivity(mContext, memberType, 0, "")
            }
        })

        // Opens the same first-order screen as goods_type "5", whatever this row's goods_type is.
        topLeftIv.setOnClickListener {
            ActivityUtil.goVipFirstOrderActivity(mContext, memberType, "-1", "-1", "1")
        }

    }


}
