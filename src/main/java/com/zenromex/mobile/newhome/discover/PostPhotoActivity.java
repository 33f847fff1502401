/*
 * Shows a photo feed filtered by tag. onCreate builds the views, then getTagList fetches the tags,
 * initTags builds two matching rows of tag labels, and getList loads pages of posts for the
 * selected tag into a ListView. One label row sits in the list header and the other is pinned over
 * the page; touch flags decide which row drives the other's horizontal scroll, and the list's
 * scroll listener shows the pinned row once the header row has scrolled up to it. Pull-down clears
 * the list and reloads, pull-up loads the next page, and picking a tag restarts paging and
 * replaces the list.
 */
package com.zenromex.mobile.newhome.discover;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.widget.BannerView;
import com.zenromex.mobile.club.widget.ImagePageAdapter;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.activeline.LSScrollListener;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.newhome.mall.model.BannerBean;
import com.zenromex.mobile.newhome.sysmassage.SysMassageActivity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.view.XXDrawableTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 晒图tab
 */
public class PostPhotoActivity extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	View messageView;
	View publishView;
	TextView tv_massage;

	XXHorizontalScrollView horizontalScrollView1;
	XXHorizontalScrollView horizontalScrollView2;
	LinearLayout labelsInPage_ll;
	LinearLayout labelsInListview_ll;

	private View jianBianView;

	View footer;
	Page page;

	PostPhotoAdapter postPhotoAdapter;
	private ListView listview;
	private PullToRefreshView pullRefreshView;
	
	View header;
	XXDrawableTextView likeView4Animation;
	RecyclerView topRecyclerView;
	CommunityTopAdapter communityTopAdapter;
	BannerView topADBannerView;
	private List<BannerBean> ADBannerList;
	//没有用户数据时显示 和 去填充自己的资料
	View noListDataView;
	XXDrawableTextView noDataNotice_tv;
	private TextView noDataAction_tv;

	CommunityListModel postPhotoModel;
	
	/**
	 * Which label row is the driver. The touch listeners set these flags and the scroll listeners
	 * read them, so a scroll mirrored onto the other row is not copied back.
	 */
	boolean listviewFollow = false;
	boolean pageFollow = false;
	
	PostPhotoTagModel postPhotoTagModel;
	
	//页上面的标签
	TextView[] labelViewsInPage;
	//listview头部的标签
	TextView[] labelViewsInListview;
	/**
	 * Index shared by both label arrays and the tag list; getList sends the id of the tag at this
	 * index.
	 */
	int currentlabelIndex;
	
	String url = C.COMMUNITY_LISTS;
	String tagUrl = C.POST_POHTO_TAG;
	/**
	 * True only from a tag switch until the response it triggers. While true, getList replaces the
	 * adapter's list instead of appending, and scrolls to the first post.
	 */
	boolean newTag = false;

	View searchView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_post_photo);

		initViews();

		// 修改标题
		setTitle("");

		// Must exist before getTagList, because its callback goes on to getList, which reads page.
		page = new Page();

		getTagList();
	}

	public void initHeaderDatas() {

		if (Common.isListEmpty(null)) {

			topRecyclerView.setVisibility(View.GONE);

		} else {

			topRecyclerView.setVisibility(View.VISIBLE);

			if (communityTopAdapter == null) {
				communityTopAdapter = new CommunityTopAdapter(null, this);
				communityTopAdapter.setOnItemClickLitener(new MyBaseRecycler.OnItemClickLitener() {
					@Override
					public void onItemClick(int position) {
						Common.toastInTest("顶部 rv " + position);
					}
				});

				topRecyclerView.setAdapter(communityTopAdapter);
			} else {
				communityTopAdapter.clean();
				communityTopAdapter.setList(null);
			}

		}

		// 广告条
		ADBannerList = null;

		if (Common.isListEmpty(ADBannerList)) {

			topADBannerView.setVisibility(View.GONE);
		} else {
			topADBannerView.setVisibility(View.VISIBLE);
			topADBannerView.defaultInit(new ImagePageAdapter(this, ADBannerList.size()), new BannerView.ItemActionListener() {

				@Override
				public String displayedUrl(int index) {
					BannerBean bean = ADBannerList.get(index);
					return bean.image;
				}

				@Override
				public void onItemClick(int index) {
					ActivityUtil.bannerGoto(PostPhotoActivity.this, ADBannerList.get(index));
				}
			});
		}
	}

	// 显示关注状态的UI
	public void showFollowsUI() {
		noDataNotice_tv.setText(R.string.nodata_notice_2);
	}

	@Override
	public void initViews() {

		messageView = findViewById(R.id.layout_rightmsg_area);
		tv_massage = (TextView) findViewById(R.id.tv_massage);
		searchView = findViewById(R.id.layout_search_area);
		publishView = findViewById(R.id.iv_right);
		jianBianView = findViewById(R.id.jianbian_view);

		messageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only a logged-in user opens the message screen; tv_massage is hidden once the
				// screen is started.
				if (!Common.isLogin(PostPhotoActivity.this)) {
					return;
				}
				
				startActivity(new Intent(PostPhotoActivity.this, SysMassageActivity.class));
				tv_massage.setVisibility(View.GONE);
			}
		});

		searchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtil.goSearchActivity(PostPhotoActivity.this, 2, null);
			}
		});

		publishView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Common.isLogin(PostPhotoActivity.this))
					return;

				showPublishDialog();
			}
		});

		pullRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		listview = (ListView) findViewById(R.id.listview);
		footer = View.inflate(this, R.layout.listview_footer, null);
		
		header = View.inflate(this, R.layout.post_photo_activity_header, null);

		horizontalScrollView1 = (XXHorizontalScrollView) findViewById(R.id.hs_in_page);
		horizontalScrollView2 = (XXHorizontalScrollView) header.findViewById(R.id.hs_in_listview);
		labelsInPage_ll = (LinearLayout) findViewById(R.id.labels_ll_in_page);
		labelsInListview_ll = (LinearLayout) header.findViewById(R.id.labels_ll_in_listview);
		likeView4Animation = (XXDrawableTextView) findViewById(R.id.like_in_activity);
		topRecyclerView = (RecyclerView) header.findViewById(R.id.top_recyclerview);
		topADBannerView = (BannerView) header.findViewById(R.id.banner_ad);
		
		noListDataView = header.findViewById(R.id.no_list_data_view_ll);
		noDataNotice_tv = (XXDrawableTextView) header.findViewById(R.id.nodata_notice_tv);

		noDataAction_tv = (TextView) header.findViewById(R.id.go_tv);

		noDataAction_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Common.toastInTest("区分登陆了还是没有");
			}
		});

		// Both touch listeners return false, so the scroll views still handle the touch
		// themselves; they only record which row the user touched.
		horizontalScrollView1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				listviewFollow = true;
				pageFollow = false;
				
				return false;
			}
		});

		horizontalScrollView2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				listviewFollow = false;
				pageFollow = true;
				
				return false;
			}
		});
		
		
		// Copies this row's x offset onto the header row only while the pinned row is the driver.
		// The scrollTo fires the other row's listener, but its flag is false, so it does not echo
		// the scroll back.
		horizontalScrollView1.setXxScrollListener(new XXHorizontalScrollView.XXScrollListener() {
			
			@Override
			public void onScrollChanged(XXHorizontalScrollView view, int l, int t, int oldl, int oldt) {
				
				if (listviewFollow) {
					int x = horizontalScrollView1.getScrollX();
					horizontalScrollView2.scrollTo(x, 0);
					return;
				}
			}
		});

		horizontalScrollView2.setXxScrollListener(new XXHorizontalScrollView.XXScrollListener() {

			@Override
			public void onScrollChanged(XXHorizontalScrollView view, int l, int t, int oldl, int oldt) {
				if (pageFollow) {
					int x = horizontalScrollView2.getScrollX();
					horizontalScrollView1.scrollTo(x, 0);
					return;
				}
			}
		});
		
		// The header is added before any adapter is set, which older ListView versions require; it
		// stays at position 0 of the list.
		listview.addHeaderView(header);
		listview.setAdapter(null);
		
		horizontalScrollView1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@TargetApi(16)
			@Override
			public void onGlobalLayout() {
				
				// Waits until the pinned row has a nonzero window y. That y is kept, and topMarign
				// becomes y plus the row's height; for example, 300 + 40 gives 340. The listener
				// then removes itself, so this runs once, and the pinned row is hidden until
				// scrolling shows it.
				horizontalScrollView1.getLocationInWindow(locationInPage);
				
				if (locationInPage[1] != 0) {

					topMarign = locationInPage[1] + horizontalScrollView1.getMeasuredHeight();

					horizontalScrollView1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					 horizontalScrollView1.setVisibility(View.GONE);
				}
			}
		});
		
		pullRefreshView.setOnFooterRefreshListener(this);
		pullRefreshView.setOnHeaderRefreshListener(this);
		listview.setOnScrollListener(new LSScrollListener(header, 200) {

			@Override
			public void handleScroll(View v, int firstVisibleItem, int visibleItemCount) {
				
				// Once the header is scrolled past, the pinned row always shows. While firstItem
				// is 0, the header row's y is compared with the pinned row's y. With the pinned
				// row at 300, a header row at 290 shows it, and one at 450 hides it (GONE). A
				// pinned y of 0 means it was never measured, and the row is then only made
				// INVISIBLE.
				if(firstItem == 0){
					
					horizontalScrollView2.getLocationInWindow(locationInListView);
					
					if (locationInListView[1] <= locationInPage[1]) {
						
						horizontalScrollView1.setVisibility(View.VISIBLE);
						jianBianView.setVisibility(View.VISIBLE);
					} else if (locationInPage[1] == 0){
						horizontalScrollView1.setVisibility(View.INVISIBLE);
						jianBianView.setVisibility(View.INVISIBLE);
					} else {
						
						horizontalScrollView1.setVisibility(View.GONE);
						jianBianView.setVisibility(View.GONE);
					}
				} else {
					horizontalScrollView1.setVisibility(View.VISIBLE);
					jianBianView.setVisibility(View.VISIBLE);
				}
				
				
			}
		});
		
	}
	
	/**
	 * Window coordinates from getLocationInWindow; index 1 is the y that handleScroll compares.
	 */
	private int[] locationInPage = new int[2];
	/**
	 * Offset from the list top passed to smoothScrollToPositionFromTop after a tag switch, so the
	 * first post lands below the pinned label row.
	 */
	int topMarign =0;
	private int[] locationInListView = new int[2];
 
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The pull indicator is closed at once rather than when the response arrives. clearList
		// drops the adapter and paging, so the reload starts again from a fresh Page.
		pullRefreshView.onHeaderRefreshComplete();
		
		clearList();
		
		// Without tags, getList cannot pick a tag id, so tags are fetched first; their callback
		// then calls getList.
		if (postPhotoTagModel == null
				|| postPhotoTagModel.getTagList() == null
				|| postPhotoTagModel.getTagList().size() == 0) {
			getTagList();
		} else {
			getList();
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pullRefreshView.onFooterRefreshComplete();

		// Loading more needs a tag id, so pull-up does nothing until tags have loaded.
		if (postPhotoTagModel == null
				|| postPhotoTagModel.getTagList() == null
				|| postPhotoTagModel.getTagList().size() == 0) {
			return;
		}

		getList();
	}

	public void showLikeAnimation(View v) {
		Common.showLikeAnimation(this, v, likeView4Animation, true, false);
	}

	public void getTagList() {
		Map<String, Object> valuePairs = new HashMap<String, Object>();
		// A fresh model is passed in to receive the response; the callback swaps in whatever
		// task.getResultModel returns.
		postPhotoTagModel = new PostPhotoTagModel();
		
		MyRequestManager.getInstance().requestPost(tagUrl, valuePairs, postPhotoTagModel, new CallBack() {
		
			@Override
			public void handler(MyTask task) {
				
				postPhotoTagModel = (PostPhotoTagModel) task.getResultModel();
				
				// An empty or failed tag response stops the chain here, so no labels are built and
				// no posts are requested.
				if (postPhotoTagModel == null
						|| postPhotoTagModel.getTagList() == null
						|| postPhotoTagModel.getTagList().size() == 0) {
					return;
				}
				
				initTags();
				
				getList();
			}
		});
	}

	public void initTags() {
		// Both arrays come from the same tag list, so index i names the same tag in each row.
		// initLabels adds them to different rows, selected by its first argument. Index 0 is
		// highlighted, which relies on the caller having checked that the list is not empty.
		labelViewsInPage = initLabels(0, postPhotoTagModel.getTagList());
		labelViewsInListview = initLabels(1, postPhotoTagModel.getTagList());
		
		currentlabelIndex = 0;
		
		labelViewsInPage[currentlabelIndex].setTextColor(Color.WHITE);
		labelViewsInPage[currentlabelIndex].setBackgroundResource(R.drawable.hot_label_bg_select);
		
		labelViewsInListview[currentlabelIndex].setTextColor(Color.WHITE);
		labelViewsInListview[currentlabelIndex].setBackgroundResource(R.drawable.hot_label_bg_select);
	}

	public void getList() {
		// Stops requests beyond the last page, so further pull-ups do nothing until a refresh or
		// tag switch creates a new Page.
		if (page.isLastPage()) {
			return;
		}
		
		Map<String, Object> valuePairs = new HashMap<String, Object>();
		
		valuePairs.put("taggroup", 35);
		valuePairs.put("page", "" + page.getPageNo());
		valuePairs.put("uid", "" + DataManager.getInstance().getUser().getUser_id());
		// Reads the tag list at currentlabelIndex, so callers must make sure tags have loaded.
		valuePairs.put("tagid", postPhotoTagModel.getTagList().get(currentlabelIndex).id);
		
		postPhotoModel = new CommunityListModel();
		MyRequestManager.getInstance().requestPost(url, valuePairs, postPhotoModel, new CallBack() {

			@Override
			public void handler(MyTask task) {

				postPhotoModel = (CommunityListModel) task.getResultModel();

				// A null result leaves page unchanged, so the next call asks for the same page
				// number again.
				if (postPhotoModel == null) {
					return;
				}

				// The server's totalpage string is converted by Common.string2int and handed to
				// page. nextPage then advances the number sent by the next request.
				page.setPageSize(Common.string2int(postPhotoModel.totalpage));
				page.nextPage();

				// No adapter means a first load, a pull-down refresh or a tag switch after
				// clearList; a new adapter shows just this page.
				if (postPhotoAdapter == null) {
					page.setPageSize(Common.string2int(postPhotoModel.totalpage));
					postPhotoAdapter = new PostPhotoAdapter(PostPhotoActivity.this, postPhotoModel.getList());
					listview.setAdapter(postPhotoAdapter);
				} else {
					if (newTag) {
						postPhotoAdapter.setList(postPhotoModel.getList());
					} else {
						postPhotoAdapter.addList(postPhotoModel.getList());
					}
				}
				// The footer is added only on the last page, only if the list has rows, and only
				// when none is attached yet, so it is never added twice. It is removed again while
				// more pages remain.
				if (page.isLastPage()) {

					 if (listview.getFooterViewsCount() == 0 && postPhotoAdapter.getList().size() > 0) {
						 listview.addFooterView(footer);
					 }
				} else {
					if (listview.getFooterViewsCount() > 0) {
						listview.removeFooterView(footer);
					}
				}
				
				// Position 1 is the first post, because the header holds position 0. The flag is
				// reset only after a response that is not null.
				if (newTag) {
					listview.smoothScrollToPositionFromTop(1, topMarign);
					newTag = false;
				}
			}


		});

	}

	public void clearList() {
		// Nulling the adapter makes the next getList build a new one, and the new Page restarts
		// numbering from the start.
		postPhotoAdapter = null;
		page = new Page();
		listview.removeFooterView(footer);
		listview.setAdapter(null);
	}

	public TextView[] initLabels(int t,List<com.zenromex.mobile.newhome.discover.PostPhotoTagModel.PhotoTag> lists) {
		// One label per tag, added to the pinned row when t is 0 and to the header row otherwise.
		// The click handlers use both label arrays, so both must be built before a label is
		// clicked.
		TextView[] labels = new TextView[lists.size()];
		for (int i = 0; i < lists.size(); i++) {
			labels[i] = new TextView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = Common.dip2px(10);
			labels[i].setGravity(Gravity.CENTER);
			labels[i].setLayoutParams(lp);
			labels[i].setText(lists.get(i).name);
			labels[i].setTextColor(Color.parseColor("#333333"));
			labels[i].setTextSize(12f);
			labels[i].setBackgroundResource(R.drawable.hot_label_bg_no_select);

			final int index = i;
			labels[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clicking the selected tag does nothing. Otherwise the old label is reset and
					// the new one highlighted in both rows, keeping them identical before posts of
					// the new tag are loaded.
					if (index != currentlabelIndex) {
						labelViewsInPage[currentlabelIndex].setTextColor(Color.parseColor("#333333"));
						labelViewsInPage[currentlabelIndex].setBackgroundResource(R.drawable.hot_label_bg_no_select);
						
						labelViewsInListview[currentlabelIndex].setTextColor(Color.parseColor("#333333"));
						labelViewsInListview[currentlabelIndex].setBackgroundResource(R.drawable.hot_label_bg_no_select);
						
						currentlabelIndex = index; 
						
						labelViewsInPage[currentlabelIndex].setTextColor(Color.WHITE);
						labelViewsInPage[currentlabelIndex].setBackgroundResource(R.drawable.hot_label_bg_select);
						
						labelViewsInListview[currentlabelIndex].setTextColor(Color.WHITE);
						labelViewsInListview[currentlabelIndex].setBackgroundResource(R.drawable.hot_label_bg_select);
						
						getListOfNewTag();
					}
				}
			});
			
			
			if (t ==0 ) {
				labelsInPage_ll.addView(labels[i]);
			} else {
				labelsInListview_ll.addView(labels[i]);
			}
			
		}
		return labels;

	}

	public void getListOfNewTag() {
		// Paging restarts but the adapter is kept, so with newTag set the response replaces the
		// current rows instead of adding to them.
		page = new Page();
		newTag = true;
		getList();
	}
	
	public void showPublishDialog() {
		DialogManager.getInstance().showPublishDialog(this, publishView, 0);
	}

}
