/*
 * Binds a mixed feed of ItemBean entries to list rows by choosing one of eight row layouts per
 * entry. getItemViewType sorts entries whose type is "topic" by their style code and sorts all
 * others by image count and the isVertical flag. setView sends each position to a per-layout
 * builder, which inflates the row once, keeps a holder in the view's tag, and on reuse takes that
 * holder back and calls setData. Every holder extends CommonViewHolder and fills its shared fields
 * through initTopicViews or initDongtaiViews. The three-image and nine-cell holders size their
 * image cells after the first layout pass, through getSelfAdaptionWidthIn3Pic or
 * getSelfAdaptionWidth.
 */
package com.zenromex.mobile.newhome.discover;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.engine.base.ResultListener;
import com.zenromex.mobile.model.TopicBean;
import com.zenromex.mobile.newhome.discover.DiscoverHomeMainListModel.ItemBean;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.HandlerList;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.zenromex.mobile.util.NativeEntityUtil;
import com.zenromex.mobile.view.XXDrawableTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DiscoverMain489Adapter extends MyBaseAdapter {

	/**
	 * Ids 0 to 3 are the topic layouts. Every id must stay within 0..getViewTypeCount()-1, because
	 * the list keeps a separate pool of recycled views for each id.
	 */
	private  final int TYPE_TOPIC_ONE_SMALL = 0;
	private  final int TYPE_TOPIC_ONE_BIG = 1;
	private  final int TYPE_TOPIC_THREE = 2;
	private  final int TYPE_TOPIC_VIDEO = 3;
	
	/**
	 * Ids 4 to 7 are for every entry whose type is not "topic", chosen by how many images it has.
	 */
	private  final int TYPE_DONGTAI_ONE_BIG = 4;
	private  final int TYPE_DONGTAI_ONE_BIG_VERTICAL = 5;
	private  final int TYPE_DONGTAI_FOUR = 6;//四张图片展示
	private  final int TYPE_DONGTAI_OTHER = 7;//两张图片，三张图片，五张～九张
	
	/**
	 * 当前要展示的item类型
	 */
	private int type = 0;

	/**
	 * 当前动态类型有多少类型，这里为8
	 */
	@Override
	public int getViewTypeCount() {
		// This must cover every id getItemViewType can return (0 to 7). With fewer, the list could
		// not pool recycled rows per layout, and a builder could receive a convertView of another
		// layout, failing its holder cast.
		return 8;
	}

	/**
	 * Used only to play the like animation. setActivity must be called before a like tap reaches
	 * it, or that call meets a null field.
	 */
	private DiscoverMainFragment fragment;

	/**
	 * Takes the fragment itself rather than an Activity, even though the method is named
	 * setActivity.
	 */
	public void setActivity(DiscoverMainFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * MyBaseAdapter keeps the context and the list; this class reads them as mContext and
	 * listItem.
	 */
	public DiscoverMain489Adapter(Activity mContext, List listItem) {
		super(mContext, listItem);
	}

	@Override
	public int getItemViewType(int position) {
		// Assumes every entry in the list is an ItemBean; any other element type throws
		// ClassCastException here.
		ItemBean item = (ItemBean) getItem(position);
		String t = item.type;
		// Style "5" uses the same big layout as "1", and ViewHolderOneBig.setData hides the image
		// block for "5". A null or unknown style falls through to the one-small layout.
		if ("topic".equals(t)) {
			if("1".equals(item.style)){
				//话题1大图片
				return TYPE_TOPIC_ONE_BIG;
			}else if("2".equals(item.style)){
				//话题1小图片
				return TYPE_TOPIC_ONE_SMALL;
			}else if("3".equals(item.style)){
				//话题3小图
				return TYPE_TOPIC_THREE;
			}else if("4".equals(item.style)){
				//话题视频
				return TYPE_TOPIC_VIDEO;
			}else if("5".equals(item.style)){
				//话题：图片和文字分离
				return TYPE_TOPIC_ONE_BIG;
			}else{
				return TYPE_TOPIC_ONE_SMALL;
			}
		} else {
			// imageList must be non-null. A size of 1 selects a one-image layout and 4 selects the
			// four grid. Any other size, including 0, 2, 3 and 5 to 9, selects the nine-cell
			// layout; for example, 3 images give TYPE_DONGTAI_OTHER.
			int size = item.imageList.size();
			if(size == 1){
				// Only the exact string "1" selects the vertical layout; null or any other value
				// gives the horizontal one.
				if("1".equals(item.isVertical)){
					return TYPE_DONGTAI_ONE_BIG_VERTICAL;
				}else{
					return TYPE_DONGTAI_ONE_BIG;
				}
			}else if(size == 4){
				return TYPE_DONGTAI_FOUR;
			}else{
				return TYPE_DONGTAI_OTHER;
			}
		}
	}

	

	/**
	 * Subclass constructors fill these fields with findViewById. Topic holders never set
	 * itemLabel_tv, location_tv or like_tv, so only the DongTai holders can call initDongtaiViews.
	 */
	protected class CommonViewHolder {
		protected View itemView;
		protected RoundCornerImageView userHead_img;
		protected TextView userName_tv;
		/**
		 * There are two slots, so at most note[0] and note[1] are shown.
		 */
		protected TextView[] userLabel_tvs;// 用户标签
		/**
		 * Its length is fixed per layout (1, 3, 4 or 9) and limits both image-loading loops.
		 */
		protected RoundCornerImageView[] mainImgsArr;
		protected XXDrawableTextView location_tv;//地点
		protected TextView title_tv;// 标题
		protected TextView contents_tv;// 内容
		protected XXDrawableTextView itemLabel_tv;// 话题或动态的标签
		protected XXDrawableTextView comment_tv;// 回复个数
		protected XXDrawableTextView like_tv;// 点赞个数
		protected View bottomLine;// 底部分割线

		protected View imgs_rl;

		public CommonViewHolder(View itemView) {
			this.itemView = itemView;
		}

		/**
		 * Fills a topic row: header, title, content, user labels, images and tap targets.
		 * Listeners are set again on every call because a recycled row still holds listeners that
		 * captured an earlier row's obj.
		 */
		public void initTopicViews(final int position, final ItemBean obj) {
			ImageLoader.getInstance().displayImage(obj.headicon, userHead_img,
					ImageUtil.getclub_topic_headImageOptions());
			userHead_img.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Common.goUserHomeActivit(mContext, obj.userId);
				}
			});
			userName_tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Common.goUserHomeActivit(mContext, obj.userId);
				}
			});

			userName_tv.setText(obj.nickname);

			// Visibility is set in both branches because a recycled row may carry the state left
			// by the previous item.
			if (Common.notEmpty(obj.title)) {
				title_tv.setText(obj.title);
				title_tv.setVisibility(View.VISIBLE);
			} else {
				title_tv.setVisibility(View.GONE);
			}
			contents_tv.setText(obj.content);
			// The reply count is hidden on every topic row, even though each topic holder prepares
			// its drawable.
			comment_tv.setVisibility(View.GONE);
			// note must be non-null. With no entries both labels are hidden and with one entry the
			// second is hidden. With three or more only the first two show; for example,
			// {"a","b","c"} shows "a" and "b".
			if (obj.note.length == 0) {
				userLabel_tvs[0].setVisibility(View.GONE);
				userLabel_tvs[1].setVisibility(View.GONE);
			} else {
				userLabel_tvs[0].setVisibility(View.VISIBLE);
				userLabel_tvs[0].setText(obj.note[0]);
				userLabel_tvs[0].setBackgroundResource(NativeEntityUtil
						.getInstance().getUserLabelBg(obj.note[0]));
				if (obj.note.length >= 2) {
					userLabel_tvs[1].setVisibility(View.VISIBLE);
					userLabel_tvs[1].setText(obj.note[1]);
					userLabel_tvs[1].setBackgroundResource(NativeEntityUtil
							.getInstance().getUserLabelBg(obj.note[1]));
				} else {
					userLabel_tvs[1].setVisibility(View.GONE);
				}
			}

			// Walks the URLs but loads only into cells that exist: with 5 URLs and a three-cell
			// holder, indices 3 and 4 are skipped. Cell visibility is left as the layout set it.
			for (int i = 0; i < obj.imageList.size(); i++) {
				if(i<mainImgsArr.length){
					GlideUtil.getInstance().getListImageBG(mContext,obj.imageList.get(i),mainImgsArr[i]);
				}
				
			}

			itemView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the topic screen with the TopicBean code 0 and the parsed topicId.
					ActivityUtil.goRichTopic(new TopicBean(mContext, 0, Common
							.string2int(obj.topicId), ""));
				}
			});
			// isLastInfo returns false for every position, so the divider is shown on each row.
			if (isLastInfo(position)) {
				bottomLine.setVisibility(View.INVISIBLE);
			} else {
				bottomLine.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Fills a non-topic row. Unlike initTopicViews, it also drives the activity label, the
		 * place, the like state and the reply count, so the holder must have itemLabel_tv,
		 * location_tv and like_tv set.
		 */
		public void initDongtaiViews(final int position, final ItemBean obj) {
			ImageLoader.getInstance().displayImage(obj.headicon, userHead_img,
					ImageUtil.getclub_topic_headImageOptions());
			userHead_img.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Common.goUserHomeActivit(mContext, obj.userId);
				}
			});
			
			userName_tv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Common.goUserHomeActivit(mContext, obj.userId);	
					
				}
			});
			
			userName_tv.setText(obj.nickname);
			if (obj.note.length == 0) {
				userLabel_tvs[0].setVisibility(View.GONE);
				userLabel_tvs[1].setVisibility(View.GONE);
			} else {
				userLabel_tvs[0].setVisibility(View.VISIBLE);
				userLabel_tvs[0].setText(obj.note[0]);
				userLabel_tvs[0].setBackgroundResource(NativeEntityUtil
						.getInstance().getUserLabelBg(obj.note[0]));
				if (obj.note.length >= 2) {
					userLabel_tvs[1].setVisibility(View.VISIBLE);
					userLabel_tvs[1].setText(obj.note[1]);
					userLabel_tvs[1].setBackgroundResource(NativeEntityUtil
							.getInstance().getUserLabelBg(obj.note[1]));
				} else {
					userLabel_tvs[1].setVisibility(View.GONE);
				}
			}
			// Here the content text goes into title_tv and contents_tv is left untouched. The
			// callback given to setDynamicText opens the same detail screen as a tap on the row.
			if (Common.notEmpty(obj.content)) {
				title_tv.setVisibility(View.VISIBLE);
				Common.setDynamicText(mContext, title_tv, obj.content,new CallBack() {
					
					@Override
					public void handler(MyTask mTask) {						
						ActivityUtil.goDongtaiInfoActivity(new TopicBean(mContext, 0, Common
								.string2int(obj.topicId), ""));
						
					}
				});

			} else {
				title_tv.setVisibility(View.GONE);
			}
			
			// Walks the cells rather than the URLs. With 2 URLs in the nine-cell holder, cells 0
			// and 1 are shown and loaded and cells 2 to 8 are set GONE, which also clears cells a
			// recycled row left visible. URLs beyond the cell count are ignored.
			for (int i = 0; i<mainImgsArr.length; i++) {
				if(i<obj.imageList.size()){
					mainImgsArr[i].setVisibility(View.VISIBLE);
					GlideUtil.getInstance().getListImageBG(mContext,obj.imageList.get(i),mainImgsArr[i]);
				}else{
					mainImgsArr[i].setVisibility(View.GONE);
				}				
			}
			// obj.activity must be non-null. The label appears only when the activity id is
			// present, and a tap on it opens activity.link.
			if (Common.notEmpty(obj.activity.id)) {
				itemLabel_tv.setVisibility(View.VISIBLE);
				itemLabel_tv.setText(obj.activity.title);
				// Titles longer than six characters are cut to their first six plus "...". An
				// eight-character title becomes six characters and "...", while a title of six
				// characters or fewer is shown whole.
				int end = 6;
				if(obj.activity.title.length()>6){
					end = 6;
				}else{
					end = obj.activity.title.length();
				}
				if(end<obj.activity.title.length()){
					itemLabel_tv.setText(obj.activity.title.substring(0, end)+"...");
				}else{
					itemLabel_tv.setText(obj.activity.title);
				}				
				itemLabel_tv.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ActivityUtil.goURLActivity(mContext, obj.activity.link);						
					}
				});
			} else {
				itemLabel_tv.setVisibility(View.GONE);
			}

			if (Common.notEmpty(obj.place)) {
				location_tv.setVisibility(View.VISIBLE);
				location_tv.setText(obj.place);
				// Same six-character cut as the activity title: a nine-character place shows its
				// first six characters followed by "...".
				int end = 6;
				if(obj.place.length()>6){
					end = 6;
				}else{
					end = obj.place.length();
				}
				if(end<obj.place.length()){
					location_tv.setText(obj.place.substring(0, end)+"...");
				}else{
					location_tv.setText(obj.place);
				}	
			} else {
				location_tv.setVisibility(View.GONE);
			}
			
			// likeNum and replyTotal are Strings, so the like increment further down parses the
			// count and joins it back into text.
			like_tv.setText(obj.likeNum);
			comment_tv.setText(obj.replyTotal);

			// A tap on the reply count goes through setCommentClick, which also queues a callback
			// that marks the item liked.
			comment_tv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setCommentClick(obj);
				}
			});
			
			// Only "0" means not yet liked. Any other value, null included, shows the liked icon
			// and removes the tap listener, which clears a listener left by a recycled row.
			if ("0".equals(obj.likeStatus)) {
				like_tv.setDrawableInSide(R.drawable.icon_like_2,0);
				like_tv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// When Common.isLogin returns false the tap changes nothing here.
						// Otherwise the icon, status and count are updated locally before the
						// request is sent. The listener is removed so a second tap cannot count
						// twice. The request callback is empty, so the local liked state stays as
						// set whatever the request returns.
						if (Common.isLogin(mContext)) {
							like_tv.setDrawableInSide(R.drawable.icon_liked_2,0);
							fragment.showLikeAnimation(like_tv);
							obj.likeStatus = "1";
							// Example: a likeNum of "12" becomes "13". The new value is written
							// back into obj, so the list shows it again when the row is rebound.
							obj.likeNum = ""
									+ (Common.string2int(obj.likeNum) + 1);
							like_tv.setText(obj.likeNum);
							like_tv.setOnClickListener(null);							
							LSRequestManager.getInstance().clickDynamicLike(obj.topicId, new CallBack() {
		
								@Override
								public void handler(MyTask mTask) {
								}
							});
						}
					}
				});
			} else {
							
				like_tv.setDrawableInSide(R.drawable.icon_liked_2,0);
				like_tv.setOnClickListener(null);
			}
			// A tap anywhere else on the row opens the detail screen with code 0 and the parsed
			// topicId.
			itemView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ActivityUtil.goDongtaiInfoActivity(new TopicBean(mContext, 0, Common
							.string2int(obj.topicId), ""));
				}
			});

			if (isLastInfo(position)) {
				bottomLine.setVisibility(View.INVISIBLE);
			} else {
				bottomLine.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Marks the origin as "hot_recommendation" and registers a callback in the shared HandlerList
	 * singleton, then opens the topic screen (code 6) for "topic" items and the detail screen
	 * (code 0) for all others. The callback keeps item and this adapter. When run, it sets the
	 * item liked, adds one to likeNum and refreshes the list. Each call registers another
	 * callback.
	 */
	public void setCommentClick(final ItemBean item){
		ComeFrom.getInstance().setFrom("hot_recommendation");
		HandlerList likeCall = HandlerList.getInstance();
		likeCall.addItem(new CallBack() {

			@Override
			public void handler(MyTask mTask) {
				item.likeStatus = "1"; 
				item.likeNum = ""
						+ (Common.string2int(item.likeNum) + 1);
				notifyDataSetChanged();
				
			}
		});
		
		if ("topic".equals(item.type)) {
			Common.goTopicNew(new TopicBean(mContext, 6, Common
					.string2int(item.topicId), ""));

		} else {
			ActivityUtil.goDongtaiInfoActivity(new TopicBean(mContext, 0, Common
					.string2int(item.topicId), ""));

		}		
	}
	
	/**
	 * Adds playView, which shows the duration text over the single image cell.
	 */
	protected class ViewHolderVideo extends CommonViewHolder {
		private XXDrawableTextView playView;

		public ViewHolderVideo(View view) {
			super(view);
			userHead_img = (RoundCornerImageView) view
					.findViewById(R.id.userHead);
			userName_tv = (TextView) view.findViewById(R.id.userName);
			
			userLabel_tvs = new TextView[2];
			userLabel_tvs[0] = (TextView) view.findViewById(R.id.user_label);
			userLabel_tvs[1] = (TextView) view.findViewById(R.id.user_label2);

			mainImgsArr = new RoundCornerImageView[1];
			mainImgsArr[0] = (RoundCornerImageView) view.findViewById(R.id.img);
			playView = (XXDrawableTextView) view.findViewById(R.id.playView);

			title_tv = (TextView) view.findViewById(R.id.title);
			contents_tv = (TextView) view.findViewById(R.id.contents);
			comment_tv = (XXDrawableTextView) view.findViewById(R.id.comment);
			bottomLine = view.findViewById(R.id.bottomLine);
			// The reply drawable is set once here, since the holder stays with its view across
			// reuses.
			Common.setCommentDrawable(comment_tv);
		}

		public void setData(int position, ItemBean info) {
			initTopicViews(position, info);
			// Both "0" and an empty or null timelong clear the text. Any other value is shown
			// exactly as given.
			if ("0".equals(info.timelong)||TextUtils.isEmpty(info.timelong)) {
				playView.setText("");
			} else {
				playView.setText(info.timelong);
			}

		}
	}

	protected class ViewHolderOneSmall extends CommonViewHolder {

		public ViewHolderOneSmall(View view) {
			super(view);
			title_tv = (TextView) view.findViewById(R.id.title);
			contents_tv = (TextView) view.findViewById(R.id.contents);

			userHead_img = (RoundCornerImageView) view
					.findViewById(R.id.userHead);
			userName_tv = (TextView) view.findViewById(R.id.userName);
			userLabel_tvs = new TextView[2];
			userLabel_tvs[0] = (TextView) view.findViewById(R.id.userTag);
			userLabel_tvs[1] = (TextView) view.findViewById(R.id.userTag2);

			mainImgsArr = new RoundCornerImageView[1];
			mainImgsArr[0] = (RoundCornerImageView) view.findViewById(R.id.img1);

			comment_tv = (XXDrawableTextView) view.findViewById(R.id.comment);
			bottomLine = view.findViewById(R.id.bottomLine);
			Common.setCommentDrawable(comment_tv);

		}

		public void setData(int position, ItemBean info) {
			initTopicViews(position, info);
		}
	}

	/**
	 * imgRootView wraps the image block so that style "5" can hide it as a whole.
	 */
	protected class ViewHolderOneBig extends CommonViewHolder {
		View imgRootView;

		public ViewHolderOneBig(View view) {
			super(view);
			imgRootView = view.findViewById(R.id.imgs);
			userHead_img = (RoundCornerImageView) view
					.findViewById(R.id.userHead);
			userName_tv = (TextView) view.findViewById(R.id.userName);
			
			userLabel_tvs = new TextView[2];
			userLabel_tvs[0] = (TextView) view.findViewById(R.id.user_label);
			userLabel_tvs[1] = (TextView) view.findViewById(R.id.user_label2);

			mainImgsArr = new RoundCornerImageView[1];
			mainImgsArr[0] = (RoundCornerImageView) view.findViewById(R.id.img1);

			title_tv = (TextView) view.findViewById(R.id.title);
			contents_tv = (TextView) view.findViewById(R.id.contents);
			comment_tv = (XXDrawableTextView) view.findViewById(R.id.comment);
			bottomLine = view.findViewById(R.id.bottomLine);
			Common.setCommentDrawable(comment_tv);
		}

		public void setData(int position, ItemBean info) {
			// Styles "1" and "5" share this layout and so share recycled holders. VISIBLE must be
			// set again for style "1", or a row last used by a style "5" item would keep its
			// images hidden.
			if("5".equals(info.style)){
				imgRootView.setVisibility(View.GONE);
			}else{
				imgRootView.setVisibility(View.VISIBLE);
			}
			initTopicViews(position, info);
		}
	}

	/**
	 * Lays out one large image cell beside two small ones and shows an image-count label.
	 */
	protected class ViewHolderThree extends CommonViewHolder {
		private int w = 0;
		View imgs_rl;
		XXDrawableTextView picNum_tv;

		public ViewHolderThree(View view) {
			super(view);
			userHead_img = (RoundCornerImageView) view
					.findViewById(R.id.userHead);
			userName_tv = (TextView) view.findViewById(R.id.userName);		
			userLabel_tvs = new TextView[2];
			userLabel_tvs[0] = (TextView) view.findViewById(R.id.user_label);
			userLabel_tvs[1] = (TextView) view.findViewById(R.id.user_label2);
			imgs_rl = (RelativeLayout) view.findViewById(R.id.imgs);
			picNum_tv= (XXDrawableTextView)view.findViewById(R.id.picNum);

			mainImgsArr = new RoundCornerImageView[3];
			mainImgsArr[0] = (RoundCornerImageView) view.findViewById(R.id.img1);
			mainImgsArr[1] = (RoundCornerImageView) view.findViewById(R.id.img2);
			mainImgsArr[2] = (RoundCornerImageView) view.findViewById(R.id.img3);
			// w is still 0 in every new holder, so each new row registers one layout listener. The
			// sizes it sets stay on the view through later reuses.
			if (w == 0) {
				getSelfAdaptionWidthIn3Pic((View)imgs_rl.getParent(),
						Common.dip2px(6.0F),new ResultListener() {
							
							@Override
							public void onResult(Object... objects) {
								ViewHolderThree.this.w = ((Integer)objects[0]);
								int space = (Integer)objects[1];
								// 第一张图占两格宽高加一个间隔
								RelativeLayout.LayoutParams params1 = (LayoutParams) mainImgsArr[0]
										.getLayoutParams();
								// Example: a parent 300px wide with a 6px gap gives w = (300-12)/3
								// = 96. The first cell becomes 2*96+6 = 198px square, matching two
								// small cells and the gap between them. 198 + 6 + 96 = 300 fills
								// the row.
								params1.width =  2*w+space;
								params1.height = 2*w+space;
								mainImgsArr[0].setLayoutParams(params1);
								
								RelativeLayout.LayoutParams params2 = (LayoutParams) mainImgsArr[1]
										.getLayoutParams();
								params2.width =  w;
								params2.height = w;
								
								mainImgsArr[1].setLayoutParams(params2);
								
								RelativeLayout.LayoutParams params3 = (LayoutParams) mainImgsArr[2]
										.getLayoutParams();
								params3.width =  w;
								params3.height = w;
								mainImgsArr[2].setLayoutParams(params3);
							}
						});
			}

			title_tv = (TextView) view.findViewById(R.id.title);
			contents_tv = (TextView) view.findViewById(R.id.contents);
			comment_tv = (XXDrawableTextView) view.findViewById(R.id.comment);
			bottomLine = view.findViewById(R.id.bottomLine);
			Common.setCommentDrawable(comment_tv);
		}

		public void setData(int position, ItemBean info) {
			// allImage is shown as it arrives. INVISIBLE rather than GONE keeps the label's space
			// in the layout.
			if(TextUtils.isEmpty(info.allImage)){
				picNum_tv.setVisibility(View.INVISIBLE);
			}else{
				picNum_tv.setVisibility(View.VISIBLE);
				picNum_tv.setText(info.allImage);
			}
			initTopicViews(position, info);
		}
	}
	
	/**
	 * One of four non-topic holders built alike, differing only in layout and cell count; this one
	 * holds a single horizontal image.
	 */
	protected class ViewHolderDongTaiOneBig extends CommonViewHolder {
		public ViewHolderDongTaiOneBig(View view) {
			super(view);
			userHead_img = (RoundCornerImageView) view
					.findViewById(R.id.userHead);
			userName_tv = (TextView) view.findViewById(R.id.userName);
			
			userLabel_tvs = new TextView[2];
			userLabel_tvs[0] = (TextView) view.findViewById(R.id.user_label);
			userLabel_tvs[1] = (TextView) view.findViewById(R.id.user_label2);

			mainImgsArr = new RoundCornerImageView[1];
			mainImgsArr[0] = (RoundCornerImageView) view.findViewById(R.id.img1);
			
			title_tv = (TextView) view.findViewById(R.id.title);
			contents_tv = (TextView) view.findViewById(R.id.contents);
			itemLabel_tv= (XXDrawableTextView) view.findViewById(R.id.label);
			location_tv=(XXDrawableTextView)view.findViewById(R.id.location_tv);
			comment_tv = (XXDrawableTextView) view.findViewById(R.id.comment);
			like_tv=(XXDrawableTextView) view.findViewById(R.id.like);
			bottomLine = view.findViewById(R.id.bottomLine);
			Common.setCommentDrawable(comment_tv);
		}

		public void setData(int position, ItemBean info) {
			initDongtaiViews(position, info);
		}
	}
	
	/**
	 * Same fields as the horizontal holder, bound to the vertical single-image layout.
	 */
	protected class ViewHolderDongTaiOneBigVertical extends CommonViewHolder {
		public ViewHolderDongTaiOneBigVertical(View view) {
			super(view);
			userHead_img = (RoundCornerImageView) view
					.findViewById(R.id.userHead);
			userName_tv = (TextView) view.findViewById(R.id.userName);
			
			userLabel_tvs = new TextView[2];
			userLabel_tvs[0] = (TextView) view.findViewById(R.id.user_label);
			userLabel_tvs[1] = (TextView) view.findViewById(R.id.user_label2);

			mainImgsArr = new RoundCornerImageView[1];
			mainImgsArr[0] = (RoundCornerImageView) view.findViewById(R.id.img1);

			title_tv = (TextView) view.findViewById(R.id.title);
			contents_tv = (TextView) view.findViewById(R.id.contents);
			itemLabel_tv= (XXDrawableTextView) view.findViewById(R.id.label);
			location_tv=(XXDrawableTextView)view.findViewById(R.id.location_tv);
			comment_tv = (XXDrawableTextView) view.findViewById(R.id.comment);
			like_tv=(XXDrawableTextView) view.findViewById(R.id.like);
			bottomLine = view.findViewById(R.id.bottomLine);
			Common.setCommentDrawable(comment_tv);
		}

		public void setData(int position, ItemBean info) {
			initDongtaiViews(position, info);
		}
	}
	
	/**
	 * Binds the four-cell layout; initDongtaiViews fills all four cells when exactly four URLs
	 * arrive.
	 */
	protected class ViewHolderDongTaiFour extends CommonViewHolder {
		public ViewHolderDongTaiFour(View view) {
			super(view);
			userHead_img = (RoundCornerImageView) view
					.findViewById(R.id.userHead);
			userName_tv = (TextView) view.findViewById(R.id.userName);
			
			userLabel_tvs = new TextView[2];
			userLabel_tvs[0] = (TextView) view.findViewById(R.id.user_label);
			userLabel_tvs[1] = (TextView) view.findViewById(R.id.user_label2);

			mainImgsArr = new RoundCornerImageView[4];
			mainImgsArr[0] = (RoundCornerImageView) view.findViewById(R.id.img1);
			mainImgsArr[1] = (RoundCornerImageView) view.findViewById(R.id.img2);
			mainImgsArr[2] = (RoundCornerImageView) view.findViewById(R.id.img3);
			mainImgsArr[3] = (RoundCornerImageView) view.findViewById(R.id.img4);

			title_tv = (TextView) view.findViewById(R.id.title);
			contents_tv = (TextView) view.findViewById(R.id.contents);
			itemLabel_tv= (XXDrawableTextView) view.findViewById(R.id.label);
			location_tv=(XXDrawableTextView)view.findViewById(R.id.location_tv);
			comment_tv = (XXDrawableTextView) view.findViewById(R.id.comment);
			like_tv=(XXDrawableTextView) view.findViewById(R.id.like);
			bottomLine = view.findViewById(R.id.bottomLine);
			Common.setCommentDrawable(comment_tv);
		}

		public void setData(int position, ItemBean info) {
			initDongtaiViews(position, info);
		}
	}

	/**
	 * Holds nine equal square cells for every image count other than 1 and 4. Three columns share
	 * the width of the first cell's parent.
	 */
	protected class ViewHolderDongTaiOthers extends CommonViewHolder {
		int w = 0;
		public ViewHolderDongTaiOthers(View view) {
			super(view);
			userHead_img = (RoundCornerImageView) view
					.findViewById(R.id.userHead);
			userName_tv = (TextView) view.findViewById(R.id.userName);
			
			userLabel_tvs = new TextView[2];
			userLabel_tvs[0] = (TextView) view.findViewById(R.id.user_label);
			userLabel_tvs[1] = (TextView) view.findViewById(R.id.user_label2);

			mainImgsArr = new RoundCornerImageView[9];
			mainImgsArr[0] = (RoundCornerImageView) view.findViewById(R.id.img1);
			mainImgsArr[1] = (RoundCornerImageView) view.findViewById(R.id.img2);
			mainImgsArr[2] = (RoundCornerImageView) view.findViewById(R.id.img3);
			mainImgsArr[3] = (RoundCornerImageView) view.findViewById(R.id.img4);
			mainImgsArr[4] = (RoundCornerImageView) view.findViewById(R.id.img5);
			mainImgsArr[5] = (RoundCornerImageView) view.findViewById(R.id.img6);
			mainImgsArr[6] = (RoundCornerImageView) view.findViewById(R.id.img7);
			mainImgsArr[7] = (RoundCornerImageView) view.findViewById(R.id.img8);
			mainImgsArr[8] = (RoundCornerImageView) view.findViewById(R.id.img9);

			title_tv = (TextView) view.findViewById(R.id.title);
			contents_tv = (TextView) view.findViewById(R.id.contents);
			itemLabel_tv= (XXDrawableTextView) view.findViewById(R.id.label);
			location_tv=(XXDrawableTextView)view.findViewById(R.id.location_tv);
			comment_tv = (XXDrawableTextView) view.findViewById(R.id.comment);
			like_tv=(XXDrawableTextView) view.findViewById(R.id.like);
			bottomLine = view.findViewById(R.id.bottomLine);
			Common.setCommentDrawable(comment_tv);
			// Example: a parent 330px wide, a 6px gap and 3 columns give (330-12)/3 = 106. Each of
			// the nine cells becomes 106px square, whether or not it shows an image.
			if (w == 0) {
					getSelfAdaptionWidth((View) mainImgsArr[0].getParent(),
							Common.dip2px(6.0F),3,new ResultListener() {
								
								@Override
								public void onResult(Object... objects) {
									ViewHolderDongTaiOthers.this.w = ((Integer)objects[0]);
									for (RoundCornerImageView rv : mainImgsArr) {
										RelativeLayout.LayoutParams params = (LayoutParams) rv
												.getLayoutParams();
										params.width = w;
										params.height = w;
										Common.Log_i("params: " + w);
										rv.setLayoutParams(params);
									}
								}
							});
			}
		}

		public void setData(int position, ItemBean info) {
			initDongtaiViews(position, info);
		}
	}

	
	/**
	 * Returns false for every position; both init methods use it to choose the divider's
	 * visibility.
	 */
	private boolean isLastInfo(int position) {
		return false;
	}

	/**
	 * Each builder uses the same pattern. It inflates and tags a holder only when convertView is
	 * null and otherwise trusts the tag. That is sound only because the list hands back views of
	 * the same type id.
	 */
	private View VideoPic(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(mContext,
					R.layout.community_home_list_item_video, null);
			ViewHolderVideo viewHolder = new ViewHolderVideo(view);
			view.setTag(viewHolder);
		}
		ViewHolderVideo viewHolder = (ViewHolderVideo) view.getTag();
		ItemBean item = (ItemBean) getItem(position);
		viewHolder.setData(position, item);
		return view;
	}

	/**
	 * Topic rows with style "2" or an unknown style land here.
	 */
	private View OneSmallPic(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(mContext,
					R.layout.community_home_list_item_topic_one_small, null);
			ViewHolderOneSmall viewHolder = new ViewHolderOneSmall(view);
			view.setTag(viewHolder);
		}
		ViewHolderOneSmall viewHolder = (ViewHolderOneSmall) view.getTag();
		ItemBean item = (ItemBean) getItem(position);
		viewHolder.setData(position, item);
		return view;
	}

	private View OneBigPic(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(mContext,
					R.layout.community_home_list_item_topic_one_big, null);
			ViewHolderOneBig viewHolder = new ViewHolderOneBig(view);
			view.setTag(viewHolder);
		}
		ViewHolderOneBig viewHolder = (ViewHolderOneBig) view.getTag();
		ItemBean item = (ItemBean) getItem(position);
		viewHolder.setData(position, item);
		return view;
	}

	/**
	 * Creating ViewHolderThree registers its sizing listener, so only newly inflated rows trigger
	 * it.
	 */
	private View ThreePic(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(mContext,
					R.layout.community_home_list_item_topic_three, null);
			ViewHolderThree viewHolder = new ViewHolderThree(view);
			view.setTag(viewHolder);
		}
		ViewHolderThree viewHolder = (ViewHolderThree) view
				.getTag();
		ItemBean item = (ItemBean) getItem(position);
		viewHolder.setData(position, item);
		return view;
	}
	
	private View dongtaiOneBig(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(mContext,
					R.layout.community_home_list_item_dongtai_one, null);
			ViewHolderDongTaiOneBig viewHolder = new ViewHolderDongTaiOneBig(view);
			view.setTag(viewHolder);
		}
		ViewHolderDongTaiOneBig viewHolder = (ViewHolderDongTaiOneBig) view
				.getTag();
		ItemBean item = (ItemBean) getItem(position);
		viewHolder.setData(position, item);
		return view;
	}
	
	private View dongtaiOneBigVertical(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(mContext,
					R.layout.community_home_list_item_dongtai_one_vertical, null);
			ViewHolderDongTaiOneBigVertical viewHolder = new ViewHolderDongTaiOneBigVertical(view);
			view.setTag(viewHolder);
		}
		ViewHolderDongTaiOneBigVertical viewHolder = (ViewHolderDongTaiOneBigVertical) view
				.getTag();
		ItemBean item = (ItemBean) getItem(position);
		viewHolder.setData(position, item);
		return view;
	}
	
	private View dongtaiFour(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(mContext,
					R.layout.community_home_list_item_dongtai_four, null);
			ViewHolderDongTaiFour viewHolder = new ViewHolderDongTaiFour(view);
			view.setTag(viewHolder);
		}
		ViewHolderDongTaiFour viewHolder = (ViewHolderDongTaiFour) view
				.getTag();
		ItemBean item = (ItemBean) getItem(position);
		viewHolder.setData(position, item);
		return view;
	}

	/**
	 * Rows built here carry the nine-cell holder; its constructor starts the one-time sizing pass.
	 */
	private View dongtaiOthers(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(mContext,
					R.layout.community_home_list_item_dongtai_others, null);
			ViewHolderDongTaiOthers viewHolder = new ViewHolderDongTaiOthers(view);
			view.setTag(viewHolder);
		}
		ViewHolderDongTaiOthers viewHolder = (ViewHolderDongTaiOthers) view
				.getTag();
		ItemBean item = (ItemBean) getItem(position);
		viewHolder.setData(position, item);
		return view;
	}


	/**
	 * Serves the default branch of setView. It inflates the footer layout with no holder and binds
	 * no data.
	 */
	private View LastView(int position, View view, ViewGroup parent) {
		View convertView = view;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.listview_footer, null);

		}
		return convertView;
	}

	@Override
	public View setView(int position, View convertView, ViewGroup parent) {
		// type keeps only the most recent value; the switch uses the id computed for this
		// position.
		type = getItemViewType(position);
		switch (type) {
		case TYPE_TOPIC_ONE_SMALL:
			return OneSmallPic(position, convertView, parent);
		case TYPE_TOPIC_ONE_BIG:
			return OneBigPic(position, convertView, parent);
		case TYPE_TOPIC_THREE:
			return ThreePic(position, convertView, parent);
		case TYPE_TOPIC_VIDEO:
			return VideoPic(position, convertView, parent);
		case TYPE_DONGTAI_ONE_BIG:
			return dongtaiOneBig(position, convertView, parent);
		case TYPE_DONGTAI_ONE_BIG_VERTICAL:
			return dongtaiOneBigVertical(position, convertView, parent);
		case TYPE_DONGTAI_FOUR:
			return dongtaiFour(position, convertView, parent);
		case TYPE_DONGTAI_OTHER:
			return dongtaiOthers(position, convertView, parent);
		default:// 列表底部的footer
			return LastView(position, convertView, parent);
		}
	}

	/**
	 * Returns the adapter's backing list itself, so changes made through it appear after
	 * notifyDataSetChanged.
	 */
	public List getTotalList() {
		return listItem;
	}

	/**
	 * 计算图片处理后的大小
	 * @param fatherView 绑定要计算大小的控件
	 * @param space 间隔的像素
	 * @param viewCount 父容器下总共有多少个要计算的view
	 * @param resultListener 结果监听，返回计算后的widthsize
	 */
	public void getSelfAdaptionWidth(final View fatherView,final int space,final int viewCount,final ResultListener resultListener) {
		// 通过OnGlobalLayoutListener()获取父容器的宽度
		ViewTreeObserver vto = fatherView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onGlobalLayout() {
				// Subtracts the viewCount-1 gaps and splits the rest evenly, and integer division
				// drops any remainder. Example: 331px, 6px and 3 give (331-12)/3 = 106. A
				// viewCount of 0 would divide by zero.
				int w = (fatherView.getMeasuredWidth() - space*(viewCount-1))/viewCount;//父容器的宽度/容器下需要计算的view的个数
				if(resultListener!=null){
					resultListener.onResult(w);
				}
				// Removing the listener after its first call means the width is measured once.
				// removeOnGlobalLayoutListener needs API 16, hence the TargetApi annotation.
				fatherView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
	}
	
	/**
	 * 3图片类型的计算图片处理后的大小
	 * @param imgParent 绑定要计算大小的控件
	 * @param space 间隔的像素
	 * @param resultListener 结果监听，返回计算后的widthsize和间隔
	 */
	public void getSelfAdaptionWidthIn3Pic(final View imgParent,final int space,final ResultListener resultListener) {
		// 通过OnGlobalLayoutListener()获取父容器的宽度
		ViewTreeObserver vto = imgParent.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onGlobalLayout() {
				// Always three columns with two gaps. space is passed back as well so the caller
				// can size the large cell as two columns plus one gap.
				int w = (imgParent.getMeasuredWidth() - space*2)/3;

				if(resultListener!=null){
					resultListener.onResult(w,space);
				}
				imgParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
	}

}
