/*
 * Fills the header shown to a member from a ClubInfoModel, with a different look for memberType 0
 * and 1. The constructor runs init, which inflates vip_after_header_view into this LinearLayout
 * and wires the link to the VIP pay screen. setData has to come after init because it finds the
 * inflated children by id. It first hides the optional invite rows, then sets colors, texts,
 * background and invite entries for the member type, and last loads the avatar and nickname. Each
 * invite click opens a share dialog chosen by that entry's invite_type.
 */
package com.zenromex.mobile.newhome.mall.equip

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.kotlin.newhometab2.model.ClubInfoModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.share.shareimage.ShareImageDialog

class VipAfterHeaderView @JvmOverloads constructor(private var mContext: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(mContext, attrs, defStyleAttr) {

    var type = 0
    var haveFirstOrder = false

    init {
        init()
    }

    fun init() {
        // Inflating with this view as root attaches the layout's children to it, which is why
        // every later findViewById call in this class finds them.
        inflate(mContext, R.layout.vip_after_header_view, this)

        findViewById<TextView>(R.id.seeQuanyiTv)
            .setOnClickListener {
                // The pay screen is always opened with code 0. The cast to a nullable Activity
                // passes a null context through as null, but a non-null context that is not an
                // Activity throws ClassCastException.
                var code = 0
                ActivityUtil.goVipPayActivity(mContext as Activity?, code)
            }
    }

    fun setData(model: ClubInfoModel) {

        // These three rows are hidden again on every call. A second setData with fewer invite
        // entries, or with another memberType, therefore cannot leave rows visible from earlier
        // data. Only the memberType 1 branch turns them back on.
        findViewById<RelativeLayout>(R.id.inviteJingyingRl)
            .visibility = View.GONE

        findViewById<View>(R.id.lineView)
            .visibility = View.GONE

        findViewById<RelativeLayout>(R.id.inviteTequanRl)
            .visibility = View.GONE
        // memberType 0 uses the #E6C99A text color and the vip_fragment_tequan_after_head_bg
        // background. The identity line joins rankName, the fixed text and endDate.
        if (model.memberType == 0) {
            findViewById<TextView>(R.id.shenFenTv)
                .setTextColor(Color.parseColor("#E6C99A"))

            findViewById<TextView>(R.id.shenFenTv)
                .text = "${model.memberInfo.rankName} 有效期至${model.memberInfo.endDate}"

            findViewById<TextView>(R.id.inviteTitleTv)
                .setTextColor(Color.parseColor("#E6C99A"))
            
            // Only the first invite entry is used here. When the list is empty, the title keeps
            // the text it already had and yaoqingRl gets no new click listener, although it is
            // still made visible below.
            if (!Common.isEmpty(model.invite)) {
                findViewById<TextView>(R.id.inviteTitleTv)
                    .text = model.invite[0].desc
                findViewById<RelativeLayout>(R.id.yaoqingRl)
                    .setOnClickListener {
                        // invite_type 0 opens showVipTQShare and any other value opens
                        // showVipJYShare, with the clicked view passed along. The non-null cast
                        // requires the context to be an Activity.
                        if (model.invite[0].invite_type == 0) {
                            ShareImageDialog().showVipTQShare(context as Activity, it, null)
                        } else {
                            ShareImageDialog().showVipJYShare(context as Activity, it, null)
                        }
                    }

            }

            findViewById<TextView>(R.id.inviteTv)
                .setTextColor(Color.parseColor("#E6C99A"))

            findViewById<RelativeLayout>(R.id.yaoqingRl)
                .visibility = View.VISIBLE

            findViewById<LinearLayout>(R.id.headerLl)
                .setBackgroundResource(R.drawable.vip_fragment_tequan_after_head_bg)
        } else if (model.memberType == 1) {
            findViewById<TextView>(R.id.inviteTitleTv)
                .setTextColor(Color.parseColor("#EED5A7"))
            // In this branch the title comes from invite_member_msg, not from an invite entry.
            findViewById<TextView>(R.id.inviteTitleTv)
                .text = model.invite_member_msg


            findViewById<TextView>(R.id.inviteTv)
                .setTextColor(Color.parseColor("#EED5A7"))

            findViewById<TextView>(R.id.shenFenTv)
                .setTextColor(Color.parseColor("#EED5A7"))
            findViewById<TextView>(R.id.shenFenTv)
                .text = "${model.memberInfo.rankName} 有效期至${model.memberInfo.endDate}"

            findViewById<RelativeLayout>(R.id.yaoqingRl)
                .visibility = View.GONE
            findViewById<LinearLayout>(R.id.headerLl)
                .setBackgroundResource(R.drawable.vip_fragment_jingying_head_bg)

            if (!Common.isEmpty(model.invite)) {
                // Entry 0 fills the inviteJingying row. Its button picks the share dialog by
                // invite_type in the same way as the memberType 0 branch.
                if (model.invite.size > 0) {
                    findViewById<RelativeLayout>(R.id.inviteJingyingRl)
                        .visibility = View.VISIBLE

                    findViewById<TextView>(R.id.inviteJingyingTitleTv)
                        .text = model.invite[0].title

                    findViewById<TextView>(R.id.inviteJingyingDescTv)
                        .text = model.invite[0].desc

                    findViewById<ImageView>(R.id.inviteJingyingTv)
                        .setOnClickListener {
                            if (model.invite[0].invite_type == 0 ) {
                                ShareImageDialog().showVipTQShare(context as Activity, it, null)
                            } else {
                                ShareImageDialog().showVipJYShare(context as Activity, it, null)
                            }
                        }

                }

                // Example: with three entries, indices 0 and 1 are shown and entry 2 is ignored.
                // With one entry, lineView and inviteTequanRl stay hidden from the reset at the
                // top.
                if (model.invite.size > 1) {
                    findViewById<View>(R.id.lineView)
                        .visibility = View.VISIBLE


                    findViewById<RelativeLayout>(R.id.inviteTequanRl)
                        .visibility = View.VISIBLE

                    findViewById<TextView>(R.id.inviteTequanTitleTv)
                        .text = model.invite[1].title

                    findViewById<TextView>(R.id.inviteTequanDescTv)
                        .text = model.invite[1].desc

                    findViewById<ImageView>(R.id.inviteTequanTv)
                        .setOnClickListener {
                            if (model.invite[1].invite_type == 0 ) {
                                ShareImageDialog().showVipTQShare(context as Activity, it, null)
                            } else {
                                ShareImageDialog().showVipJYShare(context as Activity, it, null)
                            }
                        }
                }
            }
        }

        // This runs for every memberType. The avatar is loaded through GlideUtil into the round
        // headIv, using the same nullable Activity cast.
        GlideUtil.getInstance()
            .getListImageBG(context as Activity?, model.memberInfo.headicon, findViewById<RoundCornerImageView>(R.id.headIv))
        findViewById<TextView>(R.id.userNameTv)
            .text = model.memberInfo.nickname
    }
}
