/*
 * Countdown widget that shows days, hours, minutes and seconds as two-digit text. setModel splits
 * a total number of seconds into those fields, writes them, clears any pending tick and runs the
 * first tick itself. Each tick (setTime) reads the current values back from the TextViews and
 * decrements them with borrowing. It then rewrites them, notifies the listener and schedules the
 * next tick one second later through the handler. The displayed text is therefore the countdown's
 * state, and leftTime tracks the same count separately; cancel stops further ticks.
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

public class MineCountDownView extends LinearLayout {

    /**
     * 倒计时控件
     * <p>
     * 需要在外面设置model 才能启动倒计时
     *
     * @see #setModel(int)
     * <p>
     */

    private Context mContext;

    private LayoutInflater inflater;

    private View v;

    private TextView tv_days;
    private TextView tv_hours;
    private TextView tv_min;
    private TextView tv_sec;

    private Animation animation;

    /**
     * Seconds remaining; it drops by one per tick and can reach -1 at the end, which getLeftTime
     * clamps to 0.
     */
    public int leftTime;

    private int day;
    private int hour;
    private int minute;
    private int second;

    public long totalSecond;

    CountDownListener countDownListener;

    public MineCountDownView(Context context) {
        super(context);
        mContext = context;

        init();
    }

    public MineCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        init();

    }

    private void init() {

        inflater = LayoutInflater.from(mContext);

        // The view is inflated without a parent, then added with MATCH_PARENT params so it fills
        // this layout.
        v = inflater.inflate(R.layout.count_down_view1, null);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        addView(v, layoutParams);

        tv_days = v.findViewById(R.id.tv_days);

        tv_hours = v.findViewById(R.id.tv_hours);

        tv_min = v.findViewById(R.id.tv_min);

        tv_sec = v.findViewById(R.id.tv_sec);

        animation = AnimationUtils.loadAnimation(getContext(), R.anim.time_animation);

    }

    public void setCountDownListener(CountDownListener l) {

        countDownListener = l;
    }

    /**
     * This Handler binds to the Looper of the thread that constructs the view. Any message it gets
     * runs one tick, and ticks are posted with what=1, the code cancel removes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setTime();
        }
    };

    /**
     * 依次借位：1.改变秒钟的值2.改变minute的值3.改变hour4.改变day
     */
    private boolean setTime() {

        // The tick starts from the displayed digits rather than the int fields, so the text
        // written by setModel or the previous tick is the source of truth.
        day = Common.string2int(tv_days.getText().toString().trim());

        hour = Common.string2int(tv_hours.getText().toString().trim());

        minute = Common.string2int(tv_min.getText().toString().trim());

        second = Common.string2int(tv_sec.getText().toString().trim());

        // Example: 01 00 00 00 borrows at each level and shows 00 23 59 59. From 00 00 00 00, day
        // falls to -1, so end() fires, the digits stay at zero and no further tick is scheduled.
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
                    } else {
                        setDay(day);
                    }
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
     * Pads single digits with a leading zero, so 7 shows as 07; values of 10 or more are written
     * unchanged.
     */
    private void setHour(int hour) {

        if (hour < 10)
            tv_hours.setText("0" + hour);
        else
            tv_hours.setText("" + hour);
    }

    private void setMin(int min) {
        if (min < 10)
            tv_min.setText("0" + min);
        else
            tv_min.setText("" + min);
    }

    private void setDay(int day) {
        if (day < 10)
            tv_days.setText("0" + day);
        else
            tv_days.setText("" + day);
    }

    private void setSec(int sec) {
        if (sec < 10)
            tv_sec.setText("0" + sec);
        else
            tv_sec.setText("" + sec);
    }

    /**
     * 设置倒计时的model
     *
     * @param leftSeconds 倒数的总时间
     */
    public void setModel(int leftSeconds) {

        leftTime = leftSeconds;

        // Zero stops any running ticks and reports the end at once, without updating the displayed
        // digits.
        if (leftSeconds == 0) {
            cancel();
            end();
            return;
        }

        // Example: 90061 seconds gives day 1, hour 1, minute 1 and second 1.
        day = leftSeconds / (24 * 60 * 60);
        hour = (leftSeconds - day * 24 * 60 * 60) / 3600;
        minute = (leftSeconds - day * 24 * 60 * 60 - hour * 3600) / 60;
        second = leftSeconds - day * 24 * 60 * 60 - hour * 3600 - minute * 60;

        setDay(day);
        setHour(hour);
        setMin(minute);
        setSec(second);

        // Cancelling first keeps a repeated setModel call from leaving two tick chains running;
        // setTime then ticks at once, so setModel(65) shows 00 00 01 04 right away, with leftTime
        // 64.
        cancel();

        setTime();
    }

    public void cancel() {

        // Removes pending messages with what=1, which covers every tick this view posts.
        handler.removeMessages(1);

    }

    private void onCountDown() {

        Common.Log_i("正在倒计时");

        if (countDownListener != null)
            countDownListener.onCountDown();
    }

    private void end() {

        Common.Log_i("倒计时结束");

        if (countDownListener != null)
            countDownListener.onEnd();
    }

    public interface CountDownListener {

        public abstract void onEnd();

        public abstract void onCountDown();
    }

    public int getLeftTime() {
        return leftTime <= 0 ? 0 : leftTime;
    }
}
