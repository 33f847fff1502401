/*
 * Shows a full-screen, pull-to-refresh, expandable list of first-level comments and their nested
 * replies for the item named by the "id" and "type" extras. Pages are loaded through
 * MyRequestManager into one adapter. Every reply goes through goReply, which builds a topic or
 * dynamic PublishedComment and opens the publish screen under REPLY_CODE. The returned reply code
 * is fetched again, and replyReplyCallBack inserts the result according to replyStatus. The
 * goReply* methods set replyStatus, replyedMolde, parentPosition and parentId before the publish
 * screen opens, and the callback reads them when the result returns, so they must stay in step.
 * New replies and deletions update the title count and are forwarded through the static callBack,
 * which onDestroy clears.
 */
package com.zenromex.mobile.newhome.selection.selection190101.reply;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.newtopic.PublishedComment;
import com.zenromex.mobile.club.newtopic.PublishedDynamicComment;
import com.zenromex.mobile.club.newtopic.PublishedTopicComment;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.selection.selection190101.reply.adapter.MySectionReplyAdapter;
import com.zenromex.mobile.newhome.selection.selection190101.reply.model.AllReplyModel;
import com.zenromex.mobile.newhome.selection.selection190101.reply.model.MySectionFirstModel;
import com.zenromex.mobile.newhome.selection.selection190101.reply.model.MySectionSecondModel;
import com.zenromex.mobile.newhome.selection.selection190101.reply.model.OneReplyFirstItemModel;
import com.zenromex.mobile.newhome.selection.selection190101.reply.model.OneReplySecondItemModel;
import com.zenromex.mobile.newhome.selection.util.SelectionActivityUtil;
import com.zenromex.mobile.newhome.video.activity.FullScreenVideoInfoNewActivity;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.StatusUtil;
import com.zenromex.mobile.util.TopicUtil;
import com.zenromex.mobile.util.comefrom.StatisticsEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
所有的回复列表
 */

