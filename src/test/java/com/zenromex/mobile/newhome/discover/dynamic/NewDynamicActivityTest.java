/*
 * Exercises the new-post screen end to end against a stub server. setUp signs in and stubs the
 * image upload and post-send replies, open() starts the screen with the intent the app itself
 * builds, and pick() plays the part of each picker by returning a model as its result. The first
 * test seeds a draft with a real photo file, so sending uploads the photo and posts the returned
 * URL with the label, topic and place. The second saves a draft on leaving and reopens it, and the
 * third checks that a post without photos never reaches the send endpoint.
 */
package com.zenromex.mobile.newhome.discover.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicActiveModel;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicLocationModel;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicSprotTypeModel;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.SharedPreferences.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.Serializable;
import java.net.URI;
import java.nio.file.Files;

/** Posting a dynamic: its photos are uploaded, then the post is sent with its label, topic and place, and the home screen opened; a saved draft reopens. */
@RunWith(RobolectricTestRunner.class)
public class NewDynamicActivityTest {

	@Rule
	public StubServerRule server = new StubServerRule();
	/**
	 * Holds the photo files that the seeded drafts point to; JUnit deletes the folder after each
	 * test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		SignIn.as("7");
		// Every upload answers with this URL, which the sent post must then carry in imgurls.
		server.write(C.UPDATA_IMAGE_LIST, "{\"error_code\":\"0\",\"fileurl\":\"http://img/a.jpg\"}");
		server.write(C.DYNAMIC_SEND, "{\"error_code\":\"0\",\"id\":5}");
	}

	/** Opens the screen as the publish dialogs do, through ActivityUtil.goDynamicSendTopic. */
	private NewDynamicActivity open() {
		// goDynamicSendTopic starts the screen from another activity, so a plain host activity is
		// built first and the intent it starts is captured rather than run.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityUtil.goDynamicSendTopic(from, "1", "topic", "3");
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(NewDynamicActivity.class, intent).setup().get();
	}

	/** Taps a row of the screen and answers the picker that it opens with the chosen model. */
	private static void pick(NewDynamicActivity activity, int row, Serializable model) {
		activity.findViewById(row).performClick();
		Intent picker = shadowOf(activity).getNextStartedActivity();
		// Delivers a RESULT_OK result as if the picker had finished; the screen reads the chosen
		// model from the MODEL extra.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("MODEL", model));
	}

	@Test
	public void aPostWithAPhotoIsUploadedAndSent() throws Exception {
		File photo = folder.newFile("a.jpg");
		// A few bytes are written so the upload has a file with content to send.
		Files.write(photo.toPath(), new byte[]{1, 2, 3});
		// The photo reaches the screen through the saved draft, since no image picker is driven in
		// this test.
		SharedPreferencesHelper.saveDynamic("{\"content\":\"\",\"imgList\":[{\"imgPath\":\""
				+ photo.getAbsolutePath() + "\",\"width\":100,\"height\":80}]}");
		NewDynamicActivity activity = open();
		((EditText) activity.findViewById(R.id.editInfo)).setText(" 山顶日出 ");
		DynamicSprotTypeModel label = new DynamicSprotTypeModel();
		label.select = new DynamicSprotTypeModel.TagListEntity();
		label.select.id = "12";
		pick(activity, R.id.layoutTag, label);
		DynamicActiveModel.CommunitylistEntity topic = new DynamicActiveModel.CommunitylistEntity();
		topic.card_id = "21";
		pick(activity, R.id.layoutActive, topic);
		DynamicLocationModel.LocationlistsEntity place = new DynamicLocationModel.LocationlistsEntity();
		place.id = "33";
		place.name = "香山";
		pick(activity, R.id.layoutLocation, place);
		activity.findViewById(R.id.titleRight).performClick();
		// The upload and the send are asynchronous, and the screen finishes only after the send
		// reply.
		StubServerRule.idleUntil(activity::isFinishing);

		assertTrue(activity.isFinishing());
		// The send is taken as the last recorded call, because it comes after the upload.
		StubServer.Call send = server.getCalls().get(server.getCalls().size() - 1);
		assertEquals(URI.create(C.DYNAMIC_SEND).getPath(), send.path);
		assertEquals("山顶日出", send.form.get("content"));
		assertTrue(send.form.get("imgurls").contains("\"images\":\"http://img/a.jpg\""));
		// The picked label id goes out as a JSON array.
		assertEquals("[\"12\"]", send.form.get("tagjson"));
		assertEquals("21", send.form.get("communitycardid"));
		assertEquals("33", send.form.get("location_id"));
		// The place name goes out in longlattext and its id in location_id.
		assertEquals("香山", send.form.get("longlattext"));
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals("NewDynamic", home.getStringExtra("CLOSE"));
	}

	@Test
	public void aSavedDraftReopensWithItsPhotos() throws Exception {
		File photo = folder.newFile("a.jpg");
		SharedPreferencesHelper.saveDynamic("{\"content\":\"\",\"imgList\":[{\"imgPath\":\"" + photo.getAbsolutePath() + "\"}]}");
		NewDynamicActivity activity = open();
		((EditText) activity.findViewById(R.id.editInfo)).setText("山顶日出");
		activity.findViewById(R.id.titleLeft).performClick();
		// The second dialog button keeps the draft and leaves the screen, as the finishing check
		// confirms.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogBtn2).performClick();
		assertTrue(activity.isFinishing());

		NewDynamicActivity draft = open();
		assertEquals("山顶日出", ((EditText) draft.findViewById(R.id.editInfo)).getText().toString());
		// The draft's single photo gives an item count of 2, so the grid holds one item besides
		// the photo.
		assertEquals(2, ((RecyclerView) draft.findViewById(R.id.editImgGridView)).getAdapter().getItemCount());
	}

	@Test
	public void aPostWithNoPhotoIsRefused() throws Exception {
		NewDynamicActivity activity = open();
		activity.findViewById(R.id.titleRight).performClick();
		// Runs pending main-thread work so that the toast is posted before it is read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// No recorded call may use the send path, whatever else was requested.
		for (StubServer.Call call : server.getCalls())
			assertFalse(call.path.equals(URI.create(C.DYNAMIC_SEND).getPath()));
	}
}
