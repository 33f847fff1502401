/*
 * Runs the password reset screen, which takes a phone number, an SMS code and a new password.
 * Tapping the code button checks the number and overlays a slide captcha. A passed captcha sends
 * its rid with the number to request a reset SMS, and a sent code disables the button and starts a
 * 60-second countdown driven by handler messages. The submit button validates the fields, posts
 * number, password and code to the reset endpoint, then closes the screen.
 */
package com.zenromex.mobile.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.BindPhoneAuthModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.SMCaptchaManager;

import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

public class LSForgetPwd extends LSBaseActivity {
    private ImageView iv_back;
    /**
     * Message id for the once-per-second countdown tick, matched in handleMessage.
     */
    private static final int CountdownMsg = 1001;
    private EditText name;
    private EditText smcode;
    private EditText pwd;
    private Button getAuthCodeBtn;
    private SmCaptchaWebView captchaWebView;
    private RelativeLayout layoutMain;

    RelativeLayout relativeLayout;
    /**
     * Seconds left before the code button is enabled again; set back to 60 when the countdown
     * ends.
     */
    private int second = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ls_forget_pwd);
        initViews();


        // The captcha result listener is set on the shared manager here, before any click can open
        // a captcha. It sends results on to slideCodeSuccess or slideCodeFaild.
        SMCaptchaManager.getInstance().setListener(new SmCaptchaWebView.ResultListener() {
            @Override
            public void onReady() {
                Common.Log_i("SmCaptchaWebView===onReady");
            }

            @Override
            public void onError(int errorCode) {
                Common.Log_i("SmCaptchaWebView===onReady");
                slideCodeFaild();
            }

            @Override
            public void onSuccess(CharSequence rid, boolean fallback) {
                Common.Log_i("SmCaptchaWebView===onSuccess rid:" + rid + " pass:" + fallback);
                // Only a true fallback flag counts as a pass; false goes to the failure toast even
                // though onSuccess was called.
                if (fallback) {
                    slideCodeSuccess(rid);
                } else {
                    slideCodeFaild();
                }
            }
        });
    }

    /**
     * Builds a fresh captcha view on each call. The old captcha and overlay are removed first, so
     * repeated taps do not stack them. The dimmed overlay is added before the captcha, so the
     * captcha is drawn above it.
     */
    private void popSlideCode() {
        Common.hideSoftInput(this);
        layoutMain.removeView(captchaWebView);
        layoutMain.removeView(relativeLayout);
        captchaWebView = SMCaptchaManager.getInstance().create(this);
        relativeLayout = new RelativeLayout(activity);
        relativeLayout.setAlpha(0.8f);
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.black));
        ViewGroup.LayoutParams rl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        layoutMain.addView(relativeLayout, rl);
        layoutMain.addView(captchaWebView);
    }


    /**
     * Removes the overlay and captcha, then requests the SMS with the rid that onSuccess received.
     */
    public void slideCodeSuccess(CharSequence rid) {
        layoutMain.removeView(captchaWebView);
        layoutMain.removeView(relativeLayout);
        sendSms(rid.toString());
    }

    public void slideCodeFaild() {
        Common.toastInTest("滑动验证失败");
    }


    @Override
    protected void initViews() {
        super.initViews();
        layoutMain = (RelativeLayout) findViewById(R.id.layoutMain);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                LSForgetPwd.this.finish();
            }
        });
        name = getPhoneView();
        smcode = getCodeView();
        pwd = getPwdView();
        getAuthCodeBtn = (Button)findViewById(R.id.getCodeButton);
        // Both buttons route to this activity's onClick, which switches on the view id.
        getAuthCodeBtn.setOnClickListener(this);
        findViewById(R.id.btn_bind).setOnClickListener(this);
    }

    private EditText getPhoneView() {
        return (EditText) findViewById(R.id.phoneView);
    }

    private EditText getCodeView() {
        return (EditText) findViewById(R.id.codeView);
    }

    private EditText getPwdView() {
        return (EditText) findViewById(R.id.pwdView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getCodeButton: {

                String userName = name.getText().toString().trim();
                // An invalid number stops here and no captcha is shown.
                if (Common.isPhoneNum(activity, userName)) {
                    popSlideCode();
                }
                break;
            }
            case R.id.btn_bind: {
                setPasswd();
                break;
            }
            default:
                break;
        }
    }


    /**
     * Asks the server to send a code for the "reset" purpose, passing the captcha rid; the
     * callback decides whether the countdown starts.
     */
    public void sendSms(final String rid) {
        final String userName = name.getText().toString().trim();
        LSRequestManager.getInstance().getAuthCode(userName, rid, "reset", new CallBack() {
            @Override
            public void handler(MyTask mTask) {
                BindPhoneAuthModel model = (BindPhoneAuthModel) mTask.getResultModel();
                // A null model means nothing was sent. Only mobile_exist == 1 shows the server's
                // error. Any other result counts as sent and starts the countdown.
                if (model == null) {
                    return;
                }
                if (model.mobile_exist == 1) {
                    Common.toast(ActivityPattern.activity, model.error);
                } else {
                    Common.toast(ActivityPattern.activity, "验证码已发送至手机号:" + userName);
                    // The button is made unclickable so no second request starts while the
                    // countdown runs; handleMessage makes it clickable again at the end.
                    getAuthCodeBtn.setClickable(false);
                    getAuthCodeBtn.setText("正在获取...");
                    postMessage(CountdownMsg);
                }
            }
        });

    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean flag = true;
        switch (msg.what) {
            case CountdownMsg:
                // The counter drops before it is shown, so the first tick shows 59. The tick where
                // it reaches 0 shows 0 only until the label is reset below. Ticks come 1000 ms
                // apart, so the button stays disabled for about 59 seconds after the first tick.
                second--;
                getAuthCodeBtn.setText(second + "秒后重发");
                if (second > 0) {
                    postDelay(CountdownMsg, 1000L);
                } else {
                    getAuthCodeBtn.setClickable(true);
                    getAuthCodeBtn.setText("获取验证码");
                    second = 60;
                }
                break;

            default:
                // Any other message id goes to the base activity's handler, and its result is
                // returned.
                flag = super.handleMessage(msg);
                break;
        }
        return flag;
    }

    /**
     * Checks run in this order: phone number, non-empty password, password length, then non-empty
     * code. The first failure returns without sending a request.
     */
    private void setPasswd() {
        final String userName = name.getText().toString().trim();
        final String password = pwd.getText().toString().trim();
        final String code = smcode.getText().toString().trim();

        if (!Common.isPhoneNum(activity, userName) || !Common.isPhoneNum(activity, userName)) {
            return;
        }

        if (StringUtils.isEmpty(password)) {
            postMessage(3, "密码不能为空");
            return;
        }
        int codeLength= password
                .length();

        // The bounds are inclusive: 6 and 20 characters pass, while 5 or 21 are rejected. Length
        // is measured after trim, so spaces around the password don't count.
        if( codeLength < 6 || codeLength > 20 ){ postMessage(3,"密码长度必须在6-20位之间"); return; }

        if (StringUtils.isEmpty(code)) {
            Common.toast("验证码填写不正确");
            return;
        }

        // The body keys are mobile, passwd and captcha, and a BaseModel is given as the response
        // type.
        String url = C.RESET_PASS;
        HashMap<String,Object> map = new HashMap<>();
        map.put("mobile", userName);
        map.put("passwd", password);
        map.put("captcha", code);
        MyRequestManager.getInstance().requestPost(url, map, new BaseModel(), new CallBack() {
            @Override
            public void handler(MyTask mTask) {
                Common.toast("密码修改成功");
                finish();
            }
        });
    }
}
