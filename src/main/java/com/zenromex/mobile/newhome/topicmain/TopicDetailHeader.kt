/*
 * Fills a collapsible topic-detail header from a TopicDetailModel: cover image with a blurred
 * backdrop, view and discussion counts, title with an optional trailing badge, a join/leave
 * button, a prize section and a row of participant avatars. The constructors inflate the layout
 * and size the header, and then setData must be called with a loaded model to bind every view. The
 * cover-image callback hands the loaded image to setHeaderBg, which builds the backdrop from it.
 * Several click listeners capture the same model, and the follow listener writes the new follow
 * state back into it. mContext is cast to Activity throughout, so this view needs an Activity
 * context.
 */
package com.zenromex.mobile.newhome.topicmain

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.renderscript.Allocation
import androidx.renderscript.Element
import androidx.renderscript.RenderScript
import androidx.renderscript.ScriptIntrinsicBlur

import com.easemob.easeui.widget.EaseImageView
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.newhome.mall.model.EquipEntity
import com.zenromex.mobile.newhome.topicmain.model.FollowStatusModel
import com.zenromex.mobile.newhome.topicmain.model.TopicDetailModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.DoubleUtil
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.comefrom.Statistics
import com.zenromex.mobile.util.emotion.CenterAlignImageSpan

import kotlinx.android.synthetic.main.topic_detail_header.view.*

class TopicDetailHeader : LinearLayout {

    // Context kept from the constructor. It is nullable, but every later use casts it to Activity,
    // so building the header with a non-Activity context fails at the first such cast.
    var mContext: Context? = null

    constructor(context: Context?) : super(context) {
        mContext = context
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        initView()
    }

    private fun initView() {
        // Inflates the layout into this LinearLayout, so the synthetic view properties used below
        // resolve against it.
        View.inflate(mContext, R.layout.topic_detail_header, this)
        val headerRl = findViewById<RelativeLayout>(R.id.headerRl)
        val layoutParams = headerRl.layoutParams
        // Sets the header to a 4:3 box based on screen width. The integer division runs first, so
        // for a width of 1081 the height is 1081 / 4 = 270, times 3 = 810.
        layoutParams.height = Common.WIDTH / 4 * 3
        headerRl.layoutParams = layoutParams
    }

