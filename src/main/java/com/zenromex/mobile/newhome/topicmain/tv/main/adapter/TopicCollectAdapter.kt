/*
 * Shows a user's collected items as a list of articles, dynamics (posts) and a no-network
 * placeholder. Each row supports a selection mode for batch deletion, a long-press menu for
 * sharing or deleting one item, a like button and taps that open detail screens. convert hands
 * each row to doConvert, which branches on the item type and attaches listeners that capture that
 * row's RecommendModel. Row state lives on the model: is_delete marks a selected row, showMenu
 * keeps the menu open, and like, reply and follow values are rewritten in place before
 * notifyDataSetChanged. An optional CollectFragmentBase in parent is told about changes through
 * selectDelete and refresh.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.model.TopicBean
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel
import com.zenromex.mobile.newhome.selection.util.FormatUtil
import com.zenromex.mobile.newhome.topicmain.tv.main.collect.CollectFragmentBase
import com.zenromex.mobile.newhome.topicmain.tv.main.request.RequestCollect
import com.zenromex.mobile.newhome.video.activity.FullScreenVideoInfoActivity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.HandlerFollowList
import com.zenromex.mobile.util.HandlerLikeList
import com.zenromex.mobile.util.HandlerReplyNumList
import com.zenromex.mobile.util.LSRequestManager
import com.zenromex.mobile.util.ToastUtil
import com.zenromex.mobile.util.emotion.MyEmotionsUtil
import com.zenromex.mobile.util.share.ShareRequest

import org.apache.commons.lang.StringUtils

/**
 * Created with null initial data. The delete handlers later remove rows directly from the base
 * adapter's data list.
 */
class TopicCollectAdapter : BaseMultiItemQuickAdapter<RecommendModel, BaseViewHolder>(null) {
    /**
     * When true, every article and dynamic row shows its checkbox, and a tap on the row body
     * toggles selection instead of opening the item. Changing this flag affects a row only when
     * that row is bound again.
     */
    var showCheckBox = false
    /**
     * Owner that is told about selection and deletion changes. Every use is guarded by a null
     * check, so rows still toggle and delete locally when it is unset.
     */
    var parent: CollectFragmentBase? = null
    /**
     * Base height in pixels for image containers, computed once in init.
     */
    internal var widthImg: Int = 0

    init {

        // Common.WIDTH minus Common.dip2px(21f), halved with integer division. For example, values
        // of 1080 and 63 give (1080 - 63) / 2 = 508.
        widthImg = (Common.WIDTH - Common.dip2px(21f)) / 2

        // 33: article, 34: dynamic, 18: no network
        addItemType(33, R.layout.collect_article_item)
        addItemType(34, R.layout.collect_dynamic_item)
        addItemType(18, R.layout.no_net_work_bg)
    }

    /**
     * The base adapter puts the registered item type in helper.itemViewType, so the branch taken
     * in doConvert always matches the layout inflated for this row.
     */
    override fun convert(helper: BaseViewHolder, item: RecommendModel) {
        doConvert(helper.itemViewType, helper, item)
    }

    /**
     * First registers the write-back callbacks, then opens a screen. A dynamic_type of "1" opens
     * the full-screen video screen; any other value opens the dynamic detail screen. In the second
     * path item.id must be a decimal integer string, because Integer.valueOf throws
     * NumberFormatException for anything else, including null.
     */
    private fun goDynamucInfo(item: RecommendModel) {
        setReplyLikeFollow(item)
        if ("1" == item.dynamic_type) {
            FullScreenVideoInfoActivity.goVideoFullScreen(mContext as Activity, item.dynamicsCode, item.id, 0,
                    item.index, item.pv_log)
        } else {
            ActivityUtil.goDongtaiInfoActivity(TopicBean(mContext,
                    0, Integer.valueOf(item.id)
                    , "", item.pv_log))
        }
    }

