/*
 * Shows a countdown as zero-padded day, hour, minute and second text views, ticking once a second
 * on a Handler. setModel splits a number of seconds into these fields, writes them and starts the
 * tick. Each tick, in setTime, reads the values back from the views, decrements with borrowing,
 * rewrites them and posts the next tick, so the shown text is the countdown state. leftTime counts
 * the same ticks on its own for getLeftTime. Listeners get onCountDown on each tick and onEnd when
 * the fields run out, and cancel removes the pending tick.
 */
package com.zenromex.mobile.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenromex.mobile.R;

public class CountDownView extends LinearLayout {
	private LayoutInflater inflater;
	private TextView tv_days;//显示天数，如果超过24小时，hour值超过24
	private TextView tv_hours;//显示小时
	private TextView tv_min;
	private TextView tv_sec;
	private TextView maohao1;
	private TextView maohao2;
	
	private View rootView;//根布局
	private Context mContext;
	
	private Animation animation;

	CountDownListener countDownListener;

	public long totalSecond;
	/**
	 * Seconds left, reset by setModel and lowered on every tick, including the final tick that
	 * ends the count, so it can reach -1.
	 */
	public int leftTime;

	@TargetApi(21)
	public CountDownView(Context context, AttributeSet attrs, int defStyleAttr,
                         int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		mContext = context;
		init();
	}

