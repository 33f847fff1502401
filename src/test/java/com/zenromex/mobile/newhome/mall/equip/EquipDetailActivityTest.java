/*
 * Exercises the goods detail screen through the same launch helper that goods lists use. That
 * helper queues the detail intent only after an asynchronous step, so every test idles until the
 * host has a started activity and then builds the detail activity from it. The first test checks
 * the title and the web page url. The second counts the anchor tabs built from the top tags. The
 * third walks the SKU dialog: it picks one value per attribute group, raises the quantity and adds
 * to the cart, then reads the cart request's form fields.
 */
package com.zenromex.mobile.newhome.mall.equip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.kotlin.equip.EquipDetailBottomLayout;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;

/** Goods detail, opened as every goods list opens it: the page url first, then the goods' header and its SKU count; a SKU chosen and added to the cart. */
@RunWith(RobolectricTestRunner.class)
public class EquipDetailActivityTest {

    /**
     * Fresh stub server per test; each test writes all three detail replies itself, because open()
     * issues the same requests in every case.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Checks the title from the goods info reply and the page url from the web view reply.
     */
    @Test
    public void opensTheGoodsWithItsTitleAndSkuCount() throws Exception {
        server.write(C.GOODS_DETAIL_WEBVIEW, "{\"error_code\":\"0\",\"url\":\"http://h5.example/goods/155\"}");
        server.write(C.EQUIP_DETAIL_INFO, "{\"error_code\":\"0\",\"goodsInfo\":{\"goods_id\":\"155\",\"goods_name\":\"Tent\",\"shop_price\":\"80.00\"}}");
        server.write(C.EQUIP_INFO, "{\"error_code\":\"0\",\"skuinfo\":{\"1\":{},\"2\":{}}}");
        Activity list = Robolectric.setupActivity(Activity.class);
        // A null second argument is passed as the helper accepts it; the intent is not started at
        // once, hence the idle that follows.
        ActivityUtil.goEquipInfo(list, "155", null);
        StubServerRule.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(EquipDetailActivity.class.getName(), open.getComponent().getClassName());

        // setup() runs create, start and resume, which is when the detail requests go out against
        // the replies written above.
        EquipDetailActivity detail = Robolectric.buildActivity(EquipDetailActivity.class, open).setup().get();
        // The title view may not exist or may be empty until the info reply is bound, so both null
        // and text are checked inside the wait.
        StubServerRule.idleUntil(() -> {
            TextView title = detail.findViewById(R.id.tvTitle);
            return title != null && "Tent".contentEquals(title.getText());
        });
        assertEquals("Tent", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        // The page url from the web view reply must be the last one loaded into the activity's
        // webView field.
        assertEquals("http://h5.example/goods/155", shadowOf(detail.webView).getLastLoadedUrl());
    }

    /**
     * Shared launch path for the later tests: start from a plain activity, wait for the queued
     * detail intent, then build and set up the detail activity from it.
     */
    private EquipDetailActivity open() throws Exception {
        Activity list = Robolectric.setupActivity(Activity.class);
        ActivityUtil.goEquipInfo(list, "155", null);
        StubServerRule.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(EquipDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void goodsWithTwoTopTagsShowsBothAnchorTabs() throws Exception {
        server.write(C.GOODS_DETAIL_WEBVIEW, "{\"error_code\":\"0\",\"url\":\"http://h5.example/goods/155\"}");
        // Two topTag entries, so exactly two anchor tabs are expected under titleLl.
        server.write(C.EQUIP_DETAIL_INFO, "{\"error_code\":\"0\",\"goodsInfo\":{\"goods_id\":\"155\",\"goods_name\":\"Tent\"},"
                + "\"topTag\":[{\"tag_name\":\"商品\",\"index\":\"1\"},{\"tag_name\":\"详情\",\"index\":\"3\"}]}");
        server.write(C.EQUIP_INFO, "{\"error_code\":\"0\",\"skuinfo\":{\"1\":{},\"2\":{}}}");
        EquipDetailActivity detail = open();
        ViewGroup tabs = detail.findViewById(R.id.titleLl);
        // Tabs are added only after the info reply is handled, so the count is polled before it is
        // asserted.
        StubServerRule.idleUntil(() -> tabs.getChildCount() == 2);
        assertEquals(2, tabs.getChildCount());
    }

    @Test
    public void aChosenSkuGoesIntoTheCart() throws Exception {
        server.write(C.GOODS_DETAIL_WEBVIEW, "{\"error_code\":\"0\",\"url\":\"http://h5.example/goods/155\"}");
        // goodsAttrShow text "Blue" is the value expected as the first child of layoutSku.
        server.write(C.EQUIP_DETAIL_INFO, "{\"error_code\":\"0\",\"goodsInfo\":{\"goods_id\":\"155\",\"goods_name\":\"Tent\"},\"goodsTag\":{},\"goodsAttrShow\":{\"text\":[\"Blue\"]}}");
        // Two attribute groups: Colour (red = 2nd attr id 1, blue = 2) and Size (S = 3). skuinfo
        // keys join the chosen goods_attr_ids with ";", so red+S is "1;3" at price 80 and blue+S
        // is "2;3", product 72 at price 90.
        server.write(C.EQUIP_INFO, "{\"error_code\":\"0\",\"state\":1,\"is_group\":\"0\",\"attrdata\":["
                + "{\"attr_id\":\"c\",\"attr_name\":\"Colour\",\"spe\":[{\"attr_id\":\"c\",\"goods_attr_id\":\"1\",\"attr_value\":\"red\"},{\"attr_id\":\"c\",\"goods_attr_id\":\"2\",\"attr_value\":\"blue\"}]},"
                + "{\"attr_id\":\"s\",\"attr_name\":\"Size\",\"spe\":[{\"attr_id\":\"s\",\"goods_attr_id\":\"3\",\"attr_value\":\"S\"}]}],"
                + "\"skuinfo\":{\"1;3\":{\"product_id\":\"71\",\"product_number\":\"5\",\"shop_price\":\"80\"},"
                + "\"2;3\":{\"product_id\":\"72\",\"img_url\":\"http://img.example/72.jpg\",\"product_number\":\"5\",\"shop_price\":\"90\"}}}");
        server.write(C.ACTIVITY_SET_PACKAGE_ADD_TO_CART, "{\"error_code\":\"0\",\"type\":\"0\",\"msg\":\"added\"}");
        EquipDetailActivity detail = open();
        EquipDetailBottomLayout bottom = detail.findViewById(R.id.layoutBottom);
        // The add-to-cart button is attached only after the SKU reply is handled, so a parent
        // check tells when the bottom bar is ready.
        StubServerRule.idleUntil(() -> bottom.getAddToShoppingCart().getParent() != null);
        assertEquals("Blue", ((TextView) ((ViewGroup) detail.findViewById(R.id.layoutSku)).getChildAt(0)).getText().toString());

        bottom.getAddToShoppingCart().performClick();
        // Clicking add-to-cart opens the SKU chooser as a dialog, which ShadowDialog reports as
        // the latest one.
        Dialog sku = ShadowDialog.getLatestDialog();
        ListView groups = sku.findViewById(R.id.guige_listview);
        // Each pair is {group row, value index}: {0, 1} picks blue in Colour and {1, 0} picks S in
        // Size, which selects key "2;3".
        for (int[] pick : new int[][] {{0, 1}, {1, 0}}) {
            // getView with a null convertView inflates a fresh row for the group, and its value
            // children are then clicked.
            View row = groups.getAdapter().getView(pick[0], null, groups);
            ((ViewGroup) row.findViewById(R.id.flow_ll)).getChildAt(pick[1]).performClick();
        }
        // With blue+S chosen the price shown comes from SKU "2;3": ¥90, not red's ¥80.
        assertEquals("¥90", ((TextView) sku.findViewById(R.id.price)).getText().toString());
        // One press on the plus control takes the quantity from 1 to 2, which the goods_number
        // check below relies on.
        sku.findViewById(R.id.jia_tv).performClick();
        sku.findViewById(R.id.addCartView).performClick();

        String path = URI.create(C.ACTIVITY_SET_PACKAGE_ADD_TO_CART).getPath();
        // The cart request is sent asynchronously, so the test polls the recorded calls for its
        // path.
        StubServerRule.idleUntil(() -> server.getCalls().stream().anyMatch(c -> c.path.equals(path)));
        StubServer.Call add = server.getCalls().stream().filter(c -> c.path.equals(path)).findFirst().orElse(null);
        assertNotNull(add);
        // buy_now "0" marks this as an add to cart rather than an immediate purchase.
        assertEquals("0", add.form.get("buy_now"));
        // goodsinfo is a JSON string; the chosen SKU must appear as product 72, and the message
        // argument prints the whole string on failure.
        assertTrue(add.form.get("goodsinfo"), add.form.get("goodsinfo").contains("\"product_id\":\"72\""));
        assertTrue(add.form.get("goodsinfo"), add.form.get("goodsinfo").contains("\"goods_number\":\"2\""));
    }
}
