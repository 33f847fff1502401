package com.zenromex.mobile.newhome.equip;

import android.os.Bundle;

import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.util.ActivityUtil;

/**
 * The equipment-info screen that an activity's equipment list opens with the goods id in the "id"
 * extra: it hands the id on to the goods detail, as ActivityUtil.goEquipInfo opens it, and closes.
 */
public class LSEquipInfoActivity extends ActivityPattern {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.goEquipInfo(this, getIntent().getStringExtra("id"), null);
        finish();
    }
}
