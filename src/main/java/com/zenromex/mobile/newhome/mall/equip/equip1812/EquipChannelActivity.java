package com.zenromex.mobile.newhome.mall.equip.equip1812;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern1;
import com.zenromex.mobile.newhome.mall.equip.equip1812.model.LikeModel;
import com.zenromex.mobile.newhome.model.GoodsBean;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 频道主页: the goods of one mall channel ("tag_id", the channel entry's jumpto), a page at a
 * time; the title bar's right button loads the next page.
 */
public class EquipChannelActivity extends ActivityPattern1 {

    private String tagId;
    private final Page page = new Page();
    private final List<String> rows = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_b_list_screen);
        tagId = getIntent().getStringExtra("tag_id");
        ((TextView) findViewById(R.id.title)).setText(R.string.screens_b_channel_title);
        TextView more = (TextView) findViewById(R.id.titleRightText);
        more.setText(R.string.screens_b_more);
        more.setVisibility(View.VISIBLE);
        findViewById(R.id.titleLeft).setOnClickListener(this);
        findViewById(R.id.titleRight).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.screens_b_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.screens_b_empty));
        getList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titleLeft) {
            finish();
        } else if (v.getId() == R.id.titleRight && !page.isLastPage()) {
            getList();
        } else {
            super.onClick(v);
        }
    }

    private void getList() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("tag_id", tagId);
        map.put("page", page.getPageNo());
        map.put("user_id", Common.getUserIdEncrypt());
        map.put("version", DeviceInfo.CLIENTVERSIONCODE);
        MyRequestManager.getInstance().requestPost(C.EQUIP_MAIN_LIST, map, new LikeModel(), new CallBack() {
            @Override
            public void handler(MyTask task) {
                LikeModel model = (LikeModel) task.getResultModel();
                if (model == null || model.list == null) {
                    return;
                }
                page.setPageSize(TextUtils.isEmpty(model.totalPage) ? model.total_page : model.totalPage);
                page.nextPage();
                for (LikeModel.ListBean bean : model.list) {
                    GoodsBean goods = bean.goods;
                    if (goods != null) {
                        String name = TextUtils.isEmpty(goods.goodsName) ? goods.title : goods.goodsName;
                        rows.add(getString(R.string.screens_b_goods_row, name, goods.shopPrice));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
