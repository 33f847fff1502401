/*
 * Opens club screens one at a time with Robolectric against the rule's server, whose JSON replies
 * are written per URL before each screen starts. Each test waits with idleUntil until the reply
 * shows up in a list, a text or an adapter. It then checks the form fields of the requests the
 * screen sent, through callsTo. For screens that lead on, it also checks the started intent or the
 * finished activity's result. setUp signs in user 42 before every test, and that is the user_id
 * later found in the requests.
 */
package com.zenromex.mobile.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.choiceness.ActiveAllActivity;
import com.zenromex.mobile.club.activeonline.LSTopicOnLineReplyActivity;
import com.zenromex.mobile.club.topicstrimg.LSTopicStringImageActivity;
import com.zenromex.mobile.entry.application.DemoApplication;
import com.zenromex.mobile.newhome.activeline1902.activity.ClubDetailsActivity;
import com.zenromex.mobile.newhome.activeline1902.adapter.LineListAdapter;
import com.zenromex.mobile.stub.Calls;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.dbhelp.ImageEnty;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The club screens that read the server: my clubs, all activities, answering an online event's reply, a club's page with its routes, a post with an image. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
public class ClubScreensTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void setUp() throws Exception {
		// Runs before any activity is built, so the first request already carries the signed-in
		// user.
		SignIn.as("42");
	}

	/**
	 * Sets the JSON body the server returns for url's path. Each test calls it before building the
	 * screen that sends the request.
	 */
	private void answer(String url, String json) throws Exception {
		server.write(url, json);
	}

	/** The requests that reached url's path (the application sends its own at start). */
	private List<StubServer.Call> callsTo(String url) {
		return Calls.to(server.getCalls(), url);
	}

	@Test
	public void myClubsListTheJoinedClubsAndOpenOne() throws Exception {
		// The second club, "Climbers", has id 9, which is the id later passed when it is opened.
		answer(C.CLUB_MAIN, "{\"joinclub\":[{\"id\":5,\"title\":\"Hikers\"},{\"id\":9,\"title\":\"Climbers\"}]}");
		MyJoinClubActivity activity = Robolectric.buildActivity(MyJoinClubActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.screens_b_list);
		// The adapter's items are the club titles, as the next assertion reads them.
		StubServerRule.idleUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("Climbers", list.getAdapter().getItem(1));
		assertEquals("42", callsTo(C.CLUB_MAIN).get(0).form.get("user_id"));

		// Position 1 is "Climbers", so the started intent must carry its id 9 as clubID.
		list.performItemClick(null, 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LSClubDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(9, next.getIntExtra("clubID", 0));
	}

	@Test
	public void allActivitiesLoadPageByPageUntilTheLast() throws Exception {
		// totalpage is 2 and each page holds one activity. The same reply is served to both
		// requests, so the list grows from one row to two.
		answer(C.ACTIVE_ALL_LIST, "{\"totalpage\":2,\"activitylist\":[{\"id\":3,\"title\":\"Lake\",\"times\":\"05-01\"}]}");
		ActiveAllActivity activity = Robolectric.buildActivity(ActiveAllActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.screens_b_list);
		StubServerRule.idleUntil(() -> list.getAdapter().getCount() == 1);
		// Each row joins the title and the times with two spaces.
		assertEquals("Lake  05-01", list.getAdapter().getItem(0));

		activity.findViewById(R.id.titleRight).performClick();
		StubServerRule.idleUntil(() -> list.getAdapter().getCount() == 2);
		// get(1) is the request made by the first titleRight click, and it asks for page "1".
		assertEquals("1", callsTo(C.ACTIVE_ALL_LIST).get(1).form.get("page"));

		activity.findViewById(R.id.titleRight).performClick();
		// idle() runs every pending task, so any third request would already be logged when the
		// count is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("the last page was loaded, so no third request", 2, callsTo(C.ACTIVE_ALL_LIST).size());
	}

	@Test
	public void answeringAnOnlineEventReplyPostsItAndReturnsItsPage() throws Exception {
		// The reply's lastPage of 4 is what the screen hands back in its result intent.
		answer(C.TOPIC_ONLINE_REPLAY, "{\"lastPage\":4}");
		// These extras describe the reply being answered. replyedId becomes reply_id and topicId
		// becomes id in the request.
		Intent intent = new Intent().putExtra("replyedName", "Li").putExtra("replyedcontent", "See you")
				.putExtra("replyedfloor", "3").putExtra("replyedId", "77").putExtra("clubId", "5").putExtra("topicId", "8");
		LSTopicOnLineReplyActivity activity = Robolectric.buildActivity(LSTopicOnLineReplyActivity.class, intent).setup().get();

		// The first click happens with the content field still empty.
		activity.findViewById(R.id.titleRight).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("an empty answer is not sent", 0, callsTo(C.TOPIC_ONLINE_REPLAY).size());

		((EditText) activity.findViewById(R.id.club_reply_content)).setText("Me too");
		activity.findViewById(R.id.titleRight).performClick();
		// Finishing signals that the post got its reply and the screen set its result.
		StubServerRule.idleUntil(activity::isFinishing);
		assertTrue(activity.isFinishing());
		StubServer.Call call = callsTo(C.TOPIC_ONLINE_REPLAY).get(0);
		assertEquals("Me too", call.form.get("content"));
		assertEquals("77", call.form.get("reply_id"));
		assertEquals("8", call.form.get("id"));
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		// The -1 default tells a missing extra apart from the 4 taken from the reply.
		assertEquals(4, shadow.getResultIntent().getIntExtra("lastPage", -1));
	}

	@Test
	public void aClubsDetailShowsTheClub() throws Exception {
		answer(C.CLUB_DETAILS, "{\"club_detail\":{\"id\":9,\"title\":\"Climbers\",\"slogan\":\"Up\",\"province\":\"Yunnan\",\"city\":\"Dali\"}}");
		LSClubDetailActivity activity = Robolectric.buildActivity(LSClubDetailActivity.class,
				new Intent().putExtra("clubID", 9)).setup().get();
		TextView name = activity.findViewById(R.id.club_screens_name);
		// The name stays empty until the reply is bound, so a non-empty name means the detail has
		// loaded.
		StubServerRule.idleUntil(() -> name.getText().length() > 0);
		assertEquals("Climbers", name.getText().toString());
		// The place shown is the province and the city joined by a space.
		assertEquals("Yunnan Dali", ((TextView) activity.findViewById(R.id.club_screens_place)).getText().toString());
		assertEquals("9", callsTo(C.CLUB_DETAILS).get(0).form.get("id"));
	}

	@Test
	public void aClubsPageListsItsRoutes() throws Exception {
		// The club reply fills the fields the page reads. The routes reply holds a single route.
		answer(C.CLUB_DETAILS, "{\"club_detail\":{\"id\":9,\"title\":\"Climbers\",\"slogan\":\"Up\",\"tags\":[\"徒步\"],\"images\":[],"
				+ "\"service_mobile\":[],\"club_tags\":[{\"id\":1,\"name\":\"全部\"}],\"orderList\":[{\"name\":\"默认\",\"rule\":\"0\"}]}}");
		answer(C.LINE_MAIN_LINE, "{\"activity_list\":[{\"id\":\"31\",\"title\":\"雪山徒步\",\"price\":\"680\",\"date\":\"03.06\",\"club_name\":\"Climbers\",\"tags\":[]}]}");
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		// goClubDetail builds the intent from a plain activity, and the page is then started with
		// that same intent.
		ActivityUtil.goClubDetail(from, "9");
		ClubDetailsActivity page = Robolectric.buildActivity(ClubDetailsActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
		RecyclerView routes = page.findViewById(R.id.rv);
		LineListAdapter adapter = (LineListAdapter) routes.getAdapter();
		StubServerRule.idleUntil(() -> adapter.getData().size() == 1);
		// The header count is the adapter position of the first route.
		int row = adapter.getHeaderLayoutCount();
		// The holder is created and bound by hand, so the test needs no layout pass to read the
		// row.
		BaseViewHolder holder = adapter.createViewHolder(routes, adapter.getItemViewType(row));
		adapter.bindViewHolder(holder, row);
		assertEquals("雪山徒步", ((TextView) holder.getView(R.id.title)).getText().toString());
	}

	@Test
	public void aPostUploadsItsBlocksImageAndSendsItsUrl() throws Exception {
		// The upload reply's fileurl is the address that must later appear in the post.
		answer(C.UPDATA_IMAGE_LIST, "{\"error_code\":\"0\",\"fileurl\":\"http://img/a.jpg\"}");
		answer(C.DYNAMIC_SEND, "{\"error_code\":\"0\"}");
		// A three-byte temporary file stands as the chosen photo and is deleted when the JVM
		// exits.
		File photo = File.createTempFile("block", ".jpg");
		photo.deleteOnExit();
		Files.write(photo.toPath(), new byte[]{1, 2, 3});
		ActivityController<LSTopicStringImageActivity> controller = Robolectric.buildActivity(LSTopicStringImageActivity.class).setup();
		LSTopicStringImageActivity activity = controller.get();
		((EditText) activity.findViewById(R.id.club_screens_topic_title)).setText("Peak");
		((EditText) activity.findViewById(R.id.edit_info)).setText("Sunrise");
		activity.findViewById(R.id.layout_add).performClick();
		ImageEnty chosen = new ImageEnty();
		chosen.setImgPath(photo.getPath());
		ArrayList<ImageEnty> uris = new ArrayList<>();
		uris.add(chosen);
		// newIntent delivers the picked image to the running activity as an ImageEnty list under
		// "uris".
		controller.newIntent(new Intent().putExtra("uris", uris));

		activity.findViewById(R.id.titleRight).performClick();
		StubServerRule.idleUntil(activity::isFinishing);
		assertTrue(activity.isFinishing());
		StubServer.Call send = callsTo(C.DYNAMIC_SEND).get(0);
		// imgurls is a JSON text in which the uploaded address sits under "images".
		assertTrue(send.form.get("imgurls").contains("\"images\":\"http://img/a.jpg\""));
	}
}
