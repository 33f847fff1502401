/*
 * Shows a brand detail screen. onCreate reads the brand id from the intent and posts for header
 * data: banner, name, description and logo. showHeader fills the header and then starts the
 * product list through EquipListFragment, sending the brand id, the sort tab and the price order.
 * A header error also starts the list, but a successful reply with a null model stops there. The
 * sort tabs exist twice, once inside the list header and once fixed in the activity layout.
 * changeUI keeps both copies in step, and the scroll listener shows the fixed copy only once the
 * header copy has reached it.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern1;
import com.zenromex.mobile.newhome.mall.model.PinPaiInfoHeaderModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.MyRequestManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;

public class PinPaiInfoActivity extends ActivityPattern1 implements
		EquipListFragment.OnListFragmentOKListener {

	EquipListFragment<PinPaiInfoModel> listFragment;
	PinPaiInfoHeaderModel pinPaiInfoHeaderModel;
	PinPaiInfoModel pinPaiInfoModel;

	TextView pinpaiDescribe_tv,
			pinpaiName_tv;
	ImageView headerImg, pinpaiIcon, describeIcon;

	View header;// 头部
	View barInActivity, barInList;

	ListView mListView;

	HashMap<String, Object> headermap = new HashMap<String, Object>();
	HashMap<String, Object> listmap = new HashMap<String, Object>();

	boolean open = false;

	String headerUrl = C.PIN_PAI_INFO_HEADER;
	String mainUrl = C.PIN_PAI_INFO_MAIN_LIST;

	String id;

	int barTop;
	
	private int selectColor;
	private int unselectColor;
	private int[] location1 = new int[2];
	private int[] location2 = new int[2];

	/**
	 * Index 0 is composite, 1 is newest and 2 is price, matching type. listTabs live in the list
	 * header and pageTabs in the activity layout.
	 */
	View[] listTabs = new View[3];
	View[] pageTabs = new View[3];
	Button[] listButtonViews = new Button[3];
	Button[] pageButtonViews = new Button[3];
	View[] listLineViews = new View[3];
	View[] pageLineViews = new View[3];
	/**
	 * Element 0 is the price icon in the activity bar and element 1 is the one in the list header.
	 */
	private ImageView[] jiageImgs = new ImageView[2];

	// 排序
	int type;// 排序类型，0为综合|1为最新|2为价格
	// 图标
	private int jiangxvImgId = R.drawable.paixv_jiangxv;
	private int shengxvImgId = R.drawable.paixv_shengxv;
	private int unselectImgId = R.drawable.paixv_moren;
	
	
	// 排序方式，价格升序and降序
	// 1升序，0降序
	int order = 0;

	int maxLines = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pin_pai_info);
		initViews();
		selectColor = getResources().getColor(R.color.black);
		unselectColor = getResources().getColor(R.color.color_tab_unselect);
		// The id is read before getHeader, and both the header and the list request send it as
		// brand_id.
		id = getIntent().getStringExtra("id");
		getHeader();
	}

	
	protected void initViews() {
		header = View.inflate(this, R.layout.pinpai_info_header, null);
		headerImg = (ImageView) header.findViewById(R.id.header_img);
		pinpaiIcon = (ImageView) header.findViewById(R.id.pinpai_icon);
		pinpaiName_tv = (TextView) header.findViewById(R.id.pinpai_name_tv);
		pinpaiDescribe_tv = (TextView) header
				.findViewById(R.id.pinpai_describe_tv);
		describeIcon = (ImageView) header.findViewById(R.id.describe_icon);

		// 返回
		findViewById(R.id.back_btn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// 列表，非横向滑动的ListView
		listFragment = (EquipListFragment<PinPaiInfoModel>) getSupportFragmentManager()
				.findFragmentById(R.id.activity_pin_pai_info_fragment);
		// The header, including its copy of the sort bar, becomes the list's first row and scrolls
		// with the content.
		listFragment.setListViewHeader(header);

		barInList = header.findViewById(R.id.bar1);
		barInActivity = findViewById(R.id.bar2);

		// 允许下拉刷新
		listFragment.enableRefresh(true);
		// 允许上拉加载
		listFragment.showListFooter(true);
		listFragment.setOKListener(this);

		mListView = listFragment.getListView();
		
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) { }
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// While the header row is on screen, the two bars' screen y values are compared.
				// Example: list bar at 600 and fixed bar at 200 gives 600 > 200, so the fixed bar
				// is hidden; once scrolling brings the list bar to 200 or above, the fixed bar
				// shows. Past the header it always shows.
				if(firstVisibleItem ==0){
					barInList.getLocationOnScreen(location1);
					barInActivity.getLocationOnScreen(location2);
					if(location1[1]>location2[1]){
						barInActivity.setVisibility(View.INVISIBLE);
					}else{
						barInActivity.setVisibility(View.VISIBLE);
					}
					
					Common.Log_i("list="+location1[1]+"   page="+location2[1]);
				}else{
					barInActivity.setVisibility(View.VISIBLE);
					barInList.getLocationOnScreen(location1);
					Common.Log_i("list="+location1[1]+"   page="+"uhikyuikjhjkhjkhjkhjk=");
				}
			}
		});
		
		initTabs();
	}

	/**
	 * listmap is reused, so each put overwrites the earlier value and every call sends the current
	 * tab and order. Note that "cate" carries type and "type" carries order.
	 */
	public void getList() {
		// 0为综合|1为最新|2为价格
		listmap.put("brand_id", id);
		listmap.put("cate", type);
		listmap.put("type", order);
		pinPaiInfoModel = new PinPaiInfoModel();
		listFragment.inits(mainUrl, listmap, pinPaiInfoModel);
		listFragment.getList();

	}

	public void getHeader() {
		headermap.put("brand_id", id);
		MyRequestManager.getInstance().requestPost(headerUrl, headermap,
				new PinPaiInfoHeaderModel(), new CallBack() {

					@Override
					public void handler(MyTask task) {
						pinPaiInfoHeaderModel = (PinPaiInfoHeaderModel) task
								.getResultModel();
						// A null result returns here, so neither the header nor the list gets
						// loaded.
						if (pinPaiInfoHeaderModel == null) {
							return;
						}
						showHeader();

					}

					@Override
					public void handlerError(MyTask task) {
						// The list is still requested when the header request fails, so products
						// can appear without brand details.
						getList();
						super.handlerError(task);
					}

				});

	}

	/**
	 * All callbacks are empty; the listener only satisfies displayImage's signature.
	 */
	ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {

		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}
	};

	@SuppressWarnings("deprecation")
	private void showHeader() {
		// 1区域，不计算高度
		if (!TextUtils.isEmpty(pinPaiInfoHeaderModel.branddetail.brandBanner)) {
			ImageLoader.getInstance().displayImage(
					pinPaiInfoHeaderModel.branddetail.brandBanner, headerImg,
					imageLoadingListener);
		}
		// 2区域，不计算高度
		pinpaiName_tv.setText(pinPaiInfoHeaderModel.branddetail.brandName);
		// 3区域，品牌描述

		String describe = pinPaiInfoHeaderModel.branddetail.brandDesc;

		pinpaiDescribe_tv.setText(describe);

		ImageLoader.getInstance().displayImage(
				pinPaiInfoHeaderModel.branddetail.brandLogo, pinpaiIcon,
				ImageUtil.getListImageBG());
		((TextView) findViewById(R.id.title))
				.setText(pinPaiInfoHeaderModel.branddetail.brandName);
		// The list request is chained after the header is filled, so the first list load follows a
		// header result.
		getList();
	}


	public void clearList() {
		listFragment.clear();
	}

	@Override
	public void onListFragmentOK(Object model, int type) {

		// Keeps the latest model the fragment delivered after a load.
		pinPaiInfoModel = (PinPaiInfoModel) model;

	}


	// 头部样式
	public void initTabs(){
		pageTabs[0] = findViewById(R.id.page_tab1);
		pageTabs[1] = findViewById(R.id.page_tab2);
		pageTabs[2] = findViewById(R.id.page_tab3);
		listTabs[0] = header.findViewById(R.id.tab1);
		listTabs[1] = header.findViewById(R.id.tab2);
		listTabs[2] = header.findViewById(R.id.tab3);
		pageButtonViews[0] = (Button) findViewById(R.id.page_zonghe_tv);
		pageButtonViews[1] = (Button) findViewById(R.id.page_xinpin_tv);
		pageButtonViews[2] = (Button) findViewById(R.id.page_jiage_tv);
		listButtonViews[0] = header.findViewById(R.id.zonghe_tv);
		listButtonViews[1] = header.findViewById(R.id.xinpin_tv);
		listButtonViews[2] = header.findViewById(R.id.jiage_tv);
		
		pageLineViews[0] =findViewById(R.id.page_view_zonghe);
		pageLineViews[1] =findViewById(R.id.page_view_xinpin);
		pageLineViews[2] =findViewById(R.id.page_view_jiage);
		listLineViews[0] =header.findViewById(R.id.view_zonghe);
		listLineViews[1] =header.findViewById(R.id.view_xinpin);
		listLineViews[2] =header.findViewById(R.id.view_jiage);
		
		jiageImgs[0] =(ImageView)findViewById(R.id.page_tab3_img);
		jiageImgs[1] =(ImageView) header.findViewById(R.id.tab3_img);
		
		for(int i=0;i<3;i++){
			listTabs[i].setOnClickListener(this);
			pageTabs[i].setOnClickListener(this);
		}
	}
	
	/**
	 * A tap on either copy of a tab resolves to the same index, so both bars behave the same.
	 */
	@Override
	public void onClick(View v) {
		for(int i=0;i<3;i++){
			if(v == listTabs[i]){
				clickTab(i);
				break;
			}
			if(v == pageTabs[i]){
				clickTab(i);
				break;
			}
		}
	}
	
	/**
	 * The price tab flips order each time, even when already selected: 0 becomes 1, then 0. Other
	 * tabs return early if already selected, so there is no refetch. order is not reset when
	 * leaving price, so the next price tap flips from its last value.
	 */
	private void clickTab(int t) {
		if (t == 2) {
			order++;
			order %= 2;
			type = t;
		} else {
			if(t ==type){
				return;
			}
			type = t;
			
		}
		// 改变效果
		changeUI();
		// 清空列表
		clearList();
		// 重新获取列表
		getList();
	}
	/**
	 * 改变效果
	 */
	private void changeUI() {
		// The selected index gets selectColor and a visible underline in both copies, and the
		// other indexes are dimmed. For price, order 1 shows shengxvImgId and order 0 shows
		// jiangxvImgId; when price is unselected it shows unselectImgId.
		for(int i=0;i<3;i++){
			if(i == type){
				listButtonViews[i].setTextColor(selectColor);
				listLineViews[i].setVisibility(View.VISIBLE);
				pageButtonViews[i].setTextColor(selectColor);
				pageLineViews[i].setVisibility(View.VISIBLE);
				if (i == 2) {
					if (order == 1) {
						jiageImgs[0].setImageResource(shengxvImgId);
						jiageImgs[1].setImageResource(shengxvImgId);
					} else {
						jiageImgs[0].setImageResource(jiangxvImgId);
						jiageImgs[1].setImageResource(jiangxvImgId);
					}
				}
			}else{
				listButtonViews[i].setTextColor(unselectColor);
				listLineViews[i].setVisibility(View.INVISIBLE);
				pageButtonViews[i].setTextColor(unselectColor);
				pageLineViews[i].setVisibility(View.INVISIBLE);
				if (i == 2) {
				jiageImgs[0].setImageResource(unselectImgId);
				jiageImgs[1].setImageResource(unselectImgId);
				}
			}
		}
	}

}
