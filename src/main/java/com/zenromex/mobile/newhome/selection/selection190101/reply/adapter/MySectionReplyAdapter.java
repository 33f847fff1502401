/*
 * Feeds an expandable list of reply threads. Each group is a first-level reply, and its children
 * are that reply's second-level replies plus a load-more row, all read from the group model's
 * sub-items. Rows are bound through holders kept in each view's tag: MyUserHolder for reply rows
 * and LoadMore for the expand/collapse row. Taps call into ReplyListActivity for navigation and
 * into ReplyRequestManager for liking, deleting and paging. The adapter then changes its models
 * and calls notifyDataSetChanged. setFrom("2") switches text colours and like icons to a dark
 * style, and finished deletes are reported to the optional deleteCallBack.
 */
package com.zenromex.mobile.newhome.selection.selection190101.reply.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.analyse.MaxAnalyserService;
import com.zenromex.mobile.newhome.analyse.UserBehaviorAnalyser;
import com.zenromex.mobile.newhome.selection.selection190101.reply.ReplyListActivity;
import com.zenromex.mobile.newhome.selection.selection190101.reply.ReplyRequestManager;
import com.zenromex.mobile.newhome.selection.selection190101.reply.model.AllSecondReplyModel;
import com.zenromex.mobile.newhome.selection.selection190101.reply.model.MySectionFirstModel;
import com.zenromex.mobile.newhome.selection.selection190101.reply.model.MySectionModel;
import com.zenromex.mobile.newhome.selection.selection190101.reply.model.MySectionSecondModel;
import com.zenromex.mobile.newhome.selection.selection1911.dynamic.adapter.ReplyLikeObserver;
import com.zenromex.mobile.newhome.selection.util.FormatUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.ParserUtil;
import com.zenromex.mobile.util.TopicUtil;
import com.zenromex.mobile.util.emotion.MyEmotionsUtil;

import java.util.ArrayList;
import java.util.List;

public class MySectionReplyAdapter extends BaseExpandableListAdapter {

    /**
     * These are the child view types returned by getChildType, and they must stay within
     * 0..getChildTypeCount()-1. Only SECTION_SECOND and SECTION_LOAD_MORE are child types.
     * SECTION_FIRST marks group models, and the delete handler checks it to tell a first-level
     * reply from a second-level one.
     */
    public static final int SECTION_SECOND = 0;
    public static final int SECTION_LOAD_MORE = 1;
    public static final int SECTION_FIRST = 2;
    private List<MySectionFirstModel> list;
    private ReplyListActivity replyActivity;
    private String from;
    // 点赞的状态
    private int[] likeIcon = {R.drawable.ic_liked, R.drawable.ic_like};
    /**
     * Optional listener told about each delete handled below; it may stay null.
     */
    private CallBack deleteCallBack;

    public MySectionReplyAdapter(List<MySectionFirstModel> list, ReplyListActivity replyActivity) {
        this.list = list;
        this.replyActivity = replyActivity;
    }

    /**
     * Only the value "2" selects the dark style. The redraw at the end makes rows that are already
     * bound pick up the new colours and icons.
     */
    public void setFrom(String from) {
        this.from = from;
        if (isBlackStyle()) {
            setBlackStyle();
        }
        notifyDataSetChanged();
    }

    private boolean isBlackStyle() {
        return "2".equals(from);
    }

    private void setBlackStyle() {
        likeIcon[0] = R.drawable.tv_liked_small_icon;
        likeIcon[1] = R.drawable.tv_like_small_icon;
    }

    public void setReplyActivity(ReplyListActivity replyActivity) {
        this.replyActivity = replyActivity;
    }

