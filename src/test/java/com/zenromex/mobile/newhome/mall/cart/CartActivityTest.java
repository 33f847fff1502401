/*
 * Tests the cart screen against stubbed cart endpoints by reading the screen's views and the calls
 * the stub server recorded. Each test stubs CART_LIST and any action endpoints before opening the
 * activity, waits for the list adapter, then drives clicks and waits again for the asynchronous
 * replies. Rows are read by asking the adapter for a new view each time, so every read reflects
 * the current data. Calls are matched against the URI path of each endpoint constant.
 */
package com.zenromex.mobile.newhome.mall.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.mall.order.EquipOrderEnterActivity;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The cart: the user's goods and totals from the server, then checkout, which opens the order confirmation; raising a count, also inside a full-reduction group; removing a marked goods in edit mode; an empty cart's recommended goods. */
@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsTheCartAndChecksOutTheSelectedGoods() throws Exception {
        // Only this test signs in; the other tests rely on the stub replies alone.
        SignIn.as("42");
        // Both goods sit in one type 0 group, and only Tent, rec_id 262, is selected; that
        // selection decides what checkout sends.
        server.write(C.CART_LIST, "{\"error_code\":\"0\",\"cartnum\":\"2\",\"total_money\":\"100\",\"total_save_money\":\"15.5\","
                + "\"cartdata\":[{\"type\":\"0\",\"goodsinfo\":["
                + "{\"rec_id\":\"262\",\"goods_id\":\"155\",\"goods_name\":\"Tent\",\"goods_number\":\"1\",\"product_number\":\"5\",\"shop_price\":\"80\",\"is_valid\":\"1\",\"is_selected\":\"1\","
                + "\"allfullreduceactivity\":[{\"fullreduce_id\":\"8\",\"fullreduce_desc\":\"满200减20\"}]},"
                + "{\"rec_id\":\"263\",\"goods_id\":\"156\",\"goods_name\":\"Stove\",\"goods_number\":\"1\",\"product_number\":\"5\",\"shop_price\":\"20\",\"is_valid\":\"1\",\"is_selected\":\"0\"}]}]}");
        server.write(C.CHECK_PAY_IN_CART, "{\"error_code\":\"0\",\"is_frame\":\"0\"}");
        server.write(C.CHECK_CROSS_BRODER, "{\"error_code\":\"0\"}");

        CartActivity activity = Robolectric.setupActivity(CartActivity.class);
        ListView list = activity.findViewById(R.id.listView);
        StubServerRule.idleUntil(() -> list.getAdapter() != null);
        // The one group in cartdata gives one list row, even though it holds two goods.
        assertEquals(1, list.getAdapter().getCount());
        // Totals are shown with two decimals: "100" becomes ¥100.00 and "15.5" becomes ¥15.50.
        assertEquals("总额:¥100.00", ((TextView) activity.findViewById(R.id.save_tv)).getText().toString());
        assertEquals("¥15.50", ((TextView) activity.findViewById(R.id.tvCutPrice)).getText().toString());
        // Opens a dialog that lists the goods' full-reduction offers.
        activity.findViewById(R.id.layoutChange).performClick();
        ListView offers = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        assertEquals("满200减20", ((TextView) offers.getAdapter().getView(0, null, offers).findViewById(R.id.tvInfo)).getText().toString());

        // Checkout calls CHECK_PAY_IN_CART, and with is_frame "0" in the reply the order
        // confirmation is expected to open.
        activity.findViewById(R.id.btn).performClick();
        StubServerRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(EquipOrderEnterActivity.class.getName(), next.getComponent().getClassName());
        // Only the selected goods is passed on; Stove, which is unselected, is left out.
        assertEquals("[{\"rec_id\":\"262\"}]", next.getStringExtra("JSON"));
        StubServer.Call check = null;
        // Keeps the last matching call in case the check was sent more than once.
        for (StubServer.Call call : server.getCalls()) {
            if (call.path.endsWith(java.net.URI.create(C.CHECK_PAY_IN_CART).getPath())) check = call;
        }
        assertNotNull(check);
        assertTrue(check.form.get("cartinfo").contains("262"));
    }

    @Test
    public void raisingACountSendsItAndTakesTheNewTotals() throws Exception {
        server.write(C.CART_LIST, "{\"error_code\":\"0\",\"cartnum\":\"1\",\"total_money\":\"80\",\"total_save_money\":\"0\","
                + "\"cartdata\":[{\"type\":\"1\",\"goodsinfo\":[{\"rec_id\":\"262\",\"product_id\":\"71\",\"goods_name\":\"Tent\","
                + "\"goods_number\":\"1\",\"product_number\":\"5\",\"shop_price\":\"80\",\"is_valid\":\"1\",\"is_selected\":\"1\"}]}]}");
        // The add reply carries the new totals that the screen must show.
        server.write(C.CART_LIST_ITEM_ADD_REMOVE, "{\"error_code\":\"0\",\"total_money\":\"160\",\"total_save_money\":\"10\"}");
        CartActivity activity = Robolectric.setupActivity(CartActivity.class);
        ListView list = activity.findViewById(R.id.listView);
        StubServerRule.idleUntil(() -> list.getAdapter() != null);
        // Clicks the plus button on a newly built row of the only group.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_add).performClick();

        TextView total = activity.findViewById(R.id.save_tv);
        StubServerRule.idleUntil(() -> "总额:¥160.00".contentEquals(total.getText()));
        assertEquals("总额:¥160.00", total.getText().toString());
        TextView pay = activity.findViewById(R.id.layout_bottom).findViewById(R.id.price);
        // The payable amount is total_money less total_save_money: 160 - 10 = 150.
        assertEquals("¥150.00", pay.getText().toString());
        // A row built after the reply shows the raised count, 1 + 1 = 2.
        assertEquals("2", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvNum)).getText().toString());
        String path = java.net.URI.create(C.CART_LIST_ITEM_ADD_REMOVE).getPath();
        StubServer.Call add = server.getCalls().stream().filter(c -> c.path.equals(path)).findFirst().orElse(null);
        assertNotNull(add);
        // cate "0" is sent for this raise, together with the row's rec_id and product_id.
        assertEquals("0", add.form.get("cate"));
        assertEquals("262", add.form.get("rec_id"));
        assertEquals("71", add.form.get("product_id"));
    }

    @Test
    public void aFullReductionGroupShowsItsOfferAndTakesTheNewOneWithACount() throws Exception {
        // A type 2 group carries its own fullreduce_id and description, and the description is
        // shown on the group row.
        server.write(C.CART_LIST, "{\"error_code\":\"0\",\"cartnum\":\"1\",\"total_money\":\"150\",\"total_save_money\":\"0\","
                + "\"cartdata\":[{\"type\":\"2\",\"type_desc\":\"满减\",\"fullreduce_id\":\"8\",\"fullreduce_desc\":\"满200减20，还差50\","
                + "\"goodsinfo\":[{\"rec_id\":\"262\",\"product_id\":\"71\",\"goods_name\":\"Tent\",\"goods_number\":\"1\",\"product_number\":\"5\","
                + "\"shop_price\":\"150\",\"is_valid\":\"1\",\"is_selected\":\"1\"}]}]}");
        // The reply's fullreduce_desc is expected to replace the group's text once the count
        // rises.
        server.write(C.CART_LIST_ITEM_ADD_REMOVE, "{\"error_code\":\"0\",\"total_money\":\"300\",\"total_save_money\":\"20\","
                + "\"fullreduce_desc\":\"已满200减20\",\"reduce_amount\":\"20\",\"is_reduce\":\"1\"}");
        CartActivity activity = Robolectric.setupActivity(CartActivity.class);
        ListView list = activity.findViewById(R.id.listView);
        StubServerRule.idleUntil(() -> list.getAdapter() != null);
        android.view.View group = list.getAdapter().getView(0, null, list);
        assertEquals("满200减20，还差50", ((TextView) group.findViewById(R.id.tvFullInfo)).getText().toString());

        // Goods of a full-reduction group sit in a nested list inside the group row, so the plus
        // button is found there.
        ListView goods = group.findViewById(R.id.package_listview);
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.btn_add).performClick();
        TextView total = activity.findViewById(R.id.save_tv);
        // The new total is the sign that the reply has been applied.
        StubServerRule.idleUntil(() -> "总额:¥300.00".contentEquals(total.getText()));
        assertEquals("已满200减20", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvFullInfo)).getText().toString());
        String path = java.net.URI.create(C.CART_LIST_ITEM_ADD_REMOVE).getPath();
        // The raise must name the group's offer, fullreduce_id 8.
        assertTrue(server.getCalls().stream().anyMatch(c -> c.path.equals(path) && "8".equals(c.form.get("fullreduce_id"))));
    }

    @Test
    public void theTitleBarsEditModeRemovesAMarkedGoods() throws Exception {
        server.write(C.CART_LIST, "{\"error_code\":\"0\",\"cartnum\":\"1\",\"total_money\":\"80\",\"total_save_money\":\"0\","
                + "\"cartdata\":[{\"type\":\"1\",\"goodsinfo\":[{\"rec_id\":\"262\",\"goods_name\":\"Tent\",\"goods_number\":\"1\","
                + "\"product_number\":\"5\",\"shop_price\":\"80\",\"is_valid\":\"1\",\"is_selected\":\"1\"}]}]}");
        server.write(C.CART_REMOVE_ITEM, "{\"error_code\":\"0\"}");
        CartActivity activity = Robolectric.setupActivity(CartActivity.class);
        ListView list = activity.findViewById(R.id.listView);
        StubServerRule.idleUntil(() -> list.getAdapter() != null);
        // The title bar's right button switches the screen to edit mode, and its text changes to
        // 完成.
        activity.findViewById(R.id.titleRight).performClick();
        assertEquals("完成", ((TextView) activity.findViewById(R.id.titleRightText)).getText().toString());

        // Marks the only goods for removal.
        list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox).performClick();
        // Removal asks for confirmation, and the dialog's positive button sends the request.
        activity.findViewById(R.id.btnRemove).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        String path = java.net.URI.create(C.CART_REMOVE_ITEM).getPath();
        StubServerRule.idleUntil(() -> server.getCalls().stream().anyMatch(c -> c.path.equals(path)));
        // The removal names the marked goods by its rec_id.
        assertTrue(server.getCalls().stream().anyMatch(c -> c.path.equals(path) && "262".equals(c.form.get("rec_id"))));
    }

    @Test
    public void selectAllAfterMarkingOneThenUnmarkingItRemovesOnlyTheOthers() throws Exception {
        // Two groups with one goods each, so row 0 holds 262 and row 1 holds 263.
        server.write(C.CART_LIST, "{\"error_code\":\"0\",\"cartnum\":\"2\",\"total_money\":\"100\",\"total_save_money\":\"0\",\"cartdata\":["
                + "{\"type\":\"1\",\"goodsinfo\":[{\"rec_id\":\"262\",\"goods_name\":\"Tent\",\"goods_number\":\"1\",\"product_number\":\"5\",\"shop_price\":\"80\",\"is_valid\":\"1\",\"is_selected\":\"1\"}]},"
                + "{\"type\":\"1\",\"goodsinfo\":[{\"rec_id\":\"263\",\"goods_name\":\"Stove\",\"goods_number\":\"1\",\"product_number\":\"5\",\"shop_price\":\"20\",\"is_valid\":\"1\",\"is_selected\":\"1\"}]}]}");
        server.write(C.CART_REMOVE_ITEM, "{\"error_code\":\"0\"}");
        CartActivity activity = Robolectric.setupActivity(CartActivity.class);
        ListView list = activity.findViewById(R.id.listView);
        StubServerRule.idleUntil(() -> list.getAdapter() != null);
        activity.findViewById(R.id.titleRight).performClick();

        // Marking Tent, then marking all, then unmarking Tent leaves only Stove marked.
        list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox).performClick();
        activity.findViewById(R.id.layout_bottom).findViewById(R.id.checkbox).performClick();
        list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox).performClick();
        activity.findViewById(R.id.btnRemove).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        String path = java.net.URI.create(C.CART_REMOVE_ITEM).getPath();
        StubServerRule.idleUntil(() -> server.getCalls().stream().anyMatch(c -> c.path.equals(path)));
        StubServer.Call remove = server.getCalls().stream().filter(c -> c.path.equals(path)).findFirst().get();
        // A single goods is sent as rec_id, with no rec_ids list.
        assertEquals("263", remove.form.get("rec_id"));
        assertEquals(null, remove.form.get("rec_ids"));
    }

    @Test
    public void anEmptyCartShowsTheRecommendedGoods() throws Exception {
        // cartnum 0 with goodsdata is the empty-cart reply that lists recommended goods.
        server.write(C.CART_LIST, "{\"error_code\":\"0\",\"cartnum\":\"0\",\"goodsdata\":[{\"goods_id\":\"155\",\"goods_name\":\"Tent\","
                + "\"shop_price\":\"80\",\"activity_type\":\"0\",\"discount_type\":\"0\"}]}");
        CartActivity activity = Robolectric.setupActivity(CartActivity.class);
        RecyclerView goods = activity.findViewById(R.id.recyclerViewNull);
        // The adapter holds more items than the one recommended goods, so the wait is for a count
        // above 2, and the goods is read at position 1.
        StubServerRule.idleUntil(() -> goods.getAdapter().getItemCount() > 2);
        // Creating and binding a holder directly gives the row view without scrolling the
        // RecyclerView.
        RecyclerView.ViewHolder row = goods.getAdapter().createViewHolder(goods, goods.getAdapter().getItemViewType(1));
        goods.getAdapter().bindViewHolder(row, 1);
        assertEquals("Tent", ((TextView) row.itemView.findViewById(R.id.goods_name1)).getText().toString());
    }
}
