/*
 * Shows a listing detail screen identified by the "coloums_id" intent extra. getInfo posts that
 * id, stores the model, and showInfo fills the like and cart badges, the goods button, the web
 * view and the banner. The web view and banner sit in a header inside an empty ListView. Scrolling
 * that list shrinks the banner and fades in the top bar; pull-to-refresh restores the banner
 * height and fetches again. The like button posts a like and raises the shown count locally.
 * showSKU fetches a goods item's attributes and opens SKUDialog, recording where the purchase came
 * from. The model and id survive state saving, and the scroll offset is kept across full-screen
 * web playback.
 */
package com.zenromex.mobile.newhome.qingdan.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.engine.base.EasyCallBack;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.mall.model.AttributeModel;
import com.zenromex.mobile.newhome.qingdan.SKUDialog;
import com.zenromex.mobile.newhome.qingdan.model.EquipQingDanInfoModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.StatusUtil;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.util.share.ShareRequest;
import com.zenromex.mobile.webview.HeaderWebView;

public class EquipQingDanInfoActivity extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener, HeaderWebView.FullScreenListener{
	
	private View topBar;
	private View top2;
	private ImageView likeImg;
	private ImageView addCartImg;
	private Button goBtn;
	private ImageView topImg;
	private ImageView backImg;
	private ImageView shareImg;
	private HeaderWebView webview;
	private View header;
	private ListView listview;
	private TextView titleTv;
	TextView likeNumTv;
	private TextView cartNumTv;
	private ScrollView scrollView;
	private PullToRefreshView pullToRefreshView;
	
	String coloumId;
	
	String url = C.EQUIP_QINGDAN_INFO;
	String likeUrl = C.EQUIP_QINGDAN_INFO_LIKE;
	
	EquipQingDanInfoModel equipQingDanInfoModel;
	private AttributeModel attributeModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusUtil.setStatusBarFontColor(this, false);
		setContentView(R.layout.activity_equip_qing_dan_info);
		StatusUtil.setStatusBar(this);
		
		// initViews must run first because initListeners attaches handlers to the views it finds
		// and sets the banner height used when scrolling.
		initViews();
		initListeners();
		
		coloumId = getIntent().getStringExtra("coloums_id");
		
