/*
 * Renders a mixed discover feed in a list, choosing one of six row layouts per item from its image
 * count and category code. getItemViewType picks the layout, setView sends each row to a builder
 * that inflates or recycles a view and its holder, and each holder's setData fills in author,
 * text, image, like and comment views from the item. Like clicks change the item in place and call
 * notifyDataSetChanged, so the rebind shows the new count and drops the listener. Image tiles in
 * the three- and six-image rows are sized once, from their parent's measured width after the first
 * layout pass.
 */
package com.zenromex.mobile.newhome.discover;

import android.annotation.TargetApi;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.engine.base.ResultListener;
import com.zenromex.mobile.newhome.discover.model.DiscoverHotListModel;
import com.zenromex.mobile.newhome.discover.model.DiscoverHotListModel.HotrecommendEntity;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.HandlerList;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.zenromex.mobile.util.NativeEntityUtil;
import com.zenromex.mobile.view.XXDrawableTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * MyBaseAdapter supplies mContext, getItem and getCount, and declares setView and isLast, which
 * this class overrides. All row building goes through setView rather than getView.
 */
public class DiscoverMainAdapter extends MyBaseAdapter {
	
	/**
	 * These constants double as ListView view type ids. They must stay in the range 0 to
	 * getViewTypeCount() - 1, here 0 to 5, or recycling of row views breaks.
	 */
	private final int ONE_BIG_PIC = 0;//大图
	private final int ONE_SMALL_PIC = 1;//小图
	private final int VIDEO_PIC = 2;//视频
	private final int THREE_PIC = 3;//3图
	private final int SIX_PIC = 4;//6图
	/**
	 * Used for the "load more" footer and also as the fallback for any item that fits no other
	 * layout.
	 */
	private final int LAST_TYPE = 5;//最后一个ITEM是否是"加载更多"
	/**
	 * Holds the view type of the row most recently bound by setView. It is overwritten on every
	 * call, so it only reflects the last row built.
	 */
	private int type = ONE_SMALL_PIC;
	/**
	 * Needed by the like handlers to play the like animation. setActivity must be called before
	 * any like click, because those handlers dereference it.
	 */
	private DiscoverMainFragment fragment;
	
	public DiscoverMainAdapter(Activity context, List listItem) {
		super(context, listItem);
	}

	/**
	 * Despite its name, stores the owning fragment, not an activity.
	 */
	public void setActivity(DiscoverMainFragment fragment) {
		
		this.fragment = fragment;
	}

	@Override
	public int getViewTypeCount() {
		return 6;
	}
	
	@Override
	public int getItemViewType(int position) {
		DiscoverHotListModel.HotrecommendEntity info = (HotrecommendEntity) getItem(position);
		if (info != null) {
			
			// A null imagelist is treated as a footer even when isLast is false, so the image
			// holders never see a null list through this route.
			if (info.isLast || info.imagelist == null) {
				return LAST_TYPE;
			}
			// Because size is tested first, an item with three images and imagescate "2" renders
			// as a three-image row, not a video row.
			if (info.imagelist.size() == 6) {
				return SIX_PIC;
			}
			if (info.imagelist.size() == 3) {
				return THREE_PIC;
			}
			if ("0".equals(info.imagescate) || "3".equals(info.imagescate)) {
				return ONE_SMALL_PIC;
			}
			if ("1".equals(info.imagescate)) {
				return ONE_BIG_PIC;
			}
			if ("2".equals(info.imagescate)) {
				return VIDEO_PIC;
			}
		}
		// Reached for a null item or an unknown imagescate such as "5", so such items show the
		// footer layout.
		return LAST_TYPE;
	}
	
	@Override
	public boolean isLast(int position) {
		return LAST_TYPE == getItemViewType(position);
	}
	
	@Override
	public View setView(int position, View convertView, ViewGroup parent) {
		
		// The type is recomputed here rather than cached, so it always agrees with what ListView
		// used to choose convertView.
		type = getItemViewType(position);
		
		switch (type) {
		case ONE_BIG_PIC:
			convertView = OneBigPic(position, convertView, parent);
			break;
		case ONE_SMALL_PIC:
			convertView = OneSmallPic(position, convertView, parent);
			break;
		case VIDEO_PIC:
			convertView = VideoPic(position, convertView, parent);
			break;
		case THREE_PIC:
			convertView = ThreePic(position, convertView, parent);
			break;	
		case SIX_PIC:
			convertView = SixPic(position, convertView, parent);
			break;	
		case LAST_TYPE:
			convertView = LastView(position, convertView, parent);
			break;	
		default:
			convertView = LastView(position, convertView, parent);
			break;	
		}
		return convertView;
	}
	
