/*
 * Lets a user whose phone number is already tied to another account choose which account stays the
 * main one, then confirms the merge with the server. onCreate reads the password and the
 * BindPhoneModel from the launching Intent. initview builds the list from the model's userList and
 * copies the ids and type into fields. Tapping sure reads the adapter's chosen account type,
 * derives the bind type and a label pair for a confirm dialog, and the dialog's button posts the
 * request. The outcome goes back to the caller as a "bind" extra of "yes" or "no".
 */
package com.zenromex.mobile.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.application.data.UserBean;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.model.BindPhoneModel;
import com.zenromex.mobile.model.BindPhoneModel.UserListBean;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class LSSelectMainActivity extends LSBaseActivity {

    private TextView tv_cancel;
    private TextView ls_select_bind_phone;
    private ListView listView;
    private SelectInfoAdapter adapter;
    private BindPhoneModel bindPhoneModel;

    /**
     * Filled by initview. mobile and mobile_id come from the entry whose utype is "mobile", and
     * user_id and utype come from any other entry. With several non-mobile entries the last one in
     * list order wins, and a field stays null if no entry matches.
     */
    private String mobile,user_id,mobile_id,pwd,utype;
    String phoneStr = "";
    private int type;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lsselect_main);
        Intent intent = getIntent();
        pwd = intent.getStringExtra("pwd");
        // initview reads userList from this model straight away, so the launching Intent must
        // carry it.
        bindPhoneModel = (BindPhoneModel) intent.getSerializableExtra("bindPhoneModel");//绑定手机的返回bean

        initview();
        initViews();
    }

    private void initview() {
        TextView tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        View header = View.inflate(this,R.layout.ls_select_main_header,null);
        ls_select_bind_phone = (TextView) header.findViewById(R.id.ls_select_bind_phone);
        listView = (ListView) findViewById(R.id.lv_mine_news);

        // The header is added before setAdapter, so ListView positions sit one ahead of the
        // adapter's own indexes.
        listView.addHeaderView(header);
        List<UserListBean> list = bindPhoneModel.userList;
        adapter = new SelectInfoAdapter(this,list);
        listView.setAdapter(adapter);
        //取手机号的id
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).utype.equals("mobile")){
                mobile_id  = list.get(i).encrypt_id;
                mobile = list.get(i).mobile;//绑定的手机号
            }else {
                user_id = list.get(i).encrypt_id;
                utype = list.get(i).utype;
            }
        }
        ls_select_bind_phone.setText("手机号"+ mobile +"已被使用");

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_cancel:
                sendResult(false);
                break;
            case R.id.tv_sure:
                String s = adapter.mainZhanghao;//获取选择的主账号
                // Choosing any social or email account as main gives type 2, with "mobile" as the
                // other side. Anything else, including "mobile" itself, gives type 1, with the
                // non-mobile entry's utype. Example: choosing "qq" sends bind_type "2", and the
                // dialog receives the labels for qq and mobile.
                if (s.equals("weixin") || s.equals("qq") || s.equals("sina") || s.equals("email")){
                    phoneStr = "mobile";
                }else {
                    phoneStr = utype;
                }

                if (s.equals("weixin") || s.equals("qq") || s.equals("sina") || s.equals("email")){
                    type = 2;
                }else {
                    type = 1;
                }

                // mainZhanghao starts as "" and is only set when a checked row is bound, so an
                // empty value means nothing was picked and no dialog is shown.
                if (TextUtils.isEmpty(s)){
                    ToastUtil.showBindMsg(this,"请选择主账号");
                }else {
                    dialog = DialogManager.getInstance().showSelectZhuZhanghaoDialog(str2str(s), str2str(phoneStr), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The ids come from the fields set in initview and pwd from the
                            // launching Intent; type is sent as a string.
                            HashMap<String,Object> params = new HashMap<>();
                            params.put("user_id",user_id);
                            params.put("mobile_id",mobile_id);
                            params.put("bind_type","" + type);
                            params.put("mobile",mobile);
                            params.put("passwd",pwd);

                            MyRequestManager.getInstance().requestPost(C.SELECT_MAIN_CONFIRMBIND, params, new ConfirmbindModel(), new CallBack() {
                                @Override
                                public void handler(MyTask task) {

                                    ConfirmbindModel model = (ConfirmbindModel) task.getResultModel();

                                    // Only a non-null result updates the cached user. Its ids,
                                    // nickname and avatar are replaced by the merged account's,
                                    // the account type is forced to "mobile", and the user is
                                    // stored back through DataManager.
                                    if (model != null){
                                        UserBean user = DataManager.getInstance().getUser();
                                        user.setUser_id(model.user_id);
                                        user.setUserIdEncrypt(model.encrypt_id);
                                        user.setNickname(model.nickname);
                                        user.setHeadicon(model.headicon);
                                        user.setAccountType("mobile");
                                        DataManager.getInstance().setUser(user);

                                        ToastUtil.showBindMsg(LSSelectMainActivity.this,"绑定成功");
                                        sendResult(true);
                                        finish();
                                    }

                                }

                                @Override
                                public void handlerError(MyTask task) {
                                    super.handlerError(task);
                                    // Shows the server's error text only when a result model was
                                    // parsed; otherwise only super.handlerError runs.
                                    ConfirmbindModel model = (ConfirmbindModel) task.getResultModel();
                                    if (model != null){
                                        ToastUtil.showBindMsg(LSSelectMainActivity.this,model.error);
                                    }

                                }
                            });

                            // Runs as soon as requestPost returns, without waiting for the
                            // callback.
                            dialog.dismiss();
                        }
                    });
                }
                break;
        }
    }


    /**
     * Both outcomes use RESULT_OK, so the caller must read the "bind" extra to tell them apart.
     */
    private void sendResult(boolean b) {
        Intent intent = new Intent();
        if (b){
            intent.putExtra("bind","yes");
        }else {
            intent.putExtra("bind","no");
        }
        setResult(RESULT_OK,intent);
        finish();

    }

    /**
     * Maps an account type code to the Chinese label shown in the dialog; null or any other code
     * gives an empty string.
     */
    private String str2str(String str){
        String result = "";

        if (str != null) {
            if (str.equals("weixin")) {
                result = "微信";
            } else if (str.equals("qq")) {
                result = "QQ";
            } else if (str.equals("sina")) {
                result = "微博";
            } else if (str.equals("mobile")) {
                result = "手机";
            } else if (str.equals("email")) {
                result = "邮箱";
            }
        }

        return result;
    }
}