		// Only pulling down from the header refreshes; the footer refresh is turned off.
		pullToRefreshView.activeFooterRefreshAnimation(false);
		pullToRefreshView.setFooterRefresh(false);
		pullToRefreshView.activeHeaderRefreshAnimation(true);
		getInfo();
	}

	/**
	 * Posts coloumId to `url` and keeps the result in equipQingDanInfoModel for showInfo and for
	 * state saving. The refresh indicator is stopped from handleFinally, apart from handle.
	 */
	private void getInfo(){
		
		MyRequestManager.getInstance()
			.asBuilder()
			.url(url)
			.addKeyValue("coloums_id", coloumId)
			.model(new EquipQingDanInfoModel())
			.callback(new EasyCallBack<EquipQingDanInfoModel>() {

				@Override
				public void handle(EquipQingDanInfoModel m) {
					equipQingDanInfoModel = m;
					showInfo();
				}

				@Override
				public void handleFinally() {
					pullToRefreshView.refreshCompleteWithNoCareAnything();
				}
				
			}).post();

	}
	
	/**
	 * Expects equipQingDanInfoModel to be non-null; it is called only after a fetch or a restore
	 * has set it.
	 */
	private void showInfo(){
		
		if (equipQingDanInfoModel.coloumsDetail == null)
			return;
		
		// An empty count hides the badge, while any count is capped for display; for example "150"
		// shows as "99+" and "7" as "7".
		if (!Common.notEmpty(equipQingDanInfoModel.coloumsDetail.likeNum)) 
			likeNumTv.setVisibility(View.INVISIBLE);
		else 
			likeNumTv.setVisibility(View.VISIBLE);
		
		if (Common.string2int(equipQingDanInfoModel.coloumsDetail.likeNum) > 99) 
			likeNumTv.setText("99+");
		else 
			likeNumTv.setText(equipQingDanInfoModel.coloumsDetail.likeNum);
		
		if (!Common.notEmpty(equipQingDanInfoModel.coloumsDetail.cartnum)) 
			cartNumTv.setVisibility(View.INVISIBLE);
		else 
			cartNumTv.setVisibility(View.VISIBLE);
		
		if (Common.string2int(equipQingDanInfoModel.coloumsDetail.cartnum) > 99) 
			cartNumTv.setText("99+");
		else 
			cartNumTv.setText(equipQingDanInfoModel.coloumsDetail.cartnum);
		
		// For example, a goodsTotal of "12" makes the button read "商品(12)".
		goBtn.setText("商品("+equipQingDanInfoModel.coloumsDetail.goodsTotal+")");
		
		webview.loadUrl(equipQingDanInfoModel.coloumsDetail.coloumsUrl);
		
		GlideUtil.getInstance().getListImageBG(EquipQingDanInfoActivity.this, equipQingDanInfoModel.coloumsDetail.banner_img, topImg, new GlideUtil.CallBack() {
			
			@Override
			public void handler(Bitmap bitmap) {
				topImg.setImageBitmap(bitmap);
			}
		});
		
		
	}
	
	private void initListeners() {
		webview.setFullScreenListener(this);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		
		backImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		/**
		 * 分享
		 */
		shareImg.setOnClickListener( v-> ShareRequest.getInstance().init(activity, null).getEquipList(coloumId));

		likeImg.setOnClickListener(v -> {

			// Without a login the handler returns and no like request is made.
			if (!Common.isLogin(this))
				return;

			// 点赞
			MyRequestManager.getInstance().asBuilder().url(likeUrl)
					.addKeyValue("coloums_id", coloumId)
					.model(new BaseModel())
					.callback(new EasyCallBack<BaseModel>() {
						
						@Override
						public void handle(BaseModel baseModel) {
							Common.toast("点赞成功");
							if (equipQingDanInfoModel == null || equipQingDanInfoModel.coloumsDetail == null)
								return;
							// Increments locally from the stored string, e.g. "5" -> "6", and
							// shows it in the badge with the same 99+ cap.
							int num = Common.string2int(equipQingDanInfoModel.coloumsDetail.likeNum) + 1;
							equipQingDanInfoModel.coloumsDetail.likeNum = num + "";
							likeNumTv.setVisibility(View.VISIBLE);
							likeNumTv.setText(num > 99 ? "99+" : num + "");
						}
					})
					.post();

		});
		
		// 打开购物车
		addCartImg.setOnClickListener( v->{
			ActivityUtil.goCartActivity(this);
		});
		
		//查看全部商品
		goBtn.setOnClickListener(v -> {
			// The statistics entry is recorded only once the model has loaded, but opening the
			// goods list happens either way.
			if (equipQingDanInfoModel != null)
				Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(equipQingDanInfoModel.pv_log,coloumId);
			ActivityUtil.goGoodsListActivity(this, coloumId);
		});
		
		// The full banner height in pixels (352dp). It is shared by the scroll handler and
		// onHeaderRefresh.
		height = Common.dip2px(352);
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			float alpha = 0.0f;
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
				// Keeps the header's current top (zero or negative) so onFullScreen can snapshot
				// it.
				scrolled = header.getTop();
				// h is how far the header has scrolled up, clamped at zero. For example, with
				// height 1056 and header top -200, h is 200, the banner becomes 856 pixels tall,
				// and alpha is 400/1056, about 0.38.
				int h = - header.getTop();
				if (h < 0)
					h = 0;
				
				// The list calls this on every layout pass too, so the banner is laid out again
				// only when its height changes; otherwise each pass would ask for the next one.
				if (h >= 0 && h <= height && topImg.getLayoutParams().height != height - h) {
					RelativeLayout.LayoutParams rlp = (android.widget.RelativeLayout.LayoutParams) topImg.getLayoutParams();
					rlp.height = height - h;
					topImg.setLayoutParams(rlp);
				}
				
				if (h >= 0 && h <= height) {
					
					// Alpha reaches 1.0 at half the banner height and keeps rising above 1 until h
					// equals height.
					alpha = h * 2.0f / height;
					topBar.setAlpha(alpha);
					
					titleTv.setAlpha(alpha);
					
				}
				
				
				// Past the banner height both views are pinned fully opaque.
				if (h > height) {
					
					topBar.setAlpha(1);
					titleTv.setAlpha(1);
					
				}
				
			}
		});
		
		
		
		
	}

	/**
	 * 显示商品规格选择对话框
	 * @param goods_id
	 */
	public void showSKU(String goods_id, String name) {
		
		// Marks the origin as "listing_cars_id" before the attribute fetch; a purchase then
		// replaces it with "listing_detail_id".
		ComeFrom.getInstance().setFromEquip("listing_cars_id", coloumId);
		
		SKUDialog sKUDialog = new SKUDialog(this, goods_id);
		
		sKUDialog.setSkuListener(new SKUDialog.SKUListener() {
			
			@Override
			public void onBuyNow() {
				
				ComeFrom.getInstance().setFromEquip("listing_detail_id", coloumId);
				
			}
			
			@Override
			public void onAddCart() {
				
				// Runs when the dialog reports a cart addition, to refresh the cart badge.
				LSRequestManager.getInstance().refreshCartNumber(EquipQingDanInfoActivity.this, cartNumTv);
				
			}
		});
		
		MyRequestManager.getInstance()
			.asBuilder()
			.url(C.EQUIP_INFO)
			.addKeyValue("goods_id", goods_id)
			.model(new AttributeModel())
			.callback(new EasyCallBack<AttributeModel>() {

				@Override
				public void handle(AttributeModel m) {
					
					attributeModel = m;
					// The dialog needs the goods id on the model before it is shown.
					attributeModel.equipId = goods_id;
					sKUDialog.showSKU(attributeModel);	
					
				}
			}).post();
		
	}

	@Override
	protected void initViews() {
		getLayoutInflater();
		header = LayoutInflater.from(this).inflate(R.layout.qingdan_header, null);
		
		likeImg = (ImageView) findViewById(R.id.like_img);
		likeNumTv = (TextView) findViewById(R.id.like_num_tv);
		addCartImg = (ImageView) findViewById(R.id.add_cart_img);
		cartNumTv = (TextView) findViewById(R.id.cart_num_tv);
		findViewById(R.id.all_equip_btn).setOnClickListener(this);
		
		webview = (HeaderWebView) header.findViewById(R.id.webview);
		backImg = (ImageView) findViewById(R.id.back_img);
		shareImg = (ImageView) findViewById(R.id.share_img);
		goBtn = (Button) findViewById(R.id.all_equip_btn);
		topImg = (ImageView) header.findViewById(R.id.top_img);
		
		topBar = findViewById(R.id.tl);
		top2 = findViewById(R.id.t4);
		titleTv = (TextView) findViewById(R.id.title_t);
		
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.prf);
		listview = (ListView) findViewById(R.id.list_view);
		// The list has no rows of its own; its only content is this header holding the banner and
		// web view, so scrolling the list scrolls the header.
		listview.addHeaderView(header);
		
		listview.setAdapter(null);
		
		// The banner is stretched to Common.WIDTH; its height is managed by the scroll handler and
		// onHeaderRefresh.
		RelativeLayout.LayoutParams rlp = (android.widget.RelativeLayout.LayoutParams) topImg.getLayoutParams();
		rlp.width = Common.WIDTH;
		topImg.setLayoutParams(rlp);
		
		//设置状态栏高度
		int statusBarHeight = Common.getStatusBarHeight( this );
		ConstraintLayout.LayoutParams lps = (ConstraintLayout.LayoutParams) topBar.getLayoutParams();
		ConstraintLayout.LayoutParams lps2 = (ConstraintLayout.LayoutParams) top2.getLayoutParams();
		
		// The top bar covers the status bar plus 44dp of toolbar, and top2 is a spacer exactly the
		// status bar's height.
		lps.height = statusBarHeight + Common.dip2px(44);
		topBar.setLayoutParams(lps);
		
		lps2.height = statusBarHeight;
		top2.setLayoutParams(lps2);
		
	}

	private int height;
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Restores the full banner height, which scrolling may have shrunk, before fetching again.
		RelativeLayout.LayoutParams rlp = (android.widget.RelativeLayout.LayoutParams) topImg.getLayoutParams();
		rlp.height = height;
		topImg.setLayoutParams(rlp);
		getInfo();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		// The model is stored with putSerializable, so it has to stay Serializable.
		outState.putSerializable("model", equipQingDanInfoModel);
		outState.putString("id", coloumId);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		coloumId = savedInstanceState.getString("id");
		
		equipQingDanInfoModel = (EquipQingDanInfoModel) savedInstanceState
				.getSerializable("model");
		
		// If no model was saved, it is fetched again; otherwise the stored one is redrawn without
		// a request.
		if(equipQingDanInfoModel == null)
			getInfo();
		else
			showInfo();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    switch (keyCode) 
	    {
			case KeyEvent.KEYCODE_BACK:
				// Back first closes full-screen playback when hideFullScreenPlayView returns true,
				// and only otherwise finishes. Returning true consumes the key.
				if(!webview.hideFullScreenPlayView())
					finish();
				break;
			default:
				return super.onKeyDown(keyCode, event);
			}
	    return true;
	}

	private int scrolled;
	@Override
	protected void onResume() {
		super.onResume();
		
		// Refreshes the cart badge each time the screen comes back to the foreground, for example
		// after returning from the cart.
		LSRequestManager.getInstance().refreshCartNumber(EquipQingDanInfoActivity.this, cartNumTv);
		
	}

	private int sc;
	@Override
	public void onFullScreen() {
		// Freezes the header offset as it was when full-screen playback started.
		sc = scrolled;
	}

	@Override
	public void onHideFullScreen() {
		// Scrolls the header, at position 0, back to the offset saved in onFullScreen.
		listview.smoothScrollToPositionFromTop(0, sc);
	}
}
