/*
 * Mounts the mall tab fragment in a plain host and checks what it builds from three stubbed
 * replies. The tab reply fills the search hint and shows the tab layout. The header and list
 * replies fill the first tab, a boutique fragment, whose adapter is polled until it holds the one
 * goods item. A row is then bound by hand rather than through layout. Last, the cart button is
 * clicked and must start the cart activity.
 */
package com.zenromex.mobile.newhome.mall.equip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.mall.cart.CartActivity;
import com.zenromex.mobile.newhome.mall.equip.equip1812.LSEquipMixAdapter;
import com.zenromex.mobile.newhome.mall.equip.equip1910.EquipBoutiqueFragment;
import com.zenromex.mobile.newhome.mall.equip.equip1910.LSEquipMainFragment1910;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

/** The mall tab: its tabs and search words from the server, the boutique header then its goods, and the cart button. */
@RunWith(RobolectricTestRunner.class)
public class LSEquipMainFragment1910Test {

    /**
     * Fresh stub server per test, recording every request the fragment makes.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsTheTabsTheBoutiqueGoodsAndOpensTheCart() throws Exception {
        // Two tab entries; the tab layout is expected visible and the first tab's fragment is read
        // as the boutique one.
        server.write(C.EQUIP_MAIN_TAB, "{\"error_code\":\"0\",\"search_words\":\"tents\","
                + "\"tab_list\":[{\"name\":\"Boutique\",\"type\":\"1\"},{\"name\":\"Sale\",\"type\":\"2\"}]}");
        // An empty toprank list keeps the header reply minimal while still answering the header
        // request.
        server.write(C.EQUIP_MAIN_HEADER, "{\"error_code\":\"0\",\"toprank_list\":[]}");
        // A single goods entry, so the adapter's data size settles at exactly 1.
        server.write(C.EQUIP_MAIN_LIST, "{\"error_code\":\"0\",\"total_page\":\"1\",\"list\":[{\"type\":\"goods\","
                + "\"goods\":{\"goods_id\":\"155\",\"goods_name\":\"Tent\",\"activity_type\":\"0\",\"discount_type\":\"0\"}}]}");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        LSEquipMainFragment1910 mall = new LSEquipMainFragment1910();
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mall).commitNow();

        TextView search = mall.requireView().findViewById(R.id.tvSearch);
        // The search hint comes from search_words only after the tab reply is handled, hence the
        // wait.
        StubServerRule.idleUntil(() -> "tents".contentEquals(search.getText()));
        assertEquals("tents", search.getText().toString());
        assertEquals(View.VISIBLE, mall.requireView().findViewById(R.id.tabLayout).getVisibility());
        EquipBoutiqueFragment boutique = (EquipBoutiqueFragment) mall.getFragmentList().get(0);
        // The adapter may be null before the boutique fragment sets it up, so null is checked
        // before the data size.
        StubServerRule.idleUntil(() -> boutique.getAdapter() != null && boutique.getAdapter().getData().size() == 1);
        // Confirms the goods came from the list request and not from elsewhere.
        assertTrue(server.getCalls().stream().anyMatch(c -> c.path.equals(URI.create(C.EQUIP_MAIN_LIST).getPath())));
        LSEquipMixAdapter goods = boutique.getAdapter();
        // Position 1 is the goods row: the data holds one item, but the header takes adapter
        // position 0.
        RecyclerView.ViewHolder row = goods.createViewHolder(boutique.requireView().findViewById(R.id.recyclerView), goods.getItemViewType(1));
        // Binding by hand fills the row without needing the recycler to lay out.
        goods.bindViewHolder((BaseViewHolder) row, 1);
        assertEquals("Tent", ((TextView) row.itemView.findViewById(R.id.goodsName)).getText().toString());

        mall.requireView().findViewById(R.id.cart_view).performClick();
        // The cart intent is queued synchronously by the click, so no wait is needed.
        assertEquals(CartActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
