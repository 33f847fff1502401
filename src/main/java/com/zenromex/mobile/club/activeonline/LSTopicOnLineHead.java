/*
 * Header view for an online topic page that fills the title, join count, two lists of rich items,
 * reply count and header image from a TopicOnLineModel. It also runs a days, hours, minutes and
 * seconds countdown. The countdown keeps no counter of its own: each tick reads the four
 * TextViews, subtracts one second, writes back only the units that changed, and posts a delayed
 * message so the handler ticks again a second later. When time runs out, applyPast notifies the
 * activity set through setInstance and greys the digits. cancel removes the pending tick, and
 * setModel calls it before restarting so only one tick chain runs.
 */
package com.zenromex.mobile.club.activeonline;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.adapter.LSClubTopicImageListener;
import com.zenromex.mobile.club.model.StringImageVideoModel;
import com.zenromex.mobile.club.model.TopicOnLineModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LSTopicOnLineHead extends LinearLayout implements View.OnClickListener {
	// 数据
	private TopicOnLineModel model;
	/**
	 * Null until setInstance runs; applyPast calls it without a check, so it must be set before
	 * the countdown can end.
	 */
	private LSTopicOnLineActivity main;

	private Context mContext;
	private TextView tv_all_reply;
	private TextView tv_join_Num;
	private TextView tv_days;
	private TextView tv_hours;
	private TextView tv_min;
	private TextView tv_sec;
	private View view_left;
	private View iv_line;
	private ImageView iv_head;
	private TextView titleView;
	private View rootView;
	private ImageView iv_load;
	private LinearLayout layout_Rules;
	private LinearLayout layout_readme;
	private LayoutInflater inflater;
	private Animation animation;

	public void setInstance(LSTopicOnLineActivity activity) {
		main = activity;
	}

	public LSTopicOnLineHead(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public LSTopicOnLineHead(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	private void init() {
		inflater = LayoutInflater.from(mContext);
		// Inflated with no parent, so the XML root's layout params are dropped and explicit ones
		// are passed to addView instead.
		rootView = inflater.inflate(R.layout.topic_online_head, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(rootView, params);
		tv_all_reply = (TextView) rootView.findViewById(R.id.tv_all_reply);
		tv_join_Num = (TextView) rootView.findViewById(R.id.tv_join_Num);
		view_left = rootView.findViewById(R.id.view_left);
		iv_line = rootView.findViewById(R.id.iv_line);
		tv_days = (TextView) rootView.findViewById(R.id.tv_days);
		tv_hours = (TextView) rootView.findViewById(R.id.tv_hours);
		tv_min = (TextView) rootView.findViewById(R.id.tv_min);
		tv_sec = (TextView) rootView.findViewById(R.id.tv_sec);

		animation = AnimationUtils.loadAnimation(getContext(),
				R.anim.time_animation);

		iv_head = (ImageView) rootView.findViewById(R.id.iv_head);
		iv_load = (ImageView) rootView.findViewById(R.id.iv_load);
		titleView = (TextView) rootView.findViewById(R.id.titleView);
		layout_Rules = (LinearLayout) rootView.findViewById(R.id.layout_Rules);
		layout_readme = (LinearLayout) rootView
				.findViewById(R.id.layout_readme);
	}

	// 每秒触发一次倒计时
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			setTime();
		};
	};

	/**
	 * Borrows down the units: from 01 00 00 00 the seconds go to -1, so they become 59, minutes
	 * wrap to 59, hours to 23 and days to 0, showing 00 23 59 59. From all zeros, days would reach
	 * -1, so it calls applyPast and returns without posting another tick.
	 */
	private boolean setTime() {
		int days = Common.string2int(tv_days.getText().toString().trim());
		int hour = Common.string2int(tv_hours.getText().toString().trim());
		int min = Common.string2int(tv_min.getText().toString().trim());
		int sec = Common.string2int(tv_sec.getText().toString().trim()) - 1;
		if (sec == -1) {
			sec = 59;
			min = min - 1;
			if (min == -1) {
				min = 59;
				hour = hour - 1;
				if (hour == -1) {
					hour = 23;
					days = days - 1;
					if (days == -1) {
						applyPast();
						return false;
					}
					setDay(days);
				}
				setHour(hour);
			}
			setMin(min);
		}
		setSec(sec);
		handler.sendEmptyMessageDelayed(1, 1000);
		return true;
	}

	private void setHour(int hour) {
		// Pads to two digits, so 7 shows as "07" and 12 as "12"; the other three setters do the
		// same.
		if (hour < 10) {
			tv_hours.setText("0" + hour);
		} else {
			tv_hours.setText(hour + "");
		}
	}

	private void setMin(int min) {
		if (min < 10) {
			tv_min.setText("0" + min);
		} else {
			tv_min.setText(min + "");
		}
	}

	private void setDay(int days) {
		if (days < 10) {
			tv_days.setText("0" + days);
		} else {
			tv_days.setText(days + "");
		}
	}

	private void setSec(int sec) {
		if (sec < 10) {
			tv_sec.setText("0" + sec);
		} else {
			tv_sec.setText(sec + "");
		}
	}

	/**
	 * Notifies the activity first, then shows all zeros in the color_nine color.
	 */
	public void applyPast() {
		main.applyPast();
		tv_days.setText("00");
		tv_hours.setText("00");
		tv_min.setText("00");
		tv_sec.setText("00");
		tv_days.setTextColor(this.getResources().getColor(R.color.color_nine));
		tv_hours.setTextColor(this.getResources().getColor(R.color.color_nine));
		tv_min.setTextColor(this.getResources().getColor(R.color.color_nine));
		tv_sec.setTextColor(this.getResources().getColor(R.color.color_nine));
	}

	public void setModel(final TopicOnLineModel model) {
		this.model = model;
		titleView.setText(model.title);
		// Counts under 10 hide the number and its decorations; INVISIBLE keeps their space.
		if (model.applyNums < 10) {
			tv_join_Num.setVisibility(View.INVISIBLE);
			view_left.setVisibility(View.INVISIBLE);
			iv_line.setVisibility(View.INVISIBLE);
		} else {
			tv_join_Num.setVisibility(View.VISIBLE);
			view_left.setVisibility(View.VISIBLE);
			iv_line.setVisibility(View.VISIBLE);
			tv_join_Num.setText(model.applyNums + "");
		}
		// Clears the previous model's items so calling setModel again does not duplicate them.
		if (layout_Rules.getChildCount() > 0)
			layout_Rules.removeAllViews();
		if (layout_readme.getChildCount() > 0)
			layout_readme.removeAllViews();
		// introductionList fills layout_Rules and prizeList fills layout_readme; both lists must
		// be non-null.
		for (final StringImageVideoModel info : model.introductionList) {
			final StringImageVideoLinearLayout item = new StringImageVideoLinearLayout(
					mContext);
			layout_Rules.addView(item);
			// Each item gets its model only after its first layout pass, so it has real
			// dimensions. The listener removes itself so that happens once. That removal method
			// needs API 16, hence @TargetApi.
			item.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@TargetApi(16)
						@Override
						public void onGlobalLayout() {
							item.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
							item.setModel(info);
						}
					});
		}
		for (final StringImageVideoModel info : model.prizeList) {
			final StringImageVideoLinearLayout item = new StringImageVideoLinearLayout(
					mContext);
			layout_readme.addView(item);
			item.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@TargetApi(16)
						@Override
						public void onGlobalLayout() {
							item.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
							item.setModel(info);
						}
					});
		}
		// A zero remaining time ends at once without ticking; cancel first stops any tick left
		// from a previous model.
		if (model.linedays == 0 && model.linehour == 0 && model.linemin == 0
				&& model.linesec == 0) {
			cancel();
			applyPast();
		} else {
			setDay(model.linedays);
			setHour(model.linehour);
			setMin(model.linemin);
			// setTime then subtracts one second straight away, so a linesec of 30 appears as 29 as
			// soon as the model is set.
			setSec(model.linesec);
			cancel();
			setTime();
		}
		tv_all_reply.setText("全部评论" + " (" + model.replytopic + ")");

		// A click passes the image URL to the listener if one is set; iv_load stays visible while
		// the image loads.
		if (!TextUtils.isEmpty(model.header_images)) {
			iv_head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (lsClubTopicImageListener != null) {
						lsClubTopicImageListener
								.onClickImage(model.header_images);
					}
				}
			});
			iv_head.setVisibility(View.VISIBLE);
			iv_load.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(model.header_images,
					iv_head, ImageUtil.getclub_topic_imageOptions(),
					ImageUtil.getImageLoading(iv_load, iv_head));
		} else {
			iv_head.setVisibility(View.GONE);
			// Clears the old bitmap so a reused header does not keep the previous topic's image.
			iv_head.setImageBitmap(null);
			iv_load.setVisibility(View.GONE);
		}
	}

	/**
	 * May be null. It is read at click time, so it can be assigned before or after setModel.
	 */
	public LSClubTopicImageListener lsClubTopicImageListener;

	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * Stops the countdown by dropping the pending tick; setTime posts only what 1.
	 */
	public void cancel() {
		handler.removeMessages(1);
	}
}
