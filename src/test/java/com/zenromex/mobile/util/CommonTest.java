package com.zenromex.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

	/** Counts and ids from the server go through string2int; anything unparseable is -1. */
	@Test
	public void string2intGivesMinusOneOnBadInput() {
		assertEquals(12, Common.string2int(" 12 "));
		assertEquals(-1, Common.string2int("12a"));
		assertEquals(-1, Common.string2int(""));
		assertEquals(-1, Common.string2int(null));
		assertEquals(0.0, Common.string2Double("x"), 0);
	}

	/** Optional request keys are sent only when notEmpty accepts them. */
	@Test
	public void notEmptyRejectsNullBlankAndEmptyLists() {
		assertFalse(Common.notEmpty(null));
		assertFalse(Common.notEmpty("  "));
		assertFalse(Common.notEmpty(new ArrayList<String>()));
		assertTrue(Common.isEmpty(Collections.emptyList()));
		assertTrue(Common.notEmpty("0"));
		assertTrue(Common.notEmpty(Collections.singletonList("a")));
	}

	/** Hot reserve text that fills its two lines while the price wraps onto a third is cut before the price. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void hotReserveTextWhosePriceWrapsIsCutBeforeThePrice() {
		TextView view = new TextView(RuntimeEnvironment.getApplication());
		Common.setHotReserveText(null, view, "aaaa bbbb cccc dddd", "¥99", 2, 80, null);
		assertEquals("aaaa bbbb cccc d… ¥99", view.getText().toString());
	}
}
