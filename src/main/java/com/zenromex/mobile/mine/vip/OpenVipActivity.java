/*
 * Shows the membership page: a pull-to-refresh list whose header depends on whether the user is
 * already a member, followed by tabbed product sections. onCreate calls onHeaderRefresh, which
 * calls getList. The response is stored in model, the matching header is swapped in, a fresh
 * OpenVipAdapter is set and, when tabs exist, their details are requested with getTabList. Two tab
 * strips stay in step, the overlay scrollView under the title and the one inside the adapter, and
 * each forwards taps and horizontal scrolling to the other. A scroll listener on the list picks
 * the selected tab from the first visible rows and fades in the title background over the first
 * alphaHeight pixels.
 */
package com.zenromex.mobile.mine.vip;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Paint;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.model.ErrorBaseModel;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.club.widget.RoundedImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.entry.view.MyHorizontalScrollView;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.mine.VipPayActivity;
import com.zenromex.mobile.mine.vip.model.OpenVipMainModel;
import com.zenromex.mobile.mine.vip.model.OpenVipTabListModel;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.ParserUtil;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.util.share.ShareRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives both pull directions of pullRefreshView. Clicks from the header, the bottom bar and the
 * coupon views all come back through onClick via setOnClickListener(this).
 */
public class OpenVipActivity extends LSBaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
	private PullToRefreshView pullRefreshView;
	private ListView listView;
	/**
	 * Rows handed to the adapter: index 0 holds model, and tab details are appended later by
	 * addList. It stays null until a response with tabs arrives, and getTabList's handler checks
	 * for that.
	 */
	private ArrayList<Object> listItems;
	private OpenVipAdapter openVipAdapter;
	private RecyclerView recyclerView;
	private OpenVipSayRecyclerAdapter openVipSayRecyclerAdapter;
	private OpenVipCouponRecyclerAdapter openVipCouponRecyclerAdapter;
	private RoundedImageView roundedImageView1;
	private TextView nameView;
	private LinearLayout layoutName;
	private TextView tvVipPrice;
	private TextView tvVipSaveMoney;
	private TextView tvPay;
	private TextView tvEndTime;
	private ImageView invitedFirends;
	private ImageView imageGift;
	private boolean isVip;
	private TextView tvCouponInfo;
	private TextView tvCouponInfo1;
	private TextView tvPrice;
	private TextView tvPrice1;
	private HashMap<String, String> couponMap;
	private LinearLayout layoutCoupon;
	private View layoutCoupon1, layoutCoupon2;
	private RelativeLayout botoomBar;
	private TextView tvCureentPrice;
	private TextView tvoriginPrice;
	private RelativeLayout titleLeft;
	private RoundCornerImageView userHeadInTitleImg;
	private TextView userNameInTitleTv;
	/**
	 * Latest main-page response. It is null until the first getList succeeds, so the click and
	 * share handlers test it before use.
	 */
	private OpenVipMainModel model;
	private LinearLayout layoutTitle;
	private ImageView titleLeftImage;
	private View titleBg;
	private MyHorizontalScrollView scrollView;
	private ViewTreeObserver viewTreeObserver;
	private View layoutMain;
	private View layoutParent;
	/**
	 * Measured once in the global layout callback. The scroll logic compares row tops against
	 * these to tell whether a row sits under the overlay title and tab strip.
	 */
	private int titleHeight = 0;
	private int titleBarHeight = 0;
	/**
	 * scrollEndPosition is the tab index a tap asked to scroll to, and currentPosition is the
	 * first visible list row from the last onScroll. Both are -1 before any tap or scroll.
	 */
	private int scrollEndPosition = -1, currentPosition = -1;
	/**
	 * Set by a tab tap and cleared by onScroll once the target row has become the first visible
	 * row.
	 */
	private boolean clickScroll = false;
	private OpenVipTabListModel tabListModel;
	/**
	 * JSON array of tab ids, kept so that a tab tap can retry getTabList while tabListModel is
	 * still null.
	 */
	private String strJson;
	/**
	 * Counts tab-list requests so that only the response to the newest one is applied.
	 */
	private int tabListRequestId = 0;
	private float alphaHeight = Common.dip2px(120);//title透明度改变范围，0-120
	/**
	 * Current list header, either the member or the non-member layout. It is replaced on every
	 * refresh.
	 */
	private View openVipHead;
	private TextView btnVipCode;
	private LinearLayout layoutReadMe;
	private TextView tvSaveMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_vip_main);

		initViews();

		couponMap = new HashMap<String, String>();//1:满减，2:直减 
		couponMap.put("1", "满减");
		couponMap.put("2", "直减");
		
		// Calling the refresh handler directly makes the first load go through the same path as a
		// pull-down.
		onHeaderRefresh(pullRefreshView);
	}

	@Override
	protected void rightAction() {
		super.rightAction();
		// Sharing is offered only after the page data has loaded.
		if(model != null){
			ShareRequest.getInstance().init(activity, null).getVipInfo("");
		}
	}
	
	@Override
	@TargetApi(16)
	protected void initViews() {
		super.initViews();
		
		setLeftView(R.drawable.ls_page_back_icon_white);
		setRightView(R.drawable.share_icon_white);
		
		pullRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		listView = (ListView) findViewById(R.id.listView1);
		titleLeft = (RelativeLayout) findViewById(R.id.titleLeft);
		titleLeftImage = (ImageView) findViewById(R.id.titleLeftImage);
		userHeadInTitleImg = (RoundCornerImageView) findViewById(R.id.userHeadInTitleImg);
		userNameInTitleTv = (TextView) findViewById(R.id.userNameInTitleTv);
		userNameInTitleTv.setText("MAX会员");
		
		userHeadInTitleImg.setVisibility(View.GONE);
		botoomBar = (RelativeLayout) findViewById(R.id.botoomBar);
		tvCureentPrice = (TextView) findViewById(R.id.tvCureentPrice);
		tvoriginPrice = (TextView) findViewById(R.id.tvoriginPrice);

		botoomBar.setOnClickListener(this);
		pullRefreshView.setOnFooterRefreshListener(this);
		pullRefreshView.setOnHeaderRefreshListener(this);
		// Pulling up is turned off, so the list loads only by header refresh.
		pullRefreshView.setFooterRefresh(false);

		scrollView = (MyHorizontalScrollView) findViewById(R.id.scrollView);
		layoutTitle = (LinearLayout) findViewById(R.id.layoutTitle);
		layoutMain = findViewById(R.id.layoutMain);
		// consumes clicks so they do not reach the views below
		layoutMain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		titleBg = findViewById(R.id.titleBg);
		layoutParent = findViewById(R.id.layoutParent);
		viewTreeObserver = scrollView.getViewTreeObserver();
		// Runs after the first layout to record the heights of the title area and the tab strip.
		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// removeOnGlobalLayoutListener throws IllegalStateException on an observer that is
				// no longer alive, so a live observer is fetched first.
				if (!viewTreeObserver.isAlive()) {
					viewTreeObserver = scrollView.getViewTreeObserver();
				}
				viewTreeObserver.removeOnGlobalLayoutListener(this);   // 避免多次调用
				titleHeight = layoutMain.getHeight();
				titleBarHeight = scrollView.getHeight();
				// The tab strip starts hidden, and onScroll shows it once the list has scrolled up
				// under the title.
				scrollView.setVisibility(View.INVISIBLE);
			}
		});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.iv_invited_firends://邀请好友
			// The statistics position is recorded before navigating, and even when model is still
			// null.
			Statistics.INSTANCE.setStatisticsEntityPosition("invite_member");
			if(model != null){
				ActivityUtil.goURLActivity(OpenVipActivity.this, model.inviteUrl);
			}
			break;
		case R.id.layoutReadMe:
			if(model != null){
				ActivityUtil.goURLActivity(activity, model.memberRights);
			}
			break;
		case R.id.tvSaveMoney:
			startActivity(new Intent(this, OpenVipSaveMoneyActivity.class));
			break;

		// Every one of these views opens the payment page.
		case R.id.imageGift:
		case R.id.botoomBar:
		case R.id.tvPay:
		case R.id.layoutCoupon1:
		case R.id.layoutCoupon2:
		case R.id.layoutCoupon://送优惠券
		case R.id.btn_join://马上开通
			startActivity(new Intent(activity, VipPayActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the non-member header: price, saving, gift banner, up to two coupons and a horizontal
	 * list of member introductions.
	 */
	private void initVipBefore(){
		if(openVipHead != null){
			if(listView.getHeaderViewsCount() > 0){
				listView.removeHeaderView(openVipHead);
			}
		}
		// Every refresh inflates a new header, so the fields below always refer to the header that
		// is currently shown.
		openVipHead = View.inflate(this, R.layout.open_vip_head, null);
		layoutReadMe = (LinearLayout) openVipHead.findViewById(R.id.layoutReadMe);
		tvSaveMoney = (TextView) openVipHead.findViewById(R.id.tvSaveMoney);
		layoutReadMe.setOnClickListener(this);
		tvSaveMoney.setOnClickListener(this);
		
		openVipHead.findViewById(R.id.btn_join).setOnClickListener(this);
		imageGift = (ImageView) openVipHead.findViewById(R.id.imageGift);
		tvPrice = (TextView) openVipHead.findViewById(R.id.tvPrice);
		tvCouponInfo = (TextView) openVipHead.findViewById(R.id.tvCouponInfo);
		tvCouponInfo1 = (TextView) openVipHead.findViewById(R.id.tvCouponInfo1);
		tvPrice1 = (TextView) openVipHead.findViewById(R.id.tvPrice1);
		recyclerView = (RecyclerView) openVipHead.findViewById(R.id.recyclerView1);
		tvVipPrice = (TextView) openVipHead.findViewById(R.id.tvVipPrice);
		tvVipSaveMoney = (TextView) openVipHead.findViewById(R.id.tvVipSaveMoney);
		layoutCoupon = (LinearLayout) openVipHead.findViewById(R.id.layoutCoupon);
		layoutCoupon1 = openVipHead.findViewById(R.id.layoutCoupon1);
		layoutCoupon2 = openVipHead.findViewById(R.id.layoutCoupon2);
		layoutCoupon1.setOnClickListener(this);
		layoutCoupon2.setOnClickListener(this);
		layoutCoupon.setOnClickListener(this);
		imageGift.setOnClickListener(this);
		// The header is attached before the model check so it appears even without data. getList
		// sets the new adapter only after this call returns.
		listView.addHeaderView(openVipHead);
		
		
		if(model == null)return;
		
		tvVipPrice.setText(model.memberPrice);
		GlideUtil.getInstance().getGifBannerImage(activity, model.memberGift, imageGift);
		tvVipSaveMoney.setText("¥" + model.moneySave);
		
		// Only the first two coupons are shown, in the two fixed slots, and any type other than
		// "1" is labelled as having no threshold. For example, a coupon with couponType "1" and
		// fullAmount 199 shows its faceValue with the threshold text that includes 199.
		if(model.coupon != null){
			if(model.coupon.size() > 0){
				OpenVipMainModel.CouponEntity s = model.coupon.get(0);
				
				tvPrice.setText(s.faceValue);
				if("1".equals(s.couponType)){//满减
					tvCouponInfo.setText("(每满"+s.fullAmount+"元减)");
				}else {
					tvCouponInfo.setText("(全场不设门槛)");
				}
			}
			if(model.coupon.size() > 1){
				OpenVipMainModel.CouponEntity s = model.coupon.get(1);
			
				tvPrice1.setText(s.faceValue);
				if("1".equals(s.couponType)){
					tvCouponInfo1.setText("(每满"+s.fullAmount+"元减)");
				}else{
					tvCouponInfo1.setText("(全场不设门槛)");
				}
			}
		}
		
		if(model.memberIntroduce != null){
			openVipSayRecyclerAdapter = new OpenVipSayRecyclerAdapter(model.memberIntroduce, activity);
			LinearLayoutManager layoutManager2 = new LinearLayoutManager(activity);
			layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL); // set Horizontal Orientation
			recyclerView.setLayoutManager(layoutManager2);
			recyclerView.setAdapter(openVipSayRecyclerAdapter);
		}
	}
	
	/**
	 * Builds the member header: avatar, nickname, expiry date, a claimable coupon list and the
	 * invite and renew buttons.
	 */
	private void initVipAfter(){
		
		if(openVipHead != null && listView.getHeaderViewsCount() > 0){
			listView.removeHeaderView(openVipHead);
		}
		openVipHead = View.inflate(this, R.layout.open_vip_after_head, null);
		roundedImageView1 = (RoundedImageView) openVipHead.findViewById(R.id.imageView1);
		layoutName = (LinearLayout) openVipHead.findViewById(R.id.layoutName);
		nameView = (TextView) openVipHead.findViewById(R.id.name);
		tvPay = (TextView) openVipHead.findViewById(R.id.tvPay);
		tvEndTime = (TextView) openVipHead.findViewById(R.id.tvEndTime);
		recyclerView = (RecyclerView) openVipHead.findViewById(R.id.recyclerView1);
		invitedFirends = (ImageView) openVipHead.findViewById(R.id.iv_invited_firends);
		invitedFirends.setOnClickListener(this);
		tvPay.setOnClickListener(this);
		
		listView.addHeaderView(openVipHead);
		
		if(model == null)return;
		
		ImageLoader.getInstance().displayImage(model.headicon, roundedImageView1, ImageUtil.getclub_topic_headImageOptions());
		nameView.setText(model.nickname);
		tvEndTime.setText(model.expireTime+"会员到期");
		
		// 优惠券
		openVipCouponRecyclerAdapter = new OpenVipCouponRecyclerAdapter(model.coupon, activity);
		LinearLayoutManager layoutManager2 = new LinearLayoutManager(activity);
		layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL); // set Horizontal Orientation
		recyclerView.setLayoutManager(layoutManager2);
		recyclerView.setAdapter(openVipCouponRecyclerAdapter);
		openVipCouponRecyclerAdapter.setOnItemClickLitener(new MyBaseRecycler.OnItemClickLitener() {  
	        
	    	@Override  
	    	public void onItemClick(final int position) {//领取
	    		// The coupon object is captured so the error path removes this exact entry even if
	    		// the list has shifted since the tap.
	    		final OpenVipMainModel.CouponEntity info = model.coupon.get(position);
	    		LSRequestManager.getInstance().getOpenVipGetCoupon(info.id, new CallBack() {
					
					@Override
					public void handler(MyTask task) {
						// Marks the coupon as received locally instead of reloading the page.
						info.receiveStatus = "1";
						openVipCouponRecyclerAdapter.notifyDataSetChanged();
					}
					
					@Override
					public void handlerError(MyTask task) {
						super.handlerError(task);
						
						ErrorBaseModel errorModel = task.getErrorBaseModel();
						if (errorModel == null)
							return;

						int code = Common.string2int(errorModel.error_code);

						// Error codes 2, 4 and 5 drop the coupon from the list. Any other error
						// gets only the base handling.
						if ((code == 2 || code == 4 || code == 5) && model != null && model.coupon != null) {
							model.coupon.remove(info);
							openVipCouponRecyclerAdapter.setList(model.coupon);
						}
					}
				});
	        
	    	} 
	    });
		
		// The bind-phone dialog opens each time this header is built with popWindow "1", which
		// includes every refresh.
		if("1".equals(model.popWindow)){
			DialogManager.getInstance().showOpenVipBindPhoneDialog(activity);
		}
	}
	
	/**
	 * tvPay exists only after the member header has been inflated, so the call does nothing before
	 * that.
	 */
	private void visibleTvPay(boolean visible){
		if(tvPay == null){
			return;
		}
		tvPay.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Loads the main page data and rebuilds the header, the adapter and the tab strips from it.
	 */
	private void getList() {
		String url = C.OPEN_VIP_MAIN;

		HashMap<String, Object> params = new HashMap<String, Object>();
		// user_id is sent only when it is not empty, so a request without a logged-in user leaves
		// it out.
		String userId = Common.getUserIdEncrypt();
		if(!TextUtils.isEmpty(userId)){
			params.put("user_id", userId);
		}

		MyRequestManager.getInstance().requestPost(url, params,
				new OpenVipMainModel(), new CallBack() {

					@Override
					public void handler(MyTask task) {

						model = (OpenVipMainModel) task.getResultModel();
						if(model == null)return;
						
						// memberStatus "1" means a current member: the bottom buy bar is hidden
						// and the member header is used.
						if("1".equals(model.memberStatus)){
							botoomBar.setVisibility(View.GONE);
							initVipAfter();
							// The renew button is hidden when is_jxs is "1".
							visibleTvPay(!"1".equals(model.is_jxs));
							
						}else{
							botoomBar.setVisibility(View.VISIBLE);
							tvCureentPrice.setText("特惠¥"+model.memberPrice+"/年");
							tvoriginPrice.setText("¥"+model.memberOriginalPrice+"/年");
							// OR-ing the flag adds strike-through and keeps the paint's other
							// flags.
							tvoriginPrice.getPaint().setFlags(tvoriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
							initVipBefore();
						}
						// A new adapter is built for every response, which drops the rows of the
						// previous load.
						openVipAdapter = new OpenVipAdapter(ActivityPattern.activity, null);
						openVipAdapter.setMainScrollView(scrollView);
						listView.setAdapter(openVipAdapter);
						
						if(!Common.isEmpty(model.tab)) {//选项卡
							// The first tab starts selected.
							model.tab.get(0).isSelect = true;
							listItems = new ArrayList<Object>();
							listItems.add(model);
							scrollView.setInfo(model.tab, layoutTitle);
							scrollView.setTag("MainScroll");
					        scrollView.setOnItemClick(new MyHorizontalScrollView.OnItemClick() {
								
								@Override
								public void onItemClick(OpenVipTitleBarLayout v, int position, String id) {
									scrollEndPosition = position;
									clickScroll = true;
									listViewScroll(position);
									if(openVipAdapter != null && openVipAdapter.getAdapterSrcollView() != null){
										openVipAdapter.getAdapterSrcollView().setSelect(position);
									}
								}

								@Override
								public void scrollX(int x) {
									if(openVipAdapter != null && openVipAdapter.getAdapterSrcollView() != null){
										openVipAdapter.getAdapterSrcollView().scrollTo(x, 0);
									}
								}
							});
							openVipAdapter.setOnItemClick(new MyHorizontalScrollView.OnItemClick() {
								
								@Override
								public void onItemClick(OpenVipTitleBarLayout v, int position, String id) {
									// If the tab details have not loaded yet, the tap retries the
									// request and is otherwise ignored.
									if(tabListModel == null && !TextUtils.isEmpty(strJson)){
										getTabList(strJson);
										return;
									}
									scrollEndPosition = position;
									clickScroll = true;
									listViewScroll(position);
									if(openVipAdapter != null){
										scrollView.setSelect(position);
									}
								}

								@Override
								public void scrollX(int x) {
									scrollView.scrollTo(x, 0);
								}
							});
							openVipAdapter.setList(listItems);
							List<String> list = new ArrayList<String>();
							// The tab ids, in tab order, become the JSON sent as tab_json.
							for (OpenVipMainModel.TabEntity entity : model.tab) {
								list.add(entity.id);
							}
							strJson = ParserUtil.getGsonString(list);
							getTabList(strJson);
						}
					}
				});

	}
	
	/**
	 * List row 0 is the header and row 1 is the model row, so tab n's detail row is at n + 2. For
	 * example, tab 0 maps to row 2.
	 */
	private void listViewScroll(int position){
		listView.setSelection(position + 2);
	}
	
	private void getTabList(String tabJson){
		// Responses carrying an older id are discarded, so a retry that overlaps an earlier call
		// cannot append its details twice.
		final int requestId = ++tabListRequestId;
		String url = C.OPEN_VIP_TABLIST;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tab_json", tabJson);
		MyRequestManager.getInstance().requestPost(url, params, new OpenVipTabListModel(), new CallBack() {
			
			@Override
			public void handler(MyTask task) {
				if(requestId != tabListRequestId){
					return;
				}
				tabListModel = (OpenVipTabListModel) task.getResultModel();
				if(tabListModel == null || listItems == null){
					return;
				}
				if(tabListModel.detail != null && tabListModel.detail.size() > 0){
					// The response-level leftTime is attached to the first detail row only.
					tabListModel.detail.get(0).leftTime = tabListModel.leftTime;
				}
				openVipAdapter.addList(tabListModel.detail);
			}
		});
		// The scroll listener is installed again on every call and replaces the previous one.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			@TargetApi(19)
            public void onScroll(AbsListView pView, int firstVisibleItem, int pVisibleItemCount, int pTotalItemCount) {           	
            	currentPosition = firstVisibleItem;
            	// setSelection puts the target row at the very top, under the overlay. Once that
            	// row is reached, it is smooth-scrolled down below the title and tab strip
            	// heights.
            	if(clickScroll && currentPosition == scrollEndPosition + 2){
            		clickScroll = false;
            		listView.smoothScrollToPositionFromTop(scrollEndPosition + 2, layoutMain.getMeasuredHeight()+scrollView.getMeasuredHeight());
            	}
            	
            	// Once the header has scrolled off, the second visible row decides the tab. With
            	// firstVisibleItem 4 and that row's top at or above titleHeight + titleBarHeight,
            	// tab 3 (row 5 minus 2) is selected; otherwise tab 2 is.
            	if(firstVisibleItem > 1){
            		View bottomChild = pView.getChildAt(1);
            		if(bottomChild != null){
            			int top = bottomChild.getTop();//Item距离父控件的高度
            			if(top <= titleHeight + titleBarHeight){//选中title bar的位置
            				setTitleBarSelect(firstVisibleItem - 1);
            			}else{
            				setTitleBarSelect(firstVisibleItem - 2);
            			}
            		}
            	}
            	
            	// With the header out of view, the title is fully opaque and the tab strip is
            	// shown.
            	if(firstVisibleItem > 0){
            		scrollView.setVisibility(View.VISIBLE);
            		userNameInTitleTv.setText("会员超值好货");
            		setAlpha(alphaHeight);
				}else{
					// While the header is visible, the tab strip appears only once the model row's
					// top reaches the bottom of the title.
					View firstChild = pView.getChildAt(1);
					if(firstChild != null){
						int top = firstChild.getTop();//Item距离父控件的高度
						if(top > titleHeight){
							scrollView.setVisibility(View.INVISIBLE);
							userNameInTitleTv.setText("MAX会员");
						}else{
							scrollView.setVisibility(View.VISIBLE);
							userNameInTitleTv.setText("会员超值好货");
						}
					}
					// The fade follows how far the header has scrolled up. For example, a header
					// top of -60 px with alphaHeight at 120 px gives an opacity of 0.5.
					View c = pView.getChildAt(0);
					setAlpha(-c.getTop());
				}
            }

            @Override
            public void onScrollStateChanged(AbsListView pView, int pScrollState) {

            }
        });
	}
	
	/**
	 * Keeps both tab strips on the same tab.
	 */
	private void setTitleBarSelect(int position){
		scrollView.setSelect(position);
		if(openVipAdapter != null){
			openVipAdapter.getAdapterSrcollView().setSelect(position);
		}
	}
	/**
	 * The ratio is capped at 1. The dark back and share icons are used only at full opacity, and
	 * the white ones at any smaller value.
	 */
	private void setAlpha(float totalOffset){
		float alphaScale = totalOffset/alphaHeight;
		alphaScale = alphaScale >= 1 ? 1 : alphaScale;
		if(alphaScale >= 1){
			setLeftView(R.drawable.ls_page_back_icon);
			setRightView(R.drawable.share_icon);
		}else{
			setLeftView(R.drawable.ls_page_back_icon_white);
			setRightView(R.drawable.share_icon_white);
		}
		titleBg.setAlpha(alphaScale);
		userNameInTitleTv.setAlpha(alphaScale);
	}

	private void cleanList() {

	}

	/**
	 * The footer pull is disabled in initViews. If it is triggered anyway, it reloads the same
	 * data as a header refresh.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pullRefreshView.onFooterRefreshComplete();
		getList();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The refresh indicator is closed at once, before the request returns.
		pullRefreshView.onHeaderRefreshComplete();
		cleanList();
		getList();
	}
}
