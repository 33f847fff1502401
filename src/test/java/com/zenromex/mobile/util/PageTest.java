package com.zenromex.mobile.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PageTest {

	/** A list of three pages: each loaded page moves pageNo on, and the third is the last. */
	@Test
	public void pagesThroughToTheLastPage() {
		Page page = new Page();
		assertTrue(page.isFirstPage());
		page.setPageSize(3);
		for (int loaded = 1; loaded <= 3; loaded++) {
			assertFalse(page.isLastPage());
			assertTrue(page.accurateIsLastPage() == (loaded == 3));
			page.nextPage();
		}
		assertTrue(page.isLastPage());
		assertFalse(page.isFirstPage());
	}
}
