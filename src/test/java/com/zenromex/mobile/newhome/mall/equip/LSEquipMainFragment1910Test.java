package com.zenromex.mobile.newhome.mall.equip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.mall.cart.CartActivity;
import com.zenromex.mobile.newhome.mall.equip.equip1910.LSEquipMainFragment1910;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mall tab: its tabs and search words from the server, and the cart button. */
@RunWith(RobolectricTestRunner.class)
public class LSEquipMainFragment1910Test {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsTheTabsAndOpensTheCart() throws Exception {
        server.write(C.EQUIP_MAIN_TAB, "{\"error_code\":\"0\",\"search_words\":\"tents\","
                + "\"tab_list\":[{\"name\":\"Boutique\",\"type\":\"1\"},{\"name\":\"Sale\",\"type\":\"2\"}]}");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        LSEquipMainFragment1910 mall = new LSEquipMainFragment1910();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mall).commitNow();

        TextView search = mall.requireView().findViewById(R.id.tvSearch);
        StubServerRule.idleUntil(() -> "tents".contentEquals(search.getText()));
        assertEquals("tents", search.getText().toString());
        assertEquals(View.VISIBLE, mall.requireView().findViewById(R.id.tabLayout).getVisibility());

        mall.requireView().findViewById(R.id.cart_view).performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
