/*
 * Runs a booking from the route detail page through the date-and-spec calendar. The stub replies
 * for the detail, the batches and the status check are installed before each test. The main test
 * checks a recommended-route row and a date chip, then applies and picks day 20 with two places of
 * its spec. It checks the intent to the travellers form and the form of the status check. Two more
 * tests cover the customer-service button after a failed detail load, and a batch list whose only
 * batch has no price.
 */
package com.zenromex.mobile.newhome.activeline1902.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.activityinfo.PayModel;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.calendar.GridCalendarView;
import com.zenromex.mobile.util.calendar.MonthView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

/** Booking a route from its detail page, which lists recommended routes: apply, pick a date and a spec for two, and reach the travellers form. */
@RunWith(RobolectricTestRunner.class)
public class ActiveDetialActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        SignIn.as("7");
        // The detail reply lists two batches, id 4 on 03.06 and id 5 on 03.20, and one recommended
        // route.
        server.write(C.ACTIVE_DETIAL_PAGE, "{\"error_code\":\"0\",\"detail\":{\"tours_info\":{\"id\":\"31\",\"title\":\"雪山徒步\","
                + "\"guige_price\":\"680\",\"people\":\"1\",\"status\":\"0\",\"number\":\"A31\",\"batch_month\":[\"3\"],"
                + "\"batch_list\":[{\"tourtime\":\"03.06\",\"id\":\"4\",\"price\":\"680\"},{\"tourtime\":\"03.20\",\"id\":\"5\",\"price\":\"720\"}],"
                + "\"resorts\":[{\"id\":\"9\",\"address\":\"北京\"}]},\"club_info\":{\"id\":\"2\",\"title\":\"山野俱乐部\"},\"recommend\":[{\"id\":\"32\",\"title\":\"冰川线\",\"price\":\"300\",\"date\":\"04.01\",\"club_name\":\"山野俱乐部\"}]}}");
        // The batch reply gives each batch one spec: id 40 for batch 4 and id 50 for batch 5.
        server.write(C.ACTIVE_DATE_AND_BATCH, "{\"error_code\":\"0\",\"activity_id\":31,\"batch\":["
                + "{\"batch_id\":4,\"price\":\"680\",\"starttime\":\"2027.3.6\",\"settime\":\"2027.3.6 08:00\",\"is_end\":0,\"is_baoming\":0,"
                + "\"guige_list\":[{\"id\":\"40\",\"title\":\"成人\",\"price\":\"680\",\"contain_people\":\"1\"}]},"
                + "{\"batch_id\":5,\"price\":\"720\",\"starttime\":\"2027.3.20\",\"settime\":\"2027.3.20 08:00\",\"is_end\":0,\"is_baoming\":0,"
                + "\"guige_list\":[{\"id\":\"50\",\"title\":\"成人\",\"price\":\"720\",\"contain_people\":\"1\"}]}]}");
        server.write(C.CHECK_ACTIVE_STATUS, "{\"error_code\":\"0\",\"status\":\"1\"}");
    }

    @Test
    public void applyPickADateAndTwoPlacesThenEnterTheTravellers() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The third argument is passed as null.
        ActivityUtil.goActiveDetialActivity(from, 31, null);
        ActiveDetialActivity detail = Robolectric.buildActivity(ActiveDetialActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ListView list = detail.findViewById(R.id.listview);
        StubServerRule.idleUntil(() -> list.getAdapter() != null);
        // The first position after the header views is the first recommended route.
        View recommended = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("冰川线", ((TextView) recommended.findViewById(R.id.titleTv)).getText().toString());
        // The view at position 0 holds date_list_flv, and the first child of that holds a date
        // chip.
        ViewGroup chip = (ViewGroup) ((ViewGroup) list.getAdapter().getView(0, null, list).findViewById(R.id.date_list_flv)).getChildAt(0);
        assertEquals("a date chip holds just its date and price", 2, chip.getChildCount());
        detail.findViewById(R.id.apply_tv).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below can
        // still take it.
        StubServerRule.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);

        SericeCalendar508Activity calendar = Robolectric.buildActivity(SericeCalendar508Activity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView specs = calendar.findViewById(R.id.guige_listview);
        StubServerRule.idleUntil(() -> specs.getAdapter() != null);
        GridCalendarView grid = calendar.findViewById(R.id.gridMonthView);
        // The grid's last child is taken as the month to tap in.
        MonthView month = (MonthView) grid.getChildAt(grid.getChildCount() - 1);
        // Clicks the cell whose item is the Integer 20. With the batch reply above, that day is
        // 2027.3.20, which is batch 5 with spec 50.
        for (int i = 0; i < month.getAdapter().getCount(); i++)
            if (Integer.valueOf(20).equals(month.getAdapter().getItem(i)))
                month.performItemClick(month.getAdapter().getView(i, null, month), i, i);
        ViewGroup row = (ViewGroup) specs.getAdapter().getView(0, null, specs);
        // Two taps on add give the two places that are checked below as selectNum.
        row.findViewById(R.id.btn_add).performClick();
        row.findViewById(R.id.btn_add).performClick();
        calendar.findViewById(R.id.btn_ok).performClick();
        StubServerRule.idleUntil(() -> shadowOf(calendar).peekNextStartedActivity() != null);

        Intent travellers = shadowOf(calendar).getNextStartedActivity();
        assertEquals(InputPersonsInfoForOrderActivity.class.getName(), travellers.getComponent().getClassName());
        // The booking travels as a serialized PayModel under the key PAYMODEL.
        PayModel pay = (PayModel) travellers.getSerializableExtra("PAYMODEL");
        assertEquals(31, pay.topicId);
        assertEquals(5, pay.batchId);
        assertEquals(2, pay.selectNum);
        // Walks all calls and keeps the last one to the status-check path.
        StubServer.Call check = null;
        for (StubServer.Call call : server.getCalls())
            if (call.path.equals(URI.create(C.CHECK_ACTIVE_STATUS).getPath())) check = call;
        assertEquals("5", check.form.get("batch_id"));
        // guige carries the spec id as a number together with its count, so spec 50 taken twice
        // appears as id 50, num 2.
        assertTrue(check.form.get("guige").contains("{\"id\":50,\"num\":2}"));
    }

    @Test
    public void customerServiceAfterAFailedLoadLeavesThePageOpen() throws Exception {
        // Overrides the detail reply with an error code before the page opens.
        server.write(C.ACTIVE_DETIAL_PAGE, "{\"error_code\":\"1\",\"error\":\"活动不存在\"}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.goActiveDetialActivity(from, 31, null);
        ActiveDetialActivity detail = Robolectric.buildActivity(ActiveDetialActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // Waits only for the first request, so the click comes after a load attempt.
        StubServerRule.idleUntil(() -> !server.getCalls().isEmpty());
        detail.findViewById(R.id.kefu_img).performClick();
        assertFalse(detail.isFinishing());
    }

    @Test
    public void batchesWithNoPriceLeaveNothingToBook() throws Exception {
        // Replaces the batch reply with a single batch that has an empty price and no specs.
        server.write(C.ACTIVE_DATE_AND_BATCH, "{\"error_code\":\"0\",\"activity_id\":31,\"batch\":["
                + "{\"batch_id\":4,\"price\":\"\",\"starttime\":\"2027.3.6\",\"settime\":\"2027.3.6 08:00\",\"is_end\":0,\"is_baoming\":0,\"guige_list\":[]}]}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the calendar directly for route 31, with 0 as the second argument.
        ActivityUtil.goSericeCalendar508Activity(from, 31, 0);
        Robolectric.buildActivity(SericeCalendar508Activity.class, shadowOf(from).getNextStartedActivity()).setup();
        // Waits for a toast; the assertion below expects its text.
        StubServerRule.idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("没有可报名信息，请查看其他帖子", ShadowToast.getTextOfLatestToast());
    }
}
