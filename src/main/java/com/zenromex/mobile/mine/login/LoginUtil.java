/*
 * Static helpers shared by the login screens. They start the phone, password, reset-password and
 * registration activities and record a login answer as the current user. They also attach text
 * watchers that strip unwanted characters from input fields as the user types.
 */
package com.zenromex.mobile.mine.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.application.data.UserBean;
import com.zenromex.mobile.club.model.PhoneLoginModel;
import com.zenromex.mobile.mine.LSRegisterSuccessActivity;

import java.util.regex.Pattern;

public class LoginUtil {

    /**
     * Started for a result, so the caller gets RESULT_OK back in onActivityResult when login
     * succeeds.
     */
    public static void goPhoneLogin(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LSPhoneLoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void goNamePassWordLogin(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, NamePassWordLoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Keeps the user that a sign-in answer names as the signed-in user. */
    public static void saveUser(PhoneLoginModel model) {
        // Reuses the stored UserBean and overwrites only id, encrypted id, nickname and head icon,
        // so its other fields keep their old values.
        UserBean user = DataManager.getInstance().getUser();
        user.setUser_id(model.userId);
        user.setUserIdEncrypt(model.encrypt_id);
        user.setNickname(model.nickname);
        user.setHeadicon(model.headicon);
        DataManager.getInstance().setUser(user);
        // The login flag is set only after the updated user is stored.
        DataManager.getInstance().setLogin_flag(true);
    }

    public static void goResetPassWord(Activity activity) {
        Intent intent = new Intent(activity, ForgetPassWordActivity.class);
        activity.startActivity(intent);
    }

    public static void goPhoneRegisterActivity(Activity activity, String phoneNum, int requestCode) {
        Intent intent = new Intent(activity, LSRegisterSuccessActivity.class);
        // The number is sent under the "PHONENUM" extra with the caller's request code.
        intent.putExtra("PHONENUM", phoneNum);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 账号不能输入空格
     * @param editText
     */
    public static void removeEditSpace(final EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                // Replacing the text calls this watcher again, and this early return ends that
                // second pass once no space is left.
                if(!str.contains(" ")){
                    return;
                }
                String temp = str.replaceAll(" ", "");
                // For example, "ab c" becomes "abc", and the cursor is moved to the end because
                // setText resets it.
                editText.setText(temp);
                editText.setSelection(temp.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     *  限制phoneusername只能输入数字
     * @param etPhone
     */
    public static void phoneNumRemoveSpace(final EditText etPhone){

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String s1 = s.toString();
                // isInteger allows one leading + or -, and the empty string also matches, so such
                // text is left as typed.
                if(isInteger(s1))
                    return;

                // A space or a sign inside the text fails isInteger, so "138 00" and "138-00" both
                // become "13800".
                String temp = s1.replaceAll("[^0-9]", "");
                etPhone.setText(temp);
                etPhone.setSelection(temp.length());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    public static boolean isInteger(String value) {
        // The pattern is compiled again on each call, which runs once per text change.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(value).matches();
    }
}
