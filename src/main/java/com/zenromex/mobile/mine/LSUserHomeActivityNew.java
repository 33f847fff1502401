/*
 * A user's home page that shows a profile header above one list with three tabs: dynamic posts,
 * articles and activities. A header refresh resets the selected tab's paging, fetches the header
 * info, and only on success fetches the first list page. One shared callback turns each page
 * response into an adapter that is swapped into the wrapping HomepageMainAdapter, or appended to
 * it. Each tab keeps its own Page, model and adapter, so switching tabs can reuse loaded data. On
 * the dynamic tab, scroll events start and stop inline video rows, and network changes are passed
 * to the row now playing.
 */
package com.zenromex.mobile.mine;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.ArticleAdapter;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.MyArticleModel;
import com.zenromex.mobile.club.MyDongTaiModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.mine.adapter.HomePageActiveAdapter;
import com.zenromex.mobile.mine.adapter.HomepageMainAdapter;
import com.zenromex.mobile.mine.model.HomePageActiveModel;
import com.zenromex.mobile.mine.model.HomePageHeadModel;
import com.zenromex.mobile.newhome.analyse.MaxAnalyserService;
import com.zenromex.mobile.newhome.analyse.UserBehaviorAnalyser;
import com.zenromex.mobile.newhome.discover.MyDongTaiInUserHomeAdapter;
import com.zenromex.mobile.newhome.video.model.VideoSendModel;
import com.zenromex.mobile.newhome.video.util.VideoManager;
import com.zenromex.mobile.newhome.video.view.VideoPlay;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.NetWorkChangReceiver;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.pageactionlistener.ActionController;
import com.zenromex.mobile.util.pageactionlistener.ActionListener;
import com.zenromex.mobile.util.shortvideo.bean.DeleteVideo;
import com.zenromex.mobile.util.shortvideo.bean.DeleteVideoType;

import java.util.HashMap;

/**
 * Also listens for header refresh, footer load-more, the header's attention callback and
 * DeleteVideo actions so deleted videos leave the dynamic list.
 */
@Deprecated
public class LSUserHomeActivityNew extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, LSUserHomeActivityHeader.AttentionStateListener,ActionListener<DeleteVideo>{

	private LSUserHomeActivityHeader head;
	private PullToRefreshView refreshView;
	private HomepageMainAdapter adapter;
	ListView listView;
	private HomePageHeadModel headModel;
	private View activeLine, topicLine, dynamicLine;
	private TextView tvActive, tvDynamic, tvTopic;
	private LinearLayout topPanel1;
	/**
	 * Scroll offset at which topPanel1 appears; it stays 1 until getHeadAdHeight measures the real
	 * value.
	 */
	private float HeadAdHeight = 1;
	/**
	 * Upper bound that setTitleAlpha clamps scroll distances to, 200dp in pixels.
	 */
	private float alphaHieght = Common.dip2px(200);
	private View emptyView;
	private View footer;
	
	private RelativeLayout viewActive;
	private RelativeLayout viewTopic;
	private RelativeLayout viewDynamic;
	
	
	/**
	 * Each tab has its own paging state, so a tab's page number survives switching away and back.
	 */
	private Page pageDynamic;
	private Page pageTopic;
	private Page pageActive;
	
	/**
	 * Always aliases one of the three tab pages; set by cleanList or the click methods before
	 * getList reads it.
	 */
	private Page pageCurrent;
	
	private final int DYNAMIC = 0;
	private final int TOPIC = 1;
	private final int ACTIVE = 2;
	
	
	/**
	 * Selects the tab; the callback, getList, cleanList and the video logic all branch on it.
	 */
	private int status = DYNAMIC;
	private MyDongTaiModel dynamicModel;
	private MyArticleModel articleModel;
	private HomePageActiveModel activeModel;

	private MyDongTaiInUserHomeAdapter dynamicAdapter;
	private ArticleAdapter articleAdapter;
	private HomePageActiveAdapter activeAdapter;
	private NetWorkChangReceiver netWorkChangReceiver;
 
	
	/**
	 * Placeholder adapter swapped in whenever the selected tab has no rows.
	 */
	private HomePageActiveAdapter emptyAdapter;
	private RelativeLayout include1;
	/**
	 * Shared with the dynamic adapter once it is created in the callback.
	 */
	private VideoSendModel sendModel;

