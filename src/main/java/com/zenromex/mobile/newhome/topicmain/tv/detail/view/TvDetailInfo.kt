/*
 * Fills a tall detail layout with a TV video's title and tags, the uploader card with a follow
 * toggle, an equipment strip, a comment preview and horizontal season, program and recommendation
 * lists. Both constructors inflate the same layout and wire the section headers to popups on the
 * host activity, and every tap casts the context to TvDetailActivity, so the view must live in
 * one. setData fills the video, uploader, equipment and comment parts from one TvInfoModel, while
 * the three list sections come from separate calls. Each section setter hides its container first
 * and shows it only when its list has entries.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper

import com.zenromex.mobile.R
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.model.UserInfoBeanModel
import com.zenromex.mobile.newhome.selection.util.FormatUtil
import com.zenromex.mobile.newhome.selection.util.SelectionActivityUtil
import com.zenromex.mobile.newhome.topicmain.tv.detail.TvDetailActivity
import com.zenromex.mobile.newhome.topicmain.tv.detail.adapter.TvEquipAdapter
import com.zenromex.mobile.newhome.topicmain.tv.detail.adapter.TvProgramAdapter
import com.zenromex.mobile.newhome.topicmain.tv.detail.adapter.TvRecommendAdapter
import com.zenromex.mobile.newhome.topicmain.tv.detail.adapter.TvReplyRecyclerViewAdapter
import com.zenromex.mobile.newhome.topicmain.tv.detail.adapter.TvSeasonAdapter
import com.zenromex.mobile.newhome.topicmain.tv.detail.adapter.TvSmallSeasonAdapter
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvDetailSeasonListModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvInfoModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvRecommendModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvSeasonListItem
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvSeasonListModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.VideoInfoModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.LSRequestManager
import com.zenromex.mobile.util.ToastUtil

import kotlinx.android.synthetic.main.tv_detail_info.view.*

class TvDetailInfo : LinearLayout {

    // Read in two places: copied into the reply adapter when setReplyList builds it, and checked
    // again when the see-all link is tapped. Set it before setReplyList so both agree.
    var isInvalid = false

    // Each adapter is replaced with a fresh instance every time its setter runs. The program and
    // recommendation click handlers read their items back through these fields.
    private var tvProgramAdapter : TvProgramAdapter? = null

    private var tvRecommendAdapter :TvRecommendAdapter? = null

    private var tvSeasonAdapter :TvSeasonAdapter? = null

    private var tvSmallSeasonAdapter :TvSmallSeasonAdapter? = null

    private var tvReplyAdapter: TvReplyRecyclerViewAdapter? = null

    private var tvEquipAdapter :TvEquipAdapter? = null


    // Used when the view is built in code. The synthetic view references such as tvSeason resolve
    // only after inflate has attached the children, so the listeners must be set after it.
    constructor(context: Context?) : super(context) {
        View.inflate(getContext(), R.layout.tv_detail_info, this)
        tvSeason.setOnClickListener {
            (getContext() as TvDetailActivity).showSeasonPop(true)
        }
        tvRecommend.setOnClickListener {
            (getContext() as TvDetailActivity).showVideoPop(true)
        }
        tvProgram.setOnClickListener {
            (getContext() as TvDetailActivity).showProgramPop(true)
        }
    }

    // Used when the view is inflated from XML. Its body repeats the code-only constructor, so any
    // change must be made in both.
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(getContext(), R.layout.tv_detail_info, this)
        tvSeason.setOnClickListener {
            (getContext() as TvDetailActivity).showSeasonPop(true)
        }
        tvRecommend.setOnClickListener {
            (getContext() as TvDetailActivity).showVideoPop(true)
        }
        tvProgram.setOnClickListener {
            (getContext() as TvDetailActivity).showProgramPop(true)
        }
    }


    fun setBg(bitmap : Bitmap) {
        ivDetailBg.setImageBitmap(bitmap)
    }



    // The video and uploader parts are skipped when their models are null, which leaves the
    // earlier content in place. The equipment and comment parts always run.
    fun setData(model: TvInfoModel) {
        model.videoInfo?.let {
            setVideoInfo(it)
        }
        model.programInfo?.let {
            setCircleInfo(it, model.userInfo)
        }
        setEquipInfo(model.videoGoods)
        setReplyList(model)
    }

    // Each program item click calls startPlay with the item's dynamicId and id.
    fun setRecommendSeasonList(tvDetailSeasonListModel: TvDetailSeasonListModel) {
        layoutProgram.visibility = View.GONE
        if (!Common.isEmpty(tvDetailSeasonListModel.list)) {
            layoutProgram.visibility = View.VISIBLE
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recyclerViewProgram.layoutManager = layoutManager
            tvProgramAdapter = TvProgramAdapter()
            tvProgramAdapter?.setNewData(tvDetailSeasonListModel.list)
            tvProgramAdapter?.setOnItemClickListener { adapter, view, position ->
                val item = tvProgramAdapter?.getItem(position)!!
                (context as TvDetailActivity).startPlay(item.dynamicId, item.id)
            }
            recyclerViewProgram.adapter = tvProgramAdapter
        }
    }

    // This section uses a ListView adapter. Each item is cast to TvSeasonListItem, and a click
    // plays its dynamicId and programId.
    fun setRecommendList(tvRecommendModel: TvRecommendModel) {
        layoutRecommend.visibility = View.GONE
        if (!Common.isEmpty(tvRecommendModel.list)) {
            layoutRecommend.visibility = View.VISIBLE
            tvRecommendAdapter = TvRecommendAdapter(context as Activity)
            tvRecommendAdapter?.setList(tvRecommendModel.list)
            listViewRecommend.adapter = tvRecommendAdapter

            listViewRecommend.setOnItemClickListener { parent, view, position, id ->
                var item = tvRecommendAdapter?.getItem(position) as TvSeasonListItem
                (context as TvDetailActivity).startPlay(item.dynamicId, item.programId)
            }
        }
    }

    fun setSeasonList(tvSesonListModel: TvSeasonListModel, playingPosition: Int) {
        layoutSeason.visibility = View.GONE
        // An empty list returns here with the section still hidden from the line above.
        if (Common.isListEmpty(tvSesonListModel.list))
            return
        layoutSeason.visibility = View.VISIBLE
        // The header count comes from the model's total, not from the number of items in the list.
        tvSeason.text = "更新至${tvSesonListModel.total}期"
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerViewSeason.layoutManager = layoutManager
        // A display_type of exactly "1" picks the compact adapter. Any other value, null included,
        // picks the regular one.
        if ("1" == tvSesonListModel.display_type) {

            tvSmallSeasonAdapter = TvSmallSeasonAdapter()
            tvSmallSeasonAdapter?.setNewData(tvSesonListModel.list)
            // The handler indexes the captured model list, so adapter positions must line up with
            // that list.
            tvSmallSeasonAdapter?.setOnItemClickListener { adapter, view, position ->
                (context as TvDetailActivity).startPlay(tvSesonListModel.list[position].dynamicId, tvSesonListModel.list[position].programId)
            }
            recyclerViewSeason.adapter = tvSmallSeasonAdapter
        } else {

            tvSeasonAdapter = TvSeasonAdapter()
            tvSeasonAdapter?.setNewData(tvSesonListModel.list)
            tvSeasonAdapter?.setOnItemClickListener { adapter, view, position ->
                (context as TvDetailActivity).startPlay(tvSesonListModel.list[position].dynamicId, tvSesonListModel.list[position].programId)
            }
            recyclerViewSeason.adapter = tvSeasonAdapter
        }

        // -1 means nothing is playing. For example, playingPosition 5 scrolls so that item 5 sits
        // at the leading edge with no offset.
        if (playingPosition != -1) {
            layoutManager.scrollToPositionWithOffset(playingPosition, 0)
        }
    }

    fun setEquipInfo(equipInfo: TvInfoModel.VideoGoodsEntity?) {
        if (equipInfo != null && !Common.isEmpty(equipInfo.list)) {
            recyclerViewEquip.visibility = View.VISIBLE
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recyclerViewEquip.layoutManager = layoutManager

            // With more than one item, a trailing entry that holds only goodsNumber as
            // allGoodsNumber is appended, so two goods become three rows. The append goes into the
            // model's own list, so the caller sees it too.
            if (equipInfo.list.size > 1) {
                var vg = TvInfoModel.VideoGoodsEntity.ListEntity()
                vg.allGoodsNumber = equipInfo.goodsNumber
                equipInfo.list.add(vg)
            }

            tvEquipAdapter = TvEquipAdapter()
            tvEquipAdapter?.setNewData(equipInfo.list)
            recyclerViewEquip.adapter = tvEquipAdapter
        } else {
            // A null model or an empty list hides the strip.
            recyclerViewEquip.visibility = View.GONE
        }
    }

    fun setCircleInfo(circleInfo: TvInfoModel.ProgramInfoEntity, userinfo: UserInfoBeanModel) {
        // Tapping the card opens the uploader's home page, passing userId and the program's
        // pv_log.
        layoutCircleInfo.setOnClickListener {
            ActivityUtil.goUserHomeActivity(context, userinfo.userId, circleInfo.pv_log)
        }
        GlideUtil.getInstance().getListImageBG(context as Activity, userinfo.headicon, ivCircleHeader)
        tvCircleTitle.text = userinfo.nickname
        // The follower, content and like counts each go through format1w and are joined with fixed
        // labels.
        val infoText : String = FormatUtil.format1w(userinfo.followNum)+" "+"粉丝·"+FormatUtil.format1w(userinfo.contentNum)+" "+"作品·"+FormatUtil.format1w(userinfo.likeNum)+"获赞"
        tvCircleInfo.text = infoText
        // Only an isFollow of "1" counts as followed. Any other value shows the follow label.
        if ("1" == userinfo.isFollow) {
            ivJoin.text = "已关注"
        } else {
            ivJoin.text = "+关注"
        }
        ivJoin.setOnClickListener {
            // Common.isLogin decides whether a follow request is sent. When it returns false, the
            // tap does nothing further.
            if (!Common.isLogin(context as Activity))
                return@setOnClickListener
            if ("1" == userinfo.isFollow) {
                // The flag and the label change only inside the success handler. Until then a
                // second tap sends the same request again, and once it succeeds the next tap sends
                // the opposite request.
                LSRequestManager.getInstance().unfollow(userinfo.userId, object : CallBack() {
                    override fun handler(mTask: MyTask) {
                        userinfo.isFollow = "0"
                        Common.toast("取消关注")
                        ivJoin.text = "+关注"
                    }
                })
            } else {
                LSRequestManager.getInstance().followTo(userinfo.userId, object : CallBack() {
                    override fun handler(mTask: MyTask) {
                        userinfo.isFollow = "1"
                        Common.toast("已关注")
                        ivJoin.text = "已关注"
                    }
                })
            }
        }
    }

    fun setVideoInfo(videoInfo: VideoInfoModel) {
        tvVideotitle.text = videoInfo.title
        var desc = ""
        // The tags come first, joined with " / #", and the play count follows. For example, tags A
        // and B with a count give "#A / #B / " plus the count text, and with no count the text is
        // only "#A / #B".
        if (Common.notEmpty(videoInfo.lookNumber))
            desc = "播放" + FormatUtil.formatLikeAndReplyWan(videoInfo.lookNumber) + "次"
        if (!Common.isListEmpty(videoInfo.tagsInfo)) {
            var tag = ""
            videoInfo.tagsInfo.forEachIndexed { index, tb ->
                if (index == 0) {
                    tag += "#" + tb.name
                } else {
                    tag += " / #" + tb.name
                }
            }
            desc = if (Common.notEmpty(desc)) {
                "$tag / $desc"
            } else {
                tag
            }
        }
        tvVideoInfo.text = desc
        // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set to the
        // icon's minimum size first. The else branch clears any icon left from an earlier call.
        if ("1" == videoInfo.fire) {
            var drawable = ContextCompat.getDrawable(context, R.drawable.tv_fire_icon)
            //设置图片大小
            drawable!!.setBounds(0, 0, drawable!!.minimumWidth, drawable!!.minimumHeight);
            //设置图片显示(显示在右边)
            tvVideoInfo.setCompoundDrawables(null, null, drawable, null);
        } else {
            tvVideoInfo.setCompoundDrawables(null, null, null, null);
        }
    }

    fun setReplyList(model: TvInfoModel) {
        // The see-all link starts hidden. It appears only when the preview list is non-empty and
        // replyNum is above 3.
        seeAllTv11.visibility = View.GONE
        model.videoInfo?.let {
            // Only the exact string "0" takes the empty branch. A null videoInfo skips the whole
            // block and leaves the previous comment UI as it was.
            if ("0" == model.videoInfo.replyNum) {
                tvReplyTitle.text = "评论"+"";
                replyRecyclerView.visibility = View.GONE;
                layoutEmpty.visibility = View.VISIBLE;
                seeAllTv11.visibility = View.GONE;

            } else {
                tvReplyTitle.text = "评论("+model.videoInfo.replyNum+")";
                tvReplyAdapter = TvReplyRecyclerViewAdapter();
                // The flag is copied once here, so changing isInvalid later does not reach an
                // adapter that already exists.
                tvReplyAdapter?.isInvald = isInvalid
                replyRecyclerView.layoutManager = LinearLayoutManager(context, OrientationHelper.VERTICAL, false);
                if(!Common.isEmpty(model.videoInfo.topicReplyList)){
                    // string2int turns replyNum into a number. For example, "12" shows the link
                    // with 12 in its text, while "3" keeps it hidden.
                    if(Common.string2int(model.videoInfo.replyNum)>3){
                        seeAllTv11.text = "查看全部"+model.videoInfo.replyNum+"条评论";
                        seeAllTv11.visibility = View.VISIBLE;
                        // When isInvalid is true, the tap shows a toast and stops. Otherwise it
                        // marks the activity as showing replies and opens the reply view, and the
                        // callback sets needRefresh on the activity.
                        seeAllTv11.setOnClickListener {
                            if (isInvalid) {
                                ToastUtil.blackCenterToast(context, "哇咧！原视频找不到啦～");
                                return@setOnClickListener
                            }
                            (context as TvDetailActivity).showReplyList = true
                            SelectionActivityUtil.showReply(context, model.videoInfo.dynamicId, "dynamic", 2, model.videoInfo.dynamicsCode, object : CallBack() {
                                override fun handler(mTask: MyTask) {
                                    (context as TvDetailActivity).needRefresh = true
                                }
                            })
                        }
                    }else {
                        seeAllTv11.visibility = View.GONE;
                    }
                    tvReplyAdapter?.setDynamicCode(model.videoInfo.dynamicsCode, model.videoInfo.dynamicId);
                    tvReplyAdapter?.setNewData(model.videoInfo.topicReplyList);

                    replyRecyclerView.adapter = tvReplyAdapter;

                }

                // Reached whenever replyNum isn't "0", whether or not a preview list was attached
                // above.
                replyRecyclerView.visibility = View.VISIBLE;
                layoutEmpty.visibility = View.GONE;
            }
        }

    }
}
