/*
 * Renders list rows in one of four layouts, chosen by the type given to the constructor, and binds
 * each row through a Holder that HolderFactory caches in the row view's tag. For type 0 the rows
 * split further into two view types, by how many images an item has. Clicking a row or its comment
 * button opens a topic and calls markLikeView, which records that row's like view and item in
 * adapter-wide fields and registers likeCallBackItem with the HandlerList singleton. When that
 * callback runs, updateLikeView marks the remembered row as liked. Because likeView and
 * likeInfoObj are single fields, only the row opened most recently is updated. The like button on
 * a row applies the like locally before it sends the request.
 */
package com.zenromex.mobile.newhome.discover;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.zenromex.mobile.newhome.discover.CommunityListModel.TagContent;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.HandlerList;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.zenromex.mobile.util.NativeEntityUtil;
import com.zenromex.mobile.view.XXDrawableTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

// 评测
// 达人
// 福利／活动
// 视频
public class CommunityListAdapter extends MyBaseAdapter{
	/**
	 * These are view types returned by getItemViewType when type is 0. ListView expects view types
	 * in the range 0 to getViewTypeCount()-1, and these two values fit the count of 2.
	 */
	public static final int PINGCE_TYPE_1_PIC = 0;
	public static final int PINGCE_TYPE_6_PIC = 1;
	/**
	 * setView maps 0, 1, 2 and 3 to the four row builders, and any other value makes setView
	 * return null.
	 */
	int type;
	HolderFactory holderFactory;
	/**
	 * The like callback is wired for every type except 2, because FuLiHuoDongHolder, the only
	 * holder used for type 2, does not call markLikeView.
	 */
	public CommunityListAdapter(Activity context, List listItem, int type) {
		super(context, listItem);
		this.type = type;
		holderFactory = new HolderFactory();
		if(type != 2){
			likeCall = HandlerList.getInstance();
			// The callback stays inert until markLikeView adds it to HandlerList, and the null
			// check keeps updateLikeView from touching a row that was never stored.
			likeCallBackItem = new CallBack() {
				
				@Override
				public void handler(MyTask mTask) {
					if(likeView != null){
						updateLikeView();
					}
				}
			};
		}
	}
	
	/**
	 * Only type 0 distinguishes rows, and it casts the item to TagContent, so a type-0 list must
	 * hold TagContent. For example, an item with 7 images maps to PINGCE_TYPE_6_PIC, and one with
	 * 5 maps to PINGCE_TYPE_1_PIC.
	 */
	@Override
	public int getItemViewType(int position) {
		if(type == 0){
			CommunityListModel.TagContent obj = (CommunityListModel.TagContent)listItem.get(position);
			return obj.imagelist.size() >= 6 ? PINGCE_TYPE_6_PIC : PINGCE_TYPE_1_PIC;
		}
		return 0;
	}
	
	/**
	 * The count must cover every value getItemViewType can return: two for type 0 and one for
	 * every other type.
	 */
	@Override
	public int getViewTypeCount() {
		return type == 0 ? 2 : 1;
	}

	/**
	 * Each builder reuses the convert view when one is passed and inflates its layout otherwise.
	 */
	@Override
	public View setView(int position, View view, ViewGroup arg2) {
		return 
			type == 0 ? setPingCeView(position, view, arg2) :
				(type == 1? setDaRenView(position, view, arg2) : 
					(type == 2? setFuLiHuoDongView(position, view, arg2) :
						(type == 3? setShiPinView(position, view, arg2) : null)));
	}
	
	/**
	 * ListView hands back a recycled view only for rows of the same view type, so a reused view
	 * always carries the layout and cached holder that match itemType.
	 */
	public View setPingCeView(int position, View view, ViewGroup arg2){
		int itemType = getItemViewType(position);
		Holder holder = null;
		if(itemType == PINGCE_TYPE_6_PIC){
			if(view == null){
				view = View.inflate(mContext, R.layout.community_pingce_6pic_item, null);
			}
			// createHolder returns the holder already stored in the view's tag, or builds one and
			// stores it. A null result means construction failed, and binding is skipped.
			holder = holderFactory.createHolder(HolderFactory.HOLDER_TYPE_PINGCE6, view);
			if(holder != null){
				holder.initDatas(position, listItem.get(position));
			}
		}else{
			if(view == null){
				view = View.inflate(mContext, R.layout.community_pingce_1pic_item, null);
			}
			holder = holderFactory.createHolder(HolderFactory.HOLDER_TYPE_PINGCE1, view);
			if(holder != null){
				holder.initDatas(position, listItem.get(position));
			}
		}
		
		return view;
	}
	
