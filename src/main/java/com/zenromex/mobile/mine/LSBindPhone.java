/*
 * Activity that binds a mobile number and password to the current account and reports the outcome
 * to its caller through result codes. Requesting an SMS code first asks the server for the captcha
 * status; if that is not passed, a captcha view overlays the screen, and its success sends the SMS
 * request with the captcha rid. A sent code starts a 60-step countdown driven by CountdownMsg
 * through handleMessage. Submitting posts the form; bindOk then either updates the stored user and
 * finishes, or hands off to LSSelectMainActivity, whose RESULT_OK is passed back unchanged.
 */
package com.zenromex.mobile.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.application.data.UserBean;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.model.BindPhoneAuthModel;
import com.zenromex.mobile.club.model.NewCaptchaModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.model.BindPhoneModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.SMCaptchaManager;
import com.zenromex.mobile.util.SharedPreferences.SharedPreferencesHelper;
import com.zenromex.mobile.util.ToastUtil;

import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

public class LSBindPhone extends LSBaseActivity {

    public static final int REGIST = 0;// 注册
    public static final int ISLOGIN = 1;// 登录
    /**
     * A missing "STATE" extra defaults to REGIST. ISLOGIN shows the skip button and
     * hides back.
     */
    private int state = REGIST;
    private TextView getAuthCodeBtn, tvPass;
    /**
     * Message id that handleMessage treats as one countdown tick.
     */
    private static final int CountdownMsg = 1001;
    private EditText name;   //账号
    private EditText smcode; //校验码
    private EditText pwd;     //密码
    private ImageView iv_back;
    private TextView tv_error_info;
    private AlertDialog dialog;
    /**
     * Holds the server error from sendSms; this is the text bindError displays.
     */
    private String errorInfo;
    /**
     * Keeps the trimmed password from bindPhone so that bindOk can pass it on to
     * LSSelectMainActivity.
     */
    private String password;
    /**
     * Request code for LSSelectMainActivity; onActivityResult acts only on this code.
     */
    private int REQUEST_CHANG_ACCOUNT = 1011;
    /**
     * Seconds left in the resend countdown; handleMessage decrements it and resets it to 60 when
     * it reaches 0.
     */
    private int second = 60;
    private RelativeLayout layoutMain;
    private NewCaptchaModel newCaptchaModel;
    /**
     * 此处为WebView主视图
     */
    private SmCaptchaWebView captchaWebView;
    /**
     * 验证码结果监听器
     */
    private SMCaptchaManager.SmCaptchaWebViewListener resultListener;
    /**
     * Dimming overlay placed behind the captcha view, created anew by each popSlideCode call.
     */
    RelativeLayout relativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // state is read before bind() because initViews chooses button visibility from it.
        state = intent.getIntExtra("STATE", REGIST);

        // bind() runs first so the views exist. resultListener is created right after, before any
        // click can reach popSlideCode, which hands it to each new captcha view. Failed results
        // and errors both end in slideCodeFaild.
        bind();

