/*
 * Shows one activity topic as a header view: title, sign-up count, a day/hour/minute/second
 * countdown, description and award text with images, and the first topic image. setModel fills
 * every view and starts the countdown. The countdown keeps its state only in the text of the four
 * time views, and handler message 1 lowers it once a second. When time runs out, applyPast tells
 * the activity given to setInstance and greys the digits, so setInstance must be called before a
 * model with zero or soon-ending time is bound.
 */
package com.zenromex.mobile.club.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSClubTopicNewActivity;
import com.zenromex.mobile.club.adapter.LSClubTopicImageListener;
import com.zenromex.mobile.club.model.ClubTopicNewActiveInfo;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.emotion.MyEmotionsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LSClubTopicNewActive extends LinearLayout implements View.OnClickListener {
	
	/** 系统相关  */
	private Context mContext;
	private LayoutInflater inflater;

	/** view */
	private View rootView;
	private TextView tv_all_reply, tv_join_Num;
	private View  view_left,iv_line;
	private TextView tv_days, tv_hours, tv_min, tv_sec;
	private Animation animation;
	private ImageView iv_head,iv_load,img_prize,img_location;
	private TextView titleView;
	private TextView tv_location,tv_rmb;
	
	/**
	 * Last bound info; the image click listener reads the model captured as setModel's parameter
	 * instead.
	 */
	private ClubTopicNewActiveInfo model;
	
	/** activity */
	private LSClubTopicNewActivity main;
	
	/**
	 * Receives the applyPast callback; without it applyPast fails on the null field.
	 */
	public void setInstance(LSClubTopicNewActivity main){
		this.main = main;
	}
	
	public LSClubTopicNewActive(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public LSClubTopicNewActive(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	private void init() {
		inflater = LayoutInflater.from(mContext);

		// Inflated without a parent, so the layout's own root params are replaced by full width
		// and wrapped height when added.
		rootView = inflater.inflate(R.layout.topic_new_active_info, null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(rootView, params);
		
		tv_all_reply = (TextView) rootView.findViewById(R.id.tv_all_reply);
		tv_join_Num = (TextView) rootView.findViewById(R.id.tv_join_Num);
		view_left = rootView.findViewById(R.id.view_left);
		iv_line = rootView.findViewById(R.id.iv_line);
		tv_days = (TextView) rootView.findViewById(R.id.tv_days);
		tv_hours = (TextView) rootView.findViewById(R.id.tv_hours);
		tv_min = (TextView) rootView.findViewById(R.id.tv_min);
		tv_sec = (TextView) rootView.findViewById(R.id.tv_sec);
		animation = AnimationUtils.loadAnimation(getContext(), R.anim.time_animation);
		iv_head	= (ImageView) rootView.findViewById(R.id.iv_head);
		iv_load	= (ImageView) rootView.findViewById(R.id.iv_load);
		titleView = (TextView) rootView.findViewById(R.id.titleView);
		
		tv_location = (TextView) rootView.findViewById(R.id.tv_location);
		tv_rmb = (TextView) rootView.findViewById(R.id.tv_rmb);
		img_prize = (ImageView) rootView.findViewById(R.id.img_prize);
		img_location = (ImageView) rootView.findViewById(R.id.img_location);
	}

	/**
	 *  设置时间
	 */
	private boolean setTime() {
		// Reads the current values back from the displayed text, so one second is taken from
		// whatever is on screen; unreadable text goes through Common.string2int.
		int days = Common.string2int(tv_days.getText().toString().trim());
		int hours = Common.string2int(tv_hours.getText().toString().trim());
		int min = Common.string2int(tv_min.getText().toString().trim());
		int sec = Common.string2int(tv_sec.getText().toString().trim()) - 1;

		// Borrow cascade: from 01 00 00 00, sec becomes 59, min -1 becomes 59, hours -1 becomes
		// 23, days becomes 0, and 00 23 59 59 is shown; from 00 00 00 00, days reaches -1 and the
		// countdown ends without scheduling another tick.
		if (sec == -1) {
			sec = 59;
			min -= 1;
			if (min == -1) {
				min = 59;
				hours -= 1;
				if (hours == -1) {
					hours = 23;
					days -= 1;
					if (days == -1) {
						applyPast();
						return false;
					}
					// Only units that changed in this tick are rewritten, from the largest
					// borrowed unit down to seconds.
					setDay(days);
				}
				setHour(hours);
			}
			setMin(min);
		}
		setSec(sec);
		// Each tick posts exactly one delayed message, so the chain continues until cancel removes
		// it or the time runs out.
		handler.sendEmptyMessageDelayed(1, 1000);
		return true;
	}

	/**
	 * Every message with what 1 runs one tick, and that tick posts the next one.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			setTime();
		}
	};

	/**
	 * Pads to two digits, e.g. 7 shows "07" and 12 shows "12"; the day, minute and second setters
	 * do the same.
	 */
	private void setHour(int hours) {
		if (hours < 10) {
			tv_hours.setText("0" + hours);
		} else {
			tv_hours.setText(hours + "");
		}
	}

	private void setMin(int min) {

		if (min < 10) {
			tv_min.setText("0" + min);
		} else {
			tv_min.setText(min + "");
		}
	}

	private void setDay(int day) {
		if (day < 10) {
			tv_days.setText("0" + day);
		} else {
			tv_days.setText(day + "");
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
	 * Notifies the activity first, then shows 00 in all four fields in color_nine; nothing here or
	 * in setModel puts the earlier color back.
	 */
	public void applyPast() {
		main.applyPast();
		tv_days.setText("00");
		tv_hours.setText("00");
		tv_min.setText("00");
		tv_sec.setText("00");
		
		tv_days.setTextColor(getResources().getColor(R.color.color_nine));
		tv_hours.setTextColor(getResources().getColor(R.color.color_nine));
		tv_min.setTextColor(getResources().getColor(R.color.color_nine));
		tv_sec.setTextColor(getResources().getColor(R.color.color_nine));
	}

	/**
	 *  设置model
	 */
	public void setModel(final ClubTopicNewActiveInfo model) {
		this.model = model;
		titleView.setText(model.title);
		// Counts under 10 hide the count and its two separators; INVISIBLE keeps their space in
		// the layout.
		if (model.applyNums < 10) {
			tv_join_Num.setVisibility(View.INVISIBLE);
			view_left.setVisibility(View.INVISIBLE);
			iv_line.setVisibility(View.INVISIBLE);
		} else {
			tv_join_Num.setVisibility(View.VISIBLE);
			view_left.setVisibility(View.VISIBLE);
			iv_line.setVisibility(View.VISIBLE);
			tv_join_Num.setText(model.applyNums+"");
		}
		
		// An all-zero time means the activity has already ended; cancel first drops any tick left
		// from a previously bound model.
		if (model.linedays == 0 && model.linehour == 0 && model.linemin == 0 && model.linesec == 0) {
			cancel();
			applyPast();
		} else {
			setDay(model.linedays);
			setHour(model.linehour);
			setMin(model.linemin);
			setSec(model.linesec);
			// Cancelling before setTime keeps a single tick chain, and setTime takes one second
			// off at once, so linesec 30 shows 29 immediately.
			cancel();
			setTime();
		}

		tv_all_reply.setText("全部评论 (" + model.replytopic + ")");
		
		// The constructor's context is cast to Activity here, so this view has to be built with an
		// Activity.
		tv_location.setText(MyEmotionsUtil.getInstance().getTextWithEmotion((Activity)mContext, model.activeDesc));
		tv_rmb.setText(MyEmotionsUtil.getInstance().getTextWithEmotion((Activity)mContext, model.activeAward));
		
		// An empty URL hides the image, and a non-empty one is loaded by Glide without setting the
		// view visible again.
		if( TextUtils.isEmpty(model.activeFileUrl) )
			img_location.setVisibility(View.GONE);
		else
			GlideUtil.getInstance().getWithWidth((Activity)mContext, model.activeFileUrl, img_location);
		
		if( TextUtils.isEmpty(model.awardFileUrl) )
			img_prize.setVisibility(View.GONE);
		else
			GlideUtil.getInstance().getWithWidth((Activity)mContext, model.awardFileUrl, img_prize);
		

		// Only the first topic image is shown; a click passes its path to the listener if one is
		// set at click time.
		if(model.topic_image!=null&&model.topic_image.size() > 0){
			iv_head.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (lsClubTopicImageListener != null) {
						String path = model.topic_image.get(0).image;
						lsClubTopicImageListener.onClickImage(path);
					}
				}
			});
			
			iv_head.setVisibility(View.VISIBLE);
			iv_load.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(model.topic_image.get(0).image, iv_head,
					ImageUtil.getclub_topic_imageOptions(),
					ImageUtil.getImageLoading(iv_load, iv_head));
		}else{
			iv_head.setVisibility(View.GONE);
			// Drops the bitmap so a previously bound image stays out of the hidden view.
			iv_head.setImageBitmap(null);	        	
			iv_load.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
	public LSClubTopicImageListener lsClubTopicImageListener;

	/**
	 * Removing the pending message stops the countdown, since each tick is started only by that
	 * message.
	 */
	public void cancel() {
		handler.removeMessages(1);
	}
}
