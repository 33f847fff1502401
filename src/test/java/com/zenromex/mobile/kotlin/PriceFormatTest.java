/*
 * Feeds price strings to the CommonKotlin formatters and reads the two TextViews they fill. The
 * integer part goes into price, and the decimal part, dot included, goes into dot. dot is hidden
 * when no decimals are shown.
 */
package com.zenromex.mobile.kotlin;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.zenromex.mobile.util.CommonKotlin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The price parts that the goods headers and the live list show. */
@RunWith(RobolectricTestRunner.class)
public class PriceFormatTest {

	private final TextView price = new TextView(RuntimeEnvironment.getApplication());
	private final TextView dot = new TextView(RuntimeEnvironment.getApplication());

	@Test
	public void floatPriceAlwaysShowsTwoDecimals() {
		// 12.5 is padded to two decimals: 12 in the price view and .50 in the decimal view.
		CommonKotlin.INSTANCE.setFloatPrice("12.5", price, dot);
		assertEquals("12", price.getText().toString());
		assertEquals(".50", dot.getText().toString());
		assertEquals(View.VISIBLE, dot.getVisibility());

		// Text that is not a number goes whole into the price view, and the decimal view is
		// hidden.
		CommonKotlin.INSTANCE.setFloatPrice("面议", price, dot);
		assertEquals("面议", price.getText().toString());
		assertEquals(View.GONE, dot.getVisibility());
	}

	@Test
	public void zeroDecimalsAreLeftOffUnlessAskedFor() {
		// setPrice20 drops a .00 fraction, so 99.00 shows as 99 with the decimal view hidden.
		CommonKotlin.INSTANCE.setPrice20(price, dot, "99.00");
		assertEquals("99", price.getText().toString());
		assertEquals(View.GONE, dot.getVisibility());

		// Passing true keeps a .00 fraction visible.
		CommonKotlin.INSTANCE.setPriceShow("99.00", price, dot, true);
		assertEquals(".00", dot.getText().toString());
		assertEquals(View.VISIBLE, dot.getVisibility());

		// With false, a non-zero fraction still shows both digits, so 99.90 gives .90.
		CommonKotlin.INSTANCE.setPriceShow("99.90", price, dot, false);
		assertEquals(".90", dot.getText().toString());
	}
}