    /**
     * Fills one recycled row and attaches its listeners. Each visibility that can change is first
     * reset to a default, then set from the model, so no state leaks from an earlier item.
     * Listeners are reassigned on every bind, so they capture the current item.
     */
    fun doConvert(itemType: Int, helper: BaseViewHolder, item: RecommendModel) {
        // mContext is the base adapter's field and is refreshed from the row view on each bind.
        // Later casts of it to Activity require this context to be an Activity; otherwise they
        // throw ClassCastException.
        mContext = helper.itemView.context
        when (itemType) {
            33 -> {

                // The follow badge starts hidden. It is shown only when userInfo exists and
                // isFollow() returns true.
                var follow = helper.getView<TextView>(R.id.isFollow)
                follow.setVisibility(View.GONE)
                if (item.userInfo != null && item.userInfo.isFollow()) {
                    follow.setVisibility(View.VISIBLE)
                }

                val layoutMenu = helper.getView<View>(R.id.layoutMenu)

                val share = helper.getView<TextView>(R.id.share)
                val delete = helper.getView<TextView>(R.id.delete)
                val checkBox = helper.getView<CheckBox>(R.id.checkBox)

                // In selection mode the checkbox mirrors is_delete. "1" means selected; any other
                // value, including null, means not selected.
                if (showCheckBox) {
                    if ("1" == item.is_delete) {
                        checkBox.setChecked(true)
                    } else {
                        checkBox.setChecked(false)
                    }

                    checkBox.setVisibility(View.VISIBLE)
                    // Toggles is_delete between "1" and "0" and redraws every row. It then calls
                    // selectDelete so the parent can react to the new selection.
                    checkBox.setOnClickListener(View.OnClickListener {
                        if ("1" == item.is_delete) {
                            item.is_delete = "0"
                            checkBox.setChecked(false)
                        } else {
                            item.is_delete = "1"
                            checkBox.setChecked(true)
                        }
                        // notifyDataSetChanged rebinds all visible rows, so this checkbox is set
                        // again from is_delete during the redraw.
                        notifyDataSetChanged()

                        if (parent != null) {
                            parent!!.selectDelete()
                        }
                    })

                } else {
                    checkBox.setVisibility(View.GONE)
                }
                // The menu overlay follows item.showMenu. Because the flag is stored on the model,
                // an open menu survives rebinding and scrolling. Tapping the overlay clears the
                // flag and hides it.
                layoutMenu.setVisibility(View.GONE)
                if (item.showMenu) {
                    layoutMenu.setVisibility(View.VISIBLE)
                }
                layoutMenu.setOnClickListener { v ->
                    item.showMenu = false
                    v.visibility = View.GONE
                }
                share.setOnClickListener {
                    // Articles are shared through the topic share request, keyed by item.id.
                    ShareRequest.getInstance().init(mContext as Activity, null).getTopics(item.id)
                }
                delete.setOnClickListener {
                    // StringUtils.strip with "[]" removes any '[' and ']' characters from both
                    // ends, so "[12,13]" becomes "12,13" and a null updateId stays null. On
                    // success the row is removed from data, the list is redrawn and the parent is
                    // refreshed. The failure callback is empty, so the row stays in place.
                    RequestCollect().deleteTvCollectList(StringUtils.strip(item.updateId, "[]"), {
                        ToastUtil.blackCenterToast(mContext, it?.msg)
                        data.remove(item)
                        notifyDataSetChanged()
                        if (parent != null) {
                            parent!!.refresh()
                        }
                    }, { })
                }

                var imageViewRl = helper.getView<RelativeLayout>(R.id.imageViewRl)
                var layout = helper.getView<LinearLayout>(R.id.selectionArticleLl)
                // In selection mode a tap on the card body toggles selection, exactly like the
                // checkbox. Otherwise the tap registers the write-back callbacks and opens the
                // topic by the numeric id from Common.string2int.
                if (layout != null) {
                    layout.setOnClickListener {
                        if (showCheckBox) {
                            if ("1" == item.is_delete) {
                                item.is_delete = "0"
                                checkBox.setChecked(false)
                            } else {
                                item.is_delete = "1"
                                checkBox.setChecked(true)
                            }
                            notifyDataSetChanged()
                            if (parent != null) {
                                parent!!.selectDelete()
                            }
                        } else {
                            setReplyLikeFollow(item)
                            Common.goTopic(mContext, 3, Common.string2int(item.id), item.pv_log)
                        }
                    }
                }
                // A long press opens the menu and records that on the model. Returning true
                // consumes the event, so the row's click listener does not also fire.
                layout.setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(v: View): Boolean {
                        showCheckBox
                        item.showMenu = true
                        layoutMenu.visibility = View.VISIBLE
                        return true
                    }
                })

                val imageView = helper.getView<ImageView>(R.id.imageView)

                val title: TextView = helper.getView(R.id.title)
                // The title is hidden when empty, so a recycled row cannot keep an earlier item's
                // title visible.
                title.visibility = View.GONE

                if (Common.notEmpty(item.title)) {
                    title.visibility = View.VISIBLE
                    title.setText(MyEmotionsUtil.getInstance().getTextWithEmotion(mContext as Activity, item.title))
                }

                var selectionDynamicLl = helper.getView<RelativeLayout>(R.id.selectionDynamicRl)

                var selectionUserNameTv = helper.getView<TextView>(R.id.selectionUserNameTv)
                selectionUserNameTv.setText(item.userInfo?.nickname)
                var selectionHeadIcon = helper.getView<RoundCornerImageView>(R.id.selectionHeadIcon)
                // The name and avatar read userInfo through ?., so a missing userInfo passes null
                // to the text view and to the image loader.
                GlideUtil.getInstance().getListImageBG(helper.itemView.context as Activity, item.userInfo?.headicon, selectionHeadIcon)
                var dynamicLikeTV = helper.getView<TextView>(R.id.tv_selection_dynamic_like)
                val commentTV = helper.getView<TextView>(R.id.tv_selection_comment)

                // A tap on the author header opens that user's home page. userId and pv_log are
                // null when userInfo is missing.
                if (selectionDynamicLl != null) {
                    selectionDynamicLl.setOnClickListener {
                        ActivityUtil.goUserHomeActivity(helper.itemView.context,
                                item.userInfo?.userId, item.userInfo?.pv_log)
                    }
                }

                // An empty likeNum shows no count. Otherwise FormatUtil.formatLikeAndReply formats
                // the raw string.
                if (!TextUtils.isEmpty(item.likeNum)) {
                    dynamicLikeTV.setText(FormatUtil.formatLikeAndReply(item.likeNum))
                } else {
                    dynamicLikeTV.setText("")
                }

                // An isLike of "0" shows ic_like; any other non-empty value shows ic_liked.
                if (Common.notEmpty(item.isLike)) {
                    if ("0" == item.isLike) {
                        var drawableLeftGold = ContextCompat.getDrawable(helper.itemView.context, R.drawable.ic_like)
                        // setBounds is required because setCompoundDrawables draws with the
                        // drawable's current bounds. Without it the icon has no size.
                        drawableLeftGold!!.setBounds(0, 0, drawableLeftGold!!.getMinimumWidth(),
                                drawableLeftGold!!.getMinimumHeight())
                        dynamicLikeTV.setCompoundDrawables(drawableLeftGold, null, null, null)
                    } else {
                        var drawableLeftGold = ContextCompat.getDrawable(helper.itemView.context, R.drawable.ic_liked)
                        drawableLeftGold!!.setBounds(0, 0, drawableLeftGold!!.getMinimumWidth(),
                                drawableLeftGold!!.getMinimumHeight())
                        dynamicLikeTV.setCompoundDrawables(drawableLeftGold, null, null, null)
                    }
                }

                // The button only adds likes. Nothing happens when Common.isLogin returns false,
                // when isLike is empty, or when isLike is anything other than "0", so there is no
                // unlike path.
                dynamicLikeTV.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (!Common.isLogin(helper.itemView.context as Activity)) {
                            return
                        }

                        if (TextUtils.isEmpty(item.isLike)) {
                            return
                        }
                        if ("0" == item.isLike) {
                            // Article likes go through clubTopicLikeNew with the numeric id from
                            // Common.string2int.
                            LSRequestManager.getInstance().clubTopicLikeNew(Common.string2int(item.id),
                                    object : CallBack() {
                                        // Callback of the like request. It swaps in the liked icon
                                        // and increments likeNum ("5" becomes "6"; an empty value
                                        // becomes "1"). It then sets isLike to "1" and writes the
                                        // new count through the holder, without a full list
                                        // redraw.
                                        override fun handler(mTask: MyTask) {
                                            var drawableLeftGold = ContextCompat.getDrawable(helper.itemView.context, R.drawable.ic_liked)
                                            drawableLeftGold!!.setBounds(0, 0, drawableLeftGold!!.getMinimumWidth(),
                                                    drawableLeftGold!!.getMinimumHeight())
                                            dynamicLikeTV.setCompoundDrawables(drawableLeftGold, null, null, null)
                                            if (!TextUtils.isEmpty(item.likeNum)) {
                                                item.likeNum = ((Common.string2int(item.likeNum) + 1)).toString()
                                            } else {
                                                item.likeNum = "1"
                                            }
                                            item.isLike = ("1")
                                            helper.setText(R.id.tv_selection_dynamic_like, FormatUtil.formatLikeAndReply(item.likeNum))
                                        }
                                    })
                        }
                    }
                })

                // The container height depends on img_type. "1" gives widthImg / 0.75, for example
                // 508 / 0.75 = 677.33, truncated to 677; any other value gives a square of
                // widthImg. Rows without images keep the height they already had.
                if (imageViewRl != null) {
                    val layoutParams = imageViewRl.getLayoutParams()
                    if (!Common.isEmpty(item.img)) {
                        if (Common.notEmpty(item.img_type) && "1" == item.img_type) {
                            layoutParams.height = (widthImg / 0.75).toInt()
                        } else {
                            layoutParams.height = widthImg
                        }
                        imageViewRl.setLayoutParams(layoutParams)
                    }

                }

                // Only the first entry of item.img is loaded.
                if (!Common.isEmpty(item.img)) {
                    GlideUtil.getInstance().getListImageBG(helper.itemView.context as Activity, item.img[0], imageView)
                }
            }

            34 -> {

                var follow = helper.getView<TextView>(R.id.isFollow)
                follow.setVisibility(View.GONE)
                if (item.userInfo != null && item.userInfo.isFollow()) {
                    follow.setVisibility(View.VISIBLE)
                }

                val layoutMenu = helper.getView<View>(R.id.layoutMenu)

                val share = helper.getView<TextView>(R.id.share)
                val delete = helper.getView<TextView>(R.id.delete)
                val checkBox = helper.getView<CheckBox>(R.id.checkBox)

                // The video marker is shown only for dynamic_type "1", the same value that routes
                // taps to the full-screen video screen.
                var rightTag = helper.getView<View>(R.id.dynamicRightTagVideo)
                rightTag.setVisibility(View.GONE)
                if ("1" == item.dynamic_type) {
                    rightTag.setVisibility(View.VISIBLE)
                }


                // Same selection rules as the article branch: the checkbox mirrors is_delete, and
                // a tap toggles it, redraws and notifies the parent.
                if (showCheckBox) {
                    checkBox.setVisibility(View.VISIBLE)
                    if ("1" == item.is_delete) {
                        checkBox.setChecked(true)
                    } else {
                        checkBox.setChecked(false)
                    }
                    checkBox.setOnClickListener(View.OnClickListener {
                        if ("1" == item.is_delete) {
                            item.is_delete = ("0")
                            checkBox.setChecked(false)
                        } else {
                            item.is_delete = ("1")
                            checkBox.setChecked(true)
                        }
                        notifyDataSetChanged()
                        if (parent != null) {
                            parent!!.selectDelete()
                        }
                    })

                } else {
                    checkBox.setVisibility(View.GONE)
                }

                layoutMenu.setVisibility(View.GONE)
                if (item.showMenu) {
                    layoutMenu.setVisibility(View.VISIBLE)
                }

                // Same overlay rule as articles: showMenu on the model decides visibility, and a
                // tap closes the menu.
                layoutMenu.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        item.showMenu = false
                        v.visibility = View.GONE
                    }
                })

                // Video dynamics and plain dynamics use different share requests, chosen by a
                // dynamic_type of "1".
                share.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if ("1" == item.dynamic_type) {
                            ShareRequest.getInstance().init(mContext as Activity, null).getVideoDynamics(item.id)
                        } else {
                            ShareRequest.getInstance().init(mContext as Activity, null).getDynamics(item.id)
                        }
                    }

                })

                // Same delete request and id stripping as articles. This branch also calls
                // selectDelete before refresh, after the row has already been removed from data.
                delete.setOnClickListener {
                    RequestCollect().deleteTvCollectList(StringUtils.strip(item.updateId, "[]"), {
                        ToastUtil.blackCenterToast(mContext, it?.msg)
                        data.remove(item)
                        notifyDataSetChanged()
                        if (parent != null) {
                            parent!!.selectDelete()
                        }
                        if (parent != null) {
                            parent!!.refresh()
                        }
                    }, { })
                }
                var selectionDynamicLl = helper.getView<LinearLayout>(R.id.selectionDynamicLl)
                var rightTopTv: TextView = helper.getView<TextView>(R.id.dynamicRightTagTv)
                // The top-right tag text is always hidden for collected dynamics.
                rightTopTv.setVisibility(View.GONE)
                val selectionDynamicRl = helper.getView<RelativeLayout>(R.id.selectionDynamicRl)
                if (selectionDynamicRl != null) {
                    selectionDynamicRl.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            ActivityUtil.goUserHomeActivity(helper.itemView.context,
                                    item.userInfo?.userId, item.userInfo?.pv_log)
                        }
                    })

                }
                // In selection mode a tap on the body toggles selection. Otherwise goDynamucInfo
                // registers the write-back callbacks and opens the video or detail screen.
                if (selectionDynamicLl != null) {
                    selectionDynamicLl.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (showCheckBox) {
                                if ("1" == item.is_delete) {
                                    item.is_delete = "0"
                                    checkBox.setChecked(false)
                                } else {
                                    item.is_delete = "1"
                                    checkBox.setChecked(true)
                                }
                                notifyDataSetChanged()
                                if (parent != null) {
                                    parent!!.selectDelete()
                                }
                            } else {
                                goDynamucInfo(item)
                            }
                        }
                    })

                }

                // Opens the menu on long press and stores that on the model. Returning true keeps
                // the click listener above from also firing.
                selectionDynamicLl.setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(v: View): Boolean {
                        showCheckBox
                        layoutMenu.visibility = View.VISIBLE
                        item.showMenu = true
                        return true
                    }
                })

                // These three views are fetched as nullable, but the code below uses !! or an
                // explicit throw on them. collect_dynamic_item must therefore contain all three,
                // or binding throws NullPointerException.
                val layoutTag = helper.getView<View?>(R.id.layoutTag)
                val imageViewTagTv = helper.getView<TextView?>(R.id.imageViewTagTv)
                val dynamicTopicTagTv = helper.getView<TextView?>(R.id.dynamicTopicTagTv)
                var title = helper.getView<TextView>(R.id.title)

                // Dynamics show their content, not a title. It is hidden when empty.
                if (Common.notEmpty(item.content)) {
                    title.visibility = View.VISIBLE
                    title.setText(MyEmotionsUtil.getInstance()
                            .getTextWithEmotion(mContext as Activity, item.content))
                } else {
                    title.visibility = View.GONE
                }

                // item.activity must be non-null here. A non-empty activity title shows the topic
                // tag. The tag's tap listener opens that topic by item.activity.id, and it is
                // attached even while the tag is hidden.
                if (Common.notEmpty(item.activity.title)) {
                    if (dynamicTopicTagTv != null) {
                        dynamicTopicTagTv.setVisibility(View.VISIBLE)
                        dynamicTopicTagTv.setText(item.activity.title)
                    } else {
                        throw NullPointerException()
                    }
                } else {
                    if (dynamicTopicTagTv != null) {
                        dynamicTopicTagTv.setVisibility(View.GONE)
                    } else {
                        throw NullPointerException()
                    }
                }
                dynamicTopicTagTv.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        ActivityUtil.goTopicMain(mContext as Activity, item.activity.id, item.pv_log)
                    }
                })

                // The location tag and its container are shown together, and only when place is
                // non-empty.
                if (Common.notEmpty(item.place)) {
                    layoutTag!!.visibility = View.VISIBLE
                    imageViewTagTv!!.setText(item.place)
                    imageViewTagTv!!.visibility = View.VISIBLE
                } else {
                    layoutTag!!.visibility = View.GONE
                    imageViewTagTv!!.visibility = View.GONE
                }
                val belowImageViewTagTv = helper.getView<View?>(R.id.belowImageViewTagTv)
                var selectionTagIv = helper.getView<ImageView>(R.id.dynamicTagTv)
                // A dynamic_type of "2" always shows recommend_line_iv. Other types set
                // recommend_youliao_iv, which is visible only when is_selected is "1", together
                // with belowImageViewTagTv. The "2" branch leaves belowImageViewTagTv as it was.
                if ("2" == item.dynamic_type) {
                    selectionTagIv!!.visibility = View.VISIBLE
                    selectionTagIv!!.setImageResource(R.drawable.recommend_line_iv)
                } else {
                    selectionTagIv!!.setImageResource(R.drawable.recommend_youliao_iv)
                    if (Common.notEmpty(item.is_selected) && "1" == item.is_selected) {
                        selectionTagIv!!.visibility = View.VISIBLE
                        belowImageViewTagTv!!.visibility = View.VISIBLE
                    } else {
                        belowImageViewTagTv!!.visibility = View.GONE
                        selectionTagIv!!.visibility = View.GONE
                    }
                }

                var selectionUserNameTv = helper.getView<TextView>(R.id.selectionUserNameTv)
                selectionUserNameTv.setText(item.userInfo?.nickname)
                var selectionHeadIcon = helper.getView<RoundCornerImageView>(R.id.selectionHeadIcon)
                GlideUtil.getInstance().getListImageBG(helper.itemView.context as Activity, item.userInfo?.headicon, selectionHeadIcon)
                var dynamicLikeTV = helper.getView<TextView>(R.id.tv_selection_dynamic_like)
                val commentTV = helper.getView<TextView>(R.id.tv_selection_comment)


                // Same count and icon rules as articles: an empty likeNum shows no text, and
                // isLike "0" picks ic_like.
                if (!TextUtils.isEmpty(item.likeNum)) {
                    dynamicLikeTV.setText(FormatUtil.formatLikeAndReply(item.likeNum))
                } else {
                    dynamicLikeTV.setText("")
                }

                if (Common.notEmpty(item.isLike)) {
                    if ("0" == item.isLike) {
                        var drawableLeftGold = ContextCompat.getDrawable(helper.itemView.context, R.drawable.ic_like)
                        drawableLeftGold!!.setBounds(0, 0, drawableLeftGold!!.getMinimumWidth(),
                                drawableLeftGold!!.getMinimumHeight())
                        dynamicLikeTV.setCompoundDrawables(drawableLeftGold, null, null, null)
                    } else {
                        var drawableLeftGold = ContextCompat.getDrawable(helper.itemView.context, R.drawable.ic_liked)
                        drawableLeftGold!!.setBounds(0, 0, drawableLeftGold!!.getMinimumWidth(),
                                drawableLeftGold!!.getMinimumHeight())
                        dynamicLikeTV.setCompoundDrawables(drawableLeftGold, null, null, null)
                    }
                }

                // Same guards as the article like: the user must be logged in, isLike must be
                // non-empty, and only "0" sends a request.
                dynamicLikeTV.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (!Common.isLogin(helper.itemView.context as Activity)) {
                            return
                        }

                        if (TextUtils.isEmpty(item.isLike)) {
                            return
                        }
                        if ("0" == item.isLike) {
                            // Dynamic likes send the string id plus the author's userId, which is
                            // null when userInfo is missing.
                            LSRequestManager.getInstance().clickDynamicLike(item.id,
                                    item.userInfo?.userId, object : CallBack() {
                                // On callback the row becomes liked, and likeNum goes up by one or
                                // starts at "1" when empty. The holder's text is updated directly.
                                override fun handler(mTask: MyTask) {
                                    var drawableLeftGold = ContextCompat.getDrawable(helper.itemView.context, R.drawable.ic_liked)
                                    drawableLeftGold!!.setBounds(0, 0, drawableLeftGold!!.getMinimumWidth(),
                                            drawableLeftGold!!.getMinimumHeight())
                                    dynamicLikeTV.setCompoundDrawables(drawableLeftGold, null, null, null)
                                    if (!TextUtils.isEmpty(item.likeNum)) {
                                        item.likeNum = ((Common.string2int(item.likeNum) + 1)).toString()
                                    } else {
                                        item.likeNum = "1"
                                    }
                                    item.isLike = ("1")
                                    helper.setText(R.id.tv_selection_dynamic_like, FormatUtil.formatLikeAndReply(item.likeNum))
                                }
                            })
                        }
                    }
                })

                val imageView = helper.getView<ImageView>(R.id.imageView)
                val imageViewRl = helper.getView<RelativeLayout?>(R.id.imageViewRl)
                // Same height rule as articles. When video_gif is non-empty it replaces the first
                // image and is loaded with getImageMax. All image loading here happens only when
                // imageViewRl exists.
                if (imageViewRl != null) {
                    val layoutParams = imageViewRl.getLayoutParams()
                    if (!Common.isEmpty(item.img)) {
                        if (Common.notEmpty(item.img_type) && "1" == item.img_type) {
                            layoutParams.height = (widthImg / 0.75).toInt()
                        } else {
                            layoutParams.height = widthImg
                        }
                        imageViewRl.setLayoutParams(layoutParams)
                        if (Common.notEmpty(item.video_gif)) {
                            GlideUtil.getInstance().getImageMax(helper.itemView.context as Activity
                                    , item.video_gif, imageView, null)
                        } else {
                            GlideUtil.getInstance().getListImageBG(helper.itemView.context as Activity
                                    , item.img[0], imageView)
                        }
                    }
                }
            }

            // The no-network row is fully described by its layout, so nothing is bound.
            18 -> {
            }
        }
    }

    /**
     * Adds one callback to the front of each shared handler list: like, reply count and follow.
     * Each callback writes its result into this item, redraws the list and returns the base
     * callback's result. It is called right before every navigation from a row, so each such tap
     * adds three callbacks.
     */
    fun setReplyLikeFollow(item: RecommendModel) {
        HandlerLikeList.getInstance().addItemFirst(object : HandlerLikeList.LikeCallBack() {
            override fun handler(mTask: MyTask): Boolean {
                item.isLike = "1"
                // Adds one to the parsed count and treats a parse result of -1 as no count. "12"
                // becomes "13", and any value that Common.string2int maps to -1 becomes "1".
                item.likeNum = ("" + if (Common.string2int(item.likeNum) != -1) (Common.string2int(item.likeNum) + 1).toString() else "1")
                notifyDataSetChanged()
                return super.handler(mTask)
            }
        })
        HandlerReplyNumList.getInstance().addItemFirst(object : HandlerReplyNumList.ReplyCallBack() {
            override fun handler(mTask: MyTask): Boolean {
                // The reply count is replaced with the task result as given, not incremented.
                item.replyNum = (mTask.getresult())
                notifyDataSetChanged()
                return super.handler(mTask)
            }
        })
        HandlerFollowList.getInstance().addItemFirst(object : HandlerFollowList.FollowCallBack() {
            override fun handler(mTask: MyTask): Boolean {
                // The follow flag is taken from the task result. Nothing is written when userInfo
                // is null.
                item.userInfo?.isFollow = (mTask.getresult())
                notifyDataSetChanged()
                return super.handler(mTask)
            }
        })
    }
}
