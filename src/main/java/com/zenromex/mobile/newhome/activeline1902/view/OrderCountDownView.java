/*
 * Shows a countdown split into day, hour, minute and second cells and lowers it once a second.
 * setModel breaks a total of seconds into the four cells and runs the first tick at once. Each
 * tick reads the cells back from their text, lowers them with borrowing, tells the listener, and
 * posts the next tick to the handler a second later. The displayed text is the countdown state,
 * and leftTime is kept alongside it. Detaching from the window pauses a pending tick and attaching
 * resumes it, while cancel stops it without calling onEnd.
 */
package com.zenromex.mobile.newhome.activeline1902.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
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
import com.zenromex.mobile.util.Common;

public class OrderCountDownView extends LinearLayout
{
    private LayoutInflater inflater;
    private View v;
    private TextView tv_days, tv_hours, tv_min, tv_sec;
    private Animation animation;

    /**
     * Seconds remaining. setModel sets it and every tick lowers it by one. On the tick that ends
     * the countdown it reaches -1, which getLeftTime clamps to 0; for example setModel(1) gives 1,
     * then 0 on the first tick, then -1 on the ending tick.
     */
    public int leftTime;
    private int day;//天
    private int hour;//小时
    private int minute;//分钟
    private int second;//秒
    public long totalSecond;
    private Context mContext;
    /**
     * True only while the view is detached with a tick that was pending at detach time. cancel
     * clears it so that reattaching does not restart a cancelled countdown.
     */
    private boolean pausedOnDetach;

    public OrderCountDownView(Context context)
    {
        super(context);
        mContext = context;
        init();
    }