	ImageView runAnimView;
	String userID;
	
	private ViewTreeObserver viewTreeObserver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lsuser_home);
		
		// Read before initViews because the header is built with this id there.
		userID = getIntent().getStringExtra("userID");
		initViews();
		setRightView(R.drawable.video_full_share_icon);
		
		sendModel = new VideoSendModel();

		emptyAdapter = new HomePageActiveAdapter(activity);
		
		adapter = new HomepageMainAdapter(emptyAdapter);
		listView.setAdapter(adapter);
		
		// Starts the first load: cleanList sets pageCurrent, which getList needs, and the head
		// request then triggers the list request.
		onHeaderRefresh(refreshView);

		// Paired with removeListener in onDestroy.
		ActionController.getInstance().addListener(new DeleteVideoType(), this);
		// Replaces listScroll, set in initViews, with a listener that still forwards each onScroll
		// to it and adds video control for the dynamic tab.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			int visibleItemCount;
			boolean notifyScroll;
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				switch (scrollState) {
					case SCROLL_STATE_FLING:
					case SCROLL_STATE_TOUCH_SCROLL:
						// While the finger drags or the list flings, onScroll stops playback of
						// rows scrolling away.
						notifyScroll = true;
						break;
					case SCROLL_STATE_IDLE:
						notifyScroll = false;
						// When scrolling settles, play the row chosen by setListPlay, using the
						// count saved by the last onScroll.
						setListPlay(absListView,visibleItemCount);
						break;
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				listScroll.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
				if (status != DYNAMIC)
					return;
				// Cached only on the dynamic tab; other tabs return before this.
				this.visibleItemCount = visibleItemCount;
				if (notifyScroll) {
					setListStop(absListView,visibleItemCount);
				}
			}
		});
		netWorkChangReceiver = new NetWorkChangReceiver();
	}

	/**
	 * 设置当前播放的视频
	 *
	 * @param listView
	 * @param visibleItemCount
	 */
	private void setListPlay(AbsListView listView, int visibleItemCount) {
		if (status != DYNAMIC)
			return;
		// Picks the top child: if under half of it has scrolled out, it plays; otherwise the
		// second child plays. Example: height 400 and top -150 give 150 < 200, so the first row
		// plays; top -250 moves to the second row. Rows with no VideoPlay tag are skipped.
		View view = listView.getChildAt(0);
		if (view != null) {
			int top = Math.abs(view.getTop());
			int half = view.getHeight() / 2;
			VideoPlay videoPlay = (VideoPlay) view.getTag(R.id.videoPlay);
			if (top < half) {  //如果第一个view滑动的距离不超过一半的时候，播放第一个视频
				if (videoPlay != null) {
					videoPlay.startPlay();
					// Remembered so onResume, onPause, onDestroy and network callbacks act on the
					// same player.
					currentVideoView = videoPlay;
				}
			} else {
				if (visibleItemCount > 1) {
					View view2 = listView.getChildAt(1);
					if (view2 != null) {
						VideoPlay videoPlay2 = (VideoPlay) view2.getTag(R.id.videoPlay);
						if (videoPlay2 != null) {
							videoPlay2.startPlay();
							currentVideoView = videoPlay2;
						}
					}
				}
			}
		}
	}


	/**
	 * 停止视频的播放
	 *
	 * @param listView
	 * @param visibleItemCount
	 */
	private void setListStop(AbsListView listView, int visibleItemCount) {
		if (status != DYNAMIC)
			return;

		// Mirror of setListPlay: the row that would not be chosen to play is stopped and
		// currentVideoView is cleared.
		View view = listView.getChildAt(0);
		if (view != null) {
			int top = Math.abs(view.getTop());
			int half = view.getHeight() / 2;
			VideoPlay videoPlay = (VideoPlay) view.getTag(R.id.videoPlay);
			if (top < half) {  //滑动的距离一半都没超过不停止播放。
				if (visibleItemCount > 1) {
					View view2 = listView.getChildAt(1);
					if (view2 != null) {
						VideoPlay videoPlay2 = (VideoPlay) view2.getTag(R.id.videoPlay);
						if (videoPlay2 != null) {
							videoPlay2.stopPlay(false);
							currentVideoView = null;
						}
					}
				}
			} else {
				if (videoPlay != null) {
					videoPlay.stopPlay(false);
					currentVideoView = null;
				}
			}
		}
	}

	@Override
	protected void rightAction() {
		super.rightAction();
		// Needs a logged-in user; with headModel still null, because header info has not loaded,
		// nothing happens.
		if (!Common.isLogin(this)) {
			return;
		}
		// isFollow "0" means not followed, so the button follows; any other value unfollows.
		if (headModel != null && "0".equals(headModel.isFollow)) {
			LSRequestManager.getInstance().followTo(userID, new CallBack(){
				@Override
				public void handler(MyTask paramMyTask) {
					// The model and header change only after the request succeeds, and the
					// analytics event records behaviorType "1" for follow.
					headModel.isFollow = "1";
					head.updateAttentionState(1);
					UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
					UserBehaviorAnalyser.AttentionParams params = (UserBehaviorAnalyser.AttentionParams) analyser.getParam("attention");
					params.dataType = "0";
					params.toUid = userID;
					params.bodyId = "0";
					params.behaviorType = "1";
					analyser.commit(params);
				}
			});
	
		} else if (headModel != null) {
			LSRequestManager.getInstance().unfollow(userID, new CallBack(){
				@Override
				public void handler(MyTask paramMyTask) {
					headModel.isFollow = "0";
					head.updateAttentionState(0);
					UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
					UserBehaviorAnalyser.AttentionParams params = (UserBehaviorAnalyser.AttentionParams) analyser.getParam("attention");
					params.dataType = "0";
					params.toUid = userID;
					params.bodyId = "0";
					// behaviorType "0" records an unfollow.
					params.behaviorType = "0";
					analyser.commit(params);
				}
			});
		}
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		
		runAnimView = (ImageView) this.findViewById(R.id.like_in_activity);
		
		if(!TextUtils.isEmpty(userID)){
			// With no userID in the intent the header is built without one.
			head = new LSUserHomeActivityHeader(this,userID);
		}else{
			head = new LSUserHomeActivityHeader(this);
		}
		
		emptyView = View.inflate(activity, R.layout.listview_empty_alien, null);
		footer = View.inflate(activity, R.layout.listview_footer, null);
		
		include1 = (RelativeLayout) findViewById(R.id.include1);
		// An empty click listener makes the bar clickable, so taps on it are consumed instead of
		// reaching the list beneath.
		include1.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                            }
		});
		
		activeLine = findViewById(R.id.activeLine);
		topicLine = findViewById(R.id.topicLine);
		dynamicLine = findViewById(R.id.dynamicLine);
		
		listView = (ListView) findViewById(R.id.listView);
		
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// Shows the header refresh animation at once, matching the refresh onCreate starts.
		refreshView.activeHeaderRefreshAnimation(true);
		
		titleLeftImage = (ImageView) this.findViewById(R.id.titleLeftImage);
		titleLeftImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });
		titleRightImage = (ImageView) findViewById(R.id.titleRightImage);
		
		topPanel1 = (LinearLayout) this.findViewById(R.id.topPanel1);
		
		viewDynamic = (RelativeLayout) this.findViewById(R.id.viewDynamic);
		tvDynamic = (TextView)findViewById(R.id.tvDynamic);
		
		viewTopic = (RelativeLayout)findViewById(R.id.viewTopic);
		tvTopic = (TextView)findViewById(R.id.tvTopic);
		
		viewActive = (RelativeLayout)findViewById(R.id.viewActive);
		tvActive = (TextView)findViewById(R.id.tvActive);
		
		topPanel1.setVisibility(View.INVISIBLE);

		// Routes all three tab clicks to onClick below.
		this.findViewById(R.id.viewDynamic).setOnClickListener(this);
		this.findViewById(R.id.viewTopic).setOnClickListener(this);
		this.findViewById(R.id.viewActive).setOnClickListener(this);
		
		// The header view takes list position 0; smoothScroll scrolls to position 1, the first
		// data row.
		listView.addHeaderView(head);

		listView.setOnScrollListener(listScroll);


		// Once layout is done, sizes the list to the refresh view's measured width and height,
		// then removes itself so this runs one time only; removeOnGlobalLayoutListener needs API
		// 16, hence the TargetApi.
		refreshView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			@TargetApi(16)
			public void onGlobalLayout() {
				int width = refreshView.getMeasuredWidth();
				int height = refreshView.getMeasuredHeight();
				LinearLayout.LayoutParams params ;
				params = (LinearLayout.LayoutParams) listView.getLayoutParams();
				params.width = width;
				params.height = height;

				listView.setLayoutParams(params);
				refreshView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
	}
	
	private void getUserHead(){
		String url = C.HOME_PAGE_GET_USER_HEAD_INFO;
		String uid = Common.getUserId();  // 自己的uid
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		// visitor_id is the signed-in user and owner_id is the profile being shown.
		params.put("visitor_id", uid);
		params.put("owner_id", userID);
		params.put("version", DeviceInfo.CLIENTVERSIONCODE);

		MyRequestManager.getInstance().requestPost(url, params, new HomePageHeadModel(), new CallBack(){
			@Override
			public void handler(MyTask paramMyTask) {
				// A null result ends here without loading the list, and the refresh animation
				// keeps running.
				headModel = (HomePageHeadModel) paramMyTask.getResultModel();
				if(headModel == null){
					return; 
				}
				head.setInfo(headModel, null);

				tvDynamic.setText("动态");
				tvTopic.setText("文章");
				
				// isAdmin "0" hides the activity tab; any other value shows it.
				if("0".equals(headModel.isAdmin)){
					viewActive.setVisibility(View.GONE);
				}else{
					viewActive.setVisibility(View.VISIBLE);
					tvActive.setText("活动");
				}
				
				boolean isFollow = "1".equals(headModel.isFollow);

				// The list loads only after header info arrives, so a failed head request means no
				// list request.
				getList();
			}
			
			@Override
			public void handlerError(MyTask paramMyTask) {
				super.handlerError(paramMyTask);
				// Stops the refresh animation; the page is closed only when the task is finished
				// and has an error model.
				refreshView.onHeaderRefreshComplete();
				if(paramMyTask.getErrorBaseModel() != null && paramMyTask.isFinish()){
					finish();
				}
			}
		});
	}

	private void setTitleAlpha(float distance ) {

		// Clamps distance to the range 0..alphaHieght.
		if (distance >= alphaHieght) {
			distance = alphaHieght;
		} else if (distance <= 0) {
			distance = 0;
		}

		int compare = distance < alphaHieght ? -1 : distance == alphaHieght ? 0 : 1;

	}
	
	private int visibleFirst;
	AbsListView.OnScrollListener listScroll = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			// Shared listener that shows topPanel1 once the header has scrolled far enough.
			visibleFirst = firstVisibleItem;

			View c = listView.getChildAt(0);

			if (c == null) {
				return;
			}
			final float top = c.getTop();

			// Past the first row the header is fully scrolled, so the full threshold is passed.
			if (visibleFirst > 0) {
				setTitleAlpha(HeadAdHeight);
			} else {
				setTitleAlpha(-top);
			}


			// Example: with HeadAdHeight 300 and the header's top at -320, 320 >= 300 shows the
			// panel; at -100 it stays invisible.
			if (-top >= HeadAdHeight || visibleFirst > 0) {
				topPanel1.setVisibility(View.VISIBLE);
			} else {
				topPanel1.setVisibility(View.INVISIBLE);
			}
		}
	};
	
	public void getHeadAdHeight() {
		int top = include1.getHeight();
		// Threshold is the header's top panel position minus the include1 bar height, so the panel
		// appears when the header's panel would slide under the bar.
		this.HeadAdHeight = head.getTopPanelTop() - top;
	}
	
	public void cleanList() {
		// Resets only the selected tab: its page, adapter and model; the other tabs keep their
		// loaded data.
		switch (status) {
		case DYNAMIC:
			pageDynamic = new Page();
			pageCurrent = pageDynamic;
			dynamicAdapter = null;
			dynamicModel = null;
			break;
		case TOPIC:
			pageTopic = new Page();
			pageCurrent = pageTopic;
			articleAdapter = null;
			articleModel = null;
			break;
		case ACTIVE:
			pageActive = new Page();
			pageCurrent = pageActive;
			activeAdapter = null;
			activeModel = null;
			break;
		}
		
		// Both footers are removed whenever any footer exists; removing one that is not attached
		// is harmless to the other.
		if (listView.getFooterViewsCount()>0) {
			listView.removeFooterView(emptyView);
			listView.removeFooterView(footer);
		}
	}
	
	public void getList(){
		
		// No request once the selected tab's page is marked last.
		if (pageCurrent.isLastPage()){
			return;
		}
			
		String url = C.HOME_PAGE_GET_LIST;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("owner_id", userID);
		params.put("page", pageCurrent.getPageNo());
		
		// The server type string and the model parsed into depend on the tab; all three share one
		// callback.
		switch (status) {
		case DYNAMIC:
			params.put("type", "dynamic");
			MyRequestManager.getInstance().requestPost(url, params, new MyDongTaiModel(), callBack);
			break;
		case TOPIC:
			params.put("type", "topic");
			MyRequestManager.getInstance().requestPost(url, params, new MyArticleModel(), callBack);
			break;
		case ACTIVE:
			params.put("type", "activity");
			MyRequestManager.getInstance().requestPost(url, params, new HomePageActiveModel(), callBack);
			break;
		}
	}
	
	private CallBack callBack = new CallBack() {
		
		@Override
		public void handler(MyTask paramMyTask) {
			
			// Ends the pull animation whether the page holds data or not.
			refreshView.onHeaderRefreshComplete();
			
			Object result = paramMyTask.getResultModel();
			// Drops a result whose type does not match the tab now selected, for example a dynamic
			// response arriving after switching to the article tab; a null result also returns
			// here.
			if (status == DYNAMIC ? !(result instanceof MyDongTaiModel) : status == TOPIC ? !(result instanceof MyArticleModel) : !(result instanceof HomePageActiveModel)) {
				return;
			}
			switch (status) {
			case DYNAMIC:
				dynamicModel = (MyDongTaiModel) paramMyTask.getResultModel();
				
				// Advances the page before the empty check, so an empty page still moves the
				// count.
				pageCurrent.nextPage();
				
				if (dynamicModel.list == null || dynamicModel.list.isEmpty()) {
					// On an empty page the page size is set to the page number just reached, and
					// the empty placeholder and footer are shown.
					pageCurrent.setPageSize(pageCurrent.getPageNo());
					
					adapter.setAdapter(emptyAdapter);
					if (listView.getFooterViewsCount() == 0) {
						listView.addFooterView(emptyView);
					}
					return;
				}
				refreshView.setFooterRefresh(true);
				
				// The first page for this tab sets the total page count and builds the adapter;
				// later pages are appended through the wrapping adapter.
				if (dynamicAdapter == null) {
					pageCurrent.setPageSize(Common.string2int(dynamicModel.totalpage));
					for(int i=0;i<dynamicModel.list.size();i++){
						// Indexes are given to the first page's items, and onActionChanged matches
						// a deletion against them.
						dynamicModel.list.get(i).index = i;
					}
					dynamicAdapter = new MyDongTaiInUserHomeAdapter(ActivityPattern.activity, dynamicModel.list);
					dynamicAdapter.setSendModel(sendModel);
					adapter.setAdapter(dynamicAdapter);
				}else{
					adapter.addList(dynamicModel.list);
				}
				
				// Example: totalpage "3" and pageNo 3 after nextPage add the end-of-list footer
				// and disable pull-to-load.
				if (pageCurrent.pageNo >= Common.string2int(dynamicModel.totalpage)) {
					if (listView.getFooterViewsCount() == 0) {
						listView.addFooterView(footer);
					}
					refreshView.setFooterRefresh(false);
				}
				break;
			case TOPIC:
				articleModel = (MyArticleModel) paramMyTask.getResultModel();
				
				// Unlike the dynamic case, footer loading is re-enabled before the empty check.
				refreshView.setFooterRefresh(true);
				pageCurrent.nextPage();
				
				if (articleModel.list == null || articleModel.list.isEmpty()) {
					pageCurrent.setPageSize(pageCurrent.getPageNo());
					adapter.setAdapter(emptyAdapter);
					if (listView.getFooterViewsCount() == 0) {
						listView.addFooterView(emptyView);
					}
					return;
				}
				
				if (articleAdapter == null) {
					pageCurrent.setPageSize(Common.string2int(articleModel.totalpage));
					articleAdapter = new ArticleAdapter(ActivityPattern.activity, articleModel.list);
					adapter.setAdapter(articleAdapter);
				}else{
					adapter.addList(articleModel.list);
				}
				
				if (pageCurrent.pageNo >= Common.string2int(articleModel.totalpage)) {
					if (listView.getFooterViewsCount() == 0) {
						listView.addFooterView(footer);
					}
					refreshView.setFooterRefresh(false);
				}
				
				break;
			case ACTIVE:
				
				activeModel = (HomePageActiveModel) paramMyTask.getResultModel();
				
				// Extra null check before reading the model, though the instanceof test above
				// already rejects null.
				if(activeModel == null) return;
				
				refreshView.setFooterRefresh(true);
				pageCurrent.nextPage();
				
				if (activeModel.list== null || activeModel.list.isEmpty()) {
					pageCurrent.setPageSize(pageCurrent.getPageNo());
					adapter.setAdapter(emptyAdapter);
					if (listView.getFooterViewsCount() == 0) {
						listView.addFooterView(emptyView);
					}
					return;
				}
				
				if (activeAdapter == null) {
					pageCurrent.setPageSize(Common.string2int(activeModel.totalpage));
					activeAdapter = new HomePageActiveAdapter(ActivityPattern.activity, activeModel.list);
					adapter.setAdapter(activeAdapter);
				}else{
					adapter.addList(activeModel.list);
				}
				
				if (pageCurrent.pageNo >= Common.string2int(activeModel.totalpage)) {
					if (listView.getFooterViewsCount() == 0) {
						listView.addFooterView(footer);
					}
					refreshView.setFooterRefresh(false);
				}
				break;
			}
			
			// After a page with data, the empty-list footer is taken off if any footer is
			// attached.
			if (listView.getFooterViewsCount()>0) {
				listView.removeFooterView(emptyView);
			}
		}
		
		@Override
		public void handlerError(MyTask paramMyTask) {
			super.handlerError(paramMyTask);
			refreshView.onHeaderRefreshComplete();
		}
	};
	
	private int smoothHeight =0;
	
	private void smoothScroll(){
		
		// Computed on first use and cached; a zero result is measured again next time.
		if(smoothHeight == 0){
			smoothHeight = this.include1.getHeight() + topPanel1.getHeight();
		}
		
		mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {

                    // Scrolls so the first data row sits smoothHeight pixels from the top, just
                    // below the bar and tab panel, 100 ms after the call.
                    listView.smoothScrollToPositionFromTop(1, smoothHeight);
            }
		}, 100);
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView paramPullToRefreshView) {
		// Ends the footer animation at once; getList itself returns early on the last page.
		refreshView.onFooterRefreshComplete();
		getList();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView paramPullToRefreshView) {
		
		// Must run before getUserHead, because the head callback calls getList, which reads
		// pageCurrent.
		this.cleanList();
		
		getUserHead();
	}
	
	public void clickActive(){
		
		// Tapping the tab already selected does nothing, so its list is not reloaded.
		if (status == ACTIVE) {
			return;
		}
		
		status = ACTIVE;
		
		//当前列表 数据
		if (pageActive == null) {
			// Created lazily the first time this tab is opened without a refresh.
			pageActive = new Page();
		}
		pageCurrent = pageActive;
		
		if(activeModel != null){
			//数据不为空 或者 还不是最后一页 切换
			if ((activeModel.list != null && !activeModel.list.isEmpty()) || !pageCurrent.isLastPage()) {
				
				//已经有数据
				if (adapter != null && activeAdapter != null) {
					//当前 footerView 为空列表
					if (listView.getFooterViewsCount() != 0) {
						listView.removeFooterView(emptyView);
					}
					adapter.setAdapter(activeAdapter);
					smoothScroll();
				}else{
					getList();
				}
			}else{
				// 显示的是 已经是最后一页 && 加载的数据为空
				if (listView.getFooterViewsCount() == 0) {
					// Shows the empty state only when no footer is attached yet, so the empty view
					// is not added twice.
					adapter.setAdapter(emptyAdapter);
					listView.addFooterView(emptyView);
				}
			}
		}else{
			//数据为空
			getList();
		}
		
		// Selected tab is black, bold and underlined; the other two go gray and normal.
		tvActive.setTextColor(getResources().getColor(R.color.black));
		activeLine.setVisibility(View.VISIBLE);
		tvActive.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		
		tvTopic.setTextColor(getResources().getColor(R.color.gray2));
		topicLine.setVisibility(View.INVISIBLE);
		tvTopic.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		
		tvDynamic.setTextColor(getResources().getColor(R.color.gray2));
		dynamicLine.setVisibility(View.INVISIBLE);
		tvDynamic.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
	}

	public void clickTopic(){
		
		if (status == TOPIC) {
			return;
		}
		
		status = TOPIC;
		
		//当前列表 数据
		if (pageTopic == null) {
			pageTopic = new Page();
		}
		pageCurrent = pageTopic;
		
		if (articleModel != null) {
		// Same reuse-or-fetch decision as clickActive, using the article model and adapter.
		if ((articleModel.list != null && !articleModel.list.isEmpty()) || !pageCurrent.isLastPage()) {
			if (adapter != null && articleAdapter != null) {
				if (listView.getFooterViewsCount() != 0) {
					listView.removeFooterView(emptyView);
				}
				adapter.setAdapter(articleAdapter);
				smoothScroll();
			}else{
				getList();
			}
		}else{
			if (listView.getFooterViewsCount() == 0) {
				adapter.setAdapter(emptyAdapter);
				listView.addFooterView(emptyView);
			}
		}
		}else{
			getList();
			
		}
		
		
		tvTopic.setTextColor(getResources().getColor(R.color.black));
		topicLine.setVisibility(View.VISIBLE);
		tvTopic.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		
		tvActive.setTextColor(getResources().getColor(R.color.gray2));
		activeLine.setVisibility(View.INVISIBLE);
		tvActive.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		
		tvDynamic.setTextColor(getResources().getColor(R.color.gray2));
		dynamicLine.setVisibility(View.INVISIBLE);
		tvDynamic.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
	}

	public void clickDynamic(){
		
		if (status == DYNAMIC) {
			return;
		}
		
		status = DYNAMIC;
		
		//当前列表 数据
		if (pageDynamic == null) {
			pageDynamic = new Page();
		}
		pageCurrent = pageDynamic;
		
		if (dynamicModel != null) {
		// Same decision for the dynamic tab; video tracking resumes because status is DYNAMIC
		// again.
		if ((dynamicModel.list != null && !dynamicModel.list.isEmpty()) || !pageCurrent.isLastPage()) {
			if (adapter != null && dynamicAdapter != null) {
				if (listView.getFooterViewsCount() != 0) {
					listView.removeFooterView(emptyView);
				}
				adapter.setAdapter(dynamicAdapter);
				smoothScroll();
			}else{
				getList();
			}
		}else{
			if (listView.getFooterViewsCount() == 0) {
				adapter.setAdapter(emptyAdapter);
				listView.addFooterView(emptyView);
			}
		}
		}else{
			getList();
			
		}
		
		tvDynamic.setTextColor(getResources().getColor(R.color.black));
		dynamicLine.setVisibility(View.VISIBLE);
		tvDynamic.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		
		tvTopic.setTextColor(getResources().getColor(R.color.gray2));
		topicLine.setVisibility(View.INVISIBLE);
		tvTopic.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		
		tvActive.setTextColor(getResources().getColor(R.color.gray2));
		activeLine.setVisibility(View.INVISIBLE);
		tvActive.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

	}
	
	@Override
	public void onClick(View v) {
		
		// The base handler runs first, then the tab id picks which list to show.
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.viewDynamic:
			// Both the list and the header's own tab row are switched so they stay in step.
			this.clickDynamic();
			head.clickDynamic();
			break;
		case R.id.viewTopic:
			this.clickTopic();
			head.clickTopic();
			break;
		case R.id.viewActive:
			this.clickActive();
			head.clickActive();
			break;
		}
	}
	
	public void showLikeAnimation(View likeBtn){
		// Plays the like animation from the tapped button using the activity's overlay image view.
		Common.showLikeAnimation(this, likeBtn, runAnimView, true, false);
	}
	
	@Override
	public void updateAttentionState(int state) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			// A successful result for request 8989 reloads the header and the selected tab.
			case 8989:
				onHeaderRefresh(refreshView);
				break;
				
			}
			break;
			
		}
	}


	/**
	 * Player currently playing on the dynamic tab, or null after setListStop.
	 */
	private VideoPlay currentVideoView;

	@Override
	public void onResume() {
		super.onResume();
		// The receiver is registered on each resume and unregistered in onPause, so the two calls
		// always come in pairs.
		netWorkChangReceiver.setShowFristInInspect(true);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		intentFilter.addAction("android.net.wifi.STATE_CHANGE");
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(netWorkChangReceiver, intentFilter);
		// Network changes go only to the current player; with none playing they are ignored.
		netWorkChangReceiver.setNetWorkChange(new NetWorkChangReceiver.NetWorkChange() {
			@Override
			public void isWifi() {
				if (currentVideoView == null)
					return;
				currentVideoView.hasWifi();
			}

			@Override
			public void isNotWifi() {
				if (currentVideoView == null)
					return;
				currentVideoView.stopNoWifi();
			}

			@Override
			public void noNetWork() {
				if (currentVideoView == null)
					return;
				currentVideoView.noNetWork();
			}
		});
		if (currentVideoView != null) {
			// Restarts the remembered player at the saved seek position unless the shared send
			// model says playback ended.
			if (VideoManager.getVideoSendModel() != null) {
				if (!VideoManager.getVideoSendModel().isPlayOver()) {
					currentVideoView.setSeek(VideoManager.getVideoSendModel().getSeek());
					currentVideoView.startPlay();
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (netWorkChangReceiver != null) {
			// Also clears the callback so no network event reaches a player after pause.
			unregisterReceiver(netWorkChangReceiver);
			netWorkChangReceiver.setNetWorkChange(null);
		}
		if (currentVideoView != null) {
			// Passes false, the same argument setListStop uses.
			currentVideoView.stopPlay(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the addListener in onCreate.
		ActionController.getInstance().removeListener(new DeleteVideoType(), this);
		if (currentVideoView != null) {
			currentVideoView.onDestroy();
		}
	}

	@Override
	public boolean onActionChanged(DeleteVideo object) {
		if (dynamicModel != null && dynamicModel.list != null) {
			// Removes an item only if the index is in range and its dynamicsCode matches the code.
			// Example: index 2 in a list of 5 whose item 2 has that code is removed and the list
			// redrawn; a code mismatch leaves the list unchanged.
			if (object.index >= 0 && object.index < dynamicModel.list.size()) {
				if (object.code != null && object.code.equals(dynamicModel.list.get(object.index).dynamicsCode)) {
					dynamicModel.list.remove(object.index);
					adapter.notifyDataSetChanged();
				}
			}
		}
		// Always returns false, whether or not an item was removed.
		return false;
	}

	@Override
	public boolean isRunSelf() {
		return true;
	}

	@Override
	public boolean isIntercept() {
		return false;
	}
}
