/*
 * Shows the payment result and offers three exits: the order detail, the home screen, and the back
 * button in the title bar. The order id comes from the "id" extra and is used only to open the
 * detail screen. The detail and back exits both return RESULT_OK with a "back" extra of 192 and
 * close this screen.
 */
package com.zenromex.mobile.newhome.activeline1902.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.newhome.NewHomeActivity;
import com.zenromex.mobile.util.ActivityUtil;

//支付结果
public class PaySuccessActivity extends LSBaseActivity
{
    private String id;  // 订单id
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_success_activity);
		this.setTitle("支付结果");
        
        id = getIntent().getStringExtra("id");
        
        initView();
    }
    
    private void initView()
    {
        TextView active_no = (TextView)findViewById(R.id.active_order_no_tv);
        Button activeSeeOrderBtn = (Button)findViewById(R.id.active_see_order_btn);
        Button activeToHomeBtn = (Button)findViewById(R.id.active_to_home_btn);
        RelativeLayout titleLeft = (RelativeLayout)findViewById(R.id.titleLeft);
        activeSeeOrderBtn.setOnClickListener(this);
        activeToHomeBtn.setOnClickListener(this);
        titleLeft.setOnClickListener(this);
        
        
        //隐藏原来的订单号
        active_no.setVisibility(View.GONE);
    }
    
    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        Intent intent;
        switch (v.getId())
        {
            case R.id.active_see_order_btn : // 查看订单
                // The detail screen is started before this one finishes, so closing here does not
                // stop it from opening.
                ActivityUtil.goActiveOrderDetialActivity(this, id);
                intent = new Intent();
                intent.putExtra("back", 192);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.active_to_home_btn : // 返回首页
                intent = new Intent();
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing NewHomeActivity forward and closes
                // the screens above it, this one included. The "CLOSE" extra value "XL" is passed
                // on unchanged.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("CLOSE", "XL");
                intent.setClass(getApplicationContext(), NewHomeActivity.class);
                startActivity(intent);
                break;
            case R.id.titleLeft :
                // Gives the same result as the see-order button, but without opening the detail
                // screen.
                intent = new Intent();
                intent.putExtra("back", 192);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
