/*
 * Builds a mall equipment home screen: a header view, a search bar, a cart badge and a message
 * badge sit above a RecyclerView that shows one of three bottom lists, "like", "recommend" or
 * "newgoods", each fetched page by page from C.MALL_EQUIP_BOTTOM with "type" and "page"
 * parameters. initViews wires the views and adapter, then starts the header load; the header's
 * search-text callback attaches the header to the adapter and, the first time only, loads the
 * "like" list. setBottomList resets paging and the adapter and tags each request with a sequence
 * number so that late replies are ignored. Pull-down reloads the header and the current tab, and
 * pull-up appends the next page. A scroll listener keeps a running offset that shows the ll_label
 * tab bar once the header has scrolled past it.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1812;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.LSFragment;
import com.zenromex.mobile.newhome.mall.equip.equip1812.model.LikeModel;
import com.zenromex.mobile.newhome.mall.equip.equip1812.model.MixModel;
import com.zenromex.mobile.newhome.mall.equip.equip1812.model.NewModel;
import com.zenromex.mobile.newhome.mall.equip.equip1812.model.RecommendModel;
import com.zenromex.mobile.newhome.sysmassage.SysMassageActivity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.RedDotUtil;
import com.zenromex.mobile.util.ScrollTopUtil;
import com.zenromex.mobile.util.SpaceItemDecoration;
import com.zenromex.mobile.util.cart.CartUtil;
import com.zenromex.mobile.util.comefrom.Statistics;

import java.util.HashMap;

/**
 * Acts as its own click listener for the three tab rows and as both the header and the footer
 * listener of the pull-to-refresh view.
 */
public class LSEquipMainFragment extends LSFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, ScrollTopUtil.ToTop
{
	/**
	 * Key of the tab now shown, one of "like", "recommend" or "newgoods"; setBottomList sets it,
	 * and the footer refresh, header refresh and retry click read it to choose which list to load.
	 */
	private String mType = "like";
	private PullToRefreshView pull_refresh_view;
	private RecyclerView bottom_rv;
	private LSEquipMixAdapter mMixAdapter;
	/**
	 * Running sum of the scroll dy values since the last reset. Example: a header measured at 900
	 * with a label of 120 gives a threshold of 780, so scrolling 500 and then 300 reaches 800 and
	 * shows ll_label.
	 */
	private int totalHeight;
	private RelativeLayout rl_like,
			rl_recommend, rl_new;
	private TextView tv_like,
			tv_recommend,
			tv_new;
	private View line_like,
			line_recommend,
			line_new;
	private ImageView iv_like,
			iv_recommend,
			iv_new;
	/**
	 * Replaced with a new Page by every setBottomList call, so it is null until the first list
	 * load.
	 */
	private Page mPage;
	/**
	 * Set by onHeaderRefresh so that the next list reply, success or error, closes the pull-down
	 * spinner once and clears it.
	 */
	private boolean isRefresh = false;
	/**
	 * Incremented by each setBottomList; every callback compares its captured value with this
	 * field to tell whether it is still the newest load.
	 */
	private int mListRequestId;
	private LinearLayout ll_label;
	private TextView tv_message;
    private ImageView ivCategory;

	private TextView tvSearch;
	private View cartView;
	private TextView cartNum_tv;
	private View view_search;
	private RedDotUtil redDotUtil;
	private EquipHeaderLayout headerLayout;

	@Override
	protected void initViews(ViewGroup container)
	{
		super.initViews(container);
		// Every findViewById below reads from body, so body is inflated first; bindId must run
		// before setListener and initAdapter because both use the fields it fills.
		body = View.inflate(getActivity(), R.layout.equip_main_fragment, null);
		// Records the entry source in ComeFrom; onHiddenChanged sets the same values again each
		// time the fragment is shown.
		ComeFrom.getInstance().setFromEquip("index", "0");
		bindId();
		setListener();
		initAdapter();
		initHeadPortion();
	}

