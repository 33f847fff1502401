/*
 * Runs the reset-password screen. Tapping send-SMS checks the phone number and asks the server
 * whether a slide captcha is needed. The app then either starts the 60-second resend countdown at
 * once or overlays a captcha web view; a passed captcha's rid goes to getAuthCode, which requests
 * the SMS and starts the countdown. The countdown lives in msgHandler, which updates btnSendSms
 * from the shared fields second and isSendMsg. Confirm checks phone, code and password locally,
 * posts them to C.RESET_PASS, and closes the screen in the callback.
 */
package com.zenromex.mobile.mine.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.BindPhoneAuthModel;
import com.zenromex.mobile.club.model.NewCaptchaModel;
import com.zenromex.mobile.club.model.PhoneLoginModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ClearEditText;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.SMCaptchaManager;
import com.zenromex.mobile.util.ToastUtil;

import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

/**
 * 重置密码
 *
 */

public class ForgetPassWordActivity extends LSBaseActivity {

    /**
     * A WHAT_OK message is one countdown tick; a message with any other what resets the send
     * button at once.
     */
    private static final int WHAT_OK = 0;
    private static final int WHAT_END = 1 ;
    private static final int BINDPHONE = 206;
    private RelativeLayout layoutBack;
    private Button btnSendSms, btnOk;
    private ClearEditText etPhone, etSmsCode, etPassWord;
    private String userName;
    private Handler msgHandler;
    /**
     * A value of -1 means no countdown is running; 60 is set whenever a code is considered sent.
     */
    int second = -1;
    /**
     * isSendMsg is true while the countdown should keep rescheduling itself.
     */
    private boolean isSendMsg, isRegister;
    private PhoneLoginModel model;
    private NewCaptchaModel newCaptchaModel;
    private ImageView closeImg; // 验证码
    private SmCaptchaWebView captchaWebView;
    private RelativeLayout rootview,relativeLayout;// 拖动验证码
    private SMCaptchaManager.SmCaptchaWebViewListener smCaptchaWebViewListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ls_reset_password);
        initViews();
        // A passed captcha removes the overlay and requests the SMS code with its rid, while a
        // failed captcha or an error goes to slideCodeFaild.
        smCaptchaWebViewListener = new SMCaptchaManager.SmCaptchaWebViewListener() {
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
            public void onSuccess(CharSequence rid, boolean pass) {
                Common.Log_i("SmCaptchaWebView===onSuccess rid:" + rid + " pass:" + pass);
                if (pass) {
                    slideCodeSuccess(rid);
                } else {
                    slideCodeFaild();
                }
            }
        };
        // Each tick decrements second before showing it, so starting from 60 the first text is
        // "59秒后重发". When second reaches 0, the same message restores the button: 1 becomes 0, and
        // the label is replaced straight away by "获取验证码". Ticks are rescheduled only while
        // isSendMsg is true and second is above 0.
        msgHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == WHAT_OK) {
                    second--;
                    btnSendSms.setText(second + "秒后重发");
                    if (isSendMsg && second > 0) {
                        msgHandler.sendEmptyMessageDelayed(WHAT_OK, 1000);
                    } else if (second <= 0) {
                        btnSendSms.setClickable(true);
                        btnSendSms.setTextColor(getResources().
                                getColor(R.color.orange_d33));
                        btnSendSms.setText("获取验证码");
                        second = -1;
                        isSendMsg = false;
                    }
                } else {
                    btnSendSms.setClickable(true);
                    btnSendSms.setText("获取验证码");
                    btnSendSms.setTextColor(getResources().
                            getColor(R.color.orange_d33));
                    second = -1;
                    isSendMsg = false;
                }
            }
        };
    }

    @Override
    protected void initViews() {
        super.initViews();
        rootview = findViewById(R.id.rootview);
        layoutBack = (RelativeLayout) findViewById(R.id.layoutBack);
        etPhone = (ClearEditText) findViewById(R.id.etPhone);
        etSmsCode = (ClearEditText) findViewById(R.id.etSmsCode);
        etPassWord = (ClearEditText) findViewById(R.id.etPassWord);
        LoginUtil.phoneNumRemoveSpace(etPhone);
        btnSendSms = (Button) findViewById(R.id.btnSendSms);
        btnOk = (Button) findViewById(R.id.btnOk);
        layoutBack.setOnClickListener(ForgetPassWordActivity.this);
        btnSendSms.setOnClickListener(ForgetPassWordActivity.this);
        btnOk.setOnClickListener(ForgetPassWordActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutBack:
                // 返回
                finish();
                break;

            case R.id.btnSendSms:
                // The phone number is kept in a field because slideCodeSuccess needs it later,
                // after the captcha finishes.
                userName = etPhone.getText().toString().trim();
                if (!Common.isPhoneNum(activity, userName)) {
                    return;
                }
                // The "reset" scene is sent to the captcha-status request. A null result model
                // leaves the screen unchanged.
                LSRequestManager.getInstance().getCaptchaStatus(userName, "", "reset", new CallBack() {
                    @Override
                    public void handler(MyTask mytask) {
                        newCaptchaModel = (NewCaptchaModel) mytask.getResultModel();
                        if (newCaptchaModel != null) {
                            // With pass == 1 the countdown starts here without calling
                            // getAuthCode, and the server's error text is shown as the toast.
                            if (newCaptchaModel.pass == 1) { //不需要滑动验证码,获取验证码
                                ToastUtil.showBindMsg(ActivityPattern.activity, newCaptchaModel.error);
                                btnSendSms.setText("正在获取...");
                                isSendMsg = true;
                                second = 60;
                                runMsgBtnAnim();
                            } else { //需要显示滑动验证码
                                popSlideCode();
                            }
                        }
                    }
                });
                break;

            case R.id.btnOk:
                setPasswd();
                break;
        }
        // The base onClick runs after every case, except when an invalid phone number returns
        // early.
        super.onClick(v);
    }

    private void popSlideCode() {
        Common.hideSoftInput(this);
        // Any earlier overlay and web view are removed first, so tapping send again does not stack
        // a second captcha on screen.
        rootview.removeView(relativeLayout);
        rootview.removeView(captchaWebView);
        captchaWebView = SMCaptchaManager.getInstance().create(this, smCaptchaWebViewListener);
        // A full-screen, semi-transparent black layer is added before the web view, so the captcha
        // is drawn above it. Tapping this layer closes both views without requesting a code.
        relativeLayout = new RelativeLayout(activity);
        relativeLayout.setAlpha(0.8f);
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.black));
        ViewGroup.LayoutParams mLyParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        rootview.addView(relativeLayout, mLyParams1);
        rootview.addView(captchaWebView);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootview.removeView(captchaWebView);
                rootview.removeView(relativeLayout);
            }
        });
    }

    public void slideCodeSuccess(CharSequence rid) {
        rootview.removeView(relativeLayout);
        rootview.removeView(captchaWebView);
        // The captcha's rid becomes the code0 argument of the SMS request.
        getAuthCode(userName, rid.toString());
    }

    public void slideCodeFaild() {

    }

    /**
     * 获取验证码
     * @param phone
     * @param code0
     */
    private void getAuthCode(String phone, String code0) {
        // This request uses the same "reset" scene as the captcha-status check.
        LSRequestManager.getInstance().getAuthCode(phone, code0, "reset", new CallBack() {
            @Override
            public void handler(MyTask mytask) {
                BindPhoneAuthModel model = (BindPhoneAuthModel) mytask.getResultModel();
                // A null model or mobile_exist == 1 stops the countdown; any other value is
                // treated as sent.
                if (model == null) {
                    return;
                }
                if (model.mobile_exist == 1) {  //手机号已被绑定
                    ToastUtil.showBindMsg(ActivityPattern.activity, model.error);
                } else {
                    ToastUtil.showBindMsg(ActivityPattern.activity, "验证码已发送至手机号:" + phone);
                    btnSendSms.setText("正在获取...");
                    isSendMsg = true;
                    second = 60;
                    runMsgBtnAnim();
                }
            }
        });
    }


    /**
     * 运行获取验证码按钮的倒计时动画
     */
    private void runMsgBtnAnim() {
        // The button is disabled and greyed out for the whole countdown.
        btnSendSms.setClickable(false);
        btnSendSms.setTextColor(Color.parseColor("#9e9e9e"));
        isSendMsg = true;
        // Pending ticks are removed before a new one is posted, so calling this again never runs
        // two countdown chains side by side. The zero delay makes the first tick run on the next
        // pass through the message queue.
        msgHandler.removeMessages(WHAT_OK);
        msgHandler.sendEmptyMessageDelayed(WHAT_OK, 0);
    }

    private void setPasswd() {
        String phoneNumber = etPhone.getText().toString().trim();
        String passWord = etPassWord.getText().toString().trim();
        String smsCode = etSmsCode.getText().toString().trim();
        if (!Common.isPhoneNum(activity, phoneNumber)) {
            return;
        }
        // Any code from 1 to 6 characters is accepted, although the message asks for 6.
        if (StringUtils.isEmpty(smsCode) || smsCode.length() > 6) {
            ToastUtil.showBindMsg(activity, "请输入6位验证码");
            return;
        }
        if (StringUtils.isEmpty(passWord)) {
            ToastUtil.showBindMsg(activity, "请输入长度为6-20位密码");
            return;
        }
        // Only inner spaces can reach this check, because trim has already removed leading and
        // trailing ones.
        if (passWord.contains(" ")) {
            ToastUtil.showBindMsg(activity, "密码不能包含空格");
            return;
        }
        // The length is counted after trim; for example, " abc12345 " counts as 8 characters and
        // passes.
        if (passWord.length() < 6 || passWord.length() > 20) {
            ToastUtil.showBindMsg(activity, "请输入长度为6-20位密码");
            return;
        }
        // 密码长度为6~20位
        String url = C.RESET_PASS;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", phoneNumber);
        params.put("passwd", passWord);
        params.put("captcha", smsCode);
        // The callback does not read mytask; it shows the success toast and finishes the screen.
        MyRequestManager.getInstance().requestPost(url, params, new BaseModel(), new CallBack() {

            @Override
            public void handler(MyTask mytask) {
                ToastUtil.showBindMsg(ActivityPattern.activity, "密码修改成功");
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The reset message clears isSendMsg and sets second to -1. A tick that is still pending
        // then moves second to -2, restores the button again and does not reschedule, so the chain
        // ends.
        msgHandler.sendEmptyMessage(WHAT_END);
        super.onDestroy();
    }
}
