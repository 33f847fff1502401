/*
 * Signs a user in with a phone number and an SMS code. Tapping the send button first asks the
 * server about the number. The server either allows the code at once or needs a slide captcha,
 * which is laid over the screen and, once passed, requests the code with its rid. Either way, a
 * 60-second countdown driven by msgHandler keeps the send button disabled while isSendMsg is set.
 * Tapping OK submits the number and code, stores the returned user through LoginUtil and finishes
 * with RESULT_OK.
 */
package com.zenromex.mobile.mine.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.model.BindPhoneAuthModel;
import com.zenromex.mobile.club.model.NewCaptchaModel;
import com.zenromex.mobile.club.model.PhoneLoginModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.util.ClearEditText;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.SMCaptchaManager;
import com.zenromex.mobile.util.ToastUtil;

public class LSPhoneLoginActivity extends LSBaseActivity{
    private RelativeLayout rootview;

    /**
     * Captcha view currently on rootview; popSlideCode replaces it on every captcha request.
     */
    SmCaptchaWebView captchaWebView;

    RelativeLayout layoutBack;
    ClearEditText etPhone;

    ClearEditText etSmsCode;
    Button btnSendSms;
    Button btnOk;
    private ImageView closeImg;
    /**
     * Half-transparent black backdrop placed under the captcha; tapping it dismisses both views.
     */
    private RelativeLayout relativeLayout;

    private final int BINDPHONE = 206;
    /**
     * Request code used when a new account is sent to the registration screen.
     */
    private final int REGISTER_WELCOME = 207;
    /**
     * Set from the login answer's is_new flag.
     */
    private boolean isRegister;
    private NewCaptchaModel newCaptchaModel;
    /**
     * Number last read from etPhone; slideCodeSuccess passes it on when the captcha finishes
     * later.
     */
    private String userName;

    private PhoneLoginModel model;

