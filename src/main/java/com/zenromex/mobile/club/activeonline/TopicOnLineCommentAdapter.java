/*
 * Binds the reply entries of an online topic to list rows, reusing each row's views through a
 * ViewHolder stored as the row's tag. For each row, getView resets the widgets a recycled row may
 * still show, then fills in the nickname, date, emoticon text, avatar, up to two tags, the
 * moderator and floor badges, and a quoted block for the comment being answered. A
 * CommentOnClickListener is built per row; a tap on the reply area opens the reply screen for a
 * result, and a tap on the avatar opens the user's home page. addList and addListUp change the
 * caller's list in place and refresh the view. getWidth loads a topic's first image, shows a
 * loading animation, and scales the image height to the current image width.
 */
package com.zenromex.mobile.club.activeonline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.adapter.LSClubTopicImageListener;
import com.zenromex.mobile.club.model.ClubTopicReplyList;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.emotion.MyEmotionsUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/**
 * Adapter over a list it shares by reference with whoever built it, so changes made here are seen
 * by the caller too.
 */
public class TopicOnLineCommentAdapter extends BaseAdapter {
	private Activity main;
	/**
	 * The same ArrayList object passed to the constructor, not a copy; addList, addListUp and
	 * remove mutate it directly.
	 */
	public ArrayList<ReplayListModel.ApplylistEntity> topiclist;
	public LSClubTopicImageListener lsClubTopicCommentListener;
	LayoutInflater inflater;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options, headerOptions;
	/**
	 * Width used to scale loaded images. getWidth treats -1 as not yet known and measures it from
	 * the ImageView after layout.
	 */
	int ImageWidth = Common.WIDTH;
	Drawable drawable;
	/**
	 * Holds the loading animation from the most recent getWidth call; the completion callbacks
	 * stop and clear whichever animation it holds when they run.
	 */
	private AnimationDrawable animationDrawable;

	private int clubId, topicId;

	public TopicOnLineCommentAdapter(Activity main,
									 ArrayList<ReplayListModel.ApplylistEntity> topiclist, int clubId, int topicId) {
		super();
		this.main = main;
		this.clubId = clubId;
		this.topicId = topicId;
		this.topiclist = topiclist;
		inflater = LayoutInflater.from(main);
		buildOptions();

		// Bounds are set to the intrinsic size because a Drawable with empty bounds draws at zero
		// size.
		drawable = LSBaseActivity.activity.getResources().getDrawable(
				R.drawable.club_tier_master);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
	}

	private void buildOptions() {
		options = ImageUtil.getclub_topic_imageOptions();
		headerOptions = ImageUtil.getclub_topic_headImageOptions();
	}

	/**
	 * Appends to the end of the list and refreshes; expects topiclist to be non-null.
	 */
	public void addList(ArrayList<ReplayListModel.ApplylistEntity> newlist) {
		topiclist.addAll(newlist);
		notifyDataSetChanged();
	}

	/**
	 * Inserts the batch at the front, keeping its order: a list [c, d] given [a, b] becomes [a, b,
	 * c, d].
	 */
	public void addListUp(ArrayList<ReplayListModel.ApplylistEntity> newlist) {
		topiclist.addAll(0, newlist);
		notifyDataSetChanged();
	}

