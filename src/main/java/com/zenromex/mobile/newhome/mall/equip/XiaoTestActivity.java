/*
 * Test screen that only shows the equip_list_with_title_item2 layout when created.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.os.Bundle;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;

public class XiaoTestActivity extends LSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equip_list_with_title_item2);
    }


}