    /**
     * Replaces the data without notifying the list, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setList(List<MySectionFirstModel> list) {
        this.list = list;
    }

    public void addList(List<MySectionFirstModel> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }

        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Inserts at index i, which must lie between 0 and the current size or ArrayList.add throws.
     */
    public void addList(int i, MySectionFirstModel model) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }

        this.list.add(i, model);
        notifyDataSetChanged();
    }

    @Override
    public int getChildTypeCount() {
        // Two child layouts are recycled separately: second-level reply rows and the load-more
        // row.
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        MySectionSecondModel second = (MySectionSecondModel) getChild(groupPosition, childPosition);
        // A missing child falls back to the reply type. Otherwise the model's own item type is
        // returned as is, so child models must carry 0 or 1.
        if (second == null) {
            return SECTION_SECOND;
        }
        int type = second.getItemType();
        return type;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An out-of-range group position yields 0 children instead of an index error.
        if (getGroupCount() <= groupPosition) {
            return 0;
        }
        return list.get(groupPosition).getSubListSize();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return (list != null && list.size() > groupPosition) ? list.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (getGroup(groupPosition) == null) {
            return null;
        }

        // Positions past the group's sub-list return null, which getChildType then treats as
        // SECTION_SECOND.
        if (getChildrenCount(groupPosition) <= childPosition) {
            return null;
        }

        return list.get(groupPosition).getSubItem(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and hasStableIds is false, so the list cannot follow a row across
        // insertions or removals.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A new row gets its holder stored as the tag, and recycled rows reuse that holder. Every
        // setter must therefore overwrite whatever state the previous row left behind.
        if (convertView == null) {
            convertView = View.inflate(replyActivity, R.layout.reply_first_item, null);
            convertView.setTag(new MyUserHolder(convertView));
        }

        ((MyUserHolder)convertView.getTag()).setFirstData((MySectionModel) getGroup(groupPosition), groupPosition);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        int type = getChildType(groupPosition, childPosition);
        // Each child type inflates its own layout and holder. The list only hands back a
        // convertView of the same type, so the cast of the tag matches.
        if (type == SECTION_SECOND) {
            if (convertView == null) {
                convertView = View.inflate(replyActivity, R.layout.reply_second_item, null);
                convertView.setTag(new MyUserHolder(convertView));
            }

            ((MyUserHolder) convertView.getTag()).setSecondData((MySectionModel) getChild(groupPosition, childPosition), childPosition, groupPosition);

        } else if (type == SECTION_LOAD_MORE) {
            if (convertView == null) {
                convertView = View.inflate(replyActivity, R.layout.reply_load_more, null);
                convertView.setTag(new LoadMore(convertView));
            }
            ((LoadMore) convertView.getTag()).setData((MySectionSecondModel) getChild(groupPosition, childPosition), groupPosition);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows handle their own taps through the listeners set in the holders, not through list
        // child selection.
        return false;
    }

    public void setDeleteCallBack(CallBack deleteCallBack) {
        this.deleteCallBack = deleteCallBack;
    }

    /**
     * Binds a MySectionModel into one reply row and is used for both group rows and second-level
     * rows. Each setter first checks its view for null, because a layout may lack an id.
     */
    protected class MyUserHolder {

        View itemView;
        ImageView userHead;
        TextView userName;
        ImageView ivHeadTag;
        TextView user_label;
        ImageView ivHeadTag1;
        TextView user_label2;
        TextView tvDate;
        TextView title;
        TextView tvDelete;
        TextView tvLike;
        ImageView ivLike;
        RelativeLayout layoutLike;

        public MyUserHolder(View convertView) {
            this.itemView = convertView;

            userHead = convertView.findViewById(R.id.imgUserHead);
            userName = convertView.findViewById(R.id.user_name);
            ivHeadTag = convertView.findViewById(R.id.ivHeadTag);
            user_label = convertView.findViewById(R.id.user_label);
            ivHeadTag1 = convertView.findViewById(R.id.ivHeadTag1);
            user_label2 = convertView.findViewById(R.id.user_label2);
            tvDate = convertView.findViewById(R.id.tv_date);
            title = convertView.findViewById(R.id.title);
            tvDelete = convertView.findViewById(R.id.tvDelete);
            tvLike = convertView.findViewById(R.id.tvLike);
            ivLike = convertView.findViewById(R.id.ivLike);
            layoutLike = convertView.findViewById(R.id.layoutLike);
        }

        /**
         * i is the group position. It goes to the reply screen.
         */
        public void setFirstData(MySectionModel model, int i) {

            setTitle(model.content);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the reply flow for this first-level reply. The cast holds because
                    // group rows are always bound from MySectionFirstModel items.
                    replyActivity.goReplyFirst((MySectionFirstModel) model, i, model.userId);
                }
            });
            setData(model, i);
        }

        public void setSecondData(MySectionModel model, int i, int groupPosition) {

            setSecondTitle(model.content, model.replyNickname);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Second-level rows are bound from MySectionSecondModel children, and the
                    // parent first-level model and group position are passed along with the reply
                    // ids and author.
                    MySectionSecondModel secondModel = (MySectionSecondModel) model;
                    replyActivity.goReplySecond(model.replyId, model.id, model.nickname,
                            secondModel.getParent(), groupPosition, model.userId);
                }
            });
            setData(model, i);
        }

        public void setData(final MySectionModel model, int i) {
            setUserHead(model.headicon);
            setUserName(model.nickname);
            setTvLike(model.replyLikeNum);
            setIvLike(model.likeStatus);
            // All four tag views are cleared first because the row may be recycled from an author
            // who had tags. Up to two entries of userTagsList are then shown, and any further ones
            // are ignored.
            setUser_label(null);
            setUser_label2(null);
            setIvHeadTag(null);
            setIvHeadTag1(null);

            if (!Common.isEmpty(model.userTagsList)) {
                int size = model.userTagsList.size();
                if (size > 0) {
                    setUser_label(model.userTagsList.get(0).name);
                    setIvHeadTag(model.userTagsList.get(0).images);
                }
                if (size > 1) {
                    setUser_label2(model.userTagsList.get(1).name);
                    setIvHeadTag1(model.userTagsList.get(1).images);
                }
            }
            setTvDate(model.createtime);
            setTvDelete(model.delStatus);

            // Tapping the avatar or the name both open the author's home page, passing
            // model.pv_log along.
            userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyActivity.goUserhome(model.userId, model.pv_log);
                }
            });
            userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyActivity.goUserhome(model.userId, model.pv_log);
                }
            });
            layoutLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the reply is already liked ("1"), or the user is not logged in, the tap
                    // changes nothing. This path has no unlike.
                    if ("1".equals(model.likeStatus)) {
                        return;
                    }
                    if (!Common.isLogin(replyActivity)) {
                        return;
                    }

                    // The model and the row are updated before the request, which is sent with a
                    // null callback, so the shown count never waits for or reacts to the server's
                    // answer. string2int's -1 is mapped to 0: "12" becomes "13", and an
                    // unparseable count becomes "1".
                    model.likeStatus = "1";
                    int like = Common.string2int(model.replyLikeNum);
                    like = like == -1 ? 0 : like;
                    model.replyLikeNum = ""+ ++like;
                    setTvLike(model.replyLikeNum);
                    setIvLike(model.likeStatus);
                    notifyDataSetChanged();
                    ReplyRequestManager.getInstance().clickLike(replyActivity, replyActivity.type, model.id, null);
                    // 分析
                    UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                    UserBehaviorAnalyser.LikeParams params = (UserBehaviorAnalyser.LikeParams) analyser.getParam("praise");
                    params.dataType = "reply";
                    params.toUid = model.userId;
                    params.bodyId = model.id;
                    analyser.commit(params);
                    // Passes the updated model and its dynamicsReplyCode to
                    // ReplyLikeObserver.update.
                    ReplyLikeObserver.update(model, model.dynamicsReplyCode);
                }
            });
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Runs when the delete request answers, without inspecting the task, and
                    // removes the reply locally. It never runs for a user who is not logged in,
                    // because the request methods return before sending.
                    CallBack callBack = new CallBack() {
                        @Override
                        public void handler(MyTask task) {

                            if (model.getItemType() == SECTION_FIRST) {
                                // Removes this model itself, wherever it now sits in the list.
                                list.remove(model);
                                MyTask newTask = new MyTask();
                                // For a first-level reply, the result passed on is localTwoNum
                                // plus one, with any negative value clamped to 0. For example, "3"
                                // gives "4", and -1 gives "1". The removed model goes along as the
                                // result model, and nothing is sent when deleteCallBack is null.
                                int two = Common.string2int(((MySectionFirstModel)model).localTwoNum);
                                two = two < 0 ? 0 : two;
                                newTask.setresult("" +(++two));
                                if (deleteCallBack != null) {
                                    newTask.setResultModel(model);
                                    deleteCallBack.handler(newTask);
                                }
                            } else if (model.getItemType() == SECTION_SECOND) {
                                MySectionSecondModel second = (MySectionSecondModel) model;
                                // A second-level reply is removed from its parent's sub-list, and
                                // the parent's localTwoNum drops by one but never below zero: "3"
                                // gives "2", and "0" stays "0". The result passed on is always
                                // "1".
                                second.getParent().remove(second);
                                int two = Common.string2int(second.getParent().localTwoNum);
                                two = two < 0 ? 0 : two;
                                two = --two >= 0 ? two : 0;
                                second.getParent().localTwoNum = "" + two;
                                MyTask newTask = new MyTask();
                                newTask.setresult("1");
                                if (deleteCallBack != null) {
                                    deleteCallBack.handler(newTask);
                                }
                            }
                            notifyDataSetChanged();
                        }
                    };

                    // 删除回复
                    if(TopicUtil.TopicEnum.topic == TopicUtil.getType(replyActivity, replyActivity.type)){
                        // Topic replies are deleted by model.id. The else branch sends
                        // dynamicsReplyCode for every type that is not topic.
                        ReplyRequestManager.getInstance().topicDelete(replyActivity, model.id, callBack);
                    }else{
                        // 动态删除评论
                        ReplyRequestManager.getInstance().dynamicDelete(replyActivity, model.dynamicsReplyCode, callBack);
                    }
                }
            });
        }

        public void setUserHead(String headUrl) {

            if (userHead == null) {
                return;
            }

            GlideUtil.getInstance().getHeadImageView(replyActivity, headUrl, userHead);
        }

        public void setIvHeadTag(String url) {

            if (ivHeadTag == null) {
                return;
            }

            // Tag icons are shown only for a non-empty url and set to GONE otherwise, so an empty
            // tag takes no space.
            if (Common.notEmpty(url)) {
                ivHeadTag.setVisibility(View.VISIBLE);
                GlideUtil.getInstance().getDefualt(replyActivity, url, ivHeadTag);
            } else {
                ivHeadTag.setVisibility(View.GONE);
            }
        }

        public void setUser_label(String lable) {

            if (user_label == null) {
                return;
            }

            if (isBlackStyle()) {
                user_label.setTextColor(Color.parseColor("#828282"));
            }

            if (Common.notEmpty(lable)) {
                user_label.setVisibility(View.VISIBLE);
                user_label.setText(lable);
            } else {
                user_label.setVisibility(View.GONE);
            }
        }

        public void setIvHeadTag1(String url) {
            if (ivHeadTag1 == null) {
                return;
            }
            if (Common.notEmpty(url)) {
                ivHeadTag1.setVisibility(View.VISIBLE);
                GlideUtil.getInstance().getDefualt(replyActivity, url, ivHeadTag1);
            } else {
                ivHeadTag1.setVisibility(View.GONE);
            }
        }

        public void setUser_label2(String lable) {

            if (user_label2 == null) {
                return;
            }

            if (isBlackStyle()) {
                user_label2.setTextColor(Color.parseColor("#828282"));
            }

            if (Common.notEmpty(lable)) {
                user_label2.setVisibility(View.VISIBLE);
                user_label2.setText(lable);
            } else {
                user_label2.setVisibility(View.GONE);
            }
        }

        public void setTvDate(String date) {

            // The date argument is not displayed. The view is kept INVISIBLE for every row, so it
            // still holds its layout space.
            tvDate.setVisibility(View.INVISIBLE);
        }

        public void setTitle(String title) {
            if (this.title == null) {
                return;
            }

            if (isBlackStyle()) {
                this.title.setTextColor(Color.parseColor("#ffffff"));
            }

            // MyEmotionsUtil turns emoticon codes in the content into images, which is why the
            // text is set as SPANNABLE.
            this.title.setText(MyEmotionsUtil.getInstance().getTextWithEmotion(replyActivity, title), TextView.BufferType.SPANNABLE);
        }

        public void setSecondTitle(String title, String name) {
            if (this.title == null) {
                return;
            }

            if (isBlackStyle()) {
                this.title.setTextColor(Color.parseColor("#ffffff"));
            }

            // Works like setTitle, except the name of the user being replied to is also passed to
            // MyEmotionsUtil.
            this.title.setText(MyEmotionsUtil.getInstance().getTextWithEmotion(replyActivity, title, name), TextView.BufferType.SPANNABLE);
        }

        public void setTvDelete(String status) {
            if (tvDelete == null) {
                return;
            }

            if (isBlackStyle()) {
                tvDelete.setTextColor(Color.parseColor("#ffffff"));
            }

            // The delete action is offered only when the reply's delStatus is "1".
            if ("1".equals(status)) {
                tvDelete.setVisibility(View.VISIBLE);
            } else {
                tvDelete.setVisibility(View.GONE);
            }
        }

        public void setTvLike(String num) {
            if (this.tvLike == null) {
                return;
            }

            if (isBlackStyle()) {
                this.tvLike.setTextColor(Color.parseColor("#FFFFFF"));
            }

            // FormatUtil.formatLikeAndReply turns the raw count string into the displayed text.
            tvLike.setText(FormatUtil.formatLikeAndReply(num));
            this.tvLike = tvLike;
        }

        public void setUserName(String nickname) {
            if (userName == null) {
                return;
            }

            userName.setText(nickname);
            if (isBlackStyle()) {
                userName.setTextColor(Color.parseColor("#DADADA"));
            }
        }

        public void setIvLike(String like) {
            if (this.ivLike == null) {
                return;
            }
            // Only "1" counts as liked; null or any other value shows the not-liked icon.
            if ("1".equals(like)) {
                this.ivLike.setImageResource(likeIcon[0]);
            } else {
                this.ivLike.setImageResource(likeIcon[1]);
            }
        }
    }

    /**
     * Binds the row at the end of a thread that either shows more second-level replies or
     * collapses them, depending on model.isMore().
     */
    protected class LoadMore {

        View itemView;
        TextView tv;
        ImageView dot;

        public LoadMore(View convertView) {
            itemView = convertView;
            tv = convertView.findViewById(R.id.tvReplyNum);
            dot = convertView.findViewById(R.id.ivRelyDot);
        }

        public void setData(final MySectionSecondModel model, int position) {

            if (isBlackStyle()) {
                tv.setTextColor(Color.parseColor("#ffffff"));
            }

            tv.setText(model.getMoreText());
            // The down icon shows while more can be shown; the up icon shows once the row acts as
            // collapse.
            if (model.isMore()) {
                dot.setImageResource(R.drawable.reply_down_icon);
            } else {
                dot.setImageResource(R.drawable.reply_up_icon);
            }
            final MySectionFirstModel parentModel = model.getParent();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model.isMore()) {
                        // When the parent already has its last page, the hidden replies are shown
                        // from local data without a request.
                        if (parentModel.isLastPage()) {
                            parentModel.expandList();
                            notifyDataSetChanged();
                            return;
                        }

                        // The ids to exclude are the activity's replyIds followed by the parent's
                        // own filter ids, serialized by Gson into a JSON array. The page number
                        // comes from the parent's page state.
                        List<String> filterIdsList = new ArrayList<>();
                        filterIdsList.addAll(replyActivity.replyIds);
                        filterIdsList.addAll(parentModel.getFilterIds());
                        String ids = ParserUtil.getGsonString(filterIdsList);
                        // 获取回复列表
                        ReplyRequestManager.getInstance().getReplySecondList(parentModel.id,
                                "" + parentModel.getPage().getPageNo(), replyActivity.type, ids, new CallBack() {
                            @Override
                            public void handler(MyTask task) {
                                AllSecondReplyModel model = (AllSecondReplyModel) task.getResultModel();
                                // A response with no parsed model leaves the thread unchanged.
                                // Otherwise the new replies are handed to
                                // parentModel.setSecondList and the list redraws.
                                if (model == null) {
                                    return;
                                }
                                parentModel.setSecondList(model.twoReplyList);
                                notifyDataSetChanged();
                            }
                        });
                    } else {
                        // Tapping while not in the "more" state collapses the thread locally, with
                        // no request.
                        parentModel.collapseList();
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