	/**
	 * Type 1 rows use a single layout and DaRenHolder, with the same reuse-then-bind steps as the
	 * other builders.
	 */
	public View setDaRenView(int position, View view, ViewGroup arg2){
		Holder holder = null;
		
		if(view == null){
			view = View.inflate(mContext, R.layout.community_daren_item, null);
		}
		
		holder = holderFactory.createHolder(HolderFactory.HOLDER_TYPE_DAREN, view);
		if(holder != null){
			holder.initDatas(position, listItem.get(position));
		}
		
		return view;
	}
	
	
	
	/**
	 * Type 2 items are bound as CommunityListModel.FuliHuoDong by FuLiHuoDongHolder, so a type-2
	 * list holds that class rather than TagContent.
	 */
	public View setFuLiHuoDongView(int position, View view, ViewGroup arg2){
		Holder holder = null;
		
		if(view == null){
			view = View.inflate(mContext, R.layout.community_fulihuodong_item, null);
		}
		
		holder = holderFactory.createHolder(HolderFactory.HOLDER_TYPE_FULIHUODONG, view);
		if(holder != null){
			holder.initDatas(position, listItem.get(position));
		}
		
		return view;
	}
	
	/**
	 * Type 3 rows follow the same pattern, using ShiPinHolder.
	 */
	public View setShiPinView(int position, View view, ViewGroup arg2){
		Holder holder = null;
		
		if(view == null){
			view = View.inflate(mContext, R.layout.community_shipin_item, null);
		}
		
		holder = holderFactory.createHolder(HolderFactory.HOLDER_TYPE_SHIPIN, view);
		if(holder != null){
			holder.initDatas(position, listItem.get(position));
		}
		
		return view;
	}
	
