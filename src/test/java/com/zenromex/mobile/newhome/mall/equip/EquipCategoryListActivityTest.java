/*
 * Drives the category screen under Robolectric from launch to goods detail. Stubbed replies for
 * the category list, its goods and the detail page url are written first, so they are in place
 * before the activity is built from the intent that the launch helper fires. The test then waits
 * for the title to show the loaded category name and reads the first category fragment's list. It
 * checks that the goods request carried the chosen category id, then clicks a row and inspects the
 * detail intent that follows.
 */
package com.zenromex.mobile.newhome.mall.equip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

/** Browsing a category: its sibling categories as tabs, the chosen category's goods, and a goods opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class EquipCategoryListActivityTest {

    /**
     * Each test gets a fresh stub server whose recorded calls start empty, so the path lookups
     * below only see requests made by this test.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void listsTheCategorysGoodsAndOpensOne() throws Exception {
        // Two sibling categories, so the screen has more than one CategoryFragment; the loop below
        // keeps only the first.
        server.write(C.CATE_LIST_IN_EQUIP_LIST_PAGE, "{\"error_code\":\"0\",\"title\":\"Camping\",\"category\":["
                + "{\"id\":\"5\",\"name\":\"Tents\",\"type\":\"category\"},{\"id\":\"6\",\"name\":\"Stoves\",\"type\":\"category\"}]}");
        server.write(C.EQUIP_CATEGORY_CATEGORYGOODS, "{\"error_code\":\"0\",\"totalpage\":\"1\",\"goodslist\":["
                + "{\"goods_id\":\"155\",\"goods_name\":\"Tent\",\"shop_price\":\"80\",\"activity_type\":\"0\",\"discount_type\":\"0\"}]}");
        server.write(C.GOODS_DETAIL_WEBVIEW, "{\"error_code\":\"0\",\"url\":\"http://h5.example/goods/155\"}");
        // A plain host activity stands in for the mall, so the launch helper's intent can be
        // captured with shadowOf instead of being run.
        Activity mall = Robolectric.setupActivity(Activity.class);
        ActivityUtil.goEquipListActivityWithCaregory(mall, "5", "category");
        // Built from the captured intent so the category id "5" and type reach the activity
        // exactly as the helper packed them; visible() attaches the window so the list can lay out
        // its rows.
        EquipCategoryListActivity list = Robolectric.buildActivity(EquipCategoryListActivity.class,
                shadowOf(mall).getNextStartedActivity()).setup().visible().get();

        TextView title = list.findViewById(R.id.title);
        // The title changes only after the category reply is handled on the main looper, so the
        // test idles until it reads "Camping" before touching fragments.
        StubServerRule.idleUntil(() -> "Camping".contentEquals(title.getText()));
        CategoryFragment tents = null;
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            // The tents == null check keeps the first CategoryFragment found and ignores later
            // ones, such as the "Stoves" tab.
            if (f instanceof CategoryFragment && tents == null) tents = (CategoryFragment) f;
        }
        assertNotNull(tents);
        RecyclerView goods = tents.getListView();
        // Rows appear only after the goods reply is bound, so findViewById returns null until
        // then.
        StubServerRule.idleUntil(() -> goods.findViewById(R.id.goods_name1) != null);
        assertEquals("Tent", ((TextView) goods.findViewById(R.id.goods_name1)).getText().toString());
        // Recorded calls keep only the request path, so the endpoint is reduced to its path before
        // comparing.
        String path = URI.create(C.EQUIP_CATEGORY_CATEGORYGOODS).getPath();
        StubServer.Call sent = server.getCalls().stream().filter(c -> c.path.equals(path)).findFirst().orElse(null);
        assertNotNull(sent);
        // The id passed to the launch helper must reach the goods request as form field "id".
        assertEquals("5", sent.form.get("id"));

        goods.getChildAt(0).performClick();
        // Opening the detail does not start an activity at once, so the test idles until one is
        // queued; peek leaves it in place for getNextStartedActivity.
        StubServerRule.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(EquipDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The goods id "155" from the list reply must travel in the "equip" extra as an
        // EquipEntity.
        assertEquals("155", ((EquipEntity) detail.getSerializableExtra("equip")).goodsId);
    }
}
