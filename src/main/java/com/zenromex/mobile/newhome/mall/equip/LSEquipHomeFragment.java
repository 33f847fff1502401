/*
 * Drives the equipment home screen: a header request fills a checklist list and a category grid,
 * and an embedded EquipListFragment then loads the main list under that header. initViews wires
 * the toolbar, the coupon icon, the header view and the list fragment, then starts getHeaderDatas.
 * Every header outcome (success, error or null result) ends in getList. When the list fragment
 * reports a refresh load, isRefresh is set and the header is fetched again; from then on getList
 * no longer reinitialises the list.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.LSFragment;
import com.zenromex.mobile.newhome.coupon.CouponDialogActivity;
import com.zenromex.mobile.newhome.mall.model.EquipHomeHeaderModel;
import com.zenromex.mobile.newhome.mall.model.EquipHomeModel;
import com.zenromex.mobile.newhome.sysmassage.SysMassageActivity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.RedDotUtil;

import java.util.HashMap;

public class LSEquipHomeFragment extends LSFragment implements EquipListFragment.OnListFragmentOKListener,
		View.OnClickListener {

	ListView qingdanListview;
	EquipListFragment equipListFragment;
	EquipHomeQingDanAdapter qingDanAdapter;
	GridView fenleiGridview;
	View searchView;
	View messageView;
	View allQingdanView;
	View allFenleiView;
	View cartView;
	TextView cartNum_tv;
	
	private EquipHomeModel equipHomeModel;

	private View head;

	private TextView tv_massage;
	
	/**
	 * Replaced by the parsed result on each successful header response; showHeader reads its
	 * qingdanList and fenleiList.
	 */
	private EquipHomeHeaderModel headerModel = new EquipHomeHeaderModel();

	String url = C.EQUIP_HOME_LIST;
	String headerUrl = C.EQUIP_HOME_HEADER;
	HashMap<String, Object> map = new HashMap<String, Object>();
	HashMap<String, Object> headerMap = new HashMap<String, Object>();


	View statusbar_bg;

	boolean isRefresh = false;

	RedDotUtil redDotUtil = RedDotUtil.getInstance();
	
	//赠送优惠券图标
	public static ImageView ivCoupon;

	public void getHeaderDatas() {
		
		// Sends an empty user_id when no user is logged in, so the key is always present in the
		// request.
		if (Common.notEmpty(Common.getUserId())) {
			headerMap.put("user_id", Common.getUserId());
		}else{
			headerMap.put("user_id", "");
		}
		headerMap.put("device_id", DeviceInfo.IMEI);
		MyRequestManager.getInstance().requestPost(headerUrl, headerMap, headerModel, new CallBack() {
			public void handlerError(MyTask mTask) {
				super.handlerError(mTask);
				// On failure the header stays unfilled, but the list still loads.
				getList();
			};
			public void handler(MyTask mTask) {
				headerModel = (EquipHomeHeaderModel) mTask.getResultModel();
				// A null result also falls back to loading only the list. Otherwise the cart badge
				// is updated and showHeader runs, which itself calls getList.
				if (headerModel == null) {
					getList();
				} else {
					
					Common.showEquipRedDot(cartNum_tv, headerModel.cartnum,"0");
					showHeader();
				}
			}

		});

	}

	@Override
	protected void leftAction() {
		super.leftAction();
		// The message screen opens only for a logged-in user.
		if (Common.isLogin(getActivity())) {
			Intent intent = new Intent(getActivity(),SysMassageActivity.class);
			startActivity(intent);
		}
	}
	
	private boolean isClick;
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected void initViews(ViewGroup container) {
		body = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_equip_home, container, false);
		ivCoupon= (ImageView)body.findViewById(R.id.ivCoupon);
		ivCoupon.setOnClickListener(this);

		tv_massage = (TextView)body.findViewById(R.id.tv_massage);
		statusbar_bg = body.findViewById(R.id.statusbar_bg);
		
		redDotUtil  = RedDotUtil.getInstance();
		redDotUtil.setRedText(tv_massage);
		messageView = body.findViewById(R.id.titleLeft);
		
		searchView = body.findViewById(R.id.view_search);
		cartView = body.findViewById(R.id.cart_view);
		cartNum_tv = (TextView)body.findViewById(R.id.tv_cart);

		tv_massage.setVisibility(View.INVISIBLE);
		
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
		
		equipListFragment = (EquipListFragment) getLSActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_equip_home_fragment);
		head = View.inflate(getActivity(), R.layout.equip_home_head, null);
		 
		// The header is attached here, before getHeaderDatas can trigger any list load.
		equipListFragment.setListViewHeader(head);
		equipListFragment.setOKListener(this);
		
		allQingdanView = head.findViewById(R.id.all_qingdan_tv);
		qingdanListview = (ListView) head.findViewById(R.id.qingdan_listview);
		allFenleiView = head.findViewById(R.id.all_fenlei_tv);
		fenleiGridview = (GridView) head.findViewById(R.id.fenlei_gridview);
		
		allQingdanView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getContext(), QingDanListActivity.class));
			}
		});
		allFenleiView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});

		 
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusbar_bg.getLayoutParams();
		// The status bar spacer keeps its layout height unless a positive status bar height is
		// reported.
		if (Common.getStatusBarHeight(getContext()) > 0) {
			params.height = Common.getStatusBarHeight(getContext());
			statusbar_bg.setLayoutParams(params);
		}

		getHeaderDatas();

	}

	
	public void getList() {
		// Once a refresh callback has set isRefresh, it stays true in this class. Later header
		// reloads therefore leave the list fragment's url, params and model as they are and start
		// no extra load.
		if (!isRefresh) {
			map = new HashMap<String, Object>();
			equipHomeModel = new EquipHomeModel();
			equipListFragment.inits(url, map, equipHomeModel);
			equipListFragment.getList();
		}

	}


	public void showHeader() {
		qingDanAdapter = new EquipHomeQingDanAdapter(getContext(), headerModel.qingdanList);
		qingdanListview.setAdapter(qingDanAdapter);
		// 计算并设置GridView的高度
		int h = ((headerModel.fenleiList.size() -1) /3 + 1) * Common.dip2px(67);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fenleiGridview.getLayoutParams();
		params.height = h;
		fenleiGridview.setLayoutParams(params);
		getList();
	}
	
	@Override
    public void onListFragmentOK(Object item, int loadType) {
		
		// Keeps the model delivered by the list fragment. Only a refresh load re-fetches the
		// header, and isRefresh stops that reload from restarting the list.
		equipHomeModel = (EquipHomeModel) item;
		
		if (loadType == EquipListFragment.LOAD_TYPE_REFRESH) {
			isRefresh = true;
			getHeaderDatas();
		}
	}
	
	@Override
		public void onResume() {
		// The cart count and message red dot are refreshed on every resume, so they update after
		// returning from other screens.
		LSRequestManager.getInstance().refreshCartNumber(getContext(), cartNum_tv);
		redDotUtil.getRedDot();
			super.onResume();
		}


	@Override
	public void onDestroy() {
		super.onDestroy();
		ivCoupon = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivCoupon:
				// isClick debounces the coupon icon: taps are ignored until a background thread
				// clears the flag after sleeping 1000 ms.
				if(!isClick){
					isClick = true;
					Intent intent = new Intent(getActivity(), CouponDialogActivity.class);
					startActivity(intent);
					// Zero enter and exit animations make the dialog activity appear without a
					// transition.
					getActivity().overridePendingTransition(0, 0);

					new Thread(new Runnable() {
						public void run() {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							isClick = false;
						}
					}).start();
				}
				break;

		}
	}
	
}