	/**
	 * Reports whether the item after position is the footer, so the row just above it can hide its
	 * divider. With 10 items and position 8, it checks item 9; with position 9, index 10 is out of
	 * range and the result is false.
	 */
	private boolean isLastInfo(int position){
		
		boolean find = false;
		
		// Moving to the next index first is what makes this a look-ahead on the following row
		// rather than a check of the current one.
		position++;
		
		if (position < getCount()) {
			final DiscoverHotListModel.HotrecommendEntity info = (HotrecommendEntity) getItem(position);
			// Only the isLast flag is tested here, not the full footer rule in getItemViewType.
			if (info.isLast) {
				find = true;
			}
		}
		
		return find;
	}
	
	/**
	 * 六图
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	private View SixPic(int position, View convertView, ViewGroup parent){
		
		// Uses the view holder pattern: a new view gets its holder stored as the tag, and a
		// recycled view gets the holder back from the tag, so the findViewById lookups run once
		// per inflated view.
		ViewHolderSix viewHolder;
		if(convertView == null){
			
			convertView = View.inflate(mContext, R.layout.community_pingce_6pic_item, null);
			
			viewHolder = new ViewHolderSix(convertView);
			
			convertView.setTag(viewHolder);
			
		}else{
			
			// This cast depends on ListView passing back only a convertView of the same view type.
			// That in turn depends on getItemViewType and getViewTypeCount staying consistent.
			viewHolder = (ViewHolderSix) convertView.getTag();
		}

		final DiscoverHotListModel.HotrecommendEntity info = (HotrecommendEntity) getItem(position);
		
		// The divider is hidden directly above the footer and shown otherwise. Both branches must
		// be set, because a recycled view keeps whatever visibility it had before.
		if (isLastInfo(position)) {
			viewHolder.bottomLine.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.bottomLine.setVisibility(View.VISIBLE);
		}
		
		// Routing guarantees six images here, since SIX_PIC is only chosen when imagelist.size()
		// is 6.
		viewHolder.setData(info);
		
		return convertView;
	}
	/**
	 * 视频
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	private View VideoPic(int position, View convertView, ViewGroup parent){
		
		// Same inflate-or-recycle flow as the other builders, using the video row layout and
		// ViewHolderVideo.
		ViewHolderVideo viewHolder;
		if(convertView == null){
			
			convertView = View.inflate(mContext, R.layout.community_shipin_item, null);
			
			viewHolder = new ViewHolderVideo(convertView);
			
			convertView.setTag(viewHolder);
			
		}else{
			
			viewHolder = (ViewHolderVideo) convertView.getTag();
		}

		final DiscoverHotListModel.HotrecommendEntity info = (HotrecommendEntity) getItem(position);
		
		// The divider rule is the same as for the other content rows.
		if (isLastInfo(position)) {
			viewHolder.bottomLine.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.bottomLine.setVisibility(View.VISIBLE);
		}
		
		viewHolder.setData(info);
		
		return convertView;
	}

	/**
	 * 一张小图
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	private View OneSmallPic(int position, View convertView, ViewGroup parent){
		
		// Builds rows for imagescate "0" or "3" when the item has neither three nor six images.
		ViewHolderOneSmall viewHolder;
		if(convertView == null){
			
			convertView = View.inflate(mContext, R.layout.community_pingce_1pic_small_item, null);
			
			viewHolder = new ViewHolderOneSmall(convertView);
			
			convertView.setTag(viewHolder);
			
		}else{
			
			viewHolder = (ViewHolderOneSmall) convertView.getTag();
		}

		final DiscoverHotListModel.HotrecommendEntity info = (HotrecommendEntity) getItem(position);
		
		// The divider rule is the same as for the other content rows.
		if (isLastInfo(position)) {
			viewHolder.bottomLine.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.bottomLine.setVisibility(View.VISIBLE);
		}
		
		viewHolder.setData(info);
		
		return convertView;
	}
	
	/**
	 * 一张大图
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	private View OneBigPic(int position, View convertView, ViewGroup parent){
		
		// Builds rows for imagescate "1". This holder is the only one whose picNum is touched at
		// creation.
		ViewHolderOneBig viewHolder;
		if(convertView == null){
			
			convertView = View.inflate(mContext, R.layout.community_pingce_1pic_item, null);
			
			viewHolder = new ViewHolderOneBig(convertView);
			
			convertView.setTag(viewHolder);
			
			// The count badge is hidden only when the view is first built, and setData never shows
			// it again, so it stays hidden for every reuse of this view.
			viewHolder.picNum.setVisibility(View.GONE);
			
		}else{
			
			viewHolder = (ViewHolderOneBig) convertView.getTag();
		}

		final DiscoverHotListModel.HotrecommendEntity info = (HotrecommendEntity) getItem(position);
		
		// The divider rule is the same as for the other content rows.
		if (isLastInfo(position)) {
			viewHolder.bottomLine.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.bottomLine.setVisibility(View.VISIBLE);
		}
		
		viewHolder.setData(info);
		
		return convertView;
	}
	/**
	 * 三张图
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	private View ThreePic(int position, View convertView, ViewGroup parent){
		
		// Routing guarantees exactly three images, which ViewHolderThree.setData reads by index 0
		// to 2.
		ViewHolderThree viewHolder;
		if(convertView == null){
			
			convertView = View.inflate(mContext, R.layout.community_pingce_3pic_item, null);
			
			viewHolder = new ViewHolderThree(convertView);
			
			convertView.setTag(viewHolder);
			
		}else{
			
			viewHolder = (ViewHolderThree) convertView.getTag();
		}

		final DiscoverHotListModel.HotrecommendEntity info = (HotrecommendEntity) getItem(position);
		
		// The divider rule is the same as for the other content rows.
		if (isLastInfo(position)) {
			viewHolder.bottomLine.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.bottomLine.setVisibility(View.VISIBLE);
		}
		
		viewHolder.setData(info);
		
		
		return convertView;
	}
	/**
	 * 最后一个ITEM
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	private View LastView(int position, View convertView, ViewGroup parent){
		
		// The footer view is inflated once and reused as is. No item data is bound to it.
		if(convertView == null){
			
			convertView = View.inflate(mContext, R.layout.listview_footer, null);
		}

		return convertView;
	}
	
	/**
	 * 按个数平分父布局宽度, 计算每张图片的宽度
	 * @param fatherView
	 * @param space
	 * @param viewCount
	 * @param resultListener
	 */
	public void getSelfAdaptionWidth(final View fatherView, final int space, final int viewCount, final ResultListener resultListener) {

		// The width is known only after layout, so the calculation is deferred to a global layout
		// listener. The callback runs asynchronously after the view is measured, not during this
		// call.
		ViewTreeObserver viewTreeObserver = fatherView.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			@TargetApi(16)
			public void onGlobalLayout() {
				// Removes the gaps between tiles, then splits what is left evenly. For example,
				// width 1080, space 18 and 3 tiles give (1080 - 36) / 3 = 348. Integer division
				// drops any remainder.
				int w = (fatherView.getMeasuredWidth() - space * (viewCount-1)) / viewCount;
				if (null != resultListener) {
					resultListener.onResult(w);
				}
				// Unregistering after the first callback makes the sizing run once per listener,
				// not on every later layout. removeOnGlobalLayoutListener needs API 16, hence the
				// annotation.
				fatherView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
	}
	
	/**
	 * A variant fixed at three columns and two gaps. It passes back both the tile width and the
	 * gap, so the caller can size a tile that spans two columns.
	 */
	public void getSelfAdaptionWidthIn3Pic(final View fatherView, final int space, final ResultListener resultListener) {
		ViewTreeObserver viewTreeObserver = fatherView.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			@TargetApi(16)
			public void onGlobalLayout() {
				// For width 1080 and space 18, the result is (1080 - 36) / 3 = 348, delivered as
				// onResult(348, 18).
				int w = (fatherView.getMeasuredWidth() - space * 2) / 3;
				if (null != resultListener) {
					resultListener.onResult(w,space);
				}
				fatherView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
	}
	
	/**
	 * Opens the topic screen for an item when its comment button is tapped. Before leaving, it
	 * records the navigation source and queues a callback that marks the item liked on return.
	 */
	public void setCommentClick(final HotrecommendEntity item) {
		
		// Tags the navigation source on the shared ComeFrom singleton before the topic screen
		// opens.
		ComeFrom.getInstance().setFrom("hot_recommendation");
		
		HandlerList likeCall = HandlerList.getInstance();
		// The callback is stored on the global HandlerList and runs whenever that list invokes it.
		// It changes the same item object held by this adapter and then refreshes the list.
		likeCall.addItem(new CallBack() {
			
			@Override
			public void handler(MyTask mTask) {
				item.LikeStatus = "1";
				item.likenum = ""+(Common.string2int(item.likenum)+1);
				notifyDataSetChanged();
			}
		});
		
		// category and topicId are strings on the item and are converted with Common.string2int
		// before navigation.
		Common.goTopic(mContext, Common.string2int(item.category), Common.string2int(item.topicId));
	}
	
	/**
	 * Holder for the single small image row. Unlike the other holders, it has no publish time view
	 * and calls its author label userTag.
	 */
	protected class ViewHolderOneSmall{
		
		private RoundCornerImageView userHead;
		private TextView userName;
		private TextView userTag;
		
		private RoundCornerImageView img1;
		
		private TextView title;
		private TextView contents;
		
		private XXDrawableTextView label;
		private XXDrawableTextView comment;
		private XXDrawableTextView like;
		
		private View bottomLine;
		
		public ViewHolderOneSmall(View view){
			
			title 		= (TextView) view.findViewById(R.id.title);
			
			contents 	= (TextView) view.findViewById(R.id.contents);
			
			userHead 	= (RoundCornerImageView) view.findViewById(R.id.userHead);			
			userName 	= (TextView) view.findViewById(R.id.userName);
			userTag 	= (TextView) view.findViewById(R.id.userTag);
			
			img1		= (RoundCornerImageView) view.findViewById(R.id.img1);
			
			label 		= (XXDrawableTextView) view.findViewById(R.id.label);
			comment 	= (XXDrawableTextView) view.findViewById(R.id.comment);
			like 		= (XXDrawableTextView) view.findViewById(R.id.like);
			
			bottomLine	= view.findViewById(R.id.bottomLine);
			
			// The comment drawable is set once here rather than in setData, because it does not
			// depend on the item.
			Common.setCommentDrawable(comment);
		}
		
		/**
		 * Every view whose state depends on the item gets an explicit value in each branch.
		 * Recycled holders would otherwise show stale labels, icons or click handlers from a
		 * previous item.
		 */
		public void setData(final HotrecommendEntity info){
			
			ImageLoader.getInstance().displayImage(info.headicon, userHead, ImageUtil.getclub_topic_headImageOptions());
			
			// Guards against an empty list, since getItemViewType allows this layout for a list of
			// any size other than 3 or 6. With no image, img1 keeps whatever it last displayed.
			if (info.imagelist != null && info.imagelist.size() > 0) {
				ImageLoader.getInstance().displayImage(info.imagelist.get(0), img1, ImageUtil.getListImageBG());
			}
			
			userName.setText(info.nickname);
			title.setText(info.title);
			contents.setText(info.content);
			
			// The original marker label appears only when is_original has text, which is also
			// shown as the label's content.
			if (!TextUtils.isEmpty(info.is_original)) {
				label.setVisibility(View.VISIBLE);
				label.setText(info.is_original);
			} else {
				label.setVisibility(View.GONE);
			}
			
			like.setText(info.likenum);
			
			// Only a LikeStatus of exactly "0" counts as not liked and gets a click handler. Any
			// other value, including null, shows the liked icon with no handler.
			if ("0".equals(info.LikeStatus)) {
				like.setDrawableInSide(R.drawable.like_icon, 0);
				like.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Nothing happens for a logged-out user. The item stays unliked and the
						// listener stays attached.
						if(Common.isLogin(mContext)){
							like.setDrawableInSide(R.drawable.like_icon_on, 0);
							fragment.showLikeAnimation(like);
							
							// The item is updated before the request is sent, so the display
							// changes at once. notifyDataSetChanged rebinds the row, which now
							// takes the liked branch below.
							info.LikeStatus = "1";
							info.likenum = ""+(Common.string2int(info.likenum) + 1);
							notifyDataSetChanged();
							// Clearing the listener at once blocks a second tap before the rebind
							// happens.
							like.setOnClickListener(null);
							
							// topicId goes through Integer.parseInt, so it must be a decimal
							// integer string or a NumberFormatException is thrown. The empty
							// callback means the response is not used and the local change is not
							// rolled back.
							LSRequestManager.getInstance()
									.clubTopicLikeNew(
											Integer.parseInt(info.topicId),
											new CallBack() {
												
												@Override
												public void handler(MyTask mTask) {
													
												}
											});
							
						}
					}
				});
			} else {
				// The liked branch also removes any listener left on a recycled view by an earlier
				// unliked item.
				like.setDrawableInSide(R.drawable.like_icon_on, 0);
				like.setOnClickListener(null);
			}
			
			userHead.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Common.goUserHomeActivit(mContext, info.userId);
				}
			});
			
			comment.setText(info.replytotal);
			
			// Comment taps go through setCommentClick, which opens the topic page.
			comment.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					setCommentClick(info);
				}
			});
			
			// The author label background is chosen from the note text by NativeEntityUtil. The
			// label is hidden when the note is empty.
			if (!TextUtils.isEmpty(info.note)) {
				userTag.setVisibility(View.VISIBLE);
				userTag.setText(info.note);
				userTag.setBackgroundResource(NativeEntityUtil.getInstance().getUserLabelBg(info.note));
			} else {
				userTag.setVisibility(View.GONE);
			}
			
		}
	}
	
	/**
	 * Holder for three-image rows: one large tile plus two small ones, all sized after layout to
	 * fill the parent's width.
	 */
	protected class ViewHolderThree{
		private RoundCornerImageView userHead;
		private TextView userName;
		private TextView user_label;
		private TextView publishTime;
		
		private RelativeLayout imgs;
		private RoundCornerImageView img1;
		private RoundCornerImageView img2;
		private RoundCornerImageView img3;
		
		private XXDrawableTextView picNum;
		
		private TextView title;
		private TextView contents;
		
		private XXDrawableTextView label;
		private XXDrawableTextView comment;
		private XXDrawableTextView like;
		
		private View bottomLine;
		
		/**
		 * Per-holder tile width. It starts at 0 and is set by the layout callback.
		 */
		private int w = 0;
		
		public ViewHolderThree(View view){
			
			userHead 	= (RoundCornerImageView) view.findViewById(R.id.userHead);			
			userName 	= (TextView) view.findViewById(R.id.userName);
			user_label 	= (TextView) view.findViewById(R.id.user_label);
			publishTime = (TextView) view.findViewById(R.id.publishTime);
			
			imgs		= (RelativeLayout) view.findViewById(R.id.imgs);
			img1		= (RoundCornerImageView) view.findViewById(R.id.img1);
			img2		= (RoundCornerImageView) view.findViewById(R.id.img2);
			img3		= (RoundCornerImageView) view.findViewById(R.id.img3);
			
			// w is always 0 while the constructor runs, so each new holder registers its own
			// one-shot layout listener on img1's parent.
			if (w == 0) {
				getSelfAdaptionWidthIn3Pic((View)img1.getParent(), Common.dip2px(6), new ResultListener() {
					
					@Override
					public void onResult(Object... objects) {
						w = (Integer)objects[0];
						int h_space = (Integer)objects[1];
						
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img1.getLayoutParams(); 
						// The large tile's side equals two small tiles plus one gap. With w = 348
						// and a gap of 18, img1 is 714 square and img2 and img3 are 348 square.
						params.width = w*2+h_space;
						params.height = w*2+h_space;
						img1.setLayoutParams(params);
								
						RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) img2.getLayoutParams(); 
						params2.width = w;
						params2.height = w;
						img2.setLayoutParams(params2);
								
						RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) img3.getLayoutParams(); 
						params3.width = w;
						params3.height = w;
						img3.setLayoutParams(params3);
					}
				});
			}
			
			picNum		= (XXDrawableTextView) view.findViewById(R.id.picNum);
			
			title 		= (TextView) view.findViewById(R.id.title);
			
			contents 	= (TextView) view.findViewById(R.id.contents);
			
			label 		= (XXDrawableTextView) view.findViewById(R.id.label);
			comment 	= (XXDrawableTextView) view.findViewById(R.id.comment);
			like 		= (XXDrawableTextView) view.findViewById(R.id.like);
			
			bottomLine	= view.findViewById(R.id.bottomLine);
			
			Common.setCommentDrawable(comment);
		}

		public void setData(final HotrecommendEntity info){
			
			ImageLoader.getInstance().displayImage(info.headicon, userHead, ImageUtil.getclub_topic_headImageOptions());
			
			// Indexes 0 to 2 depend on routing, which picks this holder only for lists of exactly
			// three.
			if (info.imagelist != null) {
				ImageLoader.getInstance().displayImage(info.imagelist.get(0), img1, ImageUtil.getListImageBG());
				ImageLoader.getInstance().displayImage(info.imagelist.get(1), img2, ImageUtil.getListImageBG());
				ImageLoader.getInstance().displayImage(info.imagelist.get(2), img3, ImageUtil.getListImageBG());
			}
			
			// The badge shows the total image count from allimgnum and is hidden when that count
			// is zero or less.
			int allImg = Common.string2int(info.allimgnum);
			if (allImg <= 0) {
				picNum.setVisibility(View.GONE);
			} else {
				picNum.setVisibility(View.VISIBLE);
				picNum.setText(""+allImg);
			}
			
			userName.setText(info.nickname);
			publishTime.setText(info.publictime);
			title.setText(info.title);
			contents.setText(info.content);
			
			if (!TextUtils.isEmpty(info.is_original)) {
				label.setVisibility(View.VISIBLE);
				label.setText(info.is_original);
			} else {
				label.setVisibility(View.GONE);
			}
			
			like.setText(info.likenum);
			
			// The like flow matches ViewHolderOneSmall: set the item in place, refresh the list,
			// detach the listener and send the request with no response handling.
			if ("0".equals(info.LikeStatus)) {
				like.setDrawableInSide(R.drawable.like_icon, 0);
				like.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(Common.isLogin(mContext)){
							like.setDrawableInSide(R.drawable.like_icon_on, 0);
							fragment.showLikeAnimation(like);
							
							info.LikeStatus = "1";
							info.likenum = ""+(Common.string2int(info.likenum) + 1);
							notifyDataSetChanged();
							like.setOnClickListener(null);
							
							LSRequestManager.getInstance().clubTopicLikeNew(Integer.parseInt(info.topicId), new CallBack() {
								
								@Override
								public void handler(MyTask mTask) {
									
								}
							});
							
						}
					}
				});
			} else {
				like.setDrawableInSide(R.drawable.like_icon_on, 0);
				like.setOnClickListener(null);
			}
			
			userHead.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Common.goUserHomeActivit(mContext, info.userId);
				}
			});
			
			comment.setText(info.replytotal);
			
			comment.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					setCommentClick(info);
				}
			});
			
			// The author label rule is the same as in ViewHolderOneSmall.
			if (!TextUtils.isEmpty(info.note)) {
				user_label.setVisibility(View.VISIBLE);
				user_label.setText(info.note);
				user_label.setBackgroundResource(NativeEntityUtil.getInstance().getUserLabelBg(info.note));
			} else {
				user_label.setVisibility(View.GONE);
			}
			
		}
	}
	/**
	 * Holder for video rows, which show one cover image and a play overlay carrying the duration
	 * text.
	 */
	protected class ViewHolderVideo{
		private RoundCornerImageView userHead;
		private TextView userName;
		private TextView user_label;
		private TextView publishTime;
		
		private RelativeLayout imgs;
		private RoundCornerImageView img;
		private XXDrawableTextView playView;
		
		private TextView title;
		private TextView contents;
		
		private XXDrawableTextView label;
		private XXDrawableTextView comment;
		private XXDrawableTextView like;
		
		private View bottomLine;
		
		public ViewHolderVideo(View view){
			
			userHead 	= (RoundCornerImageView) view.findViewById(R.id.userHead);			
			userName 	= (TextView) view.findViewById(R.id.userName);
			user_label 	= (TextView) view.findViewById(R.id.user_label);
			publishTime = (TextView) view.findViewById(R.id.publishTime);
			
			imgs		= (RelativeLayout) view.findViewById(R.id.imgs);
			img			= (RoundCornerImageView) view.findViewById(R.id.img);
			playView	= (XXDrawableTextView) view.findViewById(R.id.playView);
			
			title 		= (TextView) view.findViewById(R.id.title);
			
			contents 	= (TextView) view.findViewById(R.id.contents);
			
			label 		= (XXDrawableTextView) view.findViewById(R.id.label);
			comment 	= (XXDrawableTextView) view.findViewById(R.id.comment);
			like 		= (XXDrawableTextView) view.findViewById(R.id.like);
			
			bottomLine	= view.findViewById(R.id.bottomLine);
			
			Common.setCommentDrawable(comment);
		}
		
		public void setData(final HotrecommendEntity info){
			
			ImageLoader.getInstance().displayImage(info.headicon, userHead, ImageUtil.getclub_topic_headImageOptions());
			
			// The cover uses the first image when one exists. Otherwise the recycled image is left
			// as is.
			if (info.imagelist != null && info.imagelist.size() > 0) {
				ImageLoader.getInstance().displayImage(info.imagelist.get(0), img, ImageUtil.getListImageBG());
			}
			
			userName.setText(info.nickname);
			publishTime.setText(info.publictime);
			title.setText(info.title);
			contents.setText(info.content);
			
			if (!TextUtils.isEmpty(info.is_original)) {
				label.setVisibility(View.VISIBLE);
				label.setText(info.is_original);
			} else {
				label.setVisibility(View.GONE);
			}
			
			like.setText(info.likenum);
			
			// The like flow is the same as in the other holders.
			if ("0".equals(info.LikeStatus)) {
				like.setDrawableInSide(R.drawable.like_icon, 0);
				like.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(Common.isLogin(mContext)){
							like.setDrawableInSide(R.drawable.like_icon_on, 0);
							fragment.showLikeAnimation(like);
							
							info.LikeStatus = "1";
							info.likenum = ""+(Common.string2int(info.likenum) + 1);
							notifyDataSetChanged();
							like.setOnClickListener(null);
							
							LSRequestManager.getInstance().clubTopicLikeNew(Integer.parseInt(info.topicId), new CallBack() {
								
								@Override
								public void handler(MyTask mTask) {
									
								}
							});
							
						}
					}
				});
			} else {
				like.setDrawableInSide(R.drawable.like_icon_on, 0);
				like.setOnClickListener(null);
			}
			
			userHead.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Common.goUserHomeActivit(mContext, info.userId);
				}
			});
			
			comment.setText(info.replytotal);
			
			comment.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					setCommentClick(info);
				}
			});
			
			if (!TextUtils.isEmpty(info.note)) {
				user_label.setVisibility(View.VISIBLE);
				user_label.setText(info.note);
				user_label.setBackgroundResource(NativeEntityUtil.getInstance().getUserLabelBg(info.note));
			} else {
				user_label.setVisibility(View.GONE);
			}
			
			// The duration is shown only when timelong is neither empty nor "0". Otherwise the
			// text is cleared, so a recycled row does not show another video's duration.
			if (!"0".equals(info.timelong) && !TextUtils.isEmpty(info.timelong)) {
				playView.setText(info.timelong);
			} else {
				playView.setText("");
			}
			
		}
	}
	/**
	 * Holder for six-image rows laid out as equal square tiles, three per row, sized from the
	 * parent width.
	 */
	protected class ViewHolderSix{
		private RoundCornerImageView userHead;
		private TextView userName;
		private TextView user_label;
		private TextView publishTime;
		
		private RoundCornerImageView[] imgs;
		
		private XXDrawableTextView picNum;
		
		private TextView title;
		private TextView contents;
		
		private XXDrawableTextView label;
		private XXDrawableTextView comment;
		private XXDrawableTextView like;
		
		private View bottomLine;
		
		private int w = 0;
		
		public ViewHolderSix(View view){
			
			userHead 	= (RoundCornerImageView) view.findViewById(R.id.userHead);			
			userName 	= (TextView) view.findViewById(R.id.userName);
			user_label 	= (TextView) view.findViewById(R.id.user_label);
			publishTime = (TextView) view.findViewById(R.id.publishTime);
			
			picNum		= (XXDrawableTextView) view.findViewById(R.id.picNum);
			
			title 		= (TextView) view.findViewById(R.id.title);
			
			contents 	= (TextView) view.findViewById(R.id.contents);
			
			label 		= (XXDrawableTextView) view.findViewById(R.id.label);
			comment 	= (XXDrawableTextView) view.findViewById(R.id.comment);
			like 		= (XXDrawableTextView) view.findViewById(R.id.like);
			
			bottomLine	= view.findViewById(R.id.bottomLine);
			
			Common.setCommentDrawable(comment);
			
			// Tiles are kept in an array so the layout callback can size all six in one loop.
			imgs = new RoundCornerImageView[6];
			
			imgs[0]		= (RoundCornerImageView) view.findViewById(R.id.img1);
			imgs[1]		= (RoundCornerImageView) view.findViewById(R.id.img2);
			imgs[2]		= (RoundCornerImageView) view.findViewById(R.id.img3);
			imgs[3]		= (RoundCornerImageView) view.findViewById(R.id.img4);
			imgs[4]		= (RoundCornerImageView) view.findViewById(R.id.img5);
			imgs[5]		= (RoundCornerImageView) view.findViewById(R.id.img6);
			
			if (w == 0) {
				// Three columns with a 6dp gap. Each tile becomes (parent width - 2 gaps) / 3
				// square. The callback fires once after the parent is measured.
				getSelfAdaptionWidth((View)imgs[0].getParent(), Common.dip2px(6), 3, new ResultListener() {
					
					@Override
					public void onResult(Object... objects) {
						w = (Integer)objects[0];
						
						for (RoundCornerImageView rv : imgs) {
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rv.getLayoutParams(); 
							params.width = w;
							params.height = w;
							Common.Log_i("params: "+w);
							rv.setLayoutParams(params);
						}
					}
				});
			}
		}
		
		public void setData(final HotrecommendEntity info){
			
			ImageLoader.getInstance().displayImage(info.headicon, userHead, ImageUtil.getclub_topic_headImageOptions());
			
			// Indexes 0 to 5 depend on routing, which chooses this holder only when
			// imagelist.size() is 6.
			if (info.imagelist != null) {
				ImageLoader.getInstance().displayImage(info.imagelist.get(0), imgs[0], ImageUtil.getListImageBG());

				ImageLoader.getInstance().displayImage(info.imagelist.get(1), imgs[1], ImageUtil.getListImageBG());
				ImageLoader.getInstance().displayImage(info.imagelist.get(2), imgs[2], ImageUtil.getListImageBG());
				ImageLoader.getInstance().displayImage(info.imagelist.get(3), imgs[3], ImageUtil.getListImageBG());
				ImageLoader.getInstance().displayImage(info.imagelist.get(4), imgs[4], ImageUtil.getListImageBG());
				ImageLoader.getInstance().displayImage(info.imagelist.get(5), imgs[5], ImageUtil.getListImageBG());
			}
			
			// The count badge follows the same rule as in ViewHolderThree.
			int allImg = Common.string2int(info.allimgnum);
			if (allImg <= 0) {
				picNum.setVisibility(View.GONE);
			} else {
				picNum.setVisibility(View.VISIBLE);
				picNum.setText(""+allImg);
			}
			
			userName.setText(info.nickname);
			publishTime.setText(info.publictime);
			title.setText(info.title);
			contents.setText(info.content);
			
			if (!TextUtils.isEmpty(info.is_original)) {
				label.setVisibility(View.VISIBLE);
				label.setText(info.is_original);
			} else {
				label.setVisibility(View.GONE);
			}
			
			like.setText(info.likenum);
			
			// The like flow is the same as in the other holders.
			if ("0".equals(info.LikeStatus)) {
				like.setDrawableInSide(R.drawable.like_icon, 0);
				like.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(Common.isLogin(mContext)){
							like.setDrawableInSide(R.drawable.like_icon_on, 0);
							fragment.showLikeAnimation(like);
							
							info.LikeStatus = "1";
							info.likenum = ""+(Common.string2int(info.likenum) + 1);
							notifyDataSetChanged();
							like.setOnClickListener(null);
							
							LSRequestManager.getInstance()
									.clubTopicLikeNew(
											Integer.parseInt(info.topicId),
											new CallBack() {
												
												@Override
												public void handler(MyTask mTask) {
													
												}
											});
							
						}
					}
				});
			} else {
				like.setDrawableInSide(R.drawable.like_icon_on, 0);
				like.setOnClickListener(null);
			}
			
			userHead.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Common.goUserHomeActivit(mContext, info.userId);
				}
			});
			
			comment.setText(info.replytotal);
			
			comment.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					setCommentClick(info);
				}
			});
			
			if (!TextUtils.isEmpty(info.note)) {
				user_label.setVisibility(View.VISIBLE);
				user_label.setText(info.note);
				user_label.setBackgroundResource(NativeEntityUtil.getInstance().getUserLabelBg(info.note));
			} else {
				user_label.setVisibility(View.GONE);
			}
			
		}
		
	}
	/**
	 * Holder for the single large image row. Its count badge is hidden once by OneBigPic and never
	 * updated here.
	 */
	protected class ViewHolderOneBig{
		private RoundCornerImageView userHead;
		private TextView userName;
		private TextView user_label;
		private TextView publishTime;
		
		private RelativeLayout imgs;
		private RoundCornerImageView img1;
		
		private XXDrawableTextView picNum;
		
		private TextView title;
		private TextView contents;
		
		private XXDrawableTextView label;
		private XXDrawableTextView comment;
		private XXDrawableTextView like;
		
		private View bottomLine;
		
		public ViewHolderOneBig(View view){
			
			userHead 	= (RoundCornerImageView) view.findViewById(R.id.userHead);			
			userName 	= (TextView) view.findViewById(R.id.userName);
			user_label 	= (TextView) view.findViewById(R.id.user_label);
			publishTime = (TextView) view.findViewById(R.id.publishTime);
			
			imgs		= (RelativeLayout) view.findViewById(R.id.imgs);
			img1		= (RoundCornerImageView) view.findViewById(R.id.img1);
			
			picNum		= (XXDrawableTextView) view.findViewById(R.id.picNum);
			
			title 		= (TextView) view.findViewById(R.id.title);
			
			contents 	= (TextView) view.findViewById(R.id.contents);
			
			label 		= (XXDrawableTextView) view.findViewById(R.id.label);
			comment 	= (XXDrawableTextView) view.findViewById(R.id.comment);
			like 		= (XXDrawableTextView) view.findViewById(R.id.like);
			
			bottomLine	= view.findViewById(R.id.bottomLine);
			
			Common.setCommentDrawable(comment);
		}
		
		public void setData(final HotrecommendEntity info){
			
			ImageLoader.getInstance().displayImage(info.headicon, userHead, ImageUtil.getclub_topic_headImageOptions());
			
			// Only the first image is shown. An empty list leaves img1 unchanged.
			if (info.imagelist != null && info.imagelist.size() > 0) {
				ImageLoader.getInstance().displayImage(info.imagelist.get(0), img1, ImageUtil.getListImageBG());
			}
			
			userName.setText(info.nickname);
			publishTime.setText(info.publictime);
			title.setText(info.title);
			contents.setText(info.content);
			
			if (!TextUtils.isEmpty(info.is_original)) {
				label.setVisibility(View.VISIBLE);
				label.setText(info.is_original);
			} else {
				label.setVisibility(View.GONE);
			}
			
			like.setText(info.likenum);
			
			// The like flow is the same as in the other holders: only a status of "0" gets a
			// handler, and a logged-in tap updates the item before the request.
			if ("0".equals(info.LikeStatus)) {
				like.setDrawableInSide(R.drawable.like_icon, 0);
				like.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(Common.isLogin(mContext)){
							like.setDrawableInSide(R.drawable.like_icon_on, 0);
							fragment.showLikeAnimation(like);
							
							info.LikeStatus = "1";
							info.likenum = ""+(Common.string2int(info.likenum) + 1);
							notifyDataSetChanged();
							like.setOnClickListener(null);
							
							LSRequestManager.getInstance().clubTopicLikeNew(Integer.parseInt(info.topicId), new CallBack() {
								
								@Override
								public void handler(MyTask mTask) {
									
								}
							});
							
						}
					}
				});
			} else {
				like.setDrawableInSide(R.drawable.like_icon_on, 0);
				like.setOnClickListener(null);
			}
			
			userHead.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Common.goUserHomeActivit(mContext, info.userId);
				}
			});
			
			comment.setText(info.replytotal);
			
			comment.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					setCommentClick(info);
				}
			});
			
			// The author label rule is the same as in the other holders.
			if (!TextUtils.isEmpty(info.note)) {
				user_label.setVisibility(View.VISIBLE);
				user_label.setText(info.note);
				user_label.setBackgroundResource(NativeEntityUtil.getInstance().getUserLabelBg(info.note));
			} else {
				user_label.setVisibility(View.GONE);
			}
			
		}
	}
}
