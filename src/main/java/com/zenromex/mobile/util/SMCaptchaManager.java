/*
 * Builds captcha web views from the ishumei SDK. A shared instance holds a default result
 * listener; create sizes a new view from the screen width, centres it in a RelativeLayout parent,
 * initialises it with organisation, app id and device id, and returns it whether or not
 * initialisation succeeded. The one-argument create passes whatever listener setListener last
 * stored.
 */
package com.zenromex.mobile.util;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.ishumei.sdk.captcha.SmCaptchaWebView;

/**
 * 数美验证码封装
 */
public class SMCaptchaManager {

    static SMCaptchaManager instance = new SMCaptchaManager();
    private String TAG = "SMCaptchaManager";

    /**
     * The field is filled eagerly, so the null check only matters if it is later set to null.
     */
    public static SMCaptchaManager getInstance() {
        if (instance == null) {
            instance = new SMCaptchaManager();
        }
        return instance;
    }

    private SmCaptchaWebView.ResultListener listener;

    public void setListener(SmCaptchaWebView.ResultListener listener) {
        this.listener = listener;
    }

    /** A captcha that answers the listener given to setListener. */
    public SmCaptchaWebView create(Context context) {
        return create(context, listener);
    }

    public SmCaptchaWebView create(Context context, SmCaptchaWebView.ResultListener l) {
        // Width is screen width less 80dp and height is half that plus 60dp; where dip2px(80) is
        // 240 on a 1080 screen, that gives 840 by 420 + 180 = 600.
        final int width = Common.WIDTH - Common.dip2px(80);
        SmCaptchaWebView smCaptchaWebView = new SmCaptchaWebView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width / 2 + Common.dip2px(60));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        smCaptchaWebView.setLayoutParams(layoutParams);
        SmCaptchaWebView.SmOption smOption = new SmCaptchaWebView.SmOption();
        smOption.setOrganization("YOUR_SM_ORGANIZATION");
        smOption.setAppId("YOUR_SM_APP_ID");
        smOption.setDeviceId(DeviceInfo.IMEI);
        // Failure is only logged; the caller still receives the view.
        int ret = smCaptchaWebView.initWithOption(smOption, l);
        if (SmCaptchaWebView.SMCAPTCHA_SUCCESS != ret) {
            Log.e(TAG, "init failed:"+ret);
        } else {
            Log.e(TAG, "init success:"+ret);
        }
        return smCaptchaWebView;
    }
    /**
     * Adds no methods; lets callers refer to the SDK result listener through this class.
     */
    public interface SmCaptchaWebViewListener extends SmCaptchaWebView.ResultListener {

    }

}
