/*
 * Shows the detail page for one club activity. onCreate reads the "topicID" extra, initViews
 * builds a ListView with an inflated header and several footers, and getInfo posts the activity id
 * with the current user id to a server URL. When the response model arrives, its callback fills
 * the header, the organizer/map/schedule footer, up to three comments and three equipment items,
 * and then initFullInfo fills the route-notes footer. Pull-to-refresh calls cleanInfo to detach
 * footers and reset state before calling getInfo again, so the two must stay paired. The shared
 * field model is read by all click handlers, and several of them return early while it is null.
 */
package com.zenromex.mobile.club.activityinfo;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.LSClubDetailActivity;
import com.zenromex.mobile.club.LSClubTopicInfoLocation;
import com.zenromex.mobile.club.activityinfo.adapter.FullInfoAdapter;
import com.zenromex.mobile.club.activityinfo.adapter.MyRecyclerAdapter;
import com.zenromex.mobile.club.activityinfo.adapter.TripInfoViewControler;
import com.zenromex.mobile.club.destination.DestinationActivity;
import com.zenromex.mobile.club.model.ClubTopicActiveSeriesLineMainModel;
import com.zenromex.mobile.club.newtopic.series.LSApplySeriesNew;
import com.zenromex.mobile.club.widget.BannerView;
import com.zenromex.mobile.club.widget.BannerViewAdapter;
import com.zenromex.mobile.club.widget.ImagePageAdapter;
import com.zenromex.mobile.club.widget.RoundedImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.kf.easemob.KFCommon;
import com.zenromex.mobile.newhome.coupon.CouponUtil;
import com.zenromex.mobile.newhome.equip.LSEquipInfoActivity;
import com.zenromex.mobile.newhome.selection.ShareViewObserver;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.LocationUtil;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.NativeEntityUtil;
import com.zenromex.mobile.webview.WebViewNotificationUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description 活动详情
 */