	/**
	 * Waits for the parent's next global layout, when its measured width is known, and reports the
	 * width each of viewCount children gets after viewCount-1 gaps of size space. For example, a
	 * width of 1000 with space 18 and viewCount 3 gives (1000-36)/3 = 321, because integer
	 * division drops the remainder.
	 */
	public void getSelfAdaptionWidth(final View fatherView, final int space, final int viewCount, final ResultListener resultListener){
		ViewTreeObserver viewTreeObserver = fatherView.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			public void onGlobalLayout() {
				int w = (fatherView.getMeasuredWidth() - space * (viewCount-1)) / viewCount;
				if(resultListener != null)
					resultListener.onResult(w);
				// Removing the listener makes the computation run once per call.
				// removeOnGlobalLayoutListener exists from API level 16, which the TargetApi
				// annotation marks.
				fatherView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
	}
	
	/**
	 * These fields hold the row and item last passed to markLikeView, and updateLikeView reads
	 * them.
	 */
	XXDrawableTextView likeView;
	HandlerList likeCall;
	CallBack likeCallBackItem;
	/**
	 * Follows the same steps as the like button's click handler: filled icon, status "1", count
	 * plus one, click disabled. For example, a likenum of "12" becomes "13". Integer.parseInt
	 * throws if likenum is not a decimal number.
	 */
	public void updateLikeView(){
		likeView.setDrawableInSide(R.drawable.like_icon_on, 0);
		likeInfoObj.LikeStatus = "1";
		likeInfoObj.likenum = (Integer.parseInt(likeInfoObj.likenum) + 1) + "";
		likeView.setText(likeInfoObj.likenum);
		likeView.setOnClickListener(null);
	}
	
	/**
	 * Called from the topic-opening clicks. It replaces any previously stored row and adds the
	 * shared callback to HandlerList on each call.
	 */
	public void markLikeView(XXDrawableTextView likeView, CommunityListModel.TagContent item){
		this.likeView = likeView;
		likeInfoObj = item;
		likeCall.addItem(likeCallBackItem);
	}
	
	CommunityListModel.TagContent likeInfoObj;
	/**
	 * A subclass either gets its view through the constructor or is created empty and given its
	 * view through setView. Both paths call initViews, so child views are found before initDatas
	 * runs.
	 */
	abstract class Holder<T>{
		View item;
		public Holder(View item) {
			this.item = item;
			initViews(item);
		}
		public Holder(){}
		
		public void setView(View view){
			this.item = view;
			initViews(view);
		}
		
		public abstract void initViews(View view);
		public abstract void initDatas(int position, T obj);
	}
	
	
	/**
	 * Maps holder type constants to Holder subclasses and caches each holder in its view's tag, so
	 * child lookups happen once per inflated view.
	 */
	class HolderFactory{
		/**
		 * These holder types are numbered separately from the adapter's type field. For example,
		 * HOLDER_TYPE_FULIHUODONG is 3, while the adapter uses type 2 for that layout.
		 */
		public static final int HOLDER_TYPE_PINGCE1 = 0;
		public static final int HOLDER_TYPE_PINGCE6 = 1;
		public static final int HOLDER_TYPE_DAREN = 2;
		public static final int HOLDER_TYPE_FULIHUODONG = 3;
		public static final int HOLDER_TYPE_SHIPIN = 4;
		
		public Holder createHolder(int type, View view){
			Holder holder = (Holder) view.getTag();
			// For an unknown type, getHolder returns null and holder.setView throws. The catch
			// then turns that, or any other exception, into a null result.
			if(holder == null){
				try{
					holder = getHolder(type);
					holder.setView(view);
					view.setTag(holder);
				}catch(Exception e){
					holder = null;
				}
					
			}
			return holder;
		}
		
		/**
		 * Returns a new, unbound holder, or null when holderType matches no case.
		 */
		private Holder getHolder(int holderType){
			Holder h = null;
			switch(holderType){
			case HOLDER_TYPE_PINGCE1	: h = new PingCeHolder1Pic();break;
			case HOLDER_TYPE_PINGCE6	: h = new PingCeHolder6Pic();break;
			case HOLDER_TYPE_DAREN		: h = new DaRenHolder();break;
			case HOLDER_TYPE_FULIHUODONG: h = new FuLiHuoDongHolder();break;
			case HOLDER_TYPE_SHIPIN		: h = new ShiPinHolder();break;
			}
			return h;
		}
	}
	
	/**
	 * Binds the layout with one image: user header, one picture, text, and like, comment and
	 * picture-count controls.
	 */
	public class PingCeHolder1Pic extends Holder<CommunityListModel.TagContent>{
		RoundCornerImageView userHead;
		TextView userName;
		TextView userLabel;
		TextView publishTime;
		RoundCornerImageView img;
		TextView title;
		TextView contents;
		XXDrawableTextView label;
		XXDrawableTextView like;
		XXDrawableTextView comment;
		XXDrawableTextView picNum;
		View bottomLine;
		
		public PingCeHolder1Pic(View item) {
			super(item);
		}
		public PingCeHolder1Pic() {
			super();
		}
		@Override
		public void initViews(View view) {
			userHead = (RoundCornerImageView)view.findViewById(R.id.userHead);
			
			userName = (TextView)view.findViewById(R.id.userName);
			
			userLabel = (TextView)view.findViewById(R.id.user_label);
			
			publishTime = (TextView)view.findViewById(R.id.publishTime);
			
			img = (RoundCornerImageView)view.findViewById(R.id.img1);
			
			title = (TextView)view.findViewById(R.id.title);
			contents = (TextView)view.findViewById(R.id.contents);
			label = (XXDrawableTextView)view.findViewById(R.id.label);
			like = (XXDrawableTextView)view.findViewById(R.id.like);
			comment = (XXDrawableTextView)view.findViewById(R.id.comment);
			picNum = (XXDrawableTextView)view.findViewById(R.id.picNum);
			bottomLine = view.findViewById(R.id.bottomLine);
			// initViews runs once per inflated view, so the comment drawable is set once rather
			// than on every bind.
			Common.setCommentDrawable(comment);
		}
		
		/**
		 * Every field and listener is reset on each call because the view is recycled across
		 * positions. The listeners capture this call's obj and like.
		 */
		@Override
		public void initDatas(int position, TagContent obj) {
			ImageLoader.getInstance().displayImage(obj.headicon, userHead, ImageUtil.getListImageBG());
			userName.setText(obj.nickname);
			publishTime.setText(obj.publictime);
			// This row needs imagelist to hold at least one entry.
			ImageLoader.getInstance().displayImage(obj.imagelist.get(0), img, ImageUtil.getListImageBG());
			// INVISIBLE keeps the label's space in the layout. Each equals("") check here requires
			// the field to be non-null.
			if(obj.note.equals("")){
				userLabel.setVisibility(View.INVISIBLE);
			}else{
				userLabel.setVisibility(View.VISIBLE);
				userLabel.setText(obj.note);
				userLabel.setBackgroundResource(NativeEntityUtil.getInstance().getUserLabelBg(obj.note));
			}
			title.setText(obj.title);
			contents.setText(obj.content);
			if(obj.is_original.equals("")){
				label.setVisibility(View.INVISIBLE);
			}else{
				label.setVisibility(View.VISIBLE);
				label.setText(obj.is_original);
			}
			like.setText(obj.likenum);
			comment.setText(obj.replytotal);
			if(obj.allimgnum.equals("")){
				picNum.setVisibility(View.INVISIBLE);
			}else{
				picNum.setVisibility(View.VISIBLE);
				picNum.setText(obj.allimgnum);
			}
			// The comment button and the whole row do the same thing: open the topic through a
			// TopicBean, then call markLikeView with this row. category and topicId must parse as
			// integers.
			comment.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Common.goTopicNew(new TopicBean(mContext, Integer.parseInt(obj.category), Integer.parseInt(obj.topicId), obj.webview));
					markLikeView(like, obj);
				}
			});
			
