/*
 * Builds the sign-up form adapter and a spec adapter inside a bare activity. It wires the spec
 * adapter's callback into the form, so changing a spec's place count changes the number of
 * applicants. The tests check the limit on places, the hidden credentials field, a typed mobile
 * number written back into its applicant, and the extra reason row of an online event.
 */
package com.zenromex.mobile.club.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.activityinfo.adapter.SpecAdapterNew;
import com.zenromex.mobile.club.model.NewApplyUpData;
import com.zenromex.mobile.club.model.SpecInfoListModel;
import com.zenromex.mobile.club.widget.applywidget.MyApplyItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The sign-up form: the places chosen on the specs give its applicants, whose fields it fills. */
@RunWith(RobolectricTestRunner.class)
public class ApplyFormTest {

	@Test
	public void placesChosenOnTheSpecsGiveTheApplicantsUpToTheLimit() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<NewApplyUpData> applicants = new ArrayList<NewApplyUpData>();
		applicants.add(new NewApplyUpData());
		// The form holds this same list, so rows added or removed by the spec callback show up in
		// applicants directly.
		MyApplyItem form = new MyApplyItem(activity, applicants);
		// The test expects these four flags to hide the credentials field on each applicant row.
		form.setVisibleItem(Arrays.asList("1", "0", "0", "1"));
		SpecAdapterNew specs = new SpecAdapterNew(activity);
		// The callback must be set before any plus or minus tap, because it is how the form learns
		// the new applicant count.
		specs.setCallBack(form.getCallback());
		// The limit is 3 places over all specs. The adult already holds 1, so the child can take
		// at most 2.
		specs.setSelectTotal(3);
		SpecInfoListModel.GuigelistEntity adult = new SpecInfoListModel.GuigelistEntity();
		SpecInfoListModel.GuigelistEntity child = new SpecInfoListModel.GuigelistEntity();
		adult.selectNum = 1;
		specs.setList(new ArrayList<SpecInfoListModel.GuigelistEntity>(Arrays.asList(adult, child)));
		FrameLayout parent = new FrameLayout(activity);

		// Row 1 is the child spec. The same row view is passed back on later getView calls, so the
		// adapter rebinds that view instead of inflating a new one.
		View childRow = specs.getView(1, null, parent);
		childRow.findViewById(R.id.club_spec_plus).performClick();
		specs.getView(1, childRow, parent).findViewById(R.id.club_spec_plus).performClick();
		specs.getView(1, childRow, parent).findViewById(R.id.club_spec_plus).performClick();
		// Worked through: adult 1 plus child 1 gives 2, and child 2 gives 3. A third plus would
		// make 4, so it is refused and the child stays at 2.
		assertEquals("the third place is over the limit of 3", 2, child.selectNum);
		// Three places give three applicant rows; the list started with one applicant and grew to
		// match.
		assertEquals(3, form.getCount());

		View second = form.getView(1, null, parent);
		assertEquals(View.GONE, second.findViewById(R.id.club_apply_credentials).getVisibility());
		((EditText) second.findViewById(R.id.club_apply_mobile)).setText("13800000000");
		// Typing writes straight into the second entry of the applicants list that was passed to
		// the form.
		assertEquals("13800000000", applicants.get(1).mobile);

		// One minus brings the total down to 2 places, and the applicants list shrinks with it.
		specs.getView(1, childRow, parent).findViewById(R.id.club_spec_minus).performClick();
		assertEquals(2, applicants.size());
	}

	@Test
	public void anOnlineEventFormAlsoAsksForTheReason() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<NewApplyUpData> applicants = new ArrayList<NewApplyUpData>();
		applicants.add(new NewApplyUpData());
		MyApplyItem form = new MyApplyItem(activity, applicants);
		// Online mode adds a reason row after the single applicant, so the count becomes 2 instead
		// of 1.
		form.setISONLINE(true);
		assertEquals(2, form.getCount());
		((EditText) form.getView(1, null, new FrameLayout(activity)).findViewById(R.id.club_apply_reply)).setText("I know the way");
		// getReply returns the text typed into the reason row at position 1.
		assertEquals("I know the way", form.getReply());
	}
}
