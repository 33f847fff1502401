/*
 * Binds feed items, each a CommunityListModel.TagContent, into list rows whose layout is chosen by
 * image count: one to five images each have their own layout, and six or more share the six-image
 * layout. setView asks getItemViewType for the type, and setShaiTuView inflates the row if needed.
 * HolderFactory then attaches a typed Holder to the row's tag once, and Holder.initDatas fills
 * text, images and click handlers on every bind. Holders that size their images wait for the row's
 * first global layout, then compute a square cell width from the parent's measured width. Clicking
 * a row or its comment count opens the topic and stores that row's like view and item in the
 * adapter-wide likeView and likeInfoObj, so that likeCallBackItem, registered with the shared
 * HandlerList, can mark the like in place.
 */
package com.zenromex.mobile.newhome.discover;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.engine.base.ResultListener;
import com.zenromex.mobile.model.TopicBean;
import com.zenromex.mobile.newhome.analyse.MaxAnalyserService;
import com.zenromex.mobile.newhome.analyse.UserBehaviorAnalyser;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.HandlerList;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.zenromex.mobile.util.NativeEntityUtil;
import com.zenromex.mobile.view.XXDrawableTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PostPhotoAdapter extends MyBaseAdapter {

	/**
	 * View-type ids returned by getItemViewType; they must stay within 0 to getViewTypeCount() -
	 * 1, because the list uses them to index its pools of recycled rows.
	 */
	public static final int SHAITU_TYPE_1_PIC = 0;
	public static final int SHAITU_TYPE_2_PIC = 1;
	public static final int SHAITU_TYPE_3_PIC = 2;
	public static final int SHAITU_TYPE_4_PIC = 3;
	public static final int SHAITU_TYPE_5_PIC = 4;
	public static final int SHAITU_TYPE_6_PIC = 5;

	/**
	 * Like view and item of the row most recently passed to markLikeView; one pair is held at a
	 * time and shared by all rows, and updateLikeView reads both.
	 */
	XXDrawableTextView likeView;
	CommunityListModel.TagContent likeInfoObj;
	/**
	 * Type of the row last bound by setView; overwritten on every call.
	 */
	int type;

	HolderFactory holderFactory = new HolderFactory();
	public PostPhotoAdapter(Activity activity, List list) {
		super(activity, list);

	}
	
	@Override
	public int getViewTypeCount() {
		// Must equal the number of SHAITU_TYPE constants (six), so each returned type has its own
		// recycle pool.
		return 6;
	}
	
	@Override
	public int getItemViewType(int position) {
		
		// The type follows the image count: 1 to 5 map to their own constant and 6 or more to
		// SHAITU_TYPE_6_PIC. An empty list falls through to 0, the one-image type. For example, 9
		// images give SHAITU_TYPE_6_PIC.
		CommunityListModel.TagContent content = (CommunityListModel.TagContent) listItem.get(position);
		
		if (1 == content.imagelist.size()) {
			return SHAITU_TYPE_1_PIC;
		}else if (2 == content.imagelist.size()) {
			return SHAITU_TYPE_2_PIC;
		}else if (3 == content.imagelist.size()) {
			return SHAITU_TYPE_3_PIC;
		}else if (4 == content.imagelist.size()) {
			return SHAITU_TYPE_4_PIC;
		}else if (5 == content.imagelist.size()) {
			return SHAITU_TYPE_5_PIC;
		}else if (6 <= content.imagelist.size()) {
			return SHAITU_TYPE_6_PIC;
		}
		return 0;
	}
	
	/**
	 * 发现页面评测分帖adapter
	 */
	@Override
	public View setView(int position, View convertView, ViewGroup parent) {
		// Each case pairs a layout resource with the same type id, so a recycled convertView of
		// that type already carries the matching Holder in its tag.
		type = getItemViewType(position);

		switch (type) {
		case SHAITU_TYPE_1_PIC:
			return setShaiTuView(position, convertView, parent, R.layout.community_pingce_1pic_item,
					SHAITU_TYPE_1_PIC);

		case SHAITU_TYPE_2_PIC:
			return setShaiTuView(position, convertView, parent, R.layout.community_pingce_2pic_item,
					SHAITU_TYPE_2_PIC);

		case SHAITU_TYPE_3_PIC:
			return setShaiTuView(position, convertView, parent, R.layout.community_pingce_3pic_item,
					SHAITU_TYPE_3_PIC);

		case SHAITU_TYPE_4_PIC:
			return setShaiTuView(position, convertView, parent, R.layout.community_pingce_4pic_item,
					SHAITU_TYPE_4_PIC);

		case SHAITU_TYPE_5_PIC:
			return setShaiTuView(position, convertView, parent, R.layout.community_pingce_5pic_item,
					SHAITU_TYPE_5_PIC);

		case SHAITU_TYPE_6_PIC:
			return setShaiTuView(position, convertView, parent, R.layout.community_pingce_6pic_item,
					SHAITU_TYPE_6_PIC);
		}
		
		// Fallback binding with the one-image layout for any type outside the cases above.
		return setShaiTuView(position,convertView,parent,R.layout.community_pingce_1pic_item,SHAITU_TYPE_1_PIC);
	}
	
	
	class HolderFactory {
		
		public Holder createHolder(int type,View itemView) {
			
			// The Holder lives in the row view's tag, so a recycled row reuses it along with its
			// view lookups; a Holder is created only for a fresh row.
			Holder holder = (Holder) itemView.getTag();
			
			if (null == holder) {
				// If getHolder returns null or view lookup throws, the exception is caught and
				// null is returned. setShaiTuView then returns the row without binding data.
				try {
					holder = getHolder(type);
					// Uses the no-arg constructor followed by setView, so subclass field
					// initializers such as w have already run when initViews calls initImgViews.
					holder.setView(itemView);
					itemView.setTag(holder);
				} catch (Exception e) {
					return null;
				}
			}
			
			return holder;

		}
		
		private Holder getHolder(int type){
			
			switch (type) {
			case SHAITU_TYPE_1_PIC:
				return new ShaiTuHolder1Pic();
			case SHAITU_TYPE_2_PIC:
				return new ShaiTuHolder2Pic();
			case SHAITU_TYPE_3_PIC:
				return new ShaiTuHolder3Pic();
			case SHAITU_TYPE_4_PIC:
				return new ShaiTuHolder4Pic();
			case SHAITU_TYPE_5_PIC:
				return new ShaiTuHolder5Pic();
			case SHAITU_TYPE_6_PIC:
				return new ShaiTuHolder6Pic();
			default:
				break;
			}
			
			return null;
		}
		
	}
	
	public View setShaiTuView(int position,View itemView,ViewGroup viewGroup,int resId,int type){
		
		// Inflates without a parent. A non-null convertView is reused as is, relying on the list
		// to pass only rows of the same view type.
		if (null == itemView) {
			itemView = View.inflate(mContext, resId, null);
		}
		
		Holder holder = holderFactory.createHolder(type, itemView);
		
		if (null != holder) {
			holder.initDatas(position, (CommunityListModel.TagContent) listItem.get(position));
		}
		return itemView;
		
	}
	
	/**
	 * Runs when the shared HandlerList invokes it, and updates the row recorded by markLikeView if
	 * one was recorded.
	 */
	CallBack likeCallBackItem = new CallBack() {

		@Override
		public void handler(MyTask task) {
			if (likeView != null) {
				updateLikeView();
			}
		}
	};
	
	/**
	 * Registers a one-shot global layout listener on fatherView and reports, through
	 * resultListener.onResult, the width of one of viewCount equal columns separated by space
	 * pixels. Example: measured width 720, space 18 and viewCount 3 give (720 - 36) / 3 = 228.
	 */
	public void getSelfAdaptionWidth(final View fatherView,final int space,final int viewCount,final ResultListener resultListener){
		
		fatherView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onGlobalLayout() {
				int width = fatherView.getMeasuredWidth() - (space * (viewCount - 1));
				int imgWidth = width / viewCount;

				if (null != resultListener) {
					resultListener.onResult(imgWidth);
				}

				// Removed after the first callback so the width is reported once;
				// removeOnGlobalLayoutListener exists from API 16, hence the TargetApi marker.
				fatherView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
	}
	
	/**
	 * Same as getSelfAdaptionWidth with three columns, but it also passes space back, so the
	 * caller can size a cell that spans two columns and the gap between them.
	 */
	public void getSelfAdaptionWidthIn3Pic(final View fatherView,final int space,final ResultListener resultListener){
		fatherView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onGlobalLayout() {
				int width = fatherView.getMeasuredWidth() - (space * 2);
				int imgWidth = width / 3;

				if (null != resultListener) {
					resultListener.onResult(imgWidth, space);
				}

				fatherView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
		
	}

	/**
	 * Marks the recorded row as liked. It switches the icon, sets LikeStatus to "1" and adds one
	 * to likenum; Integer.parseInt throws NumberFormatException if likenum is not a decimal
	 * integer. It then drops the click listener so the row cannot be liked again. Requires
	 * likeView and likeInfoObj to have been set by markLikeView.
	 */
	public void updateLikeView() {
		likeView.setDrawableInSide(R.drawable.like_icon_on, 0);
		likeInfoObj.LikeStatus = "1";
		likeInfoObj.likenum = (Integer.parseInt(likeInfoObj.likenum) + 1) + "";
		likeView.setText(likeInfoObj.likenum);
		likeView.setOnClickListener(null);
	}

	/**
	 * Called when a row or its comment count is clicked; stores that row and registers
	 * likeCallBackItem with the shared HandlerList on every call.
	 */
	public void markLikeView(XXDrawableTextView view, CommunityListModel.TagContent obj) {
		likeView = view;
		likeInfoObj = obj;
		likeCall.addItem(likeCallBackItem);
	}
	HandlerList likeCall = HandlerList.getInstance();
	
	public class ShaiTuHolder1Pic extends Holder{
		
		public XXDrawableTextView picNum;

		@Override
		public void initImgViews(View itemView) {
			imgs = new RoundCornerImageView[1];
			imgs[0] = (RoundCornerImageView) itemView.findViewById(R.id.img1);
			
			// The count label is always hidden in this layout; this holder does not override
			// initDatas, so nothing shows the label again.
			picNum = (XXDrawableTextView) itemView.findViewById(R.id.picNum);
			picNum.setVisibility(View.INVISIBLE);
			
		}
		
	}
	
	public class ShaiTuHolder2Pic extends Holder{
		
		/**
		 * Cell width in pixels; stays 0 until the first layout pass reports it, after which this
		 * holder does not recompute the image sizes.
		 */
		int w = 0;

		@Override
		public void initImgViews(View itemView) {
			imgs = new RoundCornerImageView[2];
			imgs[0] = (RoundCornerImageView) itemView.findViewById(R.id.img1);
			imgs[1] = (RoundCornerImageView) itemView.findViewById(R.id.img2);
			
			if(0 == w){
				
				// The width is split into three columns, not two, so each of the two images is a
				// square one third of the usable row width wide.
				getSelfAdaptionWidth((View)imgs[0].getParent(), Common.dip2px(6), 3, new ResultListener() {
					
					@Override
					public void onResult(Object... objs) {
						w = (Integer) objs[0];
						
						for (RoundCornerImageView imageView : imgs) {
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
							params.width = w;
							params.height = w;
							Common.Log_i("params: " + w);
							imageView.setLayoutParams(params);
						}
					}
				});
			}
			
		}

	}
	
	public class ShaiTuHolder3Pic extends Holder{
		
		int w = 0;
		public XXDrawableTextView picNum;

		@Override
		public void initImgViews(View itemView) {
			picNum = (XXDrawableTextView) itemView.findViewById(R.id.picNum);
			
			imgs = new RoundCornerImageView[3];
			imgs[0] = (RoundCornerImageView) itemView.findViewById(R.id.img1);
			imgs[1] = (RoundCornerImageView) itemView.findViewById(R.id.img2);
			imgs[2] = (RoundCornerImageView) itemView.findViewById(R.id.img3);
			
			if(0 == w){
				
				// The first image spans two columns plus one gap (w * 2 + space), and the other
				// two are single cells; with w = 228 and space 18, the first side is 474.
				getSelfAdaptionWidthIn3Pic((View)imgs[0].getParent(), Common.dip2px(6),new ResultListener() {

					@Override
					public void onResult(Object... objs) {
						w = (Integer) objs[0];
						int space = (Integer) objs[1];

						RelativeLayout.LayoutParams params_0 = (RelativeLayout.LayoutParams) imgs[0].getLayoutParams();
						params_0.width = (w * 2 + space);
						params_0.height = (w * 2 + space);
						imgs[0].setLayoutParams(params_0);

						RelativeLayout.LayoutParams params_1 = (RelativeLayout.LayoutParams) imgs[1].getLayoutParams();
						params_1.width = w;
						params_1.height = w;
						imgs[1].setLayoutParams(params_1);

						RelativeLayout.LayoutParams params_2 = (RelativeLayout.LayoutParams) imgs[2].getLayoutParams();
						params_2.width = w;
						params_2.height = w;
						imgs[2].setLayoutParams(params_2);

					}
				});
			}
		}
		
		@Override
		public void initDatas(int position, CommunityListModel.TagContent obj) {
			super.initDatas(position, obj);
			
			// A non-empty allimgnum is shown in picNum as is; null or empty hides the label.
			if (TextUtils.isEmpty(obj.allimgnum)) {
				picNum.setVisibility(View.INVISIBLE);
			}else {
				picNum.setVisibility(View.VISIBLE);
				picNum.setText(obj.allimgnum);
			}

		}

	}
	
	public class ShaiTuHolder4Pic extends Holder{
		
		int w = 0;

		@Override
		public void initImgViews(View itemView) {
			imgs = new RoundCornerImageView[4];
			imgs[0] = (RoundCornerImageView) itemView.findViewById(R.id.img1);
			imgs[1] = (RoundCornerImageView) itemView.findViewById(R.id.img2);
			imgs[2] = (RoundCornerImageView) itemView.findViewById(R.id.img3);
			imgs[3] = (RoundCornerImageView) itemView.findViewById(R.id.img4);
			
			if(0 == w){
				
				// Four images are sized as squares on a three-column grid.
				getSelfAdaptionWidth((View)imgs[0].getParent(), Common.dip2px(6), 3, new ResultListener() {
					
					@Override
					public void onResult(Object... objs) {
						w = (Integer) objs[0];
						
						for (RoundCornerImageView imageView : imgs) {
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
							params.width = w;
							params.height = w;
							Common.Log_i("params: " + w);
							imageView.setLayoutParams(params);
						}
					}
				});
			}
		}

	}
	
	public class ShaiTuHolder5Pic extends Holder{
		
		int w = 0;

		@Override
		public void initImgViews(View itemView) {
			imgs = new RoundCornerImageView[5];
			imgs[0] = (RoundCornerImageView) itemView.findViewById(R.id.img1);
			imgs[1] = (RoundCornerImageView) itemView.findViewById(R.id.img2);
			imgs[2] = (RoundCornerImageView) itemView.findViewById(R.id.img3);
			imgs[3] = (RoundCornerImageView) itemView.findViewById(R.id.img4);
			imgs[4] = (RoundCornerImageView) itemView.findViewById(R.id.img5);
			
			if(0 == w){
				getSelfAdaptionWidth((View)imgs[0].getParent(), Common.dip2px(6), 3, new ResultListener() {
					
					@Override
					public void onResult(Object... objs) {
						w = (Integer) objs[0];
						// Only the first three images get a full square; images four and five get
						// height w and keep the width set by their layout.
						for (int i = 0; i < 3; i++) {
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgs[i].getLayoutParams();
							params.width = w;
							params.height = w;
							Common.Log_i("params: " + w);
							imgs[i].setLayoutParams(params);
						}

						RelativeLayout.LayoutParams params_for_img4 = (RelativeLayout.LayoutParams) imgs[3].getLayoutParams();
						params_for_img4.height = w;
						imgs[3].setLayoutParams(params_for_img4);

						RelativeLayout.LayoutParams params_for_img5 = (RelativeLayout.LayoutParams) imgs[4].getLayoutParams();
						params_for_img5.height = w;
						imgs[4].setLayoutParams(params_for_img5);

					}
				});
			}
		}
		
	}
	
	public class ShaiTuHolder6Pic extends Holder{
		
		int w = 0;
		public XXDrawableTextView picNum;

		@Override
		public void initImgViews(View itemView) {
			picNum = (XXDrawableTextView) itemView.findViewById(R.id.picNum);
			
			imgs = new RoundCornerImageView[6];
			imgs[0] = (RoundCornerImageView) itemView.findViewById(R.id.img1);
			imgs[1] = (RoundCornerImageView) itemView.findViewById(R.id.img2);
			imgs[2] = (RoundCornerImageView) itemView.findViewById(R.id.img3);
			imgs[3] = (RoundCornerImageView) itemView.findViewById(R.id.img4);
			imgs[4] = (RoundCornerImageView) itemView.findViewById(R.id.img5);
			imgs[5] = (RoundCornerImageView) itemView.findViewById(R.id.img6);
			
			if(0 == w){
				
				getSelfAdaptionWidth((View)imgs[0].getParent(), Common.dip2px(6), 3, new ResultListener() {
					
					@Override
					public void onResult(Object... objs) {
						w = (Integer) objs[0];
						
						for (RoundCornerImageView imageView : imgs) {
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
							params.width = w;
							params.height = w;
							Common.Log_i("params: " + w);
							imageView.setLayoutParams(params);
						}
					}
				});
			}
		}
		
		@Override
		public void initDatas(int position, CommunityListModel.TagContent obj) {
			super.initDatas(position, obj);
			
			// Requires allimgnum to be non-null; an empty value hides the label, and anything else
			// is shown as is.
			if (obj.allimgnum.equals("")) {
				picNum.setVisibility(View.INVISIBLE);
			}else {
				picNum.setVisibility(View.VISIBLE);
				picNum.setText(obj.allimgnum);
			}

		}

	}
	
	/**
	 * Common row holder. initViews looks up the shared views and then calls initImgViews, which
	 * each subclass implements to create and size imgs; initDatas binds one item.
	 */
	public abstract class Holder{
		
		public View item;
		public RoundCornerImageView userHead;
		public TextView userName;
		public TextView userLabel;
		public TextView publishTime;
		public TextView title;
		public TextView contents;
		public XXDrawableTextView label;
		public XXDrawableTextView like;
		public XXDrawableTextView comment;
		public RoundCornerImageView[] imgs;
		public View bottomLine ;
		
		/**
		 * Runs initViews from the base constructor, before subclass field initializers;
		 * HolderFactory uses the no-arg form with setView instead.
		 */
		public Holder(View itemView){
			item = itemView;
			initViews(itemView);
		}
		
		public Holder(){
			
		}
		
		public void setView(View itemView){
			
			item = itemView;
			initViews(itemView);
			
		}
		
		public abstract void initImgViews(View itemView);
		
		protected void initViews(View view) {
			
			userHead = (RoundCornerImageView) view.findViewById(R.id.post_micropost_useravartor);
			userName = (TextView) view.findViewById(R.id.post_micropost_username);
			userLabel = (TextView) view.findViewById(R.id.user_label);
			publishTime = (TextView) view.findViewById(R.id.publishTime);
			title = (TextView) view.findViewById(R.id.title);
			contents = (TextView) view.findViewById(R.id.contents);
			contents.setMaxLines(1);
			label = (XXDrawableTextView) view.findViewById(R.id.label);
			like = (XXDrawableTextView) view.findViewById(R.id.like);
			comment = (XXDrawableTextView) view.findViewById(R.id.comment);
			bottomLine = view.findViewById(R.id.bottomLine);
			
			Common.setCommentDrawable(comment);
			
			// Must run after the shared lookups; initDatas later indexes imgs, which only
			// initImgViews creates.
			initImgViews(view);
			
		}

		/**
		 * Runs on every bind, including for recycled rows, so each visibility and listener is set
		 * again here. Assumes note, is_original and LikeStatus are non-null, since equals is
		 * called on them.
		 */
		public void initDatas(final int position,final CommunityListModel.TagContent obj) {
			
			ImageLoader.getInstance().displayImage(obj.headicon, userHead, ImageUtil.getListImageBG());
			userName.setText(obj.nickname);
			if(obj.note.equals(""))
			{
				userLabel.setVisibility(View.INVISIBLE);
			}else
			{
				userLabel.setVisibility(View.VISIBLE);
				userLabel.setText(obj.note);
				userLabel.setBackgroundResource(NativeEntityUtil.getInstance()
						.getUserLabelBg(obj.note));
			}
			publishTime.setText(obj.publictime);
			title.setText(obj.title);
			contents.setText(obj.content);
			if(obj.is_original.equals(""))
			{
				label.setVisibility(View.INVISIBLE);
			}else
			{
				label.setVisibility(View.VISIBLE);
				label.setText(obj.is_original);
			}
			like.setText(obj.likenum);
			comment.setText(obj.replytotal);
			
			comment.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// category and topicId are parsed as ints; a non-numeric value throws
					// NumberFormatException inside the click.
					Common.goTopicNew(new TopicBean(mContext, Integer.parseInt(obj.category), Integer.parseInt(obj.topicId), obj.webview, obj.pv_log));
					
					// Records this row so that a later like reported through HandlerList updates
					// its count in place.
					markLikeView(like,obj);
				}
			});
			
			item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Common.goTopicNew(new TopicBean(mContext, Integer.parseInt(obj.category), Integer.parseInt(obj.topicId), obj.webview, obj.pv_log));

					markLikeView(like,obj);

				}
			});
			
			
			userHead.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Common.goUserHomeActivit(mContext, obj.userId, obj.pv_log);
				}
			});
			
			// Rows already liked show the active icon with no listener, so a recycled row does not
			// keep the previous item's handler.
			if (obj.LikeStatus.equals("1")) {
				like.setDrawableInSide(R.drawable.like_icon_on, 0);
				like.setOnClickListener(null);
			}else {
				like.setDrawableInSide(R.drawable.like_icon, 0);
				
				like.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// If the user is not logged in, nothing happens. Otherwise the icon and
						// count are updated before the request is sent, and the listener is
						// removed at once, so a second tap cannot send another request.
						if (Common.isLogin(mContext)) {
							like.setDrawableInSide(R.drawable.like_icon_on, 0);
							((PostPhotoActivity)mContext).showLikeAnimation(like);
							obj.LikeStatus = "1";
							obj.likenum = (Integer.parseInt(obj.likenum) + 1) + "";
							like.setText(obj.likenum);
							like.setOnClickListener(null);
							LSRequestManager.getInstance().clubTopicLikeNew(Integer.parseInt(obj.topicId), new CallBack() {

								@Override
								public void handler(MyTask task) {
									// The response callback only commits a praise event to the
									// user-behavior analyser, with the topic id and its author's
									// id; it does not read the task.
									UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService
											.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
									UserBehaviorAnalyser.LikeParams params = (UserBehaviorAnalyser.LikeParams) analyser.getParam("praise");
									params.dataType = "topic";
									params.toUid = obj.userId;
									params.bodyId = obj.topicId;
									analyser.commit(params);
								}
							});
						}
						
					}
				});
			}
			
			// The divider is hidden only on the last row; with 5 items, positions 0 to 3 show it
			// and position 4 hides it.
			if (position < (listItem.size() - 1)) {
				bottomLine.setVisibility(View.VISIBLE);
			}else {
				bottomLine.setVisibility(View.GONE);
			}
			
		// Loads at most as many images as the layout has slots: 9 URLs on the six-image layout
		// show the first 6. With fewer URLs than slots, the extra slots are left untouched.
		int num = Math.min(imgs.length, obj.imagelist.size());
			
			for (int i = 0; i < num; i++) {
				ImageLoader.getInstance().displayImage(obj.imagelist.get(i), imgs[i], ImageUtil.getListImageBG());
			}

		}
		
	}

}
