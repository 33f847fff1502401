/*
 * WeChat login using the WeChat SDK. initViews creates the API and, when WeChat is installed,
 * registers the app and sends a SendAuth request with the userinfo scope; otherwise it shows a
 * toast and finishes. The outcome is picked up on a later onResume, which reads the stored code
 * and exchanges it through ThirdLogin.loadWeiXinToken. Members are reported as logged in straight
 * away, while non-members go through a bind-phone screen whose outcome onActivityResult maps to a
 * result. The results in sendResult and sendResultCancel use RESULT_OK with a LoginStatus value
 * under "login".
 */
package com.zenromex.mobile.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.model.QQLoginModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.kotlin.util.LoginStatusObserver;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.SharedPreferences.SharedPreferencesHelper;
import com.zenromex.mobile.util.ThirdLogin;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxLoginActivity extends LSBaseActivity {

    private IWXAPI mWeixinAPI;
    /**
     * True while an auth request is outstanding, and cleared by the first onResume that processes
     * it.
     */
    boolean weixin_auth = false;
    /**
     * Makes the onResume right after creation be skipped, since at that point the user has not yet
     * returned from WeChat.
     */
    boolean isInit = true;
    /**
     * Records whether the bind screen was opened in register mode, which decides what a cancel
     * means in onActivityResult.
     */
    private boolean isRegister;

    public static void startLogin(Context context) {
        Intent intent = new Intent(context, WxLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Use this overload when the caller needs the "login" result extra, since it is delivered only
     * through startActivityForResult.
     */
    public static void startLogin(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, WxLoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (mWeixinAPI == null)
            mWeixinAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        if (mWeixinAPI.isWXAppInstalled()) {
            mWeixinAPI.registerApp("YOUR_WECHAT_APP_ID");
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "lis99";
            mWeixinAPI.sendReq(req);
            // Arms the next onResume to read the authorization code once the user comes back.
            weixin_auth = true;
        } else {
            Toast.makeText(this,"未安装微信",Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isInit) {
            isInit = false;
            return;
        }
        if (weixin_auth) {
            // Cleared first so each auth request leads to at most one token exchange.
            weixin_auth = false;
            String code = SharedPreferencesHelper.getWeixinCode();
            // A null or empty code finishes the screen without calling setResult.
            if (code != null && !"".equals(code)) {
                ThirdLogin thirdLogin = ThirdLogin.getInstance();
                thirdLogin.setCallBack(new CallBack() {

                    @Override
                    public void handler(MyTask task) {
                        final QQLoginModel model = (QQLoginModel) task.getResultModel();
                        Common.log1("model=" + task.getresult());

                        // Any is_member other than "0", including null, counts as a completed
                        // login.
                        if (!"0".equals(model.is_member)) {
                            sendResult();
                        } else {
                            SharedPreferencesHelper.saveIsMember(model.is_member);
                            // Not yet a member: is_new "1" opens the bind screen in register mode,
                            // and anything else opens it in login mode. Both report back with the
                            // loginBindPhone request code.
                            if ("1".equals(model.is_new)) {
                                ActivityUtil.bindRegist(ActivityPattern.activity, LoginStatus.loginBindPhone);
                                isRegister = true;
                            } else {
                                isRegister = false;
                                ActivityUtil.bindLogin(ActivityPattern.activity, LoginStatus.loginBindPhone);
                            }
                        }

                        // Runs on every branch, so login observers are notified even before the
                        // bind screen returns.
                        Common.loginStatusChange = true;
                        //通知登录状态发生变化
                        LoginStatusObserver.Companion.get().loginHandler(null);
                    }
                });

                thirdLogin.loadWeiXinToken(code);
            } else {
                finish();
            }
        }
    }

    private void sendResult() {
        Intent intent = new Intent();
        intent.putExtra("login", LoginStatus.loginOK);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void sendResultCancel() {
        Intent intent = new Intent();
        intent.putExtra("login", LoginStatus.loginCancel);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LoginStatus.loginBindPhone) {
            // Both RESULT_OK and a result code of 1 count as a successful bind.
            if (resultCode == RESULT_OK || resultCode == 1) {
                // 发送返回数据,绑定ok
                sendResult();
            } else if (resultCode == RESULT_CANCELED) {
                // Cancelling a bind that started in register mode logs the session out and reports
                // a cancel. Cancelling one that started in login mode still reports success.
                if (isRegister) {
                    Common.logOut();
                    // 发送返回数据,绑定取消
                    sendResultCancel();
                } else {
                    // 发送返回数据,绑定ok
                    sendResult();
                }
            }
        }
    }

}
