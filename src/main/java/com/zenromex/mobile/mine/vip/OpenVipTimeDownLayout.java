/*
 * Shows a day, hour, minute and second countdown in four text views and ticks it down once per
 * second. setModel splits a total number of seconds into the four fields, writes them, cancels any
 * pending tick and runs setTime. setTime reads the fields back from the displayed text, takes one
 * second off with borrowing, and posts itself again through the handler one second later. The
 * displayed text is the countdown's state, and leftTime is a separate counter passed to the
 * listener on each tick.
 */
package com.zenromex.mobile.mine.vip;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.util.Common;

public class OpenVipTimeDownLayout extends LinearLayout {
    private TextView tvEndDay, tvEndHour, tvEndMinute, tvEndSecond;
    private Context mContext;
    private View view;
    private Animation  animation;

    private int day, hour, minute, second;
    private CountDownListener countDownListener;
    /**
     * Callbacks run on the handler's looper thread: onCountDown after each tick with the
     * decremented leftTime, and onEnd once the days would go below zero or setModel gets zero.
     */
    public interface CountDownListener {
        void onCountDown(int leftTime);

        void onEnd();
    }

    /**
     * Each message, always sent with what 1, drives one tick; cancel removes those messages so a
     * pending tick can be dropped before a new chain starts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setTime();
        }
    };
    /**
     * Decremented together with the displayed seconds; it reaches -1 on the final tick that calls
     * end.
     */
    public int leftTime;
    public long totalSecond;

    public OpenVipTimeDownLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public OpenVipTimeDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public OpenVipTimeDownLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void init() {
        this.view = View.inflate(mContext, R.layout.open_vip_time_down, null);
        tvEndDay = (TextView) view.findViewById(R.id.tvEndDay);
        tvEndHour = (TextView) view.findViewById(R.id.tvEndHour);
        tvEndMinute = (TextView) view.findViewById(R.id.tvEndMinute);
        tvEndSecond = (TextView) view.findViewById(R.id.tvEndSecond);

        animation = AnimationUtils.loadAnimation(getContext(), R.anim.time_animation);

        addView(view);
    }

    public void setCountDownListener(CountDownListener _listener) {
        countDownListener = _listener;
    }

    /**
     * Because the fields are read back from the text views, the count resumes from whatever
     * setModel last wrote. Example: 01 00 00 00 becomes second -1, minute -1, hour -1, day 0, and
     * shows 00 23 59 59. From 00 00 00 00 the borrow reaches day -1, end is called and no next
     * tick is posted, so the zeros stay on screen.
     */
    private boolean setTime() {
        day = Common.string2int(tvEndDay.getText().toString().trim());
        hour = Common.string2int(tvEndHour.getText().toString().trim());
        minute = Common.string2int(tvEndMinute.getText().toString().trim());
        second = Common.string2int(tvEndSecond.getText().toString().trim());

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
        // Chains the next tick one second out; the early return above is the only path in this
        // method that stops the chain.
        handler.sendEmptyMessageDelayed(1, 1000);
        return true;
    }

    /**
     * Pads single digits with a leading zero, so 5 shows as 05; larger values print in full.
     */
    private void setHour(int _hour) {
        if (_hour < 10)
            tvEndHour.setText("0" + _hour);
        else
            tvEndHour.setText("" + _hour);
    }

    private void setMin(int _min) {
        if (_min < 10)
            tvEndMinute.setText("0" + _min);
        else
            tvEndMinute.setText("" + _min);
    }

    /**
     * Days are padded the same way but are not capped, so 120 days shows as 120.
     */
    private void setDay(int _day) {
        if (_day < 10)
            tvEndDay.setText("0" + _day);
        else
            tvEndDay.setText("" + _day);
    }

    private void setSec(int _sec) {
        if (_sec < 10)
            tvEndSecond.setText("0" + _sec);
        else
            tvEndSecond.setText("" + _sec);
    }

    /**
     * Takes the remaining time in seconds. Example: 90061 gives day 1, hour (90061 - 86400) / 3600
     * = 1, minute 61 / 60 = 1 and second 1, shown as 01 01 01 01. Zero skips the display and only
     * ends.
     */
    public void setModel(int _long) {
        leftTime = _long;
        if(_long == 0){
            cancel();
            end();
        }else {
            day = _long / (60 * 60 * 24);
            hour = (_long - day * 60 * 60 * 24) / (60 * 60);
            minute = (_long - day * 60 * 60 * 24 - hour * 60 * 60) / (60);
            second = _long - day * 60 * 60 * 24 - hour * 60 * 60 - minute * 60;

            setDay(day);
            setHour(hour);
            setMin(minute);

            setSec(second);

            // Cancelling first keeps two tick chains from running at once, which would count down
            // twice per second. setTime then takes a second off right away, so 90061 is displayed
            // as 01 01 01 00 with leftTime 90060.
            cancel();
            setTime();
        }
    }

    public void cancel() {
        handler.removeMessages(1);
    }

    private void onCountDown() {
        Common.Log_i("正在倒计时");
        if (countDownListener != null)
            countDownListener.onCountDown(leftTime);
    }

    private void end() {
        Common.Log_i("倒计时结束");
        if (countDownListener != null)
            countDownListener.onEnd();
    }

    /**
     * Reports 0 for any non-positive count, including the -1 that the final tick leaves.
     */
    public int getLeftTime(){return leftTime <= 0 ? 0 : leftTime;}
}
