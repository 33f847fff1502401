/*
 * Builds the equipment mall home screen: it inflates the page, wires search, cart, message and
 * coupon entries, and hosts an EquipListFragment child that shows the paged goods list with a
 * scrolling header view owned by this class. initViews hands the child its list URL, parameter map
 * and model, then starts the header request. A successful response is laid out section by section
 * by showHeader, which then asks the child for the list; a failed or empty response goes straight
 * to the list. When the child reports a refresh through onListFragmentOK, the header is requested
 * again and isRefresh stops getList from loading a second time.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.BannerView;
import com.zenromex.mobile.club.widget.ImagePageAdapter;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.club.widget.banner.RoundImagePageAdapter;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.LSFragment;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.newhome.coupon.CouponDialogActivity;
import com.zenromex.mobile.newhome.mall.model.BannerBean;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.newhome.mall.model.EquipHomeHeaderModel2;
import com.zenromex.mobile.newhome.mall.model.EquipHomeModel;
import com.zenromex.mobile.newhome.sysmassage.SysMassageActivity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.RedDotUtil;
import com.zenromex.mobile.util.cart.CartUtil;
import com.zenromex.mobile.view.MyListView;
import com.zenromex.mobile.webview.WebViewModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * Registers itself with the child list fragment as its OnListFragmentOKListener, so every finished
 * list load comes back through onListFragmentOK.
 */
public class LSEquipHomeFragment2 extends LSFragment implements EquipListFragment.OnListFragmentOKListener {
	
	MyListView jianhuoListview;
	GridView fenleiGridview,pinpaiGridview;
	
	View allJianhuoView,allPinPaiView,allChangjingView;
	
	BannerView topBanner,pinpaiBannerView,adBannerView;
	
	TextView jianhuoTitle_tv;
	
	RecyclerView miaoshaRecyclerView;
	
	/**
	 * Holder of the first laid-out item in the flash-sale row, re-read on every scroll to build
	 * the position label.
	 */
	MiaoShaAdapter.Holder holder;
	
	TextView miaoshaTitle_tv,miaoshaSecondTitle_tv;
	
	TextView pinpaiTitle_tv,changjingTitle_tv,changjingSecondTitle_tv;
	
	
	TextView mainTitle_tv;
	
	TextView mainSecondTitle_tv;
	TextView jianhuoSecondTitle_tv,pinpaiSecondTitle_tv;
	
	View jianhuoArea,miaoshaArea,pinpaiArea,changjingArea;
	View adBannerArea;
	
	LinearLayout changjingLL;
	
	
	private View head2;



	MiaoShaAdapter miaoShaAdapter;
	
	View messageView;
	
	EquipListFragment equipListFragment;
	
	/**
	 * Static, so every instance of this fragment shares this one reference; onDestroyView sets it
	 * back to null.
	 */
	public static ImageView ivCoupon;
	private TextView tv_massage;
	/**
	 * Debounce flag for the coupon button: true from a click until a background thread clears it
	 * about one second later.
	 */
	private boolean isClick;
	
