package com.zenromex.mobile.club;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.RuntimePermissionsManager;
import com.zenromex.mobile.view.MaxListFooter;

/**
 * Base of most screens: the title bar (layout title_layout, included by the screen's layout:
 * back on the left, a title, an image or a word on the right), a message handler for the wait
 * dialog and toasts, the paging state and the list footer.
 * The subclass sets its content view and then calls {@link #initViews()}.
 */
public class LSBaseActivity extends ActivityPattern implements Handler.Callback {

    /** postMessage codes: show the wait dialog (obj: its text), close it, toast obj. */
    private static final int MSG_WAIT = 1;
    private static final int MSG_STOP_WAIT = 2;
    private static final int MSG_TOAST = 3;

    public Page page = new Page();
    /** Made by the subclass when it first asks for a permission. */
    protected RuntimePermissionsManager runtimePermissionsManagers;
    protected Handler mHandler = new Handler(Looper.getMainLooper(), this);

    protected TextView title;
    protected ImageView titleLeftImage;
    protected ImageView titleRightImage;
    protected ImageView iv_title_bg;
    protected View titleRight;
    private View titleLeft;
    private TextView titleRightText;

    private MaxListFooter maxListFooter;

    /**
     * Finds the title bar of the content view and joins its left and right buttons to
     * {@link #leftAction()} and {@link #rightAction()}, also where a subclass's onClick doesn't hand
     * them on.
     */
    protected void initViews() {
        findTitleViews();
        View.OnClickListener titleClicks = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == titleLeft) {
                    leftAction();
                } else {
                    rightAction();
                }
            }
        };
        if (titleLeft != null) {
            titleLeft.setOnClickListener(titleClicks);
        }
        if (titleRight != null) {
            titleRight.setOnClickListener(titleClicks);
        }
    }

    private void findTitleViews() {
        if (title == null) {
            title = (TextView) findViewById(R.id.title);
            titleLeft = findViewById(R.id.titleLeft);
            titleLeftImage = (ImageView) findViewById(R.id.titleLeftImage);
            titleRight = findViewById(R.id.titleRight);
            titleRightImage = (ImageView) findViewById(R.id.titleRightImage);
            titleRightText = (TextView) findViewById(R.id.titleRightText);
            iv_title_bg = (ImageView) findViewById(R.id.iv_title_bg);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titleLeft) {
            leftAction();
        } else if (v.getId() == R.id.titleRight) {
            rightAction();
        }
    }

    /** The title bar's left button: closes the screen. */
    protected void leftAction() {
        finish();
    }

    /** The title bar's right button. */
    protected void rightAction() {
    }

    public void setTitle(String text) {
        findTitleViews();
        if (title != null) {
            title.setText(text);
        }
    }

    public void setTitleColor(String color) {
        findTitleViews();
        if (title != null) {
            title.setTextColor(Color.parseColor(color));
        }
    }

    /** A word on the right button; an empty word leaves the button blank. */
    public void setRightView(String text) {
        findTitleViews();
        if (titleRightText != null) {
            titleRightText.setText(text);
            titleRightText.setVisibility(View.VISIBLE);
        }
        if (titleRightImage != null) {
            titleRightImage.setVisibility(View.GONE);
        }
    }

    /** An image on the right button. */
    public void setRightView(int resId) {
        findTitleViews();
        if (titleRightImage != null) {
            titleRightImage.setImageResource(resId);
            titleRightImage.setVisibility(View.VISIBLE);
        }
        if (titleRightText != null) {
            titleRightText.setVisibility(View.GONE);
        }
    }

    public void setLeftView(int resId) {
        findTitleViews();
        if (titleLeftImage != null) {
            titleLeftImage.setImageResource(resId);
        }
    }

    public void postMessage(int what) {
        mHandler.sendEmptyMessage(what);
    }

    public void postMessage(int what, Object obj) {
        mHandler.obtainMessage(what, obj).sendToTarget();
    }

    public void postDelay(int what, long delayMillis) {
        mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_WAIT:
                DialogManager.getInstance().startWaiting(this, null, msg.obj == null ? null : msg.obj.toString());
                return true;
            case MSG_STOP_WAIT:
                DialogManager.getInstance().stopWaitting();
                return true;
            case MSG_TOAST:
                Common.toast(this, String.valueOf(msg.obj));
                return true;
            default:
                return false;
        }
    }

    /** The "loading more" footer of the screen's list. */
    public View getMaxListFooter() {
        if (maxListFooter == null) {
            maxListFooter = new MaxListFooter(this);
        }
        return maxListFooter;
    }

    public void startFooterAnimation() {
        ((MaxListFooter) getMaxListFooter()).startAnimation();
    }

    public void stopFooterAnimation() {
        ((MaxListFooter) getMaxListFooter()).stopAnimation();
    }

}