@Deprecated
public class ActivityFullInfoActivity extends LSBaseActivity 
	implements View.OnClickListener, BannerViewAdapter.ImagePageAdapterListener, BannerViewAdapter.ImagePageClickListener,
	PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{

	
	
	
	/**
	 * Share icon for one channel; hidden in initViews and shown or hidden as a group through
	 * shareViewObserver.
	 */
	private ImageView iv_weichat;
	private ImageView iv_friend;
	
	/**
	 * Receives the three share views in initViews. The request callback calls showView with the
	 * share URL on success and showView(false) on error.
	 */
	private ShareViewObserver shareViewObserver;
	
	/*控件*/
	//full info
		View titleBackground_ll;
		ImageView back_img;
		ImageView share_img;
		RelativeLayout back_rl;
	RelativeLayout title_area_ll;
	private RelativeLayout checkAndJoin_rl;
	RelativeLayout leaderArea_rl;
	RelativeLayout layoutmain;
	RelativeLayout advice_ll;
	TextView toPlay_tv;
	ListView listView;
	View header,footer_ownerinfo,footer_playerEvaluation,footer_zhuangbei,footView;
	RecyclerView mRecyclerView;
	BannerView bannerView;
	ImagePageAdapter bannerAdapter;
	MyRecyclerAdapter recyclerviewAdapter;
	LinearLayout leaderlabels_ll,player_pinglun1_ll,player_pinglun2_ll,player_pinglun3_ll,
	zhuangbei1_ll,zhuangbei2_ll,zhuangbei3_ll;
	TextView activeTitle_tv,activeNote_tv,activePrice_tv,leaderIntroduce_tv,leaderName_tv,
	leaderFrom_tv, original_price, 
	leaderlabel1_tv,leaderlabel2_tv,leaderlabel3_tv;
	private TextView cateType_tv;
	private TextView startTimeAndType_tv;
	private TextView tv_quality;
	LinearLayout lightspots_ll;
	private ImageView titleRightImage;
	RoundedImageView leaderHead_img;
	MapView mMapView = null;
	ImageView toBigMap_img,noMap_img;
	View map_view;
	/**
	 * Holds the three leader label TextViews so the callback can fill them by index; at most three
	 * are ever written.
	 */
	TextView[] labels = new TextView[3];
	RelativeLayout baiduMap_rl;
	FullInfoAdapter fullInfoAdapter;
	PullToRefreshView pullToRefreshView;
	private RelativeLayout layoutLocation, layoutJourney, layoutBaomingxvzhi;
	private TextView tvLocation, tvTel, tvJourney, tvEquip, tvPrice,tvReadme,tvSafely;
	TextView destinationName_tv;
	private LinearLayout tvBaomingxvzhi;
	private View layout_equip, layout_price, layout_readme, layout_safely, layout_leader;
	TripInfoViewControler tripInfoViewControler;
	private TextView tripDays_tv;
	private TextView trafficType_tv;
	
	
	
	BaiduMap mBaiduMap = null;
	/**
	 * Destination coordinates parsed from aimlongitude/aimlatitude in the callback. A value of -1
	 * marks bad data and blocks the map; they stay 0 when the destination branch is skipped.
	 */
	private double longitude = 0,latitude = 0;
	
	//data
	int activity_id,clubID;
	/**
	 * Copied from model.leaderUserid in the callback; the leader area click does nothing unless it
	 * is above zero.
	 */
	int leaderId;
	ClubTopicActiveSeriesLineMainModel model;
	/**
	 * Records every row added by addLightSpots so cleanLightSpots can remove exactly those rows
	 * from lightspots_ll.
	 */
	List<View> lightSpots_list = new ArrayList<View>();
	/**
	 * Rows added by addBaomingxvzhiSpots; created in onCreate and must exist before initFullInfo
	 * runs cleanBaomingxvzhi.
	 */
	List<View> baomingxvzhiList;
	/**
	 * Double-tap window for the title bar. It is volatile because a Timer thread clears it while
	 * the UI thread reads it.
	 */
	volatile boolean smoothTop = false;
	/**
	 * Request code compared in onActivityResult; a result with this code starts the enrollment
	 * screen through goNextActivity.
	 */
	private int ISBIND = 299;
	
	/**
	 * Callback that shows a "分享成功" toast when its handler runs.
	 */
	private CallBack shareFandW = new CallBack(){
		@Override
		public void handler(MyTask mTask) {
			Common.toast("分享成功");
		}
	};
	
	
	
	//data
	@TargetApi(11)
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityinfo_activity_main);
		
		shareViewObserver = new ShareViewObserver();
		
		// Views must be bound before getInfo, because the request callback writes straight into
		// them.
		initViews();
		
		// Falls back to 0 when the launching intent carries no "topicID".
		activity_id = getIntent().getIntExtra("topicID", 0);
		// Created before getInfo so the callback's initFullInfo can clear and fill it.
		baomingxvzhiList=new ArrayList<>();
		
		getInfo(activity_id);
		// fullInfoAdapter is only built inside the success callback, so this binds whatever it
		// holds at this moment. The header is already added, which a ListView needs before
		// setAdapter on older platform releases.
		listView.setAdapter(fullInfoAdapter);
		
		// Registers the H5 coupon notification handler that appends newly claimed coupons to the
		// header.
		setTags();
	}
	
	@Override
	public void initViews()
	{
		pullToRefreshView = (PullToRefreshView)findViewById(R.id.pull_refresh_view);
		// Only the header listener does real work; onFooterRefresh is empty.
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		
		// Footer pulling is turned off, so only a header pull reloads the page.
		pullToRefreshView.setFooterRefresh(false);
		
		// The map SDK is initialized before footer_ownerinfo, which contains the MapView, is
		// inflated below.
		SDKInitializer.initialize(getApplicationContext());
		listView = (ListView)findViewById(R.id.listView);
		
		//header
		header = LSBaseActivity.activity.getLayoutInflater().inflate(R.layout.activityinfo_header, null);
		
		tv_quality = (TextView) header.findViewById(R.id.tv_quality);
		
		view_tags = header.findViewById(R.id.view_tags);
		tvCouponName = (TextView) header.findViewById(R.id.tvCouponName);
		tag1 = (TextView) header.findViewById(R.id.tag1);
		tag2 = (TextView) header.findViewById(R.id.tag2);
		tag3 = (TextView) header.findViewById(R.id.tag3);
		tv_tag1 = (TextView) header.findViewById(R.id.tv_tag1);
		view_tags.setOnClickListener(this);
		// The coupon row and its tags start hidden; the callback shows them only when the model
		// carries coupon strings.
		view_tags.setVisibility(View.GONE);
		tag1.setVisibility(View.GONE);
		tag2.setVisibility(View.GONE);
		tag3.setVisibility(View.GONE);
		
		tv_style=(TextView) header.findViewById(R.id.tv_style);
		tv_tag = (TextView) header.findViewById(R.id.tv_tag);
		// Added before any adapter is set on the list.
		listView.addHeaderView(header);
		//初始化不显示
		header.setVisibility(View.INVISIBLE);
		title_area_ll = (RelativeLayout)header.findViewById(R.id.ownerinfo_huodong_title_ll);
		title_area_ll.setVisibility(View.INVISIBLE);
		
		//footer_ownerinfo
		footer_ownerinfo = getLayoutInflater().inflate(R.layout.activityinfo_footer_4ownerinfo, null);
		footer_playerEvaluation = getLayoutInflater().inflate(R.layout.activityinfo_footer_4player_evaluation, null);
		footer_zhuangbei = getLayoutInflater().inflate(R.layout.activityinfo_footer_4zhuangbei, null);
		// Only the organizer footer is attached here. The evaluation and equipment footers are
		// attached in the callback only when data exists, and footView is attached last.
		listView.addFooterView(footer_ownerinfo);
		footer_ownerinfo.setVisibility(View.INVISIBLE);
		
		
		footView=getLayoutInflater().inflate(R.layout.club_topic_info_detail_route_series, null);
		layoutLocation = (RelativeLayout)footView.findViewById(R.id.layout_location_info_rl);
		tvLocation = (TextView)footView.findViewById(R.id.tv_location);
		tvTel = (TextView)footView.findViewById(R.id.tv_tel);
		
		layoutJourney = (RelativeLayout)footView.findViewById(R.id.layout_journey);
		tvJourney = (TextView)footView.findViewById(R.id.tv_journey);
		
		tvEquip = (TextView)footView.findViewById(R.id.tv_equip);
		tvPrice = (TextView)footView.findViewById(R.id.tv_price);
		tvReadme = (TextView)footView.findViewById(R.id.tv_readme);
		tvSafely = (TextView)footView.findViewById(R.id.tv_safely);
		layoutBaomingxvzhi = (RelativeLayout)footView.findViewById(R.id.layout_baomingxvzhi);
		tvBaomingxvzhi = (LinearLayout)footView.findViewById(R.id.tv_baomingxvzhi);
		layout_equip = footView.findViewById(R.id.layout_equip);
		layout_price = footView.findViewById(R.id.layout_price);
		layout_readme = footView.findViewById(R.id.layout_readme);
		layout_safely = footView.findViewById(R.id.layout_safely);
		
		//初始化时先将每折叠按钮打开，下面根据查询到的数据进行显隐
		tvJourney.setVisibility(View.VISIBLE);
		tvEquip.setVisibility(View.VISIBLE);
		tvPrice.setVisibility(View.VISIBLE);
		tvReadme.setVisibility(View.VISIBLE);
		tvSafely.setVisibility(View.VISIBLE);
		tvBaomingxvzhi.setVisibility(View.VISIBLE);
		
		//header set info
		activeTitle_tv = (TextView)header.findViewById(R.id.afullinfo_active_title_tv);
		activeNote_tv = (TextView)header.findViewById(R.id.afullinfo_active_note_tv);
		activePrice_tv = (TextView)header.findViewById(R.id.afullinfo_active_nowprice_tv);
		original_price = (TextView)header.findViewById(R.id.original_price);
		bannerView = (BannerView)header.findViewById(R.id.afullinfo_lv_header_banner_banner);
		bannerView.setDot(R.drawable.active_banner_grid_dot_select, R.drawable.active_banner_grid_nomal_dot);
		// Stops the ListView and pull-to-refresh parent from stealing horizontal banner swipes.
		// Auto-scroll pauses while a finger is down and resumes on up or cancel, and returning
		// false lets the ViewPager still handle the event.
		bannerView.mViewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						bannerView.stopAutoScroll();
						break;
					case MotionEvent.ACTION_MOVE:
						bannerView.stopAutoScroll();
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						bannerView.startAutoScroll();
						v.getParent().requestDisallowInterceptTouchEvent(false);
						break;
					default:
						break;
				}
				return false;
			}
		});
		mRecyclerView = (RecyclerView)header.findViewById(R.id.afullinfo_recyclerview);
		// One row laid out horizontally, so the tag list scrolls as a single horizontal strip.
		mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL));
		tripDays_tv = (TextView)header.findViewById(R.id.trip_days_tv);
		trafficType_tv = (TextView)header.findViewById(R.id.traffic_type_tv);
		cateType_tv = (TextView)header.findViewById(R.id.cate_type_tv);
		startTimeAndType_tv = (TextView)header.findViewById(R.id.starttime_and_type_info_tv);
		checkAndJoin_rl = (RelativeLayout)header.findViewById(R.id.check_time_type_rl);
		
		//footer set info
		lightspots_ll = (LinearLayout)footer_ownerinfo.findViewById(R.id.afullinfo_header_add_liangdian_ll);
		mMapView = (MapView) footer_ownerinfo.findViewById(R.id.afullinfo_header_bmapView);
		map_view = footer_ownerinfo.findViewById(R.id.afullinfo_header_mapclick);
		// The map is a static preview: controls and all gestures are off, and taps go to the
		// map_view overlay set up in the callback.
		mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
		mBaiduMap.getUiSettings().setAllGesturesEnabled(false);
		baiduMap_rl = (RelativeLayout)footer_ownerinfo.findViewById(R.id.afullinfo_header_baidumap_rl);
		noMap_img = (ImageView)footer_ownerinfo.findViewById(R.id.afullinfo_header_nomap_img);
		destinationName_tv = (TextView)footer_ownerinfo.findViewById(R.id.afullinfo_header_destination_name_tv);
		leaderHead_img = (RoundedImageView)footer_ownerinfo.findViewById(R.id.footer4openmore_ownerhead_img);
		leaderName_tv = (TextView)footer_ownerinfo.findViewById(R.id.footer4openmore_ownername_tv);
		leaderIntroduce_tv = (TextView)footer_ownerinfo.findViewById(R.id.footer4openmore_ownerintroduce_tv);
		leaderFrom_tv = (TextView)footer_ownerinfo.findViewById(R.id.footer4openmore_from_club_tv);
		// Opens the club page using clubID, which the callback copies from the model.
		leaderFrom_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ActivityFullInfoActivity.this,LSClubDetailActivity.class);
				intent.putExtra("clubID", clubID);
				startActivity(intent);
			}
		});
		leaderlabel1_tv = (TextView)footer_ownerinfo.findViewById(R.id.footer4openmore_ownerlabel1_tv);
		leaderlabel2_tv = (TextView)footer_ownerinfo.findViewById(R.id.footer4openmore_ownerlabel2_tv);
		leaderlabel3_tv = (TextView)footer_ownerinfo.findViewById(R.id.footer4openmore_ownerlabel3_tv);
		labels[0] = leaderlabel1_tv;
		labels[1] = leaderlabel2_tv;
		labels[2] = leaderlabel3_tv;
		leaderArea_rl = (RelativeLayout)footer_ownerinfo.findViewById(R.id.footer4openmore_ownerarea_rl);
		// Acts only when leaderId is above zero. It opens the leader's user home when
		// model.leaderUserid, as text, is neither empty nor "0", and the club page otherwise.
		leaderArea_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(leaderId > 0){
					if(!TextUtils.isEmpty(""+model.leaderUserid) && !"0".equals(model.leaderUserid)){
						Common.goUserHomeActivit(ActivityFullInfoActivity.this, ""+model.leaderUserid, model.pv_log);
					}else{
						Intent intent = new Intent(ActivityFullInfoActivity.this,LSClubDetailActivity.class);
						intent.putExtra("clubID", clubID);
						startActivity(intent);
					}
				}
			}
		});
		leaderlabels_ll = (LinearLayout)footer_ownerinfo.findViewById(R.id.footer4openmore_labels_ll);
		layout_leader = footer_ownerinfo.findViewById(R.id.layout_leader);
		//footer_playerEvaluation
		player_pinglun1_ll = (LinearLayout)footer_playerEvaluation.findViewById(R.id.afullinfo_players_pinglun1_ll);
		player_pinglun2_ll = (LinearLayout)footer_playerEvaluation.findViewById(R.id.afullinfo_players_pinglun2_ll);
		player_pinglun3_ll = (LinearLayout)footer_playerEvaluation.findViewById(R.id.afullinfo_players_pinglun3_ll);
		
		//footer_zhuangbei
		zhuangbei1_ll = (LinearLayout)footer_zhuangbei.findViewById(R.id.footer4zhuangbei_ll_1);
		zhuangbei2_ll = (LinearLayout)footer_zhuangbei.findViewById(R.id.footer4zhuangbei_ll_2);
		zhuangbei3_ll = (LinearLayout)footer_zhuangbei.findViewById(R.id.footer4zhuangbei_ll_3);
		
		
		//default
		titleRightImage = (ImageView)findViewById(R.id.ls_topics_right_btn);
		iv_weichat = (ImageView)findViewById(R.id.iv_weichat);
		iv_friend = (ImageView)findViewById(R.id.iv_friend);
		
		titleRightImage.setVisibility(View.GONE);
		iv_weichat.setVisibility(View.GONE);
		iv_friend.setVisibility(View.GONE);
		
		layoutmain = (RelativeLayout)findViewById(R.id.afullinfo_parent);
		advice_ll = (RelativeLayout)findViewById(R.id.afullinfo_zixun_ll);
		toPlay_tv = (TextView)findViewById(R.id.afullinfo_baoming_img);
		
		back_img = (ImageView)findViewById(R.id.afullinfo_title_back_img);
		back_rl = (RelativeLayout)findViewById(R.id.afullinfo_title_back_area_rl);
		share_img = (ImageView)findViewById(R.id.afullinfo_title_share_img);
		titleBackground_ll = findViewById(R.id.title_bg_ll);
		
		
		// Every listener below routes into onClick(View), which tells the views apart by reference
		// or id.
		layoutLocation.setOnClickListener(this);
		findViewById(R.id.title_home_back_rl).setOnClickListener(this);
		titleRightImage.setOnClickListener(this);
		iv_weichat.setOnClickListener(this);
		iv_friend.setOnClickListener(this);
		titleBackground_ll.setOnClickListener(this);
		back_rl.setOnClickListener(this);
		share_img.setOnClickListener(this);
		advice_ll.setOnClickListener(this);
		toPlay_tv.setOnClickListener(this);
		
		// Registers the three share views so a single showView call toggles all of them.
		shareViewObserver.addView(titleRightImage);
		shareViewObserver.addView(iv_weichat);
		shareViewObserver.addView(iv_friend);
		
	}
	
	@Override
	protected void rightAction()
	{
		super.rightAction();
		
	}
	
	@Override
	public void onClick(View v) 
	{
		// The meeting point uses gaodelatitude/gaodlongitude through Common.string2Double; a -1
		// from either field shows a toast and opens nothing.
		if(v == layoutLocation){
			if(model == null)return;
			Intent intent = new Intent(this, LSClubTopicInfoLocation.class);
			Double latDouble = Common.string2Double(model.gaodelatitude);
			Double lngDouble = Common.string2Double(model.gaodlongitude);
			if(latDouble == -1 || lngDouble == -1){
				Common.toast("暂时没集合地图位置");
				return;
			}
			intent.putExtra("latitude", latDouble);
			// The extra key is spelled "longtitude", as in initBaiduMap; the receiving screen must
			// read that exact key.
			intent.putExtra("longtitude", lngDouble);
			startActivity(intent);
		}else if(v == back_rl){
			finish();
		}else if(v == share_img){
			// Calls the base share action directly; this class's rightAction override only
			// forwards to it as well.
			super.rightAction();
		}else if(v == advice_ll){
			showPhone();
		}else if(v == toPlay_tv){
			baoMing();
		}else if(v == titleBackground_ll){
			// The first tap only arms the flag, and a second tap within 400 ms scrolls to the top.
			// Example: a tap at 0 ms arms it, a tap at 250 ms scrolls and schedules another timer,
			// and the first timer clears the flag at 400 ms. Each tap creates its own Timer, which
			// cancels itself after firing.
			if(smoothTop){
				listView.smoothScrollToPosition(0);
			}
			smoothTop = true;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					smoothTop = false;
					timer.cancel();
				}
			}, 400);
		}else if(v.getId() == R.id.title_home_back_rl){
			finish();
		}else if(v.getId() == R.id.ls_topics_right_btn){
			rightAction();
		}else if(v.getId() == R.id.iv_weichat){
			
		}else if(v.getId() == R.id.iv_friend){
			
		}else if(v.getId() == R.id.view_tags){
			// Opens the coupon screen for this topic; ignored until the model exists.
			if(model == null)return;
			CouponUtil.getInstance().goActiveCoupon(this, model.getTopicId());
		}
		
	}
	
	/**
	 * Opens the contact dialog with isService true only when service_type is 1. Confirming dials a
	 * fixed number. Cancelling opens a customer-service chat, but only for a logged-in user while
	 * the model is present, and it sends the user id, first image URL (empty if none), topic id,
	 * title and share URL.
	 */
	public void showPhone(){
		if(model == null)return;
		boolean isService = false;
		if(model.service_type == 1){
			isService = true;
		}
		DialogManager.getInstance().contactKF(isService, new CallBack(){
			@Override
			public void handler(MyTask mTask) {
				Common.telPhone("4000000000");
			}
			
			@Override
			public void handlerCancel(MyTask mTask) {
				super.handlerCancel(mTask);
				if(!Common.isLogin(ActivityPattern.activity)) return;
				if(model == null)return;
		    	String pic_url = "";
		    	if(model.activityimgs != null && model.activityimgs.size() > 0){
		    		pic_url = model.activityimgs.get(0).images;
		    	}
		    	KFCommon.goKFActivityInActive(ActivityPattern.activity, KFCommon.getMessageExtFromPicture("用户ID-" + Common.getUserId(), pic_url, model.getTopicId(), model.title, model.shareUrl));
			}
		});
		
	}

	/**
	 * Guards on a loaded model with a positive activityId and a logged-in user. It then packs
	 * topic id, club id and enroll_type into a PayModel and picks the screen: "2" goes to
	 * SericeListActivity, "3" goes to LSApplySeriesNew, and anything else, including null, goes to
	 * SericeCalendarActivity. The screen starts with request code 997.
	 */
	public void baoMing()
	{
		if(model == null || model.activityId <= 0)
		{
			return;
		}
		if(!Common.isLogin(activity))
		{
			return;
		}		
		
		PayModel pm = new PayModel();
		pm.topicId = model.activityId;
		pm.clubId = model.clubId;
		pm.enroll_type = model.enroll_type;
		Intent intent = new Intent();
		if ("2".equals(model.enroll_type)) {
			intent.setClass(activity, SericeListActivity.class);
		}else if ("3".equals(model.enroll_type)) {
			intent.setClass(activity, LSApplySeriesNew.class);
		}else{
			intent.setClass(activity, SericeCalendarActivity.class);
		}
		if (model != null && model.activityimgs != null && model.activityimgs.size() > 0)
		{
			// The first banner image, when present, travels with the PayModel as img_url.
			pm.img_url = model.activityimgs.get(0).images;
		}
		intent.putExtra("PAYMODEL", pm);
		startActivityForResult(intent, 997);
	}
	
	@Override
	protected void onNewIntent(Intent intent) 
	{
		super.onNewIntent(intent);
		
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result for 997 needs no action here. Any result for ISBIND starts enrollment
		// whatever its resultCode, but only when the model is still loaded.
		if(resultCode == RESULT_OK && requestCode == 997)
		{

		}else if(requestCode == ISBIND)
		{
			if(model == null){
				return;
			}
			goNextActivity();
		}
	}
	
	/**
	 * Same routing as baoMing but without the login and activityId checks, so the caller must make
	 * sure model is non-null.
	 */
	private void goNextActivity()
	{
		PayModel pm = new PayModel();
		pm.topicId = model.activityId;
		pm.clubId = model.clubId;
		pm.enroll_type = model.enroll_type;
		Intent intent = new Intent();
		if ("2".equals(model.enroll_type)) {
			intent.setClass(activity, SericeListActivity.class);
		}else if ("3".equals(model.enroll_type)) {
			intent.setClass(activity, LSApplySeriesNew.class);
		}else{
			intent.setClass(activity, SericeCalendarActivity.class);
		}
		if (model != null && model.activityimgs != null && model.activityimgs.size() > 0)
		{
			pm.img_url = model.activityimgs.get(0).images;
		}
		intent.putExtra("PAYMODEL", pm);
		startActivityForResult(intent, 997);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Map teardown sits in a try block so an exception there cannot abort onDestroy. mMapView
		// is then nulled and the model dropped.
		ComeFrom.getInstance().onDestroy();
		try {
			mBaiduMap.setMyLocationEnabled(false);
			mMapView.onDestroy();
			mMapView = null;
		} catch (Exception e) {
		}
		
		model = null;
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwards lifecycle to the MapView as the map SDK requires; mMapView is set in initViews
		// and only nulled in onDestroy.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}
	
	//inner call
	private void getInfo(int id)
	{
		String url = C.CLUB_TOPIC_ACTIVE_SERIES_LINE_MIAN;

		// The request sends the current user's id with the activity id.
		String userId = DataManager.getInstance().getUser().getUser_id();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", userId);
		params.put("activity_id", id);
		
		// A fresh empty model is stored before the request and passed as the result template. The
		// callback then replaces it with mTask.getResultModel().
		model = new ClubTopicActiveSeriesLineMainModel();
		
		MyRequestManager.getInstance().requestPost(url, params, model, new CallBack(){
			
			@TargetApi(11)
			@Override
			public void handler(MyTask mTask) {
				model = (ClubTopicActiveSeriesLineMainModel)mTask.getResultModel();
				
				// With no result, only the route-notes footer is attached and the header stays
				// invisible.
				if(model == null){
					listView.addFooterView(footView);
					return;
				}
				shareViewObserver.showView(model.getShareUrl());
				// Background codes "1" and "2" both show the quality badge with catedesc; any
				// other value hides it.
				if("1".equals(model.backgroudcolor)) {
	    			tv_quality.setVisibility(View.VISIBLE);
	    			tv_quality.setText(model.catedesc);
	    		} else if("2".equals(model.backgroudcolor)) {
	    			tv_quality.setVisibility(View.VISIBLE);
	    			tv_quality.setText(model.catedesc);
	    		} else {
	    			tv_quality.setVisibility(View.GONE);
	    		}
				
				// Claimed coupons take priority over available ones, and only the first two
				// strings are shown. Example: usercouponList ["A","B","C"] shows "已领券：" with A and
				// B.
				if(model.usercouponList != null && model.usercouponList.size() != 0)
				{//显示已领取的优惠券
					view_tags.setVisibility(View.VISIBLE);
					tvCouponName.setText("已领券：");
					if(model.usercouponList.size() > 0)
					{
						tag1.setVisibility(View.VISIBLE);
						tag1.setText(model.usercouponList.get(0));
					}
					if(model.usercouponList.size() > 1)
					{
						tag2.setVisibility(View.VISIBLE);
						tag2.setText(model.usercouponList.get(1));
					}
				}
				else if(model.couponList != null && model.couponList.size() != 0)
				{//显示可领取的优惠券
					view_tags.setVisibility(View.VISIBLE);
					tvCouponName.setText("领券：");
					if(model.couponList.size() > 0)
					{
						tag1.setVisibility(View.VISIBLE);
						tag1.setText(model.couponList.get(0));
					}
					if(model.couponList.size() > 1)
					{
						tag2.setVisibility(View.VISIBLE);
						tag2.setText(model.couponList.get(1));
					}
				}

				
				// Joins catename, setcityname and trip_days with "/" while skipping empty parts.
				// Example: "A", "" and "3" give "A/3". When all three are empty, tv_tag1 keeps its
				// previous text.
				StringBuffer stringBuffer=new StringBuffer();
				if(!TextUtils.isEmpty(model.catename)){
					stringBuffer.append(model.catename);
				}
				if(!TextUtils.isEmpty(model.setcityname)){
					if(!TextUtils.isEmpty(stringBuffer)){
						stringBuffer.append("/"+model.setcityname);
					}else{
						stringBuffer.append(model.setcityname);
					}	
				}if(!TextUtils.isEmpty(model.trip_days)){
					if(!TextUtils.isEmpty(stringBuffer)){
						stringBuffer.append("/"+model.trip_days);
					}else{
						stringBuffer.append(model.trip_days);
					}	
				}if(!TextUtils.isEmpty(stringBuffer.toString())){
					tv_tag1.setText(stringBuffer.toString());
				}
				
				// Both club links read this value when tapped.
				clubID = model.clubId;
				
				header.setVisibility(View.VISIBLE);
				activeTitle_tv.setText(model.getTitle());
				// An empty starttimeIntval skips the note, price and original price together. The
				// original price gets a strike-through and a trailing space.
				if(!model.starttimeIntval.equals(""))
				{
					activeNote_tv.setText(model.starttimeIntval+"  "+"共"+model.batchCount+"期");
					activePrice_tv.setText(model.min_price);
					original_price.setText(TextUtils.isEmpty(model.original_price)?"":(model.original_price+" "));
					original_price.getPaint().setFlags(original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				}
				// The banner adapter only knows the image count; each picture is loaded on demand
				// through dispalyImage.
				if(model.activityimgs == null || model.activityimgs.size() == 0){
					bannerView.setVisibility(View.GONE);
				}else{
					bannerView.setVisibility(View.VISIBLE);
					bannerAdapter = new ImagePageAdapter(activity, model.activityimgs.size());
					bannerAdapter.addImagePageAdapterListener(ActivityFullInfoActivity.this);
					bannerAdapter.setImagePageClickListener(ActivityFullInfoActivity.this);
					
					bannerView.setBannerAdapter(bannerAdapter);
					bannerView.startAutoScroll();
				}
				if(model.taglist == null || model.taglist.size() == 0){
					mRecyclerView.setVisibility(View.GONE);
				}else {
					mRecyclerView.setVisibility(View.VISIBLE);
					recyclerviewAdapter=new MyRecyclerAdapter(ActivityFullInfoActivity.this, model.taglist);
					mRecyclerView.setAdapter(recyclerviewAdapter);
				}
				if(model.trip_days == null || model.trip_days.equals(""))
				{
					
				}else {
					tripDays_tv.setText(model.trip_days);
				}
				if(model.trafficname == null || model.trafficname.equals(""))
				{
					
				}else {
					trafficType_tv.setText(model.trafficname);
				}
				if(model.catename == null || model.catename.equals(""))
				{
					
				}else {
					cateType_tv.setText(model.catename);
				}
				// Without a month value the row is disabled and reads "已截止"; otherwise tapping it
				// runs the same enrollment path as the bottom button.
				if(model.bm_month == null || model.bm_month.equals(""))
				{
					checkAndJoin_rl.setEnabled(false);
					startTimeAndType_tv.setText("已截止");
				}else {
					checkAndJoin_rl.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							baoMing();
						}
					});
					startTimeAndType_tv.setText(model.bm_month);
				}
				// Rows are appended to existing ones; cleanInfo removes earlier rows before a
				// refresh reaches here.
				if(model.activelightspot == null || model.activelightspot.size() == 0){
					lightspots_ll.setVisibility(View.GONE);
				}else{
					lightspots_ll.setVisibility(View.VISIBLE);
					addLightSpots(model.activelightspot);
				}
				// A missing or "0" destination hides the map pieces. Otherwise both coordinates
				// must differ from "0" and, once parsed, from -1 before the map is centred, the
				// overlay made clickable and the destination name set.
				if(model.desti_id == null || model.desti_id.equals("0"))
				{
					mMapView.setVisibility(View.GONE);
					map_view.setVisibility(View.GONE);
					noMap_img.setVisibility(View.GONE);
				}else {
					//判断经纬度有问题情况，就不显示地图
					if(!(model.aimlongitude.equals("0") || model.aimlatitude.equals("0"))){
						longitude = Double.parseDouble(model.aimlongitude);
						latitude = Double.parseDouble(model.aimlatitude);
						//当longitude == -1，latitude == -1时，表示目的地经纬度数据有问题，不显示地图
						if(!(longitude == -1 || latitude == -1)){
							map_view.setOnClickListener(new View.OnClickListener() {
								
								@TargetApi(11)
								@Override
								public void onClick(View arg0) {
									// aimid and desti_id are parsed as integers at tap time and
									// passed as the tag id and destination id.
									goDestinationInfo(Integer.parseInt(model.aimid),Integer.parseInt(model.desti_id));
								}
							});
							baiduMap_rl.setVisibility(View.VISIBLE);
							noMap_img.setVisibility(View.GONE);
							initBaiduMap();
							destinationName_tv.setText(model.tagname);
						}
					}
				}
				// The adapter is only built when fullInfoAdapter is null. cleanInfo nulls it, so
				// each reload wraps the new activitydetail list instead of reusing the old one.
				if(model.activitydetail != null && model.activitydetail.size() > 0){
					title_area_ll.setVisibility(View.VISIBLE);
					if(fullInfoAdapter == null){
						fullInfoAdapter = new FullInfoAdapter(ActivityFullInfoActivity.this, model.activitydetail);
					}
					listView.setAdapter(fullInfoAdapter);
				}
				footer_ownerinfo.setVisibility(View.VISIBLE);
				// Each leader text is set only when non-empty, so an empty field leaves whatever
				// the view already showed.
				leaderId=model.leaderUserid;
				if(leaderId > 0){
					layout_leader.setVisibility(View.VISIBLE);
					
					if(!TextUtils.isEmpty(model.leaderheadicon))ImageLoader.getInstance().displayImage(model.leaderheadicon, leaderHead_img, ImageUtil.getclub_topic_headImageOptions());
					if(!TextUtils.isEmpty(model.leadernickname))leaderName_tv.setText(model.leadernickname);
					if(!TextUtils.isEmpty(model.leadernote))leaderIntroduce_tv.setText(model.leadernote);
					if(!TextUtils.isEmpty(model.clubTitle))leaderFrom_tv.setText(model.clubTitle);
					if(model.leaderdesc == null || model.leaderdesc.size() == 0){
						leaderlabels_ll.setVisibility(View.GONE);
					}else{
						leaderlabels_ll.setVisibility(View.VISIBLE);
						int labelsSize = model.leaderdesc.size();
						// Caps the labels at the three TextViews in labels; for example five
						// labels show the first three. A label found in getCommunityStarTags also
						// gets that map's background resource.
						if(labelsSize > 3) labelsSize = 3;//最多显示三个
						String label;
						for(int index = 0 ; index < labelsSize ; index++){
							label = model.leaderdesc.get(index);
							labels[index].setVisibility(View.VISIBLE);
							labels[index].setText(label);
							if(NativeEntityUtil.getInstance().getCommunityStarTags().get(label) != null){
								labels[index].setBackgroundResource(NativeEntityUtil.getInstance().getCommunityStarTags().get(label));
							}
						}
					}
				}else{
					layout_leader.setVisibility(View.GONE);
				}

				//行程安排
				if(model.getSchedulelist() == null || model.getSchedulelist().size() <= 0){
					footer_ownerinfo.findViewById(R.id.trip_info_root_ll).setVisibility(View.GONE);
				}else{
					footer_ownerinfo.findViewById(R.id.trip_info_root_ll).setVisibility(View.VISIBLE);
					tripInfoViewControler = new TripInfoViewControler(ActivityFullInfoActivity.this, (LinearLayout)footer_ownerinfo.findViewById(R.id.trip_info_aera_ll),model.getSchedulelist());
					tripInfoViewControler.confirm();
				}
				// The comments footer is attached only when comments exist, and it has three fixed
				// slots filled from the first three entries. Each slot's star string goes through
				// Float.parseFloat, so it must hold a number such as "4.5". Up to three user
				// labels per slot come from usercatelist.
				if(model.commentlist == null || model.commentlist.size() == 0){
					footer_playerEvaluation.setVisibility(View.GONE);
				}else{
					footer_playerEvaluation.setVisibility(View.VISIBLE);
					listView.addFooterView(footer_playerEvaluation);
					int commentsize = model.commentlist.size();
					if(commentsize > 0){
						player_pinglun1_ll.setVisibility(View.VISIBLE);
						RoundedImageView player1_img = (RoundedImageView)footer_playerEvaluation.findViewById(R.id.footer4playerevaluation_player_head1_img);
						ImageLoader.getInstance().displayImage(model.commentlist.get(0).userhead, player1_img, ImageUtil.getclub_topic_headImageOptions());
						((TextView)footer_playerEvaluation.findViewById(R.id.footer4playerevaluation_player_name1_tv)).setText(model.commentlist.get(0).nickname);
						((RatingBar)footer_playerEvaluation.findViewById(R.id.footer4playerevaluation_player_level1_img)).setRating(Float.parseFloat(model.commentlist.get(0).star));
						((TextView)footer_playerEvaluation.findViewById(R.id.footer4playerevaluation_play_time1_tv)).setText(model.commentlist.get(0).createtime + "玩过");
						((TextView)footer_playerEvaluation.findViewById(R.id.footer4playerevaluation_player_evaluation1_tv)).setText(model.commentlist.get(0).custom);
						TextView[] textviews = new TextView[3];
						textviews[0] = (TextView)footer_playerEvaluation.findViewById(R.id.footer4playerevaluation_player_label_11_tv);
						textviews[1] = (TextView)footer_playerEvaluation.findViewById(R.id.footer4playerevaluation_player_label_12_tv);
						textviews[2] = (TextView)footer_playerEvaluation.findViewById(R.id.footer4playerevaluation_player_label_13_tv);
						if(model.commentlist.get(0).usercatelist != null &&  model.commentlist.get(0).usercatelist.size() != 0){
							for(int index = 0 ; index < model.commentlist.get(0).usercatelist.size() && index < textviews.length ; index++){
								String label = model.commentlist.get(0).usercatelist.get(index).title;
								textviews[index].setVisibility(View.VISIBLE);
								textviews[index].setText(label);
								if(NativeEntityUtil.getInstance().getCommunityStarTags().get(label) != null){
									textviews[index].setBackgroundResource(NativeEntityUtil.getInstance().getCommunityStarTags().get(label));
								}
							}
						}
					}else{
						player_pinglun1_ll.setVisibility(View.GONE);
					}
					if(commentsize > 1){
						player_pinglun2_ll.setVisibility(View.VISIBLE);
						RoundedImageView player2_img = (RoundedImageView)footer_playerEvaluation.findViewById(R.id.footer4playerevaluation_player_head2_img);
						ImageLoader.getInstance().displayImage(model.commentlist.get(1).userhead, player2_img, ImageUtil.getclub_topic_headImageOptions());
						((TextView)footer_playerEvaluation.findViewById(R.id.footer4playerevaluation_player_name2_tv)).setText(model.commentlist.get(1).nickname);
						((RatingBar)footer_playerEvaluation.findViewById(R.id.footer4playerevaluation_player_level2_img)).setRating(Float.parseFloat(model.commentlist.get(1).star));
						((TextView)footer_playerEvaluation.findViewById(R.id.footer4playerevaluation_play_time2_tv)).setText(model.commentlist.get(1).createtime + "玩过");
						((TextView)footer_playerEvaluation.findViewById(R.id.footer4playerevaluation_player_evaluation2_tv)).setText(model.commentlist.get(1).custom);
						TextView[] textviews = new TextView[3];
						textviews[0] = (TextView)footer_playerEvaluation.findViewById(R.id.footer4playerevaluation_player_label_21_tv);
						textviews[1] = (TextView)footer_playerEvaluation.findViewById(R.id.footer4playerevaluation_player_label_22_tv);
						textviews[2] = (TextView)footer_playerEvaluation.findViewById(R.id.footer4playerevaluation_player_label_23_tv);
						if(model.commentlist.get(1).usercatelist != null && model.commentlist.get(1).usercatelist.size() != 0){
							for(int index = 0 ; index < model.commentlist.get(1).usercatelist.size() && index < textviews.length ; index++){
								String label = model.commentlist.get(1).usercatelist.get(index).title;
								textviews[index].setVisibility(View.VISIBLE);
								textviews[index].setText(label);
								if(NativeEntityUtil.getInstance().getCommunityStarTags().get(label) != null){
									textviews[index].setBackgroundResource(NativeEntityUtil.getInstance().getCommunityStarTags().get(label));
								}
							}
						}
					}else{
						player_pinglun2_ll.setVisibility(View.GONE);
					}
					if(commentsize > 2){
						player_pinglun3_ll.setVisibility(View.VISIBLE);
						RoundedImageView player3_img = (RoundedImageView)footer_playerEvaluation.findViewById(R.id.footer4playerevaluation_player_head3_img);
						ImageLoader.getInstance().displayImage(model.commentlist.get(2).userhead, player3_img, ImageUtil.getclub_topic_headImageOptions());
						((TextView)footer_playerEvaluation.findViewById(R.id.footer4playerevaluation_player_name3_tv)).setText(model.commentlist.get(2).nickname);
						((RatingBar)footer_playerEvaluation.findViewById(R.id.footer4playerevaluation_player_level3_img)).setRating(Float.parseFloat(model.commentlist.get(2).star));
						((TextView)footer_playerEvaluation.findViewById(R.id.footer4playerevaluation_play_time3_tv)).setText(model.commentlist.get(2).createtime + "玩过");
						((TextView)footer_playerEvaluation.findViewById(R.id.footer4playerevaluation_player_evaluation3_tv)).setText(model.commentlist.get(2).custom);
						TextView[] textviews = new TextView[3];
						textviews[0] = (TextView)footer_playerEvaluation.findViewById(R.id.footer4playerevaluation_player_label_31_tv);
						textviews[1] = (TextView)footer_playerEvaluation.findViewById(R.id.footer4playerevaluation_player_label_32_tv);
						textviews[2] = (TextView)footer_playerEvaluation.findViewById(R.id.footer4playerevaluation_player_label_33_tv);
						if(model.commentlist.get(2).usercatelist != null && model.commentlist.get(2).usercatelist.size() != 0){
							for(int index = 0 ; index < model.commentlist.get(2).usercatelist.size() && index < textviews.length ; index++){
								String label = model.commentlist.get(2).usercatelist.get(index).title;
								textviews[index].setVisibility(View.VISIBLE);
								textviews[index].setText(label);
								if(NativeEntityUtil.getInstance().getCommunityStarTags().get(label) != null){
									textviews[index].setBackgroundResource(NativeEntityUtil.getInstance().getCommunityStarTags().get(label));
								}
							}
						}
					}else{
						player_pinglun3_ll.setVisibility(View.GONE);
					}
				}
				// The equipment footer is attached only with data and fills up to three slots.
				// Each click reads model.zhuangbeilist at tap time and opens LSEquipInfoActivity
				// with that item's id.
				if(model.zhuangbeilist == null || model.zhuangbeilist.size() <= 0){
					
				}else{
					listView.addFooterView(footer_zhuangbei);
					int commentsize = model.zhuangbeilist.size();
					if(commentsize > 0){
						ImageView zhuangbei1_img = (ImageView)footer_zhuangbei.findViewById(R.id.footer4zhuangbei_zhuangbei1_img);
						ImageLoader.getInstance().displayImage(model.zhuangbeilist.get(0).zhuangbei_image, zhuangbei1_img, ImageUtil.getclub_topic_headImageOptions());
						((TextView)footer_zhuangbei.findViewById(R.id.footer4zhuangbei_introduce1_tv)).setText(model.zhuangbeilist.get(0).zhuangbei_title);
						((RatingBar)footer_zhuangbei.findViewById(R.id.footer4zhuangbei_level1_ratingbar)).setRating(model.zhuangbeilist.get(0).zhuangbei_star);
						zhuangbei1_ll.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								toEquipInfo(model.zhuangbeilist.get(0).getId());
							}
						});
						zhuangbei1_ll.setVisibility(View.VISIBLE);
					}
					if(commentsize > 1){
						ImageView zhuangbei2_img = (ImageView)footer_zhuangbei.findViewById(R.id.footer4zhuangbei_zhuangbei2_img);
						ImageLoader.getInstance().displayImage(model.zhuangbeilist.get(1).zhuangbei_image, zhuangbei2_img, ImageUtil.getclub_topic_headImageOptions());
						((TextView)footer_zhuangbei.findViewById(R.id.footer4zhuangbei_introduce2_tv)).setText(model.zhuangbeilist.get(1).zhuangbei_title);
						((RatingBar)footer_zhuangbei.findViewById(R.id.footer4zhuangbei_level2_ratingbar)).setRating(model.zhuangbeilist.get(1).zhuangbei_star);
						zhuangbei2_ll.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								toEquipInfo(model.zhuangbeilist.get(1).getId());
							}
						});
						zhuangbei2_ll.setVisibility(View.VISIBLE);
					}
					if(commentsize > 2){
						ImageView zhuangbei3_img = (ImageView)footer_zhuangbei.findViewById(R.id.footer4zhuangbei_zhuangbei3_img);
						ImageLoader.getInstance().displayImage(model.zhuangbeilist.get(2).zhuangbei_image, zhuangbei3_img, ImageUtil.getclub_topic_headImageOptions());
						((TextView)footer_zhuangbei.findViewById(R.id.footer4zhuangbei_introduce3_tv)).setText(model.zhuangbeilist.get(2).zhuangbei_title);
						((RatingBar)footer_zhuangbei.findViewById(R.id.footer4zhuangbei_level3_ratingbar)).setRating(model.zhuangbeilist.get(2).zhuangbei_star);
						zhuangbei3_ll.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								toEquipInfo(model.zhuangbeilist.get(2).getId());
							}
						});
						zhuangbei3_ll.setVisibility(View.VISIBLE);
					}
				}
				// Attached after the optional footers, so the route notes always sit at the bottom
				// of the list.
				listView.addFooterView(footView);
				
				//是否活动结束
				if("1".equals(model.is_end)){
					toPlay_tv.setText("活动已过期");
					toPlay_tv.setAlpha(0.6f);
					toPlay_tv.setClickable(false);
				}
				// Runs only after a non-null model, because initFullInfo reads model fields
				// without null checks.
				initFullInfo();
			}

			@Override
			public void handlerError(MyTask mTask) {
				super.handlerError(mTask);
				// On failure the share buttons are hidden; the header remains invisible.
				shareViewObserver.showView(false);
			}
			
		});
		
	}

	/**
	 * Banner page taps have no action.
	 */
	@Override
	public void onClick(int position) {
		
		
	}

	/**
	 * Called by the banner adapter for each page. The position is within range because the adapter
	 * was built with activityimgs.size(), and ImageUtil.getImageLoading links the placeholder view
	 * to the loaded image.
	 */
	@Override
	public void dispalyImage(ImageView img, ImageView nomal_img, int position) {
		if(model == null || model.activityimgs == null || model.activityimgs.size() == 0){
			
		}else{
			ImageLoader.getInstance().displayImage(model.activityimgs.get(position).images, img, ImageUtil.getclub_topic_imageOptions(), ImageUtil.getImageLoading(nomal_img, img));
		}
		
	}
	
	/**
	 * Inflates one row per string and records it in lightSpots_list for later removal.
	 */
	@TargetApi(11)
	public void addLightSpots(List<String> lightSpots){
		for(int index = 0; index < lightSpots.size(); index ++){
			View lightView = LSBaseActivity.activity.getLayoutInflater().inflate(R.layout.ls_club_topic_list_adapter, null);
			((TextView)lightView.findViewById(R.id.tv)).setText(lightSpots.get(index));
			lightspots_ll.addView(lightView);
			lightSpots_list.add(lightView);
		}
	}
	/**
	 * Removes only the rows this activity added, then empties the record.
	 */
	public void cleanLightSpots(){
		for(int index = 0; index < lightSpots_list.size(); index ++){
			lightspots_ll.removeView(lightSpots_list.get(index));
		}
		lightSpots_list.clear();
	}
	/**
	 * groupID travels under the "tagID" key and destID under "destID".
	 */
	@TargetApi(11)
	public void goDestinationInfo(int groupID,int destID) {
		Intent intent = new Intent(this, DestinationActivity.class);
		intent.putExtra("destID", destID);
		intent.putExtra("tagID", groupID);
		startActivity(intent);
	}
	/**
	 * Reads the latitude and longitude fields, which the callback must set first, and converts
	 * them with LocationUtil.gaode2baidu. It then clears earlier overlays and centres the preview
	 * at zoom 11.
	 */
	public void initBaiduMap(){
		LatLng aimLatLng = new LatLng(latitude, longitude);
		aimLatLng = LocationUtil.getinstance().gaode2baidu(aimLatLng);
		mBaiduMap.clear();
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(aimLatLng).zoom(11).build());
		mBaiduMap.setMapStatus(mapStatusUpdate);
        toBigMap_img = (ImageView)footer_ownerinfo.findViewById(R.id.afullinfo_header_biggermap_img);
        // The larger-map screen receives the unconverted latitude and longitude, and -1 in either
        // shows a toast instead.
        toBigMap_img.setOnClickListener(new View.OnClickListener() {
			
			@TargetApi(11)
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ActivityFullInfoActivity.this,LSClubTopicInfoLocation.class);
				if(!(latitude == -1 || longitude == -1)){
					intent.putExtra("latitude", latitude);
					intent.putExtra("longtitude", longitude);
					startActivity(intent);
				}else{
					Common.toast("暂时没集合地图位置");
				}
			}
		});
        // Pauses the calling thread for 500 ms before resuming the map view.
        try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
        mMapView.onResume();
	}
	
	@TargetApi(11)
	public void toEquipInfo(String id){
		// The equipment id is passed as a String under the "id" key.
		Intent intent = new Intent(this, LSEquipInfoActivity.class);
		intent.putExtra("id", id);
		startActivity(intent);
	}
	
	public void initFullInfo(){
		// Clears earlier rows first so a refresh does not duplicate the notes.
		cleanBaomingxvzhi();
		//地址
		if(!model.setaddress.equals("")){
			tvLocation.setText(model.setaddress);
		}
		//tel
		if(!model.leadermobile.equals("")){
			tvTel.setText(model.leadermobile);
		}
		//行程安排
		if(model.getSchedulelist() == null || model.getSchedulelist().size() == 0){
			layoutJourney.setVisibility(View.VISIBLE);
			tvJourney.setVisibility(View.VISIBLE);
		}else{
			layoutJourney.setVisibility(View.GONE);
			tvJourney.setVisibility(View.GONE);
		}
		if(model.tripdetail == null || model.tripdetail.size() == 0|| TextUtils.isEmpty(model.tripdetail.get(0).content)){
			layoutJourney.setVisibility(View.GONE);
			tvJourney.setVisibility(View.GONE);
		}else{
			tvJourney.setText(model.tripdetail.get(0).content);
		}
		//装备建议
		if(!model.equipadvise.equals("")){
			layout_equip.setVisibility(View.VISIBLE);
			tvEquip.setVisibility(View.VISIBLE);
			tvEquip.setText(model.equipadvise);
		}else{
			layout_equip.setVisibility(View.GONE);
			tvEquip.setVisibility(View.GONE);
		}
		//费用说明
		if(!model.constdesc.equals("")){
			layout_price.setVisibility(View.VISIBLE);
			tvPrice.setVisibility(View.VISIBLE);
			tvPrice.setText(model.constdesc);
		}else{
			layout_price.setVisibility(View.GONE);
			tvPrice.setVisibility(View.GONE);
		}
		//免责声明
		if(!model.disclaimer.equals("")){
			layout_readme.setVisibility(View.VISIBLE);
			tvReadme.setVisibility(View.VISIBLE);
			tvReadme.setText(model.disclaimer);
		}else{
			layout_readme.setVisibility(View.GONE);
			tvReadme.setVisibility(View.GONE);
		}
		//报名须知
		if(model.reportnote != null && model.reportnote.size() > 0){
			tvBaomingxvzhi.setVisibility(View.VISIBLE);
			layoutBaomingxvzhi.setVisibility(View.VISIBLE);
			addBaomingxvzhiSpots(model.reportnote);
		}else{
			tvBaomingxvzhi.setVisibility(View.GONE);
			layoutBaomingxvzhi.setVisibility(View.GONE);
		}
		//人员水平或说明
		if(!model.catematter.equals("")){
			layout_safely.setVisibility(View.VISIBLE);
			tvSafely.setVisibility(View.VISIBLE);
			tvSafely.setText(model.catematter);
		}else{
			layout_safely.setVisibility(View.GONE);
			tvSafely.setVisibility(View.GONE);
		}
		
	}
	/**
	 * Old rows are removed only when the current model has notes; otherwise initFullInfo hides the
	 * whole container.
	 */
	public void cleanBaomingxvzhi(){
		if(model.reportnote != null && model.reportnote.size() > 0){
			for(int index = 0; index < baomingxvzhiList.size(); index ++){
				tvBaomingxvzhi.removeView(baomingxvzhiList.get(index));
			}
			baomingxvzhiList.clear();
		}
	}
	/**
	 * Reuses the light-spot row layout with its left image hidden. Text is black at 13 and line
	 * spacing keeps the existing extra with a 1.5 multiplier.
	 */
	@TargetApi(16)
	public void addBaomingxvzhiSpots(List<String> baomingxvzhiSpots){
		for(int index = 0; index < baomingxvzhiSpots.size(); index ++){
			View baomingxvzhiView = getLayoutInflater().inflate(R.layout.ls_club_topic_list_adapter,null);
			TextView tv = (TextView) baomingxvzhiView.findViewById(R.id.tv);
			ImageView iv=(ImageView) baomingxvzhiView.findViewById(R.id.left_img);
			iv.setVisibility(View.GONE);
			tv.setText(baomingxvzhiSpots.get(index));
			tv.setTextColor(Color.parseColor("#000000"));
			tv.setTextSize(13);
			tv.setLineSpacing(tv.getLineSpacingExtra(), (float) 1.5);
			tvBaomingxvzhi.addView(baomingxvzhiView);
			baomingxvzhiList.add(baomingxvzhiView);
		}
	}
	
	/**
	 * Resets the page for a reload and must be followed by getInfo. It detaches the three optional
	 * footers (footer_ownerinfo stays attached but invisible), drops the adapter and model, and
	 * removes the light-spot and schedule views.
	 */
	public void cleanInfo(){
		tvCouponName.setText("领券：");// 复位优惠券标题
		listView.removeFooterView(footer_zhuangbei);
		listView.removeFooterView(footer_playerEvaluation);
		listView.removeFooterView(footView);
		
		header.setVisibility(View.INVISIBLE);
		title_area_ll.setVisibility(View.INVISIBLE);
		footer_ownerinfo.setVisibility(View.INVISIBLE);
		
		fullInfoAdapter = null;
		listView.setAdapter((ListAdapter)null);
		model = null;
		cleanLightSpots();
		if(tripInfoViewControler != null)
			tripInfoViewControler.clearView();
	}
	
	//优惠券相关
	private View view_tags;
	/**
	 * Coupon heading, switched between "领券：" and "已领券：" by the callback and the H5 handler;
	 * cleanInfo resets it.
	 */
	TextView tvCouponName;
	private TextView tag1,tag2,tag3;
	private TextView tv_tag;
	private TextView tv_tag1;
	//活动类型/性质
	private TextView tv_style;
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The refresh indicator is closed at once rather than when the reload finishes.
		pullToRefreshView.onHeaderRefreshComplete();
		cleanInfo();
		getInfo(activity_id);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
	}
	public void setTags()
	{
		// Handles a coupon string from a web page and needs model to be non-null when it arrives.
		// Appending stops once the list holds more than three entries: at size 3 a fourth is
		// added, and at size 4 the call returns. The row is re-shown with the first two claimed
		// coupons.
		WebViewNotificationUtil.getInstance().setCallBack(new WebViewNotificationUtil.CallBack() {
			
			@Override
			public void HandlerH5(Object object) {
				if(model.usercouponList == null)
				{
					model.usercouponList = new ArrayList<>();
				}
				if(model.usercouponList.size() > 3)
				{
					return;
				}
				String tag = (String)object;
				model.usercouponList.add(tag);
				tvCouponName.setText("已领券：");
				view_tags.setVisibility(View.GONE);
				tag1.setVisibility(View.GONE);
				tag2.setVisibility(View.GONE);
				tag3.setVisibility(View.GONE);
				view_tags.setVisibility(View.VISIBLE);
				
				if(model.usercouponList.size() > 0)
				{
					tag1.setVisibility(View.VISIBLE);
					tag1.setText(model.usercouponList.get(0));
				}
				if(model.usercouponList.size() > 1)
				{
					tag2.setVisibility(View.VISIBLE);
					tag2.setText(model.usercouponList.get(1));
				}
			}
		});
	}
	
	@Override
	public void finish() {
		super.finish();
		// Clears the shared notification utility so its callback no longer refers to this screen
		// after it finishes.
		WebViewNotificationUtil.getInstance().clean();
	}
}