	public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		init();
	}

	

	public CountDownView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	public CountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
	
		inflater = LayoutInflater.from(mContext);

		rootView = inflater.inflate(R.layout.order_count_down_view, null);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		addView(rootView, params);

		tv_days = (TextView) rootView.findViewById(R.id.tv_days);
		tv_hours = (TextView) rootView.findViewById(R.id.tv_hours);
		tv_min = (TextView) rootView.findViewById(R.id.tv_min);
		tv_sec = (TextView) rootView.findViewById(R.id.tv_sec);
		maohao1 = (TextView) rootView.findViewById(R.id.maohao1);
		maohao2 = (TextView) rootView.findViewById(R.id.maohao2);
		animation = AnimationUtils.loadAnimation(getContext(), R.anim.time_animation);
	}

	public void setCountDownListener(CountDownListener l) {
		countDownListener = l;
	}
	
	private int day;
	private int hour;
	private int minute;
	private int second;
	
	/**
	 * Built without a Looper argument, so it runs on the thread that creates the view; each
	 * message, sent with what = 1, runs one tick.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			
			setTime();
        }
	};
	
	/**
	 * When false, setModel folds whole days into hours, so the day field shows 00 and hours can
	 * pass 23: 360000 seconds shows 100 hours.
	 */
	private boolean haveDay = false;
	
	/**
	 * Only when every field is already zero does day reach -1, which reports end and returns
	 * without posting again, so the tick stops. For example, 01:00:00 becomes 00:59:59 with 59
	 * refilled at each borrow.
	 */
	private boolean setTime() {
		
		// The fields are reread from the views, so the tick continues from whatever setModel last
		// wrote.
		day = Common.string2int(tv_days.getText().toString().trim());
		hour = Common.string2int(tv_hours.getText().toString().trim());
		minute = Common.string2int(tv_min.getText().toString().trim());
		second = Common.string2int(tv_sec.getText().toString().trim());
		
		second--;
		leftTime--;
		if (second == -1) {
			
			minute--;
			if (minute == -1) {
				
				hour--;
				if (hour == -1) {
					
					day--;
					if (day == -1) {
						end();
						return false;
					}
					setDay(day);
					hour = 23;
				}
				setHour(hour);
				minute = 59;
			}
			setMin(minute);
			second = 59;
		}
		
		setSec(second);
		onCountDown();
		handler.sendEmptyMessageDelayed(1, 1000);
		return true;
	}
	
	/**
	 * 小时
	 * @param hour
	 */
	private void setHour(int hour) {
		
		// Values below 10 get a leading zero so the field shows two digits; larger ones, such as
		// folded hours, are written as they are.
		if (hour < 10) {
			
			tv_hours.setText("0" + hour);
		}
		else {
			
			tv_hours.setText("" + hour);
		}
	}
	
	private void setMin(int min) {
		
		if (min < 10) {
			tv_min.setText("0" + min);
		}
		else {
			tv_min.setText("" + min);
		}
	}
	
	private void setDay(int day) {
		if (day < 10) {
			tv_days.setText("0" + day);
		}else {
			tv_days.setText("" + day);
		}
	}
	
	private void setSec(int sec) {
		if (sec < 10) {
			tv_sec.setText("0" + sec);
		}
		else {
			tv_sec.setText("" + sec);
		}
	}
	
	/**
	 * 超过24小时是否显示天：默认不显示（直接转小时）
	 * @param f true,显示
	 */
	public void haveDay(boolean f) {
		
		haveDay = f;
	}
	
	/**
	 * 设置剩余时间，秒
	 * @param time
	 */
	public void setModel(int time) {
		
		// Zero cancels the tick and reports end at once, leaving the text unchanged.
		leftTime = time;
		
		if (time == 0) {
			cancel();
			end();
		}
		else {
			// For example, 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second.
			day = time / (60 * 60 * 24);
			hour = (time - day * 60 * 60 * 24) / (60 * 60);
			minute = (time - day * 60 * 60 * 24 - hour * 60 * 60) / 60;
			second = time - day * 60 * 60 * 24 - hour * 60 * 60 - minute * 60;
			if (!haveDay) {
				if (day >= 1) {
					hour += day * 24;
					day = 0;
				}
			}
			setDay(day);
			setHour(hour);
			setMin(minute);
			setSec(second);
			
			// The pending tick is removed first so only one chain runs. setTime then takes the
			// first second at once, so 90 seconds shows 00:01:29 right away.
			cancel();
			setTime();
		}
		
	}
	
	public void cancel() {
		
		handler.removeMessages(1);
	}
	
	private void onCountDown() {
		
		Common.Log_i("正在倒计时");
		if (countDownListener != null) {
			countDownListener.onCountDown();
		}
		
	}
	
	private void end() {
		
		Common.Log_i("倒计时结束");
		if (countDownListener != null) {
			countDownListener.onEnd();
		}
	}

	public interface CountDownListener {

		public void onEnd();

		public void onCountDown();
	}
	
	public int getLeftTime() {
		// Clamped because the ending tick lowers leftTime to -1: setModel(1) gives 0 after the
		// first tick and -1 on the second.
		return leftTime <= 0 ? 0 : leftTime;
	}
	
	/**
	 * 背景资源
	 * @param resid
	 */
	public void setBg(int resid) {

		// Only hours, minutes and seconds are styled here and in setTextColor, setTextSize and
		// setTextBlod; the day view keeps its layout style.
		tv_hours.setBackgroundResource(resid);
		tv_min.setBackgroundResource(resid);
		tv_sec.setBackgroundResource(resid);
	}
	
	/**
	 * 文字颜色
	 * @param color
	 */
	public void setTextColor(int color) {

		tv_hours.setTextColor(color);
		tv_min.setTextColor(color);
		tv_sec.setTextColor(color);
	}
	
	/**
	 * 控件大小
	 * @param width
	 * @param height
	 * @param spacing, 间隔
	 */
	public void setTextBgSize(int width, int height, int spacing) {

		//小时
		LinearLayout.LayoutParams hParams = (LinearLayout.LayoutParams) tv_hours.getLayoutParams();
		// Each field wraps its content, and spacing dip, converted by Common.dip2px, becomes its
		// left and right padding.
		hParams.height = LayoutParams.WRAP_CONTENT;
		hParams.width = LayoutParams.WRAP_CONTENT;
		tv_hours.setLayoutParams(hParams);
		tv_hours.setPadding(Common.dip2px(spacing), 0, Common.dip2px(spacing), 0);
		
		//分钟
		LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) tv_min.getLayoutParams();
		mParams.height = LayoutParams.WRAP_CONTENT;
		mParams.width = LayoutParams.WRAP_CONTENT;
		tv_min.setLayoutParams(mParams);
		tv_min.setPadding(Common.dip2px(spacing), 0, Common.dip2px(spacing), 0);
		
		//秒
		LinearLayout.LayoutParams sParams = (LinearLayout.LayoutParams) tv_sec.getLayoutParams();
		sParams.height = LayoutParams.WRAP_CONTENT;
		sParams.width = LayoutParams.WRAP_CONTENT;
		tv_sec.setLayoutParams(sParams);
		tv_sec.setPadding(Common.dip2px(spacing), 0, Common.dip2px(spacing), 0);
		
	}
	
	public void setTextSpitColor(int color) {
		
		maohao1.setTextColor(color);
		maohao2.setTextColor(color);
	}
	
	public void setTextSpitPadding(int spit) {
		
		// This one params object, with spit dip as both side margins, is given to both separators.
		LinearLayout.LayoutParams colonParams = (LinearLayout.LayoutParams) maohao1.getLayoutParams();
		colonParams.leftMargin = Common.dip2px(spit);
		colonParams.rightMargin = Common.dip2px(spit);
		maohao1.setLayoutParams(colonParams);
		maohao2.setLayoutParams(colonParams);
	}
	
	/**
	 * 加粗
	 * @param b
	 */
	public void setTextBlod(boolean b) {
		
		// Passing false leaves the current typeface unchanged.
		if (b) {
			tv_hours.setTypeface(Typeface.DEFAULT_BOLD);
			tv_min.setTypeface(Typeface.DEFAULT_BOLD);
			tv_sec.setTypeface(Typeface.DEFAULT_BOLD);
		}
	}
	
	/**
	 * 中间点的颜色
	 * @param color
	 */
	public void setDotColor(int color) {
		
		TextView maohao1 = (TextView) findViewById(R.id.maohao1);
		TextView maohao2 = (TextView) findViewById(R.id.maohao2);
		
		maohao1.setTextColor(color);
		maohao2.setTextColor(color);
	}
	
	/**
	 * 字体大小
	 */
	public void setTextSize(int size) {

		tv_hours.setTextSize(size);
		tv_min.setTextSize(size);
		tv_sec.setTextSize(size);
	}
}