        // 初始化回调监听器
        resultListener = new SMCaptchaManager.SmCaptchaWebViewListener() {
            /**
             * 加载回调
             */
            @Override
            public void onReady() {
                Common.Log_i("SmCaptchaWebView===onReady");
            }

            /**
             * 错误回调
             * @param errorId
             */
            @Override
            public void onError(int errorId) {

                Common.Log_i( "SmCaptchaWebView===onReady");
                slideCodeFaild();
            }

            /**
             * 结果回调
             * @param rid 每次请求唯一值
             * @param pass 是否通过
             */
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
    }
    /**
     * 弹出图形验证码
     */
    private void popSlideCode() {

        Common.hideSoftInput((LSBindPhone)this);

        // Any previous captcha view is removed before a new one is created, so only one sits in
        // layoutMain.
        layoutMain.removeView(captchaWebView);
        captchaWebView = SMCaptchaManager.getInstance().create(this,  resultListener);


        relativeLayout = new RelativeLayout(activity);
        relativeLayout.setAlpha(0.8f);
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.black));

        // Children added later are drawn on top, so the black overlay at 0.8 alpha fills the
        // screen under the captcha view added after it.
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutMain.addView(relativeLayout, params);
        layoutMain.addView(captchaWebView);

        // Tapping the overlay dismisses both views without a result, leaving the code button as it
        // was.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutMain.removeView(captchaWebView);
                layoutMain.removeView(relativeLayout);
            }
        });
    }

    /*
    * 滑动成功回调
    * @param rid
    */
    public void slideCodeSuccess(CharSequence rid) {
        // Both views are removed before sendSms, which requests the SMS with the captcha rid as
        // its captcha argument.
        layoutMain.removeView(relativeLayout);
        layoutMain.removeView(captchaWebView);

        sendSms(rid.toString());
    }

    /*
    * 滑动失败回调
    */
    public void slideCodeFaild() {
        // Failure only shows a test toast; the overlay and the captcha view are left in place.
        Common.toastInTest("滑动验证失败");
    }

    /**
     * Resets the whole screen: it reinflates the form layout and reruns initViews.
     */
    private void bind() {
        setContentView(R.layout.activity_ls_bind_phone);
        initViews();
    }

    /**
     * Alternate layout that shows errorInfo. Change and back return to the form through bind(),
     * which rebuilds the views with empty fields; logout cancels with RESULT_CANCELED.
     */
    private void bindError() {
        setContentView(R.layout.activity_ls_bind_phone_error);
        super.initViews();
        tv_error_info = (TextView) findViewById(R.id.tv_error_info);

        tv_error_info.setText(errorInfo);


        Button btn_change = (Button) findViewById(R.id.btn_change);
        Button btn_logout = (Button) findViewById(R.id.btn_logout);


        btn_change.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bind();
            }
        });


        btn_logout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bindCancel();
            }
        });

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                bind();
            }
        });
    }

    @Override
    protected void initViews() {

        super.initViews();
        layoutMain = (RelativeLayout) findViewById(R.id.layoutMain);

        tvPass = (TextView) findViewById(R.id.tvPass);
        tvPass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bindPass();
            }
        });

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                bindCancel();
            }
        });

        name = getPhoneView(); //手机号
        smcode = getCodeView(); //验证码
        pwd = getPwdView();  //密码

        // The fields are cleared on every initViews, so returning from the error layout starts
        // with an empty form.
        name.setText("");
        smcode.setText("");
        pwd.setText("");

        getAuthCodeBtn = (TextView) findViewById(R.id.getCodeButton);
        // getCodeButton and btn_bind both route their clicks to this activity's onClick.
        getAuthCodeBtn.setOnClickListener(this);



        findViewById(R.id.btn_bind).setOnClickListener(this);

        if(state == LSBindPhone.ISLOGIN){
            tvPass.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.INVISIBLE);
        } else{
            tvPass.setVisibility(View.INVISIBLE);
            iv_back.setVisibility(View.VISIBLE);
        }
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


    private void sendSms(String captcha) {
        final String userName = name.getText().toString().trim();
        // The same "bind" value that onClick passes to getCaptchaStatus is sent here.
        LSRequestManager.getInstance().getAuthCode(userName,captcha, "bind", new CallBack() {

            @Override
            public void handler(MyTask task) {
                BindPhoneAuthModel model = (BindPhoneAuthModel) task.getResultModel();


                // Only mobile_exist == 1 opens the dialog. A null model changes nothing, so the
                // button stays available for another request.
                if (model == null) {
                    return;
                }
                if (model.mobile_exist == 1) {
                    errorInfo = model.error;
                    showErrorDialog();
                } else {
                    Common.toast(ActivityPattern.activity, "验证码已发送至:" + userName);
                    getCodeView().requestFocus();
                    // This path turns off only clickability; the pass == 1 path in onClick also
                    // disables the button, and the end of the countdown restores both.
                    getAuthCodeBtn.setClickable(false);
                    getAuthCodeBtn.setText("正在获取...");

                    postMessage(CountdownMsg);
                }
            }
        });


    }

    @Override
    public boolean handleMessage(Message msg) {
        // Example: starting at 60, the first tick shows 59秒后重发, and each further tick runs 1000 ms
        // later. After 60 ticks, about 59 s, second reaches 0; the button is re-enabled and second
        // goes back to 60.
        if (msg.what == CountdownMsg) {
            second--;
            getAuthCodeBtn.setText(second + "秒后重发");
            getAuthCodeBtn.setTextColor(ActivityCompat.getColor(this, R.color.text_94));
            if (second > 0) {
                postDelay(CountdownMsg, 1000L);
            } else {
                getAuthCodeBtn.setClickable(true);
                getAuthCodeBtn.setEnabled(true);
                getAuthCodeBtn.setTextColor(ActivityCompat.getColor(this, R.color.orange_d33));
                getAuthCodeBtn.setText("获取验证码");
                second = 60;
            }
            return true;
        }

        return super.handleMessage(msg);
    }

    private void bindPhone() {
        String mobile = name.getText().toString().trim();
        password = pwd.getText().toString().trim();
        String captcha = smcode.getText().toString().trim();

        // The checks run in order, and the first failure returns without a request: phone format,
        // then a non-empty code, then a trimmed password length of 6 to 20, then no inner spaces.
        if (!Common.isPhoneNum(activity, mobile)) {
            return;
        }

        if (StringUtils.isEmpty(captcha)) {
            ToastUtil.showBindMsg(activity, "请输入6位验证码");
            return;
        }

        if (StringUtils.isEmpty(password) || (password.length() < 6) || password.length() > 20) {
            ToastUtil.showBindMsg(activity, "请输入长度为6-20位密码");
            return;
        }


        // Trimming has already removed outer spaces, so this catches inner ones; "abc def1" passes
        // the length check at 8 characters but stops here.
        if (password.contains(" ")) {
            ToastUtil.showBindMsg(activity, "密码不能包含空格");
            return;
        }

        String path = C.BIND_MODEL;
        HashMap<String, Object> map = new HashMap<>();
        // The account is identified by the encrypted user id, not the plain one.
        map.put("user_id", Common.getUserIdEncrypt());
        map.put("mobile", mobile);
        map.put("passwd", password);
        map.put("captcha", captcha);


        MyRequestManager.getInstance().requestPost(path, map, new BindPhoneModel(), new CallBack() {

            @Override
            public void handler(MyTask task) {
                BindPhoneModel model = (BindPhoneModel) task.getResultModel();
                // A null result leaves the form as filled, so the user can submit again.
                if (model != null) {

                    bindOk(model);
                }

            }
        });


    }

    public void bindOk(BindPhoneModel model) {

        // Member status is saved as "1" before either branch, so it is set for both values of
        // checkUserData.
        SharedPreferencesHelper.saveIsMember("1");

        // For "0", the stored user is updated from the first userList entry, and the activity
        // finishes with the phone and bind=yes. Any other value sends the phone, password and
        // model to LSSelectMainActivity and waits for its result.
        if (model.checkUserData.equals("0")) {

            if (model.userList.get(0) != null) {
                BindPhoneModel.UserListBean bean = model.userList.get(0);

                UserBean loginModel = DataManager.getInstance().getUser();
                loginModel.setUser_id(bean.userId);
                loginModel.setUserIdEncrypt(bean.encrypt_id);
                loginModel.setNickname(bean.nickname);
                loginModel.setHeadicon(bean.headicon);
                loginModel.setAccountType("mobile");

                DataManager.getInstance().setUser(loginModel);
            }

            Intent intent = new Intent();
            intent.putExtra("PHONE", name.getText().toString().trim());
            intent.putExtra("bind", "yes");
            setResult(RESULT_OK, intent);
            finish();

        } else {
            Intent intent = new Intent(this, LSSelectMainActivity.class);
            intent.putExtra("PHONE", name.getText().toString().trim());
            intent.putExtra("pwd", password);
            intent.putExtra("bindPhoneModel", model);
            startActivityForResult(intent, REQUEST_CHANG_ACCOUNT);
        }
    }

    public void bindCancel() {
        // Callers tell cancel (RESULT_CANCELED, 0), skip (1) and success (RESULT_OK, -1) apart
        // by these codes.
        setResult(RESULT_CANCELED);
        finish();
    }

    public void bindPass() {
        Intent intent = new Intent();
        // Result code 1 marks a skip; the Intent carries no extras.
        setResult(1, intent);
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bind: {
                bindPhone();
            }
            break;
            case R.id.getCodeButton:

                // An invalid number returns before any request, so the button state is unchanged.
                final String mobile = name.getText().toString().trim();

                if (!Common.isPhoneNum(activity, mobile)) {
                    return;
                }

                LSRequestManager.getInstance().getCaptchaStatus(name.getText().toString().trim(), "", "bind",
                        new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        newCaptchaModel = (NewCaptchaModel) task
                                .getResultModel();

                        if (newCaptchaModel != null) {
                            // pass == 1 shows the server's error text as a toast and starts the
                            // countdown without a captcha or a sendSms call; any other value opens
                            // the captcha view. A null model does nothing.
                            if (newCaptchaModel.pass == 1) {
                                Common.toast(newCaptchaModel.error);

                                getAuthCodeBtn.setClickable(false);
                                getAuthCodeBtn.setEnabled(false);
                                getAuthCodeBtn.setText("正在获取...");

                                postMessage(CountdownMsg);
                            } else {
                                // 拉起人机验证

                                popSlideCode();

                            }

                        }
                    }
                });

                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always cancels, even in ISLOGIN mode, where iv_back is hidden.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            bindCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The dialog text is fixed, so the server message saved in errorInfo is not shown here. The
     * dialog cannot be dismissed, so the user must either skip binding (result 1) or clear all
     * three fields to enter another number.
     */
    private void showErrorDialog() {
        AlertDialog.Builder error_dialog = new AlertDialog.Builder(activity);

        error_dialog.setTitle("手机号已存在");

        error_dialog.setMessage("手机号已存在");

        error_dialog.setPositiveButton("暂不绑定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                bindPass();
            }
        });

        error_dialog.setNegativeButton("换个手机号", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                name.setText("");
                smcode.setText("");
                pwd.setText("");
            }
        });

        error_dialog.setCancelable(false);
        error_dialog.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK for REQUEST_CHANG_ACCOUNT is forwarded with its data and closes this
        // screen; other results keep the form open.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CHANG_ACCOUNT) {
            setResult(RESULT_OK, data);
            finish();
        }

    }
}
