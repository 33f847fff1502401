/*
 * Counts down a number of seconds, shown as two-digit day, hour, minute and second fields, ticking
 * once a second through a message handler. setModel splits the total into the four fields and runs
 * the first tick at once. Each tick in setTime reads the displayed values back, subtracts one
 * second with borrow, and posts the next tick as message 1 until the days run out. A listener is
 * told of every tick and of the end, and detaching from the window pauses a pending tick until the
 * view is reattached.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.util.Common;

/**
 * 倒计时(天 时 分 秒)
 */

public class CountDownView extends LinearLayout{
	/**
	 * 剩余天数
	 */
	private TextView tv_days;
	/**
	 * 剩余小时数
	 */
	private TextView tv_hours;
	/**
	 * 剩余分钟
	 */
	private TextView tv_min;
	/**
	 * 剩余秒
	 */
	private TextView tv_sec;
	/**
	 * 剩余天数
	 */
	private int day;
	/**
	 * 剩余小时数
	 */
	private int hour;
	/**
	 * 剩余分钟
	 */
	private int minute;
	/**
	 * 剩余秒
	 */
	private int second;
	/**
	 * 总的秒数
	 */
	public long totalSecond;
	/**
	 * 动画
	 */
	private Animation animation;
	
	CountDownListener countDownListener;
	/**
	 * 布局填充器
	 */
	private LayoutInflater inflater;

	private Context mContext;

	private View view;
	
	/**
	 * Seconds remaining, decremented on each tick alongside the displayed fields. It reaches -1 on
	 * the ending tick, which getLeftTime hides.
	 */
	public int leftTime;


	public CountDownView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	public CountDownView(Context context,AttributeSet attrs){
		super(context,attrs);
		mContext = context;
		init();
	}

	private void init() {
		inflater = LayoutInflater.from(mContext);
		// Inflated without a parent, then added with match-parent params so the layout fills this
		// view.
		view = inflater.inflate(R.layout.count_down_view, null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(view, params);
		tv_days =	(TextView) view.findViewById(R.id.tv_days);
		tv_hours = (TextView) view.findViewById(R.id.tv_hours);
		tv_min = 	(TextView) view.findViewById(R.id.tv_min);
		tv_sec = 	(TextView) view.findViewById(R.id.tv_sec);
		animation = AnimationUtils.loadAnimation(getContext(), R.anim.time_animation);
	}
	
	public void setCountDownListener(CountDownListener countDownListener) {
		this.countDownListener = countDownListener;
	}

	/**
	 * 设置时间
	 */
	private boolean setTime(){
		// The displayed text holds the countdown's state: each tick parses the four fields back
		// instead of using the int fields.
		day = 	Common.string2int(tv_days.getText().toString().trim());
		hour =	Common.string2int(tv_hours.getText().toString().trim());
		minute =Common.string2int(tv_min.getText().toString().trim());
		second =Common.string2int(tv_sec.getText().toString().trim());
		
		second--;
		leftTime--;

		// Borrowing cascades only as far as needed, and only the changed fields are rewritten; for
		// example, 01:00:00:00 becomes 00:23:59:59. When days would go to -1 the count ends
		// instead, so end fires one tick after every field shows zero, and no further tick is
		// posted.
		if(second==-1){
			second=59;
			minute--;
			if(minute==-1){
				minute=59;
				hour--;
				if(hour==-1){
					hour=23;
					day--;
					if(day==-1){
						end();
						return false;
					}
					setDay(day);
				}
				setHour(hour);
			}
			setMin(minute);
		}
		setSec(second);
		
		onCountDown();
		// The next tick is queued only on the non-ending path.
		handler.sendEmptyMessageDelayed(1, 1000);
		
		return true;
	}
	
	/**
	 * 设置小时
	 * @param hour
	 */
	private void setHour(int hour){
		// Values under 10 are zero-padded to two digits, as in the other setters.
		if(hour<10){
			tv_hours.setText("0" + hour );
		}else{
			tv_hours.setText("" + hour );
		}
	}
	/**
	 * 设置分
	 * @param min
	 */
	private void setMin(int min){
		if(min<10){
			tv_min.setText("0" + min);
		}else{
			tv_min.setText(""+min);
		}
	}

	private void setDay(int day){
		if (day<10) {
			tv_days.setText("0"+day);
		}else{
			tv_days.setText(""+day);
		}
	}
	/**
	 * 设置秒
	 * @param sec
	 */
	private void setSec(int sec){
		
		if(sec<10){
			tv_sec.setText("0" + sec);
		}else{
			tv_sec.setText(""+sec);
		}
	}
	
	/**
	 * Starts a countdown of time seconds. For example, 90061 gives day 1 (86400), hour 1 (3600),
	 * minute 1 and second 1. Any pending tick is cancelled, and setTime then runs at once, so the
	 * display already shows one second less. A time of 0 ends at once without ticking.
	 */
	public void setModel(int time){
		leftTime = time;
		if(leftTime == 0){
			cancel();
			end();
		} else {
			day = leftTime/(3600*24);
			hour = (leftTime - (day*3600*24))/3600;
			minute = (leftTime - (day*3600*24) - (hour * 3600)) / 60;
			second = (leftTime - (day*3600*24) - (hour * 3600) - (minute * 60));
			setDay(day);
			setHour(hour);
			setMin(minute);
			setSec(second);
			cancel();
			setTime();
		}
	}
	
	/**
	 * Each delayed message runs one tick; message 1 is the only kind posted or removed.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			setTime();
		}
	};
	
	/**
	 * 取消计时
	 */
	public void cancel(){
		handler.removeMessages(1);
	}

	private boolean paused;

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Remembers whether a tick was pending so reattaching can resume it. Time spent detached
		// is not counted, since no ticks run meanwhile.
		paused = handler.hasMessages(1);
		cancel();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(paused){
			paused = false;
			// Resumes one second later rather than ticking at once.
			handler.sendEmptyMessageDelayed(1, 1000);
		}
	}
	/**
	 * 正在执行倒计时
	 */
	private void onCountDown(){
		Common.Log_i("正在倒计时");
		if(countDownListener != null){
			countDownListener.onCountDown();
		}
	}
	
	/**
	 * 倒计时结束
	 */
	private void end(){
		Common.Log_i("倒计时结束");
		if(countDownListener != null){
			countDownListener.onEnd();
		}
	}

	/**
	 * 得到剩余秒数
	 */
	public int getLeftTime(){
		// The -1 reached on the ending tick is reported as 0.
		return leftTime<=0?0:leftTime;
	}

	public interface CountDownListener {
		/**
		 * 倒计时正在执行
		 */
		public void onCountDown();
		/**
		 * 倒计时结束
		 */
		public void onEnd();
	}
}
