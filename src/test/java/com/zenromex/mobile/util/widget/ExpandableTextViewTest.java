/*
 * Checks the fold without drawing: updateForRecyclerView sets the text, and onActionTapped stands
 * for the tap on the label. Once setIsIntent(true) and an OnClick are set, the tap calls the hook
 * and the text stays folded.
 */
package com.zenromex.mobile.util.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A long text folds to its first lines with "全文"; the tap unfolds it, or goes to the hook. */
@RunWith(RobolectricTestRunner.class)
public class ExpandableTextViewTest {

	@Test
	public void longTextFoldsAndTheTapUnfoldsItOrCallsTheHook() {
		ExpandableTextView view = new ExpandableTextView(RuntimeEnvironment.getApplication());
		// Five lines fold to the first three, followed by "..." and EXPAND.
		view.updateForRecyclerView("a\nb\nc\nd\ne", 1000, 0);
		assertEquals("a\nb\nc..." + ExpandableTextView.EXPAND, view.getText().toString());

		view.onActionTapped();
		// Unfolded, the whole text is followed by a space and FOLD.
		assertEquals("a\nb\nc\nd\ne " + ExpandableTextView.FOLD, view.getText().toString());

		final List<String> hook = new ArrayList<>();
		view.setIsIntent(true);
		view.setOnClick(new ExpandableTextView.OnClick() {
			@Override
			public void onClick() {
				hook.add("open");
			}
		});
		view.updateForRecyclerView("short", 1000, 0);
		assertEquals("short", view.getText().toString());
		// Four lines, one more than the three kept, are enough to fold.
		view.updateForRecyclerView("a\nb\nc\nd", 1000, 0);
		view.onActionTapped();
		assertEquals(1, hook.size());
		assertEquals("a\nb\nc..." + ExpandableTextView.EXPAND, view.getText().toString());
	}
}