	private void initHeadPortion()
	{
		tvSearch = body.findViewById(R.id.tvSearch);
		// The hint stays blank until the header callback supplies a non-empty text.
		tvSearch.setText("");
		view_search = body.findViewById(R.id.view_search);
		cartView = body.findViewById(R.id.cart_root);
		cartNum_tv = body.findViewById(R.id.cart_num_tv);
		cartView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtil.goCartActivity(getContext());
			}
		});

		tv_message = body.findViewById(R.id.tv_message);
		tv_message.setVisibility(View.GONE);
		redDotUtil = RedDotUtil.getInstance();
		// The system-message count is pushed into tv_message through Common.showEquipRedDot
		// whenever RedDotUtil reports it.
		redDotUtil.setRedSystemMessage(new RedDotUtil.OnRedSend() {
			@Override
			public void SenderSystem(int sysNo)
			{
				if(tv_message == null)
				{
					return;
				}
				Common.showEquipRedDot(tv_message, sysNo + "", "0");
			}
		});
		// headerLayout is only assigned further down, but this listener reads it only when a
		// scroll happens, after initHeadPortion has finished.
		bottom_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy)
			{
				totalHeight += dy;
				// The tab bar appears once the scrolled distance reaches the header height minus
				// its label height, which is where the header's own label row leaves the screen.
				if (totalHeight >= headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight())
				{
					ll_label.setVisibility(View.VISIBLE);
				} else
				{
					ll_label.setVisibility(View.GONE);
				}
			}

		});

		view_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtil.goSearchActivity(getContext(),3,null);
			}
		});

		// The header uses the child fragment manager, and it receives a reference to this
		// fragment.
		headerLayout = new EquipHeaderLayout(getContext(),getChildFragmentManager());
		headerLayout.setFragment(this);

		ivCategory = body.findViewById(R.id.fenlei_iv);
		ivCategory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComeFrom.getInstance().setFromEquip("classification_id", "classification_id");
				Statistics.INSTANCE.setStatisticsEntityPosition("mall_category");
				ActivityUtil.goAllFenleiPage(getContext(),0);
			}
		});

		// Starts the header load; the handler registered next carries out the first bottom-list
		// load.
		headerLayout.getInfo();
		headerLayout.setHandlerSearchText(new EquipHeaderLayout.HandlerSearchText() {
			@Override
			public void Handler(String text) {
				// 仅此处为主adapter添加header，其他地方不要加
				if(mMixAdapter != null) {
					// The handler may run again whenever headerLayout.getInfo is called, as
					// onHeaderRefresh and onTabClick do, so the count check keeps the adapter to
					// one header.
					if (mMixAdapter.getHeaderLayoutCount() == 0) {
						mMixAdapter.addHeaderView(headerLayout);
					}
				}
				// An empty text leaves the current search hint unchanged.
				if(Common.notEmpty(text)) {
					tvSearch.setText(text);
				}
				// 只在第一次回调时加载底部列表
				if (isGetInfoPerformed) {
					return;
				}
				isGetInfoPerformed = true;
				getInfo();
			}
		});
	}

	/**
	 * One-way flag; once set, later header callbacks only update the header and the search text,
	 * and list reloads come from setTab or onHeaderRefresh instead.
	 */
	private boolean isGetInfoPerformed;

	@Override
	protected void leftAction() {
		super.leftAction();
		// The message screen opens only for a logged-in user, and the badge is hidden at the same
		// moment.
		if (Common.isLogin(getActivity()))
		{
			startActivity(new Intent(getActivity(), SysMassageActivity.class));
			tv_message.setVisibility(View.GONE);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		// When the fragment is shown again, the badge is hidden first; getRedDot can then show it
		// again through the OnRedSend callback.
		if(!hidden) {
			tv_message.setVisibility(View.GONE);
			ComeFrom.getInstance().setFromEquip("index", "0");
			CartUtil.getInstance().getCartNum(cartNum_tv);
			redDotUtil.getRedDot();
		}
	}

	private void bindId()
	{
		bottom_rv = body.findViewById(R.id.bottom_rv);
		pull_refresh_view = body.findViewById(R.id.pull_refresh_view);
		tv_like = body.findViewById(R.id.tv_equip_like);
		tv_recommend = body.findViewById(R.id.tv_equip_recommend);
		tv_new = body.findViewById(R.id.tv_equip_new);
		ll_label = body.findViewById(R.id.ll_label);
		rl_like = body.findViewById(R.id.rl_equip_like);
		rl_recommend = body.findViewById(R.id.rl_equip_recommend);
		rl_new = body.findViewById(R.id.rl_equip_new);
		line_like = body.findViewById(R.id.tv_equip_like_line);
		line_recommend = body.findViewById(R.id.tv_equip_recommend_line);
		// line_new is bound to the id tv_equip_new_like as it stands.
		line_new = body.findViewById(R.id.tv_equip_new_like);
		iv_like = body.findViewById(R.id.iv_equip_like);
		iv_recommend = body.findViewById(R.id.iv_equip_recommend);
		iv_new = body.findViewById(R.id.iv_equip_new);
	}

	private void setListener()
	{
		rl_like.setOnClickListener(this);
		rl_recommend.setOnClickListener(this);
		rl_new.setOnClickListener(this);
		pull_refresh_view.setOnHeaderRefreshListener(this);
		pull_refresh_view.setOnFooterRefreshListener(this);
	}

	/**
	 * The grid layout set here is the starting layout; each list reply replaces it with a
	 * staggered or a linear manager, depending on the tab.
	 */
	private void initAdapter()
	{
		bottom_rv.setAdapter(mMixAdapter = new LSEquipMixAdapter());
		mMixAdapter.openLoadAnimation(1);
		// The retry cell reloads the current tab through setTab with no scroll, which also
		// restyles the tab row for that tab.
		mMixAdapter.setOnNoIntentListener(new LSEquipMixAdapter.OnNoIntentListener()
		{
			@Override
			public void onNoIntentClick()
			{
				switch (mType)
				{
					case "recommend":
						setTab(1, false);
						break;
					case "newgoods":
						setTab(2, false);
						break;
					case "like":
						setTab(0, false);
						break;
				}
			}
		});
		StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		// GAP_HANDLING_NONE stops the staggered manager from moving items between the two columns
		// to close gaps.
		mStaggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
		bottom_rv.setLayoutManager(mStaggeredGridLayoutManager);
	}

	/**
	 * The null checks allow a call before initViews has bound these views.
	 */
	public void Resume()
	{
		if (cartNum_tv != null)
		{
			CartUtil.getInstance().getCartNum(cartNum_tv);
		}

		if(redDotUtil != null){
			redDotUtil.getRedDot();
		}
	}

	/**
	 * Reloads the header only when the bottom list is empty. A pending login change forces a full
	 * pull-down refresh, and the shared flag is cleared right after so that the refresh runs once.
	 */
	public void onTabClick()
	{
		if (headerLayout != null)
		{
			if (mMixAdapter != null)
			{
				if (Common.isEmpty(mMixAdapter.getData()))
				{
					headerLayout.getInfo();
				}
			}
		}

		if (Common.loginStatusChange)
		{
			onHeaderRefresh(pull_refresh_view);
			Common.loginStatusChange = false;
		}
	}

	@Override
	public void handler()
	{

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view)
	{
		// The "like" tab has no last-page check; it keeps asking for pages and steps back when a
		// page comes back empty.
		if (mType.equals("like"))
		{
			// mPage is null until setBottomList has run once.
			if (mPage == null)
			{
				return;
			}
			// setPageNo(getPageNo() - 1) in the empty and error paths undoes this step, so the
			// next pull-up asks for the same page again.
			mPage.nextPage();
			HashMap<String, Object> params = new HashMap<>();
			params.put("type", mType);
			params.put("page", String.valueOf(mPage.getPageNo()));
			MyRequestManager.getInstance().requestPost(C.MALL_EQUIP_BOTTOM, params, new LikeModel(), new CallBack()
			{
				@Override
				public void handler(MyTask task)
				{
					LikeModel model = (LikeModel) task.getResultModel();
					if (model == null)
					{
						pull_refresh_view.onFooterRefreshComplete();
						return;
					}
					if (model.list != null && model.list.size() > 0)
					{
						for (LikeModel.ListBean bean : model.list)
						{
							MixModel model1 = new MixModel();
							// Only the type "goods" becomes a goods cell; any other type is shown
							// as an advertisement cell.
							if (bean.type.equals("goods"))
							{
								model1.itemType = MixModel.GOODS;
							} else
							{
								model1.itemType = MixModel.ADVERTISE;
							}
							model1.likeList = bean;
							mMixAdapter.addData(model1);
						}
					} else
					{
						// An empty page means nothing more to load, so the page number is rolled
						// back rather than skipped.
						mPage.setPageNo(mPage.getPageNo() - 1);
					}
					pull_refresh_view.onFooterRefreshComplete();
				}

				@Override
				public void handlerError(MyTask task)
				{
					super.handlerError(task);
					pull_refresh_view.onFooterRefreshComplete();
					mPage.setPageNo(mPage.getPageNo() - 1);
				}
			});
		} else
		{
			// The "recommend" and "newgoods" tabs stop at isLastPage, which depends on the page
			// size that setBottomList took from the first reply's totalPage.
			if (mPage.isLastPage())
			{
				pull_refresh_view.onFooterRefreshComplete();
				return;
			} else
			{
				mPage.nextPage();
				switch (mType)
				{
					case "recommend":
						HashMap<String, Object> params = new HashMap<>();
						params.put("type", mType);
						params.put("page", String.valueOf(mPage.getPageNo()));
						MyRequestManager.getInstance().requestPost(C.MALL_EQUIP_BOTTOM, params, new RecommendModel(), new CallBack()
						{
							@Override
							public void handler(MyTask task)
							{
								RecommendModel model = (RecommendModel) task.getResultModel();
								if (model == null)
								{
									pull_refresh_view.onFooterRefreshComplete();
									return;
								}

								for (RecommendModel.ListBean bean : model.list)
								{
									MixModel model1 = new MixModel();
									model1.itemType = MixModel.RECOMMEND;
									model1.recommendList = bean;
									mMixAdapter.addData(model1);
								}
								pull_refresh_view.onFooterRefreshComplete();
							}

							@Override
							public void handlerError(MyTask task)
							{
								super.handlerError(task);
								pull_refresh_view.onFooterRefreshComplete();
								mPage.setPageNo(mPage.getPageNo() - 1);
							}
						});
						break;
					case "newgoods":
						params = new HashMap<>();
						params.put("type", mType);
						params.put("page", String.valueOf(mPage.getPageNo()));
						MyRequestManager.getInstance().requestPost(C.MALL_EQUIP_BOTTOM, params, new NewModel(), new CallBack()
						{
							@Override
							public void handler(MyTask task)
							{
								NewModel model = (NewModel) task.getResultModel();
								if (model == null)
								{
									pull_refresh_view.onFooterRefreshComplete();
									return;
								}

								for (NewModel.NewgoodslistBean bean : model.newgoodslist)
								{
									MixModel model1 = new MixModel();
									model1.itemType = MixModel.NEW_GOOD;
									model1.newgoodslist = bean;
									mMixAdapter.addData(model1);
								}
								pull_refresh_view.onFooterRefreshComplete();
							}

							@Override
							public void handlerError(MyTask task)
							{
								super.handlerError(task);
								pull_refresh_view.onFooterRefreshComplete();
								mPage.setPageNo(mPage.getPageNo() - 1);
							}
						});
						break;
				}
			}
		}

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view)
	{
		// Set before the loads start so that whichever list reply arrives can close the spinner.
		isRefresh = true;
		if(headerLayout != null) {
			// The header's sections are cleared before its reload so that the refreshed data does
			// not pile onto the old.
			headerLayout.cleanAllBuyAndBigBrands();
			headerLayout.getInfo();
		}
		// The current tab reloads from its first page with no scroll.
		switch (mType)
		{
			case "recommend":
				setBottomList(1, false);
				break;
			case "newgoods":
				setBottomList(2, false);
				break;
			case "like":
				setBottomList(0, false);
				break;
		}
	}

	@Override
	public void onClick(View v)
	{
		// The base class handles its own clicks first; the three tab rows reload with isScroll
		// true.
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.rl_equip_like:
				setTab(0, true);
				break;
			case R.id.rl_equip_recommend:
				setTab(1, true);
				break;
			case R.id.rl_equip_new:
				setTab(2, true);
				break;
		}
	}

	private void getInfo()
	{
		// The first bottom list is always "like" with no scroll, and the tab row keeps its current
		// styling.
		setBottomList(0, false);
	}

	public void setTab(int code, boolean isScroll)
	{
		// Codes 0, 1 and 2 each highlight one icon, text and underline and grey out the other two;
		// any other code changes nothing here and loads nothing in setBottomList.
		switch (code)
		{
			case 0:
				iv_like.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_equip_like_checked));
				iv_recommend.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_equip_recommend));
				iv_new.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_equip_new));
				tv_like.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
				tv_recommend.setTextColor(ContextCompat.getColor(getContext(), R.color.color939393));
				tv_new.setTextColor(ContextCompat.getColor(getContext(), R.color.color939393));
				line_like.setVisibility(View.VISIBLE);
				line_recommend.setVisibility(View.GONE);
				line_new.setVisibility(View.GONE);
				break;
			case 1:
				iv_like.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_equip_like));
				iv_recommend.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_equip_recommend_checked));
				iv_new.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_equip_new));
				tv_recommend.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
				tv_like.setTextColor(ContextCompat.getColor(getContext(), R.color.color939393));
				tv_new.setTextColor(ContextCompat.getColor(getContext(), R.color.color939393));
				line_recommend.setVisibility(View.VISIBLE);
				line_like.setVisibility(View.GONE);
				line_new.setVisibility(View.GONE);
				break;
			case 2:
				iv_like.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_equip_like));
				iv_recommend.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_equip_recommend));
				iv_new.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_equip_new_checked));
				tv_new.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
				tv_recommend.setTextColor(ContextCompat.getColor(getContext(), R.color.color939393));
				tv_like.setTextColor(ContextCompat.getColor(getContext(), R.color.color939393));
				line_new.setVisibility(View.VISIBLE);
				line_recommend.setVisibility(View.GONE);
				line_like.setVisibility(View.GONE);
				break;
		}
		// Only user tab clicks pass isScroll true, so only those make the header switch its own
		// tab row to match.
		if(isScroll && headerLayout != null) {
			headerLayout.setTab(code);
		}

		setBottomList(code, true);
	}

	public void setBottomList(int code, boolean isScroll)
	{
		// Called for every full load: it starts a fresh Page, empties the list, takes a new
		// sequence number and posts the first page for the chosen code.
		HashMap<String, Object> params = new HashMap<>();
		mPage = new Page();
		// Emptying the adapter right away hides the previous tab's rows during the load, and the
		// error handlers rely on this to test for an empty list.
		mMixAdapter.setNewData(null);
		// Replies from an earlier list load are dropped.
		final int seq = ++mListRequestId;
		switch (code)
		{
			case 0:
				mType = "like";
				params.put("type", mType);
				params.put("page", String.valueOf(mPage.getPageNo()));
				MyRequestManager.getInstance().requestPost(C.MALL_EQUIP_BOTTOM, params, new LikeModel(), new CallBack()
				{
					@Override
					public void handler(MyTask task)
					{
						// A newer setBottomList has started since this request, so this reply must
						// not touch the list or the spinner.
						if (seq != mListRequestId)
						{
							return;
						}
						if (isRefresh)
						{
							pull_refresh_view.onHeaderRefreshComplete();
							isRefresh = false;
						}
						LikeModel model = (LikeModel) task.getResultModel();
						// With no model, the list changes to a linear layout with a single
						// NO_INTENT cell, whose click reloads the tab through the listener set in
						// initAdapter.
						if (model == null)
						{
							bottom_rv.setLayoutManager(new LinearLayoutManager(getContext()));
							MixModel model1 = new MixModel();
							model1.itemType = MixModel.NO_INTENT;
							mMixAdapter.addData(model1);
							// With isScroll, the list jumps so that the tab bar sits at the top.
							// Assigning totalHeight after the scroll fixes the tracked offset at
							// the threshold, whatever distance scrollBy actually moved. Example:
							// 900 minus 120 gives 780.
							if (isScroll)
							{
								bottom_rv.scrollBy(0, headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight());
								totalHeight = headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight();
							} else
							{
								totalHeight = 0;
								ll_label.setVisibility(View.GONE);
							}
							return;
						}
						// totalPage arrives as a string; the parsed value is what isLastPage
						// checks in onFooterRefresh.
						mPage.setPageSize(Common.string2int(model.totalPage));
						for (LikeModel.ListBean bean : model.list)
						{
							MixModel model1 = new MixModel();
							if (bean.type.equals("goods"))
							{
								model1.itemType = MixModel.GOODS;
							} else
							{
								model1.itemType = MixModel.ADVERTISE;
							}
							model1.likeList = bean;
							mMixAdapter.addData(model1);
						}
						// The "like" list is a two-column staggered grid, rebuilt here because a
						// placeholder or another tab may have left a linear manager in place.
						StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
						mStaggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
						bottom_rv.setLayoutManager(mStaggeredGridLayoutManager);

						// Only one decoration is kept: any old one is removed before a new
						// SpaceItemDecoration is built from the adapter's current header and
						// footer counts.
						if (bottom_rv.getItemDecorationCount() > 0)
						{
							bottom_rv.removeItemDecoration(bottom_rv.getItemDecorationAt(0));
						}
						bottom_rv.addItemDecoration(new SpaceItemDecoration(5.0F, mMixAdapter.getHeaderLayoutCount(), mMixAdapter.getFooterLayoutCount(), 2));

						mMixAdapter.notifyDataSetChanged();
						if (isScroll)
						{
							bottom_rv.scrollBy(0, headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight());
							totalHeight = headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight();
						} else
						{
							totalHeight = 0;
							ll_label.setVisibility(View.GONE);
						}
						// The "like" list uses the fa background, while the other two tabs use
						// white.
						bottom_rv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.fa));
					}

					@Override
					public void handlerError(MyTask task)
					{
						super.handlerError(task);
						if (seq != mListRequestId)
						{
							return;
						}
						if (isRefresh)
						{
							pull_refresh_view.onHeaderRefreshComplete();
							isRefresh = false;
						}
						// On error the placeholder is added only to an empty list, so rows that
						// are already shown are kept.
						if (mMixAdapter.getData().size() == 0)
						{
							bottom_rv.setLayoutManager(new LinearLayoutManager(getContext()));
							MixModel model1 = new MixModel();
							model1.itemType = MixModel.NO_INTENT;
							mMixAdapter.addData(model1);
						}
						if (isScroll)
						{
							bottom_rv.scrollBy(0, headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight());
							totalHeight = headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight();
						} else
						{
							totalHeight = 0;
							ll_label.setVisibility(View.GONE);
						}
					}
				});
				break;
			case 1:
				mType = "recommend";
				params.put("type", mType);
				params.put("page", String.valueOf(mPage.getPageNo()));
				MyRequestManager.getInstance().requestPost(C.MALL_EQUIP_BOTTOM, params, new RecommendModel(), new CallBack()
				{
					@Override
					public void handler(MyTask task)
					{
						if (seq != mListRequestId)
						{
							return;
						}
						if (isRefresh)
						{
							pull_refresh_view.onHeaderRefreshComplete();
							isRefresh = false;
						}
						RecommendModel model = (RecommendModel) task.getResultModel();
						if (model == null)
						{
							bottom_rv.setLayoutManager(new LinearLayoutManager(getContext()));
							MixModel model1 = new MixModel();
							model1.itemType = MixModel.NO_INTENT;
							mMixAdapter.addData(model1);
							if (isScroll)
							{
								bottom_rv.scrollBy(0, headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight());
								totalHeight = headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight();
							} else
							{
								totalHeight = 0;
								ll_label.setVisibility(View.GONE);
							}
							return;
						}
						mPage.setPageSize(Common.string2int(model.totalPage));
						for (RecommendModel.ListBean bean : model.list)
						{
							MixModel model1 = new MixModel();
							model1.itemType = MixModel.RECOMMEND;
							model1.recommendList = bean;
							mMixAdapter.addData(model1);
						}
						// The "recommend" list is a single column, and any grid spacing decoration
						// is removed without a replacement.
						bottom_rv.setLayoutManager(new LinearLayoutManager(getContext()));
						if (bottom_rv.getItemDecorationCount() > 0)
						{
							bottom_rv.removeItemDecoration(bottom_rv.getItemDecorationAt(0));
						}

						mMixAdapter.notifyDataSetChanged();
						if (isScroll)
						{
							bottom_rv.scrollBy(0, headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight());
							totalHeight = headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight();
						} else
						{
							totalHeight = 0;
							ll_label.setVisibility(View.GONE);
						}
						bottom_rv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
					}

					@Override
					public void handlerError(MyTask task)
					{
						super.handlerError(task);
						if (seq != mListRequestId)
						{
							return;
						}
						if (isRefresh)
						{
							pull_refresh_view.onHeaderRefreshComplete();
							isRefresh = false;
						}
						if (mMixAdapter.getData().size() == 0)
						{
							bottom_rv.setLayoutManager(new LinearLayoutManager(getContext()));
							MixModel model1 = new MixModel();
							model1.itemType = MixModel.NO_INTENT;
							mMixAdapter.addData(model1);
						}
						if (isScroll)
						{
							bottom_rv.scrollBy(0, headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight());
							totalHeight = headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight();
						} else
						{
							totalHeight = 0;
							ll_label.setVisibility(View.GONE);
						}
					}
				});
				break;
			case 2:
				mType = "newgoods";
				params.put("type", mType);
				params.put("page", String.valueOf(mPage.getPageNo()));
				MyRequestManager.getInstance().requestPost(C.MALL_EQUIP_BOTTOM, params, new NewModel(), new CallBack()
				{
					@Override
					public void handler(MyTask task)
					{
						if (seq != mListRequestId)
						{
							return;
						}

						if (isRefresh)
						{
							pull_refresh_view.onHeaderRefreshComplete();
							isRefresh = false;
						}
						NewModel model = (NewModel) task.getResultModel();
						if (model == null)
						{
							bottom_rv.setLayoutManager(new LinearLayoutManager(getContext()));
							MixModel model1 = new MixModel();
							model1.itemType = MixModel.NO_INTENT;
							mMixAdapter.addData(model1);
							if (isScroll)
							{
								bottom_rv.scrollBy(0, headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight());
								totalHeight = headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight();
							} else
							{
								totalHeight = 0;
								ll_label.setVisibility(View.GONE);
							}
							return;
						}
						// Paging for "newgoods" follows the same rule as the other tabs, but the
						// rows come from model.newgoodslist and become NEW_GOOD cells.
						mPage.setPageSize(Common.string2int(model.totalPage));
						for (NewModel.NewgoodslistBean bean : model.newgoodslist)
						{
							MixModel model1 = new MixModel();
							model1.itemType = MixModel.NEW_GOOD;
							model1.newgoodslist = bean;
							mMixAdapter.addData(model1);
						}
						bottom_rv.setLayoutManager(new LinearLayoutManager(getContext()));
						if (bottom_rv.getItemDecorationCount() > 0)
						{
							bottom_rv.removeItemDecoration(bottom_rv.getItemDecorationAt(0));
						}

						mMixAdapter.notifyDataSetChanged();
						if (isScroll)
						{
							bottom_rv.scrollBy(0, headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight());
							totalHeight = headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight();
						} else
						{
							totalHeight = 0;
							ll_label.setVisibility(View.GONE);
						}
						bottom_rv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
					}

					@Override
					public void handlerError(MyTask task)
					{
						super.handlerError(task);
						if (seq != mListRequestId)
						{
							return;
						}
						if (isRefresh)
						{
							pull_refresh_view.onHeaderRefreshComplete();
							isRefresh = false;
						}
						if (mMixAdapter.getData().size() == 0)
						{
							bottom_rv.setLayoutManager(new LinearLayoutManager(getContext()));
							MixModel model1 = new MixModel();
							model1.itemType = MixModel.NO_INTENT;
							mMixAdapter.addData(model1);
						}
						if (isScroll)
						{
							bottom_rv.scrollBy(0, headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight());
							totalHeight = headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight();
						} else
						{
							totalHeight = 0;
							ll_label.setVisibility(View.GONE);
						}
					}
				});
				break;
		}
	}

	@Override
	public void onDestroy()
	{
		// The base teardown runs first, and then the header is cleared through cleanInfo.
		super.onDestroy();
		if (headerLayout != null)
		{
			headerLayout.cleanInfo();
		}
	}

}
