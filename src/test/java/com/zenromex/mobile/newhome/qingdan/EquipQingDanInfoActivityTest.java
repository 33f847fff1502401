/*
 * Two list pages are opened through their ActivityUtil helpers from a plain activity, and each
 * test builds the started screen from the recorded intent. The EquipQingDanInfoActivity in the
 * activity package takes its counts from EQUIP_QINGDAN_INFO and opens GoodsListActivity for the
 * goods. The one in mall.equip fills its header and list from QINGDAN_INFO_HEADER and
 * QINGDAN_INFO_MAIN_LIST; it is named in full because the same simple name is already imported.
 */
package com.zenromex.mobile.newhome.qingdan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.qingdan.activity.EquipQingDanInfoActivity;
import com.zenromex.mobile.newhome.qingdan.activity.GoodsListActivity;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

/** Goods lists ("清单") as a mall card or banner opens them: the page and counts, then the goods in it. */
@RunWith(RobolectricTestRunner.class)
public class EquipQingDanInfoActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsTheListAndOpensItsGoods() throws Exception {
        // likeNum 150 and goodsTotal 12 drive the counts checked below.
        server.write(C.EQUIP_QINGDAN_INFO, "{\"error_code\":\"0\",\"coloumsDetail\":{\"coloumsUrl\":\"http://h5.example/list/9\","
                + "\"likeNum\":\"150\",\"goodsTotal\":\"12\",\"cartnum\":\"3\"}}");
        // Reply for the goods page: one goods row, total 12.
        server.write(C.NEW_COLOUMS_GOODSLIST, "{\"error_code\":\"0\",\"total\":\"12\",\"totalPage\":\"1\","
                + "\"goodsList\":[{\"goodsId\":\"155\",\"goodsName\":\"Tent\",\"shopPrice\":\"80\",\"goodsType\":\"0\"}]}");
        Activity mall = Robolectric.setupActivity(Activity.class);
        // Opens list "9"; the intent this records is what builds the screen.
        ActivityUtil.goEquipQingDanInfo(mall, "9", null);
        EquipQingDanInfoActivity list = Robolectric.buildActivity(EquipQingDanInfoActivity.class,
                shadowOf(mall).getNextStartedActivity()).setup().get();

        Button goods = list.findViewById(R.id.all_equip_btn);
        // The button text "Goods(12)" carries goodsTotal, and its appearance marks the info reply
        // as applied.
        StubServerRule.idleUntil(() -> "商品(12)".contentEquals(goods.getText()));
        assertEquals("商品(12)", goods.getText().toString());
        // A like count of 150 shows as "99+".
        assertEquals("99+", ((TextView) list.findViewById(R.id.like_num_tv)).getText().toString());
        String info = URI.create(C.EQUIP_QINGDAN_INFO).getPath();
        // The info request sends the list id as coloums_id.
        assertTrue(server.getCalls().stream().anyMatch(c -> c.path.equals(info) && "9".equals(c.form.get("coloums_id"))));

        goods.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), open.getComponent().getClassName());
        GoodsListActivity inList = Robolectric.buildActivity(GoodsListActivity.class, open).setup().get();
        ListView rows = inList.findViewById(R.id.listView);
        StubServerRule.idleUntil(() -> rows.getAdapter() != null);
        // The goods page title reads "Goods in list(12)", from total 12, and position 0 is read
        // directly as the first goods row.
        assertEquals("列表中商品(12)", ((TextView) inList.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Tent", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.goodsTitle)).getText().toString());
    }

    @Test
    public void theOlderListPageShowsItsTitleThenItsGoods() throws Exception {
        server.write(C.QINGDAN_INFO_HEADER, "{\"error_code\":\"0\",\"cartnum\":\"2\",\"coloumsdata\":{\"title\":\"Camp kit\",\"toptitle\":\"Kit\"}}");
        server.write(C.QINGDAN_INFO_MAIN_LIST, "{\"error_code\":\"0\",\"totalpage\":\"1\",\"goodsdata\":[{\"goods_id\":\"155\",\"goods_name\":\"Tent\"}]}");
        Activity home = Robolectric.setupActivity(Activity.class);
        // The helper is given the id, a page URL and the name "Camp".
        ActivityUtil.goEquipQingDanInfoActivity(home, "9", "http://h5.example/list/9", "Camp");
        com.zenromex.mobile.newhome.mall.equip.EquipQingDanInfoActivity list = Robolectric.buildActivity(
                com.zenromex.mobile.newhome.mall.equip.EquipQingDanInfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        ListView rows = list.findViewById(R.id.list_view);
        // Waiting for more items than header views means waiting for a goods row to arrive.
        StubServerRule.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        // title_tv shows toptitle "Kit", not the "Camp" passed in; list_title_tv, looked up inside
        // the list view, shows coloumsdata's title.
        assertEquals("Kit", ((TextView) list.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("Camp kit", ((TextView) rows.findViewById(R.id.list_title_tv)).getText().toString());
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("Tent", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        String path = URI.create(C.QINGDAN_INFO_MAIN_LIST).getPath();
        // The main list request sends the list id under the key id, not the coloums_id key used by
        // the other page.
        assertTrue(server.getCalls().stream().anyMatch(c -> c.path.equals(path) && "9".equals(c.form.get("id"))));
    }
}
