/*
 * Walks a destination area screen against the stub server. Opened for area "12", the list is
 * requested with that area_pid. Picking a sport in the popup asks again with its motion_tag as
 * well. A place's row opens its detail page, and a lit and an unlit place both load. The detail
 * page's post button leads to a check-in, whose send tap publishes the chosen tag and text. A
 * second test checks that an album check-in started from a place comes back from the image picker
 * as a running check-in screen.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSImagePicker;
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.DestinationListModel;
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.ListModel;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

/** The places of an area, filtered by a sport picked in the filter bar; a place's row opens its page, whose post button opens its check-in. */
@RunWith(RobolectricTestRunner.class)
public class DestinationListActivityTest {

    /**
     * Serves the answers written in each test and records each request with its form.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aSportFilterAsksForItsPlacesAndNamesTheFilter() throws Exception {
        // Two places, "p1" and "p2", both of type "1".
        server.write(C.LOCATION_LOCATION_LIST, "{\"error_code\":\"0\",\"total_page\":\"1\",\"list\":[{\"id\":\"p1\","
                + "\"type\":\"1\",\"title\":\"玉龙雪山\",\"clock_in_num\":\"12\",\"dynamic_num\":\"3\"},{\"id\":\"p2\",\"type\":\"1\",\"title\":\"洱海\",\"clock_in_num\":\"0\",\"dynamic_num\":\"0\"}]}");
        // The second screen tab holds the two sports, ids "3" and "4".
        server.write(C.LOCATIONLIST_GETSEARCHLIST, "{\"error_code\":\"0\",\"screen\":[{\"tab_name\":\"目的地\",\"list\":[]},"
                + "{\"tab_name\":\"运动类型\",\"list\":[{\"id\":\"3\",\"name\":\"徒步\"},{\"id\":\"4\",\"name\":\"骑行\"}]}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The area model's first value is sent as area_pid, and its last value names the filter as
        // "全部云南".
        ActivityUtil.goDestinationListActivity(host, false, 0, null, new ListModel("12", "0", "0", "云南"));
        DestinationListActivity places = Robolectric.buildActivity(DestinationListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = places.findViewById(R.id.recyclerView);
        // The list fills asynchronously; the wait ends when both places are in the adapter.
        StubServerRule.idleUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        assertEquals("玉龙雪山", ((DestinationListModel.ListModel) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).title);
        assertEquals("全部云南", ((TextView) places.findViewById(R.id.destinationTv)).getText().toString());
        String path = URI.create(C.LOCATION_LOCATION_LIST).getPath();
        assertTrue(server.getCalls().stream().anyMatch(c -> c.path.equals(path) && "12".equals(c.form.get("area_pid"))));

        // The click is made inside the wait, so it is repeated on each check until a popup window
        // has been shown.
        StubServerRule.idleUntil(() -> {
            places.findViewById(R.id.sportsTypeRl).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The sports list lives in the popup's content view, not in the activity.
        BaseQuickAdapter<?, ?> sports = (BaseQuickAdapter<?, ?>) ((RecyclerView) pop.getContentView().findViewById(R.id.sportTypeListRv)).getAdapter();
        assertEquals(2, sports.getData().size());
        // Position 1 is the sport with id "4", "骑行".
        sports.getOnItemClickListener().onItemClick(sports, null, 1);
        // The new request keeps area_pid "12" and adds motion_tag "4".
        StubServerRule.idleUntil(() -> server.getCalls().stream().anyMatch(c -> c.path.equals(path) && "4".equals(c.form.get("motion_tag"))));
        assertTrue(server.getCalls().stream().anyMatch(c -> c.path.equals(path) && "4".equals(c.form.get("motion_tag"))
                && "12".equals(c.form.get("area_pid"))));
        assertEquals("骑行", ((TextView) places.findViewById(R.id.sportsTypeTv)).getText().toString());

        // A place's row opens its page, titled with the place's name.
        server.write(C.LOCATION_DETAIL_DETAILINFO, "{\"error_code\":\"0\",\"info\":{\"poi_name\":\"玉龙雪山\",\"poi_type\":\"2\"},"
                + "\"light\":{\"total\":\"5\",\"list\":[{\"message\":\"甲点亮了\"}]},\"images\":{\"total\":\"1\",\"list\":[{\"images\":\"http://127.0.0.1:1/a.jpg\"}]}}");
        // Row 0 is "玉龙雪山"; its click starts the detail activity, which is built from that intent.
        list.getChildAt(0).performClick();
        LocationDetailInfoActivity place = Robolectric.buildActivity(LocationDetailInfoActivity.class,
                shadowOf(places).getNextStartedActivity()).setup().get();
        TextView title = place.findViewById(R.id.titleTv);
        // The title is set only when the detail answer arrives.
        StubServerRule.idleUntil(() -> "玉龙雪山".contentEquals(title.getText()));
        assertEquals("玉龙雪山", title.getText().toString());

        // A place nobody has lit opens with its header and a marquee without lights.
        server.write(C.LOCATION_DETAIL_DETAILINFO, "{\"error_code\":\"0\",\"info\":{\"poi_name\":\"洱海\",\"poi_type\":\"2\"},"
                + "\"light\":{\"light_id\":\"0\",\"total\":\"0\",\"list\":[]},\"images\":{\"total\":\"0\",\"list\":[]}}");
        ActivityUtil.goLocationDetailInfoActivity(places, "p2", null);
        LocationDetailInfoActivity unlit = Robolectric.buildActivity(LocationDetailInfoActivity.class,
                shadowOf(places).getNextStartedActivity()).setup().get();
        TextView name = unlit.findViewById(R.id.locationName);
        RecyclerView lights = unlit.findViewById(R.id.recyclerViewHeader);
        // The header list has rows, but none of them has a title view, so no light entry is shown.
        StubServerRule.idleUntil(() -> "洱海".contentEquals(name.getText()) && lights.getChildCount() > 0);
        assertTrue("洱海".contentEquals(name.getText()) && lights.getChildCount() > 0 && lights.findViewById(R.id.title) == null);

        // The place's post button opens its check-in; with a tag and a text, a tap on the send word in the title bar sends it.
        SignIn.as("42");
        server.write(C.CHECK_HAS_PHONE, "{\"error_code\":\"0\",\"type\":1}");
        server.write(C.NEW_DYNAMIC_SPROT_TYPE, "{\"error_code\":\"0\",\"tag_list\":[{\"id\":\"7\",\"name\":\"登山\"}]}");
        server.write(C.NEW_DESTINATION, "{\"error_code\":\"0\"}");
        place.findViewById(R.id.sendDynamicIv).performClick();
        // The check-in may start only after a request, so the test waits until it has been
        // started.
        StubServerRule.idleUntil(() -> shadowOf(place).peekNextStartedActivity() != null);
        NewDestinationActivity checkIn = Robolectric.buildActivity(NewDestinationActivity.class,
                shadowOf(place).getNextStartedActivity()).setup().get();
        ViewGroup tags = checkIn.findViewById(R.id.flowLayout);
        View send = checkIn.findViewById(R.id.send_);
        // Waits for the tags to load and for the send view to be laid out, since the touch below
        // needs its size and place.
        StubServerRule.idleUntil(() -> tags.getChildCount() > 0 && send.getWidth() > 0);
        tags.getChildAt(0).performClick();
        ((EditText) checkIn.findViewById(R.id.editInfo)).setText("雪后登顶");
        // The tap is made as a down and up touch at the centre of the send view, in window
        // coordinates, through the decor view.
        int[] at = new int[2];
        send.getLocationInWindow(at);
        float x = at[0] + send.getWidth() / 2f, y = at[1] + send.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        checkIn.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        checkIn.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // A successful send finishes the check-in; the publish request must hold tag "7" and the
        // text.
        StubServerRule.idleUntil(checkIn::isFinishing);
        String sent = URI.create(C.NEW_DESTINATION).getPath();
        assertTrue(checkIn.isFinishing() && "发布成功".equals(ShadowToast.getTextOfLatestToast()) && server.getCalls().stream().anyMatch(
                c -> c.path.equals(sent) && "7".equals(c.form.get("tag_id")) && "雪后登顶".equals(c.form.get("content"))));
    }

    @Test
    public void anAlbumCheckInComesBackFromThePickerToItsPlace() throws Exception {
        // Camera permission is granted first, so the album start does not stop for a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity place = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Starting with the album opens the check-in for place "p2", which then starts the image
        // picker.
        NewDestinationActivity.Companion.startDestinationActivityWithAlbum(place, "p2");
        NewDestinationActivity album = Robolectric.buildActivity(NewDestinationActivity.class,
                shadowOf(place).getNextStartedActivity()).setup().get();
        LSImagePicker picker = Robolectric.buildActivity(LSImagePicker.class, shadowOf(album).getNextStartedActivity()).setup().get();
        // Confirming in the picker starts a new check-in screen.
        picker.findViewById(R.id.titleRight).performClick();
        NewDestinationActivity checkIn = Robolectric.buildActivity(NewDestinationActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        // The check-in started from the picker stays open.
        assertFalse(checkIn.isFinishing());
    }
}
