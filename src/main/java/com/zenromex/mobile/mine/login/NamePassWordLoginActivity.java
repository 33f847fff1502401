/*
 * Signs a user in with an account and a password. On OK, getFormInfo reads both fields, then
 * checkForm checks the account, the password and the network. emailLogin then sends them, and the
 * reply is stored through LoginUtil.saveUser before the screen finishes with RESULT_OK. The
 * forgot-password link opens the reset screen.
 */
package com.zenromex.mobile.mine.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.entry.mobel.LSRegistModel;
import com.zenromex.mobile.util.ClearEditText;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.InternetUtil;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.StringUtil;
import com.zenromex.mobile.util.ToastUtil;

import java.util.regex.Pattern;

public class NamePassWordLoginActivity extends LSBaseActivity{
    private RelativeLayout rootview;

    RelativeLayout layoutBack;
    ClearEditText etPhone;

    ClearEditText etSmsCode;

    TextView tvForgetPassWord;
    Button btnOk;

    /**
     * Any result for this request code, whatever its result code, finishes this screen as a
     * success.
     */
    private final static int BINDPHONE = 206;

    /**
     * Account read from etPhone, either a phone number or an email address.
     */
    private String idCode;

    /**
     * Password, read from the field named etSmsCode.
     */
    private String passWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.name_password_login);

        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();
        rootview = (RelativeLayout) findViewById(R.id.rootview);
        layoutBack = (RelativeLayout) findViewById(R.id.layoutBack);
        etPhone = (ClearEditText) findViewById(R.id.etPhone);
        etSmsCode = (ClearEditText) findViewById(R.id.etSmsCode);
        tvForgetPassWord = (TextView) findViewById(R.id.tvForgetPassWord);
        btnOk = (Button) findViewById(R.id.btnOk);

        // Spaces are removed from the account field as they are typed.
        LoginUtil.removeEditSpace(etPhone);

        layoutBack.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        tvForgetPassWord.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.layoutBack:
                finish();
                break;
            case R.id.btnOk:
                LoginNow();
                break;
            case R.id.tvForgetPassWord:
                LoginUtil.goResetPassWord(activity);
                break;
        }
    }

    /**
     * Must run before checkForm, which only checks these two fields.
     */
    private void getFormInfo() {
        idCode = etPhone.getText().toString().trim();
        passWord = etSmsCode.getText().toString().trim();
    }

    private boolean checkForm() {
        // An empty account fails at once with the account toast.
        if (Common.notEmpty(idCode)) {
            // 账号只能为手机号或者邮箱
            if (StringUtil.checkNum(idCode)) {
                // Checked only when StringUtil.checkNum accepts the account. For example,
                // "13800138000" passes (1, 3, nine digits), but "12800138000" fails on its second
                // character.
                if (!Pattern.matches("1[3|4|5|6|7|8|9][0-9]{9}", idCode)) {
                    ToastUtil.showBindMsg(activity, "请输入正确帐号");
                    return false;
                }
            } else if (!StringUtil.checkEmail(this.idCode)) {
                ToastUtil.showBindMsg(activity, "请输入正确帐号");
                return false;
            }

        } else {
            ToastUtil.showBindMsg(activity, "请输入正确账号");
            return false;
        }

        if (!Common.notEmpty(this.passWord)) {
            ToastUtil.showBindMsg(activity, "请输入密码");
            return false;
        }

        // The network check comes last, so input errors are shown before network problems.
        if (!InternetUtil.checkNetWorkStatus(this)) {
            ToastUtil.showBindMsg(activity, "网络好像有问题");
            return false;
        }

        return true;
    }

    private void LoginNow() {
        getFormInfo();

        // A failed check has already shown its toast, so nothing is sent.
        if (!checkForm()) return;

        // An error answer goes to the task's error handler; any other keeps the user it names,
        // shows the success toast and ends the screen.
        LSRequestManager.getInstance().emailLogin(idCode, passWord, new CallBack() {
            @Override
            public void handler(MyTask myTask) {
                LSRegistModel model = (LSRegistModel) myTask.getResultModel();
                LoginUtil.saveUser(model);
                ToastUtil.showBindMsg(ActivityPattern.activity, "登录成功");
                sendResult();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked here.
        if (requestCode == BINDPHONE)
            sendResult();
    }

    /**
     * Returns RESULT_OK with an empty intent to the caller and closes the screen.
     */
    private void sendResult() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }
}