    public OrderCountDownView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        init();
    }

    public OrderCountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OrderCountDownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init();
    }

    private void init()
    {
        inflater = LayoutInflater.from(mContext);
        // Inflated with no parent, so the layout root's own params are not used; the MATCH_PARENT
        // params passed to addView below take their place.
        v = inflater.inflate(R.layout.order_count_down_view, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(v, params);

        tv_days = v.findViewById(R.id.tv_days);
        tv_hours = v.findViewById(R.id.tv_hours);
        tv_min = v.findViewById(R.id.tv_min);
        tv_sec = v.findViewById(R.id.tv_sec);

        animation = AnimationUtils.loadAnimation(getContext(), R.anim.time_animation);
    }

    public void setCountDownListener(CountDownListener countDownListener)
    {
        this.countDownListener = countDownListener;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Resumes only if a tick was pending at detach and none is queued now. The resumed tick
        // waits a full second however far into the second the view was detached.
        if(pausedOnDetach && !handler.hasMessages(1))
            handler.sendEmptyMessageDelayed(1, 1000);
        pausedOnDetach = false;
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // hasMessages must be read before removeMessages, or the recorded pending state would
        // always be false.
        pausedOnDetach = handler.hasMessages(1);
        handler.removeMessages(1);
        super.onDetachedFromWindow();
    }

    /**
     * Runs one tick by parsing the four cells back through Common.string2int and lowering the
     * second, borrowing into minute, hour and day. For 1 day 00:00:00 the borrows give 00 days
     * 23:59:59. Only cells that change are rewritten. Once the borrow runs past day zero, which is
     * one tick after 00:00:00:00 is shown, it returns false and queues nothing. Otherwise it
     * notifies the listener and queues the next tick.
     */
    private boolean setTime()
    {
        day = Common.string2int(tv_days.getText().toString().trim());
        hour = Common.string2int(tv_hours.getText().toString().trim());
        minute = Common.string2int(tv_min.getText().toString().trim());
        second = Common.string2int(tv_sec.getText().toString().trim());

        second--;

        leftTime--;

        if(second == -1)
        {
            minute--;
            if(minute == -1)
            {
                hour--;
                if(hour == -1)
                {
                    day--;
                    // Every cell was already zero, so the count has finished; the digits stay at
                    // 00 and no further message is queued.
                    if(day == -1)
                    {
                        end();
                        return false;
                    }
                    else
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

        // Each tick queues exactly one follow-up. A second chain would start only if setTime ran
        // while a message was still pending.
        handler.sendEmptyMessageDelayed(1, 1000);
        return true;
    }

    /**
     * Built with the no-argument Handler constructor, so it delivers on the Looper of the thread
     * that creates the view. Message code 1 is the only tick message used.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            setTime();
        }
    };

    /**
     * Values below ten get a leading zero, so 7 shows as 07 and 23 as 23; the day, minute and
     * second setters follow the same rule.
     */
    private void setHour(int hour)
    {
        if(hour < 10)
            tv_hours.setText("0" + hour);
        else
            tv_hours.setText("" + hour);
    }

    private void setMin(int minute)
    {
        if(minute < 10)
            tv_min.setText("0" + minute);
        else
            tv_min.setText("" + minute);
    }

    private void setDay(int day)
    {
        if(day < 10)
            tv_days.setText("0" + day);
        else
            tv_days.setText("" + day);
    }

    private void setSec(int second)
    {
        if(second < 10)
            tv_sec.setText("0" + second);
        else
            tv_sec.setText("" + second);
    }

    /**
     * Splits a number of seconds into fields, e.g. 90061 -> 1 day, 1 hour, 1 minute, 1 second.
     * Zero cancels the old tick and fires end() at once. Otherwise the old tick is cancelled and setTime runs directly, so
     * the first decrement shows immediately and later ones follow each second.
     */
    public void setModel(int leftTime)
    {
        this.leftTime = leftTime;

        // This path fires end() without touching the text, so whatever digits were shown before
        // stay visible.
        if(leftTime == 0)
        {
            cancel();
            end();
        }
        else
        {
            day = leftTime / (60 * 60 * 24);
            hour = (leftTime - (day * 60 * 60 * 24)) / (60 * 60);
            minute = (leftTime - (day * 60 * 60 * 24) - (hour * 60 * 60)) / (60);
            second = (leftTime - (day * 60 * 60 * 24) - (hour * 60 * 60) - (minute * 60));
            setDay(day);
            setHour(hour);
            setMin(minute);
            setSec(second);
            cancel();
            setTime();
        }
    }

    /**
     * Stops the tick without calling end() and clears pausedOnDetach, so a later attach does not
     * resume it.
     */
    public void cancel()
    {
        pausedOnDetach = false;
        handler.removeMessages(1);
    }

    CountDownListener countDownListener;

    /**
     * 倒计时监听
     */
    public interface CountDownListener
    {
        void onCountDown();

        void onEnd();
    }

    private void onCountDown()
    {
        Common.Log_i("正在倒计时");
        if(countDownListener != null)
            countDownListener.onCountDown();
    }

    private void end()
    {
        Common.Log_i("倒计时结束");
        if(countDownListener != null)
            countDownListener.onEnd();
    }

    /**
     * Never negative: after the ending tick leftTime is -1 and this reports 0.
     */
    public int getLeftTime()
    {
        return leftTime <= 0 ? 0 : leftTime;
    }

    /**
     * Applies to the hour, minute and second cells only; the day cell keeps its layout styling,
     * and the same holds for setTextColor and setTextSize.
     */
    public void setBg(int drawable)
    {
        tv_hours.setBackgroundResource(drawable);
        tv_min.setBackgroundResource(drawable);
        tv_sec.setBackgroundResource(drawable);
    }

    public void setTextColor(int color)
    {
        tv_hours.setTextColor(color);
        tv_min.setTextColor(color);
        tv_sec.setTextColor(color);
    }

    public void setDotColor(int color)
    {
        // The two separator text views are looked up by id on each call rather than kept from
        // init.
        TextView textView1 = findViewById(R.id.maohao1);
        TextView textView2 = findViewById(R.id.maohao2);

        textView1.setTextColor(color);
        textView2.setTextColor(color);
    }



    /**
     * TextView.setTextSize(float) takes scaled pixels.
     */
    public void setTextSize(int size)
    {
        tv_hours.setTextSize(size);
        tv_min.setTextSize(size);
        tv_sec.setTextSize(size);
    }

}
