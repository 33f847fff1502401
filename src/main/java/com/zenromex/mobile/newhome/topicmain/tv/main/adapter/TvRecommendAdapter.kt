/*
 * Binds each RecommendModel in the list to one item layout with a background image, an embedded
 * player, an author row with a follow button, up to two tags, reply, view and like counters, a
 * share button and a preview of up to two replies. convert keeps one ViewHolder per item view in
 * the view's tag, so the child views are looked up once and setData rebinds them for whichever
 * item the view now shows. Click handlers write changes back into the RecommendModel (like flag,
 * like count, reply count), so a later bind of the same item shows them. The background bitmap is
 * held in a local variable of setData and copied into ReplyListActivity.bitmap just before any
 * reply screen opens. The adapter's userInfo supplies the viewer's own avatar for every item.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel
import com.zenromex.mobile.newhome.selection.selection190101.reply.ReplyListActivity
import com.zenromex.mobile.newhome.selection.util.FormatUtil
import com.zenromex.mobile.newhome.selection.util.SelectionActivityUtil
import com.zenromex.mobile.newhome.topicmain.tv.detail.request.TvRequest
import com.zenromex.mobile.newhome.topicmain.tv.main.model.TvMainPageRecommendListModel
import com.zenromex.mobile.newhome.topicmain.tv.main.view.TvRecommendListPlayer
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.LSRequestManager
import com.zenromex.mobile.util.TopicUtil
import com.zenromex.mobile.util.ToastUtil
import com.zenromex.mobile.util.share.ShareRequest

class TvRecommendAdapter : BaseQuickAdapter<RecommendModel, BaseViewHolder>(R.layout.tv_recommend_main_item) {

    /**
     * Page-level data set from outside; setData reads only its nested userInfo.headicon for
     * myHeader, and a null value leaves myHeader unchanged.
     */
    var userInfo: TvMainPageRecommendListModel? = null

    override fun convert(helper: BaseViewHolder, item: RecommendModel) {
        // Item views are recycled, so a holder found under R.id.videoLine already wraps this exact
        // view; only the first bind of a view creates one.
        var vh = helper.itemView.getTag(R.id.videoLine) as ViewHolder?
        if(vh == null) {
            vh = ViewHolder(helper.itemView)
            helper.itemView.setTag(R.id.videoLine,vh)
        }

        vh!!.setData(helper,item)

    }

    /**
     * Holds the child views found once for one item view. It is an inner class so that setData can
     * use the adapter's mContext, notifyItemChanged and userInfo.
     */
    protected  inner class ViewHolder(view: View) {
        private val scroll: View
        internal val ivBg: ImageView
        private val userHead: RoundCornerImageView
        internal val ivJoin: ImageView
        private val tvName: TextView
        private val tvInfo: TextView
        private val layoutPlayer: TvRecommendListPlayer
        private val tvSportTag1: TextView
        private val tvSportTag2: TextView
        internal val tvReplyNum: TextView
        internal val tvLike: TextView
        private val tvLookNum: TextView
        private val ivShare: ImageView
        private val layoutReplyInfo: LinearLayout
        private val replyTv1: TextView
        private val replyTv2: TextView
        private val seeMoreTv: TextView
        private val layoutReply: LinearLayout
        private val myHeader: RoundCornerImageView

        init {
            scroll = view.findViewById(R.id.scroll)
            ivBg = view.findViewById(R.id.ivBG)
            userHead = view.findViewById(R.id.userHead)
            ivJoin = view.findViewById(R.id.ivJoin)
            tvName = view.findViewById(R.id.tvName)
            tvInfo = view.findViewById(R.id.tvInfo)
            layoutPlayer = view.findViewById(R.id.layoutPlayer)
            tvSportTag1 = view.findViewById(R.id.tvSportTag1)
            tvSportTag2 = view.findViewById(R.id.tvSportTag2)
            tvReplyNum = view.findViewById(R.id.tvReplyNum)
            tvLike = view.findViewById(R.id.tvLike)
            tvLookNum = view.findViewById(R.id.tvLookNum)
            ivShare = view.findViewById(R.id.ivShare)
            layoutReplyInfo = view.findViewById(R.id.layoutReplyInfo)
            replyTv1 = view.findViewById(R.id.replyTv1)
            replyTv2 = view.findViewById(R.id.replyTv2)
            seeMoreTv = view.findViewById(R.id.seeMoreTv)
            layoutReply = view.findViewById(R.id.layoutReply)
            myHeader = view.findViewById(R.id.myHeader)


            //把播放器存到条目视图的 tag 上
            view.setTag(R.id.videoView,layoutPlayer)
        }

        /**
         * Because a recycled view may still show an earlier item, each section below either sets
         * every field or first resets it to hidden or empty before filling it.
         */
        fun setData(helper : BaseViewHolder,item : RecommendModel) {
            // Null for each new bind and filled only when the Glide callback delivers the image,
            // so a reply click made before loading finishes passes null to ReplyListActivity.
            var shapMap: Bitmap? = null
            if(!Common.isListEmpty(item!!.img)) {
                // Only the first entry of img is loaded as the background.
                GlideUtil.getInstance().getListImageBG(mContext as Activity,item.img[0],ivBg,object : GlideUtil.CallBack{
                    override fun handler(element: Bitmap?) {
                        ivBg.setImageBitmap(element)
                        shapMap = element
                    }
                })
            }

            layoutPlayer!!.setData(item)

            val userInfo = item!!.userInfo
            if(userInfo != null) {
                GlideUtil.getInstance().getHeadImageView(mContext as Activity,userInfo.headicon,userHead)
                tvName.text = userInfo.nickname

                // The follow button is shown only for authors the viewer does not follow yet.
                if(userInfo.isFollow()) {
                    ivJoin.visibility = View.INVISIBLE
                } else {
                    ivJoin.visibility = View.VISIBLE
                    // A logged-in tap sends tvJoin for this author; the response shows the
                    // server's msg and hides the button. When not logged in, the tap does nothing
                    // here.
                    ivJoin.setOnClickListener {
                        if(Common.isLogin(mContext as Activity)) {
                            TvRequest().tvJoin(userInfo.userId) {
                                ToastUtil.blackCenterToast(mContext,it.msg)
                                ivJoin.visibility = View.INVISIBLE
                            }
                        } else {
                            return@setOnClickListener
                        }
                    }
                }
            } else {
                // With no author, the avatar and name are cleared and the listener is removed, so
                // a recycled view cannot follow the previous item's author.
                userHead.setImageDrawable(null)
                tvName.text = ""
                ivJoin.visibility = View.INVISIBLE
                ivJoin.setOnClickListener(null)
            }

            tvInfo.text = item!!.content

            // Tags start hidden. The scroll container appears for a non-empty tag_infos, and at
            // most the first two tags are shown, each opening goTvFindSecondActivity with its own
            // id and the item's pv_log.
            scroll.visibility = View.GONE
            tvSportTag1.visibility = View.GONE
            tvSportTag2.visibility = View.GONE
            if(!Common.isListEmpty(item!!.tag_infos)) {
                scroll.visibility = View.VISIBLE
                if(item!!.tag_infos.size > 0) {
                    tvSportTag1.text = item!!.tag_infos[0].name
                    tvSportTag1.visibility = View.VISIBLE
                    tvSportTag1.setOnClickListener {
                        ActivityUtil.goTvFindSecondActivity(mContext,item!!.tag_infos[0].id,"1","","3",item!!.pv_log)
                    }
                }
                if(item!!.tag_infos.size > 1) {
                    tvSportTag2.text = item!!.tag_infos[1].name
                    tvSportTag2.visibility = View.VISIBLE
                    tvSportTag2.setOnClickListener {
                        ActivityUtil.goTvFindSecondActivity(mContext,item!!.tag_infos[1].id,"1","","3",item!!.pv_log)
                    }
                }
            }

            //评论 浏览 点赞
            if(!TextUtils.isEmpty(item!!.replyNum)) {
                // An empty replyNum or look_number shows as blank text instead of being formatted;
                // likeNum below is always formatted.
                tvReplyNum.text = FormatUtil.formatLikeAndReply(item!!.replyNum)
            } else {
                tvReplyNum.text = ""
            }
            if(!TextUtils.isEmpty(item!!.look_number)) {
                tvLookNum.text = FormatUtil.formatLikeAndReply(item!!.look_number)
            } else {
                tvLookNum.text = ""
            }
            tvLike.text = FormatUtil.formatLikeAndReply(item!!.likeNum)
            // Only the exact string "0" counts as not liked; any other value, including empty,
            // shows the liked icon.
            if(item!!.isLike.equals("0")) {
                val drawableLeft1 = ContextCompat.getDrawable(helper.itemView.context, R.drawable.tv_detail_like_icon)
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first or the icon would not appear sized.
                drawableLeft1!!.setBounds(0, 0, drawableLeft1.minimumWidth, drawableLeft1.minimumHeight)
                tvLike.setCompoundDrawables(drawableLeft1,null,null,null)
            } else {
                val drawableLeft1 = ContextCompat.getDrawable(helper.itemView.context, R.drawable.tv_detail_likeed_icon)
                drawableLeft1!!.setBounds(0, 0, drawableLeft1.minimumWidth, drawableLeft1.minimumHeight)
                tvLike.setCompoundDrawables(drawableLeft1,null,null,null)
            }
            // Liking works only one way: the handler acts only when logged in and isLike is "0",
            // so a tap on an already liked item does nothing.
            tvLike.setOnClickListener {
                if(Common.isLogin(helper.itemView.context as Activity)) {

                    if(TextUtils.isEmpty(item.isLike)) {
                        return@setOnClickListener
                    }

                    if(item.isLike.equals("0")) {
                        val drawableLeft1 = ContextCompat.getDrawable(helper.itemView.context, R.drawable.tv_detail_likeed_icon)
                        drawableLeft1!!.setBounds(0, 0, drawableLeft1.minimumWidth, drawableLeft1.minimumHeight)
                        tvLike.setCompoundDrawables(drawableLeft1,null,null,null)

                        if(!TextUtils.isEmpty(item.likeNum)) {
                            val num = Common.string2int(item.likeNum)
                            // The like count is raised locally before the request, e.g. "12"
                            // becomes "13"; an empty count becomes "1".
                            item.likeNum = (num + 1).toString() + ""
                        } else {
                            item.likeNum = "1"
                        }
                        item.isLike = "1"
                        // The reply counter is also rewritten from replyNum here.
                        tvReplyNum.text = FormatUtil.formatLikeAndReply(item.replyNum)
                        // Sends the like with the item id and the author's userId, which may be
                        // null when the item has no userInfo.
                        LSRequestManager.getInstance().clickDynamicLike(item.id,item.userInfo?.userId,null)

                        // Rebinds this position, so the like text and icon are rebuilt from the
                        // updated model.
                        notifyItemChanged(helper.adapterPosition)
                    }
                }
            }

            ivShare.setOnClickListener {
                ShareRequest.getInstance().init(mContext as Activity,null).showTvShare(item.id)
            }

            // The reply preview starts hidden and is shown only when reply_list holds at least one
            // reply.
            layoutReplyInfo.visibility = View.GONE
            replyTv1.visibility = View.GONE
            replyTv2.visibility = View.GONE
            seeMoreTv.visibility = View.GONE
            if(item!!.reply_list != null && item!!.reply_list.replyList != null && item!!.reply_list.replyList.size > 0) {
                layoutReplyInfo.visibility = View.VISIBLE
                if(item!!.reply_list.replyList.size > 0) {
                    replyTv1.visibility = View.VISIBLE
                    val model = item!!.reply_list.replyList[0]
                    // Newlines are removed in the model itself, so the change persists and later
                    // binds see the flattened text.
                    model.content = model.content.replace("\n","")

                    val replyStr = model.nickname + "：" + model.content
                    val ss = SpannableStringBuilder(replyStr)
                    // The bold span covers the nickname plus the full-width colon, e.g. nickname
                    // "Ann" gives span 0 to 4 over "Ann：".
                    ss.setSpan(StyleSpan(Typeface.BOLD),0, model.nickname.length + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    replyTv1.text = ss

                    // Opens the reply-and-publish screen aimed at this particular reply, passing
                    // its nickname, id and userId.
                    replyTv1.setOnClickListener {
                        ReplyListActivity.bitmap = shapMap
                        SelectionActivityUtil.showReplyAndPublishFirst(helper.itemView.context,item.id,
                                "dynamic",item.dynamicsCode,
                                model.nickname,model.id,model.userId,2,null)
                    }
                }

                if(item!!.reply_list.replyList.size > 1) {
                    replyTv2.visibility = View.VISIBLE
                    val model = item!!.reply_list.replyList[1]
                    model.content = model.content.replace("\n","")

                    val replyStr = model.nickname + "：" + model.content
                    val ss = SpannableStringBuilder(replyStr)
                    ss.setSpan(StyleSpan(Typeface.BOLD),0, model.nickname.length + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    replyTv2.text = ss
                    replyTv2.setOnClickListener {
                        ReplyListActivity.bitmap = shapMap
                        SelectionActivityUtil.showReplyAndPublishFirst(helper.itemView.context,item.id,
                                "dynamic",item.dynamicsCode,
                                model.nickname,model.id,model.userId,2,null)
                    }

                    // The see-more link appears only when there are at least two replies, and its
                    // text uses one_list_num, not the size of the loaded list.
                    seeMoreTv.visibility = View.VISIBLE
                    seeMoreTv.text = "点击查看" + item!!.reply_list.one_list_num + "条评论"
                }
            }

            // This listener is set even when seeMoreTv is hidden. It opens the full reply list,
            // and the callback stores the returned count in replyNum and refreshes the counter.
            seeMoreTv.setOnClickListener {
                ReplyListActivity.bitmap = shapMap
                SelectionActivityUtil.showReply(helper.itemView.context, item.id, item.type, 2,
                        if(TopicUtil.getType(helper.itemView.context,item.type) == TopicUtil.TopicEnum.dynamic) item.dynamicsCode else item.topicCode,
                        object : CallBack() {
                            override fun handler(mTask: MyTask) {
                                item.replyNum = mTask.getresult()
                                tvReplyNum.text = FormatUtil.formatLikeAndReply(item.replyNum)

                            }
                        })

            }
            // Tapping the reply counter opens the same reply list as see-more, with the same count
            // write-back.
            tvReplyNum.setOnClickListener {
                ReplyListActivity.bitmap = shapMap
                SelectionActivityUtil.showReply(helper.itemView.context, item.id, item.type, 2,
                        if(TopicUtil.getType(helper.itemView.context,item.type) == TopicUtil.TopicEnum.dynamic) item.dynamicsCode else item.topicCode,
                        object : CallBack() {
                            override fun handler(mTask: MyTask) {
                                item.replyNum = mTask.getresult()
                                tvReplyNum.text = FormatUtil.formatLikeAndReply(item.replyNum)

                            }
                        })
            }

            // The reply bar opens the reply list with publishing enabled, and the returned count
            // updates replyNum as above.
            layoutReply.setOnClickListener {
                ReplyListActivity.bitmap = shapMap
                SelectionActivityUtil.showReplyAndPublish(helper.itemView.context, item.id, item.type, 2,
                        if(TopicUtil.getType(helper.itemView.context,item.type) == TopicUtil.TopicEnum.dynamic) item.dynamicsCode else item.topicCode,
                        object : CallBack() {
                            override fun handler(mTask: MyTask) {
                                item.replyNum = mTask.getresult()
                                tvReplyNum.text = FormatUtil.formatLikeAndReply(item.replyNum)
                            }
                        })
            }

            // The qualifier is needed because the local userInfo declared earlier in setData hides
            // the adapter field of the same name.
            val pageInfo = this@TvRecommendAdapter.userInfo
            if(pageInfo != null) {
                val my = pageInfo.userInfo
                if(my!= null) {
                    GlideUtil.getInstance().getHeadImageView(mContext as Activity,my.headicon,myHeader)
                }
            }

        }
    }
}