public class ReplyListActivity extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	/**
	 * Set from outside. Each time, it receives a MyTask whose result is the new total count as a
	 * string, sometimes with a result model. It is nulled in onDestroy, so it only works while
	 * this screen exists.
	 */
	public static CallBack callBack;//全部评论 点赞 回复是不能外部获取到 针对该接口管辖的界面 数量进行实时同步
    /**
     * Read only by setBlackStyle, which runs when "from" is "2"; when it is null, ivGaoSi stays
     * hidden.
     */
    public static Bitmap bitmap;//来自高斯,传入,进行背景加载
    private View viewBottomLine, viewTitleLine, ivGaoSi;
	//底部编辑模块
	private View layoutEdit;
	private TextView bodyView;
	private ImageView btnEmotion;
	private ImageView ivBg;
	private ImageView ivClose;
	//列表模块
	private PullToRefreshView pullRefreshView;
	private ExpandableListView recyclerView;
	private MySectionReplyAdapter adapter;
	private View footer;
	private View viewEmpty;
	/**
	 * Request code that onActivityResult matches to know a reply was published from goReply.
	 */
	private final int REPLY_CODE = 998;
	//数据源
	private String url = C.REPLY_LIST_MAIN;
	/**
	 * Recreated by cleanList, so page number 0 always means the first request after a refresh.
	 */
	private Page page;
	/**
	 * Replaced by each page response, so model.replyList holds only the most recently loaded page,
	 * while oneListNum is also changed in place by the reply and delete callbacks.
	 */
	private AllReplyModel model;
	public String id;//详情id 或动态id
	public String type;
	public String from;
	public String code;
	//回复评论 需要
	private String parentId;
	/**
	 * Holds one of the four constants below; it picks the branch in replyReplyCallBack and the
	 * flag sent in getReplyReply.
	 */
	private int replyStatus;
	private final int ReplyInfo = 0;//回复楼主
	private final int ReplyFirst = 1;//回复评论
	private final int ReplySecond = 2;//回复评论的回复
    private final int JumpReplyFirst = 3;
	/**
	 * Group index used to scroll back to the replied comment after the list changes.
	 */
	private int parentPosition;//回复评论/回复评论回复时 父item条目位置
	private MySectionFirstModel replyedMolde;//被回复者的model
	//评论之后的code
	public List<String> replyIds;
	//创建回复的实体类模型 动/主
	private PublishedComment publishedComment, publishedComment1;
	private String replyResultCode;
	//标题
	private TextView tvTitle;
	private View viewTitle;//右上角空心小点击区域

	public ReplyListActivity(){
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        //白色状态栏,黑色字体
        StatusUtil.setStatusBarFontColor(this, false);
        StatusUtil.setStatusBar(this);
		setContentView(R.layout.reply_list_dialog_main);
		// Forces the window to fill the screen in both directions, whatever size the theme gives
		// it.
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(layoutParams);
		initViews();
		from = getIntent().getStringExtra("from");
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		code = getIntent().getStringExtra("code");

		// Without an id and a type no request can be built, so the screen closes at once.
		if(!Common.notEmpty(id) || !Common.notEmpty(type)){
            Common.toast(this, "id or type is Null");
			finish();
			return;
		}

		//来自大视频的评论 1,淡背景 无高斯模型
		if("1".equals(from)){
            // When "from" is "1", the tap-to-close title area becomes black at 30% opacity. Any
            // other value keeps the layout defaults.
            viewTitle.setBackgroundColor(getResources().getColor(R.color.black));
            viewTitle.setAlpha(0.3f);
        }
        //来自高斯模型 不设置右上角按钮背景
		else if("2".equals(from)){
            setBlackStyle();
        }
        //点击去空白处,finish
        viewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

		// Created after initViews but before the first load. cleanList only clears it when it is
		// non-null.
		replyIds = new ArrayList<>();

		//获取数据
		onHeaderRefresh(pullRefreshView);

		//直接进行评论
		String pub = getIntent().getStringExtra("publish");
		// A non-empty "publish" extra opens the composer directly. When all three parent extras
		// are present, the reply goes under that first-level comment; otherwise it goes to the
		// main post.
		String parentName = getIntent().getStringExtra("parentName");
		String parentId = getIntent().getStringExtra("parentId");
		String parentUserId = getIntent().getStringExtra("parentUserId");

		// The inner if/else is the whole body of this if, so nothing happens here without
		// "publish".
		if(Common.notEmpty(pub))
            //评论二级数据,1-更多评论-点击 2一级评论-回复 3二级评论-回复
            if(parentName != null && parentId != null && parentUserId != null) {
                //评论二级数据 id 用 回复的一级id, 回复谁,是二级的第一个
                goReplyFirst(parentName, parentId, parentUserId);
            }else {
                goReplyInfo();
            }
	}

	/**
	 * Wires both refresh directions and the two click targets to this activity. The footer is
	 * inflated once and reused by addFooterView and removeFooterView.
	 */
	@Override
	protected void initViews() {
		super.initViews();
        viewBottomLine = findViewById(R.id.viewBottomLine);
        viewTitleLine = findViewById(R.id.viewTitleLine);
        ivGaoSi = findViewById(R.id.ivGaoSi);
        ivGaoSi.setVisibility(View.GONE);
		bodyView = findViewById(R.id.bodyView);
		btnEmotion = findViewById(R.id.btnEmotion);
        ivBg = findViewById(R.id.ivBg);
		pullRefreshView = findViewById(R.id.pullRefreshView);
		pullRefreshView.setOnFooterRefreshListener(this);
		pullRefreshView.setOnHeaderRefreshListener(this);
		pullRefreshView.activeHeaderRefreshAnimation(true);
		pullRefreshView.activeFooterRefreshAnimation(true);
		layoutEdit = findViewById(R.id.layoutEdit);
		tvTitle = findViewById(R.id.tvTitle);
		ivClose = findViewById(R.id.ivClose);
		recyclerView = findViewById(R.id.recyclerView);
		viewTitle = findViewById(R.id.viewTitle);
		// Inflated with no parent. It is attached to the list only when getList finds the last
		// page.
		footer = View.inflate(this, R.layout.reply_last_item, null);
		viewEmpty = findViewById(R.id.viewEmpty);

		layoutEdit.setOnClickListener(this);
		ivClose.setOnClickListener(this);
	}

	/**
	 * Checks the footer count, so repeated calls attach the footer only once.
	 */
	private void addFooterView() {
		if(recyclerView != null && recyclerView.getFooterViewsCount() == 0)
			recyclerView.addFooterView(footer);
	}
	private void removeFooterView() {
		if(recyclerView != null && recyclerView.getFooterViewsCount() != 0)
			recyclerView.removeFooterView(footer);
	}

	/**
	 * On the last page, it stops both spinners and shows the end footer without a request.
	 * Otherwise it posts id, type and the page number, and the callback builds or extends the
	 * adapter.
	 */
	private void getList(){//获取所有评论/点赞列表

		if(page.isLastPage()) {
			pullRefreshView.onHeaderRefreshComplete();
			pullRefreshView.onFooterRefreshComplete();
			addFooterView();
			return;
		}

		HashMap<String, Object> params = new HashMap<>();
		params.put("id", id);
		params.put("type", type);
        params.put("page", page.getPageNo());

        MyRequestManager.getInstance().requestPost(url, params, model, new CallBack() {
			@Override
			public void handler(MyTask mytask) {
				pullRefreshView.onHeaderRefreshComplete();
				pullRefreshView.onFooterRefreshComplete();
				model = (AllReplyModel) mytask.getResultModel();
				// A null result leaves the page number unchanged, so the next pull asks for the
				// same page again.
				if(model == null) return;

                // A zero total is checked before the first-page branch, so no adapter is built and
                // the empty view shows.
                if("0".equals(model.oneListNum)){
                    tvTitle.setText("全部评论("+model.oneListNum+")");
                    if(viewEmpty != null) viewEmpty.setVisibility(View.VISIBLE);
                    return;
                }
                
				// The first page builds the child lists, stores the response's total page count in
				// page, and copies twoNum into localTwoNum, the counter the reply callback
				// increments.
				if(page.getPageNo() == 0) {//首页
					//设置次级数据
					for (MySectionFirstModel m : model.replyList){
						m.setSecondList();
					}
					//新的总页数
					page.setPageSize(Common.string2int(model.totalPage));
					tvTitle.setText("全部评论("+model.oneListNum+")");
					for (MySectionFirstModel m : model.replyList){
						m.localTwoNum = m.twoNum;
					}

					adapter = new MySectionReplyAdapter(model.replyList, ReplyListActivity.this);
					adapter.setFrom(from);
					adapter.setDeleteCallBack(deleteCallback);
					recyclerView.setAdapter(adapter);
                } else {
					// Later pages append to the adapter made by the first page.
					adapter.addList(model.replyList);
				}
				// Groups are expanded after every load so new replies are visible. The page
				// advances only after a successful response.
				expand();
				page.nextPage();
			}

			@Override
			public void handlerError(MyTask mytask) {
				super.handlerError(mytask);

				String result = mytask.getresult();
				if(Common.notEmpty(result)){
					try {
						JSONObject jsonObject = new JSONObject(result);
						JSONObject dataJSon = jsonObject.getJSONObject("data");
						if("0".equals(dataJSon.getString("one_list_num"))){
							if(viewEmpty != null) viewEmpty.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				pullRefreshView.onHeaderRefreshComplete();
				pullRefreshView.onFooterRefreshComplete();
			}
		});
	}

	/**
	 * Expands each group not yet expanded; does nothing before an adapter exists.
	 */
	private void expand(){
		if(adapter == null) return;
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			if(!recyclerView.isGroupExpanded(i))
				recyclerView.expandGroup(i);
		}
	}

	/**
	 * Resets paging, model and footer before a reload. Only the field is nulled, so the list keeps
	 * showing the old adapter until the first page response sets a new one.
	 */
	private void cleanList(){
		if(replyIds != null) replyIds.clear();
		if(viewEmpty != null) viewEmpty.setVisibility(View.GONE);

		page = new Page();
		model = new AllReplyModel();
		removeFooterView();
		if(adapter != null) {
			adapter = null;
		}
	}

	/**
	 * The close icon finishes; the bottom edit bar starts a reply to the main post.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.ivClose:
				finish();
				break;
			case R.id.layoutEdit:
				goReplyInfo();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK && requestCode == REPLY_CODE) {
			//评论回复成功之后的code
			replyResultCode = data.getStringExtra("ReplyCode");
			getReplyReply();
		}
	}

	//上拉加载
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Loads the next page on top of what is shown, without clearing.
		getList();
	}

	//下拉刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down discards all loaded state and reloads from page 0.
		cleanList();
		getList();
	}

	//回复楼主
	public void goReplyInfo(){
		// A reply to the main post has empty parent and commented ids. The author uid is null
		// while no model exists.
		replyStatus = ReplyInfo;
        goReply("", "","demo-user-name", model == null ? null : model.author_uid); //楼主的人那么可以是null吗？
	}
    //点击 一级评论,二级评论 回复
	public void goReplyFirst(MySectionFirstModel replyedMolde, int parentPosition, String replyUserId){
		this.replyedMolde = replyedMolde;
		this.replyStatus = ReplyFirst;
		this.parentPosition = parentPosition;
		//回复
        goReply(replyedMolde.id, "", replyedMolde.nickname, replyUserId);
	}
	//更多评论点击回复,可以理解为正常的回复一级评论
	public void goReplyFirst(String replyName, String replyId, String replyUserId) {
		// Used by onCreate's extras. It stores only parentId, and the callback later looks that id
		// up in model.replyList. parentPosition keeps whatever value it last had.
		this.replyStatus = JumpReplyFirst;
		this.parentId = replyId;
		goReply(replyId, "", replyName, replyUserId);
	}
	//回复二级评论
	public void goReplySecond(String parentCommentId, String commentedId, String replyName, MySectionFirstModel molde, int parentPosition, String replyUserId){
		this.replyStatus = ReplySecond;
		this.replyedMolde = molde;
		this.parentPosition = parentPosition;
        goReply(parentCommentId, commentedId, replyName, replyUserId);
	}

	/**
	 * The comment class follows TopicUtil.getType(type): a topic or a dynamic one. objectId comes
	 * from the "code" extra and bodyId from "id".
	 */
	protected void goReply(String parentCommentId, String commentedId, String replyName, String replyUserId){
		TopicUtil.TopicEnum topicEnum = TopicUtil.getType(this, type);
		if(topicEnum == TopicUtil.TopicEnum.topic){
			publishedComment = new PublishedTopicComment();
		} else if(topicEnum == TopicUtil.TopicEnum.dynamic){
			publishedComment = new PublishedDynamicComment();
		}

		//主题贴id
		publishedComment.setObjectId(code);
		//评论主体的id,评论谁
		publishedComment.setBodyId(id);
		//被评论或回复的评论id, 一级评论 为"",子集评论是 一级评论的id
		publishedComment.setParentCommentId(parentCommentId);


		//回复评论,父id
		//为被回复id
		publishedComment.setCommentedId(commentedId); //回复哪条评论? 一级评论 为subjectId,子集评论是 当前评论的commentId
        //回复者id, 一级evaluated_uid, 二级random_uid
        publishedComment.setUserIde(replyUserId);

		// Passes the current total ("0" before any model exists) and REPLY_CODE, so
		// onActivityResult gets the result. The same publishedComment is handed back by finish.
		SelectionActivityUtil.goPublishReply(this, publishedComment, replyName, model == null?"0":model.oneListNum, REPLY_CODE, from);
	}

	//回复评论的回复
	private void getReplyReply(){
		// Stops when no code came back. Otherwise it records the code and sends flag 0 for a reply
		// to the main post and 1 for any other reply. Types other than topic and dynamic send no
		// request.
		if(!Common.notEmpty(replyResultCode)) return;
		replyIds.add(replyResultCode);

		TopicUtil.TopicEnum topicEnum = TopicUtil.getType(this, type);
		//回复是走一级
        int flag = (replyStatus == ReplyInfo)?0:1;
		if(topicEnum == TopicUtil.TopicEnum.topic) {
			ReplyRequestManager.getInstance().getReplyReplyTopic(replyResultCode, flag, replyReplyCallBack);
		} else if(topicEnum == TopicUtil.TopicEnum.dynamic) {
			ReplyRequestManager.getInstance().getReplyReplyDynamic(replyResultCode, flag, replyReplyCallBack);
		}
	}
	//回复其他人 或回复楼主处理
	private CallBack replyReplyCallBack = new CallBack() {
		// Each branch fetches the new reply from the result model and puts it into the list. Early
		// returns skip the total update at the end.
		@Override
		public void handler(MyTask mytask) {
			//只有回复楼主时才有一级评论结果
			OneReplyFirstItemModel one = null;
			switch (replyStatus){
				case ReplyInfo://回复楼主 直接在最上端增加一条数据
					one = (OneReplyFirstItemModel)mytask.getResultModel();
					if(one == null) return;

                    //界面隐藏
                    if(viewEmpty.getVisibility() == View.VISIBLE || adapter == null) {
                        viewEmpty.setVisibility(View.GONE);
                        //这里给一个新的adapter
                        List<MySectionFirstModel> newList = new ArrayList<>();
                        newList.add(one.twoComments);
                        adapter = new MySectionReplyAdapter(newList, ReplyListActivity.this);
                        adapter.setFrom(from);
                        adapter.setDeleteCallBack(deleteCallback);
                        recyclerView.setAdapter(adapter);
                    }
                    //界面显示
                    else {
                        adapter.addList(0, one.twoComments);
                    }
                    adapter.notifyDataSetChanged();
                    //定位到首页
                    recyclerView.setSelection(0);
                    break;
                case ReplyFirst://回复其他人, 换一级评论下二级评论 第一条数据
                    OneReplySecondItemModel one1 = (OneReplySecondItemModel)mytask.getResultModel();
					if(one1 == null) return;

                    one1.twoComments.setParent(replyedMolde);
                    //回复数量增加
                    int num = Common.string2int(replyedMolde.localTwoNum);
                    if(num < 0) num = 0;
                    replyedMolde.localTwoNum = (num+1)+"";
                    //回复了其他人,替换第一条
                    replyedMolde.replaceSeconedFirstItem(one1.twoComments);
                    adapter.notifyDataSetChanged();
					recyclerView.setSelectedGroup(parentPosition);
					break;
				case ReplySecond://回复其他人,在一级评论下二级评论 数据集最末尾 现在始终集合最末尾会有一条 点击 回复数量,所以放在全部集合的最后显示即可
					OneReplySecondItemModel one2 = (OneReplySecondItemModel)mytask.getResultModel();
					if(one2 == null) return;
                    one2.twoComments.setParent(replyedMolde);
                    //回复数量增加
                    int num2 = Common.string2int(replyedMolde.localTwoNum);
                    if(num2 < 0) num2 = 0;
                    replyedMolde.localTwoNum = (num2+1)+"";

                    //集合末位
                    MySectionSecondModel secondModel = replyedMolde.getSubItem(replyedMolde.getSubListSize()-1);
                    //是 回复文字条 加在中间 否则加在末尾
                    if(secondModel.getItemType() == 1){
                        replyedMolde.addSubItem(replyedMolde.getSubListSize()-1, one2.twoComments);
                    }else {
                        replyedMolde.addSubItem(replyedMolde.getSubListSize(), one2.twoComments);
                    }
                    adapter.notifyDataSetChanged();
					recyclerView.setSelectedChild(parentPosition, replyedMolde.getSubListSize()-2, true);
					break;
                // Finds the group whose id equals parentId, searching only the latest page's list.
                // If none matches, the reply is not shown and the total is not increased.
                case JumpReplyFirst:
                    OneReplySecondItemModel replySecondItemModel = (OneReplySecondItemModel)mytask.getResultModel();
                    if(replySecondItemModel == null) return;
                    if(model == null || model.replyList == null) return;
                    boolean isExtent = false;
                    for (MySectionFirstModel m : model.replyList){
                        if(m.id.equals(parentId)){
                            isExtent = true;
                            replyedMolde = m;
                            break;
                        }
                    }

                    if(!isExtent)return;

                    replySecondItemModel.twoComments.setParent(replyedMolde);
                    //回复数量增加
                    int n3 = Common.string2int(replyedMolde.localTwoNum);
                    if(n3 < 0) n3 = 0;
                    replyedMolde.localTwoNum = (n3+1)+"";

                    //回复了其他人,替换第一条
                    replyedMolde.replaceSeconedFirstItem(replySecondItemModel.twoComments);
                    adapter.notifyDataSetChanged();
                    recyclerView.setSelectedGroup(parentPosition);
					break;
			}
            //1.评论总数量+1
			//2.最新评论展示的View
            int n3 = Common.string2int(model.oneListNum);
            model.oneListNum = (n3+1)+"";
            tvTitle.setText("全部评论("+model.oneListNum+")");
            if(callBack != null){
				MyTask myTask = new MyTask();
				myTask.setresult(model.oneListNum);
                if(one != null && one.twoComments != null) {
                    myTask.setResultModel(one);
                }
				callBack.handler(myTask);
			}
		}
	};

	//返回详情,实时更新评论数量
	CallBack deleteCallback = new CallBack() {
		// The adapter reports how many comments were removed as the result string. The total drops
		// by that amount, floored at 0: 5 minus 2 gives 3, and 1 minus 3 gives 0, which shows the
		// empty view.
		@Override
		public void handler(MyTask mytask) {
			int n = Common.string2int(mytask.getresult());
			int oldNum = Common.string2int(model.oneListNum);
			int newNum = oldNum - n;
			if(newNum < 0) newNum = 0;
			model.oneListNum = newNum+"";
			if("0".equals(model.oneListNum) && viewEmpty != null) {
				viewEmpty.setVisibility(View.VISIBLE);
			}
			tvTitle.setText("全部评论("+model.oneListNum+")");
            if(callBack != null){
                MyTask myTask = new MyTask();
                myTask.setresult(model.oneListNum);
                myTask.setResultModel(mytask.getResultModel());
                callBack.handler(myTask);
            }
		}
	};

	@Override
	public void finish() {
        Intent intent = new Intent();
        intent.putExtra("published", publishedComment);
        setResult(RESULT_OK, intent);
		super.finish();
        overridePendingTransition(0, R.anim.activity_close_up_down);
	}

	@Override
	protected void onDestroy() {
		// Drops the static listener so it is not kept after this screen is gone.
		super.onDestroy();
		callBack = null;
	}
    /**
     * Set only by goUserhome, so onResume resumes the full-screen video just once after returning
     * from a user's home.
     */
    private boolean isGoOut = false;
    /**
     * Opens the user's home page and pauses the full-screen video player if one exists. The flag
     * then lets onResume restart it.
     */
    public void goUserhome(String user_id, StatisticsEntity home) {
        Common.goUserHomeActivit(activity, user_id, home);
        //离开时暂停全屏页播放
        if(FullScreenVideoInfoNewActivity.Companion.getInstance() != null){
            FullScreenVideoInfoNewActivity.Companion.getInstance().pause();
        }
        isGoOut = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!isGoOut) return;
        isGoOut = false;
        if(FullScreenVideoInfoNewActivity.Companion.getInstance() != null){
            FullScreenVideoInfoNewActivity.Companion.getInstance().resume();
        }
    }

    /**
     * Grows the title area by the status bar height. The bitmap, when present, becomes the
     * background behind the dark close icon. Divider lines are hidden, and the edit bar and title
     * get the dark colours.
     */
    private void setBlackStyle(){
        int statusBarHeight1 = Common.getStatusBarHeight(ReplyListActivity.this);
        int height = viewTitle.getLayoutParams().height;
        viewTitle.getLayoutParams().height = height+statusBarHeight1;
        //新属性
        if(bitmap != null) {
            ivGaoSi.setVisibility(View.VISIBLE);
            ivBg.setImageBitmap(bitmap);
            ivClose.setImageResource(R.drawable.tv_close_icon);
        }else {
            ivGaoSi.setVisibility(View.GONE);
        }
        viewTitleLine.setVisibility(View.GONE);
        viewBottomLine.setVisibility(View.GONE);
        //新属性设置
        btnEmotion.setImageResource(R.drawable.reply_list_emotion_icon_black);
        layoutEdit.setBackgroundColor(Color.parseColor("#212121"));
        tvTitle.setTextColor(Color.parseColor("#ffffff"));
        bodyView.setText("别憋着 尽情说");
        bodyView.setTextColor(Color.parseColor("#999999"));
        bodyView.setBackgroundResource(R.drawable.round_black_10dp_color_343233);
    }
}