	@Override
	protected void leftAction() {
		super.leftAction();
		if(Common.isLogin(getActivity())){
			startActivity(new Intent(getActivity(), SysMassageActivity.class));
			tv_massage.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
	}
	
	@Override
	protected void initViews(ViewGroup container) {
		// If a body from an earlier call still hangs in a parent, it is detached first; a fresh
		// body is inflated below in every case.
		if (body != null) {// 之前已经初始化过
			ViewGroup mParent = (ViewGroup) body.getParent();
			if (mParent != null) {
				mParent.removeView(body);
				Common.Log_i("initview 时移除布局");
			}
		}

		body = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_equip_home2, container, false);
		
		ivCoupon = (ImageView) body.findViewById(R.id.ivCoupon);
		ivCoupon.setOnClickListener(this);
		tv_massage = (TextView) body.findViewById(R.id.tv_massage);
		// Kept INVISIBLE rather than GONE, so it still takes up its space until the red-dot
		// callback reports a count.
		tv_massage.setVisibility(View.INVISIBLE);
		statusbar_bg = body.findViewById(R.id.statusbar_bg);
		redDotUtil = RedDotUtil.getInstance();
		// RedDotUtil is a singleton, and this listener receives the count that getRedDot in
		// onResume fetches; any count above zero shows the badge.
		redDotUtil.setRedSystemMessage(new RedDotUtil.OnRedSend() {
			@Override
			public void SenderSystem(int messages) {
				if(tv_massage != null){
					tv_massage.setVisibility(messages > 0 ?  View.VISIBLE :View.INVISIBLE);
				}
			}
		});

		messageView = body.findViewById(R.id.titleLeft);
		
		searchView = body.findViewById(R.id.view_search);
		
		cartView = body.findViewById(R.id.cart_view);
		cartNum_tv = (TextView) body.findViewById(R.id.tv_cart);
		searchView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getContext(), SearchEquipActivity.class));
			}
		});
		cartView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityUtil.goCartActivity(getContext());
			}
		});
		
		// The child is added with commit, which Android runs later, so the setters below act on
		// the fragment instance before its own views exist.
		equipListFragment = EquipListFragment.newInstance();
		getChildFragmentManager().beginTransaction().add(R.id.test_fragment2, equipListFragment).commit();
		equipListFragment.setComeFrome("TJ_fine_recommended");
		
		// Inflated without a parent and given to the child as its list header, so every section
		// that showHeader fills scrolls together with the goods list.
		head2 = View.inflate(getActivity(), R.layout.equip_home_header, null);
		equipListFragment.setListViewHeader(head2);
		equipListFragment.setOKListener(this);
		equipListFragment.showListFooter(true);
		
		jianhuoListview = (MyListView)head2.findViewById(R.id.jianhuo_listview);
		
		allJianhuoView = head2.findViewById(R.id.see_all_jianhuo_tv);
		allPinPaiView = head2.findViewById(R.id.see_all_huwaipinpai_tv);
		allChangjingView = head2.findViewById(R.id.see_all_remenchangjing_tv);
		
		topBanner = (BannerView) head2.findViewById(R.id.banner);
		fenleiGridview = (GridView) head2.findViewById(R.id.fenlei_gridview);

		jianhuoTitle_tv = (TextView) head2.findViewById(R.id.jianhuo_title_tv);
		miaoshaTitle_tv = (TextView) head2.findViewById(R.id.tejiamiaosha_title_tv);
		miaoshaSecondTitle_tv = (TextView) head2.findViewById(R.id.tejiamiaosha_second_title_tv);
		miaoshaRecyclerView = (RecyclerView) head2.findViewById(R.id.miaosha_rv);
		
		pinpaiTitle_tv = (TextView) head2.findViewById(R.id.huwaipinpai_title_tv);
		pinpaiGridview = (GridView) head2.findViewById(R.id.pinpai_gridview);
		
		changjingTitle_tv = (TextView) head2.findViewById(R.id.remenchangjing_title_tv);
		changjingSecondTitle_tv = (TextView) head2.findViewById(R.id.remenchangjing_second_title_tv);
		
		mainTitle_tv = (TextView) head2.findViewById(R.id.yanxuan_title_tv);
		mainSecondTitle_tv = (TextView) head2.findViewById(R.id.yanxuan_second_title_tv);

		jianhuoArea = head2.findViewById(R.id.jian_huo_rl);
		miaoshaArea = head2.findViewById(R.id.miaosha_ll);
		pinpaiArea = head2.findViewById(R.id.huwai_pinpai_rl);
		pinpaiBannerView = (BannerView) head2.findViewById(R.id.pinpai_banner);
		changjingArea = head2.findViewById(R.id.remenchangjing_rl);
		changjingLL = (LinearLayout) head2.findViewById(R.id.changjing_ll);
		adBannerArea = head2.findViewById(R.id.ad_ll);
		adBannerView = (BannerView) head2.findViewById(R.id.add_banner);
		
		topBanner.setDot(R.drawable.banner_dot_orange_on, R.drawable.banner_dot_white);
		adBannerView.setDot(R.drawable.banner_dot_orange_on, R.drawable.banner_dot_white);
		
		// The cast assumes statusbar_bg sits in a LinearLayout; the height is only overridden when
		// a positive status bar height is reported, otherwise the layout height stays.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusbar_bg.getLayoutParams();
		
		if (Common.getStatusBarHeight(getContext()) > 0) {
			// 顶部渐变条高度
			params.height = Common.getStatusBarHeight(getContext());
			statusbar_bg.setLayoutParams(params);
		}
		zhengpinView = head2.findViewById(R.id.zhengpin_ll);
		zhengpinImg = (RoundCornerImageView) head2.findViewById(R.id.zhengpin_img);
		
		// Replaces the field's initial map with a new empty one; this map, url and equipHomeModel
		// are what the child uses for its list requests.
		map = new HashMap<>();
		
		equipHomeModel = new EquipHomeModel();
		
		equipListFragment.inits(url,map,equipHomeModel);
		// Header first: its callback is what triggers the first list load.
		getHeaderDatas();
	}
	
	
	/**
	 * Skipped once a refresh has been reported: the child's own refresh has already loaded the
	 * list, and showHeader ends by calling this method.
	 */
	public void getList(){
		
		if(!isRefresh){
			
			equipListFragment.getList();
			
		}
		
	}
	
	
	/**
	 * Replaced by each successful header response and read by showHeader.
	 */
	private EquipHomeHeaderModel2 headerModel = new EquipHomeHeaderModel2();
	String url = C.EQUIP_HOME_LIST;
	String headerUrl = C.EQUIP_HOME_HEADER;
	/**
	 * Request parameters for the list; it starts empty and is passed to the child in initViews.
	 */
	HashMap<String, Object> map = new HashMap<String, Object>();
	HashMap<String, Object> headerMap = new HashMap<String, Object>();
	
	public void getHeaderDatas(){
		
		
		// headerMap is reused on every call, and put overwrites the same four keys, so repeated
		// refreshes do not grow it.
		headerMap.put("platform", DeviceInfo.PLATFORM_NEW);
		headerMap.put("version", DeviceInfo.CLIENTVERSIONCODE);
		headerMap.put("channel", DeviceInfo.CHANNELVERSION);
		headerMap.put("device_id", DeviceInfo.IMEI);
		
		MyRequestManager.getInstance().requestPost(headerUrl, headerMap, headerModel, new CallBack(){
			
			@Override
			public void handlerError(MyTask mTask) {
	
				// The list is still loaded when the header request fails, so the page is not left
				// empty.
				super.handlerError(mTask);
				getList();
			}
			
			@Override
			public void handler(MyTask mTask) {
				// A null result also falls back to the list alone; header sections then keep
				// whatever state an earlier showHeader left.
				headerModel = (EquipHomeHeaderModel2) mTask.getResultModel();
				if(headerModel == null){
					getList();
				}else{
					
					showHeader();
				}
			}
		});
		
	}
	
	//头数据获取完进行排版
	public void showHeader(){
		//顶部图片
		final List<BannerBean> topBannerList = headerModel.banner;
		// Each section below follows the same rule: a null or empty list hides its area, otherwise
		// the area is shown and filled.
		if(topBannerList == null || topBannerList.size() == 0){
			topBanner.setVisibility(View.GONE);
		}else{
			topBanner.setVisibility(View.VISIBLE);
			topBanner.defaultInit(new ImagePageAdapter(getContext(), topBannerList.size()), new BannerView.ItemActionListener() {
				
				@Override
				public String displayedUrl(int position) {
					return topBannerList.get(position).image;
				}
				
				@Override
				public void onItemClick(int position) {
					// Records which banner ad was tapped under the key "TJ_banner_id" before
					// navigating.
					ComeFrom.getInstance().setFromEquip("TJ_banner_id", topBannerList.get(position).ad_id);
					ActivityUtil.bannerGoto(getContext(), topBannerList.get(position));
				}
			});
			topBanner.startAutoScroll();
		}
		//分类
		final List<EquipHomeHeaderModel2.CategoryBean> equipFenleiList = headerModel.category;
		if(equipFenleiList == null || equipFenleiList.size() == 0){
			fenleiGridview.setVisibility(View.GONE);
		}else{
			fenleiGridview.setVisibility(View.VISIBLE);       
			// Height is set by hand as whole rows of four cells at 90dp each: for example, 9
			// categories give (8/4+1) = 3 rows, which is 270dp.
			int h = ((equipFenleiList.size()-1)/4+1)*Common.dip2px(90);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fenleiGridview.getLayoutParams();
			params.height = h;
			fenleiGridview.setLayoutParams(params);
		}
		//正品保证
		final String gUrl = headerModel.guarantee_url;
		// With no guarantee URL, the block is hidden and the category divider shown; otherwise the
		// divider turns INVISIBLE, keeping its space while the guarantee image takes its place.
		if(TextUtils.isEmpty(gUrl)){
			zhengpinView.setVisibility(View.GONE);
			head2.findViewById(R.id.fenlei_bottopm_line).setVisibility(View.VISIBLE);
		}else{
			zhengpinView.setVisibility(View.VISIBLE);
			zhengpinImg.setVisibility(View.VISIBLE);
			head2.findViewById(R.id.fenlei_bottopm_line).setVisibility(View.INVISIBLE);
			ImageLoader.getInstance().displayImage(headerModel.guarantee_img,zhengpinImg,ImageUtil.getListImageBG());
			zhengpinView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					ActivityUtil.goURLActivity(getLSActivity(), new WebViewModel(gUrl));
					
				}
			});
		}
		
		
		//尖货
		final List<EquipEntity> jianhuoList = headerModel.newgoodslist;
		if(jianhuoList == null || jianhuoList.size() == 0){
			jianhuoArea.setVisibility(View.GONE);
		}else{
			jianhuoArea.setVisibility(View.VISIBLE);
			jianhuoTitle_tv.setText(headerModel.jianhuo_name);
			allJianhuoView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Common.toastInTest("全部尖货。。");
					
					// The section title from the response is passed on to the list screen.
					ActivityUtil.goJianHuoInfoActivity(headerModel.jianhuo_name,getContext());
				}
			});
			
			EquipListWithDescAdapter equipListAdapter = new EquipListWithDescAdapter(getActivity(), jianhuoList);
			jianhuoListview.setAdapter(equipListAdapter);
		}

		//焦点广告
		final List<BannerBean> adList = headerModel.zbadvertise;
		if(adList == null || adList.size() == 0){
			adBannerArea.setVisibility(View.GONE);
		}else{
			adBannerArea.setVisibility(View.VISIBLE);
			adBannerView.defaultInit(new RoundImagePageAdapter(getContext(), adList.size()), new BannerView.ItemActionListener() {
				
				@Override
				public String displayedUrl(int position) {
					return adList.get(position).image;
				}
				
				@Override
				public void onItemClick(int position) {
					ComeFrom.getInstance().setFromEquip("TJ_banner_id", adList.get(position).ad_id);
					ActivityUtil.bannerGoto(getContext(), adList.get(position));
				}
			});
			adBannerView.startAutoScroll();
		}
		
		
		//限时秒杀
		final List<BannerBean> miaoshaList = headerModel.miaosha;
		if(miaoshaList == null || miaoshaList.size() == 0){
			miaoshaArea.setVisibility(View.GONE);
		}else{
			miaoshaArea.setVisibility(View.VISIBLE);
			miaoshaTitle_tv.setText(headerModel.miaosha_name);
			// Label starts at "1/n" before any scroll; the listener below keeps it current.
			miaoshaSecondTitle_tv.setText("1/"+miaoshaList.size());
			miaoShaAdapter = new MiaoShaAdapter(miaoshaList, getContext());
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
			linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			miaoshaRecyclerView.setLayoutManager(linearLayoutManager);
			miaoshaRecyclerView.setAdapter(miaoShaAdapter);
			miaoShaAdapter.setOnItemClickLitener(new MyBaseRecycler.OnItemClickLitener() {

				@Override
				public void onItemClick(int position) {
					
					ComeFrom.getInstance().setFromEquip("TJ_special_offer_id", miaoshaList.get(position).ad_id);
					ActivityUtil.bannerGoto(getContext(), miaoshaList.get(position));
				}
			});
			miaoshaRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					// While the row can still scroll right, the label uses the adapter index of
					// the first attached child plus one, so index 2 of 5 items shows "3/5"; once
					// the right end is reached it shows "n/n".
					if(miaoshaRecyclerView.canScrollHorizontally(1)){
						// 还能继续滑动：按第一个可见条目显示序号
						holder = (MiaoShaAdapter.Holder) miaoshaRecyclerView.getChildViewHolder(miaoshaRecyclerView.getChildAt(0));
						miaoshaSecondTitle_tv.setText((holder.index+1)+"/"+miaoshaList.size());
					}else{
						// 已滑到末尾
						miaoshaSecondTitle_tv.setText(miaoshaList.size()+"/"+miaoshaList.size());
					}
					super.onScrolled(recyclerView, dx, dy);
				}

				@Override
				public void onScrollStateChanged(RecyclerView recyclerView,
						int newState) {
					super.onScrollStateChanged(recyclerView, newState);
				}
			});
		}

		//互外品牌星空广告
		final List<BannerBean> pinpaiBannerList = headerModel.brand_ad;
		// The two blackView decorations are shown and hidden together with the brand banner.
		if(pinpaiBannerList == null || pinpaiBannerList.size() == 0){
			pinpaiBannerView.setVisibility(View.GONE);
			head2.findViewById(R.id.blackView1).setVisibility(View.GONE);
			head2.findViewById(R.id.blackView2).setVisibility(View.GONE);
		}else{
			pinpaiBannerView.setVisibility(View.VISIBLE);
			head2.findViewById(R.id.blackView1).setVisibility(View.VISIBLE);
			head2.findViewById(R.id.blackView2).setVisibility(View.VISIBLE);
			// The indicator is hidden both before and after defaultInit.
			pinpaiBannerView.visibleIndicater(false);
			// Card-style paging is sized from the number of items.
			pinpaiBannerView.setBannerIsCardView(pinpaiBannerList.size());
			pinpaiBannerView.defaultInit(new RoundImagePageAdapter(getContext(), pinpaiBannerList.size()), new BannerView.ItemActionListener() {
				
				@Override
				public String displayedUrl(int position) {
					return pinpaiBannerList.get(position).image;
				}
				
				@Override
				public void onItemClick(int position) {
					// Tapping shows the item title through toastInTest, then opens the item just
					// as the other banners do.
					Common.toastInTest(pinpaiBannerList.get(position).title);
					ActivityUtil.bannerGoto(getContext(), pinpaiBannerList.get(position));
				}
			});
			pinpaiBannerView.visibleIndicater(false);
			pinpaiBannerView.startAutoScroll();
		}
		
		//互外品牌
		final  List<EquipHomeHeaderModel2.BrandBean> pinpaiList = headerModel.brand;
		if(pinpaiList == null || pinpaiList.size() == 0){
			pinpaiArea.setVisibility(View.GONE);
		}else{
			pinpaiArea.setVisibility(View.VISIBLE);
			pinpaiTitle_tv.setText(headerModel.brand_name);
			PinPaiGridViewAdapter pinPaiGridViewAdapter = new PinPaiGridViewAdapter(getContext(), pinpaiList,pinpaiGridview);
			pinpaiGridview.setAdapter(pinPaiGridViewAdapter);
		}
		
		//装备玩法
		final List<EquipHomeHeaderModel2.ZbcatedataBean.ReMenBean> changjingList = headerModel.zbcatedata == null ? null : headerModel.zbcatedata.remenList;
		if(changjingList == null || changjingList.size() == 0){
			changjingArea.setVisibility(View.GONE);
		}else{
			changjingArea.setVisibility(View.VISIBLE);
			changjingTitle_tv.setText(headerModel.zbcatedata_name);
			
			// showHeader runs again on each refresh, so the old rows are removed first; without
			// this, rows would pile up.
			changjingLL.removeAllViews();
			// Two items per row: 5 items give (4/2+1) = 3 rows, the last holding one item. Each
			// ChangjingItem gets the whole list and its row index, and only the last row is marked
			// with isLast.
			int counts = (changjingList.size()-1)/2+1;//两个条目算一行
			for(int i=0;i<counts;i++){
				ChangjingItem changjingItem = new ChangjingItem(getContext(), changjingList, i);
				changjingLL.addView(changjingItem.getItemView());
				if(i+1 == counts){
					changjingItem.isLast();
				}
			}
		}
		
		// Redraws the child's list after the header has been relaid out, then asks for list data,
		// which getList skips during a refresh.
		equipListFragment.getListView().postInvalidate();
		getList();
		
	}

	/**
	 * Set to true by onListFragmentOK when the child reports a refresh, and read by getList.
	 */
	boolean isRefresh = false;

	private EquipHomeModel equipHomeModel;
	
	TextView cartNum_tv;
	
	View cartView;
	
	
	View searchView;
	RedDotUtil redDotUtil = RedDotUtil.getInstance();
	View statusbar_bg;
	
	private RoundCornerImageView zhengpinImg;
	private View zhengpinView;
	
	
	@Override
	public void onListFragmentOK(Object item,int loadType) {
		
		equipHomeModel = (EquipHomeModel) item;
		if(loadType == EquipListFragment.LOAD_TYPE_REFRESH){
			isRefresh = true;
			getHeaderDatas();
		}
		
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			CartUtil.getInstance().getCartNum(cartNum_tv);
		}
	}
	
	@Override
	public void onResume() {
		// Refreshes the cart count and asks for the unread count; the answer comes back through
		// the OnRedSend listener set in initViews.
		CartUtil.getInstance().getCartNum(cartNum_tv);
		redDotUtil.getRedDot();
		 
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the shared static reference together with the view that it points to.
		ivCoupon = null;
	}
	


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId() ) {
		case R.id.ivCoupon:
			  // A second tap within about one second is ignored; the dialog activity opens with no
			  // transition animation, and a background thread sleeps, then clears isClick.
			  if (!isClick) {
	                isClick=true;
	                Intent intent=new Intent(getActivity(),CouponDialogActivity.class);
	                startActivity(intent);
	                getActivity().overridePendingTransition(0, 0);
	                new Thread(new Runnable() {
	                    @Override
	                    public void run() {
	                        try
	                        {
	                            Thread.sleep(1000);
	                        }
	                        catch (InterruptedException e)
	                        {
	                            e.printStackTrace();
	                        }
	                        isClick = false;
	                    }
	                }).start();

	            }
			break;

		default:
			break;
		}
	}
}