    fun setData(model: TopicDetailModel, searchViewH: Int) {
        // The top spacer takes the height passed by the caller, so the header content starts below
        // a search bar of that height.
        val params = findViewById<View>(R.id.topView).layoutParams
        params.height = searchViewH
        findViewById<View>(R.id.topView).layoutParams = params
        // The backdrop is built only inside this callback, after the cover bitmap is set on
        // topicIv, because setHeaderBg reads the image back from that view.
        GlideUtil.getInstance().getListImageBG(mContext as Activity?, model.info.image, topicIv) { bitmap ->
            topicIv.setImageBitmap(bitmap)
            setHeaderBg(topicIv)
        }
        val number1: Double
        // Counts above 9999 are scaled to units of ten thousand and shown with a "W" suffix. For
        // example, "25000" becomes 2.5 before DoubleUtil.getOne, while "800" is shown as the raw
        // string.
        if (Common.string2int(model.info.scan_num) > 9999) {
            number1 = Common.string2Double(model.info.scan_num) / 10000
        } else {
            number1 = Common.string2Double(model.info.scan_num)
        }
        val s0 = DoubleUtil.getOne(number1)
        val s: String?
        if (Common.string2int(model.info.scan_num) > 9999) {
            s = s0.toString() + "W"
        } else {
            s = model.info.scan_num
        }
        val number2: Double
        if (Common.string2int(model.info.join_num) > 9999) {
            number2 = Common.string2Double(model.info.join_num) / 10000
        } else {
            number2 = Common.string2Double(model.info.scan_num)
        }
        val n1 = DoubleUtil.getOne(number2)
        val s1: String?
        if (Common.string2int(model.info.join_num) > 9999) {
            s1 = n1.toString() + "W"
        } else {
            s1 = model.info.join_num
        }
        // The result reads like "2.5W人围观 1200人讨论".
        topicJoinNumTv.text = s + "人围观 " + s1 + "人讨论"
        topicName.text = model.info.title
        // The badge is drawn only when an icon URL is present. The image is attached once both the
        // bitmap has loaded and the title has been laid out, because the posted Runnable reads
        // topicName.layout.
        if (Common.notEmpty(model.info.hot_new_icon)) {
            GlideUtil.getInstance().getSourceWithUrl(mContext as Activity?, model.info.hot_new_icon) { bitmap ->
                topicName.post(object : Runnable {
                    override fun run() {
                        // estimate how many characters fit on one line and break the title there
                        val lineWidth = topicName.layout.getLineWidth(0)
                        // Average character width on the first line. For example, 300px over 10
                        // characters gives 300 / 11 ≈ 27.3, and a 600px view then gives
                        // floor(22.0) = 22, so the space is inserted at index 21.
                        val width = lineWidth / (topicName.layout.getLineEnd(0) + 1)
                        val floor = Math.floor((topicName.width / width).toDouble()).toInt()
                        // coerceAtMost keeps the insert index within the title, so a short title
                        // gets the space at its end instead of causing an index error.
                        val builder = StringBuilder(model.info.title).insert((floor - 1).coerceAtMost(model.info.title.length), " ")
                        val ss = SpannableString(builder.toString() + " ")
                        val bd = BitmapDrawable(bitmap)
                        bd.setBounds(0, Common.dip2px(5f), Common.dip2px(28f), Common.dip2px(20f))
                        // The trailing space added just above is the single character that the
                        // badge image replaces.
                        ss.setSpan(ImageSpan(bd, ImageSpan.ALIGN_BASELINE), ss.length - 1, ss.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        topicName.text = ss
                    }
                })
            }
        }

        // Only "1" counts as joined. Any other value, including null, shows the join style.
        if (model.info.follow == "1") {
            isFollowTv.text = "已加入"
            isFollowTv.setBackgroundResource(R.drawable.topic_detail_follow_bg)
            isFollowTv.setTextColor(Color.parseColor("#FFCB00"))
        } else {
            isFollowTv.text = " 加入 "
            isFollowTv.setBackgroundResource(R.drawable.topic_detail_unfollow_bg)
            isFollowTv.setTextColor(Color.parseColor("#000000"))
        }
        // Created once for each setData call and reused on every click, so each click overwrites
        // the same three keys.
        val params1: MutableMap<String, String> = hashMapOf()
        isFollowTv.setOnClickListener(object :OnClickListener{
            override fun onClick(view: View) {
                // Stops here when Common.isLogin reports no login, and nothing is sent.
                if (!Common.isLogin(mContext as Activity?)) return
                params1.put("community_id", model.info.id)
                params1.put("user_id", Common.getUserIdEncrypt())
                params1.put("type", model.info.follow)
                // The error callback is empty, so a failed request leaves the button as it was.
                RequestManager.requestPost<FollowStatusModel?>(C.COMMUNITY_COMMUNITYCARD_FOLLOECOMMUNITY, params1, FollowStatusModel(), { followModel ->
                    if (followModel != null) {
                        if (followModel?.status == "1") {
                            isFollowTv.text = "已加入"
                            isFollowTv.setBackgroundResource(R.drawable.topic_detail_follow_bg)
                            isFollowTv.setTextColor(Color.parseColor("#FFCB00"))
                        } else {
                            isFollowTv.text = " 加入 "
                            isFollowTv.setBackgroundResource(R.drawable.topic_detail_unfollow_bg)
                            isFollowTv.setTextColor(Color.parseColor("#000000"))
                        }
                        // Keeps the model in step with the server so that the next click and any
                        // later reader see the new state.
                        model.info.follow = followModel.status
                    }
                }, { })
            }

        })
        // Only "0" hides the prize block. Any other value shows it and reads prize_info.
        if (model.info.is_prize == "0") {
            isPrizeRl.visibility = View.GONE
        } else {
            isPrizeRl.visibility = View.VISIBLE
            timeTv.text = model.prize_info.start_time + " - " + model.prize_info.end_time
            endTimeTv.text = model.prize_info.put_prize_time
            if (model.prize_info.goods_info != null) {
                // Hidden by default and shown again only in the not-yet-drawn branch, so in the
                // drawn branch it stays hidden.
                prizeGoods.visibility = View.GONE
                if (model.prize_info.prize_open == "0") {
                    //未开奖
                    prizeGoods.visibility = View.VISIBLE
                    prizeGoods.text = model.prize_info.prize_title
                    prizeTitleName.text="本期奖品："
                    prizeBefore.visibility = View.VISIBLE
                    prizeAfter.visibility = View.GONE
                    goodsNameTv.text = model.prize_info.goods_info.goods_name
                    GlideUtil.getInstance().getListImageBG(mContext as Activity?, model.prize_info.goods_info.img_original, prizeGoodsIv1)
                    goods_shop_price.text = model.prize_info.goods_info.market_price
                    goods_shop_price.setSpacing(-2f)
                    prizeBefore.setOnClickListener(object:OnClickListener{
                        override fun onClick(view: View) {
                            val entity = EquipEntity()
                            Statistics.setStatisticsEntitiyPositionAndId(model.prize_info.goods_info.pv_log,model.prize_info.goods_info.goods_id)
                            entity.goods_name = model.prize_info.goods_info.goods_name
                            entity.goodsId = model.prize_info.goods_info.goods_id
                            entity.goodsSn = model.prize_info.goods_info.goods_sn
                            entity.webview = model.prize_info.goods_info.webview
                            entity.pv_log = model.prize_info.goods_info.pv_log
                            ActivityUtil.goEquipInfo(mContext, entity)
                        }

                    })
                } else {
                    //已开奖
                    prizeTitleName.text="本期获奖名单："
                    val ss = SpannableString("恭喜以下小伙伴各获得“"+model.prize_info.prize_title+"”")
                    // Indices 0–10 cover exactly the ten-character fixed prefix before the opening
                    // quote, so only that lead-in is grey and the prize title keeps its default
                    // colour.
                    ss.setSpan(ForegroundColorSpan(Color.parseColor("#939393")),0,10,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    prizeGoodsNameTv.text = ss
                    GlideUtil.getInstance().getListImageBG(mContext as Activity?, model.prize_info.goods_info.img_original, prizeGoodsIv)
                    prizeBefore.visibility = View.GONE
                    prizeAfter.visibility = View.VISIBLE
                    if (Common.isEmpty(model.prize_info.prize_user)) {
                        prizeGoodsGetUsers.visibility = View.GONE
                    } else {
                        prizeGoodsGetUsers.visibility = View.VISIBLE
                        val inflater = LayoutInflater.from(mContext)
                        // Clearing first means calling setData again rebuilds the winner avatars
                        // instead of adding duplicates.
                        prizeGoodsGetUsers.removeAllViews()
                        for (s in model.prize_info.prize_user) {
                            val picView = inflater.inflate(R.layout.item_praise_25dp, prizeGoodsGetUsers, false) as EaseImageView
                            picView.setRadius(14)
                            picView.setShapeType(2)
                            picView.setBorderColor(Color.parseColor("#ffffff"))
                            picView.setBorderWidth(2)
                            GlideUtil.getInstance().getListImageBG(mContext as Activity?, s, picView)
                            prizeGoodsGetUsers.addView(picView)
                        }
                    }
                    prizeAfter.setOnClickListener(object:OnClickListener{
                        override fun onClick(view: View) {
                            val entity = EquipEntity()
                            Statistics.setStatisticsEntitiyPositionAndId(model.prize_info.goods_info.pv_log,model.prize_info.goods_info.goods_id)
                            entity.goods_name = model.prize_info.goods_info.goods_name
                            entity.goodsId = model.prize_info.goods_info.goods_id
                            entity.goodsSn = model.prize_info.goods_info.goods_sn
                            entity.webview = model.prize_info.goods_info.webview
                            entity.pv_log = model.prize_info.goods_info.pv_log
                            ActivityUtil.goEquipInfo(mContext, entity)
                        }

                    })
                }
            } else {
                // With no goods_info, both goods cards start hidden, and only the prize title or
                // the winner list is shown.
                prizeBefore.visibility = View.GONE
                prizeAfter.visibility = View.GONE
                if (model.prize_info.prize_open == "0") {
                    //未开奖
                    prizeGoods.visibility = View.VISIBLE
                    prizeGoods.text = model.prize_info.prize_title
                    prizeTitleName.text = "本期奖品："
                } else {
                    //已开奖
                    prizeGoods.visibility = View.GONE
                    prizeTitleName.text="本期获奖名单："
                    // The card is shown again, but its image, icon and goods-avatar row are
                    // hidden, so the winner avatars go into prizeGoodsGetUsersNoGoods instead.
                    prizeAfter.visibility = View.VISIBLE
                    prizeGoodsIv.visibility = View.GONE
                    prizeIcon.visibility = View.GONE
                    prizeGoodsGetUsers.visibility = View.GONE
                    val ss = SpannableString("恭喜以下小伙伴各获得“"+model.prize_info.prize_title+"”")
                    ss.setSpan(ForegroundColorSpan(Color.parseColor("#939393")),0,10,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    prizeGoodsNameTv.text = ss
                    if (Common.isEmpty(model.prize_info.prize_user)) {
                        prizeGoodsGetUsersNoGoods.visibility = View.GONE
                    } else {
                        prizeGoodsGetUsersNoGoods.visibility = View.VISIBLE
                        val inflater = LayoutInflater.from(mContext)
                        prizeGoodsGetUsersNoGoods.removeAllViews()
                        for (s in model.prize_info.prize_user) {
                            val picView = inflater.inflate(R.layout.item_praise_25dp, prizeGoodsGetUsersNoGoods, false) as EaseImageView
                            picView.setRadius(14)
                            picView.setShapeType(2)
                            picView.setBorderColor(Color.parseColor("#ffffff"))
                            picView.setBorderWidth(2)
                            GlideUtil.getInstance().getListImageBG(mContext as Activity?, s, picView)
                            prizeGoodsGetUsersNoGoods.addView(picView)
                        }
                    }
                }
            }
        }
        GlideUtil.getInstance().getListImageBG(mContext as Activity?, model.info.user_image, userIv)
        userName.text = model.info.user_name
        // With no dynamic users, both the label and the avatar row are hidden.
        if (Common.isEmpty(model.dynamic_user)) {
            activityTv.visibility = View.GONE
            userHeaderList.visibility = View.GONE
        } else {
            activityTv.visibility = View.VISIBLE
            userHeaderList.visibility = View.VISIBLE
            val inflater = LayoutInflater.from(mContext)
            // Cleared so that repeated setData calls do not stack avatars.
            userHeaderList.removeAllViews()
            for (s in model.dynamic_user) {
                val picView = inflater.inflate(R.layout.item_praise_topic, userHeaderList, false) as EaseImageView
                picView.setRadius(14)
                picView.setShapeType(1)
                picView.setBorderColor(Color.parseColor("#ffffff"))
                picView.setBorderWidth(2)
                GlideUtil.getInstance().getListImageBG(mContext as Activity?, s, picView)
                userHeaderList.addView(picView)
            }
            // After the user avatars, one extra item showing the show_more_head_iv drawable always
            // closes the row.
            val picView = inflater.inflate(R.layout.item_praise_topic, userHeaderList, false) as EaseImageView
            picView.setRadius(14)
            picView.setShapeType(1)
            picView.setBorderColor(Color.parseColor("#ffffff"))
            picView.setBorderWidth(2)
            GlideUtil.getInstance().getGifNative(mContext as Activity?, R.drawable.show_more_head_iv, picView)
            userHeaderList.addView(picView)
        }
        val substring: String
        val i:Int
        // The string template form is measured here. Descriptions over 48 characters keep their
        // first 48 characters plus "...", and the colour span end i = 51 covers those characters
        // and the three dots.
        if (("${model.info.short_desc}").length > 48){
            substring = "${model.info.short_desc}".substring(0, 48) + "...活动规则  "
            i = 51
        }else{
            substring = model.info.short_desc + " 活动规则   "
            // For short descriptions, only the description itself is coloured black, and the "
            // 活动规则" suffix keeps the default colour.
            i = model.info.short_desc.length
        }
        val ss = SpannableString(substring)
        ss.setSpan(ForegroundColorSpan(Color.parseColor("#000000")), 0, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Activity.getDrawable needs mContext to be an Activity. The bounds use the drawable's own
        // size.
        val drawable = (mContext as Activity).getDrawable(R.drawable.topic_rule_iv)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val span = CenterAlignImageSpan(drawable)
        // Offsets the rule icon vertically by -3 relative to CenterAlignImageSpan's centred
        // position.
        span.setPosition(0, -3)
        // The last character of either suffix is a space, and the rule icon replaces it.
        ss.setSpan(span, substring.length - 1, substring.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        prizeTitleTv.text = ss
        // Tapping the description opens TopicDetailRuleActivity with the topic's h5 value under
        // the "h5" extra.
        prizeTitleTv.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(mContext, TopicDetailRuleActivity::class.java)
                intent.putExtra("h5", model.info.h5)
                (mContext as Activity).startActivity(intent)
            }

        })
    }

    // Builds the header backdrop from the image currently shown in iv. On API 23 and below the
    // snapshot is shown unblurred and the foreground overlay is set to 70% opacity to soften it.
    // On newer APIs it is blurred with RenderScript at radius 15.
    private fun setHeaderBg(iv: ImageView) {
        val bitmap: Bitmap = Common.convertViewToBitmap(iv)
        val activity = context as Activity
        if (Build.VERSION.SDK_INT <= 23) {
            headerBg.setImageBitmap(bitmap)
            viewForground.alpha = 0.7f
        } else {
            // The scaled copy keeps the original size. The output bitmap created from it serves as
            // the blur destination, and copyTo fills it once forEach has run.
            var newBm = Bitmap.createScaledBitmap(bitmap, bitmap.width, bitmap.height, false)
            val output = Bitmap.createBitmap(newBm)
            val rs = RenderScript.create(activity)
            val blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            val tmpIn = Allocation.createFromBitmap(rs, newBm)
            val tmpOut = Allocation.createFromBitmap(rs, output)
            blur.setRadius(15f)//0～25
            blur.setInput(tmpIn)
            blur.forEach(tmpOut)
            tmpOut.copyTo(output)
            // The RenderScript context is destroyed only after the result has been copied out to
            // the bitmap.
            rs.destroy()
            headerBg.setImageBitmap(output)
        }
    }
    // Applies the same version split and blur as setHeaderBg, but to a caller-supplied bitmap and
    // target view. On old APIs it still changes this header's foreground overlay opacity.
    fun setImageBg(context: Activity, bitmap: Bitmap, imgSrc: ImageView) {
        if (Build.VERSION.SDK_INT <= 23) {
            imgSrc.setImageBitmap(bitmap)
            viewForground.alpha = 0.7f
        } else {
            var newBm = Bitmap.createScaledBitmap(bitmap, bitmap.width, bitmap.height, false)
            val output = Bitmap.createBitmap(newBm)
            val rs = RenderScript.create(context)
            val blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            val tmpIn = Allocation.createFromBitmap(rs, newBm)
            val tmpOut = Allocation.createFromBitmap(rs, output)
            blur.setRadius(15f)//0～25
            blur.setInput(tmpIn)
            blur.forEach(tmpOut)
            tmpOut.copyTo(output)
            rs.destroy()
            imgSrc.setImageBitmap(output)
        }
    }
}
