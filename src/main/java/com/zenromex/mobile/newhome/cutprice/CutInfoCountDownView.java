/*
 * A countdown widget that shows hours, minutes and seconds as two-digit text. setModel splits a
 * total number of seconds, writes the three fields and starts a one-second tick driven by Handler
 * messages with what 1. On each tick the current values are read back from the TextViews,
 * decremented with borrowing, written again, reported through onCountDown and the next tick is
 * posted. When the time passes zero, onEnd fires and no further tick is posted. cancel removes any
 * pending tick.
 */
package com.zenromex.mobile.newhome.cutprice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.util.Common;

public class CutInfoCountDownView extends LinearLayout{

	private Context mContext;
	private LayoutInflater inflater ;
	private Animation animation;
    private TextView tv_hours, tv_min, tv_sec;
    /**
     * Decremented on every tick separately from the displayed text and read through getLeftTime.
     */
    public int leftTime;
    private int hour;
    private int minute;
    private int second;
    
	private View inflatedView;
	
	CountDownListener countDownListener;

	public interface CountDownListener {
		public void onEnd();
		public void onCountDown();
	}
    
    
    public CutInfoCountDownView(Context context, AttributeSet attrs ) 
    {
    	super( context, attrs );
    	mContext = context;
    	init();
    }
    
    public CutInfoCountDownView( Context context ){
    	super(context);
    	mContext = context;
		init();
    }
    
	private void init(){
		inflater = LayoutInflater.from( mContext );
		inflatedView = inflater.inflate( R.layout.cut_count_down_view, null );
		LayoutParams lp = new LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
		addView( inflatedView, lp );
		
        tv_hours = (TextView)inflatedView.findViewById(R.id.tvHour);
        tv_min = (TextView)inflatedView.findViewById(R.id.tvMinute);
        tv_sec = (TextView)inflatedView.findViewById(R.id.tvSecond);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.time_animation);
        
    }
	
	public void setCountDownListener( CountDownListener countDownListener ){
		this.countDownListener = countDownListener;
	}
	
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			setTime();
		}
	};
	
	/**
	 * Reads its state from the displayed text rather than the fields. With 01:00:00 the second
	 * goes to -1, so the minute borrows to -1 and the hour drops to 0, giving 00:59:59. With
	 * 00:00:00 the hour reaches -1, end runs and no tick is posted, leaving 00:00:00 shown.
	 */
	private boolean setTime(){
        hour = Common.string2int(tv_hours.getText().toString().trim());
        minute = Common.string2int(tv_min.getText().toString().trim());
        second = Common.string2int(tv_sec.getText().toString().trim());
        
        second--;
        leftTime --;
        if (second == -1) {
            minute--;
            if (minute == -1){
                hour--;
                if( hour == -1 ){
                	end();
                	return false;
                }
                setHour(hour);;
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
     * Pads to two digits, so 7 shows as "07" and 123 shows as "123".
     */
    private void setHour(int i) {
        if (i < 10) {
            tv_hours.setText("0" + i);
        } else {
            tv_hours.setText(i+"");
        }
    }

    private void setMin(int i) {
        if (i < 10) {
            tv_min.setText("0" + i);
        } else {
            tv_min.setText(i+"");
        }

    }

    private void setSec(int i) {
        if (i < 10) {
            tv_sec.setText("0" + i);
        } else {
            tv_sec.setText(i+"");
        }

    }
    /**
     * 倒计时秒
     * @param ss
     */
    public void setModel(int ss){
    	leftTime = ss;
    	
    	// A zero total ends at once without showing or ticking.
    	if( ss == 0 ){
    		end();
    		return;
    	}
    	
    	
    	// For example 3725 gives hour 1, minute 2 and second 5.
    	hour = ss/3600;
    	minute = (ss - hour*3600)/60;
    	second = ss - hour*3600 - minute*60;
    	
    	setHour(hour);
    	setMin(minute);
    	setSec(second);
    	
    	// Removes any pending tick so that a repeated setModel does not run two tick chains;
    	// setTime then decrements at once, so setModel(5) shows 00:00:04 immediately.
    	cancel();
    	setTime();
    }
    
    public void cancel(){
    	handler.removeMessages(1);
    }
    
    private void onCountDown(){
    	if( countDownListener != null ){
    		countDownListener.onCountDown();
    	}
    }
    
    private void end(){
    	Common.Log_i("倒计时结束");
    	if( countDownListener != null ){
    		countDownListener.onEnd();
    	}
    }

	public int getLeftTime() {
		// Clamps to 0, since leftTime can go below zero on the final tick.
		return leftTime <= 0 ? 0 : leftTime;
	}
}
