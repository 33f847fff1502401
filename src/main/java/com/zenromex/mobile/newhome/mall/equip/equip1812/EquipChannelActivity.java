/*
 * Lists a channel's goods as text rows. onCreate reads the channel id and sets up paging. Each
 * loadPage posts the id, the page number, the user id from Common.getUserIdEncrypt and the client
 * version to C.EQUIP_MAIN_LIST. The answer sets the page count, advances the page, appends one row
 * per goods item and refreshes the adapter once.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1812;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.club.LSListActivity;
import com.zenromex.mobile.newhome.mall.equip.equip1812.model.LikeModel;
import com.zenromex.mobile.newhome.model.GoodsBean;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.HashMap;

/**
 * 频道主页: the goods of one mall channel ("tag_id", the channel entry's jumpto), a page at a
 * time; the title bar's right button loads the next page.
 */
public class EquipChannelActivity extends LSListActivity {

    private String tagId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves tagId null, and the request then carries a null tag_id.
        tagId = getIntent().getStringExtra("tag_id");
        setTitle(getString(R.string.screens_b_channel_title));
        pageByRightButton();
    }

    @Override
    protected void loadPage() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("tag_id", tagId);
        map.put("page", page.getPageNo());
        map.put("user_id", Common.getUserIdEncrypt());
        map.put("version", DeviceInfo.CLIENTVERSIONCODE);
        MyRequestManager.getInstance().requestPost(C.EQUIP_MAIN_LIST, map, new LikeModel(), new CallBack() {
            @Override
            public void handler(MyTask task) {
                LikeModel model = (LikeModel) task.getResultModel();
                // With no model or no list the page is not advanced, so the next loadPage asks for
                // the same page again.
                if (model == null || model.list == null) {
                    return;
                }
                // The page count comes from totalPage, or from total_page when totalPage is null
                // or empty.
                page.setPageSize(TextUtils.isEmpty(model.totalPage) ? model.total_page : model.totalPage);
                page.nextPage();
                for (LikeModel.ListBean bean : model.list) {
                    GoodsBean goods = bean.goods;
                    if (goods != null) {
                        // Rows show goodsName, or title when goodsName is empty; list entries
                        // without goods add no row.
                        String name = TextUtils.isEmpty(goods.goodsName) ? goods.title : goods.goodsName;
                        rows.add(getString(R.string.screens_b_goods_row, name, goods.shopPrice));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
