/*
 * Screen that shows the picked-goods list inside an EquipListFragment taken from its layout.
 * onCreate first calls initViews to find the fragment, then gives it the request URL, an empty
 * parameter map and a JianHuoInfoModel as the parse target. It also turns on the empty view and
 * footer, registers this activity as both row listener and adapter factory, adds a divider header
 * and finally triggers the load. create supplies an adapter that renders rows with title sections.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.os.Bundle;
import android.view.View;

import com.zenromex.mobile.R;
import com.zenromex.mobile.entry.ActivityPattern1;
import com.zenromex.mobile.util.C;

import java.util.HashMap;
import java.util.List;

/**
 * 装备库检货列表页面
 */
public class JianHuoListActivity extends ActivityPattern1 implements EquipListFragment.OnListFragmentOKListener, EquipListFragment.IAdapterCreater {


    EquipListFragment<JianHuoInfoModel> equipListFragment;

    HashMap<String, Object> map;

    String url = C.JIAN_HUO_SHANG_XIN;

    JianHuoInfoModel jianHuoInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jianhuo_list);
        initViews();

        map = new HashMap<>();
        // 下面的语句在 getList() 之前调用
        equipListFragment.inits(url, map, new JianHuoInfoModel());
        equipListFragment.isShowEmptyView(true);
        equipListFragment.setOKListener(this);
        equipListFragment.setAdapterCreater(this);
        equipListFragment.showListFooter(true);

        View view = View.inflate(this, R.layout.fengexian_jianhuo, null);

        equipListFragment.setListViewHeader(view);
        getDatas();
    }

    private void getDatas() {
        equipListFragment.getList();
    }

    protected void initViews() {
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This must run before any fragment call in onCreate, or equipListFragment is still null
        // there.
        equipListFragment = (EquipListFragment) getSupportFragmentManager().findFragmentById(R.id.activity_jianhuo_list_fragment);
        //列表页面不显示简介
        equipListFragment.showMiaoShu(false);
        equipListFragment.setAdapterCreater(this);
    }

    @Override
    public void onListFragmentOK(Object object, int position) {

    }

    @Override
    public XXBaseAdapter create(List list) {

        return new EquipListWithTitleAdapter(this, list);
    }
}