	/**
	 * Ignores an empty list and out-of-range positions, so with size 3, position 3 leaves the list
	 * unchanged.
	 */
	private void remove(int position) {
		if (topiclist == null || topiclist.size() == 0) {

		} else {

			if (topiclist.size() > position) {
				topiclist.remove(position);
				notifyDataSetChanged();
			}

		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return topiclist == null ? 0 : topiclist.size();
	}

	@Override
	public Object getItem(int position) {
		return topiclist == null ? null : topiclist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift whenever addListUp puts items in front.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflated with no parent, which is why explicit AbsListView layout params are
			// attached below.
			convertView = inflater.inflate(R.layout.club_topic_comment_item, null);
			viewHolder = new ViewHolder();

			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.text_1);
			viewHolder.iv_moderator = convertView.findViewById(R.id.iv_moderator);
			viewHolder.ivFloor = convertView.findViewById(R.id.iv_tag_floor);
			viewHolder.tv_user_tag3 = (TextView) convertView.findViewById(R.id.tv_user_tag3);
			viewHolder.tv_user_tag4 = (TextView) convertView.findViewById(R.id.tv_user_tag4);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.image_1);
			viewHolder.contentImageView = (ImageView) convertView
					.findViewById(R.id.contentImageView);
			viewHolder.dateView = (TextView) convertView
					.findViewById(R.id.dateView);
			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.contentView);
			viewHolder.vipStar = convertView.findViewById(R.id.vipStar);

			viewHolder.layout_club_detail_like = (LinearLayout) convertView
					.findViewById(R.id.layout_club_detail_like);
			viewHolder.layout_club_detail_reply = (LinearLayout) convertView
					.findViewById(R.id.layout_club_detail_reply);
			viewHolder.tv_like = (TextView) convertView
					.findViewById(R.id.tv_like);
			viewHolder.tv_floor_delete = (TextView) convertView
					.findViewById(R.id.tv_floor_delete);
			viewHolder.tv_floor = (TextView) convertView
					.findViewById(R.id.tv_floor);

			viewHolder.reply_view = convertView.findViewById(R.id.reply_view);

			viewHolder.tv_reply_body = (TextView) convertView
					.findViewById(R.id.tv_reply_body);
			viewHolder.tv_reply_floor = (TextView) convertView
					.findViewById(R.id.tv_reply_floor);
			viewHolder.tv_reply_content = (TextView) convertView
					.findViewById(R.id.tv_reply_content);
			viewHolder.iv_like = (ImageView) convertView
					.findViewById(R.id.iv_like);

			viewHolder.iv_load = (ImageView) convertView
					.findViewById(R.id.iv_load);
			viewHolder.layout_tag = (LinearLayout) convertView.findViewById(R.id.layout_tag);

			// The holder rides on the view so a recycled convertView skips every findViewById.
			convertView.setTag(viewHolder);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Hidden on every bind, whether the row is new or recycled.
		viewHolder.layout_tag.setVisibility(View.INVISIBLE);

		final ReplayListModel.ApplylistEntity topic = (ReplayListModel.ApplylistEntity) getItem(position);

		// A null entry leaves the row as it was last bound, apart from the hidden tag layout.
		if (topic == null) {
			return convertView;
		}

		// Both tag views are reset first because a recycled row may still show the previous row's
		// tags. With one tag, tv_user_tag3 shows it and tv_user_tag4 stays gone.
		viewHolder.tv_user_tag3.setVisibility(View.GONE);
		viewHolder.tv_user_tag4.setVisibility(View.GONE);

		if (topic.tagsName != null && topic.tagsName.size() != 0) {
			viewHolder.tv_user_tag3.setVisibility(View.VISIBLE);
			viewHolder.tv_user_tag3.setText(Common.getTagString(topic.tagsName.get(0).title));

			if (topic.tagsName.size() > 1) {
				viewHolder.tv_user_tag4.setVisibility(View.VISIBLE);
				viewHolder.tv_user_tag4.setText(Common.getTagString(topic.tagsName.get(1).title));
			}
		}

		if (Common.isModerator(topic.moderator)) {
			viewHolder.iv_moderator.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iv_moderator.setVisibility(View.GONE);
		}

		viewHolder.nameView.setText(topic.nickname);

		viewHolder.dateView.setText(topic.createtime);

		// Emoticon codes in the raw text are turned into styled text before display.
		viewHolder.contentView.setText(MyEmotionsUtil.getInstance()
				.getTextWithEmotion(main, topic.content));
		imageLoader.displayImage(topic.headicon, viewHolder.imageView,
				headerOptions);

		// The VIP star and the like area are hidden for every row here.
		viewHolder.vipStar.setVisibility(View.GONE);

		viewHolder.layout_club_detail_like.setVisibility(View.GONE);

		// A new listener holding this row's entity and position replaces the one left on the
		// recycled views, so clicks act on the current item.
		CommentOnClickListener listener = new CommentOnClickListener(topic,
				position);
		viewHolder.layout_club_detail_reply.setOnClickListener(listener);
		viewHolder.tv_floor_delete.setOnClickListener(listener);

		viewHolder.imageView.setOnClickListener(listener);

		viewHolder.contentImageView.setVisibility(View.GONE);

		viewHolder.iv_load.setVisibility(View.GONE);

		// The quoted block is hidden only when replyId is exactly "0"; any other value, null
		// included, shows it.
		if ("0".equals(topic.replyId))
		{
			viewHolder.reply_view.setVisibility(View.GONE);
		}
		else
		{
			viewHolder.reply_view.setVisibility(View.VISIBLE);
			viewHolder.tv_reply_body.setText("回复@ " + topic.reply_nickname);
			// The floor number gets the 楼 suffix, so a replyFloor of 5 reads "5楼".
			viewHolder.tv_reply_floor.setText(topic.replyFloor + "楼");
			viewHolder.tv_reply_content.setText(MyEmotionsUtil.getInstance()
					.getTextWithEmotion(main, topic.replyContent));
		}

		// The floor badge shows only when isLander is the string "1".
		if ("1".equals(topic.isLander))
		{
			viewHolder.ivFloor.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.ivFloor.setVisibility(View.GONE);
		}

		// Set on every bind, so recycled rows never keep an old floor number.
		viewHolder.tv_floor.setText(topic.floor + "楼");

		return convertView;
	}

	/**
	 * Returns without any action when the user is not logged in. Otherwise it passes the replied
	 * comment's name, content, floor and id, plus the club and topic ids as strings, and starts
	 * the reply screen with request code 999 so the host activity's onActivityResult can recognise
	 * it.
	 */
	private void replyNow(ReplayListModel.ApplylistEntity comment) {
		if (!Common.isLogin(LSBaseActivity.activity)) {
			return;
		}

		Intent intent = new Intent(main, LSTopicOnLineReplyActivity.class);
		intent.putExtra("replyedName", comment.nickname);
		intent.putExtra("replyedcontent", comment.content);
		intent.putExtra("replyedfloor", comment.floor);
		intent.putExtra("replyedId", comment.id);
		intent.putExtra("clubId", "" + clubId);
		intent.putExtra("topicId", "" + topicId);
		main.startActivityForResult(intent, 999);
	}

	/**
	 * Does nothing if the comment is already liked (LikeStatus "1"). Otherwise it sends the like
	 * request, and its callback marks the comment liked, turns the button to the pressed image,
	 * and adds one to the string count, so "12" becomes "13", shown in red.
	 */
	private void likeNow(final ClubTopicReplyList.Topiclist comment, final ImageView likeButton, final TextView likeCountView) {
		if ("1".equals(comment.LikeStatus)) {
			return;
		}

		LSRequestManager.getInstance().mClubTopicInfoLike(comment.replytopic_id,
				new CallBack() {

					@Override
					public void handler(MyTask mTask) {
						// The model and both views are updated only when a button was passed in;
						// likeCountView is then used without its own null check.
						if (likeButton != null) {
							likeButton
									.setImageResource(R.drawable.like_button_press);
							comment.LikeStatus = "1";

							int like = Common.string2int(comment.likeNum);
							like++;
							comment.likeNum = "" + like;
							likeCountView.setText(comment.likeNum);
							likeCountView.setTextColor(main.getResources()
									.getColor(R.color.color_like_press_red));
						}
					}
				});
	}

	/**
	 * Carries the entity and position of the row it was built for, so a click is handled with that
	 * row's data.
	 */
	class CommentOnClickListener implements View.OnClickListener {
		ReplayListModel.ApplylistEntity comment;
		ImageView img;
		TextView tvreply;
		private int position;

		public void setReply(TextView tvreply) {
			this.tvreply = tvreply;
		}

		CommentOnClickListener(ReplayListModel.ApplylistEntity comment, int position) {
			this.comment = comment;
			this.position = position;
		}

		public void setImageView(ImageView img) {
			this.img = img;
		}

		@Override
		public void onClick(View v) {
			// Dispatches on the clicked view's id. Only the reply area and the avatar have
			// branches here.
			if (v.getId() == R.id.layout_club_detail_reply) {
				replyNow(comment);

			} else if (v.getId() == R.id.image_1) {
				// Opens the poster's home page using the comment's userId and pv_log.
				Common.goUserHomeActivit(main, comment.userId, comment.pv_log);
			}
		}

	}

	/**
	 * The load view's drawable must be an AnimationDrawable, or the cast fails. If the width is
	 * still -1, loading waits for the first global layout of v, records its width, and then loads.
	 * If not, it loads at once. In both paths a finished load hides the spinner and sets the
	 * height to imgHeight * ImageWidth / imgWidth. An 800x600 bitmap at width 1080 gives
	 * 600*1080/800 = 810. Multiplying before dividing keeps integer precision.
	 */
	private void getWidth(final ImageView v, final ImageView load,
						  final ClubTopicReplyList.Topiclist item) {
		animationDrawable = (AnimationDrawable) load.getDrawable();
		if (!animationDrawable.isRunning()) {
			animationDrawable.start();
		}

		if (ImageWidth == -1) {
			// width unknown yet: wait for layout, then load the image
			v.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@SuppressLint("NewApi")
						@Override
						public void onGlobalLayout() {
							ImageWidth = v.getWidth(); // 获取imagview的宽

							// Removed right after the first callback so later layout passes do not
							// load the image again.
							v.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
							ImageLoader.getInstance().displayImage(item.topic_image.get(0).image, v, options,
									new ImageLoadingListener() {
										@Override
										public void onLoadingStarted(
												String imageUri, View view) { // 开始加载图片
										}

										@Override
										public void onLoadingFailed(
												String imageUri, View view,
												FailReason failReason) { // 图片加载错误
										}

										@Override
										public void onLoadingComplete(
												String imageUri, View view,
												Bitmap loadedImage) { // 图片加载完成
											load.setVisibility(View.GONE);
											if (animationDrawable != null) {
												animationDrawable.stop();
												animationDrawable = null;
											}
											// Scaling relies on the bitmap's own size, which is
											// known only once loading completes.
											int imgWidth = loadedImage.getWidth();
											int imgHeight = loadedImage.getHeight();

											int displayHeight = (imgHeight
													* ImageWidth / imgWidth);

											ViewGroup.LayoutParams lp = v
													.getLayoutParams();
											lp.height = displayHeight;
										}

										@Override
										public void onLoadingCancelled(
												String imageUri, View view) { // 图片加载被取消
										}
									});
						}
					});
		} else {
			// The width is already known, so no layout wait is needed; completion uses the same
			// scaling and cleanup as the branch above.
			ImageLoader.getInstance().displayImage(item.topic_image.get(0).image, v, options, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) { // 开始加载图片
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason reason) { // 图片加载错误
						}

						@Override
						public void onLoadingComplete(String imageUri,
													  View view, Bitmap loadedImage) { // 图片加载完成
							load.setVisibility(View.GONE);
							if (animationDrawable != null) {
								animationDrawable.stop();
								animationDrawable = null;
							}
							int imgWidth = loadedImage.getWidth();
							int imgHeight = loadedImage.getHeight();

							int displayHeight = imgHeight * ImageWidth
									/ imgWidth;
							ViewGroup.LayoutParams lp = v.getLayoutParams();
							lp.height = displayHeight;

						}

						@Override
						public void onLoadingCancelled(String imageUri,
													   View view) { // 图片加载被取消
						}

					});
		}

	}

	/**
	 * Caches one row's child views. The instance is stored as the row's tag and fetched again when
	 * the row is recycled.
	 */
	static class ViewHolder {
		TextView nameView;
		View iv_moderator,ivFloor;
		LinearLayout layout_tag;
		private TextView tv_user_tag3, tv_user_tag4;
		ImageView imageView;
		ImageView contentImageView;
		TextView dateView;
		TextView contentView;
		View vipStar;
		LinearLayout layout_club_detail_like, layout_club_detail_reply;
		TextView tv_like, tv_floor_delete, tv_floor;
		/**
		 * 回复的内容
		 */
		View reply_view;
		TextView tv_reply_body, tv_reply_floor, tv_reply_content;
		ImageView iv_like;

		ImageView iv_load;
	}


}
