/*
 * Lets the user edit a nickname received through the "name" intent extra. The back button finishes
 * without setting a result. Save trims the text, and only when it differs from the original
 * returns it under "name" with RESULT_OK before finishing. An unchanged name finishes without
 * calling setResult, so the caller receives the default cancelled result and no extra.
 */
package com.zenromex.mobile.entry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;

public class LsChangeNickNameActivity extends Activity {
    ImageView back_img;
    TextView saveName_tv;
    EditText editName_et;
    String name = "";
    String edittedName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.ls_change_name_activity);

        name = getIntent().getStringExtra("name");
        back_img=(ImageView) findViewById(R.id.iv_back);
        saveName_tv = (TextView) findViewById(R.id.tv_save);
        editName_et = (EditText) findViewById(R.id.tv_nickname);
        // Pre-fills the field so the user starts from the current nickname.
        editName_et.setText(name);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveName_tv.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Trimming before the comparison means added surrounding spaces alone count as
                // unchanged; for example, " Bob " against "Bob" becomes "Bob" and just finishes.
                edittedName = editName_et.getText().toString().trim();
                if(name.equals(edittedName)){
                    finish();
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("name", edittedName); // 用户更换后的昵称
                    LsChangeNickNameActivity.this.setResult(RESULT_OK, intent);
                    LsChangeNickNameActivity.this.finish();
                }
            }
        });
    }
}
