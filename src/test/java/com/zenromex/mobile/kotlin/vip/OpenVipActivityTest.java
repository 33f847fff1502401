/*
 * Shows the VIP centre to a signed-in non-member. VIP_IS_FREEZE answers is_member 0, and the card
 * page is drawn from the MEMBERMAIN_BEFORE_OPEN answer. The test waits until the bottom price
 * shows the openButtonButton price, checks the save text and description, and checks that the
 * price bar starts VipPayNewActivity. It then writes a second answer to the same endpoint before
 * paging the ViewPager to item 1, so that page's request gets the second answer.
 */
package com.zenromex.mobile.kotlin.vip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.mine.vip.vip202004.VipCenterActivity;
import com.zenromex.mobile.mine.vip.vip202004.VipPayNewActivity;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The VIP centre of a user who is no member: the member card page from C.MEMBERMAIN_BEFORE_OPEN, whose price bar opens the purchase. */
@RunWith(RobolectricTestRunner.class)
public class OpenVipActivityTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void nonMemberSeesTheCardPageAndItsPriceBarOpensThePurchase() throws Exception {
		SignIn.as("42");
		// is_member "0" keeps the centre on the card pages for non-members.
		server.write(C.VIP_IS_FREEZE, "{\"error_code\":\"0\",\"is_member\":\"0\"}");
		// Every list is empty and memberCard and the icon are empty strings, so only the two
		// button blocks feed the asserted views.
		server.write(C.MEMBERMAIN_BEFORE_OPEN, "{\"error_code\":\"0\",\"memberCard\":\"\","
				+ "\"privilege\":{\"title_icon\":\"\",\"privilege\":[]},"
				+ "\"openButtonTop\":{\"text\":\"Join\",\"price\":\"199\"},"
				+ "\"openButtonButton\":{\"text\":\"Save \",\"save_price\":\"30\",\"price\":\"169\",\"price_desc\":\"a year\",\"top_text\":\"Top\"},"
				+ "\"memberService\":[],\"memberFirstOrderGoods\":[],\"memberFeeSaveGoods\":[],\"memberExclusiveGoods\":[],"
				+ "\"memberCostGoods\":[],\"diamondMemberCostGoods\":[]}");
		// As the purchase screen opens it once a payment went through.
		VipCenterActivity centre = Robolectric.buildActivity(VipCenterActivity.class, new Intent().putExtra("goMine", true)).setup().get();
		// The price view exists before the answer arrives but is filled only afterwards, so the
		// wait checks its text rather than its presence.
		StubServerRule.idleUntil(() -> centre.findViewById(R.id.openTequanSaveMoneyBottomPriceTv) != null
				&& "169".contentEquals(((TextView) centre.findViewById(R.id.openTequanSaveMoneyBottomPriceTv)).getText()));

		// The text is built as openButtonButton text "Save " plus ¥ plus save_price 30, which
		// gives "Save ¥30".
		assertEquals("Save ¥30", ((TextView) centre.findViewById(R.id.openTequanSaveMoneyBottomTv)).getText().toString());
		assertEquals("a year", ((TextView) centre.findViewById(R.id.openTequanBottomDescTv)).getText().toString());
		centre.findViewById(R.id.openTequanPriceBottomRl).performClick();
		assertEquals(VipPayNewActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

		// The elite card page, whose answer has no private adviser either, shows its own goods.
		server.write(C.MEMBERMAIN_BEFORE_OPEN, "{\"error_code\":\"0\",\"memberCard\":\"\","
				+ "\"privilege\":{\"title_icon\":\"\",\"privilege\":[]},\"openButtonTop\":{\"text\":\"Join\",\"price\":\"399\"},"
				+ "\"openButtonButton\":{\"text\":\"Save \",\"price\":\"369\"},\"memberService\":[],\"memberFirstOrderGoods\":[],"
				+ "\"memberExclusiveGoods\":[],\"diamondMemberCostGoods\":[{\"cate_name\":\"Tents\",\"list\":[]}]}");
		((ViewPager) centre.findViewById(R.id.viewPager)).setCurrentItem(1);
		// The elite page's goods block is expected to become visible because
		// diamondMemberCostGoods has one category. The adviser row stays gone.
		View eliteGoods = centre.findViewById(R.id.jingyingChengbenJiaLl);
		StubServerRule.idleUntil(() -> eliteGoods.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, eliteGoods.getVisibility());
		assertEquals(View.GONE, centre.findViewById(R.id.zhuanshuGuwenRl).getVisibility());
	}
}