			item.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Common.goTopicNew(new TopicBean(mContext, Integer.parseInt(obj.category), Integer.parseInt(obj.topicId), obj.webview));
					markLikeView(like, obj);
				}
			});
			
			// Tapping the avatar opens the author's page, keyed by obj.userId.
			userHead.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Common.goUserHomeActivit(mContext, obj.userId);
				}
			});
			
			// A LikeStatus of "1" shows the filled icon and removes the listener so the item
			// cannot be liked twice. The else branch resets a recycled view that last showed a
			// liked item.
			if(obj.LikeStatus.equals("1")){
				like.setDrawableInSide(R.drawable.like_icon_on, 0);
				like.setOnClickListener(null);
			}else{
				like.setDrawableInSide(R.drawable.like_icon, 0);
				like.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// 把status改为已赞
						if(!Common.isLogin(mContext)) return;
						// When the user is logged in, the icon, status and count change
						// immediately. This handler casts mContext to CommunityListActivity for
						// the animation, so the adapter must be built with that activity. The
						// request's callback does nothing, so the local change stays whatever the
						// response is.
						like.setDrawableInSide(R.drawable.like_icon_on, 0);
						
						((CommunityListActivity)mContext).showLikeAnimation(like);
						obj.LikeStatus = "1";
						obj.likenum = (Integer.parseInt(obj.likenum) + 1) + "";
						like.setText(obj.likenum);
						like.setOnClickListener(null);
						LSRequestManager.getInstance().clubTopicLikeNew(Integer.parseInt(obj.topicId), new CallBack() {
							
							@Override
							public void handler(MyTask mTask) {
							}
						});
					}
				});
			}
			
			// Hides the divider under the last row. For example, with 5 items, positions 0 to 3
			// show it and position 4 does not.
			if(position < listItem.size() - 1)
				bottomLine.setVisibility(View.VISIBLE);
			else bottomLine.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Binds the layout with six images, arranged three to a row as set up in initViews.
	 */
	public class PingCeHolder6Pic extends Holder<CommunityListModel.TagContent>{
		RoundCornerImageView userHead;
		TextView userName;
		TextView userLabel;
		TextView publishTime;
		RoundCornerImageView[] imgs;
		TextView title;
		TextView contents;
		XXDrawableTextView label;
		XXDrawableTextView like;
		XXDrawableTextView comment;
		XXDrawableTextView picNum;
		View bottomLine;
		public PingCeHolder6Pic(View item) {
			super(item);
		}
		public PingCeHolder6Pic() {
			super();
		}
		@Override
		public void initViews(View view) {
			// The six slots are filled in the same order as indexes 0 to 5 of imagelist in
			// initDatas.
			imgs = new RoundCornerImageView[6];
			userHead = (RoundCornerImageView)view.findViewById(R.id.userHead);
			
			userName = (TextView)view.findViewById(R.id.userName);
			
			userLabel = (TextView)view.findViewById(R.id.user_label);
			
			publishTime = (TextView)view.findViewById(R.id.publishTime);
			imgs[0] = (RoundCornerImageView)view.findViewById(R.id.img1);
			imgs[1] = (RoundCornerImageView)view.findViewById(R.id.img2);
			imgs[2] = (RoundCornerImageView)view.findViewById(R.id.img3);
			imgs[3] = (RoundCornerImageView)view.findViewById(R.id.img4);
			imgs[4] = (RoundCornerImageView)view.findViewById(R.id.img5);
			imgs[5] = (RoundCornerImageView)view.findViewById(R.id.img6);
			title = (TextView)view.findViewById(R.id.title);
			contents = (TextView)view.findViewById(R.id.contents);
			label = (XXDrawableTextView)view.findViewById(R.id.label);
			like = (XXDrawableTextView)view.findViewById(R.id.like);
			comment = (XXDrawableTextView)view.findViewById(R.id.comment);
			picNum = (XXDrawableTextView)view.findViewById(R.id.picNum);
			bottomLine = view.findViewById(R.id.bottomLine);
			
			Common.setCommentDrawable(comment);
			
			// 自适应图片大小
			if(w == 0){
				// Width is computed once per holder, because w starts at 0 in each new holder. The
				// shared parent of the images is split into 3 equal columns with Common.dip2px(6)
				// gaps, and every image is made a w by w square. For example, a parent of 1000 px
				// with 18 px gaps gives 321 px squares.
				getSelfAdaptionWidth((View)imgs[0].getParent(), Common.dip2px(6), 3, new ResultListener() {
					
					@Override
					public void onResult(Object... objects) {
						w = (Integer) objects[0];
						for(RoundCornerImageView rv : imgs){
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rv.getLayoutParams();
							params.width = w;
							params.height = w;
							Common.Log_i("params: " + w);
							rv.setLayoutParams(params);
						}
					}
				});
			}
		}
		/**
		 * This stays 0 until the layout listener reports a width, and then it holds the square
		 * side in pixels.
		 */
		int w;

		@Override
		public void initDatas(int position, TagContent obj) {
			ImageLoader.getInstance().displayImage(obj.headicon, userHead, ImageUtil.getListImageBG());
			userName.setText(obj.nickname);
			publishTime.setText(obj.publictime);
			// getItemViewType routes an item here only when imagelist holds six or more entries,
			// so get(i) for i from 0 to 5 stays in range. Entries past the sixth are not shown.
			for(int i=0;i<imgs.length;i++){
				ImageLoader.getInstance().displayImage(obj.imagelist.get(i), imgs[i], ImageUtil.getListImageBG());
			}

			if(obj.note.equals("")){
				userLabel.setVisibility(View.INVISIBLE);
			}else{
				userLabel.setVisibility(View.VISIBLE);
				userLabel.setText(obj.note);
				userLabel.setBackgroundResource(NativeEntityUtil.getInstance().getUserLabelBg(obj.note));
			}
			title.setText(obj.title);
			contents.setText(obj.content);
			if(obj.is_original.equals("")){
				label.setVisibility(View.INVISIBLE);
			}else{
				label.setVisibility(View.VISIBLE);
				label.setText(obj.is_original);
			}
			like.setText(obj.likenum);
			comment.setText(obj.replytotal);
			if(obj.allimgnum.equals("")){
				picNum.setVisibility(View.INVISIBLE);
			}else{
				picNum.setVisibility(View.VISIBLE);
				picNum.setText(obj.allimgnum);
			}
			
			comment.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Common.goTopicNew(new TopicBean(mContext, Integer.parseInt(obj.category), Integer.parseInt(obj.topicId), obj.webview));
					markLikeView(like, obj);
				}
			});
			
			item.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Common.goTopicNew(new TopicBean(mContext, Integer.parseInt(obj.category), Integer.parseInt(obj.topicId), obj.webview));
					markLikeView(like, obj);
				}
			});
			
			userHead.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Common.goUserHomeActivit(mContext, obj.userId);
				}
			});
			
			if(obj.LikeStatus.equals("1")){
				like.setDrawableInSide(R.drawable.like_icon_on, 0);
				like.setOnClickListener(null);
			}else{
				like.setDrawableInSide(R.drawable.like_icon, 0);
				like.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// 把status改为已赞
						if(!Common.isLogin(mContext)) return;
						like.setDrawableInSide(R.drawable.like_icon_on, 0);
						
						((CommunityListActivity)mContext).showLikeAnimation(like);
						
						obj.LikeStatus = "1";
						obj.likenum = (Integer.parseInt(obj.likenum) + 1) + "";
						like.setText(obj.likenum);
						like.setOnClickListener(null);
						LSRequestManager.getInstance().clubTopicLikeNew(Integer.parseInt(obj.topicId), new CallBack() {
							
							@Override
							public void handler(MyTask mTask) {
							}
						});
					}
				});
			}
			
			if(position < listItem.size() - 1)
				bottomLine.setVisibility(View.VISIBLE);
			else bottomLine.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Binds the compact layout with an image and text, and no user header or avatar click.
	 */
	public class DaRenHolder extends Holder<CommunityListModel.TagContent>{
		RoundCornerImageView img;
		TextView title;
		TextView contents;
		XXDrawableTextView label;
		XXDrawableTextView like;
		XXDrawableTextView comment;
		View bottomLine;
		
		public DaRenHolder(View item) {
			super(item);
		}
		public DaRenHolder() {
			super();
		}
		@Override
		public void initViews(View view) {
			img = (RoundCornerImageView)view.findViewById(R.id.img);
			
			title = (TextView)view.findViewById(R.id.title);
			// Limits the title to two lines. This is set once, in initViews, since it does not
			// depend on the item.
			title.setMaxLines(2);
			contents = (TextView)view.findViewById(R.id.contents);
			label = (XXDrawableTextView)view.findViewById(R.id.label);
			like = (XXDrawableTextView)view.findViewById(R.id.like);
			comment = (XXDrawableTextView)view.findViewById(R.id.comment);
			bottomLine = view.findViewById(R.id.bottomLine);
			
			Common.setCommentDrawable(comment);
		}
		
		@Override
		public void initDatas(int position, TagContent obj) {
			// Like the other TagContent rows, this needs at least one entry in imagelist.
			ImageLoader.getInstance().displayImage(obj.imagelist.get(0), img, ImageUtil.getListImageBG());
			title.setText(obj.title);
			contents.setText(obj.content);
			if(obj.is_original.equals("")){
				label.setVisibility(View.INVISIBLE);
			}else{
				label.setVisibility(View.VISIBLE);
				label.setText(obj.is_original);
			}
			like.setText(obj.likenum);
			comment.setText(obj.replytotal);
			// The comment and row clicks open the topic and store this row for updateLikeView, as
			// in the other TagContent holders.
			comment.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Common.goTopicNew(new TopicBean(mContext, Integer.parseInt(obj.category), Integer.parseInt(obj.topicId), obj.webview));
					markLikeView(like, obj);
				}
			});
			
			item.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Common.goTopicNew(new TopicBean(mContext, Integer.parseInt(obj.category), Integer.parseInt(obj.topicId), obj.webview));
					markLikeView(like, obj);
				}
			});
			
			// Sets the liked or unliked icon and listener for each bind, so a recycled view does
			// not keep a previous item's state.
			if(obj.LikeStatus.equals("1")){
				like.setDrawableInSide(R.drawable.like_icon_on, 0);
				like.setOnClickListener(null);
			}else{
				like.setDrawableInSide(R.drawable.like_icon, 0);
				like.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// 把status改为已赞
						if(!Common.isLogin(mContext)) return;
						like.setDrawableInSide(R.drawable.like_icon_on, 0);
						
						((CommunityListActivity)mContext).showLikeAnimation(like);
						
						obj.LikeStatus = "1";
						obj.likenum = (Integer.parseInt(obj.likenum) + 1) + "";
						like.setText(obj.likenum);
						like.setOnClickListener(null);
						LSRequestManager.getInstance().clubTopicLikeNew(Integer.parseInt(obj.topicId), new CallBack() {
							
							@Override
							public void handler(MyTask mTask) {
							}
						});
					}
				});
			}
			
			if(position < listItem.size() - 1)
				bottomLine.setVisibility(View.VISIBLE);
			else bottomLine.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Binds CommunityListModel.FuliHuoDong items and shows a status badge, a tag label, a title
	 * and optional start and end times. There are no like controls.
	 */
	public class FuLiHuoDongHolder extends Holder<CommunityListModel.FuliHuoDong>{
		/**
		 * Maps a shortDesc value to a label background. The instance initializer fills a fresh map
		 * for each holder.
		 */
		HashMap<String, Integer> labelBg = new HashMap<String, Integer>();
		{
			labelBg.put("线下沙龙", R.drawable.label_bg_laosiji);
			labelBg.put("免费试用", R.drawable.label_bg_default);
		}
		RoundCornerImageView img;
		XXDrawableTextView isOver;
		TextView label;
		TextView title;
		TextView startTime;
		TextView endTime;
		View bottomLine;
		
		public FuLiHuoDongHolder(View item) {
			super(item);
		}
		
		public FuLiHuoDongHolder() {
			super();
		}

		@Override
		public void initViews(View view) {
			img = (RoundCornerImageView)view.findViewById(R.id.img);
			isOver = (XXDrawableTextView)view.findViewById(R.id.isOver);
			label = (TextView)view.findViewById(R.id.label);
			title = (TextView)view.findViewById(R.id.title);
			startTime = (TextView)view.findViewById(R.id.startTime);
			endTime = (TextView)view.findViewById(R.id.endTime);
			bottomLine = view.findViewById(R.id.bottomLine);
		}
		
		@Override
		public void initDatas(int position, CommunityListModel.FuliHuoDong obj) {
			ImageLoader.getInstance().displayImage(obj.images, img, ImageUtil.getListImageBG());
			
			// Only an exact match with the first status string shows that text in gray with the
			// gray dot. Any other nowStatus shows the second status text in green.
			if(obj.nowStatus.equals("已结束"))
				{
					isOver.setText("已结束");
					isOver.setTextColor(Color.parseColor("#dfdfdf"));
					isOver.setDrawableInSide(R.drawable.gray_dot, 0);
				}else{
					isOver.setText("进行中");
					isOver.setTextColor(mContext.getResources().getColor(R.color.text_color_green));
					isOver.setDrawableInSide(R.drawable.green_dot_fulihuodong, 0);
				}
			label.setText(obj.shortDesc);
			// A shortDesc that has no entry gets the background stored under the second key.
			if(labelBg.get(obj.shortDesc) != null)
				label.setBackgroundResource(labelBg.get(obj.shortDesc));
			else label.setBackgroundResource(labelBg.get("免费试用"));
			title.setText(obj.title);
			// Empty times use GONE, so the row collapses instead of keeping blank space. Each
			// check requires the field to be non-null.
			if(!obj.starttime.equals("")){
				startTime.setText("开始时间: " + obj.starttime);
				startTime.setVisibility(View.VISIBLE);
			}else startTime.setVisibility(View.GONE);
			if(!obj.endtime.equals("")){
				endTime.setText("结束时间: " + obj.endtime);
				endTime.setVisibility(View.VISIBLE);
			}else endTime.setVisibility(View.GONE);
			
			// Opens the topic through Common.goTopic with the parsed category and topicId, and
			// does not call markLikeView. This is why the constructor skips the like callback for
			// type 2.
			item.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Common.goTopic(mContext, Integer.parseInt(obj.category), Integer.parseInt(obj.topicId));
				}
			});
			
			// The divider is hidden under the last row, as in the other holders.
			if(position < listItem.size() - 1)
				bottomLine.setVisibility(View.VISIBLE);
			else bottomLine.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Binds the same content as PingCeHolder1Pic without the picture count, and adds playView,
	 * which shows obj.timelong.
	 */
	public class ShiPinHolder extends Holder<CommunityListModel.TagContent>{
		RoundCornerImageView userHead;
		TextView userName;
		TextView userLabel;
		TextView publishTime;
		RoundCornerImageView img;
		XXDrawableTextView playView;
		TextView title;
		TextView contents;
		XXDrawableTextView label;
		XXDrawableTextView like;
		XXDrawableTextView comment;
		View bottomLine;
		
		public ShiPinHolder(View item) {
			super(item);
		}
		public ShiPinHolder() {
			super();
		}
		@Override
		public void initViews(View view) {
			userHead = (RoundCornerImageView)view.findViewById(R.id.userHead);
			userName = (TextView)view.findViewById(R.id.userName);
			userLabel = (TextView)view.findViewById(R.id.user_label);
			publishTime = (TextView)view.findViewById(R.id.publishTime);
			img = (RoundCornerImageView)view.findViewById(R.id.img);
			playView = (XXDrawableTextView)view.findViewById(R.id.playView);
			title = (TextView)view.findViewById(R.id.title);
			contents = (TextView)view.findViewById(R.id.contents);
			label = (XXDrawableTextView)view.findViewById(R.id.label);
			like = (XXDrawableTextView)view.findViewById(R.id.like);
			comment = (XXDrawableTextView)view.findViewById(R.id.comment);
			bottomLine = view.findViewById(R.id.bottomLine);
			
			Common.setCommentDrawable(comment);
		}
		
		@Override
		public void initDatas(int position, TagContent obj) {
			ImageLoader.getInstance().displayImage(obj.headicon, userHead, ImageUtil.getListImageBG());
			userName.setText(obj.nickname);
			publishTime.setText(obj.publictime);
			// The cover image comes from the first entry of imagelist, which must be present.
			ImageLoader.getInstance().displayImage(obj.imagelist.get(0), img, ImageUtil.getListImageBG());
			if(obj.note.equals("")){
				userLabel.setVisibility(View.INVISIBLE);
			}else{
				userLabel.setVisibility(View.VISIBLE);
				userLabel.setText(obj.note);
				userLabel.setBackgroundResource(NativeEntityUtil.getInstance().getUserLabelBg(obj.note));
			}
			// playView shows the item's timelong value as its text.
			playView.setText(obj.timelong);
			title.setText(obj.title);
			contents.setText(obj.content);
			if(obj.is_original.equals("")){
				label.setVisibility(View.INVISIBLE);
			}else{
				label.setVisibility(View.VISIBLE);
				label.setText(obj.is_original);
			}
			like.setText(obj.likenum);
			comment.setText(obj.replytotal);
			
			comment.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Common.goTopicNew(new TopicBean(mContext, Integer.parseInt(obj.category), Integer.parseInt(obj.topicId), obj.webview));
					markLikeView(like, obj);
				}
			});
			
			item.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Common.goTopicNew(new TopicBean(mContext, Integer.parseInt(obj.category), Integer.parseInt(obj.topicId), obj.webview));
					markLikeView(like, obj);
				}
			});
			
			userHead.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Common.goUserHomeActivit(mContext, obj.userId);
				}
			});
			
			// The liked state is applied to the like control the same way as in the other
			// TagContent holders.
			if(obj.LikeStatus.equals("1")){
				like.setDrawableInSide(R.drawable.like_icon_on, 0);
				like.setOnClickListener(null);
			}else{
				like.setDrawableInSide(R.drawable.like_icon, 0);
				like.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// 把status改为已赞
						if(!Common.isLogin(mContext)) return;
						like.setDrawableInSide(R.drawable.like_icon_on, 0);
						
						((CommunityListActivity)mContext).showLikeAnimation(like);
						
						obj.LikeStatus = "1";
						obj.likenum = (Integer.parseInt(obj.likenum) + 1) + "";
						like.setText(obj.likenum);
						like.setOnClickListener(null);
						LSRequestManager.getInstance().clubTopicLikeNew(Integer.parseInt(obj.topicId), new CallBack() {
							
							@Override
							public void handler(MyTask mTask) {
							}
						});
					}
				});
			}
			
			// The divider is hidden only at position listItem.size()-1.
			if(position < listItem.size() - 1)
				bottomLine.setVisibility(View.VISIBLE);
			else bottomLine.setVisibility(View.GONE);
		}
		
	}

}
