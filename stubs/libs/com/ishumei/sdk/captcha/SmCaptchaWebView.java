// Stand-in for the ishumei captcha SDK (not served by any registry): the web view that shows the
// captcha from ishumei's server. That server can't be reached from here, so no captcha is shown and
// none is passed: init answers with an error code and tells the listener so.
package com.ishumei.sdk.captcha;

import android.content.Context;
import android.webkit.WebView;

public class SmCaptchaWebView extends WebView {
    public static final int SMCAPTCHA_SUCCESS = 0;
    /** The captcha service can't be reached. */
    public static final int SMCAPTCHA_WV_NETWORK_ERROR = 1002;

    public interface ResultListener {
        void onReady();

        void onError(int code);

        void onSuccess(CharSequence rid, boolean pass);
    }

    public static class SmOption {
        private String organization;
        private String appId;
        private String deviceId;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }

    public SmCaptchaWebView(Context context) {
        super(context);
    }

    /** Returns the error code, and reports it to the listener once the view is shown. */
    public int initWithOption(SmOption option, final ResultListener listener) {
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(SMCAPTCHA_WV_NETWORK_ERROR);
                }
            });
        }
        return SMCAPTCHA_WV_NETWORK_ERROR;
    }
}
