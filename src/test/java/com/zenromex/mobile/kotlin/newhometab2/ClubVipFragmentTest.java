/*
 * Walks from the mine tab of NewHomeActivity to the VIP centre in the sale tab, then on to
 * VipPayNewActivity, with the answers for each screen stubbed first. find() pulls fragments out of
 * the fragment managers by class, and idleUntil conditions wait at each step for data or views to
 * be in place. The Intent started by each click is carried to the next screen:
 * controller.newIntent delivers it to the running home screen, and buildActivity uses it for the
 * purchase.
 */
package com.zenromex.mobile.kotlin.newhometab2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.kotlin.mainpage.mine.LSMineFragment210207;
import com.zenromex.mobile.mine.vip.vip202004.VipPayNewActivity;
import com.zenromex.mobile.newhome.NewHomeActivity;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The mine tab's VIP card opens the sale tab's VIP centre (C.MEMBER_MEMBERMAIN_CLUBINFO), whose join button opens the purchase with its price. */
@RunWith(RobolectricTestRunner.class)
public class ClubVipFragmentTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Returns the first fragment of the given class in iteration order, or null when none matches,
	 * so idleUntil conditions can poll for a fragment that has not been added yet.
	 */
	private static <T extends Fragment> T find(Iterable<Fragment> fragments, Class<T> type) {
		for (Fragment fragment : fragments)
			if (type.isInstance(fragment))
				return type.cast(fragment);
		return null;
	}

	@Test
	public void mineTabOpensVipCentreAndItsPurchase() throws Exception {
		SignIn.as("42");
		server.write(C.MINE_VIP_INFO, "{\"error_code\":\"0\",\"user_score\":{\"max_score\":\"10\",\"max_money\":\"0\"}}");
		// selected names type 1, the Shop tab at index 0, yet the pager is later expected on index
		// 1, the VIP entry, after the card's Intent arrives.
		server.write(C.EQUIP_MAIN_TAB, "{\"error_code\":\"0\",\"selected\":\"1\","
				+ "\"tab_list\":[{\"name\":\"Shop\",\"type\":\"1\"},{\"name\":\"VIP\",\"type\":\"4\"}]}");
		server.write(C.MEMBER_MEMBERMAIN_CLUBINFO, "{\"error_code\":\"0\",\"memberType\":2,"
				+ "\"button\":{\"text\":\"Join\",\"price\":\"199\",\"top_text\":\"Save 300\"},"
				+ "\"goods\":{\"list\":[],\"privilege\":[]},\"welfare\":[],\"privateAdviser\":{\"popup_msg\":\"Hi\"}}");
		ActivityController<NewHomeActivity> controller = Robolectric.buildActivity(NewHomeActivity.class).setup();
		NewHomeActivity home = controller.get();
		home.findViewById(R.id.tab_mine).performClick();
		LSMineFragment210207 mine = find(home.getSupportFragmentManager().getFragments(), LSMineFragment210207.class);
		// A non-null getVipModel shows the C.MINE_VIP_INFO answer has been applied, so the card
		// has data behind it when it is clicked.
		StubServerRule.idleUntil(() -> mine.getVipModel() != null);

		mine.requireView().findViewById(R.id.layoutVip).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(NewHomeActivity.class.getName(), next.getComponent().getClassName());
		// The card's Intent targets NewHomeActivity itself; newIntent hands it to the running
		// activity rather than building a second one.
		controller.newIntent(next);
		LSClubMainFragment sale = find(home.getSupportFragmentManager().getFragments(), LSClubMainFragment.class);
		// Both the ClubVipFragment child and the Join label from the button in
		// C.MEMBER_MEMBERMAIN_CLUBINFO must be present before the card's contents are checked.
		StubServerRule.idleUntil(() -> find(sale.getChildFragmentManager().getFragments(), ClubVipFragment.class) != null
				&& "Join".contentEquals(((TextView) sale.requireView().findViewById(R.id.openButtonTopText)).getText()));

		assertEquals(1, ((ViewPager) sale.requireView().findViewById(R.id.viewPager)).getCurrentItem());
		assertEquals("Save 300", ((TextView) sale.requireView().findViewById(R.id.openTequanSaveMoneyTv)).getText().toString());
		sale.requireView().findViewById(R.id.openLl).performClick();
		Intent pay = shadowOf(home).getNextStartedActivity();
		assertEquals(VipPayNewActivity.class.getName(), pay.getComponent().getClassName());

		// Stubbed only now, because VipPayNewActivity is built on the next line and asks for its
		// price then.
		server.write(C.VIP_GET_VIP_PRICE, "{\"error_code\":\"0\",\"member_price\":\"199\",\"privilege\":[]}");
		VipPayNewActivity purchase = Robolectric.buildActivity(VipPayNewActivity.class, pay).setup().get();
		TextView price = purchase.findViewById(R.id.tvVipPrice);
		StubServerRule.idleUntil(() -> price.getText().length() > 0);
		// The price 199 from member_price is shown with a leading space, the currency sign and a
		// fixed suffix.
		assertEquals(" ¥199/年", price.getText().toString());
	}
}
