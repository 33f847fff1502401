/*
 * Shows an online activity topic: a header with the topic's details and an apply button, then a
 * paged list of replies driven by pull-to-refresh. Loading runs in a fixed order: getTopicHead
 * posts a request, and callHead stores the model, builds the header and only then calls
 * getReplyList, whose callback creates the adapter on the first page and appends later pages. A
 * second mode, entered through a result carrying a lastPage extra, loads pages backwards from that
 * page with getReplyListUp. The needup flag chooses which mode the header pull, the footer pull
 * and the title double-tap use. Both modes share the page counter, adapter and clubreply, so
 * cleanList or cleanListUp must reset them before a mode restarts.
 */
package com.zenromex.mobile.club.activeonline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.LSImageGralleryActivity;
import com.zenromex.mobile.club.adapter.LSClubTopicImageListener;
import com.zenromex.mobile.club.model.TopicOnLineModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.mine.LSLoginActivity;
import com.zenromex.mobile.newhome.selection.ShareViewObserver;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.QQZoneUtil;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.HashMap;

public class LSTopicOnLineActivity extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, LSClubTopicImageListener{
    private ImageView titleRightImage;
    private PullToRefreshView refreshView;
    private Button btn_ok;
    /**
     * Holds the last reply page received, and is also passed to each request as its result model.
     */
    private ReplayListModel clubreply;
    ListView listView;
    /**
     * Holds the index of the next page to request and the total page count, which is taken from
     * the first reply response that builds an adapter.
     */
    private Page page;
    TopicOnLineCommentAdapter adapter;
    public int clubID;
    private TopicOnLineModel infoModel;
    private LSTopicOnLineHead headViewActive;
    private RelativeLayout layoutMain;
    public int topicID;
    int offset = 0;
    private final int pageCount = 30;
    private ArrayList<String> pics = new ArrayList<String>();
    ShareViewObserver shareViewObserver;
    private ImageView iv_weichat;
    private ImageView iv_friend;
    /**
     * The three values below are the states of isShared. The first btn_ok click moves it from
     * NOSHAR to NOSHARECLICK, and from then on clicks open the apply screen.
     */
    private int ISSHARED = 1;
    private int NOSHAR = 0;
    private int NOSHARECLICK = 2;
    public int isShared = NOSHAR;
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
    }
    
    @Override
    public Context getBaseContext() {
        return super.getBaseContext();
    }
    /**
     * needRefresh is set in onResume only when the user was logged out at the last pause and is
     * logged in now, for example after a trip to the login screen.
     */
    boolean needRefresh = false;
    boolean loginBeforePause = true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicID = getIntent().getIntExtra("topicID", 0);
        shareViewObserver = new ShareViewObserver();
        setContentView(R.layout.activity_topic_online);
        initViews();
        iv_title_bg = (ImageView) findViewById(R.id.iv_title_bg);
        title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(this);
        infoModel = new TopicOnLineModel();
        clubreply = new ReplayListModel();
        page = new Page();
        getTopicHead();
        
    }
    
    @SuppressLint("CutPasteId")
    @Override
    protected void initViews() {
        btn_ok = (Button)findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        findViewById(R.id.title_btn_left).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listView = (ListView)findViewById(R.id.list);
        layoutMain = (RelativeLayout) findViewById(R.id.layoutMain);
        refreshView = (PullToRefreshView)findViewById(R.id.refreshView);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        titleRightImage = (ImageView)findViewById(R.id.title_btn_right_image);
        
        iv_weichat = (ImageView) findViewById(R.id.iv_weichat);
        iv_friend = (ImageView) findViewById(R.id.iv_friend);
        
        titleRightImage.setOnClickListener(this);
        iv_weichat.setOnClickListener(this);
        iv_friend.setOnClickListener(this);
        shareViewObserver.addView(titleRightImage);
        shareViewObserver.addView(iv_weichat);
        shareViewObserver.addView(iv_friend);
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        String uid = DataManager.getInstance().getUser().getUser_id();
        // A logged-out to logged-in change during the pause is the only case that sets needRefresh
        // here; handling it resets offset to 0.
        if(!loginBeforePause && !TextUtils.isEmpty(uid)){
            needRefresh = true;
        }
        if(needRefresh){
            needRefresh = false;
            offset = 0;
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        String uid = DataManager.getInstance().getUser().getUser_id();
        // Records the login state at pause so that onResume can spot a login that happened while
        // the activity was hidden.
        if(!TextUtils.isEmpty(uid)){
            loginBeforePause = true;
        }else{
            loginBeforePause = false;
        }
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_btn_right_image:
                rightAction();
                break;
            case R.id.iv_friend:
            case R.id.iv_weichat:
            	break;
            // A double-tap on the title does one of two things. In backward mode it leaves that
            // mode, restores the header and reloads from the page counter that cleanList has just
            // reset. Otherwise it only scrolls the list to the top.
            case R.id.title:
            	if(Common.isDoubleClick()){
            		if(needup){
            			needup = false;
            			refreshView.setHeadText(null, null);
            			cleanList();
            			addHead();
            			getReplyList();
            		}else{
            			listView.setSelection(0);
            		}
            	}
            	break;
            case R.id.btn_ok:
                if (!Common.isLogin(activity)) {
                    return;
                }
                // The first click while isShared is NOSHAR only changes the state and shows a
                // toast. Each later click calls doAction.
                if(isShared == NOSHAR){
                	isShared = NOSHARECLICK;
                	applyShare();
                	Common.toast("微信朋友圈分享方式成功后，进入报名页面");
                }else{
                	doAction();
                }
                break;
            default:
                super.onClick(view);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // lastPage of -1, or a missing extra, means there is no page to jump to. Any other value
        // starts backward mode from that page. The old adapter stays attached until the first
        // backward page replaces it.
        if (resultCode == RESULT_OK && requestCode == 999) {
        	int topPage = data.getIntExtra("lastPage", -1);
        	if(topPage == -1)
        		return;
        	needup = true;
        	cleanListUp();
        	page.pageNo = topPage;
        	upTopPage = topPage;
        	getReplyListUp();
        }else if(resultCode == RESULT_OK && requestCode == 997){
              onHeaderRefresh(refreshView);
        }else if (RESULT_OK == resultCode && requestCode == 787) {
        	onHeaderRefresh(refreshView);
        }

        // Passes every result to the Tencent SDK with the QQ Zone share listener, but only once
        // QQZoneUtil holds a Tencent instance.
        if (QQZoneUtil.mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, QQZoneUtil.getInstance().qZoneShareListener);
            if (requestCode == 10100) {
                if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                    Tencent.handleResultData(data, QQZoneUtil.getInstance().qZoneShareListener);
                }
            }
        }
    }
    
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
    	// The spinner is closed at once and does not wait for the request. In backward mode the
    	// later pages are not loaded from the footer, so only a toast is shown.
    	refreshView.onFooterRefreshComplete();
    	if(needup){
    		Common.toast("没有更多评论");
    	}else{
    		getReplyList();
    	}
    }
    
    /**
     * True while the list shows pages loaded backwards from a jumped-to page. In that mode the
     * topic header is removed and the header pull loads the previous page.
     */
    boolean needup = false;
    /**
     * The page backward mode started from. When that mode ends, forward loading resumes from the
     * page after it.
     */
    private int upTopPage;
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshView.onHeaderRefreshComplete();
           // In backward mode the header pull fetches one earlier page. Otherwise it clears
           // everything and restarts from the topic header.
           if(needup){
        	   getReplyListUp();
           }else{
        	   cleanList();
               getTopicHead();
           }
    }
    
    private void getTopicHead(){

        String url = C.TOPIC_ONLINE_HEAD;
        HashMap<String, Object> map = new HashMap<String, Object>();
        String uid = DataManager.getInstance().getUser().getUser_id();
        if (!TextUtils.isEmpty(uid))
            map.put("user_id", uid);
        map.put("activity_id", topicID);
        
        MyRequestManager.getInstance().requestPost(url, map, infoModel, callHead);
    }
    
    private CallBack callHead = new CallBack(){
        public void handler(MyTask task) {
            TopicOnLineModel result = (TopicOnLineModel) task.getResultModel();
            if (result == null)
                return;
            infoModel = result;
            // club_id arrives as a string and is converted with Common.string2int before it is
            // passed to the adapter and the apply screen.
            clubID = Common.string2int(infoModel.club_id);
            shareViewObserver.showView(infoModel.getShareUrl());
            setHeadView();
            // The reply list is requested only after the header arrives, so clubID is set before
            // the adapter is built with it.
            getReplyList();
        }
        public void handlerError(MyTask task) {
        	super.handlerError(task);
        	shareViewObserver.showView(false);
        }
    };
    
    private void setHeadView(){
    	// Resets the button first, then lets the status override it. applyStatus 1 shows it as
    	// applied; otherwise applyTimeStatus "1" shows it as closed; any other pair keeps it
    	// enabled.
    	applyDefault();
    	if(infoModel.applyStatus == 1)
    		applyOk();
    	else if("1".equals(infoModel.applyTimeStatus))
    		applyPast();
    	
        // The header view is created and added only once. Later refreshes only give it the new
        // model.
        if (headViewActive == null){
            headViewActive = new LSTopicOnLineHead(activity);
            headViewActive.lsClubTopicImageListener = this;
            headViewActive.setInstance(this);
            listView.addHeaderView(headViewActive);
        }
        headViewActive.setModel(infoModel);
        // The adapter is cleared here; callReply attaches a new one when the first reply page
        // arrives.
        listView.setAdapter(null);
    }
    
    public void getReplyListUp(){
        String uid = DataManager.getInstance().getUser().getUser_id();
        // The page number is appended to the URL. Each response decrements it, so each pull asks
        // for the page before the last one loaded.
        String url = C.TOPIC_ONLINE_REPLAY_LIST + page.pageNo;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("user_id",uid);
        map.put("id", topicID);
        MyRequestManager.getInstance().requestPost(url, map, clubreply, new CallBack() {
            
            @Override
            public void handler(MyTask task) {
                
                ReplayListModel result = (ReplayListModel)task.getResultModel();
                if(result == null || result.applylist == null)
                    return;
                clubreply = result;
                page.pageNo--;
                // Worked example with upTopPage 3: the requests load pages 3, 2, 1 and 0, and
                // pageNo falls to 2, 1, 0 and then -1. At -1 it becomes 4, backward mode ends and
                // the header returns, so the footer pull next loads page 4.
                if(page.pageNo == -1){
                	page.pageNo = upTopPage + 1;
                	needup = false;
                	refreshView.setHeadText(null, null);
                	addHead();
                }
                // The first backward response builds the adapter. If the mode is still on, the
                // topic header is removed and the pull text is switched to the previous-page
                // wording.
                if (adapter == null){
                	if(needup){
                		removeHead();
                		refreshView.setHeadText("上一页", "松开加载上一页");
                	}
                    page.setPageSize(clubreply.totpage);
                    adapter = new TopicOnLineCommentAdapter(LSTopicOnLineActivity.this, clubreply.applylist, clubID, topicID);
                    adapter.lsClubTopicCommentListener = LSTopicOnLineActivity.this;
                    listView.setAdapter(adapter);
                    // Jumps to the end of the first loaded page.
                    listView.setSelection(adapter.getCount());
                    title.setText("双击此处回到1楼");
                    listView.setOnScrollListener(listScroll);
                }else{
                	adapter.addListUp(clubreply.applylist);
                	// After earlier replies are added, this selection keeps the view near the rows
                	// that were on screen before.
                	listView.setSelection(clubreply.applylist.size());
                }
            }
        });
    }
    
    
   
    
    public void getReplyList(){
    	// Stops once the counter reaches the page total. The total is only known after the first
    	// page builds the adapter.
    	if(page.pageNo >= page.getPageSize()){
    		Common.toast("没有更多评论");
    		return;
    	}
        String uid = DataManager.getInstance().getUser().getUser_id();
        String url = C.TOPIC_ONLINE_REPLAY_LIST + page.pageNo;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("user_id",uid);
        map.put("id", topicID);
        
        MyRequestManager.getInstance().requestPost(url, map, clubreply, callReply);
    }
    
    private CallBack callReply = new CallBack(){
        public void handler(MyTask task) {
            ReplayListModel result = (ReplayListModel)task.getResultModel();
            if(result == null || result.applylist == null)
                return;
            clubreply = result;
            // The counter advances only on a non-null response, so a failed or empty request is
            // repeated for the same page on the next pull.
            page.pageNo++;
            if (adapter == null){
                page.setPageSize(clubreply.totpage);
                adapter = new TopicOnLineCommentAdapter(LSTopicOnLineActivity.this, clubreply.applylist, clubID, topicID);
                adapter.lsClubTopicCommentListener = LSTopicOnLineActivity.this;
                listView.setAdapter(adapter);
                listView.setOnScrollListener(listScroll);
            }else{
                adapter.addList(clubreply.applylist);
            }
        };
    };
    
    AbsListView.OnScrollListener listScroll = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// last is the count of rows up to the bottom of the screen, header included. Past 30
			// the title shows the double-tap hint. Below 30 it is cleared. At exactly 30 it is
			// left unchanged.
			int last = firstVisibleItem+visibleItemCount;
			 if(last > 30){
	            	title.setText("双击此处回到1楼");
	            }else if(last < 30){
	            	title.setText("");
	            }
		}
	};

    // Not used: applyShare() does not start a share.
    private CallBack shareFandW1 = new CallBack(){
        public void handler(MyTask task) {
            Common.toast("分享成功");
            isShared = ISSHARED;
        };
    };
    
    
    /**
     * Clears the list and detaches the adapter from the ListView, for a full reload.
     */
    public void cleanList(){
        pics.clear();
        page = new Page();
        listView.setAdapter(null);
        adapter = null;
    }
    
    /**
     * Like cleanList, but the old adapter stays attached to the ListView until getReplyListUp sets
     * a new one, so the screen is not blank while the jump loads.
     */
    public void cleanListUp(){
        pics.clear();
        page = new Page();
        adapter = null;
    }

    @Override
    public void rightAction() {
        super.rightAction();
    }
    
    /**
     * Returns RESULT_OK to the caller and closes the screen. topTopic below returns the same
     * result but keeps the screen open.
     */
    private void deleteThis(){
        setResult(RESULT_OK);
        finish();
    }
    
    private void topTopic(){
    	setResult(RESULT_OK);
    }
    
    private void removeHead(){
        // After the header is removed, the adapter is told its data changed, or the list is
        // cleared when there is no adapter yet.
        listView.removeHeaderView(headViewActive);
        if(adapter != null){
        	adapter.notifyDataSetChanged();
        }else{
        	listView.setAdapter(null);
        }
    }
    
    private void addHead(){
    	// The adapter is detached around addHeaderView, following the older ListView rule that
    	// headers go in before an adapter is set. A list that already has a header is left as it
    	// is.
    	if(listView.getHeaderViewsCount() == 0){
    		listView.setAdapter(null);
    		listView.addHeaderView(headViewActive);
    		if(adapter != null){
    			listView.setAdapter(adapter);
    		}else{
    			listView.setAdapter(null);
    		}
    	}
    }
    
    @Override
    public void onClickImage(String url) {
        // The gallery gets at most the one header image. A url not in the list opens it at index
        // 0.
        pics.clear();
        if(infoModel != null && !TextUtils.isEmpty(infoModel.header_images)){
        	String headerImage = infoModel.header_images;
        	pics.add(headerImage);
        }
        int index = pics.indexOf(url);
        if(index < 0)
            index = 0;
        Intent intent = new Intent(this,
        		LSImageGralleryActivity.class);
        intent.putExtra("page", index);
        intent.putExtra("photos", pics);
        startActivity(intent);

    }

	public void doAction() {
		// Users who are not logged in are sent to login. Otherwise the apply screen opens with
		// request code 997, whose OK result reloads this screen in onActivityResult.
		if (TextUtils.isEmpty(DataManager.getInstance().getUser().getUser_id())) {
			Intent intent = new Intent(activity, LSLoginActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(activity, LSOnLineApplayNew.class);
			intent.putExtra("clubID", clubID);
			// The topic ID sent here comes from the header model's activityId, not from the
			// topicID extra this screen was opened with.
			intent.putExtra("topicID", Common.string2int(infoModel.activityId));
			intent.putExtra("clubName", infoModel.title);

			startActivityForResult(intent, 997);

		}
	}
	
	private void applyShare(){
	}
	
	private void applyOk(){
		// Both this state and applyPast disable the button with the overdue background, so only
		// applyDefault enables it again.
		btn_ok.setBackgroundResource(R.drawable.button_overdue);
		btn_ok.setText("已报名");
		btn_ok.setEnabled(false);
	}
	
	public void applyPast(){
		btn_ok.setBackgroundResource(R.drawable.button_overdue);
		btn_ok.setText("报名已结束");
		btn_ok.setEnabled(false);
	}
	
	private void applyDefault(){
		btn_ok.setBackgroundResource(R.drawable.club_info_btn_ok);
		btn_ok.setText("立即申请");;
		btn_ok.setEnabled(true);
	}
}
