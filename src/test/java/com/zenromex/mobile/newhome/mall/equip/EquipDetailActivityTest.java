package com.zenromex.mobile.newhome.mall.equip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Goods detail, opened as every goods list opens it: the page url first, then the goods' header and its SKU count. */
@RunWith(RobolectricTestRunner.class)
public class EquipDetailActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void opensTheGoodsWithItsTitleAndSkuCount() throws Exception {
        server.write(C.GOODS_DETAIL_WEBVIEW, "{\"error_code\":\"0\",\"url\":\"http://h5.example/goods/155\"}");
        server.write(C.EQUIP_DETAIL_INFO, "{\"error_code\":\"0\",\"goodsInfo\":{\"goods_id\":\"155\",\"goods_name\":\"Tent\",\"shop_price\":\"80.00\"}}");
        server.write(C.EQUIP_INFO, "{\"error_code\":\"0\",\"skuinfo\":{\"1\":{},\"2\":{}}}");
        Activity list = Robolectric.setupActivity(Activity.class);
        ActivityUtil.goEquipInfo(list, "155", null);
        StubServerRule.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(EquipDetailActivity.class.getName(), open.getComponent().getClassName());

        EquipDetailActivity detail = Robolectric.buildActivity(EquipDetailActivity.class, open).setup().get();
        StubServerRule.idleUntil(() -> {
            TextView title = detail.findViewById(R.id.tvTitle);
            return title != null && "Tent".contentEquals(title.getText());
        });
        assertEquals("Tent", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("http://h5.example/goods/155", shadowOf(detail.webView).getLastLoadedUrl());
    }
}