    private SMCaptchaManager.SmCaptchaWebViewListener smCaptchaWebViewListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ls_phone_login);

        // Only a passing captcha result goes on to request the code; errors and failures go to
        // slideCodeFaild.
        smCaptchaWebViewListener = new SMCaptchaManager.SmCaptchaWebViewListener()
        {
            @Override
            public void onReady() {
                Common.Log_i("SmCaptchaWebView===onReady");
            }
            @Override
            public void onError(int code) {
                Common.Log_i("SmCaptchaWebView===onReady");
                slideCodeFaild();
            }
            @Override
            public void onSuccess(CharSequence rid, boolean pass) {
                Common.Log_i("SmCaptchaWebView===onSuccess rid:" + rid + " pass:" + pass);
                if(pass)
                    slideCodeSuccess(rid);
                else
                    slideCodeFaild();
            }
        };

        // Runs the send-button countdown on the main thread, one WHAT_OK tick per second.
        msgHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                int what = msg.what;
                // Each tick first decrements, so with second = 60 the first tick shows 59 and the
                // 60th tick reaches 0.
                if (WHAT_OK == what)
                {
                    second--;
                    btnSendSms.setText(second + "秒后重发");

                    // The next tick is scheduled only while a send is in progress, so clearing
                    // isSendMsg stops the loop.
                    if (isSendMsg && second > 0)
                    {
                        msgHandler.sendEmptyMessageDelayed(WHAT_OK,
                                1000);
                    }
                    else if (second <= 0)
                    {
                        btnSendSms.setClickable(true);
                        btnSendSms.setTextColor(getResources().getColor(R.color.orange_d33));
                        btnSendSms.setText("获取验证码");
                        second = -1;
                        isSendMsg = false;
                    }
                }
                else
                {
                    btnSendSms.setClickable(true);
                    btnSendSms.setTextColor(getResources().getColor(R.color.orange_d33));
                    btnSendSms.setText("获取验证码");
                    second = -1;
                    isSendMsg = false;
                }
            }
        };

        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();

        rootview = (RelativeLayout) findViewById(R.id.rootview);

        layoutBack = (RelativeLayout) findViewById(R.id.layoutBack);
        etPhone = (ClearEditText) findViewById(R.id.etPhone);

        etSmsCode = (ClearEditText) findViewById(R.id.etSmsCode);
        btnSendSms = (Button) findViewById(R.id.btnSendSms);
        btnOk = (Button) findViewById(R.id.btnOk);

        layoutBack.setOnClickListener(this);
        btnSendSms.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        // The phone field keeps only digits as the user types.
        LoginUtil.phoneNumRemoveSpace(etPhone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutBack:
                finish();
                break;
            case R.id.btnSendSms:

                // Ignores taps while a countdown runs or a status request is pending, so only one
                // request is in flight.
                if (isSendMsg || isRequestingStatus) return;

                userName = etPhone.getText().toString().trim();
                if (!Common.isPhoneNum(activity, userName)) return;

                // Both callbacks clear this flag, so a failed request does not lock the button.
                isRequestingStatus = true;
                LSRequestManager.getInstance().getCaptchaStatus(userName, "", "login", new CallBack() {
                    @Override
                    public void handler(MyTask myTask) {
                        isRequestingStatus = false;
                        newCaptchaModel = (NewCaptchaModel) myTask.getResultModel();
                        if (newCaptchaModel != null) {
                            // pass == 1 needs no captcha: the server's message is shown and the
                            // countdown starts. Any other value shows the captcha. A null model
                            // leaves the button usable.
                            if (newCaptchaModel.pass == 1) {
                                ToastUtil.showBindMsg(ActivityPattern.activity, newCaptchaModel.error);

                                btnSendSms.setText("正在获取...");
                                isSendMsg = true;
                                second = 60;
                                runMsgBtnAnim();
                            } else {
                                // 图片验证码
                                popSlideCode();
                            }
                        }
                    }

                    @Override
                    public void handlerError(MyTask myTask) {
                        isRequestingStatus = false;
                    }
                });
                break;
            case R.id.btnOk:
                userName = etPhone.getText().toString().trim();
                if (!Common.isPhoneNum(activity, userName)) return;

                String smsCode = etSmsCode.getText().toString().trim();
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtil.showBindMsg(activity, "请输入验证码");
                    return;
                }
                // The screen is finished even for a new account, right after the registration
                // screen is opened.
                LSRequestManager.getInstance().phoneLogin(userName, smsCode, new CallBack() {
                    @Override
                    public void handler(MyTask myTask) {
                        model = (PhoneLoginModel) myTask.getResultModel();
                        if (model == null) return;
                        LoginUtil.saveUser(model);
                        if ("1".equals(model.is_new)) {
                            isRegister = true;
                            LoginUtil.goPhoneRegisterActivity(ActivityPattern.activity, userName, REGISTER_WELCOME);
                        } else {
                            isRegister = false;

                        }
                        sendResult();
                    }
                });
                break;
        }
        // The early returns above on invalid input skip this call.
        super.onClick(v);
    }


    /**
     * The old backdrop and captcha are removed first, so repeated requests never stack overlays.
     */
    private void popSlideCode() {
        Common.hideSoftInput(this);
        rootview.removeView(relativeLayout);
        rootview.removeView(captchaWebView);

        captchaWebView = SMCaptchaManager.getInstance().create(this, smCaptchaWebViewListener);

        relativeLayout = new RelativeLayout(activity);
        relativeLayout.setAlpha(0.8f);
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.black));

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootview.addView(relativeLayout, params);
        // Added after the backdrop so the captcha draws on top of it.
        rootview.addView(captchaWebView);

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootview.removeView(captchaWebView);
                rootview.removeView(relativeLayout);
            }
        });
    }

    // 滑动验证码成功
    public void slideCodeSuccess(CharSequence rid) {
        // The overlay is removed before the code request so the form is visible again.
        rootview.removeView(relativeLayout);
        rootview.removeView(captchaWebView);
        getAuthCode(userName, rid.toString());
    }

    public void slideCodeFaild() {
    }

    private void getAuthCode(final String phoneNumber, String rid) {
        LSRequestManager.getInstance().getAuthCode(phoneNumber, rid, "login", new CallBack() {
            @Override
            public void handler(MyTask myTask) {
                BindPhoneAuthModel authcodeModel = (BindPhoneAuthModel) myTask.getResultModel();
                // A null model means nothing was sent. mobile_exist == 1 shows the server's error
                // and starts no countdown. Every other case is treated as sent.
                if (authcodeModel == null) {
                    return;
                }
                if (authcodeModel.mobile_exist == 1) {
                    ToastUtil.showBindMsg(ActivityPattern.activity, authcodeModel.error);
                    return;
                } else {
                    // Same countdown start as the no-captcha path in onClick.
                    ToastUtil.showBindMsg(ActivityPattern.activity, "验证码已发送至手机号:" + phoneNumber);
                    btnSendSms.setText("正在获取...");
                    isSendMsg = true;
                    second = 60;
                    runMsgBtnAnim();
                }
            }
        });
    }

    private Handler msgHandler;
    /**
     * Holds -1 when no countdown runs, and is set to 60 just before runMsgBtnAnim.
     */
    int second = -1;
    private boolean isSendMsg;
    private boolean isRequestingStatus;

    /**
     * Disables the button, greys its text and posts the first tick with no delay.
     */
    private void runMsgBtnAnim() {
        btnSendSms.setClickable(false);
        btnSendSms.setTextColor(Color.parseColor("#9e9e9e"));
        isSendMsg = true;
        msgHandler.sendEmptyMessageDelayed(WHAT_OK, 0);
    }

    /**
     * WHAT_OK ticks the countdown, while WHAT_END stops it.
     */
    private static final int WHAT_OK = 0;
    private static final int WHAT_END = 1;

    /**
     * Returns RESULT_OK with an empty intent to the screen that started this one.
     */
    private void sendResult() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Resets the countdown state through the handler's non-tick branch before the activity
        // goes away.
        msgHandler.sendEmptyMessage(WHAT_END);
        super.onDestroy();
    }
}
